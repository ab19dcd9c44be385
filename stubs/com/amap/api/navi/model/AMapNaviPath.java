package com.amap.api.navi.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AMap navigation SDK's calculated route: its points (start, waypoints, end,
 * joined by straight segments), its length in metres and its time in seconds. Straight segments
 * pass no traffic lights, so the light list is empty.
 */
public class AMapNaviPath {
    private final List<NaviLatLng> coordList;
    private final int allLength;
    private final int allTime;

    public AMapNaviPath(List<NaviLatLng> coordList, int allLength, int allTime) {
        this.coordList = coordList;
        this.allLength = allLength;
        this.allTime = allTime;
    }

    public int getAllTime() {
        return allTime;
    }

    public int getAllLength() {
        return allLength;
    }

    public List<NaviLatLng> getCoordList() {
        return coordList;
    }

    public List<NaviLatLng> getLightList() {
        return new ArrayList<NaviLatLng>();
    }
}
