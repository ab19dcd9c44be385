/*
 * Persists one voice-setting row through ORMLite annotations: the database assigns the id on
 * insert, and every other column is stored as a string, so numeric values such as volume and speed
 * stay text and are parsed by whoever reads them.
 */
package com.oblenix.vehicle.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 语音设置: one speaker of the navigation voice. ORMLite maps this class to the "SoundSetting"
 * table. voice is the volume and speed the speaking rate, both as text "10".."100".
 */
@DatabaseTable(tableName = "SoundSetting")
public class SoundSetting {

    /**
     * generatedId lets the database choose the key; the boxed Integer stays null until the row has
     * been created.
     */
    @DatabaseField(generatedId = true, columnName = "id")
    private Integer id;
    //发音人
    @DatabaseField(columnName = "name", dataType = DataType.STRING)
    private String name;
    //性别
    @DatabaseField(columnName = "sex", dataType = DataType.STRING)
    private String sex;
    //描述
    @DatabaseField(columnName = "describe", dataType = DataType.STRING)
    private String describe;
    //音量
    @DatabaseField(columnName = "voice", dataType = DataType.STRING)
    private String voice;
    //语速
    @DatabaseField(columnName = "speed", dataType = DataType.STRING)
    private String speed;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * sex and describe have no setters, so they are filled only when ORMLite builds the object
     * from a stored row.
     */
    public String getSex() {
        return sex;
    }

    public String getDescribe() {
        return describe;
    }

    public String getVoice() {
        return voice;
    }

    /**
     * Stores the text as given, with no range check and no conversion to a number.
     */
    public void setVoice(String voice) {
        this.voice = voice;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    /**
     * Prints every column, id included, quoting the string ones; a null field shows as null.
     */
    @Override
    public String toString() {
        return "SoundSetting{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", sex='" + sex + '\'' +
                ", describe='" + describe + '\'' +
                ", voice='" + voice + '\'' +
                ", speed='" + speed + '\'' +
                '}';
    }
}
