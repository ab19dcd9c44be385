package com.oblenix.vehicle.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One GPS fix taken during a task. ORMLite maps this class to the "LatlngInfo" table; gpsTime is
 * the text of CommonUtils.getCurrentTime(), compared as a string when the distance is summed.
 */
@DatabaseTable(tableName = "LatlngInfo")
public class LatlngInfo {

    @DatabaseField(generatedId = true, columnName = "id")
    private int id;
    //纬度
    @DatabaseField(columnName = "lat", dataType = DataType.DOUBLE)
    private double lat;
    //经度
    @DatabaseField(columnName = "lng", dataType = DataType.DOUBLE)
    private double lng;
    @DatabaseField(columnName = "gpsTime", dataType = DataType.STRING)
    private String gpsTime;

    public LatlngInfo() {
    }

    public LatlngInfo(double lat, double lng, String gpsTime) {
        this.lat = lat;
        this.lng = lng;
        this.gpsTime = gpsTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getGpsTime() {
        return gpsTime;
    }

    public void setGpsTime(String gpsTime) {
        this.gpsTime = gpsTime;
    }

    @Override
    public String toString() {
        return "LatlngInfo{" +
                "id=" + id +
                ", lat=" + lat +
                ", lng=" + lng +
                ", gpsTime='" + gpsTime + '\'' +
                '}';
    }
}
