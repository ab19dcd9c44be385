package com.oblenix.dialogutils.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.oblenix.dialogutils.R;
import com.oblenix.dialogutils.bean.DialogCBResult;

import java.util.Map;

/**
 * Shows one checkbox per map entry and writes each toggle back into the same map. Keys must be 0
 * to size-1, since list positions are used as keys.
 */
public class AllCheckBoxAdapter extends BaseAdapter {

    private Map<Integer, DialogCBResult> checkBoxMap;
    private Context context;

    public AllCheckBoxAdapter(Map<Integer, DialogCBResult> checkBoxMap,Context context) {
        super();
        this.checkBoxMap = checkBoxMap;
        this.context = context;
    }

    @Override
    public int getCount() {
        return checkBoxMap.size();
    }

    @Override
    public Object getItem(int position) {
        return checkBoxMap.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, so no listener from an earlier position is attached
        // yet.
        View view = View.inflate(context, R.layout.item_checkbox, null);
        CheckBox cb = (CheckBox) view.findViewById(R.id.cb);
        cb.setChecked(checkBoxMap.get(position).isChecked());
        cb.setText(checkBoxMap.get(position).getName());
        // Attached after setChecked so that setting the initial state is not written back as a
        // user change.
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                DialogCBResult result = checkBoxMap.get(position);
                result.setChecked(isChecked);
                checkBoxMap.put(position,result);
            }
        });
        return view;
    }
}
