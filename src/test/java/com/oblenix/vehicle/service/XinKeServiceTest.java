package com.oblenix.vehicle.service;

import com.oblenix.vehicle.AppHarness;
import com.oblenix.vehicle.activity.MainActivity;
import com.oblenix.vehicle.utils.CommonUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.List;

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

    /**
     * CentreLog (what the dispatch-centre stand-in heard) is package-private in the activity
     * package; it is called here through reflection.
     */
    private static Object centreLog(String name, Class<?>[] types, Object... args) throws Exception {
        Method method = Class.forName("com.oblenix.vehicle.activity.CentreLog").getDeclaredMethod(name, types);
        method.setAccessible(true);
        return method.invoke(null, args);
    }

    @SuppressWarnings("unchecked")
    private static int gpsHeard() throws Exception {
        return ((List<String>) centreLog("heard", new Class<?>[]{String.class}, "ResquestUpLoadGPSInfo")).size();
    }

    @Test
    public void ignitionOffArmsTheDelayedShutdownAndIgnitionOnWakesAndResumes() throws Exception {
        centreLog("install", new Class<?>[0]);
        h.start();
        assertTrue(h.online());
        assertTrue((Boolean) centreLog("awaitSync", new Class<?>[0]));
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
