/*
 * Keeps one TCP connection to a configured host and port on a single Netty thread, sending UTF-8
 * text and cutting received text at "@" into frames. All state is static: setConfig should come
 * before connectTCP, which replaces any earlier link, and sendMsg writes on whatever channel is
 * currently active. Each connection gets its own ClientHandler, whose silent and noReconnect flags
 * let a replaced or deliberately closed link go quiet. Received text flows from ClientHandler to
 * FrameListener, which joins pieces through CommonUtils' shared buffer before the caller's
 * listener gets whole frames.
 */
package com.oblenix.vehicle.comm;

import com.oblenix.vehicle.utils.CommonUtils;
import com.oblenix.vehicle.utils.LogToFileUtils;

import java.util.concurrent.TimeUnit;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.string.StringDecoder;
import io.netty.handler.codec.string.StringEncoder;
import io.netty.handler.timeout.IdleStateEvent;
import io.netty.handler.timeout.IdleStateHandler;
import io.netty.util.CharsetUtil;
import io.netty.util.concurrent.DefaultThreadFactory;

/**
 * 长连接: one TCP link to the dispatch centre. Frames are TotalMessage JSON texts, each ended by
 * "@". The listener hears, on Netty's thread: 0 link failed or closed (the reason), 1 connected,
 * 2 one whole frame (its JSON text), 3 nothing read for READER_IDLE_SECONDS (time for a
 * heartbeat), 4 the link dropped and a reconnect is wanted (setConfig's first argument).
 */
public class NettyManager {

    /**
     * Seconds without any read before IdleStateHandler fires the event reported as 3.
     */
    private static final int READER_IDLE_SECONDS = 10;
    /**
     * A connect attempt running longer than this fails and is reported as 0.
     */
    private static final int CONNECT_TIMEOUT_MILLIS = 5000;
    private static final String END = "@";

    /**
     * Defaults to true, so until setConfig says otherwise a dropped link asks for a reconnect.
     */
    private static boolean isReconnect = true;
    private static String host;
    private static int port;
    private static EventLoopGroup group;
    /**
     * volatile because channelActive sets it on the Netty thread while sendMsg reads it on the
     * caller's thread.
     */
    private static volatile Channel channel;
    /**
     * Handler of the latest connectTCP call; connectTCP and closeTCP reach the live link's flags
     * through it.
     */
    private static volatile ClientHandler current;

    /**
     * @param reconnect true: report 4 when an open link drops
     */
    public static void setConfig(boolean reconnect, String host, int port) {
        NettyManager.isReconnect = reconnect;
        NettyManager.host = host;
        NettyManager.port = port;
    }

    /**
     * Opens the link to the configured host and port. A link still open is closed first without
     * a report, so only the new link speaks to the listener.
     */
    public static synchronized void connectTCP(final NettyMessageListener listener) {
        // Mute the old handler before closing its channel, so its channelInactive sends neither 0
        // nor 4 to the new listener.
        if (current != null) {
            current.silent = true;
        }
        if (channel != null) {
            channel.close();
            channel = null;
        }
        if (group == null) {
            // One thread with daemon threads, so the loop does not keep the process alive; the
            // group is made once and reused by later connects.
            group = new NioEventLoopGroup(1, new DefaultThreadFactory("netty-tcp", true));
        }
        final ClientHandler handler = new ClientHandler(new FrameListener(listener));
        current = handler;
        Bootstrap bootstrap = new Bootstrap()
                .group(group)
                .channel(NioSocketChannel.class)
                .option(ChannelOption.TCP_NODELAY, true)
                .option(ChannelOption.SO_KEEPALIVE, true)
                .option(ChannelOption.CONNECT_TIMEOUT_MILLIS, CONNECT_TIMEOUT_MILLIS)
                .handler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) {
                        // Order matters: idle detection sees raw reads, the decoder turns bytes
                        // into a String before the handler, and the encoder lets writeAndFlush
                        // take a String.
                        ch.pipeline().addLast(new IdleStateHandler(READER_IDLE_SECONDS, 0, 0, TimeUnit.SECONDS));
                        ch.pipeline().addLast(new StringDecoder(CharsetUtil.UTF_8));
                        ch.pipeline().addLast(new StringEncoder(CharsetUtil.UTF_8));
                        ch.pipeline().addLast(handler);
                    }
                });
        try {
            bootstrap.connect(host, port).addListener(new ChannelFutureListener() {
                @Override
                public void operationComplete(ChannelFuture future) {
                    // A failed attempt whose handler has since been replaced stays quiet.
                    if (!future.isSuccess() && !handler.silent) {
                        Throwable cause = future.cause();
                        listener.onMessage(0, "连接失败:" + (cause == null ? "" : cause.getMessage()));
                    }
                }
            });
        } catch (Exception e) {
            // Catches errors thrown before the connect future exists; later failures arrive
            // through the listener above.
            listener.onMessage(0, "连接失败:" + e.getMessage());
        }
    }

    /**
     * @param addEnd true: the frame end "@" is appended
     */
    public static void sendMsg(String json, boolean addEnd) {
        // Read the volatile field once so the null check, the active check and the write all use
        // the same channel.
        Channel ch = channel;
        if (ch == null || !ch.isActive()) {
            LogToFileUtils.e("TCP未连接，发送失败");
            return;
        }
        ch.writeAndFlush(addEnd ? json + END : json);
    }

    /**
     * Closes the link. The listener hears 0, and no 4.
     */
    public static synchronized void closeTCP() {
        // noReconnect drops only the 4; channelInactive still reports 0.
        if (current != null) {
            current.noReconnect = true;
        }
        if (channel != null) {
            channel.close();
            channel = null;
        }
    }

    /**
     * Turns the handler's reports into the listener's states; type 2 pieces are joined into
     * whole frames through CommonUtils.dealWith.
     */
    private static class FrameListener implements MessageListener {
        private final NettyMessageListener listener;

        FrameListener(NettyMessageListener listener) {
            this.listener = listener;
        }

        @Override
        public void onMessage(ChannelHandlerContext context, int type, String msg) {
            // Only text reads need framing; states 0, 1, 3 and 4 pass straight through without the
            // context.
            if (type != 2) {
                listener.onMessage(type, msg);
                return;
            }
            // For "A@B@C", dealWith gets "A@" then "B@", each followed by a 2 carrying
            // CommonUtils.result, and "C" goes to dealWith with no report.
            String rest = msg;
            int index;
            while ((index = rest.indexOf(END)) >= 0) {
                CommonUtils.dealWith(rest.substring(0, index + 1));
                // Relies on dealWith leaving the joined frame's text in the static
                // CommonUtils.result.
                listener.onMessage(2, CommonUtils.result);
                rest = rest.substring(index + 1);
            }
            if (rest.length() > 0) {
                CommonUtils.dealWith(rest);
            }
        }
    }

    /**
     * Reports to the MessageListener: 1 active, 2 text read, 3 reader idle, 0 then (when wanted)
     * 4 on close.
     */
    private static class ClientHandler extends SimpleChannelInboundHandler<String> {
        private final MessageListener listener;
        /**
         * Set by connectTCP when a newer link replaces this one; it mutes every report.
         */
        volatile boolean silent = false;
        /**
         * Set by closeTCP; it suppresses only the reconnect request 4.
         */
        volatile boolean noReconnect = false;
        /**
         * exceptionCaught overwrites this, so the 0 sent on close then carries the error text.
         */
        private String reason = "连接关闭";

        ClientHandler(MessageListener listener) {
            this.listener = listener;
        }

        @Override
        public void channelActive(ChannelHandlerContext ctx) throws Exception {
            super.channelActive(ctx);
            // A connect that completes after being replaced is closed at once and never becomes
            // the shared channel.
            if (silent) {
                ctx.close();
                return;
            }
            // Only from here on can sendMsg write; before this, sends are logged and dropped.
            channel = ctx.channel();
            // 新的连接从空的缓存开始拼帧
            CommonUtils.temp = "";
            listener.onMessage(ctx, 1, "连接成功");
        }

        @Override
        protected void channelRead0(ChannelHandlerContext ctx, String msg) {
            if (!silent) {
                listener.onMessage(ctx, 2, msg);
            }
        }

        @Override
        public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
            // With writer and all-idle times set to 0, only reader-idle events occur, so any
            // IdleStateEvent means 3.
            if (evt instanceof IdleStateEvent) {
                if (!silent) {
                    listener.onMessage(ctx, 3, "");
                }
            } else {
                super.userEventTriggered(ctx, evt);
            }
        }

        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
            // Closing leads to channelInactive, which reports this reason as 0.
            reason = "连接异常:" + cause.getMessage();
            ctx.close();
        }

        @Override
        public void channelInactive(ChannelHandlerContext ctx) throws Exception {
            super.channelInactive(ctx);
            // Clear the shared field only if it still points at this link, so a newer connection's
            // channel is not wiped.
            if (channel == ctx.channel()) {
                channel = null;
            }
            if (silent) {
                return;
            }
            listener.onMessage(ctx, 0, reason);
            // A 4 needs both isReconnect from setConfig and no closeTCP on this handler.
            if (isReconnect && !noReconnect) {
                listener.onMessage(ctx, 4, "重连");
            }
        }
    }
}
