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

import dispatch.DispatchCentre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 1's link rules: a heartbeat when the link is idle, and a new link after the centre drops it. */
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
}
