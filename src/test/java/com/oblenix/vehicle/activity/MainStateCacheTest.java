/*
 * Puts the vehicle into a task, stops the centre and presses ll_next_state while offline. The
 * screen moves to state 2 anyway, and the change is written as a JSON array under the
 * cache_next_state preference. The centre is then started again on the same ports, and the test
 * checks that the cached entry goes up as RequestUploadHistoryAmbState, that the cache is emptied
 * and that the centre ends up with state 2 under the same task order.
 */
package com.oblenix.vehicle.activity;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.oblenix.vehicle.AppHarness;
import com.oblenix.vehicle.CentreLog;
import com.oblenix.vehicle.R;
import com.oblenix.vehicle.utils.SPUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dispatch.DispatchCentre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 4 with the link down: the state change is cached and uploaded as history when the link returns. */
@RunWith(RobolectricTestRunner.class)
public class MainStateCacheTest {

    /**
     * JUnit builds a new test instance for each test, so each test gets its own harness.
     */
    private final AppHarness h = new AppHarness();

    @After
    public void tearDown() {
        // Runs even when an assertion failed, so the app is stopped before the next test starts.
        h.stop();
    }

    @Test
    public void aStateChangedOfflineIsCachedAndUploadedWhenTheLinkReturns() throws Exception {
        CentreLog.install();
        MainActivity a = h.start();
        assertTrue(h.online());
        assertTrue(CentreLog.awaitSync());
        DispatchCentre.command("task");
        // The 出车 label is awaited as well, so the press acts on a screen already showing the task.
        assertTrue(AppHarness.waitFor(() -> MainActivity.stateCode == 1
                && "出车".equals(((TextView) a.findViewById(R.id.tv_next_state)).getText().toString()), 10000));
        // Kept so that both the cached entry and the uploaded one can be matched to this task.
        int taskOrder = MainActivity.taskOrder;

        DispatchCentre.stop();
        // The press has to come after the app shows the link as down, so the change takes the
        // offline path.
        assertTrue(AppHarness.waitFor(() -> a.findViewById(R.id.rl_off_line_indicator).getVisibility() == View.VISIBLE, 5000));
        a.findViewById(R.id.ll_next_state).performClick();
        // Lets the screen updates posted by the click run before they are read.
        AppHarness.run(300);
        // The screen moves on; the change waits in cache_next_state.
        assertEquals(2, MainActivity.stateCode);
        assertEquals("到达现场", ((TextView) a.findViewById(R.id.tv_next_state)).getText().toString());
        // The "" default would not parse as an array, so an empty cache fails the test here.
        JsonArray cached = JsonParser.parseString((String) SPUtils.get(a, "cache_next_state", "")).getAsJsonArray();
        assertEquals(1, cached.size());
        assertEquals(2, cached.get(0).getAsJsonObject().get("StateCode").getAsInt());
        assertEquals(taskOrder, cached.get(0).getAsJsonObject().get("TaskOrder").getAsInt());
        // Still one, so the offline press added no RequestUpdateState to what the centre heard.
        assertTrue(CentreLog.heard("RequestUpdateState").size() == 1);

        // The link returns: the cache goes up as RequestUploadHistoryAmbState, the centre's answer clears it.
        DispatchCentre.start(AppHarness.TCP, AppHarness.HTTP);
        // Up to 20 s is allowed, for the new link, the upload and the centre's answer that clears
        // the cache.
        assertTrue(AppHarness.waitFor(() -> CentreLog.last("RequestUploadHistoryAmbState") != null
                && "".equals(SPUtils.get(a, "cache_next_state", "")), 20000));
        JsonObject uploaded = JsonParser.parseString(CentreLog.last("RequestUploadHistoryAmbState")).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals(2, uploaded.get("StateCode").getAsInt());
        assertEquals(taskOrder, uploaded.get("TaskOrder").getAsInt());
        // The centre's status reads "state N, task order M", so this proves it stored the cached
        // state under the task's order.
        assertTrue(DispatchCentre.command("status").contains("state 2, task order " + taskOrder));
        assertTrue(AppHarness.waitFor(() -> a.findViewById(R.id.rl_online_indicator).getVisibility() == View.VISIBLE, 5000));
        assertEquals(2, MainActivity.stateCode);
    }
}
