/*
 * Three public String fields, used directly without accessors; each starts null.
 */
package com.oblenix.vehicle.bean;

public class TMPDSOtherInfo {
    public String ShiJianBianMa;//事件编码
    public String BianMa;//编码
    public String NeiRong;//内容
}
