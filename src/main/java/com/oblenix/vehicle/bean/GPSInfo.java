/*
 * Mutable record of one position report keyed by a string code. It carries coordinates, speed,
 * height, a direction int, a time string, and the ints StateCode and TaskOrder. Getters and
 * setters copy values straight through, and toString renders every field for logging.
 */
package com.oblenix.vehicle.bean;

public class GPSInfo {
    private String AmbCode;
    private double Lng;
    private double Lat;
    private double Speed;
    private double Height;
    private int Direct;
    /**
     * The time is kept as text, so no date format is parsed or checked here.
     */
    private  String GpsTime;
    /**
     * Like the other ints, this defaults to 0 when the setter is never called, which cannot be
     * told apart from a real 0.
     */
    private int StateCode;
    private int TaskOrder;

    public int getTaskOrder() {
        return TaskOrder;
    }

    public void setTaskOrder(int taskOrder) {
        TaskOrder = taskOrder;
    }

    public int getStateCode() {
        return StateCode;
    }

    public void setStateCode(int stateCode) {
        StateCode = stateCode;
    }

    public String getAmbCode() {
        return AmbCode;
    }

    public void setAmbCode(String ambCode) {
        AmbCode = ambCode;
    }

    public double getLng() {
        return Lng;
    }

    public void setLng(double lng) {
        Lng = lng;
    }

    public double getLat() {
        return Lat;
    }

    public void setLat(double lat) {
        Lat = lat;
    }

    public double getSpeed() {
        return Speed;
    }

    public void setSpeed(double speed) {
        Speed = speed;
    }

    public double getHeight() {
        return Height;
    }

    public void setHeight(double height) {
        Height = height;
    }

    public int getDirect() {
        return Direct;
    }

    public void setDirect(int direct) {
        Direct = direct;
    }

    public String getGpsTime() {
        return GpsTime;
    }

    public void setGpsTime(String gpsTime) {
        GpsTime = gpsTime;
    }

    @Override
    public String toString() {
        // Fields print in declaration order, with strings in single quotes: a report with AmbCode
        // A1 and Lng 113.5 begins GPSInfo{AmbCode='A1', Lng=113.5, and a null GpsTime prints as
        // GpsTime='null'.
        return "GPSInfo{" +
                "AmbCode='" + AmbCode + '\'' +
                ", Lng=" + Lng +
                ", Lat=" + Lat +
                ", Speed=" + Speed +
                ", Height=" + Height +
                ", Direct=" + Direct +
                ", GpsTime='" + GpsTime + '\'' +
                ", StateCode='" + StateCode + '\'' +
                ", TaskOrder='" + TaskOrder + '\'' +
                '}';
    }
}
