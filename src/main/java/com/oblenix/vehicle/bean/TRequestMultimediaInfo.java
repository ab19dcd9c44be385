/*
 * Describes one recorded file: its name and path, the task and call number it belongs to, start
 * and end time strings, the call direction, a remark and a center code. Values are stored as given
 * through plain accessors. Nothing checks that EndTime follows StartTime or that Path exists.
 */
package com.oblenix.vehicle.bean;

public class TRequestMultimediaInfo {
    private String Name;//文件名
    private String Path;//文件路径
    private String TaskCode;//任务编码
    private String StartTime;//开始时间
    private String EndTime;//结束时间
    private String TelCode;//通话号码
    /**
     * Exposed as isCallOut() and setCallOut(), without the Is prefix of the field.
     */
    private boolean IsCallOut;//是否去电
    private String Remark;//备注
    /**
     * An int, so it reads 0 until setCenterCode is called.
     */
    private int CenterCode;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getPath() {
        return Path;
    }

    public void setPath(String path) {
        Path = path;
    }

    public String getTaskCode() {
        return TaskCode;
    }

    public void setTaskCode(String taskCode) {
        TaskCode = taskCode;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public String getTelCode() {
        return TelCode;
    }

    public void setTelCode(String telCode) {
        TelCode = telCode;
    }

    public boolean isCallOut() {
        return IsCallOut;
    }

    public void setCallOut(boolean callOut) {
        IsCallOut = callOut;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public int getCenterCode() {
        return CenterCode;
    }

    public void setCenterCode(int centerCode) {
        CenterCode = centerCode;
    }

    @Override
    public String toString() {
        // Leaves out Name and Path, so log lines show the task and call details but not which file
        // they refer to.
        return "TRequestMultimediaInfo{" +
                "TaskCode='" + TaskCode + '\'' +
                ", StartTime='" + StartTime + '\'' +
                ", EndTime='" + EndTime + '\'' +
                ", TelCode='" + TelCode + '\'' +
                ", IsCallOut=" + IsCallOut +
                ", Remark='" + Remark + '\'' +
                ", CenterCode=" + CenterCode +
                '}';
    }
}
