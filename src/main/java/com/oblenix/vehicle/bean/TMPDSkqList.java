/*
 * Seven public String fields, read and written directly with no accessors; each starts null.
 */
package com.oblenix.vehicle.bean;

public class TMPDSkqList {
    public String ShiJianBianMa;
    public String BianMa;
    public String XiaoXiLeiXing;
    public String ZhongYaoChengDu;
    public String XianShiShunXu;
    public String ShunXuHao;
    public String WenBenNeiRong;//文本内容
}
