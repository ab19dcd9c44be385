package com.oblenix.vehicle.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 之前接收到的医院: a hospital received earlier. ORMLite maps this class to the "HospitalCache"
 * table, created by DBHelper.onUpgrade from versions below 4.
 */
@DatabaseTable(tableName = "HospitalCache")
public class HospitalCache {

    @DatabaseField(generatedId = true, columnName = "id")
    private int id;
    @DatabaseField(columnName = "HospitalCode", dataType = DataType.STRING)
    private String HospitalCode;
    @DatabaseField(columnName = "HospitalName", dataType = DataType.STRING)
    private String HospitalName;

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

    @Override
    public String toString() {
        return "HospitalCache{" +
                "id=" + id +
                ", HospitalCode='" + HospitalCode + '\'' +
                ", HospitalName='" + HospitalName + '\'' +
                '}';
    }
}
