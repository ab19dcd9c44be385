package com.oblenix.vehicle.bean;

/**
 * 城市版本实体类，用于维护每个城市的一些属性
 */
public class CityModel {

	//1、定义城市常量
	/**
	 * 表版
	 */
	public final static int BIAO_BAN = 0;
	/**
	 * 北京版
	 */
	public final static int BEI_JING = 1;
	/**
	 * 上海版
	 */
	public final static int SHANG_HAI = 2;
	/**
	 * 重庆版
	 */
	public final static int CHONG_QING = 3;
	/**
	 * 潼湘版
	 */
	public final static int TONG_XIANG = 4;
	/**
	 * 天津版
	 */
	public final static int TIAN_JIN = 5;
	/**
	 * 深圳
	 */
	public final static int SHEN_ZHEN= 6;
	/**
	 * 杭州
	 */
	public final static int HANG_ZHOU = 7;


}
