/*
 * Holds a charge request's result code and message.
 */
package com.oblenix.vehicle.bean;

/**
 * 计费结果
 */
public class ChargeResultInfo {

	private int Code;
	private String Message;

	public int getCode() {
		return Code;
	}

	public void setCode(int Code) {
		this.Code = Code;
	}

	public String getMessage() {
		return Message;
	}

	public void setMessage(String Message) {
		this.Message = Message;
	}

	/**
	 * The output is labelled "ResultInfo", not the class name.
	 */
	@Override
	public String toString() {
		return "ResultInfo{" + "Code=" + Code + ", Message='" + Message + '\'' + '}';
	}
}
