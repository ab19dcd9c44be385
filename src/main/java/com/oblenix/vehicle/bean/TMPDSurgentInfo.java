package com.oblenix.vehicle.bean;

public class TMPDSurgentInfo {
    public String ShiJianBianMa;//事件编码
    public String BianMa;//编码
    /**
     * The time is kept as a String, so nothing here checks its format.
     */
    public String ShiJian;//时间
    public String LeiXingBianMa;//类型编码
    public String JinJiXiaoXi;//紧急消息
}
