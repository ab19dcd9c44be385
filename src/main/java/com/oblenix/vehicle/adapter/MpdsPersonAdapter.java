/*
 * Binds TMPDSenYuanInfo entries into a numbered table whose header appears only once, above the
 * first row. Each row shows a 1-based serial number and the item's LeiXing and XingMing fields.
 */
package com.oblenix.vehicle.adapter;

import android.content.Context;
import android.view.View;

import com.oblenix.vehicle.R;
import com.oblenix.vehicle.bean.TMPDSenYuanInfo;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

public class MpdsPersonAdapter extends SuperAdapter<TMPDSenYuanInfo> {
    public MpdsPersonAdapter(Context context, List<TMPDSenYuanInfo> items, int layoutResId) {
        super(context, items, layoutResId);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, TMPDSenYuanInfo item) {
        // Only position 0 shows the ll_mpds_biaoti header. Every other row hides it with GONE, so
        // it takes no space in recycled rows.
        holder.setVisibility(R.id.ll_mpds_biaoti,layoutPosition==0?View.VISIBLE:View.GONE);
        // The serial number is position plus one, so position 0 shows "1".
        holder.setText(R.id.tv_item_mpds_xuhao,(layoutPosition+1)+"");
        holder.setText(R.id.tv_item_mpds_lx,item.LeiXing);
        holder.setText(R.id.tv_item_mpds_xm,item.XingMing);
    }
}
