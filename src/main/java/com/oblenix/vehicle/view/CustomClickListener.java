/*
 * Tracks click timestamps, keeping one only after a gap longer than one second.
 */
package com.oblenix.vehicle.view;

import android.view.View;

public class CustomClickListener implements View.OnClickListener {

    /**
     * Because this starts at zero, the first click always passes.
     */
    private long currentTime = 0;

    @Override
    public void onClick(View v) {
        long time = System.currentTimeMillis();
        if (time - currentTime > 1 * 1000) {
            currentTime = time;
        }
    }
}
