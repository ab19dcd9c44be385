/*
 * Holds the reply to a station change: a result code and message, the task order as a String with
 * its state code, and the code and name of the assigned station. All six fields are plain, and
 * none is checked or derived.
 */
package com.oblenix.vehicle.bean;

public class ResponseModifyStationInfo {

    /**
     * This int result code is read separately from the Message text below.
     */
    private int Code;
    private String Message;
    private String TaskOrder;
    /**
     * This is a primitive int, so it is 0 when never set.
     */
    private int StateCode;
    private String StationCode; // 分站点编号
    private String StationName; // 分站点名称

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getTaskOrder() {
        return TaskOrder;
    }

    public void setTaskOrder(String taskOrder) {
        TaskOrder = taskOrder;
    }

    public int getStateCode() {
        return StateCode;
    }

    public void setStateCode(int stateCode) {
        StateCode = stateCode;
    }

    public String getStationCode() {
        return StationCode;
    }

    public void setStationCode(String stationCode) {
        StationCode = stationCode;
    }

    public String getStationName() {
        return StationName;
    }

    public void setStationName(String stationName) {
        StationName = stationName;
    }

    @Override
    public String toString() {
        // Prints every field and quotes the four strings, so a null value shows as 'null' while an
        // empty one shows as ''.
        return "ResponseModifyStationInfo{" +
                "Code=" + Code +
                ", Message='" + Message + '\'' +
                ", TaskOrder='" + TaskOrder + '\'' +
                ", StateCode=" + StateCode +
                ", StationCode='" + StationCode + '\'' +
                ", StationName='" + StationName + '\'' +
                '}';
    }
}
