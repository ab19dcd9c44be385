package com.amap.api.navi;

/**
 * Stand-in for the AMap navigation SDK's settings: the (private) navigation host and the escort
 * mission id are kept as given. The stand-in calls no host.
 */
public class NaviSetting {
    private static String host;
    private int escortMissonID;

    public static void setHost(String host) {
        NaviSetting.host = host;
    }

    public void setEscortMissonID(int escortMissonID) {
        this.escortMissonID = escortMissonID;
    }
}
