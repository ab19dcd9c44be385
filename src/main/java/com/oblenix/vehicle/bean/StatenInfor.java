/*
 * Holds one state record: a task order, a state code, a time string, a coordinate pair and a
 * nested TRequestUpLoadGPSInfo. Setters store values as given. Nothing keeps Lng and Lat here in
 * step with the Lng and Lat inside GPSData, so each pair must be set on its own.
 */
package com.oblenix.vehicle.bean;

public class StatenInfor {
    private int TaskOrder;
    private int StateCode;
    /**
     * Kept as a String; no format is checked or parsed here.
     */
    private String StateTime;
    private double Lng;
    private double Lat;
    private TRequestUpLoadGPSInfo GPSData;

    public TRequestUpLoadGPSInfo getGPSData() {
        return GPSData;
    }

    public void setGPSData(TRequestUpLoadGPSInfo GPSData) {
        this.GPSData = GPSData;
    }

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

    public String getStateTime() {
        return StateTime;
    }

    public void setStateTime(String stateTime) {
        StateTime = stateTime;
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

    @Override
    public String toString() {
        // GPSData is printed through its own toString, which labels it GPSInfo, or as null when
        // unset.
        return "StatenInfor{" +
                "TaskOrder=" + TaskOrder +
                ", StateCode=" + StateCode +
                ", StateTime=" + StateTime +
                ", Lng=" + Lng +
                ", Lat=" + Lat +
                ", GPSData=" + GPSData +
                '}';
    }
}
