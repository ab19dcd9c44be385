/*
 * Holds the reply to a state update: result code, task order, new state code and message, all set
 * and read through plain accessors.
 */
package com.oblenix.vehicle.bean;

public class ResponseUpdateStateInfo {
    private int ResultCode; // 结果码
    /**
     * This is an int here, while Order keeps its TaskOrder as a String.
     */
    private int TaskOrder; // 任务流水号
    private int StateCode; //任务状态码
    private String Message; // 信息


    public int getResultCode() {
        return ResultCode;
    }

    public void setResultCode(int resultCode) {
        ResultCode = resultCode;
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

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    @Override
    public String toString() {
        // Prints all four fields, but only Message is quoted, so a null message shows as 'null' in
        // quotes.
        return "ResponseUpdateStateInfo{" +
                "ResultCode=" + ResultCode +
                ", TaskOrder=" + TaskOrder +
                ", StateCode=" + StateCode +
                ", Message='" + Message + '\'' +
                '}';
    }
}
