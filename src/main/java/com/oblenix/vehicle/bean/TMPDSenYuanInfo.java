package com.oblenix.vehicle.bean;

/**
 * Every field is a String, including age, height, weight and birth date. Parsing them into numbers
 * or dates is left to the caller.
 */
public class TMPDSenYuanInfo {
    public String ShiJianBianMa;//事件编码
    public String BianMa;//编码
    public String XingMing;//姓名
    public String XingBie;//性别
    public String ZhongZu;//种族
    public String NianLing;//年龄
    public String ShenGao;//身高
    public String TiZhong;//体重
    public String LeiXing;//类型
    public String FaSe;//头发颜色
    public String FuSe;//服饰颜色
    public String DianHua;//电话号码
    public String ChuShengRiQi;//出生日期
    public String DiZhi;//住址
    public String GuanXi;//关系
    public String YiZhuo;//疑似着装（衣服）
    public String XingWei;//行为
    public String YanJingYanSe;//眼睛颜色
    public String QiTaTeZheng;//其它特征
}
