/*
 * Holds three strings, CenterName, AmbDeskName and AmbulanceCode, behind plain getters and
 * setters. It has no toString, so logging it prints only the class name and hash.
 */
package com.oblenix.vehicle.bean;

public class TIssuedAmbDisplayTitleInfo {
    private String CenterName;
    private String AmbDeskName;
    private String AmbulanceCode;

    public String getAmbDeskName() {
        return AmbDeskName;
    }

    public void setAmbDeskName(String ambDeskName) {
        AmbDeskName = ambDeskName;
    }

    public String getAmbulanceCode() {
        return AmbulanceCode;
    }

    public void setAmbulanceCode(String ambulanceCode) {
        AmbulanceCode = ambulanceCode;
    }

    public String getCenterName() {
        return CenterName;
    }

    public void setCenterName(String centerName) {
        CenterName = centerName;
    }
}
