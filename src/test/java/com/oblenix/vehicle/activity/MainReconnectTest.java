package com.oblenix.vehicle.activity;

import android.view.View;

import com.oblenix.vehicle.AppHarness;
import com.oblenix.vehicle.CentreLog;
import com.oblenix.vehicle.R;
import com.oblenix.vehicle.utils.CommonUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import dispatch.DispatchCentre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 1's link rules: a heartbeat when the link is idle, a new link after the centre drops it, and
 * after two heartbeats that nothing answers.
 */
@RunWith(RobolectricTestRunner.class)
public class MainReconnectTest {

    private final AppHarness h = new AppHarness();

    @After
    public void tearDown() {
        h.stop();
    }

    @Test
    public void answersIdleWithHeartbeatsAndLinksAgainAfterTheCentreDropsIt() throws Exception {
        CentreLog.install();
        MainActivity a = h.start();
        assertTrue(h.online());
        View online = a.findViewById(R.id.rl_online_indicator);
        View offline = a.findViewById(R.id.rl_off_line_indicator);

        // Nothing read for a while: the app sends RequestHeartbeat, the centre answers.
        assertTrue(AppHarness.waitFor(() -> !CentreLog.heard("RequestHeartbeat").isEmpty(), 20000));

        // The centre closes the link: the app links again at once and is authorized anew.
        DispatchCentre.command("drop");
        assertTrue(AppHarness.waitFor(() -> CentreLog.heard("RequestAuthorizedAndBaseMsg").size() == 2
                && CentreLog.heard("RequestSyncState").size() == 2, 15000));
        assertTrue(CommonUtils.ON_LINE);

        // The centre goes away: offline indicator; it comes back: online again, settings and state anew.
        DispatchCentre.stop();
        assertTrue(AppHarness.waitFor(() -> offline.getVisibility() == View.VISIBLE, 5000));
        assertEquals(View.GONE, online.getVisibility());
        DispatchCentre.start(AppHarness.TCP, AppHarness.HTTP);
        assertTrue(AppHarness.waitFor(() -> online.getVisibility() == View.VISIBLE
                && CentreLog.heard("RequestSyncState").size() == 3, 20000));
        assertEquals(View.GONE, offline.getVisibility());
    }

    @Test
    public void aCentreThatFallsSilentGetsTwoHeartbeatsThenANewLink() throws Exception {
        h.start();
        assertTrue(h.online());
        // A centre that takes the link and never answers: the app's next link goes to it.
        ServerSocket silent = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        StringBuffer heard = new StringBuffer();
        AtomicInteger links = new AtomicInteger();
        Thread centre = new Thread(() -> {
            try {
                InputStream in = silent.accept().getInputStream();
                links.incrementAndGet();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    heard.append(new String(buffer, 0, n, StandardCharsets.UTF_8));
                }
                silent.accept();
                links.incrementAndGet();
            } catch (IOException e) {
                // closed
            }
        });
        centre.setDaemon(true);
        centre.start();
        try {
            CommonUtils.TCP = String.valueOf(silent.getLocalPort());
            DispatchCentre.command("drop");
            assertTrue(AppHarness.waitFor(() -> links.get() == 1, 15000));
            // Idle, a heartbeat; still nothing, a second; nothing again: the link is closed and made anew.
            assertTrue(AppHarness.waitFor(() -> links.get() == 2, 60000));
            assertEquals(2, heard.toString().split("\"MsgType\":\"RequestHeartbeat\"", -1).length - 1);
        } finally {
            CommonUtils.TCP = String.valueOf(AppHarness.TCP);
            silent.close();
        }
    }
}
