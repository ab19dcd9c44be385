/*
 * Fills each list row with one hospital's data through SuperAdapter. Every row gets the hospital
 * name and a set of specialty tags. The type fixed at construction decides whether a rank badge
 * and a distance text also appear. The badge depends on the row's position in the list.
 */
package com.oblenix.vehicle.adapter;

import android.content.Context;
import android.view.View;

import com.oblenix.vehicle.R;
import com.oblenix.vehicle.bean.ResGzHospitalInfo;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

public class HospitalChuBaoAdapter extends SuperAdapter<ResGzHospitalInfo.HospitalBean> {
    /**
     * 0 hides the rank badge and the distance text; any other value shows them.
     */
    private int type;
    /**
     * The type is stored once and applies to every row this adapter binds; the items and layout id
     * go straight to SuperAdapter.
     */
    public HospitalChuBaoAdapter(int type, Context context, List<ResGzHospitalInfo.HospitalBean> items, int layoutResId) {
        super(context, items, layoutResId);
        this.type=type;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, ResGzHospitalInfo.HospitalBean item) {
        holder.setText(R.id.tv_chubao_hostipal,item.getHospitalName());
        if(type==0){
            holder.setVisibility(R.id.img_chubao_xuhao,View.GONE);
            holder.setVisibility(R.id.tv_chubao_juli,View.GONE);
        }else {
            holder.setVisibility(R.id.img_chubao_xuhao,View.VISIBLE);
            holder.setVisibility(R.id.tv_chubao_juli,View.VISIBLE);
            // The distance is written only when it is shown, so in type 0 the hidden view may
            // still hold older text.
            holder.setText(R.id.tv_chubao_juli,item.getYuGuJuLi());
            // Only positions 0 to 4 get a numbered badge; later rows get none, also in a view
            // reused from a badged row.
            if(layoutPosition==0){
                holder.setBackgroundResource(R.id.img_chubao_xuhao,R.mipmap.zu1);
            }else if(layoutPosition==1){
                holder.setBackgroundResource(R.id.img_chubao_xuhao,R.mipmap.zu2);
            }else if(layoutPosition==2){
                holder.setBackgroundResource(R.id.img_chubao_xuhao,R.mipmap.zu3);
            }else if(layoutPosition==3){
                holder.setBackgroundResource(R.id.img_chubao_xuhao,R.mipmap.zu4);
            }else if(layoutPosition==4){
                holder.setBackgroundResource(R.id.img_chubao_xuhao,R.mipmap.zu5);
            }else {
                holder.setBackgroundResource(R.id.img_chubao_xuhao,0);
            }
        }
        // Codes are matched as substrings, so "0,3" shows tv_ji and tv_chuang, while "6" shows
        // none of these tags.
        holder.setVisibility(R.id.tv_ji,item.getJiGouTeChang().contains("0")?View.VISIBLE:View.GONE);
        holder.setVisibility(R.id.tv_xiong,item.getJiGouTeChang().contains("1")?View.VISIBLE:View.GONE);
        holder.setVisibility(R.id.tv_zu,item.getJiGouTeChang().contains("2")?View.VISIBLE:View.GONE);
        holder.setVisibility(R.id.tv_chuang,item.getJiGouTeChang().contains("3")?View.VISIBLE:View.GONE);
        holder.setVisibility(R.id.tv_yun,item.getJiGouTeChang().contains("4")?View.VISIBLE:View.GONE);
        holder.setVisibility(R.id.tv_xin,item.getJiGouTeChang().contains("5")?View.VISIBLE:View.GONE);
        holder.setVisibility(R.id.tv_qita,item.getJiGouTeChang().contains("7")?View.VISIBLE:View.GONE);
    }
}
