package com.oblenix.vehicle.activity;

import android.app.Dialog;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.oblenix.vehicle.AppHarness;
import com.oblenix.vehicle.CentreLog;
import com.oblenix.vehicle.R;
import com.oblenix.vehicle.bean.Notify;
import com.oblenix.vehicle.database.DBHelper;
import com.oblenix.vehicle.service.XinKeService;
import com.oblenix.vehicle.utils.CommonUtils;
import com.oblenix.vehicle.utils.SPUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import dispatch.DispatchCentre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 7: what the centre sends unasked. SendNotice shows the dispatcher's notice and is answered
 * with SendNoticeResp; ResponseNotices shows and stores its notice; IssuedAmbDisplayTitle relabels
 * the vehicle; IssuedGPSInterval, IssuedAmbtelCallPurview and ResponseACCFlameoutElecTime set the
 * upload intervals, the call authority and the ignition-off shutdown times.
 */
@RunWith(RobolectricTestRunner.class)
public class MainCentreMessagesTest {

    private final AppHarness h = new AppHarness();

    @After
    public void tearDown() {
        h.stop();
    }

    private static String text(MainActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The latest dialog's note; "" while none is shown yet. */
    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView note = dialog == null ? null : dialog.findViewById(R.id.tv_not_content);
        return note == null ? "" : note.getText().toString();
    }

    @Test
    public void centreMessagesShowStoreAndSetWhatTheyName() throws Exception {
        CentreLog.install();
        MainActivity a = h.start();
        assertTrue(h.online());
        assertTrue(CentreLog.awaitSync());

        DispatchCentre.command("notice 请到中心站加油");
        assertTrue(AppHarness.waitFor(() -> !CentreLog.heard("SendNoticeResp").isEmpty(), 10000));
        JsonObject resp = CentreLog.lastJson("SendNoticeResp");
        assertEquals(CommonUtils.getIMEI(), resp.get("IMEI").getAsString());
        assertEquals(0, resp.get("Code").getAsInt());
        assertTrue(AppHarness.waitFor(() -> dialogText().contains("发送内容： 请到中心站加油"), 5000));
        assertTrue(dialogText().contains("发送人： 调度员"));

        DispatchCentre.command("other 病人已转院");
        assertTrue(AppHarness.waitFor(() -> "病人已转院".equals(dialogText()), 10000));
        List<Notify> notifies = DBHelper.getInstance(a).getNotify().queryForAll();
        assertEquals("病人已转院", notifies.get(notifies.size() - 1).getContext());

        DispatchCentre.command("title 急救99 省急救中心");
        assertTrue(AppHarness.waitFor(() -> "实际标识：急救99".equals(text(a, R.id.tv_amb_biaoshi)), 10000));
        assertEquals("中心名称：省急救中心", text(a, R.id.tv_amb_center_name));

        DispatchCentre.command("gps 60 20 3");
        // Set on the link's thread, the standby interval last.
        assertTrue(AppHarness.waitFor(() -> CommonUtils.StandbyInterval == 20, 10000));
        assertEquals(60, CommonUtils.OffDutyInterval);
        assertEquals(3, CommonUtils.TaskInterval);

        DispatchCentre.command("acc 240 2");
        // Set, and kept for the next start (stored last, on the link's thread).
        assertTrue(AppHarness.waitFor(() -> Integer.valueOf(240).equals(SPUtils.get(a, "stateuse", 480)), 10000));
        assertEquals(2, SPUtils.get(a, "cannotuse", 1));
        assertEquals(2, CommonUtils.CANNOT_USE);
        assertEquals(240, CommonUtils.STATE_USE);

        // Call authority 0: the phone book no longer opens.
        DispatchCentre.command("callperm 0");
        assertTrue(AppHarness.waitFor(() -> CommonUtils.CallAuthority == 0, 10000));
        while (shadowOf(a).getNextStartedActivity() != null) {
            // earlier screens
        }
        a.findViewById(R.id.btn_dictory).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("权限不足,不允许拨打任何电话，请联系管理员", ShadowToast.getTextOfLatestToast());

        // Ignition off, the shell service gone before the shutdown is set: the position still goes out.
        int fixes = CentreLog.heard("ResquestUpLoadGPSInfo").size();
        h.shell.accOff();
        XinKeService.iShellService = null;
        assertTrue(AppHarness.waitFor(() -> CentreLog.heard("ResquestUpLoadGPSInfo").size() > fixes, 5000));
    }
}
