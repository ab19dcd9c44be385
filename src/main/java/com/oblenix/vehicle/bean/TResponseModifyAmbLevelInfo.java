/*
 * Holds a Code and Message together with a task order, a state code, and a level given both as a
 * Level string and as a LevelCode int. Nothing keeps Level and LevelCode consistent; each is set
 * on its own. The class has no toString, so logging it prints only the class name and hash.
 */
package com.oblenix.vehicle.bean;

public class TResponseModifyAmbLevelInfo {

    private String Level;
    private int Code;
    private String Message;
    private int TaskOrder;
    private int StateCode;
    private int LevelCode;

    public String getLevel() {
        return Level;
    }

    public void setLevel(String level) {
        Level = level;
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

    public int getTaskOrder() {
        return TaskOrder;
    }

    public void setTaskOrder(int taskOrder) {
        TaskOrder = taskOrder;
    }

    public int getStateCode() {
        return StateCode;
    }

    public void setStateCode(int stateCode) {
        StateCode = stateCode;
    }

    public int getLevelCode() {
        return LevelCode;
    }

    public void setLevelCode(int levelCode) {
        LevelCode = levelCode;
    }
}
