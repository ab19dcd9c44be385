/*
 * Tests the update path from MainActivity's version prompt to TestActivity's download and install.
 * setUp starts DispatchCentre on the harness's TCP and HTTP ports with "version 2" and then starts
 * the app online, so the update dialog appears. The first test confirms the dialog, builds
 * TestActivity from the started intent, and swaps in a handler that records the wave's progress
 * after each message; it then checks the file size and that exactly one install intent was
 * started. The second test declines the dialog, then starts TestActivity with the centre stopped
 * and expects a failure toast and no install.
 */
package com.oblenix.vehicle.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.oblenix.vehicle.AppHarness;
import com.oblenix.vehicle.R;
import com.oblenix.vehicle.view.WaterWaveProgress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import dispatch.DispatchCentre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 16: a VersionCode in version5.txt above the app's asks for the update; confirmed, TestActivity
 * downloads the APK with its progress on WaterWaveProgress and fires the install intent once.
 */
@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    /**
     * MIME type the install intent must carry.
     */
    private static final String APK = "application/vnd.android.package-archive";
    private final AppHarness h = new AppHarness();
    private MainActivity a;

    @Before
    public void setUp() throws Exception {
        // The centre is started before h.start so the app finds it online; tearDown stops it after
        // the harness.
        DispatchCentre.start(AppHarness.TCP, AppHarness.HTTP);
        DispatchCentre.command("version 2");
        a = h.start();
        assertTrue(h.online());
    }

    @After
    public void tearDown() {
        h.stop();
        DispatchCentre.stop();
    }

    /** The update question MainActivity.updateApp shows, once the version check has answered. */
    private Dialog updateDialog() throws Exception {
        Dialog[] found = new Dialog[1];
        // Scans every dialog shown so far for one that is still showing and whose tv_not_content
        // holds the update question. The method returns null if none appears within 15 seconds.
        AppHarness.waitFor(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                TextView note = dialog.findViewById(R.id.tv_not_content);
                if (dialog.isShowing() && note != null && "当前有新的程序需要更新".contentEquals(note.getText())) {
                    found[0] = dialog;
                }
            }
            return found[0] != null;
        }, 15000);
        return found[0];
    }

    /**
     * Drains started intents until one matches either the class name or the action. Every intent
     * before the match is consumed, so a second call only looks further along the queue.
     */
    private Intent nextStarted(String className, String action) {
        Intent intent;
        while ((intent = shadowOf(a).getNextStartedActivity()) != null) {
            // && binds tighter than ||, so either the class-name test or the action test alone is
            // enough.
            if (className != null && intent.getComponent() != null && intent.getComponent().getClassName().equals(className)
                    || action != null && action.equals(intent.getAction())) {
                return intent;
            }
        }
        return null;
    }

    @Test
    public void newerVersionIsDownloadedWithProgressAndInstalledOnce() throws Exception {
        Dialog update = updateDialog();
        assertNotNull(update);
        update.findViewById(R.id.btn_not_ok).performClick();
        Intent intent = nextStarted(TestActivity.class.getName(), null);
        // Built but not yet set up, so the handler can be replaced before setup runs the activity.
        ActivityController<TestActivity> controller = Robolectric.buildActivity(TestActivity.class, intent);
        TestActivity t = controller.get();
        // Each message of the download reaches TestActivity's own handler; kept here is the
        // progress WaterWaveProgress showed for each.
        Handler handler = t.handler;
        // WaterWaveProgress keeps its progress in a private field, which is read here by
        // reflection.
        Field progress = WaterWaveProgress.class.getDeclaredField("progress");
        progress.setAccessible(true);
        List<Integer> shown = new ArrayList<>();
        // Passes each message to the original handler first, so the recorded value is what the
        // wave shows afterwards; -1 stands for a hidden wave.
        t.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                handler.handleMessage(msg);
                WaterWaveProgress wave = t.findViewById(R.id.waterWaveProgress1);
                try {
                    shown.add(wave.getVisibility() == View.VISIBLE ? progress.getInt(wave) : -1);
                } catch (IllegalAccessException e) {
                    throw new AssertionError(e);
                }
            }
        };
        controller.setup();
        assertTrue(AppHarness.waitFor(t::isFinishing, 15000));
        // Keeps the looper running after the finish, so any late progress message would still show
        // up in shown.
        AppHarness.run(1000);
        // Rising progress on the wave, then hidden for the install: once, by the finished
        // download's 100, none from a progress step while the file is still being written.
        int done = shown.indexOf(-1);
        // For example, shown = [10, 40, 100, -1] gives done = 3: more than one step recorded, a
        // positive first value, and the last value before the hide above the first.
        assertTrue(done > 1 && shown.get(0) > 0 && shown.get(done - 1) > shown.get(0));
        // The -1 must be the final entry, so nothing was recorded after the wave was hidden.
        assertEquals(shown.size() - 1, done);

        File file = new File(Environment.getExternalStorageDirectory(), "AnchorVehicle.apk");
        // The whole file was written: 256 * 1024 bytes.
        assertEquals(256 * 1024, file.length());
        Intent install = nextStarted(null, Intent.ACTION_VIEW);
        assertEquals(APK, install.getType());
        // The APK is offered through a content URI from the app's FileProvider with read
        // permission granted, not as a file URI.
        assertEquals("content://com.oblenix.vehicle.fileprovider/external/AnchorVehicle.apk", install.getData().toString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // No second install intent follows the first.
        assertNull(nextStarted(null, Intent.ACTION_VIEW));
    }

    @Test
    public void declinedUpdateIsLeftToTheSettingsAndAFailedDownloadCloses() throws Exception {
        Dialog update = updateDialog();
        update.findViewById(R.id.btn_not_cancel).performClick();
        // Declining shows the toast that points to the settings and starts no TestActivity.
        assertEquals("请在设置页中手动点击升级", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(TestActivity.class.getName(), null));

        // The update started again from the settings, with the centre's HTTP gone.
        DispatchCentre.stop();
        // Built with no intent, as when started from the settings; setup begins the download while
        // the centre's HTTP is down.
        TestActivity t = Robolectric.buildActivity(TestActivity.class).setup().get();
        assertTrue(AppHarness.waitFor(t::isFinishing, 15000));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("软件更新失败，"));
        assertNull(nextStarted(null, Intent.ACTION_VIEW));
    }
}
