/*
 * Shows each TCureRule as one list row, writing its aid name into the item_dictory text view; the
 * adapter keeps no state of its own.
 */
package com.oblenix.vehicle.adapter;

import android.content.Context;

import com.oblenix.vehicle.R;
import com.oblenix.vehicle.bean.TCureRule;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

public class CureMethodAdapter extends SuperAdapter<TCureRule> {
    public CureMethodAdapter(Context context, List<TCureRule> items, int layoutResId) {
        super(context, items, layoutResId);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, TCureRule item) {
        // Runs again for every row that is bound, so a changed aid name appears only after that
        // row is rebound.
        holder.setText(R.id.item_dictory,item.getAidName());
    }
}
