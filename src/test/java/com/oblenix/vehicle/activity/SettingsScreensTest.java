/*
 * Robolectric tests of settings handled on the vehicle alone: sound in SoundActivity, day mode,
 * the parameter password, navigation preferences and ping. Each test starts MainActivity through
 * AppHarness and opens SettingsActivity with the helpers shared from SettingsCentreTest.
 * Activities the screens start are built by hand from the intent recorded on the shadow. Results
 * are checked where other code reads them: SPUtils keys, database rows, CommonUtils statics and
 * the speech engine's parameters.
 */
package com.oblenix.vehicle.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.iflytek.cloud.SpeechSynthesizer;
import com.oblenix.vehicle.AppHarness;
import com.oblenix.vehicle.R;
import com.oblenix.vehicle.bean.DialogResult;
import com.oblenix.vehicle.bean.SoundSetting;
import com.oblenix.vehicle.database.DBHelper;
import com.oblenix.vehicle.utils.CommonUtils;
import com.oblenix.vehicle.utils.SPUtils;
import com.oblenix.vehicle.utils.VoiceUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import dispatch.DispatchCentre;

import static com.oblenix.vehicle.activity.SettingsCentreTest.click;
import static com.oblenix.vehicle.activity.SettingsCentreTest.openSettings;
import static com.oblenix.vehicle.activity.SettingsCentreTest.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Settings jobs that stay on the vehicle: sound, day mode, password, navigation, ping. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    /**
     * Not final: the sound test stops it and replaces it to start the app again, and tearDown
     * stops whichever harness is current.
     */
    private AppHarness h = new AppHarness();

    @After
    public void tearDown() {
        h.stop();
    }

    /** Taps the row whose name starts with prefix in the latest single-choice dialog. */
    private static void pickStarting(String prefix) {
        // Like SettingsCentreTest.pick but matching a name prefix, for rows whose names begin with
        // a number.
        ListView lv = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_single);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (((DialogResult) lv.getAdapter().getItem(i)).getName().startsWith(prefix)) {
                lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
                return;
            }
        }
        fail("no row " + prefix);
    }

    /** Picks value in the open volume/speed dialog of SoundActivity and confirms it. */
    private static void choose(String value) {
        // The volume and speed dialogs list plain strings in the AlertDialog's own ListView; every
        // row equal to value is clicked, then OK.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView lv = dialog.getListView();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (value.equals(lv.getAdapter().getItem(i))) {
                lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
            }
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog's buttons report through a message on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SoundActivity openSound(SettingsActivity s) throws Exception {
        click(s.findViewById(R.id.sv_Sound));
        Intent intent = shadowOf(s).getNextStartedActivity();
        assertEquals(SoundActivity.class.getName(), intent.getComponent().getClassName());
        SoundActivity sound = Robolectric.buildActivity(SoundActivity.class, intent).setup().get();
        ListView lv = sound.findViewById(R.id.lv_sound);
        // The list's adapter is set asynchronously, so the screen is returned only once it has
        // one, or the test fails after 10 s.
        assertTrue(AppHarness.waitFor(() -> lv.getAdapter() != null, 10000));
        return sound;
    }

    @Test
    public void soundChosenVoiceAndSpeedAreSavedShownAndSpokenByTheNavigation() throws Exception {
        MainActivity a = h.start();
        SettingsActivity s = openSettings(a);
        SoundActivity sound = openSound(s);
        ListView lv = sound.findViewById(R.id.lv_sound);

        // Selects list position 1, then opens its voice and speed choices from freshly made views
        // of that row.
        lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, 1);
        lv.getAdapter().getView(1, null, lv).findViewById(R.id.sound_voice).performClick();
        choose("40");
        lv.getAdapter().getView(1, null, lv).findViewById(R.id.sound_speed).performClick();
        choose("90");
        // A long press on the row saves it: position 1 becomes soundID 1, while its database row
        // has id 2.
        lv.getOnItemLongClickListener().onItemLongClick(lv, lv.getAdapter().getView(1, null, lv), 1, 1);

        SoundSetting saved = DBHelper.getInstance(a).getSoundSetting().queryForId(2);
        assertEquals("xiaofeng 40 90", saved.getName() + " " + saved.getVoice() + " " + saved.getSpeed());
        assertEquals(1, (int) SPUtils.get(a, "soundID", 0));
        assertEquals("xiaofeng 40 90", CommonUtils.SOUND_NAME + " " + CommonUtils.SOUND_VOICE + " " + CommonUtils.SOUND_SPEED);
        // Opened again, the saved voice is the selected row with its values.
        ListView again = openSound(s).findViewById(R.id.lv_sound);
        View row = again.getAdapter().getView(1, null, again);
        assertEquals("40", ((TextView) row.findViewById(R.id.tv_sound_voice)).getText().toString());
        assertEquals("90", ((TextView) row.findViewById(R.id.tv_sound_speed)).getText().toString());

        // Used after a restart: with the app's own (offline) voice, the navigation speaks with the saved voice.
        h.stop();
        // A new harness and app stand for a restart, so the saved voice has to be read back from
        // storage.
        h = new AppHarness();
        a = h.start();
        // Set after the start so the navigation uses the offline voice; it is put back to false at
        // the end of the test.
        CommonUtils.IS_OFF_SOUND = true;
        assertTrue(h.online());
        DispatchCentre.command("task");
        assertTrue(AppHarness.waitFor(() -> MainActivity.stateCode == 1, 10000));
        click(a.findViewById(R.id.btn_map));
        // Opens the navigation screen from the intent the map button recorded.
        h.open(SingleRouteCalculateActivity.class, shadowOf(a).getNextStartedActivity());
        // Waits until the engine has been given a text that begins with the navigation start
        // prompt.
        assertTrue(AppHarness.waitFor(() -> SpeechSynthesizer.getSpokenTexts().stream().anyMatch(t -> t.startsWith("开始导航")), 10000));
        SpeechSynthesizer tts = VoiceUtils.mTts;
        // Voice name, volume and speed are read from the engine VoiceUtils holds and must match
        // the saved row.
        assertEquals("xiaofeng 40 90", tts.getParameter("voice_name") + " " + tts.getParameter("volume") + " " + tts.getParameter("speed"));
        CommonUtils.IS_OFF_SOUND = false;
    }

    @Test
    public void dayModeCyclesDayNightAutoAndRethemesTheMainScreen() throws Exception {
        // Stored before the app starts so the test begins in day mode, value 0.
        SPUtils.put(RuntimeEnvironment.getApplication(), "lightmodel", 0);
        MainActivity a = h.start();
        SettingsActivity s = openSettings(a);
        assertEquals("白天模式", s.svDay.tvReason.getText().toString());

        // Each press moves the stored value one step through 0, 1, 2 and back to 0, showing day,
        // night and auto.
        click(s.findViewById(R.id.sv_Day));
        assertEquals("夜间模式", s.svDay.tvReason.getText().toString());
        assertEquals(1, (int) SPUtils.get(a, "lightmodel", 0));
        // Night mode must reach the main screen's configuration, not only the stored value.
        assertEquals(Configuration.UI_MODE_NIGHT_YES, a.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);

        click(s.findViewById(R.id.sv_Day));
        assertEquals("自动模式", s.svDay.tvReason.getText().toString());
        assertEquals(2, (int) SPUtils.get(a, "lightmodel", 0));

        click(s.findViewById(R.id.sv_Day));
        assertEquals("白天模式", s.svDay.tvReason.getText().toString());
        // The default 1 keeps a missing key from passing as 0.
        assertEquals(0, (int) SPUtils.get(a, "lightmodel", 1));
        assertEquals(Configuration.UI_MODE_NIGHT_NO, a.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
    }

    /**
     * Opens the password dialog from the Parameter row, types text and confirms.
     */
    private static void password(SettingsActivity s, String text) {
        click(s.findViewById(R.id.sv_Parameter));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ed_edittext_content)).setText(text);
        dialog.findViewById(R.id.btn_edit_ok).performClick();
    }

    @Test
    public void parameterPasswordOpensParameterSettingsOnlyForTheRightOne() throws Exception {
        MainActivity a = h.start();
        SettingsActivity s = openSettings(a);

        password(s, "b");
        // A wrong password starts nothing and shows the error string.
        assertNull(shadowOf(s).getNextStartedActivity());
        assertEquals(s.getString(R.string.password_error), ShadowToast.getTextOfLatestToast());

        // With no para_pwd stored, "a" is accepted.
        password(s, "a");
        assertEquals(ParameterSettingsActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());

        // Where the setting para_pwd holds one, that is the password.
        SPUtils.put(s, "para_pwd", "k7");
        // Once para_pwd is set, "a" is refused.
        password(s, "a");
        assertNull(shadowOf(s).getNextStartedActivity());
        password(s, "k7");
        assertEquals(ParameterSettingsActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void navigationRoutePreferenceAndColourAreSavedWhereNavigationReadsThem() throws Exception {
        MainActivity a = h.start();
        // The row shows unless the centre's NaviModel is 2.
        assertTrue(h.online());
        SettingsActivity s = openSettings(a);
        // The test needs the centre's settings, hence the online check first.
        assertEquals(View.VISIBLE, s.svNavi.getVisibility());

        click(s.findViewById(R.id.sv_navi));
        pick("路径偏好设置");
        // The row starting with "4 " stores route strategy 4.
        pickStarting("4 ");
        click(s.findViewById(R.id.sv_navi));
        pick("导航颜色设置");
        // The chosen colour is stored as 2, both in SPUtils and the static.
        pick("紫色");

        // SingleRouteCalculateActivity.routePlan: (int) SPUtils.get(this, "GAODE_strategy", 10).
        assertEquals(4, (int) SPUtils.get(a, "GAODE_strategy", 10));
        // MainActivity.initParameter: (int) SPUtils.get(this, "NAVI_COLOR", CommonUtils.NAVI_COLOR).
        assertEquals(2, (int) SPUtils.get(a, "NAVI_COLOR", 1));
        assertEquals(2, CommonUtils.NAVI_COLOR);
    }

    @Test
    public void pingShowsTheOutputOfPingingTheHostTyped() throws Exception {
        MainActivity a = h.start();
        SettingsActivity s = openSettings(a);
        click(s.findViewById(R.id.sv_ping));
        Intent intent = shadowOf(s).getNextStartedActivity();
        assertEquals(PingActivity.class.getName(), intent.getComponent().getClassName());
        PingActivity ping = Robolectric.buildActivity(PingActivity.class, intent).setup().get();

        ((EditText) ping.findViewById(R.id.ed_ping)).setText("127.0.0.1");
        // A real ping process runs against the host typed, so the output is polled for up to 15 s
        // until "exec finished." appears.
        ping.findViewById(R.id.btn_ping).performClick();

        TextView shown = ping.findViewById(R.id.tv_show);
        assertTrue(AppHarness.waitFor(() -> shown.getText().toString().contains("exec finished."), 15000));
        String out = shown.getText().toString();
        assertTrue(out, out.contains("PING 127.0.0.1") && out.contains("4 packets transmitted, 4 received"));
        // The command text, with its double spaces, is checked as logged: 4 packets, 1 s apart, 64
        // bytes each.
        assertTrue(out, out.contains("exec cmd success:ping -c 4  -i 1  -s 64 127.0.0.1"));
    }
}
