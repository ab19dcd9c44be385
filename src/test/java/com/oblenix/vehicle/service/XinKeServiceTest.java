package com.oblenix.vehicle.service;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.ixledor.action.ShellAction;
import com.oblenix.vehicle.activity.MainActivity;
import com.oblenix.vehicle.utils.CommonUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shell.ShellService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class XinKeServiceTest {

    @After
    public void tearDown() {
        XinKeService.iShellService = null;
        CommonUtils.IS_ON_FIRE = true;
    }

    @Test
    public void accOffFromTheShellArmsTheShutdownAndAccOnWakes() throws Exception {
        // The vehicle's shell service, bound for the same Intent XinKeService builds.
        ShellService shell = new ShellService();
        Intent shellIntent = new Intent(ShellAction.AIDL_ACTION);
        shellIntent.setPackage(XinKeService.SHELL_PACKAGE);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                shellIntent, new ComponentName(XinKeService.SHELL_PACKAGE, ShellService.class.getName()), shell);

        Robolectric.buildActivity(MainActivity.class).setup();
        // Robolectric only records startService; the started XinKeService is created here.
        Robolectric.buildService(XinKeService.class).create();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(XinKeService.iShellService);
        assertNotNull(shell.getListener());

        shell.accOff();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(CommonUtils.IS_ON_FIRE);
        assertTrue(shell.isShutDownArmed());
        assertTrue(shell.isSleeping());

        shell.accOn();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(CommonUtils.IS_ON_FIRE);
        assertFalse(shell.isShutDownArmed());
        assertFalse(shell.isSleeping());
        assertEquals(0, shell.getWakelockMs());
    }
}
