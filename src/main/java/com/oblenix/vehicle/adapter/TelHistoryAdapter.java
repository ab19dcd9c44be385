/*
 * Binds Telhistory call records to rows with a direction icon, name, number and time. The visible
 * number is masked with asterisks when CommonUtils.Navi_DOWN_URL equals "0". A separate hidden
 * view always receives the real number. All three text views share one color, chosen from the
 * global DAYMODEL and AUTOMODEL values at bind time.
 */
package com.oblenix.vehicle.adapter;

import android.content.Context;
import android.widget.TextView;

import com.oblenix.vehicle.R;
import com.oblenix.vehicle.bean.Telhistory;
import com.oblenix.vehicle.utils.CommonUtils;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

public class TelHistoryAdapter extends SuperAdapter<Telhistory> {
    private Context context;

    public TelHistoryAdapter(Context context, List<Telhistory> items, int layoutResId) {
        super(context, items, layoutResId);
        this.context = context;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, Telhistory item) {
        // isComingTel picks the coming icon; every other record, including any that is not
        // incoming, shows the going icon.
        if (item.isComingTel()) {
            holder.setImageResource(R.id.img_fghistory, R.mipmap.coming);
        } else {
            holder.setImageResource(R.id.img_fghistory, R.mipmap.going);
        }
        TextView tvName = (TextView) holder.findViewById(R.id.tv_fthistory_name);
        TextView tvNumber = (TextView) holder.findViewById(R.id.tv_fthistory_number);
        TextView tvTime = (TextView) holder.findViewById(R.id.tv_fthistory_time);
        tvName.setText(item.getPersonName());

        // Calling equals on the literal keeps a null Navi_DOWN_URL from throwing; null is not "0",
        // so the real number is displayed.
        if(!"0".equals(CommonUtils.Navi_DOWN_URL)){
            tvNumber.setText(item.getPersonNumber());
        }else {
            tvNumber.setText("******");
        }

        // This view always gets the unmasked number, whatever the masking setting, so the row
        // still carries the real value even when the visible one shows "******".
        holder.setText(R.id.tv_fthistory_number_hidden,item.getPersonNumber());

        tvTime.setText(item.getTelTime());
        // DAYMODEL 0 paints name, number and time black, and 1 paints them orange. A value of 2
        // applies the same 0/1 rule to AUTOMODEL. Any other DAYMODEL or AUTOMODEL value leaves all
        // three colors as they were.
        if (CommonUtils.DAYMODEL == 0) {
            tvName.setTextColor(context.getResources().getColor(R.color.black));
            tvNumber.setTextColor(context.getResources().getColor(R.color.black));
            tvTime.setTextColor(context.getResources().getColor(R.color.black));
        }else if (CommonUtils.DAYMODEL == 1) {
            tvName.setTextColor(context.getResources().getColor(R.color.color_orange));
            tvNumber.setTextColor(context.getResources().getColor(R.color.color_orange));
            tvTime.setTextColor(context.getResources().getColor(R.color.color_orange));
        }else if (CommonUtils.DAYMODEL == 2) {
            if (CommonUtils.AUTOMODEL  == 0) {
                tvName.setTextColor(context.getResources().getColor(R.color.black));
                tvNumber.setTextColor(context.getResources().getColor(R.color.black));
                tvTime.setTextColor(context.getResources().getColor(R.color.black));
            }else if (CommonUtils.AUTOMODEL  == 1) {
                tvName.setTextColor(context.getResources().getColor(R.color.color_orange));
                tvNumber.setTextColor(context.getResources().getColor(R.color.color_orange));
                tvTime.setTextColor(context.getResources().getColor(R.color.color_orange));
            }
        }
    }
}
