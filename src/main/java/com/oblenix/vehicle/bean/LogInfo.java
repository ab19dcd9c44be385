/*
 * Carries one file for upload as text: a name, a type, the whole file content already encoded as
 * Base64, a device IMEI, and free extra text. The only constructor takes all five values in that
 * order, so no instance exists without passing them, though any may be null. Setters can replace
 * each value later.
 */
package com.oblenix.vehicle.bean;

public class LogInfo {

    //上传文件名
    private String FileName;
    //上传文件类型
    private String FileType;
    //上传文件Base64码
    private String FileBase;
    //平板IMEI码
    private String IMEI;
    //附加内容
    private String Additional;

    /**
     * Arguments are stored as given, with no encoding, null or length check; since the Base64
     * string is the whole file, a large file means a large string in memory.
     */
    public LogInfo(String fileName, String fileType, String fileBase, String IMEI, String Additional) {
        FileName = fileName;
        FileType = fileType;
        FileBase = fileBase;
        this.IMEI = IMEI;
        this.Additional = Additional;
    }

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }

    public String getFileType() {
        return FileType;
    }

    public void setFileType(String fileType) {
        FileType = fileType;
    }

    public String getFileBase() {
        return FileBase;
    }

    public void setFileBase(String fileBase) {
        FileBase = fileBase;
    }

    public String getIMEI() {
        return IMEI;
    }

    public void setIMEI(String IMEI) {
        this.IMEI = IMEI;
    }

    public String getAdditional() {
        return Additional;
    }

    public void setAdditional(String additional) {
        Additional = additional;
    }
}
