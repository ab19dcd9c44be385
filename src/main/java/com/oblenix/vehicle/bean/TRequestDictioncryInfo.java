/*
 * Pairs a TableName string with a Dictioncry string through plain accessors. toString prints
 * TableName first and quotes both values, so a null value shows as 'null'.
 */
package com.oblenix.vehicle.bean;

public class TRequestDictioncryInfo {

    private String Dictioncry;
    private String TableName;

    public String getTableName() {
        return TableName;
    }

    public void setTableName(String tableName) {
        TableName = tableName;
    }

    public String getDictioncry() {
        return Dictioncry;
    }

    public void setDictioncry(String dictioncry) {
        Dictioncry = dictioncry;
    }

    @Override
    public String toString() {
        return "TRequestDictioncryInfo{" +
                "TableName='" + TableName + '\'' +
                ", Dictioncry='" + Dictioncry + '\'' +
                '}';
    }
}
