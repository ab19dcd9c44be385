package com.oblenix.dialogutils.adapter;

import android.content.Context;
import android.graphics.Color;

import com.oblenix.dialogutils.R;
import com.oblenix.dialogutils.baseadapter.CommonAdapter;
import com.oblenix.dialogutils.baseadapter.ViewHolder;
import com.oblenix.dialogutils.bean.DialogResult;

import java.util.List;

public class AllSingleAdapter<T> extends CommonAdapter<DialogResult<T>> {
    /**
     * -1 means no row is highlighted. Any index outside the list has the same effect.
     */
    private int selection = -1;

    public AllSingleAdapter(Context context, int layoutId, List<DialogResult<T>> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder viewHolder, DialogResult item, int position) {
        if (selection == position) {
            viewHolder.setImageResource(R.id.img_single_title, R.mipmap.radio_checked);
            viewHolder.setTextColor(R.id.tv_single_name, Color.parseColor("#2965cc"));
        } else {
            viewHolder.setImageResource(R.id.img_single_title, R.mipmap.radio_normal);
            viewHolder.setTextColor(R.id.tv_single_name, Color.BLACK);
        }

        viewHolder.setText(R.id.tv_single_name, item.getName());

    }

    /**
     * Does not redraw the list. Call it before setAdapter, or notify the adapter afterwards.
     */
    public void setSelection(int selection) {
        this.selection = selection;
    }
}
