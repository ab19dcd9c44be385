/*
 * Feeds TPoison items to SuperAdapter, which inflates layoutResId for each row and calls onBind to
 * fill it.
 */
package com.oblenix.vehicle.adapter;

import android.content.Context;

import com.oblenix.vehicle.R;
import com.oblenix.vehicle.bean.TPoison;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

/**
 * Poisons are listed by Chinese name in item_dictory, with no selection or styling.
 */
public class PoisonAdapter extends SuperAdapter<TPoison> {
    public PoisonAdapter(Context context, List<TPoison> items, int layoutResId) {
        super(context, items, layoutResId);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, TPoison item) {
        // viewType and layoutPosition are ignored, so each row binds the same way wherever it sits
        // in the list.
        holder.setText(R.id.item_dictory,item.getChineseName());
    }
}
