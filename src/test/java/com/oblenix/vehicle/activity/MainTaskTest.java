package com.oblenix.vehicle.activity;

import android.media.SoundPool;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.oblenix.vehicle.AppHarness;
import com.oblenix.vehicle.CentreLog;
import com.oblenix.vehicle.R;
import com.oblenix.vehicle.bean.Order;
import com.oblenix.vehicle.database.DBHelper;
import com.oblenix.vehicle.utils.CommonUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
    }

    private static String text(MainActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void aDispatchedTaskIsShownStoredAnnouncedAndTaken() throws Exception {
        CentreLog.install();
        MainActivity a = h.start();
        assertTrue(h.online());
        assertTrue(CentreLog.awaitSync());

        DispatchCentre.command("task AlarmTel=13800000009; LocalAddress=人民路1号");
        assertTrue(AppHarness.waitFor(() -> text(a, R.id.tv_comannd).startsWith("呼救地址：人民路1号"), 10000));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_order).getVisibility());
        assertEquals("13800000009", text(a, R.id.tv_call_out));
        assertEquals("13800000002", text(a, R.id.tv_link));

        List<Order> orders = DBHelper.getInstance(a).getOrder().queryForAll();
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
        assertEquals(1, CentreLog.heard("RequestUpdateState").size());
        JsonObject update = CentreLog.lastJson("RequestUpdateState");
        assertEquals(1, update.get("StateCode").getAsInt());
        assertEquals(Integer.parseInt(orders.get(0).getTaskOrder()), update.get("TaskOrder").getAsInt());
    }
}
