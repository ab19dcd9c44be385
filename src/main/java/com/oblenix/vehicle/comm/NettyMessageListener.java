/*
 * Callback for Netty data carrying only the int type and text.
 */
package com.oblenix.vehicle.comm;

/**
 * @Description:Netty数据回调
 */
public interface NettyMessageListener {
    void onMessage(int type, String msg);
}
