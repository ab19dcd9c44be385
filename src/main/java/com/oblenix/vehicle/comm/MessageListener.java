/*
 * Callback for read data, with the Netty channel context, type and text.
 */
package com.oblenix.vehicle.comm;

import io.netty.channel.ChannelHandlerContext;

/**
 * 读回来的数据回调
 *
 */
public interface MessageListener  {
    void onMessage(ChannelHandlerContext context, int type, String msg);
}
