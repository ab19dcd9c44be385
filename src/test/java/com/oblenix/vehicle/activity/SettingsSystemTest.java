/*
 * Drives SettingsActivity through AppHarness against the DispatchCentre test centre and checks
 * three settings rows whose effects land outside the activity: the version row, the airplane-mode
 * row and the log-upload row. Each test starts MainActivity with h.start, opens the settings with
 * SettingsCentreTest's openSettings, clicks rows with its click and pick helpers, then checks
 * toasts, started intents, system settings, broadcasts or files. tearDown puts the centre back to
 * "version 1" before stopping the harness, so a raised version does not carry into the next test.
 */
package com.oblenix.vehicle.activity;

import android.content.Intent;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;

import com.oblenix.vehicle.AppHarness;
import com.oblenix.vehicle.R;
import com.oblenix.vehicle.utils.CommonUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;

import dispatch.DispatchCentre;

import static com.oblenix.vehicle.activity.SettingsCentreTest.click;
import static com.oblenix.vehicle.activity.SettingsCentreTest.openSettings;
import static com.oblenix.vehicle.activity.SettingsCentreTest.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings jobs that reach outside the app: version check, airplane mode, log upload. */
@RunWith(RobolectricTestRunner.class)
public class SettingsSystemTest {

    /**
     * A new harness for each test, because JUnit builds a fresh instance of the class per test, so
     * each start is paired with the stop in tearDown.
     */
    private final AppHarness h = new AppHarness();

    @After
    public void tearDown() {
        // Undoes the "version 2" that the version-check test sends, so the next test again sees a
        // centre with no newer version.
        DispatchCentre.command("version 1");
        h.stop();
    }

    /**
     * Polls ShadowToast.showedToast for up to 15 seconds and reports whether the text was shown at
     * any point in the test, not just whether it is the latest toast.
     */
    static boolean toast(String text) throws Exception {
        // Any toast of the test: a later one (the offline watchdog's ping) may have replaced it.
        return AppHarness.waitFor(() -> ShadowToast.showedToast(text), 15000);
    }

    @Test
    public void versionCheckOpensTheUpdateOnlyWhenTheCentreHasANewerVersion() throws Exception {
        MainActivity a = h.start();
        assertTrue(h.online());
        SettingsActivity s = openSettings(a);
        // The row's reason text holds the app's own version before any check has run.
        assertEquals("1.0", s.svVersion.tvReason.getText().toString());

        // With the centre at version 1, the check answers with the up-to-date toast and the
        // activity stays open.
        click(s.findViewById(R.id.sv_version));
        assertTrue(toast("当前是最新版程序"));
        assertFalse(s.isFinishing());

        // Once the centre's version is raised, the same click finishes SettingsActivity and starts
        // TestActivity, which the next asserts take from the shadow's started-activity queue.
        DispatchCentre.command("version 2");
        click(s.findViewById(R.id.sv_version));
        assertTrue(AppHarness.waitFor(s::isFinishing, 15000));
        Intent update = shadowOf(s).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), update.getComponent().getClassName());
        // Gone for the update, it no longer takes the centre's replies.
        assertFalse(EventBus.getDefault().isRegistered(s));
    }

    @Test
    public void airplaneModeIsSwitchedOffFromItsRow() throws Exception {
        MainActivity a = h.start();
        // Airplane mode is switched on before the settings open, so the row is built visible and
        // shows its on-state text.
        Settings.Global.putInt(a.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        SettingsActivity s = openSettings(a);
        assertEquals(View.VISIBLE, s.svAirplane.getVisibility());
        assertEquals("开启状态", s.svAirplane.tvReason.getText().toString());

        click(s.findViewById(R.id.sv_airplane));

        // The click writes 0 back to Settings.Global and hides the row.
        assertEquals(0, Settings.Global.getInt(a.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON));
        assertEquals(View.GONE, s.svAirplane.getVisibility());
        boolean announced = false;
        // Scans every broadcast the application sent. announced turns true only for an
        // ACTION_AIRPLANE_MODE_CHANGED whose "state" extra is false; the default of true means an
        // intent without the extra does not count.
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            announced |= Intent.ACTION_AIRPLANE_MODE_CHANGED.equals(intent.getAction()) && !intent.getBooleanExtra("state", true);
        }
        assertTrue(announced);
    }

    @Test
    public void logUploadSendsTodaysLogToTheRecordUrl() throws Exception {
        MainActivity a = h.start();
        assertTrue(h.online());
        SettingsActivity s = openSettings(a);

        // Opens the log row, picks the file, then picks the upload target from the choices that
        // follow.
        click(s.findViewById(R.id.sv_Log));
        pick("今天.txt");
        pick("上传给通服");

        // The centre answers Status 1 only for an upload that carries a file.
        assertTrue(toast("日志上传成功"));
        // The picked log file sits in external storage with some content in it.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "今天.txt").length() > 0);
    }

    @Test
    public void leftDuringALogUploadThatFailsItNeitherCrashesNorStaysSubscribed() throws Exception {
        MainActivity a = h.start();
        assertTrue(h.online());
        // Builds the activity by hand with an ActivityController instead of calling openSettings,
        // so the test can drive pause, stop and destroy itself.
        a.findViewById(R.id.btn_settings).performClick();
        ActivityController<SettingsActivity> s = Robolectric.buildActivity(SettingsActivity.class, shadowOf(a).getNextStartedActivity()).setup();
        // A record server that takes the connection and never answers; closed, the upload fails.
        try (ServerSocket record = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            CommonUtils.RecoredURL = "http://127.0.0.1:" + record.getLocalPort() + "/record";
            click(s.get().findViewById(R.id.sv_Log));
            pick("今天.txt");
            pick("上传给通服");
            // The activity is destroyed while the upload is still pending, and inside the try, so
            // the socket closes only after the activity is gone.
            s.pause().stop().destroy();
        }
        // On a device an exception the main thread does not catch ends the app.
        Throwable[] crash = new Throwable[1];
        // Keeps the runner's handler so the finally block can restore it whether or not run
        // throws.
        Thread.UncaughtExceptionHandler platform = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        try {
            // Gives the failed upload's reply three seconds to arrive after the activity is
            // destroyed; any uncaught throwable meanwhile is stored in crash[0].
            AppHarness.run(3000);
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(platform);
        }
        assertNull(crash[0]);
        // A destroyed activity must be off the default EventBus, so a late reply finds no
        // subscriber.
        assertFalse(EventBus.getDefault().isRegistered(s.get()));
    }
}
