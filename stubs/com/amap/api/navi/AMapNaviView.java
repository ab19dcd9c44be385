package com.amap.api.navi;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the AMap navigation SDK's navigation view: a plain FrameLayout (it draws no map,
 * so the view options change nothing) that takes the lifecycle calls and keeps whether it shows
 * the route overview or follows the car (lock mode), reporting lock-mode changes to its listener.
 */
public class AMapNaviView extends FrameLayout {
    private AMapNaviViewListener listener;
    private boolean routeOverview;

    public AMapNaviView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        listener = null;
    }

    public void setAMapNaviViewListener(AMapNaviViewListener listener) {
        this.listener = listener;
    }

    public void setViewOptions(AMapNaviViewOptions viewOptions) {
    }

    /** Leaves the overview and follows the car again. */
    public void recoverLockMode() {
        routeOverview = false;
        if (listener != null) {
            listener.onLockMap(true);
        }
    }

    public boolean isRouteOverviewNow() {
        return routeOverview;
    }

    /** Shows the whole route, which unlocks the view from the car. */
    public void displayOverview() {
        routeOverview = true;
        if (listener != null) {
            listener.onLockMap(false);
        }
    }
}
