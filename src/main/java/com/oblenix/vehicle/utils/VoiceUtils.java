/*
 * Speaks text aloud with the iFlytek SpeechSynthesizer, which is configured to use voice resources
 * bundled in assets. word2Sound calls init first, which creates and configures the shared mTts
 * only while it is null. word2Sound then starts speaking and shows a toast when the returned start
 * code is not 0.
 */
package com.oblenix.vehicle.utils;

import android.os.Bundle;

import com.oblenix.vehicle.appliction.MyAppliction;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.iflytek.cloud.util.ResourceUtil;

/**
 * 语音播报类
 */
public class VoiceUtils {
	public static SpeechSynthesizer mTts;
	/**
	 * 将词语转成语音
	 *
	 * @param word 要播报的文字
	 */
	public static void word2Sound(String word) {
		init();
			// The code only covers starting playback; with a null listener passed here, nothing
			// reports how playback ends.
			int code = mTts.startSpeaking(word, null);
			// 0: 成功, 21001: 语音组件未安装
			if (code != 0) {
				if (code == 21001) {
					ToastUtils.showShortToast("语音组件未安装");
				} else {
					ToastUtils.showShortToast("语音合成失败,错误码: " + code);
				}
			}
	}
	
	public static void init(){
		if (null == mTts) {
			// 创建合成对象
			mTts = SpeechSynthesizer.createSynthesizer(MyAppliction.context, null);
			// 清空参数
			mTts.setParameter("params", null);
			// Clearing params first drops earlier settings, so only the values set below apply.
			mTts.setParameter("engine_type", "purextts");
			// 设置合成资源路径
			mTts.setParameter("tts_res_path", getResourcePath());
			// 设置音色
			mTts.setParameter("voice_name", "xiaoyan");
			// 设置语速 0~100
			mTts.setParameter("speed", "50");
			// 设置音调 0~100
			mTts.setParameter("pitch", "50");
			// 设置音量 0~100
			mTts.setParameter("volume", "100");
			// Stream type 3 is Android's AudioManager.STREAM_MUSIC; request_audio_focus asks for
			// audio focus while speaking.
			mTts.setParameter("stream_type", "3");
			mTts.setParameter("request_audio_focus", "true");
		}
	}
	
	private static String getResourcePath() {
		// Joins two asset paths with a semicolon: the common resource first, then the xiaoyan
		// voice file, which names the same voice as voice_name in init.
		StringBuffer tempBuffer = new StringBuffer();
		// 合成通用资源
		tempBuffer.append(ResourceUtil
				.generateResourcePath(MyAppliction.context, ResourceUtil.RESOURCE_TYPE.assets,
						"xtts" + "/common.jet"));
		tempBuffer.append(";");
		// 发音人资源
		tempBuffer.append(ResourceUtil.generateResourcePath(MyAppliction.context,
				ResourceUtil.RESOURCE_TYPE.assets, "xtts" + "/"
						+ "xiaoyan" + ".jet"));
		return tempBuffer.toString();
	} 
	
	private static SynthesizerListener mSynListener = new SynthesizerListener() {
		@Override
		public void onSpeakBegin() {
		}
		@Override
		public void onSpeakPaused() {
		}
		@Override  
		public void onSpeakResumed() {
		}
		@Override
		public void onBufferProgress(int percent, int beginPos,
									 int endPos, String info) {
		}
		@Override
		public void onSpeakProgress(int percent, int beginPos, int endPos) {
		}
		@Override
		public void onCompleted(SpeechError error) {
		}
		@Override
		public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
		}
	};
}
