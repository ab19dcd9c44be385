/*
 * Maps one row of the TCureRule table through ORMLite annotations: an id, a serial number and six
 * text columns. ORMLite builds instances through the implicit no-argument constructor and fills
 * the annotated fields, so any added constructor must come with a no-argument one. Getters and
 * setters only read and write the fields. toString lists every column and quotes each string.
 */
package com.oblenix.vehicle.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "TCureRule")
public class TCureRule {

    /**
     * generatedId is false, so the database never assigns this value; what is written is the value
     * given to setId, or 0 if it was never called.
     */
    @DatabaseField(columnName = "id", generatedId = false)
    private int id;
    /**
     * Stored as an INTEGER column; because the field is an int, an unset field writes 0.
     */
    @DatabaseField(columnName = "serialNumber", dataType = DataType.INTEGER)
    private int serialNumber;
    /**
     * Each columnName matches its field name. Renaming a columnName points the field at a
     * different column, so rows stored under the old name are no longer read into it.
     */
    @DatabaseField(columnName = "aidName", dataType = DataType.STRING)
    private String aidName;
    @DatabaseField(columnName = "pinYinTou", dataType = DataType.STRING)
    private String pinYinTou;
    @DatabaseField(columnName = "evaluating", dataType = DataType.STRING)
    private String evaluating;
    @DatabaseField(columnName = "treatment", dataType = DataType.STRING)
    private String treatment;
    @DatabaseField(columnName = "zyxc", dataType = DataType.STRING)
    private String zyxc;
    @DatabaseField(columnName = "emergencyTreatmentProcess", dataType = DataType.STRING)
    private String emergencyTreatmentProcess;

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

    public String getAidName() {
        return aidName;
    }

    public void setAidName(String aidName) {
        this.aidName = aidName;
    }

    public String getPinYinTou() {
        return pinYinTou;
    }

    public void setPinYinTou(String pinYinTou) {
        this.pinYinTou = pinYinTou;
    }

    public String getEvaluating() {
        return evaluating;
    }

    public void setEvaluating(String evaluating) {
        this.evaluating = evaluating;
    }

    public String getTreatment() {
        return treatment;
    }

    public void setTreatment(String treatment) {
        this.treatment = treatment;
    }

    public String getZyxc() {
        return zyxc;
    }

    public void setZyxc(String zyxc) {
        this.zyxc = zyxc;
    }

    public String getEmergencyTreatmentProcess() {
        return emergencyTreatmentProcess;
    }

    public void setEmergencyTreatmentProcess(String emergencyTreatmentProcess) {
        this.emergencyTreatmentProcess = emergencyTreatmentProcess;
    }

    @Override
    public String toString() {
        return "TCureRule{" +
                "id=" + id +
                ", serialNumber=" + serialNumber +
                ", aidName='" + aidName + '\'' +
                ", pinYinTou='" + pinYinTou + '\'' +
                ", evaluating='" + evaluating + '\'' +
                ", treatment='" + treatment + '\'' +
                ", zyxc='" + zyxc + '\'' +
                ", emergencyTreatmentProcess='" + emergencyTreatmentProcess + '\'' +
                '}';
    }
}
