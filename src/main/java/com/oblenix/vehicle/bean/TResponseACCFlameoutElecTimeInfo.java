/*
 * Holds four minute counts, host and screen times for the working and non-working modes, each with
 * a plain getter and setter. Each is an int that defaults to 0, and no setter rejects negative
 * values.
 */
package com.oblenix.vehicle.bean;

public class TResponseACCFlameoutElecTimeInfo {

    private int WorkHostTime;//中心工作模式ACC下主机待机时间(分钟)
    private int WorkDisplayTime;//中心工作模式ACC下屏幕待机时间(分钟)
    private int OffHostTime;//中心非工作ACC关闭后主机断电时间(分钟)
    private int OffDisplayTime;//中心非工作模式ACC关闭后屏幕断电时间(分钟)

    /**
     * The accessors are declared in a different order from the fields; each one still reads or
     * writes only its own field.
     */
    public int getWorkDisplayTime() {
        return WorkDisplayTime;
    }

    public void setWorkDisplayTime(int workDisplayTime) {
        WorkDisplayTime = workDisplayTime;
    }

    public int getWorkHostTime() {
        return WorkHostTime;
    }

    public void setWorkHostTime(int workHostTime) {
        WorkHostTime = workHostTime;
    }

    public int getOffDisplayTime() {
        return OffDisplayTime;
    }

    public void setOffDisplayTime(int offDisplayTime) {
        OffDisplayTime = offDisplayTime;
    }

    public int getOffHostTime() {
        return OffHostTime;
    }

    public void setOffHostTime(int offHostTime) {
        OffHostTime = offHostTime;
    }
}
