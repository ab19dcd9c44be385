/*
 * Holds a result code and message along with an IMEI string and a TelNo string, each with plain
 * accessors.
 */
package com.oblenix.vehicle.bean;

public class ResultInfo {
    private String IMEI;
    private String TelNo;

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

    /**
     * It is declared after the accessors above but is a normal field, and its primitive type gives
     * 0 when unset.
     */
    private int Code;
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

    @Override
    public String toString() {
        // Prints only Code and Message and leaves out IMEI and TelNo.
        return "ResultInfo{" +
                "Code=" + Code +
                ", Message='" + Message + '\'' +
                '}';
    }
}
