/*
 * Holds a reply with result code and message, app version code, download and report URLs, a tag
 * and an encryption flag.
 */
package com.oblenix.vehicle.bean;

public class AuthorizedAndBaseMsg {

	private String ReportURL;
	private int Tag;
	private String ResultMsg;
	private int ResultCode;
	private int VersionCode;
	private String AppURL;
	private String RecoredURL;
	/**
	 * The encryption flag defaults to false when never set.
	 */
	private boolean IsEncrypt;

	public String getReportURL() {
		return ReportURL;
	}

	public void setReportURL(String ReportURL) {
		this.ReportURL = ReportURL;
	}

	public int getTag() {
		return Tag;
	}

	public void setTag(int Tag) {
		this.Tag = Tag;
	}

	public String getResultMsg() {
		return ResultMsg;
	}

	public void setResultMsg(String ResultMsg) {
		this.ResultMsg = ResultMsg;
	}

	public int getResultCode() {
		return ResultCode;
	}

	public void setResultCode(int ResultCode) {
		this.ResultCode = ResultCode;
	}

	public int getVersionCode() {
		return VersionCode;
	}

	public void setVersionCode(int VersionCode) {
		this.VersionCode = VersionCode;
	}

	public String getAppURL() {
		return AppURL;
	}

	public void setAppURL(String AppURL) {
		this.AppURL = AppURL;
	}

	public String getRecoredURL() {
		return RecoredURL;
	}

	public void setRecoredURL(String RecoredURL) {
		this.RecoredURL = RecoredURL;
	}

	/**
	 * The boolean getter uses the "get" prefix instead of "is", so tools that look for isIsEncrypt
	 * will not find it.
	 */
	public boolean getIsEncrypt() {
		return IsEncrypt;
	}

	public void setIsEncrypt(boolean IsEncrypt) {
		this.IsEncrypt = IsEncrypt;
	}

	/**
	 * The output leaves out ReportURL and Tag and prints IsEncrypt inside quotes.
	 */
	@Override
	public String toString() {
		return "AuthorizedAndBaseMsg{" + "ResultCode=" + ResultCode + ", VersionCode=" + VersionCode + ", AppURL='" + AppURL + '\''
				+ ", RecoredURL='" + RecoredURL + '\'' + ", IsEncrypt='" + IsEncrypt + '\'' + ", ResultMsg='" + ResultMsg + '\'' + '}';
	}
}
