/* Stand-in for the AMap navigation SDK's navigator (one per process). It calls no server. */
package com.amap.api.navi;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.enums.NetWorkingProtocol;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.oblenix.vehicle.utils.GPSUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A route is the start point, the waypoints and the end point joined by straight segments; its
 * length is the sum of the segment distances and its time that length at a fixed urban speed.
 * Once started, it reports the distance and time left every second, from the latest platform GPS
 * fix (GPS mode; turned into GCJ-02 like the points the app plans with) or from a point that moves
 * along the route at that speed (emulated mode, type 2), and reports the arrival at the end. Its
 * voice texts go to the listeners through onGetNavigationText(String). Every callback runs on the
 * main looper.
 */
public class AMapNavi {
    public static final int GPSNaviMode = 1;
    private static final int EMULATOR_NAVI_MODE = 2;
    /** Failure code 起点错误: there is no start point (no current fix when planning from the position). */
    private static final int ERROR_NO_START = 3;
    /** Failure code 终点错误: there is no end point. */
    private static final int ERROR_NO_END = 6;
    /** The fixed urban speed, in metres per second (30 km/h). */
    private static final double URBAN_SPEED = 30 / 3.6;
    /** A GPS fix this close to the end point, in metres, counts as arrived. */
    private static final float ARRIVE_RADIUS = 20;
    private static final long REPORT_INTERVAL = 1000;

    private static AMapNavi instance;

    private final LocationManager locationManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new ArrayList<AMapNaviListener>();
    private final NaviSetting naviSetting = new NaviSetting();
    private boolean useInnerVoice;
    private AMapNaviPath naviPath;
    private int routeId;
    /** The running navigation's type, 0 when none runs. */
    private int naviMode;
    /** Counts starts and stops, so a report can tell that a listener stopped or restarted it. */
    private int session;
    /** Metres the emulated point has travelled along the route. */
    private double travelled;
    private Location lastFix;

    private final LocationListener fixListener = location -> lastFix = location;

    private final Runnable tick = this::report;

    private AMapNavi(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** The first call creates the navigator, which then reports onInitNaviSuccess to its listeners. */
    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) {
            final AMapNavi created = new AMapNavi(context.getApplicationContext());
            instance = created;
            created.handler.post(new Runnable() {
                @Override
                public void run() {
                    for (AMapNaviListener listener : created.listeners()) {
                        listener.onInitNaviSuccess();
                    }
                }
            });
        }
        return instance;
    }

    /** The stand-in calls no server, so the protocol changes nothing. */
    public static void setNetWorkingProtocol(NetWorkingProtocol protocol) {
    }

    public void addAMapNaviListener(AMapNaviListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    public void setUseInnerVoice(boolean useInnerVoice) {
        this.useInnerVoice = useInnerVoice;
    }

    public NaviSetting getNaviSetting() {
        return naviSetting;
    }

    public AMapNaviPath getNaviPath() {
        return naviPath;
    }

    /** Plans from the first start point over the waypoints to the first end point. */
    public void calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        planRoute(from == null || from.isEmpty() ? null : from.get(0), to, wayPoints);
    }

    /** Plans from the current GPS fix over the waypoints to the first end point. */
    public void calculateDriveRoute(List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        Location fix = currentFix();
        planRoute(fix == null ? null : new NaviLatLng(fix.getLatitude(), fix.getLongitude()), to, wayPoints);
    }

    /** Starts navigating the last planned route: GPSNaviMode follows the GPS fixes, 2 emulates. */
    public void startNavi(int type) {
        if (naviPath == null) {
            return;
        }
        stopNavi();
        naviMode = type;
        travelled = 0;
        if (type != EMULATOR_NAVI_MODE) {
            try {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, REPORT_INTERVAL, 0,
                        fixListener, Looper.getMainLooper());
            } catch (SecurityException e) {
                // Without the permission only the platform's last known fix is used.
            }
        }
        for (AMapNaviListener listener : listeners()) {
            listener.onStartNavi(type);
        }
        speak("开始导航，全程" + distanceText(naviPath.getAllLength()) + "，预计"
                + Math.max(1, (naviPath.getAllTime() + 59) / 60) + "分钟");
        handler.post(tick);
    }

    public void stopNavi() {
        handler.removeCallbacks(tick);
        locationManager.removeUpdates(fixListener);
        lastFix = null;
        naviMode = 0;
        session++;
    }

    public void destroy() {
        stopNavi();
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
        naviPath = null;
        synchronized (AMapNavi.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    private void planRoute(NaviLatLng start, List<NaviLatLng> to, List<NaviLatLng> wayPoints) {
        // The points are taken now: callers reuse their lists for the next plan.
        final List<NaviLatLng> points = new ArrayList<NaviLatLng>();
        final int error;
        if (start == null) {
            error = ERROR_NO_START;
        } else if (to == null || to.isEmpty()) {
            error = ERROR_NO_END;
        } else {
            error = 0;
            points.add(start);
            if (wayPoints != null) {
                points.addAll(wayPoints);
            }
            points.add(to.get(0));
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (error != 0) {
                    for (AMapNaviListener listener : listeners()) {
                        listener.onCalculateRouteFailure(error);
                        listener.onCalculateRouteFailure(new AMapCalcRouteResult());
                    }
                    return;
                }
                int length = (int) Math.round(lengthFrom(points, 0));
                naviPath = new AMapNaviPath(points, length, timeFor(length));
                routeId++;
                for (AMapNaviListener listener : listeners()) {
                    listener.onCalculateRouteSuccess(new int[]{routeId});
                    listener.onCalculateRouteSuccess(new AMapCalcRouteResult());
                }
            }
        });
    }

    /** One report of the distance and time left; arrival ends the navigation. */
    private void report() {
        int mode = naviMode;
        int current = session;
        List<NaviLatLng> points = naviPath.getCoordList();
        NaviLatLng end = points.get(points.size() - 1);
        double remaining;
        boolean arrived;
        if (mode == EMULATOR_NAVI_MODE) {
            remaining = Math.max(0, naviPath.getAllLength() - travelled);
            arrived = remaining <= 0;
            travelled += URBAN_SPEED * REPORT_INTERVAL / 1000;
        } else {
            Location fix = currentFix();
            if (fix == null) {
                handler.postDelayed(tick, REPORT_INTERVAL);
                return;
            }
            remaining = remainingFrom(points, fix.getLatitude(), fix.getLongitude());
            arrived = distance(fix.getLatitude(), fix.getLongitude(), end.getLatitude(), end.getLongitude()) < ARRIVE_RADIUS;
        }
        int distance = (int) Math.round(remaining);
        NaviInfo naviInfo = new NaviInfo(distance, timeFor(distance));
        for (AMapNaviListener listener : listeners()) {
            listener.onNaviInfoUpdate(naviInfo);
        }
        if (session != current) {
            // A listener stopped or restarted the navigation.
            return;
        }
        if (arrived) {
            stopNavi();
            speak("已到达目的地附近，本次导航结束");
            for (AMapNaviListener listener : listeners()) {
                listener.onArriveDestination();
                if (mode == EMULATOR_NAVI_MODE) {
                    listener.onEndEmulatorNavi();
                }
            }
        } else {
            handler.postDelayed(tick, REPORT_INTERVAL);
        }
    }

    private void speak(String text) {
        for (AMapNaviListener listener : listeners()) {
            listener.onGetNavigationText(text);
        }
    }

    /**
     * The latest GPS fix: the one received while navigating, else the platform's last known; in
     * GCJ-02, the frame of the routes' points, as the SDK uses it.
     */
    private Location currentFix() {
        Location fix = lastFix;
        if (fix == null) {
            try {
                fix = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            } catch (SecurityException e) {
                return null;
            }
        }
        if (fix == null) {
            return null;
        }
        Location gcj02 = new Location(fix);
        double[] converted = GPSUtil.gps84_To_Gcj02(fix.getLatitude(), fix.getLongitude());
        gcj02.setLatitude(converted[0]);
        gcj02.setLongitude(converted[1]);
        return gcj02;
    }

    /**
     * The distance left from a position: it is placed on the nearest segment, and the rest of that
     * segment plus all later segments are summed.
     */
    private static double remainingFrom(List<NaviLatLng> points, double lat, double lng) {
        double metresPerDegLat = 111320;
        double metresPerDegLng = 111320 * Math.cos(Math.toRadians(lat));
        double nearest = Double.MAX_VALUE;
        double remaining = 0;
        for (int i = 0; i + 1 < points.size(); i++) {
            NaviLatLng a = points.get(i);
            NaviLatLng b = points.get(i + 1);
            // Local plane in metres, with the position at the origin.
            double ax = (a.getLongitude() - lng) * metresPerDegLng;
            double ay = (a.getLatitude() - lat) * metresPerDegLat;
            double dx = (b.getLongitude() - lng) * metresPerDegLng - ax;
            double dy = (b.getLatitude() - lat) * metresPerDegLat - ay;
            double lengthSquared = dx * dx + dy * dy;
            double t = lengthSquared == 0 ? 1 : -(ax * dx + ay * dy) / lengthSquared;
            t = Math.max(0, Math.min(1, t));
            double offset = Math.hypot(ax + t * dx, ay + t * dy);
            if (offset < nearest) {
                nearest = offset;
                remaining = (1 - t) * distance(a, b) + lengthFrom(points, i + 1);
            }
        }
        return remaining;
    }

    /** The length of the route from point index on. */
    private static double lengthFrom(List<NaviLatLng> points, int index) {
        double length = 0;
        for (int i = index; i + 1 < points.size(); i++) {
            length += distance(points.get(i), points.get(i + 1));
        }
        return length;
    }

    private static double distance(NaviLatLng a, NaviLatLng b) {
        return distance(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude());
    }

    private static float distance(double lat1, double lng1, double lat2, double lng2) {
        float[] results = new float[1];
        Location.distanceBetween(lat1, lng1, lat2, lng2, results);
        return results[0];
    }

    private static int timeFor(int metres) {
        return (int) Math.round(metres / URBAN_SPEED);
    }

    private static String distanceText(int metres) {
        if (metres < 1000) {
            return metres + "米";
        }
        return String.format(java.util.Locale.CHINA, "%.1f公里", metres / 1000.0);
    }

    /** A copy, so that listeners may add or remove listeners from a callback. */
    private List<AMapNaviListener> listeners() {
        return new ArrayList<AMapNaviListener>(listeners);
    }
}
