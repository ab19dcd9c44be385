/*
 * Exercises navigation from the main screen. In a running task, btn_map opens
 * SingleRouteCalculateActivity with a RequestNaviMsg in its navi_info extra, whose start, end,
 * type and state button are checked against known fixes. Escort tests accept the one-key escort
 * dialog. They check either the RequestUpLoadNavigationInfo record CentreLog captures when the
 * page is left through its exit dialog, or, under NaviModel 4, that the agent's posts stop once a
 * new intent changes the type. Hospital tests take a task to state 4 and pick from the stored
 * hospitals or from AMap's input tips. setUp chooses centre settings from the test's name, starts
 * the app, feeds the near fix until MainActivity holds it, and waits for four stored hospitals.
 */
package com.oblenix.vehicle.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.media.SoundPool;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.oblenix.vehicle.AppHarness;
import com.oblenix.vehicle.CentreLog;
import com.oblenix.vehicle.R;
import com.oblenix.vehicle.bean.HospitalInfo;
import com.oblenix.vehicle.bean.RequestNaviMsg;
import com.oblenix.vehicle.database.DBHelper;
import com.oblenix.vehicle.utils.CommonUtils;
import com.oblenix.vehicle.utils.GPSUtil;
import com.oblenix.vehicle.utils.GsonUtils;
import com.oblenix.vehicle.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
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
 * Jobs 12 and 13 of the main screen: navigation from btn_map in a task, the escort navigation
 * whose record is uploaded when it is left, and the hospital picked in state 4.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    /** The scene of centre.json's task, a fix 600 m from it, and its hospital 市中医院 (WGS-84). */
    private static final double SCENE_LAT = 22.5820, SCENE_LNG = 113.0860;
    /**
     * Expected positions go through GPSUtil.gps84_To_Gcj02 before comparison, because the
     * navigation request carries the converted values.
     */
    private static final double NEAR_LAT = 22.5790, NEAR_LNG = 113.0810;
    /**
     * In the last test, a fix 0.0003 degrees of latitude north of this point is about 33 m away
     * (0.0003 × about 111 km).
     */
    private static final double HOSPITAL_LAT = 22.5900, HOSPITAL_LNG = 113.0700;

    private final AppHarness h = new AppHarness();
    /**
     * Set in setUp and used by every test.
     */
    private MainActivity main;
    @Rule
    public final TestName test = new TestName();

    @Before
    public void setUp() throws Exception {
        CentreLog.install();
        // A test named for one of the centre's settings starts with the centre's data so changed.
        if (test.getMethodName().startsWith("naviModel3")) {
            AppHarness.centreWith("NaviModel", 3);
        } else if (test.getMethodName().startsWith("naviModel4")) {
            AppHarness.centreWith("NaviModel", 4);
        } else if (test.getMethodName().startsWith("cityModel3")) {
            AppHarness.centreWith("VehicleCityVersion", 3);
        }
        main = h.start();
        assertTrue(h.online());
        // The fix is sent in WGS-84, but MainActivity.dbLat holds the GCJ-02 latitude, so the wait
        // compares against the converted value within 1e-6.
        final double nearLat = GPSUtil.gps84_To_Gcj02(NEAR_LAT, NEAR_LNG)[0];
        assertTrue(AppHarness.waitFor(() -> {
            // The fix is sent again on every poll until MainActivity takes it up.
            AppHarness.fix(NEAR_LAT, NEAR_LNG);
            return Math.abs(MainActivity.dbLat - nearLat) < 1e-6;
        }, 10000));
        // The hospital tests rely on exactly these four stored rows.
        assertTrue(AppHarness.waitFor(() -> DBHelper.getInstance(main).getHospitalInfo().countOf() == 4, 10000));
    }

    @After
    public void tearDown() {
        h.stop();
        AppHarness.forget();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling the main looper runs whatever the click posted, so callers see its effects at
        // once.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RequestNaviMsg request(Activity navi) {
        // Decodes the navi_info extra that the navigation page was started with.
        return GsonUtils.fromJson(navi.getIntent().getStringExtra("navi_info"), RequestNaviMsg.class);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The showing dialog, latest first, that holds a view with this id. */
    private static Dialog dialogWith(int id) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Walks from newest to oldest so the latest showing dialog wins when several hold the id;
        // dialogs no longer showing are skipped.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && dialogs.get(i).findViewById(id) != null) {
                return dialogs.get(i);
            }
        }
        // Null when no showing dialog holds the id. Some callers wait on this; others dereference
        // the result directly.
        return null;
    }

    private static void pick(Dialog dialog, int listId, int position) {
        ListView list = dialog.findViewById(listId);
        // A real item view from the adapter is passed, so listeners that read the clicked view get
        // one.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> hospitalNames(ListView list) {
        List<String> names = new ArrayList<>();
        // The loop ends at once if the list has no adapter yet, giving an empty list.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Stored hospitals are HospitalInfo items; after a map search the list holds AMap Tip
            // items, whose names are read instead.
            names.add(item instanceof HospitalInfo ? ((HospitalInfo) item).getHospitalName() : ((com.amap.api.services.help.Tip) item).getName());
        }
        return names;
    }

    private static int metres(String shown) {
        // "剩余距离：640米" or "剩余距离：1 公里205米"
        String digits = shown.replace("剩余距离：", "").replace("米", "");
        // Example: "剩余距离：1 公里205米" becomes "1 公里205", which splits into 1 and 205, giving 1 × 1000
        // + 205 = 1205; "剩余距离：640米" gives 640.
        String[] parts = digits.split(" 公里");
        return parts.length == 2 ? Integer.parseInt(parts[0]) * 1000 + Integer.parseInt(parts[1]) : Integer.parseInt(parts[0]);
    }

    @Test
    public void mapButtonNavigatesToTheSceneAndItsStateButtonAdvancesTheTask() throws Exception {
        // A task with no extra fields; from state 0 the app takes it to state 1 by itself.
        DispatchCentre.command("task");
        // On a task in state 0 the app accepts it at once (state 1).
        assertTrue(AppHarness.waitFor(() -> MainActivity.stateCode == 1, 10000));

        click(main, R.id.btn_map);
        SingleRouteCalculateActivity navi = h.started(main, SingleRouteCalculateActivity.class);
        RequestNaviMsg sent = request(navi);
        double[] start = GPSUtil.gps84_To_Gcj02(NEAR_LAT, NEAR_LNG);
        double[] scene = GPSUtil.gps84_To_Gcj02(SCENE_LAT, SCENE_LNG);
        // The start is the converted fix, within 1e-6; the end must equal the scene's conversion
        // within 1e-9.
        assertEquals(start[0], sent.getLatitudeStart(), 1e-6);
        assertEquals(start[1], sent.getLongitudeStart(), 1e-6);
        assertEquals(scene[0], sent.getLatitudeEnd(), 1e-9);
        assertEquals(scene[1], sent.getLongitudeEnd(), 1e-9);
        // Type 2 comes with the 普通任务 note and a state button offering the task's next state.
        assertEquals(2, sent.getNavigationType());
        assertEquals("普通任务", text(navi, R.id.btn_note));
        assertEquals("下一状态 -> 出车", text(navi, R.id.btn_state));
        // The route is planned and followed from the fix: the whole way is left, and the time.
        assertTrue(AppHarness.waitFor(() -> text(navi, R.id.tv_navi_sykm).startsWith("剩余距离："), 10000));
        // Location.distanceBetween gives the straight-line metres between the converted start and
        // scene; the remaining distance shown must be within 2 m of that.
        float[] way = new float[1];
        Location.distanceBetween(start[0], start[1], scene[0], scene[1], way);
        assertEquals(way[0], metres(text(navi, R.id.tv_navi_sykm)), 2);
        // The time shows seconds alone or minutes then seconds, as in 剩余时间：3分钟20秒.
        assertTrue(text(navi, R.id.tv_navi_sytime).matches("剩余时间：\\d+(分钟\\d+)?秒"));

        click(navi, R.id.btn_state);
        // The page's state button moves the task from 1 to 2 in MainActivity, in the request
        // CentreLog saw, and in the dispatch centre's own status.
        assertTrue(AppHarness.waitFor(() -> MainActivity.stateCode == 2, 10000));
        assertEquals(2, CentreLog.lastJson("RequestUpdateState").get("StateCode").getAsInt());
        assertTrue(DispatchCentre.command("status").contains("state 2"));
        assertEquals("下一状态 -> 到达现场", text(navi, R.id.btn_state));

        // Within the "surplus" distance (50 m) of the scene the page leaves by itself.
        assertTrue(AppHarness.waitFor(() -> {
            // The scene fix is sent on each poll until the page finishes.
            AppHarness.fix(SCENE_LAT, SCENE_LNG);
            return navi.isFinishing();
        }, 10000));
        // After the page leaves, naviType reads -1 and the task is still in state 2: reaching the
        // scene does not advance it.
        assertEquals(-1, SingleRouteCalculateActivity.naviType);
        assertEquals(2, MainActivity.stateCode);
    }

    @Test
    public void escortNavigationUploadsItsRecordWhenLeft() throws Exception {
        // AMap's escort audit through the private AMap host (the centre's HTTP stand-in answers it).
        SPUtils.put(main, "gaode_ip", "127.0.0.1");
        // The AMap host preferences are set before the task arrives, so the escort navigation
        // started from it uses this host.
        SPUtils.put(main, "gaode_port", String.valueOf(AppHarness.HTTP));
        DispatchCentre.command("task IsLabel=1; isConvoy=true");
        // NAVI_MODEL 0, the centre's: an escorted task below state 3 offers the one-key escort.
        assertTrue(AppHarness.waitFor(() -> dialogWith(R.id.btn_pwd_ok) != null, 10000));
        assertEquals(0, CommonUtils.NAVI_MODEL);
        // Accepting the escort starts navigation directly, with no btn_map click.
        dialogWith(R.id.btn_pwd_ok).findViewById(R.id.btn_pwd_ok).performClick();

        SingleRouteCalculateActivity navi = h.started(main, SingleRouteCalculateActivity.class);
        RequestNaviMsg sent = request(navi);
        // Type 0 with AMap task id 1 and the 护航任务 note.
        assertEquals(0, sent.getNavigationType());
        assertEquals(1, sent.getGaodeTaskID());
        assertEquals("护航任务", text(navi, R.id.btn_note));
        assertTrue(AppHarness.waitFor(() -> text(navi, R.id.tv_navi_sykm).startsWith("剩余距离："), 10000));

        // Counted before leaving, so the wait below needs a new record, not an earlier one.
        int records = CentreLog.heard("RequestUpLoadNavigationInfo").size();
        click(navi, R.id.rb__navi_exit);
        dialogWith(R.id.btn_not_ok).findViewById(R.id.btn_not_ok).performClick();
        // Under NAVI_MODEL 0, confirming the exit finishes the page at once; the upload is then
        // waited for.
        assertTrue(navi.isFinishing());
        assertTrue(AppHarness.waitFor(() -> CentreLog.heard("RequestUpLoadNavigationInfo").size() > records, 10000));
        JsonObject record = CentreLog.lastJson("RequestUpLoadNavigationInfo");
        assertEquals(MainActivity.taskCode, record.get("TaskCode").getAsString());
        assertEquals("1", record.get("Remark").getAsString());
        assertTrue(record.get("IsEscort").getAsBoolean());
        // The record's NavigationType is 1, while the request that opened the page had type 0.
        assertEquals(1, record.get("NavigationType").getAsInt());
        assertFalse(record.get("StartNavigationTime").getAsString().isEmpty());
        assertFalse(record.get("EndNavigationTime").getAsString().isEmpty());
    }

    @Test
    public void naviModel3EscortApprovedIsReportedAsSuchWhenLeft() throws Exception {
        DispatchCentre.command("task IsLabel=1; isConvoy=true");
        assertTrue(AppHarness.waitFor(() -> MainActivity.stateCode == 1, 10000));
        // NaviModel 3: the one-key escort is offered in state 2; it is the app's own (type 3).
        DispatchCentre.command("state 2");
        assertTrue(AppHarness.waitFor(() -> dialogWith(R.id.btn_pwd_ok) != null, 10000));
        dialogWith(R.id.btn_pwd_ok).findViewById(R.id.btn_pwd_ok).performClick();
        SingleRouteCalculateActivity navi = h.started(main, SingleRouteCalculateActivity.class);
        // Under NaviModel 3 the escort offered in state 2 opens navigation with type 3.
        assertEquals(3, request(navi).getNavigationType());
        // The navigation agent's escort status 50 (the stand-in's).
        assertTrue(AppHarness.waitFor(() -> text(navi, R.id.btn_escort_state).equals("护航状态：成功"), 15000));

        int records = CentreLog.heard("RequestUpLoadNavigationInfo").size();
        click(navi, R.id.rb__navi_exit);
        dialogWith(R.id.btn_not_ok).findViewById(R.id.btn_not_ok).performClick();
        // The page stays while the navigation server is told of the end, and closes on its answer.
        assertFalse(navi.isFinishing());
        assertTrue(AppHarness.waitFor(() -> CentreLog.heard("RequestUpLoadNavigationInfo").size() > records, 10000));
        // EscortResult 1 is sent with the escort status 成功 shown above.
        assertEquals(1, CentreLog.lastJson("RequestUpLoadNavigationInfo").get("EscortResult").getAsInt());
        assertTrue(AppHarness.waitFor(navi::isFinishing, 10000));
    }

    @Test
    public void naviModel4EscortLoopsEndWhenANewRequestChangesTheType() throws Exception {
        // The navigation agent is the centre's HTTP stand-in (the login set the fixed one).
        CommonUtils.NAVI_AGENT_URL = "http://127.0.0.1:" + AppHarness.HTTP + "/";
        DispatchCentre.command("task IsLabel=1; isConvoy=true");
        assertTrue(AppHarness.waitFor(() -> dialogWith(R.id.btn_pwd_ok) != null, 10000));
        dialogWith(R.id.btn_pwd_ok).findViewById(R.id.btn_pwd_ok).performClick();
        SingleRouteCalculateActivity navi = h.started(main, SingleRouteCalculateActivity.class);
        // Type 4 under NaviModel 4. The wait below shows that the agent is receiving GPS posts to
        // /anke/anb_GPS_info.
        assertEquals(4, request(navi).getNavigationType());
        assertTrue(AppHarness.waitFor(() -> CentreLog.printed("[http] POST /anke/anb_GPS_info") != null, 10000));

        RequestNaviMsg plain = request(navi);
        plain.setNavigationType(2);
        // The same request with type 2, delivered as a fresh navi_info through onNewIntent.
        navi.onNewIntent(new Intent().putExtra("navi_info", GsonUtils.toJson(plain)));
        AppHarness.run(1000);
        // After the first second, the log is cleared so that only later output counts; the next
        // three seconds must print no POST under /anke/.
        CentreLog.clear();
        AppHarness.run(3000);
        assertNull(CentreLog.printed("[http] POST /anke/"));
    }

    /** A task taken to state 4 (病人上车): btn_map shows the hospitals. */
    private Dialog hospitalDialog() throws Exception {
        DispatchCentre.command("task");
        assertTrue(AppHarness.waitFor(() -> MainActivity.stateCode == 1, 10000));
        DispatchCentre.command("state 4");
        assertTrue(AppHarness.waitFor(() -> MainActivity.stateCode == 4, 10000));
        click(main, R.id.btn_map);
        // In state 4, btn_map shows the hospital list instead of starting navigation.
        Dialog hospitals = dialogWith(R.id.lv_dialog_hospital);
        assertNotNull(hospitals);
        return hospitals;
    }

    @Test
    public void hospitalPickedInState4IsNavigatedTo() throws Exception {
        Dialog hospitals = hospitalDialog();
        ListView list = hospitals.findViewById(R.id.lv_dialog_hospital);
        assertEquals("[市人民医院, 市中医院, 市妇幼保健院, 市心血管病医院]", hospitalNames(list).toString());
        // Position 1 is 市中医院, the hospital at HOSPITAL_LAT and HOSPITAL_LNG.
        pick(hospitals, R.id.lv_dialog_hospital, 1);
        // Picking closes the hospital list; a second list then offers navigation or escort.
        assertFalse(hospitals.isShowing());
        // NAVI_MODEL 0: navigation or escort; navigation.
        pick(dialogWith(R.id.lv_single), R.id.lv_single, 0);

        SingleRouteCalculateActivity navi = h.started(main, SingleRouteCalculateActivity.class);
        RequestNaviMsg sent = request(navi);
        double[] hospital = GPSUtil.gps84_To_Gcj02(HOSPITAL_LAT, HOSPITAL_LNG);
        assertEquals(hospital[0], sent.getLatitudeEnd(), 1e-9);
        assertEquals(hospital[1], sent.getLongitudeEnd(), 1e-9);
        assertEquals("市中医院", sent.getAddress());
        // Besides the converted end, the request carries the hospital's name as its address and
        // task type 2.
        assertEquals(2, sent.getTaskType());
        assertEquals("下一状态 -> 到达医院", text(navi, R.id.btn_state));

        // At the hospital (state 5) the page leaves by itself.
        click(navi, R.id.btn_state);
        // State 5 and the page finishing are waited for together.
        assertTrue(AppHarness.waitFor(() -> MainActivity.stateCode == 5 && navi.isFinishing(), 10000));
        assertEquals(5, CentreLog.lastJson("RequestUpdateState").get("StateCode").getAsInt());
    }

    @Test
    public void hospitalDialogSearchesTheStoredHospitalsOrTheMapsPlaces() throws Exception {
        Dialog hospitals = hospitalDialog();
        ListView list = hospitals.findViewById(R.id.lv_dialog_hospital);
        EditText search = hospitals.findViewById(R.id.ed_hospital_serach);

        // Stored hospitals by the initials of their names.
        search.setText("ZY");
        // The filter runs as the text is set, so the list is checked with no wait.
        assertEquals("[市中医院]", hospitalNames(list).toString());

        // The maps' places (AMap input tips); the one picked is navigated to where the map has it.
        hospitals.findViewById(R.id.tv_hosp_bs).performClick();
        pick(dialogWith(R.id.lv_single), R.id.lv_single, 1);
        assertEquals("网络", ((TextView) hospitals.findViewById(R.id.tv_hosp_bs)).getText().toString());
        assertEquals("网络", SPUtils.get(main, "hosp_type_search", ""));
        search.setText("杭州市中医");
        // Map tips arrive later, so the list is polled for up to 5000 ms.
        assertTrue(AppHarness.waitFor(() -> hospitalNames(list).toString().equals("[杭州市中医院]"), 5000));
        // Picks the tip, then item 0, navigation.
        pick(hospitals, R.id.lv_dialog_hospital, 0);
        pick(dialogWith(R.id.lv_single), R.id.lv_single, 0);

        RequestNaviMsg sent = request(h.started(main, SingleRouteCalculateActivity.class));
        assertEquals("杭州市中医院", sent.getAddress());
        // The place is GCJ-02 (30.2670, 120.1600); kept as WGS-84, planned in GCJ-02 again.
        assertEquals(30.2670, sent.getLatitudeEnd(), 1e-5);
        assertEquals(120.1600, sent.getLongitudeEnd(), 1e-5);
    }

    @Test
    public void cityModel3SoundsNearTheHospitalPickedInState4() throws Exception {
        DispatchCentre.command("task");
        assertTrue(AppHarness.waitFor(() -> MainActivity.stateCode == 1, 10000));
        // cityModel 3: state 4 opens the hospitals by itself.
        DispatchCentre.command("state 4");
        assertTrue(AppHarness.waitFor(() -> dialogWith(R.id.lv_dialog_hospital) != null, 10000));
        // Picks 市中医院 from the list that opened by itself in state 4.
        pick(dialogWith(R.id.lv_dialog_hospital), R.id.lv_dialog_hospital, 1);
        Field pool = CommonUtils.class.getDeclaredField("soundPool");
        pool.setAccessible(true);
        SoundPool sounds = (SoundPool) pool.get(null);

        // 1.6 km away: no sound; 33 m from 市中医院: its sound (23, tsy1).
        AppHarness.run(3000);
        // The near fix from setUp holds through these 3000 ms, so tsy1 must not have played yet.
        assertFalse(shadowOf(sounds).wasResourcePlayed(R.raw.tsy1));
        assertTrue(AppHarness.waitFor(() -> {
            // The point 0.0003 degrees north of the hospital is sent again on each poll until tsy1
            // plays.
            AppHarness.fix(HOSPITAL_LAT + 0.0003, HOSPITAL_LNG);
            return shadowOf(sounds).wasResourcePlayed(R.raw.tsy1);
        }, 10000));
    }
}
