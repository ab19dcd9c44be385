/*
 * Sets up process-wide state once when the app starts. onCreate reads stored settings into static
 * fields of CommonUtils: the sound flag, the log and SD card paths, and how many logs to keep. It
 * starts the speech SDK, crash handling, screen density, skinning and the mail handlers. It then
 * trims old log files and recording folders. The cleanup methods read the static paths and counts
 * that onCreate sets just before them, so they must run after those assignments.
 */
package com.oblenix.vehicle.appliction;

import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.oblenix.vehicle.utils.CommonUtils;
import com.oblenix.vehicle.utils.CrashHandler;
import com.oblenix.vehicle.utils.Density;
import com.oblenix.vehicle.utils.DeviceUtils;
import com.oblenix.vehicle.utils.LogToFileUtils;
import com.oblenix.vehicle.utils.SPUtils;
import com.iflytek.cloud.SpeechUtility;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.activation.CommandMap;
import javax.activation.MailcapCommandMap;

import skin.support.SkinCompatManager;
import skin.support.app.SkinCardViewInflater;
import skin.support.constraint.app.SkinConstraintViewInflater;
import skin.support.design.app.SkinMaterialViewInflater;

/**
 * 全局的Application，初始化换肤、语音、日志清理等
 */
public class MyAppliction extends Application {
	/**
	 * Set partway through onCreate, so anything reading it before that line gets null.
	 */
	public static Context context;

	@Override
	public void onCreate() {
		// The stored value is cast to boolean, so the "IS_OFF_SOUND" key must hold a boolean; the
		// current static value is the default when the key is absent.
		CommonUtils.IS_OFF_SOUND = (boolean) SPUtils.get(MyAppliction.this, "IS_OFF_SOUND", CommonUtils.IS_OFF_SOUND);
		// When the flag is true, the speech SDK is set up here, before super.onCreate().
		if (CommonUtils.IS_OFF_SOUND) {
			initXunFei(MyAppliction.this);
		}
		super.onCreate();

		CrashHandler.getInstance().init(this);

		// 分辨率适配
		Density.setDensity(this, 1130);

		// 初始化换肤
		initSkin();

		Log.e("anke", "MyAppliction--->onCreate");
		Log.e("anke", "当前时间：" + CommonUtils.getCurrentTime());

		// Kept in a static field so code without its own Context can reach the application.
		context = this;
		SpeechUtility.createUtility(MyAppliction.this, "appid=YOUR_IFLYTEK_APP_ID");
		// 获取日志存放路径
		CommonUtils.Log_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
		// May come back empty, in which case only a log line is written and deleteRecorde is
		// skipped at the check below.
		CommonUtils.SD_PATH = DeviceUtils.getSDPath();
		if (TextUtils.isEmpty(CommonUtils.SD_PATH)) {
			LogToFileUtils.e("获取sd卡不存在");
		} else {
			LogToFileUtils.e("sd卡路径为->" + CommonUtils.SD_PATH);
		}
		// The number of log files to keep, 10 when never stored. It must be set before deleteLog,
		// which uses it as the cut-off.
		CommonUtils.Log_COUNT = (int) SPUtils.get(MyAppliction.this, "log_save_count", 10);
		deleteLog();

		if (!TextUtils.isEmpty(CommonUtils.SD_PATH)) {
			deleteRecorde();
		}

		initEmail();
	}

	/**
	 * 初始化讯飞语音工具类
	 * 
	 * @param context
	 */
	public static void initXunFei(Context context) {
		// 参数间使用“,”分隔。
		StringBuffer param = new StringBuffer();
		// The SDK parameter string is comma-separated key=value pairs; engine_mode is appended
		// after the appid.
		param.append("appid=" + "YOUR_XUNFEI_APP_ID");
		param.append(",");
		param.append("engine_mode=msc");
		SpeechUtility.createUtility(context, param.toString());
	}

	/**
	 * Registers mail content handlers for HTML, XML, plain text, multipart and message/rfc822 in
	 * the Activation framework's default command map. It then sets the current thread's context
	 * class loader to the loader of this class.
	 */
	private void initEmail() {
		// The cast assumes the default command map is a MailcapCommandMap; any other type throws
		// ClassCastException here.
		final MailcapCommandMap mailcap = (MailcapCommandMap) CommandMap.getDefaultCommandMap();

		mailcap.addMailcap("text/html;; x-java-content-handler=com.sun.mail.handlers.text_html");
		mailcap.addMailcap("text/xml;; x-java-content-handler=com.sun.mail.handlers.text_xml");
		mailcap.addMailcap("text/plain;; x-java-content-handler=com.sun.mail.handlers.text_plain");
		mailcap.addMailcap("multipart/*;; x-java-content-handler=com.sun.mail.handlers.multipart_mixed");
		mailcap.addMailcap("message/rfc822;; x-java-content-handler=com.sun.mail.handlers.message_rfc822");
		CommandMap.setDefaultCommandMap(mailcap);
		Thread.currentThread().setContextClassLoader(getClass().getClassLoader());
	}

	private void initSkin() {
		// Skinning runs without tying to an Activity and adds inflaters for Material,
		// ConstraintLayout and CardView views. It turns off status bar and window background
		// skinning, then loads the current skin.
		SkinCompatManager.withoutActivity(this)// 基础控件换肤初始化
				.addInflater(new SkinMaterialViewInflater())// material
															// design
															// 控件换肤初始化[可选]
				.addInflater(new SkinConstraintViewInflater())// ConstraintLayout
																// 控件换肤初始化[可选]
				.addInflater(new SkinCardViewInflater()).setSkinStatusBarColorEnable(false) // 关闭状态栏换肤，默认打开[可选]
				.setSkinWindowBackgroundEnable(false) // 关闭windowBackground换肤，默认打开[可选]
				.loadSkin();
	}

	/**
	 * 删除录音文件，保留排序后的前两个目录
	 */
	private void deleteRecorde() {
		// 录音sd卡,删除
		File recordSD = new File(CommonUtils.SD_PATH + "/ankeRecord");
		if (recordSD.exists()) {
			File[] sdFiles = recordSD.listFiles();
			// Runs only when the record folder has more than two entries. After
			// CommonUtils.sort(2, …), entries at index 0 and 1 are kept. With five folders,
			// indexes 2, 3 and 4 are emptied.
			if (sdFiles != null && sdFiles.length > 2) {
				sdFiles = CommonUtils.sort(2, sdFiles);
				for (int i = 0; i < sdFiles.length; i++) {
					if (i != 0 && i != 1) {
						File[] monthFiles = sdFiles[i].listFiles();
						// A folder's own delete is tried only after its last listed file. A folder
						// whose listing is empty or null is left in place.
						if (monthFiles != null && monthFiles.length > 0) {
							for (int j = 0; j < monthFiles.length; j++) {
								monthFiles[j].delete();
								if (j == monthFiles.length - 1) {
									sdFiles[i].delete();
								}
							}
						}
					}
				}
			}
		}

	}

	/**
	 * 删除日志文件，按时间排序后只保留 Log_COUNT 个
	 */
	private void deleteLog() {
		// 内部存储日志，删除
		File logFolder = new File(CommonUtils.Log_PATH + "/AnchorLog");
		if (logFolder.exists()) {
			File[] files = logFolder.listFiles();
			// Cleanup runs only when the file count exceeds Log_COUNT. With 12 files and a count
			// of 10, the two files sorted last are deleted.
			if (files != null && files.length > CommonUtils.Log_COUNT) {
				SimpleDateFormat sim = new SimpleDateFormat("yyyy-MM-dd");
				List<File> list = new ArrayList<File>(Arrays.asList(files));
				Collections.sort(list, new Comparator<File>() {
					@Override
					public int compare(File file, File newFile) {
						try {
							// A name containing "今天" sorts ahead of every dated name.
							if (file.getName().contains("今天")) {
								return -1;
							}

							if (newFile.getName().contains("今天")) {
								return 1;
							}
							// Names are parsed as yyyy-MM-dd after stripping ".txt". A later date
							// returns -1, so the list runs newest first; equal dates also return
							// -1.
							long currentMili = sim.parse(file.getName().replace(".txt", "")).getTime();
							long lastMili = sim.parse(newFile.getName().replace(".txt", "")).getTime();
							return (lastMili - currentMili <= 0) ? -1 : 1;
						} catch (ParseException e) {
							e.printStackTrace();
						}
						return 0;
					}
				});

				// Every file at index Log_COUNT or beyond in the sorted list is deleted; the first
				// Log_COUNT are kept.
				for (int i = 0; i < list.size(); i++) {
					if (i >= CommonUtils.Log_COUNT) {
						list.get(i).delete();
					}
				}

			}
		}
	}
}
