/*
 * Mutable record of one notice: five string values and two ints, WorkStateID and TaskOrder, each
 * with a plain getter and setter. No value is checked or converted on the way in or out.
 */
package com.oblenix.vehicle.bean;

public class NserverNotice {

    private String IMEI;
    private String TelNo;
    private String SendPerson;
    private String Message;
    /**
     * Defaults to 0 when never set, like TaskOrder, so 0 cannot be told apart from an unset value.
     */
    private int WorkStateID;
    /**
     * Text with no parsing, so its format is whatever the sender supplies.
     */
    private String Time;
    private int TaskOrder;

    public String getIMEI() {
        return IMEI;
    }

    public void setIMEI(String IMEI) {
        this.IMEI = IMEI;
    }

    public String getTelNo() {
        return TelNo;
    }

    public void setTelNo(String telNo) {
        TelNo = telNo;
    }

    public String getSendPerson() {
        return SendPerson;
    }

    public void setSendPerson(String sendPerson) {
        SendPerson = sendPerson;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }

    public int getWorkStateID() {
        return WorkStateID;
    }

    public void setWorkStateID(int workStateID) {
        WorkStateID = workStateID;
    }

    public int getTaskOrder() {
        return TaskOrder;
    }

    public void setTaskOrder(int taskOrder) {
        TaskOrder = taskOrder;
    }
}
