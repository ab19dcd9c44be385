/*
 * Robolectric tests of ParameterSettingsActivity, each building it fresh and saving a value
 * through one of its dialogs. Each test then checks that the value lands where MainActivity reads
 * it at start-up (SPUtils or the NetWorkInfo table) and in the matching CommonUtils static field.
 * Static fields and the database outlive a single test in this process, so tearDown puts
 * NEXT_INTERVAL back to 5 and closes the database.
 */
package com.oblenix.vehicle.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.oblenix.vehicle.AppHarness;
import com.oblenix.vehicle.R;
import com.oblenix.vehicle.bean.NetWorkInfo;
import com.oblenix.vehicle.database.DBHelper;
import com.oblenix.vehicle.utils.CommonUtils;
import com.oblenix.vehicle.utils.SPUtils;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.TableUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ParameterSettingsActivityTest {

    @After
    public void tearDown() {
        // The first test leaves 12 in this static; restoring the default keeps later tests
        // independent of test order.
        CommonUtils.NEXT_INTERVAL = 5;
        AppHarness.closeDatabase();
    }

    /**
     * Clicks a row by id, then runs the main looper's pending messages so the next click on a
     * ButterKnife-bound view is accepted.
     */
    private static void click(ParameterSettingsActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Lets ButterKnife's debouncing listener take clicks again.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void nextTimeSetInItsDialogIsWhatMainActivityReadsAtStartUp() {
        ParameterSettingsActivity activity = Robolectric.buildActivity(ParameterSettingsActivity.class).setup().get();

        click(activity, R.id.sv_nextTime);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ed_edittext_content)).setText("12");
        dialog.findViewById(R.id.btn_edit_ok).performClick();

        // MainActivity.initProcess: (int) SPUtils.get(this, "NEXT_INTERVAL", 5).
        assertEquals(12, (int) SPUtils.get(activity, "NEXT_INTERVAL", 5));
        assertEquals(12, CommonUtils.NEXT_INTERVAL);
        // The row itself must show the new value as text.
        assertEquals("12", activity.svNextTime.tvReason.getText().toString());
    }

    @Test
    public void uninstallRowStartsThePlatformsUninstallOfThisApp() {
        ParameterSettingsActivity activity = Robolectric.buildActivity(ParameterSettingsActivity.class).setup().get();
        click(activity, R.id.sv_data_uninstall);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Action and data are joined into one string so a single assertion checks both:
        // ACTION_DELETE with a package: URI for the app's own package.
        assertEquals(Intent.ACTION_DELETE + " package:com.oblenix.vehicle", intent.getAction() + " " + intent.getData());
    }

    @Test
    public void netWorkSetInItsDialogIsTheRowMainActivityReadsAtStartUp() throws Exception {
        // The shipped database (assets/xk.db) holds row 1.
        DBHelper helper = DBHelper.getInstance(RuntimeEnvironment.getApplication());
        // The table may be missing in the test database, so it is created if absent; row 1 is then
        // created or overwritten so the dialog starts from known values.
        TableUtils.createTableIfNotExists(helper.getConnectionSource(), NetWorkInfo.class);
        Dao<NetWorkInfo, Integer> dao = helper.getNetWorkInfo();
        NetWorkInfo row = new NetWorkInfo();
        row.setId(1);
        row.setIp("127.0.0.1");
        row.setTcp("8009");
        row.setHttp("8080");
        dao.createOrUpdate(row);
        ParameterSettingsActivity activity = Robolectric.buildActivity(ParameterSettingsActivity.class).setup().get();

        click(activity, R.id.sv_net_work);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.cev_dialog_para1).findViewById(R.id.ed_content_edit_content)).setText("127.0.0.2");
        ((EditText) dialog.findViewById(R.id.cev_dialog_para2).findViewById(R.id.ed_content_edit_content)).setText("9009");
        ((EditText) dialog.findViewById(R.id.cev_dialog_para3).findViewById(R.id.ed_content_edit_content)).setText("9080");
        // One OK saves all three fields together.
        dialog.findViewById(R.id.btn_para_all_ok).performClick();

        // MainActivity.initNetWork: getNetWorkInfo().queryForId(1).
        NetWorkInfo saved = dao.queryForId(1);
        assertEquals("127.0.0.2", saved.getIp());
        assertEquals("9009", saved.getTcp());
        assertEquals("9080", saved.getHttp());
        assertEquals("127.0.0.2", CommonUtils.IP);
        assertEquals("9009", CommonUtils.TCP);
        assertEquals("9080", CommonUtils.HTTP);
        assertEquals("http://127.0.0.2:9080/", CommonUtils.BASE_URL);
    }
}
