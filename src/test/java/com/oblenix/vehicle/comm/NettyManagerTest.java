/*
 * Checks NettyManager's framing and listener callbacks against a loopback ServerSocket that plays
 * the centre. Frames end with '@': the tests write split and combined frames from the server side
 * and expect each complete frame exactly once, without its '@', as a type-2 message. Type 1
 * arrives on connect and type 0 on close; after the peer closes, a type 4 follows, and nothing
 * further comes after closeTCP or a refused connect. heard queues callbacks from NettyManager's
 * threads so next() can wait for them in order.
 */
package com.oblenix.vehicle.comm;

import android.app.Application;

import com.oblenix.vehicle.utils.CommonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * NettyManager against a plain local server socket: "@"-ended frames, and the states the
 * listener hears on connect and close. (A plain Application: only the link is under test.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NettyManagerTest {

    private ServerSocket server;
    private Socket peer;
    /**
     * Thread-safe because callbacks come from outside the test thread. Each entry has the form
     * "type:msg".
     */
    private final BlockingQueue<String> heard = new LinkedBlockingQueue<>();

    private final NettyMessageListener listener = new NettyMessageListener() {
        @Override
        public void onMessage(int type, String msg) {
            heard.add(type + ":" + msg);
        }
    };

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port on loopback. The 5-second accept timeout stops
        // a connect that never arrives from hanging the test.
        server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        server.setSoTimeout(5000);
        // The configuration is static, so each test points it at its own server's port.
        NettyManager.setConfig(true, "127.0.0.1", server.getLocalPort());
    }

    @After
    public void tearDown() throws Exception {
        // Closes the manager before the sockets, then clears CommonUtils.temp and result, shared
        // statics that would otherwise carry into the next test.
        NettyManager.closeTCP();
        if (peer != null) {
            peer.close();
        }
        server.close();
        CommonUtils.temp = "";
        CommonUtils.result = "";
    }

    private String next() throws InterruptedException {
        // Waits up to 5 seconds; a missing callback fails with "no callback" instead of returning
        // null.
        String event = heard.poll(5, TimeUnit.SECONDS);
        assertNotNull("no callback", event);
        return event;
    }

    private void connect() throws Exception {
        NettyManager.connectTCP(listener);
        // Blocks until NettyManager's connection arrives, or throws when the 5-second timeout runs
        // out.
        peer = server.accept();
        // Turns off Nagle's delay so each write goes out promptly on its own.
        peer.setTcpNoDelay(true);
        assertTrue(next().startsWith("1:"));
    }

    private void write(String text) throws Exception {
        OutputStream out = peer.getOutputStream();
        out.write(text.getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    @Test
    public void aFrameSplitAcrossReadsArrivesWhole() throws Exception {
        connect();
        write("{\"MsgType\":\"Response");
        // The pause makes the two halves arrive as separate reads.
        Thread.sleep(300);
        write("Heartbeat\",\"Sign\":1}@");

        assertEquals("2:{\"MsgType\":\"ResponseHeartbeat\",\"Sign\":1}", next());
    }

    @Test
    public void twoFramesInOneReadArriveOneByOne() throws Exception {
        connect();
        // Two whole frames plus the start of a third in one write; the third frame can only be
        // delivered after its tail arrives in the next write.
        write("{\"MsgType\":\"A\"}@{\"MsgType\":\"B\"}@{\"MsgType\"");
        assertEquals("2:{\"MsgType\":\"A\"}", next());
        assertEquals("2:{\"MsgType\":\"B\"}", next());

        write(":\"C\"}@");
        assertEquals("2:{\"MsgType\":\"C\"}", next());
    }

    @Test
    public void sendMsgEndsTheFrameWithAt() throws Exception {
        connect();
        NettyManager.sendMsg("{\"MsgType\":\"RequestHeartbeat\"}", true);

        InputStream in = peer.getInputStream();
        peer.setSoTimeout(5000);
        ByteArrayOutputStream got = new ByteArrayOutputStream();
        int b;
        // Reads byte by byte up to the first '@', so a frame sent without its terminator fails the
        // read when the 5-second timeout runs out.
        while ((b = in.read()) != '@') {
            got.write(b);
        }
        assertEquals("{\"MsgType\":\"RequestHeartbeat\"}", new String(got.toByteArray(), StandardCharsets.UTF_8));
    }

    @Test
    public void theCentreClosingTheLinkGivesClosedThenReconnect() throws Exception {
        connect();
        peer.close();

        assertTrue(next().startsWith("0:"));
        // After the closed state, type 4 signals the reconnect.
        assertTrue(next().startsWith("4:"));
    }

    @Test
    public void closeTcpGivesClosedAndNoReconnect() throws Exception {
        connect();
        NettyManager.closeTCP();

        assertTrue(next().startsWith("0:"));
        // No second callback within a second: closing by hand does not lead to a reconnect.
        assertNull(heard.poll(1, TimeUnit.SECONDS));
    }

    @Test
    public void aRefusedConnectionGivesFailed() throws Exception {
        int port = server.getLocalPort();
        // Closing the server frees the port, so the connect is refused.
        server.close();
        NettyManager.setConfig(true, "127.0.0.1", port);
        NettyManager.connectTCP(listener);

        assertTrue(next().startsWith("0:"));
        assertNull(heard.poll(1, TimeUnit.SECONDS));
        // A fresh server gives tearDown a socket to close.
        server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
    }
}
