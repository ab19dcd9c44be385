package com.oblenix.vehicle.bean;

/**
 * The escort state in ResultMsg.ResMsg of the navigation server (type=2 request). data.status:
 * 50 agreed, 51 under way, 70 finished; 0, 75, 80, 100 refused or ended.
 */
public class EscortInfos {

    /**
     * data : {"status":50}
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int status;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
