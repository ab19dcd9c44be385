/*
 * Plain holder for three string values, with getters, setters and a toString that prints each
 * value in single quotes, so a null value shows as 'null'.
 */
package com.oblenix.vehicle.bean;

public class NotifyInfo {
    /**
     * Accessors pass the value through with no trimming or null check, so an empty string and null
     * stay distinct.
     */
    private String Juge;
    private String SendHospital;
    private String Ill;

    public String getJuge() {
        return Juge;
    }

    public void setJuge(String juge) {
        Juge = juge;
    }

    public String getSendHospital() {
        return SendHospital;
    }

    public void setSendHospital(String sendHospital) {
        SendHospital = sendHospital;
    }

    public String getIll() {
        return Ill;
    }

    public void setIll(String ill) {
        Ill = ill;
    }

    @Override
    public String toString() {
        return "NotifyInfo{" +
                "Juge='" + Juge + '\'' +
                ", SendHospital='" + SendHospital + '\'' +
                ", Ill='" + Ill + '\'' +
                '}';
    }
}
