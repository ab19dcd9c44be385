/*
 * Holds an IMEI, TelNo, code and message, all set in one step by its constructor.
 */
package com.oblenix.vehicle.bean;

public class SendNoticeResp {
    private String IMEI;
    private String TelNo;
    private int Code;

    /**
     * Declaring this constructor removes Java's implicit no-argument one, so every instance must
     * be given all four values up front. The setters can change them later.
     */
    public SendNoticeResp(String IMEI, String telNo, int code, String message) {
        this.IMEI = IMEI;
        TelNo = telNo;
        Code = code;
        Message = message;
    }

    private String Message;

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
}
