/*
 * Mutable record of one navigation run for a TaskCode: int and double measures, route, start and
 * end times as strings, an escort flag with its int result, and a remark. Accessors copy values
 * straight through with no checks. No value is derived from another, so AverageSpeed is only what
 * a caller stored. toString prints most fields for logging.
 */
package com.oblenix.vehicle.bean;

public class NavigationInfo {
    private String TaskCode;
    private int NavigationType;
    private int RealTime;
    //路程
    private double Kilometres;
    /**
     * Int fields default to 0 and the boolean to false, so an unset value cannot be told apart
     * from a real zero or a real no.
     */
    private int EstimatedTime;
    private int LightNumbers;
    /**
     * The whole route is one string whose layout is set by the code that fills it; nothing here
     * parses it.
     */
    private String NavigationRoute;
    private String StartNavigationTime;
    private String EndNavigationTime;
    //持续时间
    private int SaveTime;
    //平均车速
    private double AverageSpeed;
    //是否陪护
    private boolean IsEscort;
    //陪护结果
    private int EscortResult;
    //备注
    private String Remark;

    public int getRealTime() {
        return RealTime;
    }

    public void setRealTime(int realTime) {
        RealTime = realTime;
    }

    /**
     * Stored, not computed: setting Kilometres to 12 and SaveTime to 30 leaves this at 0.0 until a
     * caller sets it, because nothing here divides one by the other.
     */
    public double getAverageSpeed() {
        return AverageSpeed;
    }

    public void setAverageSpeed(double averageSpeed) {
        AverageSpeed = averageSpeed;
    }

    public double getKilometres() {
        return Kilometres;
    }

    public void setKilometres(double kilometres) {
        Kilometres = kilometres;
    }

    public String getTaskCode() {
        return TaskCode;
    }

    public void setTaskCode(String taskCode) {
        TaskCode = taskCode;
    }

    public int getNavigationType() {
        return NavigationType;
    }

    public void setNavigationType(int navigationType) {
        NavigationType = navigationType;
    }

    public int getEstimatedTime() {
        return EstimatedTime;
    }

    public void setEstimatedTime(int estimatedTime) {
        EstimatedTime = estimatedTime;
    }

    public int getLightNumbers() {
        return LightNumbers;
    }

    public void setLightNumbers(int lightNumbers) {
        LightNumbers = lightNumbers;
    }

    public String getNavigationRoute() {
        return NavigationRoute;
    }

    public void setNavigationRoute(String navigationRoute) {
        NavigationRoute = navigationRoute;
    }

    public String getStartNavigationTime() {
        return StartNavigationTime;
    }

    public void setStartNavigationTime(String startNavigationTime) {
        StartNavigationTime = startNavigationTime;
    }

    public String getEndNavigationTime() {
        return EndNavigationTime;
    }

    public void setEndNavigationTime(String endNavigationTime) {
        EndNavigationTime = endNavigationTime;
    }

    public int getSaveTime() {
        return SaveTime;
    }

    public void setSaveTime(int saveTime) {
        SaveTime = saveTime;
    }

    /**
     * The accessors drop the Is of the field name, so bean-style tools that derive property names
     * from accessors see a property called escort.
     */
    public boolean isEscort() {
        return IsEscort;
    }

    public void setEscort(boolean escort) {
        IsEscort = escort;
    }

    public int getEscortResult() {
        return EscortResult;
    }

    public void setEscortResult(int escortResult) {
        EscortResult = escortResult;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    @Override
    public String toString() {
        // RealTime, Kilometres and AverageSpeed are not printed. Strings appear in single quotes
        // and numbers bare, so a run with TaskCode T1 and type 2 begins
        // NavigationInfo{TaskCode='T1', NavigationType=2.
        return "NavigationInfo{" +
                "TaskCode='" + TaskCode + '\'' +
                ", NavigationType=" + NavigationType +
                ", EstimatedTime=" + EstimatedTime +
                ", LightNumbers=" + LightNumbers +
                ", NavigationRoute='" + NavigationRoute + '\'' +
                ", StartNavigationTime='" + StartNavigationTime + '\'' +
                ", EndNavigationTime='" + EndNavigationTime + '\'' +
                ", SaveTime=" + SaveTime +
                ", IsEscort=" + IsEscort +
                ", EscortResult=" + EscortResult +
                ", Remark='" + Remark + '\'' +
                '}';
    }
}
