/*
 * Holds a result code and message together with the task order, kept as a String, and the task's
 * state code. It has no toString, so logging it prints only the class name and hash code from
 * Object.toString.
 */
package com.oblenix.vehicle.bean;

public class RecoverInvoke {
    private int  Code;
    private String Message;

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

    private String TaskOrder;

    public int getStateCode() {
        return StateCode;
    }

    public void setStateCode(int stateCode) {
        StateCode = stateCode;
    }

    private int StateCode;
}
