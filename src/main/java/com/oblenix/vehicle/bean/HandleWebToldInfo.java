/*
 * Record of eleven string values, each bound by Gson's @SerializedName to a JSON key that starts
 * with a capital letter while the Java field starts lower-case. Gson reads and writes the
 * annotated key, so the Java fields can be renamed without changing the JSON shape. A key missing
 * from the JSON leaves its field null, since no constructor sets defaults. Every value stays a
 * string with no parsing, and accessors pass values straight through.
 */
package com.oblenix.vehicle.bean;

import com.google.gson.annotations.SerializedName;

public class HandleWebToldInfo {

    /**
     * The string in the annotation, not the field name, is the JSON key. Editing it stops this
     * field from matching the key the other side sends, while renaming the field itself is
     * harmless.
     */
    @SerializedName("BingZhongPanDuanBianMa")
    private String bingZhongPanDuanBianMa;
    @SerializedName("SongWangYiYuanBianMa")
    private String songWangYiYuanBianMa;
    @SerializedName("DiseaseGrade")
    private String diseaseGrade;
    /**
     * Kept as a string, so leading zeros or non-digit text survive a round trip unchanged.
     */
    @SerializedName("PatientNumber")
    private String patientNumber;
    @SerializedName("CheLiangBianMa")
    private String cheLiangBianMa;
    @SerializedName("RenWuBianMa")
    private String renWuBianMa;
    @SerializedName("GaoZhiDanBianMa")
    private String gaoZhiDanBianMa;
    @SerializedName("ShouCiGaoZhiRenYuan")
    private String shouCiGaoZhiRenYuan;
    /**
     * A time held as text, so its format is whatever the sender uses and no date parsing happens
     * here.
     */
    @SerializedName("ShouCiGaoZhiShiJian")
    private String shouCiGaoZhiShiJian;
    @SerializedName("GaoZhiDanZhuangTaiBianMa")
    private String gaoZhiDanZhuangTaiBianMa;
    @SerializedName("GaoZhiLaiYuanBianMa")
    private String gaoZhiLaiYuanBianMa;

    public String getBingZhongPanDuanBianMa() {
        return bingZhongPanDuanBianMa;
    }

    public void setBingZhongPanDuanBianMa(String bingZhongPanDuanBianMa) {
        this.bingZhongPanDuanBianMa = bingZhongPanDuanBianMa;
    }

    public String getSongWangYiYuanBianMa() {
        return songWangYiYuanBianMa;
    }

    public void setSongWangYiYuanBianMa(String songWangYiYuanBianMa) {
        this.songWangYiYuanBianMa = songWangYiYuanBianMa;
    }

    public String getGaoZhiDanBianMa() {
        return gaoZhiDanBianMa;
    }

    public void setGaoZhiDanBianMa(String gaoZhiDanBianMa) {
        this.gaoZhiDanBianMa = gaoZhiDanBianMa;
    }


    public String getDiseaseGrade() {
        return diseaseGrade;
    }

    public void setDiseaseGrade(String diseaseGrade) {
        this.diseaseGrade = diseaseGrade;
    }

    public String getPatientNumber() {
        return patientNumber;
    }

    public void setPatientNumber(String patientNumber) {
        this.patientNumber = patientNumber;
    }

    public String getGaoZhiDanZhuangTaiBianMa() {
        return gaoZhiDanZhuangTaiBianMa;
    }

    public void setGaoZhiDanZhuangTaiBianMa(String gaoZhiDanZhuangTaiBianMa) {
        this.gaoZhiDanZhuangTaiBianMa = gaoZhiDanZhuangTaiBianMa;
    }

    public String getGaoZhiLaiYuanBianMa() {
        return gaoZhiLaiYuanBianMa;
    }

    public void setGaoZhiLaiYuanBianMa(String gaoZhiLaiYuanBianMa) {
        this.gaoZhiLaiYuanBianMa = gaoZhiLaiYuanBianMa;
    }

    public String getShouCiGaoZhiShiJian() {
        return shouCiGaoZhiShiJian;
    }

    public void setShouCiGaoZhiShiJian(String shouCiGaoZhiShiJian) {
        this.shouCiGaoZhiShiJian = shouCiGaoZhiShiJian;
    }

    public String getShouCiGaoZhiRenYuan() {
        return shouCiGaoZhiRenYuan;
    }

    public void setShouCiGaoZhiRenYuan(String shouCiGaoZhiRenYuan) {
        this.shouCiGaoZhiRenYuan = shouCiGaoZhiRenYuan;
    }

    public String getCheLiangBianMa() {
        return cheLiangBianMa;
    }

    public void setCheLiangBianMa(String cheLiangBianMa) {
        this.cheLiangBianMa = cheLiangBianMa;
    }

    public String getRenWuBianMa() {
        return renWuBianMa;
    }

    public void setRenWuBianMa(String renWuBianMa) {
        this.renWuBianMa = renWuBianMa;
    }
}
