package com.oblenix.vehicle.bean;

/**
 * Single callback for the confirm button, passing the dialog's explanatory text.
 */
public interface DialogNoticeResult {
	/**
	 * 确定按钮回调方法
	 * 
	 * @param result
	 *            弹窗说明文字
	 */
	void callBack(String result);

}
