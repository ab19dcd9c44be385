package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the AMap location SDK's client: it takes the platform LocationManager's GPS fixes
 * and hands the latest one to its listener as an {@link AMapLocation} once per option interval,
 * on the main looper. Without a fix yet (or without the location permission) the listener gets an
 * AMapLocation carrying a non-zero error code instead.
 */
public class AMapLocationClient {
    /** The app holds no location permission. */
    private static final int ERROR_NO_PERMISSION = 1;
    /** The platform has no fix yet. */
    private static final int ERROR_NO_FIX = 2;

    private final LocationManager locationManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private Location lastFix;
    private boolean noPermission;
    private boolean started;

    private final LocationListener fixListener = location -> lastFix = location;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            deliver();
            handler.postDelayed(this, option.getInterval());
        }
    };

    public AMapLocationClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        if (started) {
            return;
        }
        started = true;
        try {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, option.getInterval(), 0,
                    fixListener, Looper.getMainLooper());
        } catch (SecurityException e) {
            noPermission = true;
        }
        handler.post(tick);
    }

    public void onDestroy() {
        started = false;
        handler.removeCallbacks(tick);
        locationManager.removeUpdates(fixListener);
        listener = null;
    }

    private void deliver() {
        if (listener == null) {
            return;
        }
        if (noPermission) {
            listener.onLocationChanged(new AMapLocation(ERROR_NO_PERMISSION, "no location permission"));
            return;
        }
        Location fix = lastFix;
        if (fix == null) {
            try {
                fix = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            } catch (SecurityException e) {
                fix = null;
            }
        }
        if (fix == null) {
            listener.onLocationChanged(new AMapLocation(ERROR_NO_FIX, "no GPS fix yet"));
        } else {
            listener.onLocationChanged(new AMapLocation(fix));
        }
    }
}
