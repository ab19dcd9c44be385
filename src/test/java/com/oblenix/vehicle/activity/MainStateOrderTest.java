/*
 * Has the centre start a task and then move the vehicle to state 3, and checks that the next-state
 * label skips 见到病人 (101) and offers 病人上车. The wait also requires three ResponseSyncState messages
 * from the centre, so the label is read only after the centre's move has been synced.
 */
package com.oblenix.vehicle.activity;

import android.widget.TextView;

import com.oblenix.vehicle.AppHarness;
import com.oblenix.vehicle.CentreLog;
import com.oblenix.vehicle.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dispatch.DispatchCentre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The state order is the TZAmbulanceState dictionary's row order; after 到达现场 (3) the row
 * 见到病人 (101) is passed over. That holds when the centre moves the vehicle, too.
 */
@RunWith(RobolectricTestRunner.class)
public class MainStateOrderTest {

    private final AppHarness h = new AppHarness();

    @After
    public void tearDown() {
        h.stop();
    }

    @Test
    public void aTaskTheCentreSyncsIntoState3OffersPatientAboardNext() throws Exception {
        CentreLog.install();
        MainActivity a = h.start();
        assertTrue(h.online());
        assertTrue(CentreLog.awaitSync());
        DispatchCentre.command("task");
        assertTrue(AppHarness.waitFor(() -> MainActivity.stateCode == 1, 30000));

        DispatchCentre.command("state 3");
        assertTrue(AppHarness.waitFor(() -> MainActivity.stateCode == 3 && CentreLog.sent("ResponseSyncState").size() == 3, 30000));
        // Lets the label update posted after the state change run before it is read.
        AppHarness.run(300);
        assertEquals("病人上车", ((TextView) a.findViewById(R.id.tv_next_state)).getText().toString());
    }
}
