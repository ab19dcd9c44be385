package com.oblenix.vehicle.fragment;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.oblenix.vehicle.R;
import com.oblenix.vehicle.adapter.TelHistoryAdapter;
import com.oblenix.vehicle.bean.Telhistory;
import com.oblenix.vehicle.database.DBHelper;
import com.oblenix.vehicle.utils.CommonUtils;
import com.oblenix.vehicle.utils.LogToFileUtils;
import com.oblenix.vehicle.utils.ToastUtils;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

/**
 * Shows call history newest first and keeps the table capped at CommonUtils.PHONE_COUNT rows.
 */
public class HistoryFragment extends BaseFragment {
	private View rootView;
	private TelHistoryAdapter telHistoryAdapter;
	private ListView lvTelHistory;
	private List<Telhistory> telhistories;

	@Override
	public View getRootView() {
		rootView = View.inflate(getActivity(), R.layout.fragment_history, null);
		lvTelHistory = (ListView) rootView.findViewById(R.id.lv_tel_history);
		return rootView;
	}

	@Override
	protected void lazyLoad() {
		initData();
	}

	/**
	 * 使子类停止加载数据
	 */
	@Override
	protected void stopLoad() {
		super.stopLoad();
	}

	/**
	 * Rows come back ordered by TelTime descending, so list positions match query order and the
	 * oldest entries sit at the end. When the count exceeds PHONE_COUNT, no list is bound on this
	 * pass; the excess is trimmed and loading starts again.
	 */
	private void initData() {
		try {
			Dao<Telhistory, Integer> dao = DBHelper.getInstance(getActivity()).getTelhistoryDao();
			telhistories = dao.queryBuilder().orderBy("TelTime", false).query();
			if (telhistories == null || telhistories.size() <= CommonUtils.PHONE_COUNT) {
				telHistoryAdapter = new TelHistoryAdapter(getActivity(), telhistories, R.layout.item_telhistorybook);
				lvTelHistory.setAdapter(telHistoryAdapter);
				lvTelHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// Authority level 2 blocks dialing from the history list.
						if (CommonUtils.CallAuthority == 2) {
							ToastUtils.showLongToast("只允许拨打电话本权限");
						} else {
							try {
								// The outgoing call is stored as a new row before dialing. A
								// failed insert is only logged, and the call is still placed.
								Telhistory telhistory = new Telhistory();
								telhistory.setComingTel(false);
								telhistory.setPersonName(telhistories.get(position).getPersonName());
								telhistory.setPersonNumber(telhistories.get(position).getPersonNumber());
								telhistory.setTelTime(CommonUtils.getCurrentTime());
								DBHelper.getInstance(getActivity()).getTelhistoryDao().create(telhistory);
							} catch (SQLException e) {
								e.printStackTrace();
								LogToFileUtils.e("存储电话历史记录失败---->" + e.getMessage());
							}
							CommonUtils.initPhone(getActivity(), telhistories.get(position).getPersonNumber());
						}
					}
				});
				lvTelHistory.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
					@Override
					public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
						initDeleteDialog(position);
						// Returning true consumes the long press, so the click listener does not
						// also dial.
						return true;
					}
				});
			} else {
				dealWithDataBase(dao, telhistories);
			}

		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Walks from the last index down to PHONE_COUNT and removes the oldest rows. For example, with
	 * three rows over the limit the last three are deleted. lazyLoad then re-queries and binds the
	 * list.
	 */
	private void dealWithDataBase(final Dao<Telhistory, Integer> dao, List<Telhistory> histories) {
		for (int i = histories.size() - 1; i >= CommonUtils.PHONE_COUNT; i--) {
			try {
				dao.delete(histories.get(i));
			} catch (SQLException e) {
				e.printStackTrace();
				LogToFileUtils.e("数据库异常-->" + e.getMessage());
			}
		}
		lazyLoad();
	}

	private void initDeleteDialog(final int position) {
		new AlertDialog.Builder(getActivity()).setTitle("你确定要删除吗").setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				try {
					Dao<Telhistory, Integer> dao = DBHelper.getInstance(getActivity()).getTelhistoryDao();
					// The re-query and new adapter keep the telhistories field aligned with what
					// the list shows, because the click handlers read that field by position.
					dao.deleteById(telhistories.get(position).getId());
					telhistories = dao.queryBuilder().orderBy("TelTime", false).query();
					telHistoryAdapter = new TelHistoryAdapter(getActivity(), telhistories, R.layout.item_telhistorybook);
					lvTelHistory.setAdapter(telHistoryAdapter);
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}).setNegativeButton("取消", null).show();
	}
}
