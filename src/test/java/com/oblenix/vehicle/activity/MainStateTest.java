package com.oblenix.vehicle.activity;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.oblenix.vehicle.AppHarness;
import com.oblenix.vehicle.CentreLog;
import com.oblenix.vehicle.R;
import com.oblenix.vehicle.utils.SPUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import dispatch.DispatchCentre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 4: ll_next_state walks a task through the TZAmbulanceState order to its end; each press
 * sends RequestUpdateState with the next code and the position, each reply moves the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MainStateTest {

    private final AppHarness h = new AppHarness();

    @After
    public void tearDown() {
        h.stop();
        AppHarness.forget();
    }

    private static String text(MainActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The dialog on screen that holds the view id, or null. */
    private static Dialog dialogWith(int id) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                return dialog;
            }
        }
        return null;
    }

    /** Presses ll_next_state; the centre must hear the next code with the position, and the screen show the label after it. */
    private static void next(MainActivity a, int code, String nextLabel) throws Exception {
        int before = CentreLog.heard("RequestUpdateState").size();
        a.findViewById(R.id.ll_next_state).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("state " + code, AppHarness.waitFor(() -> CentreLog.heard("RequestUpdateState").size() > before
                && MainActivity.stateCode == code && CentreLog.sent("ResponseUpdateState").size() > before, 10000));
        AppHarness.run(300);
        JsonObject update = CentreLog.lastJson("RequestUpdateState");
        assertEquals(code, update.get("StateCode").getAsInt());
        assertEquals(MainActivity.taskOrder, update.get("TaskOrder").getAsInt());
        // The fix (WGS-84 30.2741, 120.1551), within the datum shift of AMap's coordinates.
        assertEquals(30.2741, update.get("Lat").getAsDouble(), 0.01);
        assertEquals(120.1551, update.get("Lng").getAsDouble(), 0.01);
        if (nextLabel != null) {
            assertEquals(nextLabel, text(a, R.id.tv_next_state));
        }
    }

    @Test
    public void nextStateWalksTheTaskToItsEnd() throws Exception {
        CentreLog.install();
        // The crew's own setting: no pause between presses of the next-state button.
        SPUtils.put(RuntimeEnvironment.getApplication(), "NEXT_INTERVAL", 0);
        MainActivity a = h.start();
        assertTrue(h.online());
        assertTrue(CentreLog.awaitSync());
        DispatchCentre.command("task");
        assertTrue(AppHarness.waitFor(() -> MainActivity.stateCode == 1 && "出车".equals(text(a, R.id.tv_next_state)), 10000));

        next(a, 2, "到达现场");
        // In state 3 the next one, 见到病人 (101), is passed over: 病人上车 (4) is next.
        next(a, 3, "病人上车");

        // State 3 goes through the first-report form (PermitReport 2): a hospital, then submit.
        a.findViewById(R.id.ll_next_state).performClick();
        assertTrue(AppHarness.waitFor(() -> dialogWith(R.id.lv_notify_hospitals) != null
                && ((ListView) dialogWith(R.id.lv_notify_hospitals).findViewById(R.id.lv_notify_hospitals)).getAdapter() != null, 10000));
        Dialog report = dialogWith(R.id.lv_notify_hospitals);
        ((ListView) report.findViewById(R.id.lv_notify_hospitals)).performItemClick(null, 0, 0);
        int before = CentreLog.heard("RequestUpdateState").size();
        report.findViewById(R.id.btn_noti_ok).performClick();
        assertTrue(AppHarness.waitFor(() -> CentreLog.heard("RequestUpdateState").size() > before && MainActivity.stateCode == 4, 10000));
        assertEquals(4, CentreLog.lastJson("RequestUpdateState").get("StateCode").getAsInt());
        assertTrue(AppHarness.waitFor(() -> "到达医院".equals(text(a, R.id.tv_next_state)), 5000));

        next(a, 5, "完成任务");
        next(a, 6, "待命");
        next(a, 7, null);

        // The task is over: standby, no order on screen, the centre has the vehicle in 7, nothing cached.
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_no_order).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_order).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_next_state).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_next_state).getVisibility());
        assertTrue(DispatchCentre.command("status").contains("state 7,"));
        assertEquals("", SPUtils.get(a, "cache_next_state", ""));
    }

    @Test
    public void naviModel3HospitalPickersDropTheirPlacesWhenASearchFindsNone() throws Exception {
        CentreLog.install();
        AppHarness.centreWith("NaviModel", 3);
        MainActivity a = h.start();
        assertTrue(h.online());
        DispatchCentre.command("task");
        assertTrue(AppHarness.waitFor(() -> MainActivity.stateCode == 1, 10000));
        DispatchCentre.command("state 4");
        assertTrue(AppHarness.waitFor(() -> MainActivity.stateCode == 4, 10000));
        // Both pickers of state 4 (btn_map's and btn_navi's), each opened on the saved choice 网络.
        for (int button : new int[]{R.id.btn_map, R.id.btn_navi}) {
            SPUtils.put(a, "hosp_type_search", "网络");
            a.findViewById(button).performClick();
            Dialog hospitals = dialogWith(R.id.lv_dialog_hospital);
            ListView list = hospitals.findViewById(R.id.lv_dialog_hospital);
            EditText search = hospitals.findViewById(R.id.ed_hospital_serach);
            search.setText("杭州市中医");
            assertTrue(AppHarness.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1, 5000));
            search.setText("无此地");
            assertTrue(AppHarness.waitFor(() -> list.getAdapter() == null, 5000));
            hospitals.findViewById(R.id.btn_hospital_cancel).performClick();
        }
    }
}
