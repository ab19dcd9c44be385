/*
 * Shows each TDanger as one list row, writing its Chinese name into the row's item_dictory text
 * view; no selection or other state is kept.
 */
package com.oblenix.vehicle.adapter;

import android.content.Context;

import com.oblenix.vehicle.R;
import com.oblenix.vehicle.bean.TDanger;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

public class DangerAdapter extends SuperAdapter<TDanger> {
    public DangerAdapter(Context context, List<TDanger> items, int layoutResId) {
        super(context, items, layoutResId);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, TDanger item) {
        // Only the name is bound; any other TDanger fields never reach the row.
        holder.setText(R.id.item_dictory,item.getChineseName());
    }
}
