/*
 * Mutable holder for one vehicle position: a coordinate pair as doubles and four strings,
 * including a vehicle identifier and a time value. Accessors copy values straight through, with no
 * range check on the coordinates.
 */
package com.oblenix.vehicle.bean;

public class JiangMenGPSInfo {
    //经度
    private double LONGITUDE;
    //纬度
    private double LATITUDE;
    //车辆唯一标识
    private String ID;
    //车辆编号
    private String CARNO;
    //车牌号
    private String PLATNO;
    /**
     * Text rather than a date type, so its format is set by whoever fills it and is never checked
     * here.
     */
    private String TIMES;

    public double getLONGITUDE() {
        return LONGITUDE;
    }

    public void setLONGITUDE(double LONGITUDE) {
        this.LONGITUDE = LONGITUDE;
    }

    public double getLATITUDE() {
        return LATITUDE;
    }

    public void setLATITUDE(double LATITUDE) {
        this.LATITUDE = LATITUDE;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getCARNO() {
        return CARNO;
    }

    public void setCARNO(String CARNO) {
        this.CARNO = CARNO;
    }

    public String getPLATNO() {
        return PLATNO;
    }

    public void setPLATNO(String PLATNO) {
        this.PLATNO = PLATNO;
    }

    public String getTIMES() {
        return TIMES;
    }

    public void setTIMES(String TIMES) {
        this.TIMES = TIMES;
    }
}
