/*
 * Bundles a duty request: the Sign marker, person and vehicle type codes, the person's code and a
 * GPS payload object. The GPS object is stored by reference and stays null until setGPSData is
 * called.
 */
package com.oblenix.vehicle.bean;

public class RequestOnOutDutyInfo {
    private int Sign; // 标记

    public int getPerType() {
        return PerType;
    }

    public void setPerType(int perType) {
        PerType = perType;
    }

    /**
     * This is a primitive int, so it reads 0 when never set.
     */
    private int  PerType;
    private int AmbType; // 车辆类型
    private TRequestUpLoadGPSInfo GPSData;


    public int getAmbType() {
        return AmbType;
    }

    public void setAmbType(int ambType) {
        AmbType = ambType;
    }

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
        Sign = sign;
    }

    public String getPersonCode() {
        return PersonCode;
    }

    public void setPersonCode(String personCode) {
        PersonCode = personCode;
    }

    private String PersonCode; // 人员编号
}
