/*
 * Runs a dispatched task through a stop in Robolectric. The harness starts the app and brings it
 * online and synced. The dispatch centre then sends a task and moves it to state 3, where the stop
 * button shows. Clicking the button opens a four-item reason list. Picking the second item must
 * send a RequestStopOrPauseTaskOrRecover that CentreLog captures, and the centre's reply must
 * leave an empty order screen, a notice dialog and a stored Notify row. CentreLog is installed
 * before the start, and StopModel is set to 1 before the stop button is used.
 */
package com.oblenix.vehicle.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.oblenix.vehicle.AppHarness;
import com.oblenix.vehicle.CentreLog;
import com.oblenix.vehicle.R;
import com.oblenix.vehicle.bean.Notify;
import com.oblenix.vehicle.database.DBHelper;
import com.oblenix.vehicle.utils.CommonUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import dispatch.DispatchCentre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 5: on scene, btn_stop → a reason from TZTaskAbendReason → RequestStopOrPauseTaskOrRecover sign 1 → the reply ends the task. */
@RunWith(RobolectricTestRunner.class)
public class MainStopTest {

    /**
     * JUnit builds a new instance for each test method, so each run gets its own harness, and
     * tearDown stops it.
     */
    private final AppHarness h = new AppHarness();

    @After
    public void tearDown() {
        // Runs after the test even when an assertion fails, so the app started by h.start() is
        // always stopped.
        h.stop();
    }

    @Test
    public void stopTaskSendsTheChosenReasonAndTheReplyEndsTheTask() throws Exception {
        // Installed before h.start() so that the requests sent from the start onward can be looked
        // up later with last, lastJson and awaitSync.
        CentreLog.install();
        MainActivity a = h.start();
        assertTrue(h.online());
        assertTrue(CentreLog.awaitSync());
        // The centre's settings with StopModel 1, as dealWithSettingsAndAmbInfor applies them.
        CommonUtils.StopModel = 1;
        // Each waitFor gives a boolean within its 10000 ms limit, and that boolean is asserted, so
        // a state that never comes shows as a failed assertion.
        DispatchCentre.command("task");
        assertTrue(AppHarness.waitFor(() -> MainActivity.stateCode == 1, 10000));
        // In state 1 the stop button is still hidden, so the VISIBLE check below ties the button
        // to state 3, not to the task alone.
        assertEquals(View.GONE, a.findViewById(R.id.btn_stop).getVisibility());

        // On scene (state 3) the stop button shows.
        DispatchCentre.command("state 3");
        assertTrue(AppHarness.waitFor(() -> MainActivity.stateCode == 3, 10000));
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_stop).getVisibility());

        // performClick runs synchronously, and the reasons dialog it opens is then the latest
        // dialog Robolectric recorded.
        a.findViewById(R.id.btn_stop).performClick();
        Dialog reasons = ShadowDialog.getLatestDialog();
        ListView list = reasons.findViewById(R.id.lv_single);
        assertEquals(4, list.getAdapter().getCount());
        // Captured before the click so that GPSData.TaskOrder in the request can be compared with
        // the order the running task had.
        int order = MainActivity.taskOrder;
        list.performItemClick(null, 1, 1); // 现场无需转运, code 2

        // Both must hold: the request was logged, and the reply moved the app to state 7, so the
        // screen checks below see the ended task.
        assertTrue(AppHarness.waitFor(() -> CentreLog.last("RequestStopOrPauseTaskOrRecover") != null
                && MainActivity.stateCode == 7, 10000));
        JsonObject request = CentreLog.lastJson("RequestStopOrPauseTaskOrRecover");
        assertEquals(1, request.get("Sign").getAsInt());
        // The reason goes out as its code, not its list position: position 1 sends 2.
        assertEquals(2, request.get("StopOrPauseReason").getAsInt());
        assertEquals(order, request.getAsJsonObject("GPSData").get("TaskOrder").getAsInt());
        // The latitude is compared within 0.001 degrees.
        assertEquals(30.2741, request.getAsJsonObject("GPSData").get("Lat").getAsDouble(), 0.001);

        // The task is over on screen, the notice shows and is kept.
        assertEquals(View.GONE, a.findViewById(R.id.ll_order).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_no_order).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.btn_stop).getVisibility());
        // After the reply the notice is the newest dialog. Its text is the stop prefix joined with
        // the chosen reason's label.
        TextView notice = ShadowDialog.getLatestDialog().findViewById(R.id.tv_not_content);
        assertEquals("任务终止：现场无需转运", notice.getText().toString());
        // The notice is also stored. The last Notify row is checked, so the check holds even if
        // the table already has earlier rows.
        List<Notify> notifies = DBHelper.getInstance(a).getNotify().queryForAll();
        assertEquals("任务终止：现场无需转运", notifies.get(notifies.size() - 1).getContext());
    }
}
