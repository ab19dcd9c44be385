/*
 * Gathers the inputs for one navigation request: the amb and task codes, start and end points as
 * separate latitude and longitude doubles, an address, the next state, a route strategy, and task
 * type and state codes. Each accessor just reads or writes its field, so callers must set both
 * ends of the route themselves. Unset doubles stay 0.0 and unset strings stay null.
 */
package com.oblenix.vehicle.bean;

public class RequestNaviMsg {

    private String ambCode;
    private String taskCode;
    /**
     * This pairs with longitudeStart further down. The four coordinate fields are independent, so
     * nothing checks that they are in range or set together.
     */
    private double latitudeStart;

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    private String Address;

    public String getNextState() {
        return nextState;
    }

    public void setNextState(String nextState) {
        this.nextState = nextState;
    }

    private String nextState;

    private double longitudeStart;
    private double latitudeEnd;
    private double longitudeEnd;

    /**
     * Defaults to -1, unlike the other int fields here, which start at 0. A request built without
     * calling setNavigationType keeps -1.
     */
    private int navigationType = -1; // 导航路径策略

    public String getAmbNo() {
        return ambNo;
    }

    public void setAmbNo(String ambNo) {
        this.ambNo = ambNo;
    }

    public int getGaodeTaskID() {
        return gaodeTaskID;
    }

    public void setGaodeTaskID(int gaodeTaskID) {
        this.gaodeTaskID = gaodeTaskID;
    }

    private String ambNo;
    /**
     * This plain int stays 0 until setGaodeTaskID is called.
     */
    private int gaodeTaskID;

    private int taskType;

    private int stateCode; // 状态码

    public String getAmbCode() {
        return ambCode;
    }

    public void setAmbCode(String ambCode) {
        this.ambCode = ambCode;
    }

    public String getTaskCode() {
        return taskCode;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }

    public double getLatitudeStart() {
        return latitudeStart;
    }

    public void setLatitudeStart(double latitudeStart) {
        this.latitudeStart = latitudeStart;
    }

    public double getLongitudeStart() {
        return longitudeStart;
    }

    public void setLongitudeStart(double longitudeStart) {
        this.longitudeStart = longitudeStart;
    }

    public double getLatitudeEnd() {
        return latitudeEnd;
    }

    public void setLatitudeEnd(double latitudeEnd) {
        this.latitudeEnd = latitudeEnd;
    }

    public double getLongitudeEnd() {
        return longitudeEnd;
    }

    public void setLongitudeEnd(double longitudeEnd) {
        this.longitudeEnd = longitudeEnd;
    }

    public int getNavigationType() {
        return navigationType;
    }

    public void setNavigationType(int navigationType) {
        this.navigationType = navigationType;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public int getStateCode() {
        return stateCode;
    }

    public void setStateCode(int stateCode) {
        this.stateCode = stateCode;
    }
}
