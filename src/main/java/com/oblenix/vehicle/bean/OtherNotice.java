/*
 * Carries a notice about one task: its order number, a state code and a text content, all set
 * through plain accessors with no checks.
 */
package com.oblenix.vehicle.bean;

public class OtherNotice {
    /**
     * This is an int here, whereas Order and RecoverInvoke keep TaskOrder as a String.
     */
    private int TaskOrder;
    private int StateCode;
    private String Content;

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

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    @Override
    public String toString() {
        return "OtherNotice{" +
                "TaskOrder=" + TaskOrder +
                ", StateCode=" + StateCode +
                ", Content=" + Content +
                '}';
    }
}
