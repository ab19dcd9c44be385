/*
 * Tests the navigation settings page, reached from the main screen through settings and the
 * password-protected parameter settings. The first test enters an agent address under rl_xsdd and
 * a map host under rl_gdnwys in the shared two-field dialog. It then checks the saved preferences,
 * CommonUtils.NAVI_AGENT_URL and, once a task is navigated to, the host held by AMap's
 * NaviSetting. The second test seeds the preferences and the URL directly and opens the page
 * alone. It checks that an address equal to the stored one, or one with an empty port, changes
 * nothing. tearDown clears NAVI_AGENT_URL because it is static and both tests set it.
 */
package com.oblenix.vehicle.activity;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.amap.api.navi.NaviSetting;
import com.oblenix.vehicle.AppHarness;
import com.oblenix.vehicle.R;
import com.oblenix.vehicle.utils.CommonUtils;
import com.oblenix.vehicle.utils.SPUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import dispatch.DispatchCentre;

import static com.oblenix.vehicle.activity.SettingsCentreTest.click;
import static com.oblenix.vehicle.activity.SettingsCentreTest.openSettings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The navigation-agent and map-host addresses, set from the parameter settings. */
@RunWith(RobolectricTestRunner.class)
public class NaviParaSettingsActivityTest {

    private final AppHarness h = new AppHarness();

    @After
    public void tearDown() {
        h.stop();
        // NAVI_AGENT_URL is static and outlives the activities, so it is reset here; otherwise the
        // next test would start with this test's value.
        CommonUtils.NAVI_AGENT_URL = null;
    }

    /** Enters ip and port in the address dialog (CommonUtils.initAllParaDialog) and confirms. */
    private static void enter(String ip, String port) {
        // Uses the latest dialog, so this must be called right after the click that opens the
        // address dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.cev_dialog_para1).findViewById(R.id.ed_content_edit_content)).setText(ip);
        ((EditText) dialog.findViewById(R.id.cev_dialog_para2).findViewById(R.id.ed_content_edit_content)).setText(port);
        // Both fields are filled before OK is clicked. The page's own checks then decide whether
        // anything is saved.
        dialog.findViewById(R.id.btn_para_all_ok).performClick();
    }

    /** The AMap host the app gave the navigation SDK (NaviSetting.setHost). */
    private static Object naviHost() throws Exception {
        // NaviSetting keeps the host in a private static field named host, read here by
        // reflection.
        Field host = NaviSetting.class.getDeclaredField("host");
        host.setAccessible(true);
        return host.get(null);
    }

    @Test
    public void agentAndMapHostsAreSavedAndUsedByNavigation() throws Exception {
        MainActivity a = h.start();
        assertTrue(h.online());
        SettingsActivity s = openSettings(a);
        click(s.findViewById(R.id.sv_Parameter));
        Dialog password = ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.ed_edittext_content)).setText("a");
        // With a entered, OK starts ParameterSettingsActivity; its intent is taken from the
        // settings activity's shadow.
        password.findViewById(R.id.btn_edit_ok).performClick();
        // Robolectric records started activities without launching them, so each next page is
        // built from the recorded intent and set up here.
        ParameterSettingsActivity p = Robolectric.buildActivity(ParameterSettingsActivity.class, shadowOf(s).getNextStartedActivity()).setup().get();
        click(p.findViewById(R.id.sv_navi_settings));
        Intent intent = shadowOf(p).getNextStartedActivity();
        assertEquals(NaviParaSettingsActivity.class.getName(), intent.getComponent().getClassName());
        NaviParaSettingsActivity n = Robolectric.buildActivity(NaviParaSettingsActivity.class, intent).setup().get();

        n.findViewById(R.id.rl_xsdd).performClick();
        enter("127.0.0.2", "8202");
        n.findViewById(R.id.rl_gdnwys).performClick();
        enter("127.0.0.1", String.valueOf(AppHarness.HTTP));

        assertEquals("127.0.0.2", SPUtils.get(a, "navi_ip", ""));
        assertEquals("8202", SPUtils.get(a, "navi_port", ""));
        // The address is saved as two preferences and also joined into the URL with a scheme and a
        // trailing slash.
        assertEquals("http://127.0.0.2:8202/", CommonUtils.NAVI_AGENT_URL);
        // Navigating to a task's scene, the navigator is given the map host.
        DispatchCentre.command("task");
        assertTrue(AppHarness.waitFor(() -> MainActivity.stateCode == 1, 10000));
        // In state 1, btn_map starts SingleRouteCalculateActivity. The page must be built and set
        // up before NaviSetting's host is checked.
        click(a.findViewById(R.id.btn_map));
        Intent navi = shadowOf(a).getNextStartedActivity();
        assertEquals(SingleRouteCalculateActivity.class.getName(), navi.getComponent().getClassName());
        Robolectric.buildActivity(SingleRouteCalculateActivity.class, navi).setup();
        assertEquals("127.0.0.1:" + AppHarness.HTTP, naviHost());
    }

    @Test
    public void anUnchangedOrIncompleteAgentAddressIsNotSaved() {
        // Seeded straight into the preferences, with the URL set to match, without starting the
        // main screen.
        SPUtils.put(RuntimeEnvironment.getApplication(), "navi_ip", "127.0.0.3");
        SPUtils.put(RuntimeEnvironment.getApplication(), "navi_port", "8203");
        CommonUtils.NAVI_AGENT_URL = "http://127.0.0.3:8203/";
        // Built with no intent. The dialog below shows that the page prefills from these
        // preferences.
        NaviParaSettingsActivity n = Robolectric.buildActivity(NaviParaSettingsActivity.class).setup().get();

        n.findViewById(R.id.rl_xsdd).performClick();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertEquals("127.0.0.3", ((EditText) shown.findViewById(R.id.cev_dialog_para1).findViewById(R.id.ed_content_edit_content)).getText().toString());
        enter("127.0.0.3", "8203");
        // Re-entering the same ip and port is refused with a toast.
        assertEquals("与之前参数一致", ShadowToast.getTextOfLatestToast());

        n.findViewById(R.id.rl_xsdd).performClick();
        enter("127.0.0.4", "");
        // With an empty port, the dialog is still showing after OK.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Neither attempt changed the preferences or the URL.
        assertEquals("127.0.0.3", SPUtils.get(n, "navi_ip", ""));
        assertEquals("8203", SPUtils.get(n, "navi_port", ""));
        assertEquals("http://127.0.0.3:8203/", CommonUtils.NAVI_AGENT_URL);
    }
}
