package com.amap.api.location;

import android.location.Location;
import android.location.LocationManager;

/**
 * Stand-in for the AMap location SDK's fix: a platform {@link Location} (latitude, longitude,
 * speed, bearing, altitude come from it) with an error code (0 for a good fix) and its text. The
 * platform gives no POI name or city, so both are empty.
 */
public class AMapLocation extends Location {
    private final int errorCode;
    private final String errorInfo;

    /** A good fix taken from the platform. */
    AMapLocation(Location fix) {
        super(fix);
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
