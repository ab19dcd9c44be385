/*
 * Robolectric tests of the notify form, driven against a scripted dispatch centre that is steered
 * with DispatchCentre.command. setUp starts the app through AppHarness with the centre's IsOrder
 * setting on. It waits until the app is online, synced and holding hospitals, then gives it a
 * task, so each test begins in state 1. Tests move the vehicle between states with "state N"
 * commands and poll the static MainActivity.stateCode. The form is built by hand from the intent
 * MainActivity recorded, and what the app sent is read back from CentreLog; tearDown stops the
 * harness and forgets the centre so the next test starts fresh.
 */
package com.oblenix.vehicle.activity;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.j256.ormlite.dao.Dao;
import com.oblenix.vehicle.AppHarness;
import com.oblenix.vehicle.CentreLog;
import com.oblenix.vehicle.R;
import com.oblenix.vehicle.bean.HospitalInfo;
import com.oblenix.vehicle.database.DBHelper;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import dispatch.DispatchCentre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 14: the notify form, opened from btn_notify in state 4 where the centre's settings allow it
 * (IsOrder), sends RequestNotify and the centre's reply closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class NotifyActivityTest {

    /**
     * Owns the running app and its centre for one test; it is stopped in tearDown.
     */
    private final AppHarness h = new AppHarness();
    private MainActivity a;

    @Before
    public void setUp() throws Exception {
        // Installed before the centre is configured and the app started, so the log is in place
        // for the first messages.
        CentreLog.install();
        // A fresh centre whose data has IsOrder on, the setting that allows the notify form.
        AppHarness.centreWith("IsOrder", true);
        a = h.start();
        assertTrue(h.online());
        assertTrue(CentreLog.awaitSync());
        // Waits up to 15 s for the hospital table that the sync fills, because the tests below
        // pick hospitals from it.
        assertTrue(AppHarness.waitFor(() -> DBHelper.getInstance(a).getHospitalInfo().countOf() > 0, 15000));
        // A task: the app takes it at once (state 1, 接受任务).
        DispatchCentre.command("task");
        // waitFor returns false on timeout, so a vehicle that never takes the task fails setUp
        // here instead of in a later step.
        assertTrue(AppHarness.waitFor(() -> MainActivity.stateCode == 1, 10000));
    }

    @After
    public void tearDown() {
        h.stop();
        AppHarness.forget();
    }

    /**
     * Drains the shadow's queue of started intents until one targets type, returning null once the
     * queue is empty. Intents for other activities are thrown away, and a returned intent is
     * consumed, so a second call will not see it again.
     */
    private Intent nextStarted(Class<?> type) {
        Intent intent;
        while ((intent = shadowOf(a).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                return intent;
            }
        }
        return null;
    }

    @Test
    public void notifyFormSendsTheHospitalAndClosesOnTheReply() throws Exception {
        DispatchCentre.command("state 4");
        assertTrue(AppHarness.waitFor(() -> MainActivity.stateCode == 4, 10000));

        a.findViewById(R.id.btn_notify).performClick();
        Intent intent = nextStarted(NotifyActivity.class);
        // Built with the recorded intent so the form gets whatever extras MainActivity put in it.
        NotifyActivity n = Robolectric.buildActivity(NotifyActivity.class, intent).setup().get();

        n.findViewById(R.id.tv_notify_select_hospital).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = picker.findViewById(R.id.lv_single);
        // Row 1 in query order is expected to be the hospital at list position 1, so outside
        // cityModel 7 the picker keeps the table's order.
        String hospital = DBHelper.getInstance(a).getHospitalInfo().queryForAll().get(1).getHospitalName();
        shadowOf(list).performItemClick(1);
        assertEquals(hospital, ((TextView) n.findViewById(R.id.ed_notify_hospital)).getText().toString());

        n.findViewById(R.id.btn_notify_ok).performClick();
        // The form closes only after the centre replies, so the test polls for up to 10 s rather
        // than checking at once.
        assertTrue(AppHarness.waitFor(n::isFinishing, 10000));
        JsonObject sent = CentreLog.lastJson("RequestNotify");
        assertEquals(hospital, sent.get("SendHospital").getAsString());
        assertEquals("告知成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void notifyIsRefusedBeforeState4AndNeedsAHospital() throws Exception {
        // In state 3 the press must only show a refusal toast and start no activity.
        DispatchCentre.command("state 3");
        assertTrue(AppHarness.waitFor(() -> MainActivity.stateCode == 3, 10000));
        a.findViewById(R.id.btn_notify).performClick();
        assertEquals("该状态下不允许告知", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(NotifyActivity.class));

        DispatchCentre.command("state 4");
        assertTrue(AppHarness.waitFor(() -> MainActivity.stateCode == 4, 10000));
        // Gives the app a second after the state change before the button is pressed.
        AppHarness.run(1000);
        a.findViewById(R.id.btn_notify).performClick();
        NotifyActivity n = Robolectric.buildActivity(NotifyActivity.class, nextStarted(NotifyActivity.class)).setup().get();
        // Confirms with no hospital chosen: the form must warn, stay open and send no
        // RequestNotify.
        n.findViewById(R.id.btn_notify_ok).performClick();
        AppHarness.run(1000);
        assertTrue(ShadowToast.showedToast("送往医院不能为空"));
        assertFalse(n.isFinishing());
        assertNull(CentreLog.last("RequestNotify"));
    }

    @Test
    public void inCityModel7HospitalsAreNearestFirstAndTheFormClosedWithoutBackLeavesEventBus() throws Exception {
        // Set before the form is built; mode 7 orders the picker by distance from the vehicle's
        // stored position.
        MainActivity.cityModel = 7;
        AppHarness.fix(22.6000, 113.0550); // at 市心血管病医院
        // The sort reads MainActivity.dbLat, so the test waits until the fix has reached it
        // (within 0.01 degree).
        assertTrue(AppHarness.waitFor(() -> Math.abs(MainActivity.dbLat - 22.6) < 0.01, 10000));
        Dao<HospitalInfo, Integer> dao = DBHelper.getInstance(a).getHospitalInfo();
        HospitalInfo unplaced = dao.queryForAll().get(1); // 市中医院, now without coordinates
        // A latitude of 0 marks the hospital as having no position; the expected list puts it
        // last, after every placed hospital.
        unplaced.setHospitalLat(0);
        dao.update(unplaced);

        // Built without an intent and without going through btn_notify, which this check does not
        // need.
        ActivityController<NotifyActivity> n = Robolectric.buildActivity(NotifyActivity.class).setup();
        n.get().findViewById(R.id.tv_notify_select_hospital).performClick();
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.lv_single);
        String names = "";
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names += ((HospitalInfo) list.getAdapter().getItem(i)).getHospitalName() + " ";
        }
        assertEquals("市心血管病医院 市人民医院 市妇幼保健院 市中医院 ", names);

        // Closed through the lifecycle rather than Back, so only the destroy path can unregister
        // the form from EventBus.
        n.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(n.get()));
    }
}
