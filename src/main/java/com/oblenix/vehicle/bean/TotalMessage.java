/*
 * Envelope for a message from the backend: a type string, the device's IMEI number, the content as
 * a string and an int Sign. It has only getters, setters and toString, and keeps the content as
 * raw text.
 */
package com.oblenix.vehicle.bean;

/**
 * @Description: 后台发送的用来解析 MsgType
 */
public class TotalMessage {

    private String MsgType;
    private String IMEINumber;
    private String ObjContent;
    private int Sign; //标记码
    public int getSign() {
        return Sign;
    }

    public void setSign(int sign) {
        Sign = sign;
    }

    public String getMsgType() {
        return MsgType;
    }

    public void setMsgType(String msgType) {
        MsgType = msgType;
    }

    public String getIMEINumber() {
        return IMEINumber;
    }

    public void setIMEINumber(String IMEINumber) {
        this.IMEINumber = IMEINumber;
    }

    public String getObjContent() {
        return ObjContent;
    }

    public void setObjContent(String objContent) {
        ObjContent = objContent;
    }

    @Override
    public String toString() {
        // Sign is an int, yet it prints inside quotes like the strings.
        return "TotalMessage{" +
                "MsgType='" + MsgType + '\'' +
                ", IMEINumber='" + IMEINumber + '\'' +
                ", ObjContent='" + ObjContent + '\'' +
                ", Sign='" + Sign + '\'' +
                '}';
    }
}
