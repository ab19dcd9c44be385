/*
 * ORMLite-mapped row of the hospital table: an integer id generated by the database, five text
 * columns, and a longitude and latitude pair stored as DOUBLE columns. Every field names its
 * column explicitly in @DatabaseField, so renaming a Java field leaves the schema alone, but
 * editing a columnName or the tableName points the mapping at a different column or table.
 * toString prints all fields for logging.
 */
package com.oblenix.vehicle.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * ORMLite builds rows through the implicit no-argument constructor, so adding a constructor with
 * parameters would also require an explicit empty one.
 */
@DatabaseTable(tableName = "hospital")
public class HospitalInfo {
    /**
     * With generatedId, the database assigns this value on create and ORMLite writes it back into
     * the object; a fresh instance holds 0 until then.
     */
    @DatabaseField(generatedId = true, columnName = "id")
    private int id;
    @DatabaseField(columnName = "HospitalCode", dataType = DataType.STRING)
    private String HospitalCode;
    @DatabaseField(columnName = "HospitalName", dataType = DataType.STRING)
    private String HospitalName;
    @DatabaseField(columnName = "HospitalPinYinTou", dataType = DataType.STRING)
    private String HospitalPinYinTou;
    @DatabaseField(columnName = "HospitalAddress", dataType = DataType.STRING)
    private String HospitalAddress;
    @DatabaseField(columnName = "HospitalTel", dataType = DataType.STRING)
    private String HospitalTel;
    //经
    @DatabaseField(columnName = "HospitalLng", dataType = DataType.DOUBLE)
    private double HospitalLng;
    //纬
    @DatabaseField(columnName = "HospitalLat", dataType = DataType.DOUBLE)
    private double HospitalLat;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getHospitalCode() {
        return HospitalCode;
    }

    public void setHospitalCode(String hospitalCode) {
        HospitalCode = hospitalCode;
    }

    public String getHospitalName() {
        return HospitalName;
    }

    public void setHospitalName(String hospitalName) {
        HospitalName = hospitalName;
    }

    public String getHospitalPinYinTou() {
        return HospitalPinYinTou;
    }

    public void setHospitalPinYinTou(String hospitalPinYinTou) {
        HospitalPinYinTou = hospitalPinYinTou;
    }

    public String getHospitalAddress() {
        return HospitalAddress;
    }

    public void setHospitalAddress(String hospitalAddress) {
        HospitalAddress = hospitalAddress;
    }

    public String getHospitalTel() {
        return HospitalTel;
    }

    public void setHospitalTel(String hospitalTel) {
        HospitalTel = hospitalTel;
    }

    public double getHospitalLng() {
        return HospitalLng;
    }

    public void setHospitalLng(double hospitalLng) {
        HospitalLng = hospitalLng;
    }

    public double getHospitalLat() {
        return HospitalLat;
    }

    public void setHospitalLat(double hospitalLat) {
        HospitalLat = hospitalLat;
    }

    @Override
    public String toString() {
        // HospitalCode prints without quotes while the other strings are quoted, so a code H01
        // shows as HospitalCode=H01 and a null name shows as HospitalName='null'.
        return "HospitalInfo{" +
                "id=" + id +
                ", HospitalCode=" + HospitalCode +
                ", HospitalName='" + HospitalName + '\'' +
                ", HospitalPinYinTou='" + HospitalPinYinTou + '\'' +
                ", HospitalAddress='" + HospitalAddress + '\'' +
                ", HospitalTel='" + HospitalTel + '\'' +
                ", HospitalLng=" + HospitalLng +
                ", HospitalLat=" + HospitalLat +
                '}';
    }
}
