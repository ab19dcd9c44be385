/*
 * Carries one message that combines returned data, an AmbInfor and a recording flag, with a set of
 * settings commands for the vehicle. Callers fill it through setters and read it through getters.
 * No method checks or links one field against another, so each value is stored exactly as given.
 * Unset fields keep Java defaults (0, false, null), except NaviModel, which starts at 2, BaseUrl,
 * which starts with a fixed string, and three strings that start empty.
 */
package com.oblenix.vehicle.bean;

public class SettingsAndAmbInfor {
    //返回数据
    private AmbInfor ambInfor;
    /**
     * Read and written by isRecord() and setRecord(); the field and the getter share one name,
     * which the language allows.
     */
    private boolean isRecord;


    //设置命令
    private int NaviModel = 2;//导航模式
    private boolean IsOrder;//是否允许抢单,true可以自由抢单，false不可以自由抢单
    private boolean IsTaskDutty;//是否允许任务值班
    private boolean IsPay;//是否允许已收费,true已收费，false未收费
    private  int PermitReport;//允许上刊时间
    private  boolean IsAuotStandBy;//是否允许自动待命
    private int  PermitStandByDistance;//待命距离
    private int PermitStandByTime;//待命时间
    private boolean IsModifyStation;  //允许更改站点
    private int VehicleCityVersion;  //载入城市数据版本
    /**
     * Used until setBaseUrl replaces it; setBaseUrl stores any value given, including null.
     */
    private String BaseUrl="http:203.0.113.10:8080/anchor.properties"; //接口地址
    private boolean IsPause;//暂停领单功能
    private boolean IsModifyLevel;//是否允许调整救护车伤员级别
    /**
     * These three strings start empty rather than null, so their getters return "" on a fresh
     * object.
     */
    private String GaoDeAPPUrl = ""; //高德应用APP包名
    private String FliqloWhitelist = "";  //fliqlo白名单
    private String VehiclefyCode = "";//车辆准入验证码
    private int StopModel;

    public int getPermitReport() {
        return PermitReport;
    }

    public void setPermitReport(int permitReport) {
        PermitReport = permitReport;
    }

    /**
     * Boolean accessors drop the Is prefix of their fields: for example, IsAuotStandBy is read by
     * isAuotStandBy() and written by setAuotStandBy().
     */
    public boolean isAuotStandBy() {
        return IsAuotStandBy;
    }

    public void setAuotStandBy(boolean auotStandBy) {
        IsAuotStandBy = auotStandBy;
    }

    public int getPermitStandByDistance() {
        return PermitStandByDistance;
    }

    public void setPermitStandByDistance(int permitStandByDistance) {
        PermitStandByDistance = permitStandByDistance;
    }

    public int getPermitStandByTime() {
        return PermitStandByTime;
    }

    public void setPermitStandByTime(int permitStandByTime) {
        PermitStandByTime = permitStandByTime;
    }

    public int getVehicleCityVersion() {
        return VehicleCityVersion;
    }

    public void setVehicleCityVersion(int vehicleCityVersion) {
        VehicleCityVersion = vehicleCityVersion;
    }

    public String getBaseUrl() {
        return BaseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        BaseUrl = baseUrl;
    }

    public boolean isTaskDutty() {
        return IsTaskDutty;
    }

    public void setTaskDutty(boolean taskDutty) {
        IsTaskDutty = taskDutty;
    }

    public boolean isModifyLevel() {
        return IsModifyLevel;
    }

    public void setModifyLevel(boolean modifyLevel) {
        IsModifyLevel = modifyLevel;
    }

    public String getGaoDeAPPUrl() {
        return GaoDeAPPUrl;
    }

    public void setGaoDeAPPUrl(String gaoDeAPPUrl) {
        GaoDeAPPUrl = gaoDeAPPUrl;
    }

    public String getFliqloWhitelist() {
        return FliqloWhitelist;
    }

    public void setFliqloWhitelist(String fliqloWhitelist) {
        FliqloWhitelist = fliqloWhitelist;
    }

    /**
     * The accessor names use VerifyCode while the field is VehiclefyCode. Code or tools that go by
     * accessor names see verifyCode; those that go by field names see VehiclefyCode.
     */
    public String getVerifyCode() {
        return VehiclefyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.VehiclefyCode = verifyCode;
    }

    public boolean isRecord() {
        return isRecord;
    }

    public void setRecord(boolean record) {
        isRecord = record;
    }

    public boolean isModifyStation() {
        return IsModifyStation;
    }

    public void setModifyStation(boolean modifyStation) {
        IsModifyStation = modifyStation;
    }

    public int getNaviModel() {
        return NaviModel;
    }

    public void setNaviModel(int naviModel) {
        NaviModel = naviModel;
    }

    public AmbInfor getAmbInfor() {
        return ambInfor;
    }

    public void setAmbInfor(AmbInfor ambInfor) {
        this.ambInfor = ambInfor;
    }

    public boolean isOrder() {
        return IsOrder;
    }

    public void setOrder(boolean order) {
        IsOrder = order;
    }

    public boolean isPay() {
        return IsPay;
    }

    public void setPay(boolean pay) {
        IsPay = pay;
    }

    public boolean isPause() {
        return IsPause;
    }

    public void setPause(boolean pause) {
        IsPause = pause;
    }

    public int getStopModel() {
        return StopModel;
    }

    public void setStopModel(int stopModel) {
        StopModel = stopModel;
    }

    @Override
    public String toString() {
        // Prints only ambInfor, IsOrder, IsPay, IsPause and StopModel, so log output of this
        // object shows none of the navigation, standby, station, level, URL or code settings.
        return "SettingsAndAmbInfor{" +
                "ambInfor=" + ambInfor +
                ", IsOrder=" + IsOrder +
                ", IsPay=" + IsPay +
                ", IsPause=" + IsPause +
                ", StopModel=" + StopModel +
                '}';
    }
}
