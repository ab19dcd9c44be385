package com.oblenix.vehicle.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.oblenix.vehicle.AppHarness;
import com.oblenix.vehicle.CentreLog;
import com.oblenix.vehicle.R;
import com.oblenix.vehicle.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dispatch.DispatchCentre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 10 and 11 of the main screen: the day/night setting recolours the screen in place; MPDS
 * fetches the task's record from the centre and shows it on its three tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class DayNightAndMpdsTest {
    /** color_white and black of res/values and res/values-night. */
    private static final int DAY_BACKGROUND = 0xFFFFFFFF, NIGHT_BACKGROUND = 0xFF121821;
    private static final int DAY_TEXT = 0xFF000000, NIGHT_TEXT = 0xFFE6E6E6;

    private final AppHarness h = new AppHarness();
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        CentreLog.install();
        main = h.start();
        assertTrue(h.online());
    }

    @After
    public void tearDown() {
        h.stop();
        AppHarness.forget();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Lets ButterKnife's debouncing listener take clicks again.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int background() {
        return ((ColorDrawable) main.findViewById(R.id.ll_main).getBackground()).getColor();
    }

    private int textColour() {
        return ((TextView) main.findViewById(R.id.tv_amb_doctor)).getCurrentTextColor();
    }

    @Test
    public void dayNightSettingRecoloursTheMainScreen() throws Exception {
        click(main, R.id.btn_settings);
        SettingsActivity settings = h.started(main, SettingsActivity.class);
        // The first start follows the clock (自动模式); the setting goes on to day, then night.
        assertEquals("自动模式", settings.svDay.tvReason.getText().toString());

        click(settings, R.id.sv_Day);
        assertEquals("白天模式", settings.svDay.tvReason.getText().toString());
        assertTrue(AppHarness.waitFor(() -> background() == DAY_BACKGROUND, 5000));
        assertEquals(DAY_TEXT, textColour());

        click(settings, R.id.sv_Day);
        assertEquals("夜间模式", settings.svDay.tvReason.getText().toString());
        assertTrue(AppHarness.waitFor(() -> background() == NIGHT_BACKGROUND, 5000));
        assertEquals(NIGHT_TEXT, textColour());
        // Kept for the next start.
        assertEquals(1, (int) SPUtils.get(main, "lightmodel", 2));

        // And back from night to day, through 自动模式.
        click(settings, R.id.sv_Day);
        assertEquals("自动模式", settings.svDay.tvReason.getText().toString());
        click(settings, R.id.sv_Day);
        assertTrue(AppHarness.waitFor(() -> background() == DAY_BACKGROUND, 5000));
        assertEquals(DAY_TEXT, textColour());
    }

    @Test
    public void mpdsButtonFetchesTheTasksRecordAndShowsItOnThreeTabs() throws Exception {
        DispatchCentre.command("task");
        assertTrue(AppHarness.waitFor(() -> MainActivity.stateCode == 1, 10000));
        View button = main.findViewById(R.id.btn_mpds);
        assertEquals(View.GONE, button.getVisibility());
        // MPDS switched on in the parameter settings.
        ParameterSettingsActivity parameters = h.open(ParameterSettingsActivity.class, new Intent(main, ParameterSettingsActivity.class));
        click(parameters, R.id.sv_mpds);
        assertEquals(View.VISIBLE, button.getVisibility());

        click(main, R.id.btn_mpds);
        MPDSActivity mpds = h.started(main, MPDSActivity.class);
        assertEquals(MainActivity.taskCode, CentreLog.last("RequestGetMPDS").trim());
        // 详细: the urgent and the earlier findings, the key questions.
        assertEquals(View.VISIBLE, mpds.findViewById(R.id.scv_jibenxinx).getVisibility());
        assertEquals("[紧急信息]\n--患者意识模糊，请尽快到达", text(mpds, R.id.tv_mpds_jjxx));
        assertEquals("[历史判断]\n1. 胸痛，疑似心脏病发作", text(mpds, R.id.tv_mpds_lspd));
        assertTrue(text(mpds, R.id.tv_mpds_gjwt), text(mpds, R.id.tv_mpds_gjwt).contains("1. 患者清醒，呼吸正常，胸痛持续二十分钟"));
        // 其他
        click(mpds, R.id.rb_mpds_qtxx);
        assertEquals(View.GONE, mpds.findViewById(R.id.scv_jibenxinx).getVisibility());
        assertEquals(View.VISIBLE, mpds.findViewById(R.id.scv_qitaxinxi).getVisibility());
        assertTrue(text(mpds, R.id.tv_mpds_other).contains("家属在楼下等候"));
        // 人员: the list and the first person's details.
        click(mpds, R.id.rb_mpds_ryxx);
        assertEquals(View.GONE, mpds.findViewById(R.id.scv_qitaxinxi).getVisibility());
        assertEquals(View.VISIBLE, mpds.findViewById(R.id.scv_renyuanxinx).getVisibility());
        assertEquals(1, ((android.widget.ListView) mpds.findViewById(R.id.lv_mpds_ry)).getAdapter().getCount());
        assertTrue(text(mpds, R.id.tv_mpds_reanyuan).contains("--姓名：患者甲"));
        assertTrue(text(mpds, R.id.tv_mpds_reanyuan).contains("--年龄：58"));

        // Off the task the button is gone again.
        DispatchCentre.command("state 7");
        assertTrue(AppHarness.waitFor(() -> MainActivity.stateCode == 7, 10000));
        assertEquals(View.GONE, button.getVisibility());
    }

    @Test
    public void mpdsEntriesWithoutTextAreListedEmpty() {
        String result = "{\"Urgentlist\":[{\"LeiXingBianMa\":\"0\"},{\"LeiXingBianMa\":\"10-D-1\"}]}";
        MPDSActivity mpds = h.open(MPDSActivity.class, new Intent(main, MPDSActivity.class).putExtra("result", result));
        assertEquals("[紧急信息]\n--", text(mpds, R.id.tv_mpds_jjxx));
        assertEquals("[历史判断]\n1. ", text(mpds, R.id.tv_mpds_lspd));
    }
}
