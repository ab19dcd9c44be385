package com.oblenix.vehicle.bean;

/**
 * Reply of the AMap escort audit (MainActivity). code "1" is success; data carries the escort's
 * status (2 refused, 3 ended, 4 timed out) and the task id navigation starts with.
 */
public class GaoDeResultInfo {

    /**
     * code : 1
     * data : {"escort_status":1,"task_id":100}
     */

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int escort_status;
        private int task_id;

        public int getEscort_status() {
            return escort_status;
        }

        public int getTask_id() {
            return task_id;
        }
    }

    @Override
    public String toString() {
        return "GaoDeResultInfo{" +
                "code='" + code + '\'' +
                ", escort_status=" + (data == null ? null : data.escort_status) +
                ", task_id=" + (data == null ? null : data.task_id) +
                '}';
    }
}
