package com.amap.api.location;

/**
 * Stand-in for the AMap location SDK's client options: the location mode and the interval between
 * fixes, in milliseconds, that {@link AMapLocationClient} uses.
 */
public class AMapLocationClientOption {
    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private long interval = 2000;

    public enum AMapLocationMode {
        /** Satellite fixes (the platform's GPS provider). */
        Hight_Accuracy
    }

    public void setLocationMode(AMapLocationMode locationMode) {
        this.locationMode = locationMode;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    long getInterval() {
        return interval;
    }
}
