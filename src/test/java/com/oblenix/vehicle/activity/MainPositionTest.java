package com.oblenix.vehicle.activity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.oblenix.vehicle.AppHarness;
import com.oblenix.vehicle.CentreLog;
import com.oblenix.vehicle.bean.LatlngInfo;
import com.oblenix.vehicle.database.DBHelper;
import com.oblenix.vehicle.utils.GPSUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import dispatch.DispatchCentre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 6: in a task the fixes go to the centre as ResquestUpLoadGPSInfo every TaskInterval seconds
 * (5 in centre.json), in WGS-84 as the fix was taken, and each new one is stored as a LatlngInfo row
 * (in AMap's GCJ-02); off duty nothing is stored.
 */
@RunWith(RobolectricTestRunner.class)
public class MainPositionTest {

    private final AppHarness h = new AppHarness();

    @After
    public void tearDown() {
        h.stop();
    }

    /** The ResquestUpLoadGPSInfo messages the centre heard at the given latitude. */
    private static List<JsonObject> fixesAt(double lat) {
        List<JsonObject> fixes = new ArrayList<>();
        for (String content : CentreLog.heard("ResquestUpLoadGPSInfo")) {
            JsonObject gps = JsonParser.parseString(content).getAsJsonObject();
            if (Math.abs(gps.get("Lat").getAsDouble() - lat) < 0.0001) {
                fixes.add(gps);
            }
        }
        return fixes;
    }

    @Test
    public void fixesAreSentAtTheTaskIntervalAndStoredDuringATask() throws Exception {
        CentreLog.install();
        MainActivity a = h.start();
        assertTrue(h.online());
        assertTrue(CentreLog.awaitSync());
        // Off duty (state 8) the fixes of the start are not stored.
        assertEquals(0, DBHelper.getInstance(a).getLatlngInfo().countOf());

        DispatchCentre.command("task");
        assertTrue(AppHarness.waitFor(() -> MainActivity.stateCode == 1, 10000));
        AppHarness.fix(30.2800, 120.1600);
        assertTrue(AppHarness.waitFor(() -> fixesAt(30.2800).size() >= 2, 20000));

        List<JsonObject> sent = fixesAt(30.2800);
        JsonObject first = sent.get(0), second = sent.get(1);
        assertEquals(120.1600, first.get("Lng").getAsDouble(), 0.0001);
        assertEquals(1, first.get("StateCode").getAsInt());
        assertEquals(MainActivity.taskOrder, first.get("TaskOrder").getAsInt());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long seconds = (format.parse(second.get("GpsTime").getAsString()).getTime()
                - format.parse(first.get("GpsTime").getAsString()).getTime()) / 1000;
        assertEquals(5, seconds, 1);

        // Stored in the task, as AMap gives it (GCJ-02).
        double[] gcj02 = GPSUtil.gps84_To_Gcj02(30.2800, 120.1600);
        assertTrue(AppHarness.waitFor(() -> {
            List<LatlngInfo> rows = DBHelper.getInstance(a).getLatlngInfo().queryForAll();
            return !rows.isEmpty() && Math.abs(rows.get(rows.size() - 1).getLat() - gcj02[0]) < 1e-9;
        }, 5000));
        List<LatlngInfo> rows = DBHelper.getInstance(a).getLatlngInfo().queryForAll();
        assertEquals(gcj02[1], rows.get(rows.size() - 1).getLng(), 1e-9);
    }
}
