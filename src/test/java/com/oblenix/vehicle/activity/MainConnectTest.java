/*
 * Starts MainActivity through AppHarness with CentreLog recording the link's traffic, waits until
 * the centre's dictionary, its hospitals and the app's RequestSyncState have all arrived, then
 * checks the vehicle fields, the link indicators and the title button the answers set. It then
 * destroys the activity and checks that no receiver of MainActivity's class stays registered and
 * that CommonUtils.result stays empty over a 2.5-second run.
 */
package com.oblenix.vehicle.activity;

import android.view.View;
import android.widget.TextView;

import com.oblenix.vehicle.AppHarness;
import com.oblenix.vehicle.CentreLog;
import com.oblenix.vehicle.R;
import com.oblenix.vehicle.database.DBHelper;
import com.oblenix.vehicle.utils.CommonUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: the app links to the centre, is authorized, takes its settings and dictionaries and syncs. */
@RunWith(RobolectricTestRunner.class)
public class MainConnectTest {

    /**
     * JUnit builds a new test instance for each test, so each test gets its own harness.
     */
    private final AppHarness h = new AppHarness();

    @After
    public void tearDown() {
        // Runs even when an assertion failed, so the app is stopped before the next test starts.
        h.stop();
    }

    private static String text(MainActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void connectsIsAuthorizedTakesTheCentresSettingsAndSyncsItsState() throws Exception {
        // Installed before start, so the authorization and sync messages of the start are recorded
        // too.
        CentreLog.install();
        MainActivity a = h.start();
        assertTrue(h.online());
        DBHelper db = DBHelper.getInstance(a);
        // Polled as one condition because the 11 state rows, the 4 hospitals and the sync request
        // arrive separately over the link.
        assertTrue(AppHarness.waitFor(() -> db.getDictionary().queryForEq("Biaozhi", "TZAmbulanceState").size() == 11
                && db.getHospitalInfo().countOf() == 4 && CentreLog.last("RequestSyncState") != null, 15000));

        assertEquals("A0101", MainActivity.ambCode);
        assertEquals("实际标识：急救01", text(a, R.id.tv_amb_biaoshi));
        assertEquals("中心名称：市急救指挥中心", text(a, R.id.tv_amb_center_name));
        assertEquals("当前分站:中心站", text(a, R.id.tv_version));
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_online_indicator).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.rl_off_line_indicator).getVisibility());
        // Synced as off duty (8), the centre's answer: "不能调用" on the title button.
        assertTrue(CentreLog.last("RequestSyncState").contains("\"StateCode\":8"));
        assertTrue(AppHarness.waitFor(() -> "不能调用".equals(text(a, R.id.btn_title_next)), 5000));

        // Destroyed (a finish, a rotation): no receiver of the screen and no 2-second refresh is left.
        h.main.pause().stop().destroy();
        // Cleared because the activity is already destroyed by the line above.
        h.main = null;
        for (ShadowApplication.Wrapper receiver : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            // A prefix match also catches inner and anonymous receivers, whose class names begin
            // with MainActivity's name.
            assertFalse(receiver.getBroadcastReceiver().getClass().getName().startsWith(MainActivity.class.getName()));
        }
        // Cleared first so that any write during the 2500 ms run, longer than one 2-second period,
        // shows as a non-empty value.
        CommonUtils.result = "";
        AppHarness.run(2500);
        assertEquals("", CommonUtils.result);
    }
}
