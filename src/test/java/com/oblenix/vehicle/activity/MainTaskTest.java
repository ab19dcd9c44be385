/*
 * Checks what the app does when the dispatch centre sends a task: the fields on the main screen,
 * the stored Order row, the new-task sound, and the automatic move to state 1 with its
 * RequestUpdateState. A second case starts the centre with VehicleCityVersion 5 and checks that
 * content listing the patient count before the special requirements is shown unchanged. That case
 * then replays the last ResponseSyncState on the EventBus as event 1003, with state 0, no Content
 * and isConvoy set, and expects the escort dialog and a second state update. Both tests follow the
 * same order: CentreLog install, any centre setting, harness start, online and sync, then
 * commands.
 */
package com.oblenix.vehicle.activity;

import android.media.SoundPool;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.oblenix.vehicle.AppHarness;
import com.oblenix.vehicle.CentreLog;
import com.oblenix.vehicle.R;
import com.oblenix.vehicle.bean.MessageInfo;
import com.oblenix.vehicle.bean.Order;
import com.oblenix.vehicle.database.DBHelper;
import com.oblenix.vehicle.utils.CommonUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

import dispatch.DispatchCentre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 3: a task the centre dispatches is shown, stored, announced, and taken (state 1). */
@RunWith(RobolectricTestRunner.class)
public class MainTaskTest {

    private final AppHarness h = new AppHarness();

    @After
    public void tearDown() {
        h.stop();
        // Runs after stop in every test, including the one that changed the centre's data with
        // centreWith.
        AppHarness.forget();
    }

    /**
     * Reads a TextView's current text. Inside waitFor lambdas it is read again on each poll.
     */
    private static String text(MainActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void aDispatchedTaskIsShownStoredAnnouncedAndTaken() throws Exception {
        CentreLog.install();
        MainActivity a = h.start();
        assertTrue(h.online());
        assertTrue(CentreLog.awaitSync());

        // The fields after task are name=value pairs separated by semicolons. The phone number and
        // the address given here are then checked on screen and in the database.
        DispatchCentre.command("task AlarmTel=13800000009; LocalAddress=人民路1号");
        assertTrue(AppHarness.waitFor(() -> text(a, R.id.tv_comannd).startsWith("呼救地址：人民路1号"), 10000));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_order).getVisibility());
        assertEquals("13800000009", text(a, R.id.tv_call_out));
        assertEquals("13800000002", text(a, R.id.tv_link));

        List<Order> orders = DBHelper.getInstance(a).getOrder().queryForAll();
        // Exactly one row: the task is stored once, under the same taskCode the activity holds.
        assertEquals(1, orders.size());
        assertEquals("13800000009", orders.get(0).getAlarmTel());
        assertEquals(MainActivity.taskCode, orders.get(0).getTaskCode());
        assertTrue(orders.get(0).getContent().contains("人民路1号"));

        // Announced: the new-task voice clip (sound 2, tts1).
        Field pool = CommonUtils.class.getDeclaredField("soundPool");
        pool.setAccessible(true);
        assertTrue(shadowOf((SoundPool) pool.get(null)).wasResourcePlayed(R.raw.tts1));

        // A task received in state 0 is taken at once: RequestUpdateState to 1, then "出车" is next.
        assertTrue(AppHarness.waitFor(() -> MainActivity.stateCode == 1 && "出车".equals(text(a, R.id.tv_next_state)), 10000));
        // A single update shows that the automatic take was sent once.
        assertEquals(1, CentreLog.heard("RequestUpdateState").size());
        JsonObject update = CentreLog.lastJson("RequestUpdateState");
        assertEquals(1, update.get("StateCode").getAsInt());
        // Order keeps TaskOrder as a string while the request carries a number, hence the
        // parseInt.
        assertEquals(Integer.parseInt(orders.get(0).getTaskOrder()), update.get("TaskOrder").getAsInt());
    }

    @Test
    public void cityModel5TakesOrdersWithTheirMarkersInEitherOrderOrWithoutContent() throws Exception {
        CentreLog.install();
        // Set before h.start() so that the app starts against a centre carrying VehicleCityVersion
        // 5.
        AppHarness.centreWith("VehicleCityVersion", 5);
        MainActivity a = h.start();
        assertTrue(h.online());
        assertTrue(CentreLog.awaitSync());

        // 患者人数 before 特殊要求: nothing to mark red; shown as sent, and taken.
        DispatchCentre.command("task Content=患者人数：1 特殊要求：担架");
        assertTrue(AppHarness.waitFor(() -> MainActivity.stateCode == 1 && "出车".equals(text(a, R.id.tv_next_state)), 10000));
        assertEquals("患者人数：1 特殊要求：担架", text(a, R.id.tv_comannd));

        // The same task synced again in state 0, escorted and without content: offered the escort, and taken.
        List<String> syncs = CentreLog.sent("ResponseSyncState");
        JsonObject sync = JsonParser.parseString(syncs.get(syncs.size() - 1)).getAsJsonObject();
        sync.addProperty("StateCode", 0);
        sync.getAsJsonObject("Orders").remove("Content");
        sync.getAsJsonObject("Orders").addProperty("isConvoy", true);
        // Posting MessageInfo with code 1003 on the default EventBus hands the edited reply to the
        // app's handlers.
        EventBus.getDefault().post(new MessageInfo<>(1003, sync.toString()));
        // This is checked right after the post with no wait, so the escort dialog is expected to
        // be shown during the post itself.
        assertEquals("一键护航", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_pwd_title)).getText().toString());
        // A count of 2 means the resync in state 0 led to a second RequestUpdateState after the
        // first take.
        assertTrue(AppHarness.waitFor(() -> CentreLog.heard("RequestUpdateState").size() == 2, 10000));
    }
}
