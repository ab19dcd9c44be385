/*
 * Shows the stored notifications in a list, highest id first, and keeps the table trimmed to
 * CommonUtils.NOTIFY_COUNT rows. Each lazy load queries every Notify row. If there are no more
 * than the limit, it binds them to MyAdapter and opens a dialog with an item's text when tapped.
 * Otherwise it deletes the surplus rows and loads again. MyAdapter colors each row from the global
 * DAYMODEL and AUTOMODEL flags.
 */
package com.oblenix.vehicle.fragment;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.oblenix.vehicle.R;
import com.oblenix.vehicle.bean.Notify;
import com.oblenix.vehicle.database.DBHelper;
import com.oblenix.vehicle.utils.CommonUtils;
import com.oblenix.vehicle.utils.LogToFileUtils;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

public class NotifyFragment extends BaseFragment {
	private View mRootView;
	private ListView lvNotify;
	private Dao<Notify, Integer> notifyDao;

	@Override
	protected View getRootView() {
		mRootView = View.inflate(getActivity(), R.layout.fg_notify, null);
		lvNotify = (ListView) mRootView.findViewById(R.id.lv_notify);
		return mRootView;
	}

	@Override
	public void lazyLoad() {
		initData();
	}

	private void initData() {
		try {
			notifyDao = DBHelper.getInstance(getActivity()).getNotify();
			// Passing false to orderBy sorts descending, so index 0 holds the highest id and the
			// surplus rows sit at the end of the list.
			final List<Notify> notifies = notifyDao.queryBuilder().orderBy("id", false).query();
			// A null result also takes this branch, so only a non-null list longer than the limit
			// is trimmed.
			if (notifies == null || notifies.size() <= CommonUtils.NOTIFY_COUNT) {
				MyAdapter adapter = new MyAdapter(getActivity(), notifies, R.layout.item_notify);
				lvNotify.setAdapter(adapter);
				lvNotify.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// notifies is the list from this load. The adapter was built from the
						// same list, so positions line up.
						CommonUtils.createHistoryDialog(getActivity(), "通知单内容", notifies.get(position).getContext());
					}
				});
			} else {
				dealWithDataBase(notifies);
			}

		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	private void dealWithDataBase(List<Notify> notifies) {
		// Walks backward from the last index down to NOTIFY_COUNT. For example, with a limit of 3
		// and 5 rows it deletes indexes 4 and then 3, keeping the three highest ids.
		for (int i = notifies.size() - 1; i >= CommonUtils.NOTIFY_COUNT; i--) {
			try {
				// A failed delete is logged and the loop moves on to the next row.
				notifyDao.delete(notifies.get(i));
			} catch (SQLException e) {
				e.printStackTrace();
				LogToFileUtils.e("数据库异常-->"+e.getMessage());
			}
		}
		// Reloading runs the query again, so the list that gets bound has been trimmed.
		lazyLoad();
	}

	class MyAdapter extends SuperAdapter<Notify> {
		private Context context;

		public MyAdapter(Context context, List<Notify> items, int layoutResId) {
			super(context, items, layoutResId);
			this.context = context;
		}

		@Override
		public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, Notify item) {
			TextView tvTime = (TextView) holder.findViewById(R.id.tv_item_notify_time);
			TextView tvContent = (TextView) holder.findViewById(R.id.tv_item_notify_content);
			tvTime.setText(item.getTime());
			holder.setText(R.id.tv_item_notify_time, item.getTime());
			tvContent.setText(item.getContext());
			// A DAYMODEL of 0 gives black and 1 gives orange. A value of 2 applies the same
			// mapping using AUTOMODEL, and any other value leaves the colors as they were.
			if (CommonUtils.DAYMODEL == 0) {
				tvTime.setTextColor(context.getResources().getColor(R.color.black));
				tvContent.setTextColor(context.getResources().getColor(R.color.black));
			} else if (CommonUtils.DAYMODEL == 1) {
				tvTime.setTextColor(context.getResources().getColor(R.color.color_orange));
				tvContent.setTextColor(context.getResources().getColor(R.color.color_orange));
			} else if (CommonUtils.DAYMODEL == 2) {
				if (CommonUtils.AUTOMODEL == 0) {
					tvTime.setTextColor(context.getResources().getColor(R.color.black));
					tvContent.setTextColor(context.getResources().getColor(R.color.black));
				} else if (CommonUtils.AUTOMODEL == 1) {
					tvTime.setTextColor(context.getResources().getColor(R.color.color_orange));
					tvContent.setTextColor(context.getResources().getColor(R.color.color_orange));
				}
			}
		}
	}
}
