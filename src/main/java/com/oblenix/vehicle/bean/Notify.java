/*
 * ORMLite-mapped row of the notify table. A database-generated id, a context string and a time
 * string are persisted, while TaskOrder and StateCode carry no @DatabaseField and exist in memory
 * only. A row read back from the table therefore has both ints at 0.
 */
package com.oblenix.vehicle.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "notify")
public class Notify {
    @DatabaseField(generatedId = true, columnName = "id")
    private int id;
    /**
     * The Java field is Context but the column is the lower-case context set here; the column
     * name, not the field, must match the table.
     */
    @DatabaseField(columnName = "context", dataType = DataType.STRING)
    private String Context;
    @DatabaseField(columnName = "time", dataType = DataType.STRING)
    private String time;
    /**
     * ORMLite maps only annotated fields, so this and StateCode are dropped on save and are
     * missing from toString as well.
     */
    private int TaskOrder;
    private int StateCode;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContext() {
        return Context;
    }

    public void setContext(String context) {
        Context = context;
    }

    public int getTaskOrder() {
        return TaskOrder;
    }

    public void setTaskOrder(int taskOrder) {
        TaskOrder = taskOrder;
    }

    public int getStateCode() {
        return StateCode;
    }

    public void setStateCode(int stateCode) {
        StateCode = stateCode;
    }

    @Override
    public String toString() {
        return "Notify{" +
                "id=" + id +
                ", Context='" + Context + '\'' +
                ", time='" + time + '\'' +
                '}';
    }
}
