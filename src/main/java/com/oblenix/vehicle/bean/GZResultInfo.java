package com.oblenix.vehicle.bean;

/**
 * Reply of the report server (ReportURL). Status "0" is success; ResMsg holds the JSON result.
 */
public class GZResultInfo {
    private String Status;
    private String ResMsg;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getResMsg() {
        return ResMsg;
    }

    public void setResMsg(String resMsg) {
        ResMsg = resMsg;
    }

    @Override
    public String toString() {
        return "GZResultInfo{" +
                "Status='" + Status + '\'' +
                ", ResMsg='" + ResMsg + '\'' +
                '}';
    }
}
