/*
 * Mutable record for one trip of a vehicle: an identifier, four time strings, a waiting-status
 * string, a combined coordinate string, and a hospital code and name. Every value is text with no
 * parsing or checks, and accessors pass values straight through.
 */
package com.oblenix.vehicle.bean;

public class JiangMenNaviInfo {
    /**
     * Unlike the two hospital fields, the identifier, times, status and coordinate start as null
     * until set.
     */
    private String ID;
    //出车时间
    private String GOOFFTIMES;
    //到达现场时间
    private String ARRIVEDTIMES;
    //救护车上车时间
    private String GETONTIMES;
    //到达医院时间
    private String ARRIVEDHOSPITALTIMES;
    //本次出诊等待状态
    private String AWAITSTATUS;
    //经，纬格式
    private String COORDINATE;
    //医院编码
    private String HOSPITALCODE ="";
    //医院名
    private String HOSPITALNAME ="";

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getGOOFFTIMES() {
        return GOOFFTIMES;
    }

    public void setGOOFFTIMES(String GOOFFTIMES) {
        this.GOOFFTIMES = GOOFFTIMES;
    }

    public String getARRIVEDTIMES() {
        return ARRIVEDTIMES;
    }

    public void setARRIVEDTIMES(String ARRIVEDTIMES) {
        this.ARRIVEDTIMES = ARRIVEDTIMES;
    }

    public String getGETONTIMES() {
        return GETONTIMES;
    }

    public void setGETONTIMES(String GETONTIMES) {
        this.GETONTIMES = GETONTIMES;
    }

    public String getARRIVEDHOSPITALTIMES() {
        return ARRIVEDHOSPITALTIMES;
    }

    public void setARRIVEDHOSPITALTIMES(String ARRIVEDHOSPITALTIMES) {
        this.ARRIVEDHOSPITALTIMES = ARRIVEDHOSPITALTIMES;
    }

    public String getAWAITSTATUS() {
        return AWAITSTATUS;
    }

    public void setAWAITSTATUS(String AWAITSTATUS) {
        this.AWAITSTATUS = AWAITSTATUS;
    }

    /**
     * Both values of the pair sit in one string; nothing here splits it or checks the separator,
     * so whoever reads it must parse the pair.
     */
    public String getCOORDINATE() {
        return COORDINATE;
    }

    public void setCOORDINATE(String COORDINATE) {
        this.COORDINATE = COORDINATE;
    }

    /**
     * Returns an empty string rather than null when never set, because of the field initializer;
     * calling the setter with null still makes it null.
     */
    public String getHOSPITALCODE() {
        return HOSPITALCODE;
    }

    public void setHOSPITALCODE(String HOSPITALCODE) {
        this.HOSPITALCODE = HOSPITALCODE;
    }

    public String getHOSPITALNAME() {
        return HOSPITALNAME;
    }

    public void setHOSPITALNAME(String HOSPITALNAME) {
        this.HOSPITALNAME = HOSPITALNAME;
    }
}
