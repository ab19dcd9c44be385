package com.amap.api.location;

import android.location.Location;
import android.location.LocationManager;

import com.oblenix.vehicle.utils.GPSUtil;

/**
 * Stand-in for the AMap location SDK's fix: a platform {@link Location} (latitude and longitude
 * turned from WGS-84 into GCJ-02, as the SDK reports them; speed, bearing, altitude as they are)
 * with an error code (0 for a good fix) and its text. The platform gives no POI name or city, so
 * both are empty.
 */
public class AMapLocation extends Location {
    private final int errorCode;
    private final String errorInfo;

    /** A good fix taken from the platform. */
    AMapLocation(Location fix) {
        super(fix);
        double[] gcj02 = GPSUtil.gps84_To_Gcj02(fix.getLatitude(), fix.getLongitude());
        setLatitude(gcj02[0]);
        setLongitude(gcj02[1]);
        errorCode = 0;
        errorInfo = "success";
    }

    /** No usable fix: only the error code and its text. */
    AMapLocation(int errorCode, String errorInfo) {
        super(LocationManager.GPS_PROVIDER);
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getPoiName() {
        return "";
    }

    public String getCity() {
        return "";
    }
}
