/*
 * Binds DialogResult items to single-choice rows. The row whose layout position equals the stored
 * selection gets a checked radio image and accent text. Every other row gets a normal image, with
 * a text color picked by CommonUtils.isLightModel() at bind time.
 */
package com.oblenix.vehicle.adapter;

import android.content.Context;
import android.graphics.Color;

import com.oblenix.vehicle.R;
import com.oblenix.vehicle.bean.DialogResult;
import com.oblenix.vehicle.utils.CommonUtils;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

public class AllSingleAdapter extends SuperAdapter<DialogResult> {
    /**
     * Layout position of the checked row. Positions start at 0, so -1 matches no row and nothing
     * is checked until setSelection is called.
     */
    private int selection=-1;
    private boolean isShow;
    private Context context;
    public AllSingleAdapter(Context context, boolean isShow, List<DialogResult> items, int layoutResId) {
        super(context, items, layoutResId);
        this.isShow = isShow;
        this.context=context;
    }

    /**
     * Only stores the index and does not refresh anything, so rows that are already bound keep
     * their old look until they are bound again.
     */
    public void setSelection(int selection) {
        this.selection = selection;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, DialogResult item) {
        if (selection == layoutPosition) {
            holder.setImageResource(R.id.img_single_title, R.mipmap.radio_checked);
            holder.setTextColor(R.id.tv_single_name, Color.parseColor("#2965cc"));
        } else {
            holder.setImageResource(R.id.img_single_title, R.mipmap.radio_normal);
            // Unselected text is black in light mode and orange-red otherwise; the selected row
            // uses the same blue in both modes.
            if(CommonUtils.isLightModel()){
                holder.setTextColor(R.id.tv_single_name, Color.parseColor("#000000"));
            }else {
                holder.setTextColor(R.id.tv_single_name, Color.parseColor("#FF663F"));
            }
        }
        holder.setText(R.id.tv_single_name, item.getName());
        // When isShow is false, the row gets a fully transparent background instead of the
        // bg_dialog_single drawable.
        if (!isShow) {
            holder.setBackgroundColor(R.id.rl_single, Color.parseColor("#00000000"));
        }else {
            holder.setBackgroundResource(R.id.rl_single, R.drawable.bg_dialog_single);
        }
    }
}
