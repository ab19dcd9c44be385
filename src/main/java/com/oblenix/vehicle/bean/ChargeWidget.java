/*
 * Bundles the three views that show one charge item on the charge screen: its code, its name and
 * an editable amount.
 */
package com.oblenix.vehicle.bean;

import android.widget.EditText;
import android.widget.TextView;

/**
 * 计费界面收费项目收费控件
 */
public class ChargeWidget {
	private TextView tvCode;
	private TextView tvName;
	private EditText edMoney;

	public TextView getTvCode() {
		return tvCode;
	}

	public void setTvCode(TextView tvCode) {
		this.tvCode = tvCode;
	}

	public TextView getTvName() {
		return tvName;
	}

	public void setTvName(TextView tvName) {
		this.tvName = tvName;
	}

	public EditText getEdMoney() {
		return edMoney;
	}

	public void setEdMoney(EditText edMoney) {
		this.edMoney = edMoney;
	}

	/**
	 * Each view is printed through its own toString, so the text shows view objects, not their
	 * contents.
	 */
	@Override
	public String toString() {
		return "ChargeWidget{" + "tvCode=" + tvCode + ", tvName=" + tvName + ", edMoney=" + edMoney + '}';
	}
}
