package com.oblenix.vehicle.bean;

/**
 * Reply of the navigation agent (NAVI_AGENT_URL "anke/..."). Code 200 is success; Msg carries
 * the escort state for "anke/reception" ("1" received, "2" passed).
 */
public class JiangMenResultInfo {
    private int Code;
    private String Msg;

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public String getMsg() {
        return Msg;
    }

    @Override
    public String toString() {
        return "JiangMenResultInfo{" +
                "Code=" + Code +
                ", Msg='" + Msg + '\'' +
                '}';
    }
}
