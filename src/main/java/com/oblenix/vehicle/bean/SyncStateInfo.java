/*
 * Groups a state code and task order with a list of PersonInfor and an Order. The setters keep the
 * references passed in, so later changes the caller makes to that list or Order show through the
 * getters.
 */
package com.oblenix.vehicle.bean;

import java.util.List;

public class SyncStateInfo {
    private int StateCode;
    /**
     * Null until setPList is called; toString then prints PList=null.
     */
    private List<PersonInfor> PList;
    private int TaskOrder;
    private Order Orders;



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

    public List<PersonInfor> getPList() {
        return PList;
    }

    public void setPList(List<PersonInfor> PList) {
        this.PList = PList;
    }

    public Order getOrders() {
        return Orders;
    }

    public void setOrders(Order orders) {
        Orders = orders;
    }

    @Override
    public String toString() {
        return "SyncStateInfo{" +
                "StateCode=" + StateCode +
                ", PList=" + PList +
                ", TaskOrder=" + TaskOrder +
                ", Orders=" + Orders +
                '}';
    }
}
