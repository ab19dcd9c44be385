/*
 * Turns a numeric route-calculation error code into a Chinese message for display, through one
 * static lookup that keeps no state.
 */
package com.oblenix.vehicle.bean;

/**
 * Text for the route calculation error codes of the AMap navigation SDK.
 */
public class ErrorInfo {

    /**
     * A plain switch: each listed code returns fixed text, while codes 1, 5, 14, 15 and 16 and any
     * other value, negative or zero included, fall to the default.
     */
    public static String getError(int errorCode) {
        switch (errorCode) {
            case 2:
                return "网络失败，请检查网络是否通畅";
            case 3:
                return "起点错误";
            case 4:
                return "协议解析错误";
            case 6:
                return "终点错误";
            case 7:
                return "服务端编码异常";
            case 8:
                return "数据缺乏预览数据";
            case 9:
                return "数据格式错误";
            case 10:
                return "没有找到通向起点的道路";
            case 11:
                return "没有找到通向终点的道路";
            case 12:
                return "没有找到通向途经点的道路";
            case 13:
                return "用户key非法或过期";
            case 17:
                return "请求超出配额";
            case 18:
                return "请求参数非法";
            case 19:
                return "未知错误(可能是网络无法访问外网)";
            case 20:
                return "起点/终点/途经点的距离太长";
            case 21:
                return "途经点错误";
            case 22:
                return "MD5安全码未通过验证";
            case 23:
                return "单位时间内访问过于频繁";
            case 24:
                return "请求中使用的key与绑定平台不符";
            // Keeps the raw number in the text so an unlisted code can still be told apart, e.g. 5
            // gives 未知错误码5.
            default:
                return "未知错误码" + errorCode;
        }
    }
}
