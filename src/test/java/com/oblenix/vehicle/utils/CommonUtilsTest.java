/*
 * Drives CommonUtils through real activities under Robolectric: clicks that open its dialogs, the
 * single-choice OK path, the device id file written on first launch and rewritten after a
 * long-press edit, and the null and pass-through results of the Base64 helpers.
 */
package com.oblenix.vehicle.utils;

import android.Manifest;
import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;

import com.oblenix.dialogutils.DialogStringUtils;
import com.oblenix.vehicle.AppHarness;
import com.oblenix.vehicle.R;
import com.oblenix.vehicle.activity.ParameterSettingsActivity;
import com.oblenix.vehicle.activity.SettingsActivity;
import com.oblenix.vehicle.bean.DialogResult;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** CommonUtils' dialogs, device id file and Base64 helpers, as the screens use them. */
@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

    @After
    public void tearDown() {
        AppHarness.closeDatabase();
    }

    private static ParameterSettingsActivity parameters() {
        // setup() takes the activity through create, start and resume, so its views are attached
        // and can be clicked.
        return Robolectric.buildActivity(ParameterSettingsActivity.class).setup().get();
    }

    @Test
    public void autoChangeStateDialogShowsItsOnField() {
        parameters().findViewById(R.id.sv_auto_change_state).performClick();
        // Runs the tasks the click posted to the main looper, so a dialog shown from posted work
        // exists before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();

        // isShown is true only when the field and every parent are visible and attached to a
        // window, so a hidden para3 row fails here.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.cev_dialog_para3).isShown());
    }

    @Test
    public void okWithoutATapReturnsThePreselectedRow() {
        ParameterSettingsActivity activity = parameters();
        List<DialogResult> rows = Arrays.asList(new DialogResult(0, "本地", "1"), new DialogResult(1, "网络", "1"));
        DialogResult[] got = new DialogResult[1];
        // The 1 matches the second row, 网络; OK is then clicked with no row tapped, so the result
        // can only come from that preselection.
        CommonUtils.initSingleDialog(activity, 1, false, rows, result -> got[0] = result);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_single_ok).performClick();
        assertEquals("网络", got[0].getName());

        String[] text = new String[1];
        // The string variant preselects by the row's text rather than by a number.
        DialogStringUtils.initSingleDialog(activity, "网络", true, Arrays.asList("本地", "网络"), (code, result) -> text[0] = result);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_single_ok).performClick();
        assertEquals("网络", text[0]);
    }

    @Test
    public void deviceIdFileIsKeptInTheAppFolder() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The id is held in a private static field; blanking it by reflection makes getIMEI
        // produce it again, and the old value is put back at the end.
        Field id = CommonUtils.class.getDeclaredField("IMEI_NUMBER");
        id.setAccessible(true);
        Object old = id.get(null);
        id.set(null, "");
        File file = new File(Environment.getExternalStorageDirectory(), "com/oblenix/ankevehicle/imei.txt");

        // First run: no id stored and no folder yet.
        SettingsActivity s = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Creating SettingsActivity is enough to write the file, whose content must equal what
        // getIMEI returns.
        assertEquals(CommonUtils.getIMEI(), new String(Files.readAllBytes(file.toPath())));

        file.delete();
        // Removes the file and then its now-empty folder, so saving the edited id must recreate
        // the folder too.
        file.getParentFile().delete();
        s.findViewById(R.id.sv_imei).performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ed_edittext_content)).setText("k1imei00000002");
        dialog.findViewById(R.id.btn_edit_ok).performClick();
        // Confirming the edit dialog writes exactly the typed id, with no line break.
        assertEquals("k1imei00000002", new String(Files.readAllBytes(file.toPath())));
        id.set(null, old);
    }

    @Test
    public void missingImageGivesNullAndTextNotInBase64ComesBack() {
        // A path with no file gives null instead of throwing.
        assertNull(CommonUtils.imageToBase64("/no/such/picture.png"));
        assertEquals("任务", CommonUtils.Base64ToString("任务"));
    }
}
