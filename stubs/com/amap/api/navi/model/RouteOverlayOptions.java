package com.amap.api.navi.model;

import android.graphics.Bitmap;

/**
 * Stand-in for the AMap navigation SDK's route-drawing options: keeps the route textures it is
 * given (the stand-in view draws no route).
 */
public class RouteOverlayOptions {
    private Bitmap arrowOnTrafficRoute;
    private Bitmap normalRoute;
    private Bitmap smoothTraffic;

    public void setArrowOnTrafficRoute(Bitmap arrowOnTrafficRoute) {
        this.arrowOnTrafficRoute = arrowOnTrafficRoute;
    }

    public void setNormalRoute(Bitmap normalRoute) {
        this.normalRoute = normalRoute;
    }

    public void setSmoothTraffic(Bitmap smoothTraffic) {
        this.smoothTraffic = smoothTraffic;
    }
}
