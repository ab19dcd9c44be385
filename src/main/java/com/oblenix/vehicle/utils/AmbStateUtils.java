package com.oblenix.vehicle.utils;

/**
 * 救护车的状态
 */

public class AmbStateUtils {
	// 0.接受调车任务,1.车辆接受指令2.车出发来参加救援，
	// 3.车辆到化现场，4.患者上车,5.送患者到达医院,6:车返回待命点待命,7:待命，即为可用，8:不可用，已维修
	//101 查看现场病人
	//102 完成
	/**
	 * 接受调车任务
	 */
	public static final int ASSIGNING_TASKS = 0;
	/**
	 * 接受指令
	 */
	public static final int RECEIVE_ORDER = 1;
	/**
	 * 车出发去救援
	 */
	public static final int TO_THE_SCENE = 2;
	/**
	 * 车辆到达现场
	 */
	public static final int ARRIVE_THE_SCENE = 3;
	/**
	 * 患者上车
	 */
	public static final int PATIENTS_GET_BUS = 4;
	/**
	 * 接收医院
	 */
	public static final int RECEIVE_HOSPITAL = 5;
	/**
	 * 返回待命点待命
	 */
	public static final int ON_THE_WAY_ON_STANDBY = 6;
	
	/**
	 * 待命:可用
	 */
	public static final int STATION_ON_STANDBY = 7;
	/**
	 * 维修,不可用
	 */
	public static final int CANNOT_USE = 8;

    /**
     * 停用
     */
    public static final int PAUSE_USE = 9;
	/**
	 * 查看现场病人
	 */
	public static final int SEE_THE_PATIENT = 101;
	/**
	 * 完成任务
	 */
	public static final int COMPLETED = 102;
}
