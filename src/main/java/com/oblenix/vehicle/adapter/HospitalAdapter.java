/*
 * Shows each HospitalInfo as one list row, putting its hospital name in the row's item_dictory
 * text view; nothing else is stored or bound.
 */
package com.oblenix.vehicle.adapter;

import android.content.Context;

import com.oblenix.vehicle.R;
import com.oblenix.vehicle.bean.HospitalInfo;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

public class HospitalAdapter extends SuperAdapter<HospitalInfo> {
    public HospitalAdapter(Context context, List<HospitalInfo> items, int layoutResId) {
        super(context, items, layoutResId);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, HospitalInfo item) {
        // Uses the same view id as the other single-text adapters, so they can share one row
        // layout.
        holder.setText(R.id.item_dictory,item.getHospitalName());
    }
}
