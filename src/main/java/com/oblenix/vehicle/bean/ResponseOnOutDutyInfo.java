/*
 * Holds the reply to a duty request: the echoed Sign, a result code and message, the task order
 * and state as ints, and the list of PersonInfor entries returned with it.
 */
package com.oblenix.vehicle.bean;

import java.util.List;

public class ResponseOnOutDutyInfo {
    /**
     * This is a primitive int, so it is 0 if never set.
     */
    private int  Sign;

    public int getSign() {
        return Sign;
    }

    public void setSign(int sign) {
        Sign = sign;
    }

    private int ResultCode;
    private String ResultMessage;
    private int TaskOrder; //任务流水号
    private int StateCode ; //任务状态码
    /**
     * This stays null until set. getLPersonInfo returns the stored list itself, so edits to that
     * list change this object.
     */
    private List<PersonInfor> LPersonInfo;


    public int getResultCode() {
        return ResultCode;
    }

    public void setResultCode(int resultCode) {
        ResultCode = resultCode;
    }

    public String getResultMessage() {
        return ResultMessage;
    }

    public void setResultMessage(String resultMessage) {
        ResultMessage = resultMessage;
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

    public List<PersonInfor> getLPersonInfo() {
        return LPersonInfo;
    }

    public void setLPersonInfo(List<PersonInfor> LPersonInfo) {
        this.LPersonInfo = LPersonInfo;
    }
}
