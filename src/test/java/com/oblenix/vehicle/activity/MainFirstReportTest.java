package com.oblenix.vehicle.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.oblenix.vehicle.AppHarness;
import com.oblenix.vehicle.CentreLog;
import com.oblenix.vehicle.R;
import com.oblenix.vehicle.adapter.HospitalChuBaoAdapter;
import com.oblenix.vehicle.bean.ResGzHospitalInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import dispatch.DispatchCentre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 15: in state 3, with the centre's PermitReport (IS_USE_CHUBAO) at 2, the next-state button
 * opens the first-report form; its hospitals come from the report URL (RqstHospital), the submit
 * sends RequestUpLoadReport and RqstSendTold, and the report server's "0" moves the task on.
 */
@RunWith(RobolectricTestRunner.class)
public class MainFirstReportTest {

    private final AppHarness h = new AppHarness();
    private MainActivity a;

    @Before
    public void setUp() throws Exception {
        CentreLog.install();
        // A fresh centre for each test: it forgets the vehicle's state of the test before.
        DispatchCentre.start(AppHarness.TCP, AppHarness.HTTP);
        a = h.start();
        assertTrue(h.online());
        assertTrue(CentreLog.awaitSync());
        DispatchCentre.command("task");
        assertTrue(AppHarness.waitFor(() -> MainActivity.stateCode == 1, 10000));
        DispatchCentre.command("state 3");
        assertTrue(AppHarness.waitFor(() -> MainActivity.stateCode == 3, 10000));
    }

    @After
    public void tearDown() {
        h.stop();
        AppHarness.forget();
    }

    /** Presses ll_next_state and returns the first-report form once both hospital lists came. */
    private Dialog openForm() throws Exception {
        a.findViewById(R.id.ll_next_state).performClick();
        Dialog form = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(R.id.btn_noti_ok) != null) {
                form = dialog;
            }
        }
        assertNotNull(form);
        ListView suggested = form.findViewById(R.id.lv_notify_hospitals);
        ListView all = form.findViewById(R.id.lv_notify_hospitalall);
        assertTrue(AppHarness.waitFor(() -> suggested.getAdapter() != null && all.getAdapter() != null, 10000));
        return form;
    }

    @Test
    public void firstReportIsSentAndTheTaskMovesOn() throws Exception {
        Dialog form = openForm();
        ListView suggested = form.findViewById(R.id.lv_notify_hospitals);
        shadowOf(suggested).performItemClick(0);
        String hospital = ((TextView) form.findViewById(R.id.tv_notify_hospital)).getText().toString();
        String code = ((TextView) form.findViewById(R.id.tv_notify_hospital_bianma)).getText().toString();
        // centre.json's hospitals for 卒中 (disease 2): 市人民医院 and 市中医院.
        assertTrue(code.equals("H01") || code.equals("H02"));

        form.findViewById(R.id.btn_noti_ok).performClick();
        // 见到病人 (101) is stepped over: the report server's "0" takes the task to 病人上车 (4).
        assertTrue(AppHarness.waitFor(() -> MainActivity.stateCode == 4, 10000));
        assertTrue(AppHarness.waitFor(() -> DispatchCentre.command("status").contains("state 4,"), 10000));
        assertFalse(form.isShowing());

        // The unchanged form is 卒中 (the checked disease): label and code agree in every request.
        assertNotNull(CentreLog.printed("[http] POST /report {type=RqstHospital, Content=2,A0101,1}"));
        JsonObject report = CentreLog.lastJson("RequestUpLoadReport");
        assertEquals("卒中", report.get("PreliminaryImpressions").getAsString());
        assertEquals(hospital, report.get("SendHospital").getAsString());
        String told = CentreLog.printed("[http] POST /report {type=RqstSendTold, Content=");
        JsonObject content = JsonParser.parseString(told.substring(0, told.length() - 1)).getAsJsonObject();
        assertEquals("2", content.get("BingZhongPanDuanBianMa").getAsString());
        assertEquals(code, content.get("SongWangYiYuanBianMa").getAsString());
    }

    @Test
    public void formNeedsAHospitalAndSearchesThemByPinyinInitials() throws Exception {
        Dialog form = openForm();
        form.findViewById(R.id.btn_noti_ok).performClick();
        assertEquals("医院不能为空", ShadowToast.getTextOfLatestToast());
        AppHarness.run(1000);
        assertNull(CentreLog.last("RequestUpLoadReport"));
        assertNull(CentreLog.printed("[http] POST /report {type=RqstSendTold"));

        ((EditText) form.findViewById(R.id.ed_notify_hospital)).setText("SZ");
        ListView all = form.findViewById(R.id.lv_notify_hospitalall);
        assertEquals(1, all.getAdapter().getCount());
        shadowOf(all).performItemClick(0);
        assertEquals("市中医院", ((TextView) form.findViewById(R.id.tv_notify_hospital)).getText().toString());
        assertEquals("H02", ((TextView) form.findViewById(R.id.tv_notify_hospital_bianma)).getText().toString());
        assertEquals(3, MainActivity.stateCode);

        // The suggested list ranks its first five; a sixth row has no badge, also in a reused first row's view.
        List<ResGzHospitalInfo.HospitalBean> six = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            six.add(new ResGzHospitalInfo.HospitalBean());
            six.get(i).setJiGouTeChang("");
        }
        ListView suggested = form.findViewById(R.id.lv_notify_hospitals);
        HospitalChuBaoAdapter ranked = new HospitalChuBaoAdapter(1, a, six, R.layout.item_hospital);
        View row = ranked.getView(0, null, suggested);
        assertNotNull(row.findViewById(R.id.img_chubao_xuhao).getBackground());
        assertNull(ranked.getView(5, row, suggested).findViewById(R.id.img_chubao_xuhao).getBackground());
    }
}
