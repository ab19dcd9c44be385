/*
 * Groups the charge items of one task with its charge time.
 */
package com.oblenix.vehicle.bean;

import java.util.List;

public class ChargeInfo {

	private String TaskCode;

	private String ChargeTime;

	/**
	 * Null until set; the setter stores the caller's list reference, so later changes to that list
	 * show here.
	 */
	private List<ChargeInfor> PayItemsList;

	public String getTaskCode() {
		return TaskCode;
	}

	public void setTaskCode(String TaskCode) {
		this.TaskCode = TaskCode;
	}

	public List<ChargeInfor> getPayItemsList() {
		return PayItemsList;
	}

	public void setPayItemsList(List<ChargeInfor> payItemsList) {
		PayItemsList = payItemsList;
	}

	public String getChargeTime() {
		return ChargeTime;
	}

	public void setChargeTime(String ChargeTime) {
		this.ChargeTime = ChargeTime;
	}

	@Override
	public String toString() {
		return "ChargeInfo{" + "TaskCode='" + TaskCode + '\'' + ", PayItemsList=" + PayItemsList + ", ChargeTime='" + ChargeTime + '\'' + '}';
	}
}
