/*
 * One charge item: its name, its code and its amount.
 */
package com.oblenix.vehicle.bean;

/**
 * 计费项目列表东西
 */
public class ChargeInfor {

	private String ChargeItemName;
	private String ChargeItemCode;
	/**
	 * The amount is a double, so sums of several items can carry binary rounding error.
	 */
	private double ChargeItemMoney;

	public String getChargeItemName() {
		return ChargeItemName;
	}

	public void setChargeItemName(String chargeItemName) {
		ChargeItemName = chargeItemName;
	}

	public String getChargeItemCode() {
		return ChargeItemCode;
	}

	public void setChargeItemCode(String ChargeItemCode) {
		this.ChargeItemCode = ChargeItemCode;
	}

	public double getChargeItemMoney() {
		return ChargeItemMoney;
	}

	public void setChargeItemMoney(double ChargeItemMoney) {
		this.ChargeItemMoney = ChargeItemMoney;
	}

	/**
	 * The output is labelled "ChargeItem" and omits the item name.
	 */
	@Override
	public String toString() {
		return "ChargeItem{" + "ChargeItemCode='" + ChargeItemCode + '\'' + ", ChargeItemMoney=" + ChargeItemMoney + '}';
	}
}
