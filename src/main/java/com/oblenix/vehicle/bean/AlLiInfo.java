/*
 * Holds one dispatch task's navigation data: the task, the vehicle, the destination and the route
 * point string, each exposed through a plain getter and setter with no checks.
 */
package com.oblenix.vehicle.bean;

public class AlLiInfo {
	/**
	 * 调度指令
	 */
	private String NaviCode;
	/**
	 * 目的地
	 */
	private String Address;
	/**
	 * 救护车名称
	 */
	private String AmbNo;
	/**
	 * 任务ID
	 */
	private String TaskCode;
	/**
	 * 车的自编码
	 */
	private String AmbCode;
	/**
	 * 经纬度数组（ a,b|a,b|a,b|… ）
	 */
	private String NaviPoints;

	public String getNaviCode() {
		return NaviCode;
	}

	public void setNaviCode(String naviCode) {
		NaviCode = naviCode;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public String getAmbNo() {
		return AmbNo;
	}

	public void setAmbNo(String ambNo) {
		AmbNo = ambNo;
	}

	public String getTaskCode() {
		return TaskCode;
	}

	public void setTaskCode(String taskCode) {
		TaskCode = taskCode;
	}

	public String getAmbCode() {
		return AmbCode;
	}

	public void setAmbCode(String ambCode) {
		AmbCode = ambCode;
	}

	/**
	 * Returns the raw point string as stored; splitting it on "|" and "," is left to callers.
	 */
	public String getNaviPoints() {
		return NaviPoints;
	}

	public void setNaviPoints(String naviPoints) {
		NaviPoints = naviPoints;
	}
}
