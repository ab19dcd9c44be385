/*
 * Holds one position sample as four string identifiers plus a longitude and latitude pair stored
 * as doubles. Each value has a plain getter and setter, with no validation or conversion.
 */
package com.oblenix.vehicle.bean;

public class GMGPSInfo {
    private String NaviCode;
    private String TaskCode;
    private String AmbCode;
    private String AmbNo;
    /**
     * Both coordinates default to 0.0 when never set, so an unset position looks the same as a
     * real reading at zero; the getters return the stored double unchanged.
     */
    private double lng;
    private double lat;

    public String getNaviCode() {
        return NaviCode;
    }

    public void setNaviCode(String naviCode) {
        NaviCode = naviCode;
    }

    public String getTaskCode() {
        return TaskCode;
    }

    public void setTaskCode(String taskCode) {
        TaskCode = taskCode;
    }

    public String getAmbCode() {
        return AmbCode;
    }

    public void setAmbCode(String ambCode) {
        AmbCode = ambCode;
    }

    public String getAmbNo() {
        return AmbNo;
    }

    public void setAmbNo(String ambNo) {
        AmbNo = ambNo;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }
}
