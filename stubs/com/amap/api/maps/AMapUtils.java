package com.amap.api.maps;

import android.location.Location;

import com.amap.api.maps.model.LatLng;

/**
 * Stand-in for the AMap maps SDK's utilities: the distance in metres between two coordinates,
 * computed by the platform (Location.distanceBetween).
 */
public class AMapUtils {

    public static float calculateLineDistance(LatLng from, LatLng to) {
        float[] results = new float[1];
        Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, results);
        return results[0];
    }
}
