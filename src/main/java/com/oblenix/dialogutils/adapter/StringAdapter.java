package com.oblenix.dialogutils.adapter;

import android.content.Context;
import android.graphics.Color;

import com.oblenix.dialogutils.R;
import com.oblenix.dialogutils.baseadapter.CommonAdapter;
import com.oblenix.dialogutils.baseadapter.ViewHolder;

import java.util.List;

public class StringAdapter extends CommonAdapter<String> {
    /**
     * -1 means no row is highlighted, as returned by indexOf for a missing name.
     */
    private int selection = -1;

    public StringAdapter(Context context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder viewHolder, String item, int position) {
        if (selection == position) {
            viewHolder.setImageResource(R.id.img_single_title, R.mipmap.radio_checked);
            viewHolder.setTextColor(R.id.tv_single_name, Color.parseColor("#2965cc"));
        } else {
            viewHolder.setImageResource(R.id.img_single_title, R.mipmap.radio_normal);
            viewHolder.setTextColor(R.id.tv_single_name, Color.BLACK);
        }

        viewHolder.setText(R.id.tv_single_name, item);

    }

    /**
     * Does not redraw the list. Call it before setAdapter, or notify the adapter afterwards.
     */
    public void setSelection(int selection) {
        this.selection = selection;
    }
}
