/*
 * Lists AMap input Tip suggestions, one row per tip, writing each tip's name into the row's
 * item_dictory text view; nothing else from the tip is bound.
 */
package com.oblenix.vehicle.adapter;

import android.content.Context;

import com.amap.api.services.help.Tip;
import com.oblenix.vehicle.R;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

public class TipAdapter extends SuperAdapter<Tip> {
    public TipAdapter(Context context, List<Tip> items, int layoutResId) {
        super(context, items, layoutResId);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, Tip item) {
        // Only getName is shown, so tips that share a name look the same in the list.
        holder.setText(R.id.item_dictory,item.getName());
    }
}
