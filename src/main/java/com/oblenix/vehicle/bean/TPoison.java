package com.oblenix.vehicle.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * ORMLite entity for the TPoison table, built through the implicit no-argument constructor. Keep
 * one if a constructor with arguments is added.
 */
@DatabaseTable(tableName = "TPoison")
public class TPoison {

    /**
     * With generatedId false the database assigns nothing, and an id left unset is written as 0.
     */
    @DatabaseField(columnName = "id", generatedId = false)
    private int id;
    /**
     * Primitive int, so it defaults to 0 rather than null when not set.
     */
    @DatabaseField(columnName = "serialNumber", dataType = DataType.INTEGER)
    private int serialNumber;
    /**
     * No width is given, so each DataType.STRING column gets the library's default VARCHAR width.
     */
    @DatabaseField(columnName = "chineseName", dataType = DataType.STRING)
    private String chineseName;
    @DatabaseField(columnName = "pinYinTou", dataType = DataType.STRING)
    private String pinYinTou;
    @DatabaseField(columnName = "nature", dataType = DataType.STRING)
    private String nature;
    @DatabaseField(columnName = "diagnosis", dataType = DataType.STRING)
    private String diagnosis;
    @DatabaseField(columnName = "virulence", dataType = DataType.STRING)
    private String virulence;
    @DatabaseField(columnName = "treatThePoint", dataType = DataType.STRING)
    private String treatThePoint;
    @DatabaseField(columnName = "remark", dataType = DataType.STRING)
    private String remark;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(int serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getChineseName() {
        return chineseName;
    }

    public void setChineseName(String chineseName) {
        this.chineseName = chineseName;
    }

    public String getPinYinTou() {
        return pinYinTou;
    }

    public void setPinYinTou(String pinYinTou) {
        this.pinYinTou = pinYinTou;
    }

    public String getNature() {
        return nature;
    }

    public void setNature(String nature) {
        this.nature = nature;
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    public void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
    }

    public String getVirulence() {
        return virulence;
    }

    public void setVirulence(String virulence) {
        this.virulence = virulence;
    }

    public String getTreatThePoint() {
        return treatThePoint;
    }

    public void setTreatThePoint(String treatThePoint) {
        this.treatThePoint = treatThePoint;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Every string field is quoted, and a null value appears as 'null'.
     */
    @Override
    public String toString() {
        return "TPoison{" +
                "id=" + id +
                ", serialNumber=" + serialNumber +
                ", chineseName='" + chineseName + '\'' +
                ", pinYinTou='" + pinYinTou + '\'' +
                ", nature='" + nature + '\'' +
                ", diagnosis='" + diagnosis + '\'' +
                ", virulence='" + virulence + '\'' +
                ", treatThePoint='" + treatThePoint + '\'' +
                ", remark='" + remark + '\'' +
                '}';
    }
}
