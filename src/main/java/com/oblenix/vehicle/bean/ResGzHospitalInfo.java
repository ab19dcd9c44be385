/*
 * Models a Gson-parsed reply that pairs an untyped Ability value with a list of hospital entries.
 * The @SerializedName annotations bind each field to its JSON key, so the Java field names can
 * change freely while the keys must match the payload exactly, including case. Gson reads the
 * element type of the Hospital list from the field's generic signature and builds one HospitalBean
 * per array element. HospitalBean is a static nested class, so it can be created without an outer
 * instance. Keys absent from the JSON leave their fields at null or 0, and unknown keys are
 * ignored.
 */
package com.oblenix.vehicle.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResGzHospitalInfo {


    /**
     * This is declared as Object, so Gson fills it with whatever shape the JSON holds: a
     * LinkedTreeMap for an object, an ArrayList for an array or a Double for a number. Callers
     * must cast or convert it.
     */
    @SerializedName("Ability")
    private Object ability;
    /**
     * This is null when the key is missing or its value is JSON null, so check it before
     * iterating. An empty array gives an empty list.
     */
    @SerializedName("Hospital")
    private List<HospitalBean> hospital;

    public Object getAbility() {
        return ability;
    }

    public void setAbility(Object ability) {
        this.ability = ability;
    }

    public List<HospitalBean> getHospital() {
        return hospital;
    }

    /**
     * Stores the given list itself, so later changes to that list show through getHospital.
     */
    public void setHospital(List<HospitalBean> hospital) {
        this.hospital = hospital;
    }

    public static class HospitalBean {

        @SerializedName("JiGouBianMa")
        private String jiGouBianMa;
        /**
         * hospitalCode and jiGouBianMa are read from separate keys, and nothing here links or
         * compares them.
         */
        @SerializedName("HospitalCode")
        private String hospitalCode;
        @SerializedName("HospitalName")
        private String hospitalName;
        @SerializedName("JiGouMingCheng")
        private String jiGouMingCheng;
        @SerializedName("JiGouJianCheng")
        private String jiGouJianCheng;
        @SerializedName("JiGouLeiXing")
        private String jiGouLeiXing;
        @SerializedName("PinYinTou")
        private String pinYinTou;
        @SerializedName("LianXiFangShi")
        private String lianXiFangShi;
        @SerializedName("JiGouTeChang")
        private String jiGouTeChang;
        /**
         * This is kept as the raw string received, as is weiDu below. Numeric use needs parsing,
         * which throws NumberFormatException on empty or non-numeric text.
         */
        @SerializedName("JingDu")
        private String jingDu;
        @SerializedName("WeiDu")
        private String weiDu;
        /**
         * This is kept as the raw String from the payload, and isShiFouYouXiao returns that text,
         * not a boolean.
         */
        @SerializedName("ShiFouYouXiao")
        private String shiFouYouXiao;
        /**
         * This is the only int in the bean. Gson converts a JSON number into it, and a missing key
         * leaves 0.
         */
        @SerializedName("ShunXuHao")
        private int shunXuHao;
        @SerializedName("YuGuJuLi")
        private String yuGuJuLi;
        @SerializedName("YuGuShiJian")
        private String yuGuShiJian;
        @SerializedName("DiseaseType")
        private String diseaseType;
        @SerializedName("AbilityType")
        private String abilityType;
        /**
         * Like Ability, this is an untyped Object that takes Gson's generic map, list, string,
         * number or boolean form, as does abilityTypeList.
         */
        @SerializedName("DiseaseTypeList")
        private Object diseaseTypeList;
        @SerializedName("AbilityTypeList")
        private Object abilityTypeList;


        public String getJiGouBianMa() {
            return jiGouBianMa;
        }

        public void setJiGouBianMa(String jiGouBianMa) {
            this.jiGouBianMa = jiGouBianMa;
        }

        public String getHospitalCode() {
            return hospitalCode;
        }

        public void setHospitalCode(String hospitalCode) {
            this.hospitalCode = hospitalCode;
        }

        public String getHospitalName() {
            return hospitalName;
        }

        public void setHospitalName(String hospitalName) {
            this.hospitalName = hospitalName;
        }

        public String getJiGouMingCheng() {
            return jiGouMingCheng;
        }

        public void setJiGouMingCheng(String jiGouMingCheng) {
            this.jiGouMingCheng = jiGouMingCheng;
        }

        public String getJiGouJianCheng() {
            return jiGouJianCheng;
        }

        public void setJiGouJianCheng(String jiGouJianCheng) {
            this.jiGouJianCheng = jiGouJianCheng;
        }

        public String getJiGouLeiXing() {
            return jiGouLeiXing;
        }

        public void setJiGouLeiXing(String jiGouLeiXing) {
            this.jiGouLeiXing = jiGouLeiXing;
        }

        public String getPinYinTou() {
            return pinYinTou;
        }

        public void setPinYinTou(String pinYinTou) {
            this.pinYinTou = pinYinTou;
        }

        public String getLianXiFangShi() {
            return lianXiFangShi;
        }

        public void setLianXiFangShi(String lianXiFangShi) {
            this.lianXiFangShi = lianXiFangShi;
        }

        public String getJiGouTeChang() {
            return jiGouTeChang;
        }

        public void setJiGouTeChang(String jiGouTeChang) {
            this.jiGouTeChang = jiGouTeChang;
        }

        public String getJingDu() {
            return jingDu;
        }

        public void setJingDu(String jingDu) {
            this.jingDu = jingDu;
        }

        public String getWeiDu() {
            return weiDu;
        }

        public void setWeiDu(String weiDu) {
            this.weiDu = weiDu;
        }



        public String isShiFouYouXiao() {
            return shiFouYouXiao;
        }

        public void setShiFouYouXiao(String shiFouYouXiao) {
            this.shiFouYouXiao = shiFouYouXiao;
        }

        public int getShunXuHao() {
            return shunXuHao;
        }

        public void setShunXuHao(int shunXuHao) {
            this.shunXuHao = shunXuHao;
        }

        public String getYuGuJuLi() {
            return yuGuJuLi;
        }

        public void setYuGuJuLi(String yuGuJuLi) {
            this.yuGuJuLi = yuGuJuLi;
        }

        public String getYuGuShiJian() {
            return yuGuShiJian;
        }

        public void setYuGuShiJian(String yuGuShiJian) {
            this.yuGuShiJian = yuGuShiJian;
        }

        public String getDiseaseType() {
            return diseaseType;
        }

        public void setDiseaseType(String diseaseType) {
            this.diseaseType = diseaseType;
        }

        public String getAbilityType() {
            return abilityType;
        }

        public void setAbilityType(String abilityType) {
            this.abilityType = abilityType;
        }

        public Object getDiseaseTypeList() {
            return diseaseTypeList;
        }

        public void setDiseaseTypeList(Object diseaseTypeList) {
            this.diseaseTypeList = diseaseTypeList;
        }

        public Object getAbilityTypeList() {
            return abilityTypeList;
        }

        public void setAbilityTypeList(Object abilityTypeList) {
            this.abilityTypeList = abilityTypeList;
        }
    }
}
