package com.oblenix.vehicle.service;

import com.oblenix.vehicle.AppHarness;
import com.oblenix.vehicle.CentreLog;
import com.oblenix.vehicle.activity.MainActivity;
import com.oblenix.vehicle.utils.CommonUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dispatch.DispatchCentre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Job 8: ignition off from the vehicle's shell service, in a task: the position is reported once,
 * the periodic uploads stop, the delayed shutdown is armed (STATE_USE minutes), the wake time set
 * (TaskInterval) and the vehicle put to sleep; ignition on cancels both, wakes it, and the uploads
 * resume.
 */
@RunWith(RobolectricTestRunner.class)
public class XinKeServiceTest {

    private final AppHarness h = new AppHarness();

    @After
    public void tearDown() {
        h.stop();
    }

    private static int gpsHeard() {
        return CentreLog.heard("ResquestUpLoadGPSInfo").size();
    }

    @Test
    public void ignitionOffArmsTheDelayedShutdownAndIgnitionOnWakesAndResumes() throws Exception {
        CentreLog.install();
        h.start();
        assertTrue(h.online());
        assertTrue(CentreLog.awaitSync());
        DispatchCentre.command("task");
        assertTrue(AppHarness.waitFor(() -> MainActivity.stateCode == 1 && gpsHeard() > 0, 15000));

        int before = gpsHeard();
        h.shell.accOff();
        AppHarness.run(200);
        assertFalse(CommonUtils.IS_ON_FIRE);
        assertTrue(h.shell.isShutDownArmed());
        assertEquals(480 * 60 * 1000, h.shell.getShutDownMs());
        assertEquals(5000, h.shell.getWakelockMs());
        assertTrue(h.shell.isSleeping());
        // The position once, then no more uploads while the ignition is off.
        assertTrue(AppHarness.waitFor(() -> gpsHeard() == before + 1, 5000));
        AppHarness.run(7000);
        assertEquals(before + 1, gpsHeard());

        h.shell.accOn();
        AppHarness.run(200);
        assertTrue(CommonUtils.IS_ON_FIRE);
        assertFalse(h.shell.isShutDownArmed());
        assertEquals(0, h.shell.getWakelockMs());
        assertFalse(h.shell.isSleeping());
        assertTrue(AppHarness.waitFor(() -> gpsHeard() >= before + 2, 8000));
    }
}
