package com.amap.api.location;

/**
 * Stand-in for the AMap location SDK's listener: receives each fix that {@link AMapLocationClient}
 * delivers.
 */
public interface AMapLocationListener {

    void onLocationChanged(AMapLocation amapLocation);
}
