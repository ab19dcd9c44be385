/*
 * Holds one task order as a row of the ORMLite table "orders". Each field with a @DatabaseField
 * annotation is stored in the named column, and ORMLite builds rows through the implicit
 * no-argument constructor. AmbNo and isConvoy have no annotation, so they exist only in memory.
 * Every accessor just reads or writes its field with no checks, so null strings and zero values
 * pass straight through.
 */
package com.oblenix.vehicle.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "orders")
public class Order {
    /**
     * Because generatedId is true, the database assigns this key on insert. A new Order keeps 0
     * here until it has been created through ORMLite.
     */
    @DatabaseField(generatedId = true, columnName = "id")
    private int id;

    @DatabaseField(columnName="AlarmTel",dataType= DataType.STRING)
    private String AlarmTel;//报警电话

    @DatabaseField(columnName="LinkTel",dataType= DataType.STRING)
    private String LinkTel;//联系电话

    @DatabaseField(columnName="orderTime",dataType= DataType.STRING)
    private String orderTime;

    /**
     * This is a primitive double, so an Order whose position was never set holds 0.0 here and in
     * Lat, not null.
     */
    @DatabaseField(columnName="Lng",dataType= DataType.DOUBLE)
    private double Lng;//经度

    @DatabaseField(columnName="Lat",dataType= DataType.DOUBLE)
    private double Lat ; //纬度

    @DatabaseField(columnName="AmbCode",dataType= DataType.STRING)
    private String AmbCode;

    @DatabaseField(columnName="TaskCode",dataType= DataType.STRING)
    private String TaskCode;

    @DatabaseField(columnName="TaskOrder",dataType= DataType.STRING)
    private String TaskOrder;

    @DatabaseField(columnName="LocalAddress",dataType= DataType.STRING)
    private String LocalAddress;

    /**
     * This is a primitive int, so an order whose type was never set stores 0.
     */
    @DatabaseField(columnName="OrderType",dataType= DataType.INTEGER)
    private int OrderType; //任务类型

    @DatabaseField(columnName="Content",dataType= DataType.STRING)
    private String Content;

    /**
     * This is an INTEGER column, not a boolean, so whatever int is set here is persisted as given.
     */
    @DatabaseField(columnName="IsLabel",dataType= DataType.INTEGER)
    private int IsLabel;

    /**
     * 费用是否缴纳
     */
    @DatabaseField(columnName="IsPay",dataType= DataType.BOOLEAN)
    private boolean IsPay;

    /**
     * 本地字段，不存入数据库
     */
    private String AmbNo; //车牌号

    /**
     * Like AmbNo, this flag has no column. Its value is lost once the order is written and read
     * back, and it is false on every Order loaded from the table.
     */
    private boolean isConvoy; // 车队护送

    public boolean isConvoy() {
        return isConvoy;
    }

    public void setConvoy(boolean convoy) {
        isConvoy = convoy;
    }

    public String getAmbNo() {
        return AmbNo;
    }

    public void setAmbNo(String ambNo) {
        AmbNo = ambNo;
    }

    public String getTaskOrder() {
        return TaskOrder;
    }

    public void setTaskOrder(String taskOrder) {
        TaskOrder = taskOrder;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    /**
     * Reads the same IsPay field as getIsPay. setPay and setIsPay also write that one field, so
     * either pair can be used.
     */
    public boolean isPay() {
        return IsPay;
    }

    public void setPay(boolean pay) {
        this.IsPay = pay;
    }

    public String getLocalAddress() {
        return LocalAddress;
    }

    public void setLocalAddress(String localAddress) {
        LocalAddress = localAddress;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean getIsPay() {
        return IsPay;
    }

    public void setIsPay(boolean IsPay) {
        this.IsPay = IsPay;
    }

    public int getOrderType() {
        return OrderType;
    }

    public void setOrderType(int orderType) {
        OrderType = orderType;
    }

    public String getAlarmTel() {
        return AlarmTel;
    }

    public void setAlarmTel(String alarmTel) {
        AlarmTel = alarmTel;
    }

    public String getLinkTel() {
        return LinkTel;
    }

    public void setLinkTel(String linkTel) {
        LinkTel = linkTel;
    }

    public double getLng() {
        return Lng;
    }

    public void setLng(double lng) {
        Lng = lng;
    }

    public double getLat() {
        return Lat;
    }

    public void setLat(double lat) {
        Lat = lat;
    }

    public String getAmbCode() {
        return AmbCode;
    }

    public void setAmbCode(String ambCode) {
        AmbCode = ambCode;
    }

    public String getTaskCode() {
        return TaskCode;
    }

    public void setTaskCode(String taskCode) {
        TaskCode = taskCode;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public int getIsLabel() {
        return IsLabel;
    }

    public void setIsLabel(int isLabel) {
        IsLabel = isLabel;
    }

    @Override
    public String toString() {
        // Lists the persisted fields except orderTime and TaskOrder, and leaves out AmbNo and
        // isConvoy, so log output alone won't show those four.
        return "Order{" +
                "id=" + id +
                ", OrderType=" + OrderType +
                ", AlarmTel='" + AlarmTel + '\'' +
                ", LinkTel='" + LinkTel + '\'' +
                ", Lng=" + Lng +
                ", Lat=" + Lat +
                ", AmbCode='" + AmbCode + '\'' +
                ", TaskCode='" + TaskCode + '\'' +
                ", LocalAddress='" + LocalAddress + '\'' +
                ", Content='" + Content + '\'' +
                ", IsLabel=" + IsLabel +
                ", IsPay=" + IsPay +
                '}';
    }
}
