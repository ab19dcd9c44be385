/*
 * Carries a pause, stop or resume request as a Sign value, a reason code and the GPS payload sent
 * with it.
 */
package com.oblenix.vehicle.bean;

public class RequestStopOrPauseTaskOrRecoverInfo {

    private int Sign; // 标记：暂停、终止或恢复


    /**
     * This is a primitive int, so it stays 0 when no reason is set.
     */
    private int StopOrPauseReason;
    private TRequestUpLoadGPSInfo GPSData;

    public TRequestUpLoadGPSInfo getGPSData() {
        return GPSData;
    }

    public void setGPSData(TRequestUpLoadGPSInfo GPSData) {
        this.GPSData = GPSData;
    }

    public int getSign() {
        return Sign;
    }

    public void setSign(int sign) {
        this.Sign = sign;
    }

    public int getStopOrPauseReason() {
        return StopOrPauseReason;
    }

    public void setStopOrPauseReason(int stopOrPauseReason) {
        StopOrPauseReason = stopOrPauseReason;
    }

    @Override
    public String toString() {
        // String concatenation calls GPSData's own toString, or prints null when no GPS data was
        // set.
        return "RequestStopOrPauseTaskOrRecoverInfo{" +
                "Sign=" + Sign +
                ", StopOrPauseReason=" + StopOrPauseReason +
                ", GPSData=" + GPSData +
                '}';
    }
}
