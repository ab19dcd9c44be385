/*
 * ORMLite-mapped row of the historyTel table recording one call: the number, the name, the time as
 * text and the call direction. Unlike TelBookInfo, the generated id also has a setter, and every
 * field is stored as its own column.
 */
package com.oblenix.vehicle.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * @Description:通话记录
 */
@DatabaseTable(tableName = "historyTel")
public class Telhistory {

    @DatabaseField(generatedId = true, columnName = "id")
    private int id;

    @DatabaseField(columnName = "PersonNumber", dataType = DataType.STRING)
    private String PersonNumber;

    @DatabaseField(columnName = "PersonName", dataType = DataType.STRING)
    private String PersonName;

    /**
     * The time is stored as plain text with no format checked, so ordering by this column compares
     * strings: '9:05' sorts after '10:00'.
     */
    @DatabaseField(columnName = "TelTime", dataType = DataType.STRING)
    private String TelTime;

    @DatabaseField(columnName = "ComingTel", dataType = DataType.BOOLEAN)
    private boolean ComingTel;//true接来电,false表示去电

    public int getId() {
        return id;
    }

    /**
     * A set id is the key that ORMLite's id-based update and delete use to find the row.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getPersonNumber() {
        return PersonNumber;
    }

    public void setPersonNumber(String personNumber) {
        PersonNumber = personNumber;
    }

    public String getPersonName() {
        return PersonName;
    }

    public void setPersonName(String personName) {
        PersonName = personName;
    }

    public String getTelTime() {
        return TelTime;
    }

    public void setTelTime(String telTime) {
        TelTime = telTime;
    }

    public boolean isComingTel() {
        return ComingTel;
    }

    public void setComingTel(boolean comingTel) {
        ComingTel = comingTel;
    }

    @Override
    public String toString() {
        // Text fields are quoted; the id and the direction flag are not.
        return "Telhistory{" +
                "id=" + id +
                ", PersonNumber='" + PersonNumber + '\'' +
                ", PersonName='" + PersonName + '\'' +
                ", TelTime='" + TelTime + '\'' +
                ", ComingTel=" + ComingTel +
                '}';
    }
}
