/*
 * Robolectric tests of the SettingsActivity jobs that send a request to the scripted dispatch
 * centre and act on its reply. These cover data update, station change, pause and resume,
 * ambulance level, IMEI change, and refusal of those jobs while on a task. Each test starts
 * MainActivity through its own AppHarness, usually waits until it is online, and reaches
 * SettingsActivity through openSettings. Results are checked in stored Dictionary rows,
 * CommonUtils statics, SPUtils keys and the text of DispatchCentre.command("status"). The static
 * helpers openSettings, pick, click and state are shared with the other settings tests.
 */
package com.oblenix.vehicle.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.oblenix.vehicle.AppHarness;
import com.oblenix.vehicle.R;
import com.oblenix.vehicle.bean.DialogResult;
import com.oblenix.vehicle.bean.Dictionary;
import com.oblenix.vehicle.database.DBHelper;
import com.oblenix.vehicle.utils.CommonUtils;
import com.oblenix.vehicle.utils.SPUtils;
import com.j256.ormlite.dao.Dao;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import dispatch.DispatchCentre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Settings jobs that go to the dispatch centre and come back. */
@RunWith(RobolectricTestRunner.class)
public class SettingsCentreTest {

    /**
     * Stopped after each test so every test starts its own app and centre.
     */
    private final AppHarness h = new AppHarness();

    @After
    public void tearDown() {
        h.stop();
    }

    /** Presses Settings on the main screen and starts the activity it asked for. */
    static SettingsActivity openSettings(MainActivity a) {
        // Under Robolectric the press only records the intent, so the activity is then built and
        // set up by hand from it.
        a.findViewById(R.id.btn_settings).performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        // Fails with the class actually started if Settings opened something else.
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
    }

    /** Taps the row named name in the latest single-choice dialog (CommonUtils.initSingleDialog). */
    static void pick(String name) {
        // Matches rows by DialogResult name. The item click is given a freshly made view for row
        // i, so the dialog's listener sees both the view and the position.
        ListView lv = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_single);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (name.equals(((DialogResult) lv.getAdapter().getItem(i)).getName())) {
                lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
                return;
            }
        }
        // A row that is not there fails the test instead of leaving the dialog untouched.
        fail("no row " + name);
    }

    /** Clicks a ButterKnife-bound row and lets its debouncing listener take clicks again. */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Brings the vehicle to a state as the operator does it, and waits until the app has it. */
    static void state(int code) throws Exception {
        DispatchCentre.command("state " + code);
        // Polls the static stateCode for up to 10 s; the action takes effect only once the
        // centre's message has reached the app.
        assertTrue(AppHarness.waitFor(() -> MainActivity.stateCode == code, 10000));
    }

    /**
     * Returns every Dictionary row of one kind as "code name" in query order, so a whole table can
     * be compared with one List.toString string.
     */
    static List<String> rows(Dao<Dictionary, Integer> dao, String biaozhi) throws Exception {
        List<String> rows = new ArrayList<>();
        for (Dictionary d : dao.queryForEq("Biaozhi", biaozhi)) {
            rows.add(d.getCode() + " " + d.getName());
        }
        return rows;
    }

    @Test
    public void dataUpdateReplacesTheStoredStationsAndDictionaries() throws Exception {
        MainActivity a = h.start();
        assertTrue(h.online());
        Dao<Dictionary, Integer> dao = DBHelper.getInstance(a).getDictionary();
        // Waits for the start-up sync to store all four pause reasons, so the stale rows below are
        // added after that sync and not before it.
        assertTrue(AppHarness.waitFor(() -> dao.queryForEq("Biaozhi", "TZPauseReason").size() == 4, 15000));
        for (String biaozhi : new String[]{"TStation", "TZPauseReason"}) {
            // One stale row with code 99 for each kind; the update must remove them, leaving
            // exactly 3 stations and 4 reasons.
            Dictionary stale = new Dictionary();
            stale.setBiaozhi(biaozhi);
            stale.setCode("99");
            stale.setName("旧");
            dao.create(stale);
        }
        SettingsActivity s = openSettings(a);

        s.findViewById(R.id.sv_Data).performClick();

        // The wait's result is not asserted; the two equality checks that follow report the actual
        // rows if it timed out.
        AppHarness.waitFor(() -> rows(dao, "TStation").size() == 3 && rows(dao, "TZPauseReason").size() == 4, 15000);
        assertEquals("[01 中心站, 02 东区分站, 03 西区分站]", rows(dao, "TStation").toString());
        assertEquals("[1 车辆维修, 2 加油, 3 用餐, 4 洗消]", rows(dao, "TZPauseReason").toString());
    }

    @Test
    public void stationChangeAsksTheCentreForItsStationsAndSendsTheOneChosen() throws Exception {
        MainActivity a = h.start();
        assertTrue(h.online());
        // The test runs in state 7; the last test shows the same row refused in state 1.
        state(7);
        SettingsActivity s = openSettings(a);

        s.findViewById(R.id.sv_FenZhan).performClick();
        // The list dialog appears only after the centre's station list arrives, so the test waits
        // for a dialog that holds lv_single.
        assertTrue(AppHarness.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.lv_single) != null, 10000));
        pick("东区分站");

        assertTrue(AppHarness.waitFor(s::isFinishing, 10000));
        assertEquals("东区分站", CommonUtils.StationName);
        assertEquals("02", CommonUtils.StationCode);
        // The centre's status names the station by its code, 02 for the one picked.
        assertTrue(DispatchCentre.command("status").contains("station 02"));
    }

    @Test
    public void pauseWithAReasonThenResume() throws Exception {
        MainActivity a = h.start();
        assertTrue(h.online());
        assertTrue(AppHarness.waitFor(() -> DBHelper.getInstance(a).getDictionary().queryForEq("Biaozhi", "TZPauseReason").size() == 4, 15000));
        state(7);
        SettingsActivity s = openSettings(a);
        s.findViewById(R.id.sv_Pause).performClick();
        pick("加油");

        // Pausing moves the vehicle to state 9, and settings closes after the reply.
        assertTrue(AppHarness.waitFor(() -> MainActivity.stateCode == 9, 10000));
        assertTrue(AppHarness.waitFor(s::isFinishing, 5000));
        // The centre's reply names the reason sent (TZPauseReason code 2).
        assertEquals("加油", SPUtils.get(a, "recover", ""));

        SettingsActivity again = openSettings(a);
        // With a stored reason the pause row turns into a resume row and shows that reason.
        assertEquals("恢复调用", again.svPause.tvInfor.getText().toString());
        assertEquals("加油", again.svPause.tvReason.getText().toString());
        again.findViewById(R.id.sv_Pause).performClick();

        assertTrue(AppHarness.waitFor(() -> MainActivity.stateCode == 7, 10000));
        assertTrue(AppHarness.waitFor(again::isFinishing, 5000));
        // The default "x" tells a key cleared to "" apart from a missing key.
        assertEquals("", SPUtils.get(a, "recover", "x"));
    }

    @Test
    public void ambulanceLevelChosenIsSentAndShown() throws Exception {
        MainActivity a = h.start();
        assertTrue(h.online());
        assertTrue(AppHarness.waitFor(() -> DBHelper.getInstance(a).getDictionary().queryForEq("Biaozhi", "TZAmbulanceLevel").size() == 3, 15000));
        SettingsActivity s = openSettings(a);
        // Shown: the centre's IsModifyLevel is on (its AmbOnDutyPower "0,0" makes no level mandatory).
        assertEquals(View.VISIBLE, s.svAmbLevel.getVisibility());
        // Before any choice the row shows the current level.
        assertEquals("普通型", s.svAmbLevel.tvReason.getText().toString());

        s.findViewById(R.id.sv_amb_level).performClick();
        pick("负压型");

        assertTrue(AppHarness.waitFor(s::isFinishing, 10000));
        assertEquals("负压型", CommonUtils.AMB_LEVEL);
        assertEquals("负压型", s.svAmbLevel.tvReason.getText().toString());
        // The centre reports the chosen level by its code, 3 here.
        assertTrue(DispatchCentre.command("status").contains("level 3"));
    }

    @Test
    public void imeiChangedByLongPressIsTheIdOfTheNextMessages() throws Exception {
        MainActivity a = h.start();
        assertTrue(h.online());
        SettingsActivity s = openSettings(a);
        // Kept so the blank attempt can be shown to leave the id unchanged.
        String old = CommonUtils.getIMEI();

        // A blank id is refused.
        s.findViewById(R.id.sv_imei).performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ed_edittext_content)).setText(" ");
        // A single space counts as blank and must be refused with a toast.
        dialog.findViewById(R.id.btn_edit_ok).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(old, CommonUtils.getIMEI());

        s.findViewById(R.id.sv_imei).performLongClick();
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ed_edittext_content)).setText("k1imei00000001");
        dialog.findViewById(R.id.btn_edit_ok).performClick();

        assertEquals("k1imei00000001", s.svIMEI.tvReason.getText().toString());
        // The centre keeps a vehicle per id it received a message from.
        assertTrue(AppHarness.waitFor(() -> DispatchCentre.command("status").contains("vehicle k1imei00000001"), 30000));
    }

    @Test
    public void stationPauseAndLevelAreRefusedOnATask() throws Exception {
        MainActivity a = h.start();
        assertTrue(h.online());
        DispatchCentre.command("task");
        // On a task in state 0 the app accepts it at once (state 1).
        assertTrue(AppHarness.waitFor(() -> MainActivity.stateCode == 1, 10000));
        SettingsActivity s = openSettings(a);
        // The latest dialog before the clicks; assertSame at the end proves none of the three
        // refused rows opened a new one.
        Dialog before = ShadowDialog.getLatestDialog();

        click(s.findViewById(R.id.sv_FenZhan));
        assertEquals("未在待命状态下不予许", ShadowToast.getTextOfLatestToast());
        // Cleared so the next reading comes from the Pause press, not the station press, whose
        // toast text is the same.
        ShadowToast.reset();
        click(s.findViewById(R.id.sv_Pause));
        assertEquals("未在待命状态下不予许", ShadowToast.getTextOfLatestToast());
        click(s.findViewById(R.id.sv_amb_level));
        assertEquals("当前状态不允许操作", ShadowToast.getTextOfLatestToast());

        assertSame(before, ShadowDialog.getLatestDialog());
    }
}
