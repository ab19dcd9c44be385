package com.oblenix.vehicle.activity;

import android.app.Application;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Environment;
import android.telephony.TelephonyManager;

import com.google.gson.JsonObject;
import com.oblenix.vehicle.AppHarness;
import com.oblenix.vehicle.CentreLog;
import com.oblenix.vehicle.reciver.AudioReciver;
import com.oblenix.vehicle.utils.CommonUtils;
import com.oblenix.vehicle.utils.SPUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.File;
import java.nio.file.Files;

import dispatch.DispatchCentre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 9: a phone call is recorded from pick-up to hang-up, the recording uploaded to RecoredURL and
 * its record sent as RequestUpLoadRecord; a record still unsent is sent again on the next
 * ResponseSyncState until ResponseUpLoadRecord clears it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainCallRecordTest {

    private final AppHarness h = new AppHarness();

    @After
    public void tearDown() {
        h.stop();
    }

    private static void phoneState(String state, String number) {
        Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state);
        if (number != null) {
            intent.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
        }
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        AppHarness.run(100);
    }

    @Test
    public void anAnsweredCallIsRecordedAndItsRecordingSentAsRequestUpLoadRecord() throws Exception {
        CentreLog.install();
        MainActivity a = h.start();
        assertTrue(h.online());
        assertTrue(CentreLog.awaitSync());
        DispatchCentre.command("task");
        assertTrue(AppHarness.waitFor(() -> MainActivity.stateCode == 1, 10000));
        // The vehicle's SD card: the host has no removable volume, so DeviceUtils found none.
        CommonUtils.SD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();

        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "13800000009");
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, null);
        assertTrue(AudioReciver.isRecording);
        ShadowMediaRecorder recorder = shadowOf(CommonUtils.mediaRecorder);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        assertEquals(MediaRecorder.AudioSource.VOICE_CALL, recorder.getAudioSource());
        String path = recorder.getOutputPath();
        assertTrue(path, path.startsWith(CommonUtils.SD_PATH + "/ankeRecord/") && path.endsWith("D13800000009.amr"));
        // What the recorder writes on a device (the shadowed one writes nothing): the call's audio.
        Files.write(new File(path).toPath(), new byte[1600]);

        int records = CentreLog.heard("RequestUpLoadRecord").size();
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
        assertFalse(AudioReciver.isRecording);
        assertNull(CommonUtils.mediaRecorder);
        assertTrue(AppHarness.waitFor(() -> CentreLog.heard("RequestUpLoadRecord").size() == records + 1, 10000));
        JsonObject record = CentreLog.lastJson("RequestUpLoadRecord");
        assertEquals("13800000009", record.get("TelCode").getAsString());
        assertFalse(record.get("IsCallOut").getAsBoolean());
        assertEquals(MainActivity.taskCode, record.get("TaskCode").getAsString());
        // Name and Path as the record server gave them for the upload.
        assertTrue(record.get("Name").getAsString().endsWith(".amr"));
        assertEquals("/record/" + record.get("Name").getAsString(), record.get("Path").getAsString());
        // The centre's ResponseUpLoadRecord clears the kept record.
        assertTrue(AppHarness.waitFor(() -> "".equals(SPUtils.get(a, "RequestUpLoadRecord", "")), 10000));
    }

    @Test
    public void aRecordLeftUnsentGoesWithTheNextSyncUntilTheCentreAnswers() throws Exception {
        CentreLog.install();
        String left = "{\"Name\":\"a.amr\",\"Path\":\"/record/a.amr\",\"TaskCode\":\"T1\",\"TelCode\":\"13800000009\",\"IsCallOut\":true,\"CenterCode\":1}";
        SPUtils.put(RuntimeEnvironment.getApplication(), "RequestUpLoadRecord", left);
        // Counted from here: the centre's log spans the class's tests.
        int records = CentreLog.heard("RequestUpLoadRecord").size(), syncs = CentreLog.sent("ResponseSyncState").size();
        MainActivity a = h.start();
        assertTrue(h.online());
        assertTrue(AppHarness.waitFor(() -> CentreLog.heard("RequestUpLoadRecord").size() == records + 1
                && "".equals(SPUtils.get(a, "RequestUpLoadRecord", "")), 20000));
        assertEquals(left, CentreLog.last("RequestUpLoadRecord"));

        // Answered: the next sync sends it no more.
        DispatchCentre.command("state 7");
        assertTrue(AppHarness.waitFor(() -> CentreLog.sent("ResponseSyncState").stream().skip(syncs)
                .anyMatch(sync -> sync.startsWith("{\"StateCode\":7,")), 10000));
        AppHarness.run(1000);
        assertEquals(records + 1, CentreLog.heard("RequestUpLoadRecord").size());
    }
}
