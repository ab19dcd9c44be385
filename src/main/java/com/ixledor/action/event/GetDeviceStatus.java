/*
 * Reads vehicle and head-unit state kept in Android system properties, with one static getter per
 * key, so callers need no instance. Each getter makes a single SystemProperties lookup. When the
 * property is unset, or is not a number for the numeric getters, it returns a fixed fallback:
 * mostly -1, but 0, null, a placeholder MAC, a time pattern or -1000 in some cases. Nothing is
 * cached, so every call sees the property's value at that moment.
 */
package com.ixledor.action.event;

import android.os.SystemProperties;

public class GetDeviceStatus
{
	/**
	 * Each constant is a system property key. Keys starting with persist.sys. are kept by Android
	 * across reboots. Keys with no such prefix last only until the next boot.
	 */
	public final static String ACC_STATUS = "ACC_STATUS";// ACC开关
	public final static String HEADLIGHT = "HEADLIGHT";// 前灯开关
	public final static String USB_STATUS = "USB_STATUS";// USB状态
	public final static String SD_STATUS = "SD_STATUS";// SD卡状态
	public final static String PHONE_STATUS = "PHONE_STATUS";// 电话
	public final static String SYNCPB = "SYNCPB";// 同步电话
	public final static String AUX_STATUS = "AUX_STATUS";// AUX状态
	public final static String REVERSE_STATUS = "REVERSE_STATUS";// 倒车状态
	public final static String TFT_STATUS = "TFT_STATUS";// TFT状态
	public final static String VTR_STATUS = "VTR_STATUS";// 行车记录状态
	public final static String VRWAKEUP_STATUS = "persist.sys.VRWAKEUP_STATUS";// 语音唤醒开关
	public final static String VEDIO_STATUS = "persist.sys.VEDIO_STATUS";// 播放页
																		// VR
																		// 状态
	public final static String THEME_STATUS = "THEME_STATUS";// 主题选择状态
	public final static String DATE_FORMAT = "DATE_FORMAT_STATUS";// 日期选择状态
	public final static String TIME_FORMAT = "persist.sys.TIME_FORMAT_STATUS";// 时间选择状态
	public final static String TIMEMILLS = "persist.sys.TIMEMILLS";// 时间
	public final static String TEMPERAUARE = "TEMPERAUARE";// 协议转来的温度
	public final static String CMMB_STATUS = "CMMB_STATUS";// CMMB状态
	public final static String BLUETOOTH_STATUS = "BLUETOOTH_STATUS";// 蓝牙状态
	public final static String BLUETOOTH_MESSAGE_STATUS = "persist.sys.BT_MESSAGE";// 蓝牙短信
	public final static String BT_MAC_ADDRESS = "BT_MAC_ADDRESS";//车机蓝牙mac
	public final static String MOBILE_MAC_ADDRESS = "MOBILE_MAC_ADDRESS";//手机蓝牙mac
	public final static String KEY_SOUND_EFFECT_STATUS = "KEY_SOUND_EFFECT_STATUS";// 按键音效状态
	public final static String VGA_STATUS = "VGA_STATUS";// VGA视频信号
	public final static String INPUT1_STATUS = "citos.app.INPUT1_STATUS";// INPUT1视频信号
	public final static String INPUT2_STATUS = "citos.app.INPUT2_STATUS";// INPUT2视频信号
	public final static String INPUT3_STATUS = "citos.app.INPUT3_STATUS";// INPUT3视频信号
	public final static String INPUT4_STATUS = "citos.app.INPUT4_STATUS";// INPUT4视频信号
	public final static String DAY_MODE = "DAY_MODE";// 大灯模式
	public final static String WIFI_SYNC = "persist.sys.WIFI_SYNC";// 时间同步WIFI

	public final static String REMEBERSOURCE = "persist.sys.REMEBERSOURCE";// 记住输入源状态

	public final static String GAS_USED = "GAS_USED";// 总耗油量
	public final static String MILEAGE = "MILEAGE";// 总里程
	public final static String UNITE_TYPE = "UNITE_TYPE";// 油单位
	public final static String LAUNCHER_MODE = "LAUNCHER_MODE";
	public final static String VOLUME = "VOLUME";// 音量
	public final static String VEHICLE_KEY_STATUS = "VEHICLE_KEY_STATUS";// 车钥匙状态
	public final static String BRIGHTNESS_STATUS = "BRIGHTNESS_STATUS";// LCM
																		// 亮度
	public final static String WALL_PAPER = "WALL_PAPER";// 存储UI待机界面图片的路径
	public final static String WARNING_STATUS = "WARNING_STATUS";// 提示对话框
	public final static String VINCODE = "VINCODE";// VINCODE

	/**
	 * This is the standard Android property that the system sets to 1 once boot has finished.
	 */
	public final static String BOOT_COMPLETED = "sys.boot_completed";// boot_completed

	/**
	 * A result of -1 means the property is unset or not an integer, so it can be told apart from
	 * any stored code of 0 or above.
	 */
	public static int getBtStatus()
	{
		return SystemProperties.getInt(BLUETOOTH_STATUS, -1);
	}
	
	public static int getBtMessageStatus()
	{
		return SystemProperties.getInt(BLUETOOTH_MESSAGE_STATUS, -1);
	}
	
	public static String getBtMacAddress()
	{
		// The fallback is a placeholder in MAC form instead of null, so callers can show or
		// compare the value without a null check.
		return SystemProperties.get(BT_MAC_ADDRESS, "xx:xx:xx:xx:xx:xx");
	}
	
	public static String getMobileMacAddress()
	{
		return SystemProperties.get(MOBILE_MAC_ADDRESS, "xx:xx:xx:xx:xx:xx");
	}

	public static String getVinCode()
	{
		// This is the only getter whose fallback is null, so callers must check for null before
		// using the VIN.
		return SystemProperties.get(VINCODE, null);
	}

	public static int getVTRStatus()
	{
		return SystemProperties.getInt(VTR_STATUS, -1);
	}

	public static int getTheme()
	{
		return SystemProperties.getInt(THEME_STATUS, -1);
	}
	
	public static int getHasWaringDialog()
	{
		return SystemProperties.getInt(WARNING_STATUS, -1);
	}

	public static int getCMMBStatus()
	{
		return SystemProperties.getInt(CMMB_STATUS, -1);
	}

	public static int getGasUsed()
	{
		return SystemProperties.getInt(GAS_USED, -1);
	}

	public static int getMileage()
	{
		return SystemProperties.getInt(MILEAGE, -1);
	}
	
	public static int getUniteType()
	{
		return SystemProperties.getInt(UNITE_TYPE, -1);
	}

	public static int getTempurature()
	{
		// The fallback is -1000 instead of -1, because -1 is a plausible real temperature. A
		// reading of -1000 therefore marks the value as unknown.
		return SystemProperties.getInt(TEMPERAUARE, -1000);
	}

	public static int getIsSyncPb()
	{
		return SystemProperties.getInt(SYNCPB, -1);
	}

	public static int getHeadLightStatus()
	{
		return SystemProperties.getInt(HEADLIGHT, -1);
	}

	public static int getVolume()
	{
		return SystemProperties.getInt(VOLUME, -1);
	}

	public static int getSDStatus()
	{
		return SystemProperties.getInt(SD_STATUS, -1);
	}

	public static int getUSBStatus()
	{
		return SystemProperties.getInt(USB_STATUS, -1);
	}

	public static int getLampStatus()
	{
		// This reads DAY_MODE, not HEADLIGHT. It is a separate key from the one getHeadLightStatus
		// reads, so the two getters can return different values.
		return SystemProperties.getInt(DAY_MODE, -1);
	}

	public static int getLauncherMode()
	{
		return SystemProperties.getInt(LAUNCHER_MODE, -1);
	}

	/*
	 * ACC_ON = 0:// 常火 ACC_OFF = 1:// 熄火
	 */
	public static int getAccStatus()
	{
		// A result of -1 means the key is unset, which is neither ShellAction.ACC.ON (0) nor
		// ACC.OFF (1).
		return SystemProperties.getInt(ACC_STATUS, -1);
	}

	public static int getTFTStatus()
	{
		return SystemProperties.getInt(TFT_STATUS, -1);
	}

	public static int getVgaStatus()
	{
		return SystemProperties.getInt(VGA_STATUS, -1);
	}

	public static int getAuxStatus()
	{
		return SystemProperties.getInt(AUX_STATUS, -1);
	}

	public static int getReverseStatus()
	{
		return SystemProperties.getInt(REVERSE_STATUS, -1);
	}

	public static int getVehicleKeyStatus()
	{
		return SystemProperties.getInt(VEHICLE_KEY_STATUS, -1);
	}

	public static int getKeySoundEffectStatus()
	{
		return SystemProperties.getInt(KEY_SOUND_EFFECT_STATUS, -1);
	}

	public static String getTimeFormat()
	{
		// When the key is unset, the fallback "h:mm" gives a 12-hour hour:minute pattern, so 21:05
		// would show as 9:05.
		return SystemProperties.get(TIME_FORMAT, "h:mm");
	}

	public static int getTimeUpdateStatus()
	{
		return SystemProperties.getInt(WIFI_SYNC, -1);
	}

	public static long getTimeMills()
	{
		// The value is read as a long, because a millisecond count soon exceeds the int range. For
		// example, one day alone is 86,400,000 ms. The fallback is -1L.
		return SystemProperties.getLong(TIMEMILLS, -1l);
	}

	public static int getRemeberSource()
	{
		// From here on the getters fall back to 0, so an unset key reads the same as a stored 0.
		// Callers cannot tell the two apart.
		return SystemProperties.getInt(REMEBERSOURCE, 0);
	}

	public static int getVedioStatus()
	{
		return SystemProperties.getInt(VEDIO_STATUS, 0);
	}

	public static int getVRWakeUpStatus()
	{
		return SystemProperties.getInt(VRWAKEUP_STATUS, 0);
	}

	public static int getPhoneStatus()
	{
		return SystemProperties.getInt(PHONE_STATUS, 0);
	}

	// ---------------INPUT----------------
	public static int getInput1Status()
	{
		// The four input getters differ only in their key, and each returns 0 when that input's
		// key is unset.
		return SystemProperties.getInt(INPUT1_STATUS, 0);
	}

	public static int getInput2Status()
	{
		return SystemProperties.getInt(INPUT2_STATUS, 0);
	}

	public static int getInput3Status()
	{
		return SystemProperties.getInt(INPUT3_STATUS, 0);
	}

	public static int getInput4Status()
	{
		return SystemProperties.getInt(INPUT4_STATUS, 0);
	}

	public static int getBootCompleted()
	{
		// Returns 1 after boot has finished and 0 before that, because the property is unset until
		// the system writes it.
		return SystemProperties.getInt(BOOT_COMPLETED, 0);
	}
}
