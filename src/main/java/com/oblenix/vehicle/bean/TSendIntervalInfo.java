/*
 * Plain holder for one ambulance code and three int send intervals, one for each of the off-duty,
 * back-at-station and on-task states. Nothing is checked or converted, so an interval never set
 * reads 0 and an unset code stays null.
 */
package com.oblenix.vehicle.bean;

/**
 * @Description: TCP传送间隔
 */
public class TSendIntervalInfo {
    /**
     * 救护车号
     */
    private String AmbulanceCode;

    /**
     * 下班间隔时间
     */
    private int OffTCPInterval;

    /**
     * 回站间隔时间
     */
    private int StationTCPInterval;

    /**
     * 出车间隔时间
     */
    private int TaskTCPInterval;

    public String getAmbulanceCode() {
        return AmbulanceCode;
    }

    public void setAmbulanceCode(String ambulanceCode) {
        // The field starts with a capital and the parameter does not, so this bare assignment
        // writes the field.
        AmbulanceCode = ambulanceCode;
    }

    public int getOffTCPInterval() {
        return OffTCPInterval;
    }

    public void setOffTCPInterval(int offTCPInterval) {
        OffTCPInterval = offTCPInterval;
    }

    public int getStationTCPInterval() {
        return StationTCPInterval;
    }

    public void setStationTCPInterval(int stationTCPInterval) {
        StationTCPInterval = stationTCPInterval;
    }

    public int getTaskTCPInterval() {
        return TaskTCPInterval;
    }

    public void setTaskTCPInterval(int taskTCPInterval) {
        TaskTCPInterval = taskTCPInterval;
    }

    @Override
    public String toString() {
        // A null code prints as 'null' inside the quotes.
        return "TSendIntervalInfo{" +
                "AmbulanceCode='" + AmbulanceCode + '\'' +
                ", OffTCPInterval=" + OffTCPInterval +
                ", StationTCPInterval=" + StationTCPInterval +
                ", TaskTCPInterval=" + TaskTCPInterval +
                '}';
    }
}
