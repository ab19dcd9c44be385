/*
 * Binds TelBookInfo entries to rows that show a name and a phone number. The number is replaced
 * with asterisks when CommonUtils.Navi_DOWN_URL equals "0". The name color follows the global
 * CommonUtils.DAYMODEL and AUTOMODEL values, which are read on every bind.
 */
package com.oblenix.vehicle.adapter;

import android.content.Context;
import android.widget.TextView;

import com.oblenix.vehicle.R;
import com.oblenix.vehicle.bean.TelBookInfo;
import com.oblenix.vehicle.utils.CommonUtils;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

public class TelAdapter extends SuperAdapter<TelBookInfo> {
    private Context context;
    public TelAdapter(Context context, List<TelBookInfo> items, int layoutResId) {
        super(context, items, layoutResId);
        this.context=context;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, TelBookInfo item) {
        TextView tv_name= (TextView) holder.findViewById(R.id.tv_ft_name);
        TextView tv_number= (TextView) holder.findViewById(R.id.tv_ft_number);
        tv_name.setText(item.getPersonName());
        // Calling equals on the "0" literal means a null Navi_DOWN_URL does not throw; null counts
        // as not "0", so the number is shown.
        if(!"0".equals(CommonUtils.Navi_DOWN_URL)){
            // Concatenating with an empty string turns whatever getPersonPhone returns into text.
            tv_number.setText(""+item.getPersonPhone());
        }else {
            tv_number.setText("******");
        }
        // DAYMODEL 0 gives black and 1 gives orange. A value of 2 defers to AUTOMODEL with the
        // same 0/1 mapping. Any other value leaves the name color as it was before this bind.
        if (CommonUtils.DAYMODEL == 0) {
            tv_name.setTextColor(context.getResources().getColor(R.color.black));
        }else if (CommonUtils.DAYMODEL == 1) {
            tv_name.setTextColor(context.getResources().getColor(R.color.color_orange));
        }else if (CommonUtils.DAYMODEL == 2) {
            if (CommonUtils.AUTOMODEL  == 0) {
                tv_name.setTextColor(context.getResources().getColor(R.color.black));
            }else if (CommonUtils.AUTOMODEL  == 1) {
                tv_name.setTextColor(context.getResources().getColor(R.color.color_orange));
            }
        }
    }
}
