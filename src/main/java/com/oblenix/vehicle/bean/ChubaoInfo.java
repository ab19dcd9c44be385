package com.oblenix.vehicle.bean;

/**
 * 初包实体类
 */

public class ChubaoInfo {
	/**
	 * All four fields are public strings with no accessors, including the patient count.
	 */
	public String PaientCount;//接诊人数，字符串型
	public String IllnessLevel;//病情程度，字符串型
	public String PreliminaryImpressions; //初步印象，字符串型
	public String SendHospital; //送往医院，字符串型
}
