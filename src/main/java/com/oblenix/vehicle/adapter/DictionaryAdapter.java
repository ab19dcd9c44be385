/*
 * Shows each Dictionary entry as a single row, writing its name into the item_dictory view, which
 * is looked up and cast on every bind.
 */
package com.oblenix.vehicle.adapter;

import android.content.Context;
import android.widget.TextView;

import com.oblenix.vehicle.R;
import com.oblenix.vehicle.bean.Dictionary;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

public class DictionaryAdapter  extends SuperAdapter<Dictionary> {
    private Context context;
    public DictionaryAdapter(Context context, List<Dictionary> items, int layoutResId) {
        super(context, items, layoutResId);
        this.context=context;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, Dictionary item) {
        // The cast requires item_dictory in the row layout to be a TextView; any other view type
        // throws ClassCastException here.
        TextView tv_name= (TextView) holder.findViewById(R.id.item_dictory);
        tv_name.setText(item.getName());
    }
}
