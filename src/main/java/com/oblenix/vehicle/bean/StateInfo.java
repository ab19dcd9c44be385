package com.oblenix.vehicle.bean;

/**
 * The task state the navigation page shows: the state code, the label of the next state and the
 * navigation type.
 */
public class StateInfo {
    private int StateCode;
    private String NextSTate;
    private int Type;

    public int getStateCode() {
        return StateCode;
    }

    public void setStateCode(int stateCode) {
        StateCode = stateCode;
    }

    public String getNextSTate() {
        return NextSTate;
    }

    public void setNextSTate(String nextSTate) {
        NextSTate = nextSTate;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    @Override
    public String toString() {
        return "StateInfo{" +
                "StateCode=" + StateCode +
                ", NextSTate='" + NextSTate + '\'' +
                ", Type=" + Type +
                '}';
    }
}
