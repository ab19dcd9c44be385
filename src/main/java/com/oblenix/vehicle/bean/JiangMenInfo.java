/*
 * Wraps one vehicle identifier that the only constructor sets and the setter can replace.
 */
package com.oblenix.vehicle.bean;

public class JiangMenInfo {
    //车辆唯一标志
    private String ID;

    public JiangMenInfo(String ID) {
        this.ID = ID;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }
}
