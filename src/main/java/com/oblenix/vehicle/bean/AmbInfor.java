/*
 * Holds a vehicle's profile and the reply status as plain fields with getters and setters: codes,
 * station and center names, contact number, plate, level, duty state and three interval values. No
 * setter checks its input.
 */
package com.oblenix.vehicle.bean;

public class AmbInfor {
	/**
	 * Result code and message of the reply that filled this object.
	 */
	private int ResultCode;
	private String Message;
	private String AmbCode;
	private String RealSign;
	private String TelNo;
	private String PlateNo;
	private String StationName;
	private String StationCode;
	/**
	 * The task, standby and off-duty intervals are bare ints; no unit is given by this class.
	 */
	private int TaskInterval;
	private int StandbyInterval;
	private int OffDutyInterval;
	/**
	 * A plain int flag for call permission, read through getCallAuthority.
	 */
	private int CallAuthority;
	/**
	 * The center's code is an int while the station's code is a String, so the two cannot be
	 * compared directly.
	 */
	private String CenterName;
	private int CenterCode;
	
	/**
	 * 级别code
	 */
	private int AmbLevelCode;
	/**
	 *级别
	 */
	private String AmbLevel;
	
	/**
	 *字段 AmbOnDutyPower 表示救护车在岗的状态值
	 */
	private String AmbOnDutyPower;
	/**
	 * Starts as false and stays so unless a setter or a deserializer sets it.
	 */
	private boolean ModifySeePatient = false;

	
	
	public boolean isModifySeePatient() {
		return ModifySeePatient;
	}

	public void setModifySeePatient(boolean modifySeePatient) {
		ModifySeePatient = modifySeePatient;
	}

	/**
	 * Returns the on-duty state value as a String, not a number.
	 */
	public String getAmbOnDutyPower() {
		return AmbOnDutyPower;
	}

	public void setAmbOnDutyPower(String ambOnDutyPower) {
		AmbOnDutyPower = ambOnDutyPower;
	}

	public int getAmbLevelCode() {
		return AmbLevelCode;
	}

	public void setAmbLevelCode(int ambLevelCode) {
		AmbLevelCode = ambLevelCode;
	}

	public String getAmbLevel() {
		return AmbLevel;
	}

	public void setAmbLevel(String ambLevel) {
		AmbLevel = ambLevel;
	}

	public String getCenterName() {
		return CenterName;
	}

	public void setCenterName(String centerName) {
		CenterName = centerName;
	}

	public int getResultCode() {
		return ResultCode;
	}

	public void setResultCode(int resultCode) {
		ResultCode = resultCode;
	}

	public String getMessage() {
		return Message;
	}

	public void setMessage(String message) {
		Message = message;
	}

	public String getAmbCode() {
		return AmbCode;
	}

	public void setAmbCode(String ambCode) {
		AmbCode = ambCode;
	}

	public String getRealSign() {
		return RealSign;
	}

	public void setRealSign(String realSign) {
		RealSign = realSign;
	}

	public String getTelNo() {
		return TelNo;
	}

	public void setTelNo(String telNo) {
		TelNo = telNo;
	}

	public String getPlateNo() {
		return PlateNo;
	}

	public void setPlateNo(String plateNo) {
		PlateNo = plateNo;
	}

	public String getStationName() {
		return StationName;
	}

	public void setStationName(String stationName) {
		StationName = stationName;
	}

	public String getStationCode() {
		return StationCode;
	}

	public void setStationCode(String stationCode) {
		StationCode = stationCode;
	}

	public int getTaskInterval() {
		return TaskInterval;
	}

	public void setTaskInterval(int taskInterval) {
		TaskInterval = taskInterval;
	}

	public int getStandbyInterval() {
		return StandbyInterval;
	}

	public void setStandbyInterval(int standbyInterval) {
		StandbyInterval = standbyInterval;
	}

	public int getOffDutyInterval() {
		return OffDutyInterval;
	}

	public void setOffDutyInterval(int offDutyInterval) {
		OffDutyInterval = offDutyInterval;
	}

	public int getCallAuthority() {
		return CallAuthority;
	}

	public void setCallAuthority(int callAuthority) {
		CallAuthority = callAuthority;
	}

	public int getCenterCode() {
		return CenterCode;
	}

	public void setCenterCode(int centerCode) {
		CenterCode = centerCode;
	}

	/**
	 * The output omits the level fields, AmbOnDutyPower and ModifySeePatient, so logs built from
	 * it will not show those values.
	 */
	@Override
	public String toString() {
		return "AmbInfor{" + "ResultCode=" + ResultCode + ", Message='" + Message + '\'' + ", AmbCode='" + AmbCode + '\'' + ", RealSign='"
				+ RealSign + '\'' + ", TelNo='" + TelNo + '\'' + ", PlateNo='" + PlateNo + '\'' + ", StationName='" + StationName + '\''
				+ ", StationCode='" + StationCode + '\'' + ", TaskInterval=" + TaskInterval + ", StandbyInterval=" + StandbyInterval
				+ ", OffDutyInterval=" + OffDutyInterval + ", CallAuthority=" + CallAuthority + ", CenterName=" + CenterName
				+ ", CenterCode=" + CenterCode + '}';
	}

}
