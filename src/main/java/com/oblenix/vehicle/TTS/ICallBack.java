package com.oblenix.vehicle.TTS;

/**
 * 定义TTS回调CALL
 */

public interface ICallBack {

    //播报完成
    void onCompleted(int i);
}
