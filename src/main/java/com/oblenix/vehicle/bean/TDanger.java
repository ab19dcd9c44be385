/*
 * Maps one row of the TDanger table through ORMLite annotations: an id, a serial number and nine
 * text columns. ORMLite creates instances through the implicit no-argument constructor and sets
 * the annotated fields directly, so an added constructor must come with a no-argument one. The
 * accessors only move values in and out; no field is checked, trimmed or derived from another.
 */
package com.oblenix.vehicle.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "TDanger")
public class TDanger {
    /**
     * Not generated: with generatedId false, the stored value is whatever setId was given, or 0
     * when it was never called.
     */
    @DatabaseField(columnName = "id", generatedId = false)
    private int id;
    /**
     * Because the field is an int, a fresh object writes 0 to this INTEGER column rather than
     * null.
     */
    @DatabaseField(columnName = "serialNumber", dataType = DataType.INTEGER)
    private int serialNumber;
    /**
     * Each text field uses DataType.STRING and starts null. None of the annotations marks a field
     * as required, so null values are written as they are.
     */
    @DatabaseField(columnName = "chineseName", dataType = DataType.STRING)
    private String chineseName;
    @DatabaseField(columnName = "pinYinTou", dataType = DataType.STRING)
    private String pinYinTou;
    @DatabaseField(columnName = "appearance", dataType = DataType.STRING)
    private String appearance;
    @DatabaseField(columnName = "taboo", dataType = DataType.STRING)
    private String taboo;
    @DatabaseField(columnName = "dangerousness", dataType = DataType.STRING)
    private String dangerousness;
    @DatabaseField(columnName = "measures", dataType = DataType.STRING)
    private String measures;
    @DatabaseField(columnName = "safeguardProcedures", dataType = DataType.STRING)
    private String safeguardProcedures;
    @DatabaseField(columnName = "leakageProcessing", dataType = DataType.STRING)
    private String leakageProcessing;
    /**
     * The column name reMark must match the table as created; changing it stops rows stored under
     * the old name from being read into this field.
     */
    @DatabaseField(columnName = "reMark", dataType = DataType.STRING)
    private String reMark;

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

    public String getAppearance() {
        return appearance;
    }

    public void setAppearance(String appearance) {
        this.appearance = appearance;
    }

    public String getTaboo() {
        return taboo;
    }

    public void setTaboo(String taboo) {
        this.taboo = taboo;
    }

    public String getDangerousness() {
        return dangerousness;
    }

    public void setDangerousness(String dangerousness) {
        this.dangerousness = dangerousness;
    }

    public String getMeasures() {
        return measures;
    }

    public void setMeasures(String measures) {
        this.measures = measures;
    }

    public String getSafeguardProcedures() {
        return safeguardProcedures;
    }

    public void setSafeguardProcedures(String safeguardProcedures) {
        this.safeguardProcedures = safeguardProcedures;
    }

    public String getLeakageProcessing() {
        return leakageProcessing;
    }

    public void setLeakageProcessing(String leakageProcessing) {
        this.leakageProcessing = leakageProcessing;
    }

    public String getReMark() {
        return reMark;
    }

    public void setReMark(String reMark) {
        this.reMark = reMark;
    }

    @Override
    public String toString() {
        // Lists every column in declaration order and wraps each string in single quotes, so an
        // empty value ('') can be told apart from a missing one ('null') in logs.
        return "TDanger{" +
                "id=" + id +
                ", serialNumber=" + serialNumber +
                ", chineseName='" + chineseName + '\'' +
                ", pinYinTou='" + pinYinTou + '\'' +
                ", appearance='" + appearance + '\'' +
                ", taboo='" + taboo + '\'' +
                ", dangerousness='" + dangerousness + '\'' +
                ", measures='" + measures + '\'' +
                ", safeguardProcedures='" + safeguardProcedures + '\'' +
                ", leakageProcessing='" + leakageProcessing + '\'' +
                ", reMark='" + reMark + '\'' +
                '}';
    }
}
