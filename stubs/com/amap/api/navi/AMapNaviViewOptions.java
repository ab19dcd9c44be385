/*
 * Each setter only stores its value in a private field that nothing reads, so the options have no
 * effect here, unlike the SDK, whose navigation view applies them.
 */
package com.amap.api.navi;

import com.amap.api.navi.model.RouteOverlayOptions;

/**
 * Stand-in for the AMap navigation SDK's view options: keeps what it is given.
 */
public class AMapNaviViewOptions {
    private boolean autoNaviViewNightMode;
    private boolean naviNight;
    private int tilt;
    private RouteOverlayOptions routeOverlayOptions;
    private boolean layoutVisible = true;
    private boolean trafficBarEnabled = true;
    private boolean trafficLine = true;

    public void setAutoNaviViewNightMode(boolean autoNaviViewNightMode) {
        this.autoNaviViewNightMode = autoNaviViewNightMode;
    }

    public void setNaviNight(boolean naviNight) {
        this.naviNight = naviNight;
    }

    public void setTilt(int tilt) {
        this.tilt = tilt;
    }

    public void setRouteOverlayOptions(RouteOverlayOptions routeOverlayOptions) {
        this.routeOverlayOptions = routeOverlayOptions;
    }

    public void setLayoutVisible(boolean layoutVisible) {
        this.layoutVisible = layoutVisible;
    }

    public void setTrafficBarEnabled(boolean trafficBarEnabled) {
        this.trafficBarEnabled = trafficBarEnabled;
    }

    public void setTrafficLine(boolean trafficLine) {
        this.trafficLine = trafficLine;
    }
}
