package com.oblenix.vehicle.TTS;

/**
 * 抽象出
 */

public interface TTS {

    //初始化语音朗读TTS
    void init();

    //播放文本
    void playText(String text);

    //销毁
    void destroy();

    //停止
    void stopSpeak();

    //检查是否正在播放中
    boolean isPlaying();

    //设置回调
    void setCallback(ICallBack callback);
}
