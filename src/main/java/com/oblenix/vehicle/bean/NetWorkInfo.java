package com.oblenix.vehicle.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 网络参数: the dispatch centre's address. ORMLite maps this class to the "NetWorkInfo" table;
 * the app reads only the row with id 1 and never writes it.
 */
@DatabaseTable(tableName = "NetWorkInfo")
public class NetWorkInfo {

    @DatabaseField(columnName = "id", id = true)
    private Integer id;
    //服务器地址
    @DatabaseField(columnName = "ip", dataType = DataType.STRING)
    private String ip;
    //长连接端口
    @DatabaseField(columnName = "tcp", dataType = DataType.STRING)
    private String tcp;
    //http端口
    @DatabaseField(columnName = "http", dataType = DataType.STRING)
    private String http;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getTcp() {
        return tcp;
    }

    public void setTcp(String tcp) {
        this.tcp = tcp;
    }

    public String getHttp() {
        return http;
    }

    public void setHttp(String http) {
        this.http = http;
    }

    @Override
    public String toString() {
        return "NetWorkInfo{" +
                "id=" + id +
                ", ip='" + ip + '\'' +
                ", tcp='" + tcp + '\'' +
                ", http='" + http + '\'' +
                '}';
    }
}
