/*
 * Carries one position report for a vehicle: its code, coordinates, speed, height, heading, a time
 * string, the current task state code and the task order. Setters store values unchanged, and no
 * range is checked, so out-of-range coordinates or codes are kept as given.
 */
package com.oblenix.vehicle.bean;

public class TRequestUpLoadGPSInfo {

    private String AmbCode;
    /**
     * Lng and Lat default to 0.0, so an object never given a position reports 0,0 rather than no
     * value.
     */
    private double Lng;
    private double Lat;
    private double Speed;
    private double Height;
    private int Direct;//方向（0-正北，顺时针）
    private String GpsTime;
    private int StateCode;//当前车辆执行任务状态编码：0-120,1-空闲、2-指令下达（任务调度）、3-任务开始（人员上车）、4-到达现场、5-伤员上车、6-到达医院、7-交班完成（人员下车）、8-任务取消。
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
        // Labels the output GPSInfo instead of the class name, and wraps StateCode and TaskOrder
        // in single quotes although both are ints. Log searches must match that form, for example
        // StateCode='4'.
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
