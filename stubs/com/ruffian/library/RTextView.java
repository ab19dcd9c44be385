package com.ruffian.library;

/*
 * Stand-in for RTextView (com.ruffian.library): a TextView whose text colour can be given per
 * state (normal, pressed, disabled) and is set as a platform ColorStateList.
 */

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.TextView;

public class RTextView extends TextView {

    public RTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextColor(int normal, int pressed, int unable) {
        int[][] states = {
                {-android.R.attr.state_enabled},
                {android.R.attr.state_pressed},
                {}
        };
        int[] colors = {unable, pressed, normal};
        setTextColor(new ColorStateList(states, colors));
    }
}
