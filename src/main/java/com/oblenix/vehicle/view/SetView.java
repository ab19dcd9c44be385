/*
 * A settings row whose two text views are public fields, so callers change the label and the value
 * directly instead of through setters; both start from XML attributes.
 */
package com.oblenix.vehicle.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblenix.vehicle.R;

/**
 * One row of a settings list: the label (tvInfor, attribute setInfor) and its value (tvReason,
 * attribute setReason). The row takes clicks and long clicks.
 */
public class SetView extends LinearLayout {

    public TextView tvInfor;
    public TextView tvReason;

    public SetView(Context context) {
        this(context, null);
    }

    public SetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here. Being clickable and long-clickable, the row consumes
     * touches and shows a pressed state even before a listener is attached; a missing setInfor or
     * setReason attribute leaves that text empty.
     */
    public SetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        setLongClickable(true);
        View.inflate(context, R.layout.view_set, this);
        tvInfor = (TextView) findViewById(R.id.tv_set_infor);
        tvReason = (TextView) findViewById(R.id.tv_set_reason);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SetView);
        tvInfor.setText(array.getString(R.styleable.SetView_setInfor));
        tvReason.setText(array.getString(R.styleable.SetView_setReason));
        array.recycle();
    }
}
