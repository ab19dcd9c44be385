/*
 * Reply to a recording upload: an int Status plus details of the stored file in a nested bean.
 * Field names match the JSON keys shown in the sample, capitals included, so a mapper that binds
 * by field name fills them.
 */
package com.oblenix.vehicle.bean;

/**
 * @ Description:上传录音返回结果
 */
public class UpLoadRecordInfo {


    /**
     * Status : 1
     * AnchorFileInfo : {"OriginName":"表演t3","EncodeName":"jkfdldkflalfdskf","FileSize":3,"FilePath":"/usr/data"}
     */

    private int Status;
    /**
     * Stays null when the reply carries no file object.
     */
    private AnchorFileInfoBean AnchorFileInfo;

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public AnchorFileInfoBean getAnchorFileInfo() {
        return AnchorFileInfo;
    }

    public void setAnchorFileInfo(AnchorFileInfoBean AnchorFileInfo) {
        this.AnchorFileInfo = AnchorFileInfo;
    }

    /**
     * Static, so it can be built without an outer instance, as reflection-based JSON mappers need.
     */
    public static class AnchorFileInfoBean {
        /**
         * OriginName : 表演t3
         * EncodeName : jkfdldkflalfdskf
         * FileSize : 3
         * FilePath : /usr/data
         */

        private String OriginName;
        private String EncodeName;
        /**
         * A double, so the sample's whole size 3 reads back as 3.0.
         */
        private double FileSize;
        private String FilePath;

        public String getOriginName() {
            return OriginName;
        }

        public void setOriginName(String OriginName) {
            this.OriginName = OriginName;
        }

        public String getEncodeName() {
            return EncodeName;
        }

        public void setEncodeName(String EncodeName) {
            this.EncodeName = EncodeName;
        }

        public double getFileSize() {
            return FileSize;
        }

        public void setFileSize(double FileSize) {
            this.FileSize = FileSize;
        }

        public String getFilePath() {
            return FilePath;
        }

        public void setFilePath(String FilePath) {
            this.FilePath = FilePath;
        }
    }
}
