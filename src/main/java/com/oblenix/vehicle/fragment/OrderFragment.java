/*
 * Shows the stored order history newest first and lets the user view an order's details, delete
 * it, or send a charge request for it and mark it paid when the reply arrives. lazyLoad registers
 * with EventBus, loads every Order through the ORMLite dao sorted by id descending, and trims rows
 * beyond CommonUtils.ORDER_COUNT before binding MyAdapter. Tapping an unpaid row's pay button
 * opens a charge dialog built from dictionary rows flagged TChargeItem, and its OK button sends a
 * serialized ChargeInfo through CommonUtils.sendMsg. A type-1007 reply reaches reciverPay on the
 * main thread, which marks the matching order paid and rebuilds the list. The dao, orders, adapter
 * and dialog fields are shared by all of these paths, and stopLoad undoes the EventBus
 * registration.
 */
package com.oblenix.vehicle.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.qqtheme.framework.picker.DateTimePicker;

import com.oblenix.vehicle.R;
import com.oblenix.vehicle.activity.HistoryActivity;
import com.oblenix.vehicle.bean.ChargeInfo;
import com.oblenix.vehicle.bean.ChargeInfor;
import com.oblenix.vehicle.bean.ChargeWidget;
import com.oblenix.vehicle.bean.Dictionary;
import com.oblenix.vehicle.bean.MessageInfo;
import com.oblenix.vehicle.bean.Order;
import com.oblenix.vehicle.bean.ResultInfo;
import com.oblenix.vehicle.database.DBHelper;
import com.oblenix.vehicle.utils.CommonUtils;
import com.oblenix.vehicle.utils.GsonUtils;
import com.oblenix.vehicle.utils.LogToFileUtils;
import com.oblenix.vehicle.utils.ToastUtils;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderFragment extends BaseFragment {

	private ListView lvHistory;
	private View mRootView;
	private MyAdapter adapter;
	/**
	 * Ordered by id descending after lazyLoad, so index 0 is the newest row and delete positions
	 * index into this list.
	 */
	private List<Order> orders;
	/**
	 * Holds the charge dialog most recently opened by initNoPay; a successful pay reply and the
	 * cancel button both dismiss it.
	 */
	private AlertDialog dialog;
	/**
	 * Assigned only in lazyLoad, so reciverPay, the delete handler and dealWithDataBase depend on
	 * lazyLoad having run first.
	 */
	Dao<Order, Integer> dao = null;
	private HistoryActivity historyActivity;
	
	@Override
	protected View getRootView() {
		mRootView = View.inflate(getActivity(), R.layout.fg_order, null);
		lvHistory = (ListView) mRootView.findViewById(R.id.lv_order);
		historyActivity = (HistoryActivity) getActivity();
		return mRootView;
	}

	@Override
	public void lazyLoad() {
		// lazyLoad can run more than once, since dealWithDataBase calls it again, and EventBus
		// refuses a second registration of the same subscriber.
		if(!EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().register(this);
		}
		try {
			//初始化dao
			dao = DBHelper.getInstance(getActivity()).getOrder();
			//按id倒序查询全部
			orders = dao.queryBuilder().orderBy("id", false).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		//维护数据库
		if(orders != null && orders.size() > CommonUtils.ORDER_COUNT){
			dealWithDataBase(orders);
		}else{
			adapter = new MyAdapter(historyActivity, orders,  R.layout.item_history);
			lvHistory.setAdapter(adapter);
		}
	}

	@Subscribe(threadMode=ThreadMode.MAIN)
	public void reciverPay(MessageInfo<String> msg){
		if(msg != null){
			if(msg.getType() == 1007){
				ResultInfo result = GsonUtils.fromJson(msg.getT(), ResultInfo.class);
				if(result.getCode() == 0){
					//成功
					CommonUtils.startSoud(12);
					if(dialog != null){
						dialog.dismiss();
					}
					try {
						// Only the first order matching the TaskCode is marked paid; with no match
						// nothing changes, though the dialog is already dismissed.
						List<Order> matches = dao.queryForEq("TaskCode", result.getMessage());
						if(matches != null && matches.size() > 0){
							Order order = matches.get(0);
							order.setPay(true);
							dao.update(order);
							// Reloading and rebinding makes the row's button switch to its paid
							// state.
							orders = dao.queryBuilder().orderBy("id", false).query();
							adapter = new MyAdapter(historyActivity, orders,  R.layout.item_history);
							lvHistory.setAdapter(adapter);
						}
					} catch (SQLException e) {
						e.printStackTrace();
					}
				}else{
					//失败
					CommonUtils.startSoud(13);
					ToastUtils.showShortToast(result.getMessage());
				}
			}
		}
	}

	private void initDetailDialog(Order order) {
		// Order type 0 gets one title; any other type gets the other.
		CommonUtils.createHistoryDialog(getActivity(),
				order.getOrderType() == 0 ? "命令单内容" : "补发单内容",
				order.getContent());
	}

	/**
	 * The position must be valid for the current orders list; any failure, including a database
	 * error, is caught, shown as a toast and written to the log file.
	 */
	private void initDeleteDialog(final int position) {
		new AlertDialog.Builder(getActivity()).setTitle("你确定要删除吗")
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialogInterface, int which) {
				try {
					dao.deleteById(orders.get(position).getId());
					orders = dao.queryForAll();
					adapter = new MyAdapter(historyActivity, orders, R.layout.item_history);
					lvHistory.setAdapter(adapter);
				} catch (Exception e) {
					ToastUtils.showShortToast("删除历史记录失败---->" + e.getMessage());
					LogToFileUtils.e("删除历史记录失败---->" + e.getMessage());
					e.printStackTrace();
				}
			}
			
		}).setNegativeButton("取消", null).show();
	}
	
	/**
	 * Binds one Order to each row of item_history, wiring the row click to a detail dialog and the
	 * pay button to initNoPay.
	 */
	class MyAdapter extends SuperAdapter<Order>{

		private Context context;
		
		public MyAdapter(Context context, List<Order> items, int layoutResId) {
			super(context, items, layoutResId);
			this.context = context;
		}

		@Override
		public void onBind(SuperViewHolder holder, int viewType,
				int layoutPosition, final Order item) {
			holder.setText(R.id.tv_h_ordertype, item.getOrderType() == 0 ? "命令单" : "补发单");
			TextView tv_h_time = (TextView) holder.findViewById(R.id.tv_h_time);
			tv_h_time.setText(item.getOrderTime());
			// Newlines become spaces so multi-line content reads as one line in the row.
			String content = item.getContent().replace("\n", " ");
			TextView tv_h_context = (TextView) holder.findViewById(R.id.tv_h_context);
			tv_h_context.setText(content);
			final Button btnPay = (Button) holder.findViewById(R.id.btn_pay);
			RelativeLayout rlRoot = (RelativeLayout) holder.findViewById(R.id.rl_root_lv);
			rlRoot.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					// When CommonUtils.Navi_DOWN_URL equals "0", both phone numbers are masked as
					// asterisks.
					CommonUtils.createHistoryDialog(
							getActivity(), item.getOrderType() == 0 ? "命令单内容" : "补发单内容",
							"呼出电话:  " + ("0".equals(CommonUtils.Navi_DOWN_URL) ?   "******" : item.getAlarmTel())+"\n"+
									"联系电话:  " + ("0".equals(CommonUtils.Navi_DOWN_URL) ?  "******" : item.getLinkTel())+"\n" +
									item.getContent());
				}
				
			});
			// DAYMODEL 0 gives black text and 1 gives orange; 2 defers to AUTOMODEL with the same
			// mapping, and any other value leaves the current color untouched.
			if(CommonUtils.DAYMODEL == 0){
				tv_h_time.setTextColor(context.getResources().getColor(R.color.black));
				tv_h_context.setTextColor(context.getResources().getColor(R.color.black));
			}else if(CommonUtils.DAYMODEL == 1){
				tv_h_time.setTextColor(context.getResources().getColor(R.color.color_orange));
				tv_h_context.setTextColor(context.getResources().getColor(R.color.color_orange));
			}else if(CommonUtils.DAYMODEL == 2){
				if(CommonUtils.AUTOMODEL == 0){
					tv_h_time.setTextColor(context.getResources().getColor(R.color.black));
					tv_h_context.setTextColor(context.getResources().getColor(R.color.black));
				}else if(CommonUtils.AUTOMODEL == 1){
					tv_h_time.setTextColor(context.getResources().getColor(R.color.color_orange));
					tv_h_context.setTextColor(context.getResources().getColor(R.color.color_orange));
				}
			}
			// The global IsPay flag controls visibility for every row, independent of each order's
			// paid state.
			if(!CommonUtils.IsPay){
				btnPay.setVisibility(View.GONE);
			}else{
				btnPay.setVisibility(View.VISIBLE);
			}
			// Paid orders show a blue button and unpaid ones a red button.
			if(item.isPay()){
				btnPay.setBackgroundResource(R.color.color_blue);
				btnPay.setText("已收");
			}else{
				btnPay.setBackgroundResource(R.color.color_red);
				btnPay.setText("未收");
			}
			btnPay.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					// Clicking a paid order's button does nothing; only unpaid orders open the
					// charge dialog.
					if(!item.isPay()){
						//收费
						initNoPay(item.getTaskCode());
					}
				}
				
			});
		}
		
	}
	
	/**
	 * Builds the charge dialog with one input row per charge-item dictionary entry; widget keeps
	 * each row's views so the OK handler reads the values at click time rather than at build time.
	 */
	private void initNoPay(final String taskcode) {
		try {
			// Only dictionary entries whose Biaozhi column equals TChargeItem become charge rows.
			List<Dictionary> dicts = DBHelper.getInstance(getActivity()).getDictionary().queryForEq("Biaozhi", "TChargeItem");
			final ArrayList<ChargeWidget> widget = new ArrayList<>();
			View chargeView = View.inflate(getActivity(), R.layout.item_charge, null);
			final LinearLayout lladd = (LinearLayout) chargeView.findViewById(R.id.ll_add);
			TextView tv_payTime = (TextView) chargeView.findViewById(R.id.tv_pay_time);
			final EditText ed_charge_time =(EditText) chargeView.findViewById(R.id.ed_charge_time);
			if(CommonUtils.DAYMODEL == 0){
				tv_payTime.setTextColor(getActivity().getResources().getColor(R.color.black));
				ed_charge_time.setTextColor(getActivity().getResources().getColor(R.color.black));
				ed_charge_time.setHintTextColor(getActivity().getResources().getColor(R.color.black));
			}else if(CommonUtils.DAYMODEL == 1){
				tv_payTime.setTextColor(getActivity().getResources().getColor(R.color.color_orange));
				ed_charge_time.setTextColor(getActivity().getResources().getColor(R.color.color_orange));
				ed_charge_time.setHintTextColor(getActivity().getResources().getColor(R.color.color_orange));
			}else if(CommonUtils.DAYMODEL == 2){
				if(CommonUtils.AUTOMODEL == 0){
					tv_payTime.setTextColor(getActivity().getResources().getColor(R.color.black));
					ed_charge_time.setTextColor(getActivity().getResources().getColor(R.color.black));
					ed_charge_time.setHintTextColor(getActivity().getResources().getColor(R.color.black));
				}else if(CommonUtils.AUTOMODEL == 1){
					tv_payTime.setTextColor(getActivity().getResources().getColor(R.color.color_orange));
					ed_charge_time.setTextColor(getActivity().getResources().getColor(R.color.color_orange));
					ed_charge_time.setHintTextColor(getActivity().getResources().getColor(R.color.color_orange));
				}
			}
			
			ImageView imgtime = (ImageView) chargeView.findViewById(R.id.img_time);
			imgtime.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					initYearMonthDayTimePicker(ed_charge_time);
				}
				
			});
			TextView tvOK = (TextView) chargeView.findViewById(R.id.tv_charge_ok);
			TextView tvCancle = (TextView) chargeView.findViewById(R.id.tv_charge_cancel);
			tvOK.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					//发送收费指令
					ChargeInfo cf = new ChargeInfo();
					// The time is taken exactly as shown in the field, which starts at the current
					// time and can be changed through the picker.
					cf.setChargeTime(ed_charge_time.getText().toString());
					ArrayList<ChargeInfor> list = new ArrayList<>();
					for (ChargeWidget chargeWidget : widget) {
						// Sending stops at the first empty or non-numeric amount, so nothing is sent
						// unless every field holds a number.
						if(TextUtils.isEmpty(chargeWidget.getEdMoney().getText().toString().trim())){
							ToastUtils.showShortToast("所有项都是必填项");
							return;
						}
						ChargeInfor ch = new ChargeInfor();
						ch.setChargeItemCode(chargeWidget.getTvCode().getText().toString());
						ch.setChargeItemName(chargeWidget.getTvName().getText().toString());
						try {
							ch.setChargeItemMoney(Double.parseDouble(chargeWidget.getEdMoney().getText().toString()));
						} catch (NumberFormatException e) {
							ToastUtils.showShortToast("金额格式不正确");
							return;
						}
						list.add(ch);
					}
					cf.setPayItemsList(list);
					cf.setTaskCode(taskcode);
					// The dialog stays open after sending; it closes only when reciverPay receives
					// a success reply or the user cancels. With no dictionary entries, the list
					// sent is empty.
					CommonUtils.sendMsg("RequestCharge", GsonUtils.toJson(cf));
				}
				
			});
			tvCancle.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					if(dialog != null){
						dialog.dismiss();
					}
				}
				
			});
			// The time field defaults to the current time, so OK works without opening the picker.
			ed_charge_time.setText(CommonUtils.getCurrentTime());
			for (Dictionary dictionary : dicts) {
				View itemView = View.inflate(getActivity(), R.layout.item_change_item, null);
				TextView tvCode = (TextView) itemView.findViewById(R.id.tv_charge_code);
				tvCode.setText(dictionary.getCode());
				TextView tvName = (TextView) itemView.findViewById(R.id.tv_charge_name);
				tvName.setText(dictionary.getName());
				EditText edMoney = (EditText) itemView.findViewById(R.id.ed_charge_money);
				if(CommonUtils.DAYMODEL == 0){
					tvCode.setTextColor(getActivity().getResources().getColor(R.color.black));
					tvName.setTextColor(getActivity().getResources().getColor(R.color.black));
					edMoney.setTextColor(getActivity().getResources().getColor(R.color.black));
					edMoney.setHintTextColor(getActivity().getResources().getColor(R.color.black));
				}else if(CommonUtils.DAYMODEL == 1){
					tvCode.setTextColor(getActivity().getResources().getColor(R.color.color_orange));
					tvName.setTextColor(getActivity().getResources().getColor(R.color.color_orange));
					edMoney.setTextColor(getActivity().getResources().getColor(R.color.color_orange));
					edMoney.setHintTextColor(getActivity().getResources().getColor(R.color.color_orange));
				}else if(CommonUtils.DAYMODEL == 2){
					if(CommonUtils.AUTOMODEL == 0){
						tvCode.setTextColor(getActivity().getResources().getColor(R.color.black));
						tvName.setTextColor(getActivity().getResources().getColor(R.color.black));
						edMoney.setTextColor(getActivity().getResources().getColor(R.color.black));
						edMoney.setHintTextColor(getActivity().getResources().getColor(R.color.black));
					}else if(CommonUtils.AUTOMODEL == 1){
						tvCode.setTextColor(getActivity().getResources().getColor(R.color.color_orange));
						tvName.setTextColor(getActivity().getResources().getColor(R.color.color_orange));
						edMoney.setTextColor(getActivity().getResources().getColor(R.color.color_orange));
						edMoney.setHintTextColor(getActivity().getResources().getColor(R.color.color_orange));
					}
				}
				ChargeWidget chargeWidget = new ChargeWidget();
				chargeWidget.setEdMoney(edMoney);
				chargeWidget.setTvCode(tvCode);
				chargeWidget.setTvName(tvName);
				// widget and the layout receive rows in the same order as dicts, so each
				// ChargeInfor pairs the code, name and amount of one row.
				widget.add(chargeWidget);
				lladd.addView(itemView);
			}
			
			// The dialog is kept in the field so reciverPay and the cancel button can dismiss it;
			// window adjustments follow show() because they modify the live dialog window.
			dialog = new AlertDialog.Builder(getActivity())
			.setView(chargeView).show();
	    	Window window = dialog.getWindow();
	    	if(CommonUtils.DAYMODEL == 0){
	    		window.setBackgroundDrawableResource(R.drawable.radiu);;
			}else if(CommonUtils.DAYMODEL == 1){
				window.setBackgroundDrawableResource(R.drawable.radiu_night);;
			}else if(CommonUtils.DAYMODEL == 2){
				if(CommonUtils.AUTOMODEL == 0){
					window.setBackgroundDrawableResource(R.drawable.radiu);;
				}else if(CommonUtils.AUTOMODEL == 1){
					window.setBackgroundDrawableResource(R.drawable.radiu_night);;
				}
			}
	        WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
	        // The dialog is half the display width, e.g. 1280 pixels gives 640.
	        p.width = (int) (getActivity().getWindowManager().getDefaultDisplay().getWidth() * 0.5);
	        window.setAttributes(p);     //设置生效
		} catch (SQLException e) {
			e.printStackTrace();
		}
	
		
	}

	private void initYearMonthDayTimePicker(final EditText ed_charge_time) {
        // Shows a date-time picker preset to now and writes the chosen value back into the given
        // field.
        DateTimePicker picker = new DateTimePicker(getActivity(), 3);
        picker.setPadding(20);
        picker.setContentPadding(5, 5);
        picker.setDateRangeStart(1960, 1, 1);
        picker.setDateRangeEnd(3000, 12, 31);
        picker.setTimeRangeStart(0, 0);
        picker.setTimeRangeEnd(23, 59);
        picker.setTopLineColor(0x99FF0000);
        picker.setTextColor(Color.RED);
        picker.setDividerColor(Color.RED);
        
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        // Calendar months are zero-based, so May reads as 4 and is passed as 5.
        int month= c.get(Calendar.MONTH)+1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        int week = c.get(Calendar.DAY_OF_WEEK);
        picker.setSelectedItem(year, month,day, hour, minute);
        picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                // Seconds are always written as 00 because the picker selects only down to the
                // minute.
                ed_charge_time.setText(year + "-" + month + "-" + day
                        + " " + hour + ":" + minute + ":00");
            }
        });
        picker.show();
    }

	@Override
	protected void stopLoad() {
		// Mirrors the registration in lazyLoad so a stopped fragment receives no further pay
		// replies.
		if(EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().unregister(this);
		}
		super.stopLoad();
	}
	
	/**
	 * 查询出来的数据多于ORDER_COUNT条时,删除旧数据,保留ORDER_COUNT条
	 * @param records 查询出的记录
	 */
	private void dealWithDataBase(List<Order> records) {
		// Walks from the last index down to ORDER_COUNT, deleting the oldest rows; a failed delete
		// is logged and the loop continues with the next row.
		for (int i = records.size()-1; i >= CommonUtils.ORDER_COUNT; i--) {
			try {
				dao.delete(records.get(i));
			} catch (SQLException e) {
				e.printStackTrace();
				LogToFileUtils.e("数据库异常-->"+e.getMessage());
			}
		}
		// Re-querying through lazyLoad binds the adapter to the trimmed list.
		lazyLoad();
	}
}
