/*
 * ORMLite-mapped row of the telbook table holding one contact's code, phone number and name. The
 * id column is generated by the database, so it has no setter and reads 0 until ORMLite fills it
 * on create or query.
 */
package com.oblenix.vehicle.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * @Description: 联系人
 */
@DatabaseTable(tableName = "telbook")
public class TelBookInfo {

    @DatabaseField(generatedId = true, columnName = "id")
    private int id;

    @DatabaseField(columnName = "PersonCode", dataType = DataType.INTEGER)
    private int PersonCode;

    @DatabaseField(columnName = "PersonPhone", dataType = DataType.STRING)
    private String PersonPhone;

    @DatabaseField(columnName = "PersonName", dataType = DataType.STRING)
    private String PersonName;

    public int getId() {
        return id;
    }

    public int getPersonCode() {
        return PersonCode;
    }

    public void setPersonCode(int personCode) {
        PersonCode = personCode;
    }

    public String getPersonPhone() {
        return PersonPhone;
    }

    public void setPersonPhone(String personPhone) {
        PersonPhone = personPhone;
    }

    public String getPersonName() {
        return PersonName;
    }

    public void setPersonName(String personName) {
        PersonName = personName;
    }

    @Override
    public String toString() {
        // Fields join in the order code, id, phone, name with no separator before id, so code 12
        // and id 3 print as PersonCode=12id=3; only the name is quoted.
        return "TelBookInfo{" +
                "PersonCode=" + PersonCode+
                "id=" + id +
                ", PersonPhone=" + PersonPhone +
                ", PersonName='" + PersonName + '\'' +
                '}';
    }
}
