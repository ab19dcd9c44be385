package com.oblenix.vehicle.bean;

/**
 * What XinKeService posts on EventBus from the vehicle's shell: type 1–4 an input line (value 1
 * connected), 5 the ignition (ACC) changed, 6 a password (valueString).
 */
public class XinKeInfo {
    private int type;
    private int value;
    private String valueString;

    public XinKeInfo(int type, int value, String valueString) {
        this.type = type;
        this.value = value;
        this.valueString = valueString;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getValue() {
        return value;
    }

    public String getValueString() {
        return valueString;
    }

    @Override
    public String toString() {
        return "XinKeInfo{" +
                "type=" + type +
                ", value=" + value +
                ", valueString='" + valueString + '\'' +
                '}';
    }
}
