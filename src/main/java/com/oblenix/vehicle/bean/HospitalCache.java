package com.oblenix.vehicle.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 之前接收到的医院: a hospital received earlier. ORMLite maps this class to the "HospitalCache"
 * table, created by DBHelper.onUpgrade from versions below 4. Nothing reads its rows yet, so it
 * holds only the columns.
 */
@DatabaseTable(tableName = "HospitalCache")
public class HospitalCache {

    @DatabaseField(generatedId = true, columnName = "id")
    private int id;
    @DatabaseField(columnName = "HospitalCode", dataType = DataType.STRING)
    private String HospitalCode;
    @DatabaseField(columnName = "HospitalName", dataType = DataType.STRING)
    private String HospitalName;
}
