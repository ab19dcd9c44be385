/*
 * Drives duty through the crew dialog that btn_onoutduty opens once the centre answers. Employee
 * 1001 goes on duty by number, which the centre hears as RequestOnOutDuty with Sign 0 and which
 * puts the vehicle in state 7. The same dialog, opened again through crewDialog, then lists him,
 * and his row's off-duty button sends Sign 1 and leaves the vehicle in state 8 with no doctor
 * shown.
 */
package com.oblenix.vehicle.activity;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.oblenix.vehicle.AppHarness;
import com.oblenix.vehicle.CentreLog;
import com.oblenix.vehicle.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 2: on duty by employee number, off duty from the crew list. */
@RunWith(RobolectricTestRunner.class)
public class MainDutyTest {

    /**
     * JUnit builds a new test instance for each test, so each test gets its own harness.
     */
    private final AppHarness h = new AppHarness();

    @After
    public void tearDown() {
        // Runs even when an assertion failed, so the app is stopped before the next test starts.
        h.stop();
    }

    /**
     * Reads a view's shown text; the id must name a TextView or the cast fails.
     */
    private static String text(MainActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Presses btn_onoutduty and waits for the crew dialog the centre's RequestAllPersons answer opens. */
    private static Dialog crewDialog(MainActivity a) throws Exception {
        // Remembered so that a dialog already shown, such as the one from the first call, is not
        // taken for the new one.
        Dialog before = ShadowDialog.getLatestDialog();
        a.findViewById(R.id.btn_onoutduty).performClick();
        // Runs the work the click posted to the main thread before the polling starts.
        shadowOf(Looper.getMainLooper()).idle();
        // ed_onduty is required as well, so that only the crew dialog ends the wait and no other
        // dialog does.
        assertTrue(AppHarness.waitFor(() -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().findViewById(R.id.ed_onduty) != null, 10000));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void goesOnDutyByEmployeeNumberAndOffDutyFromTheCrewList() throws Exception {
        CentreLog.install();
        MainActivity a = h.start();
        assertTrue(h.online());
        assertTrue(CentreLog.awaitSync());

        // No crew yet: the dialog asks for an employee number.
        Dialog dialog = crewDialog(a);
        ((EditText) dialog.findViewById(R.id.ed_onduty)).setText("1001");
        dialog.findViewById(R.id.btn_onduty).performClick();
        // Trimmed so that whitespace around the shown name does not break the match.
        assertTrue(AppHarness.waitFor(() -> "张医生".equals(text(a, R.id.tv_amb_doctor).trim()), 10000));
        JsonObject request = CentreLog.lastJson("RequestOnOutDuty");
        assertEquals(0, request.get("Sign").getAsInt());
        assertEquals("1001", request.get("PersonCode").getAsString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_doctor).getVisibility());
        // With a crew on duty the vehicle is in state 7, the next-state button shows and the title
        // row hides.
        assertEquals(7, MainActivity.stateCode);
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_next_state).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.rl_title_next).getVisibility());

        // The crew list: 张医生 goes off duty from his row; no crew left, the vehicle is off duty (8).
        dialog = crewDialog(a);
        ListView crew = dialog.findViewById(R.id.lv_item_onout_duty);
        // Waits for the row to be laid out, since getChildAt only returns rows the list has
        // already built.
        assertTrue(AppHarness.waitFor(() -> crew.getChildCount() == 1, 5000));
        View row = crew.getChildAt(0);
        assertEquals("1001", ((TextView) row.findViewById(R.id.tv_duty_code)).getText().toString());
        row.findViewById(R.id.btn_duty_out).performClick();
        // Both conditions are polled together because the title label and the doctor row change at
        // different moments.
        assertTrue(AppHarness.waitFor(() -> "不能调用".equals(text(a, R.id.btn_title_next))
                && a.findViewById(R.id.rl_doctor).getVisibility() == View.GONE, 10000));
        request = CentreLog.lastJson("RequestOnOutDuty");
        assertEquals(1, request.get("Sign").getAsInt());
        assertEquals("1001", request.get("PersonCode").getAsString());
        // State 8 again once the last crew member is off duty, and the doctor field is emptied.
        assertEquals(8, MainActivity.stateCode);
        assertEquals("", text(a, R.id.tv_amb_doctor));
    }
}
