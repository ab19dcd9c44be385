package com.oblenix.vehicle.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.RemoteException;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.oblenix.vehicle.R;
import com.oblenix.vehicle.bean.LatlngInfo;
import com.oblenix.vehicle.bean.PersonInfor;
import com.oblenix.vehicle.bean.SyncStateInfo;
import com.oblenix.vehicle.database.DBHelper;
import com.oblenix.vehicle.service.XinKeService;
import com.oblenix.vehicle.utils.CommonUtils;
import com.oblenix.vehicle.utils.GPSUtil;
import com.oblenix.vehicle.utils.LogToFileUtils;
import com.oblenix.vehicle.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

public class MainActivity extends AppCompatActivity  {
	public static int stateCode = 8;
	public static int cityModel;
	private double x, y;
	public static double dbLat = 0.0, dbLng = 0.0;
	private double xlng = 0.0, ylat = 0.0;
	private Disposable destinationDisposable = null;
	private Disposable beijingLeyDisposable = null;
	private int vehicleStandByTime, vehicleStandByDistanc;
	private SyncStateInfo syncStateInfos = null;
	private String[] ambArray;
	Button btnNextState;
	TextView tvNextState;
	TextView comannd;
	TextView tvCallOut, tvLink, tvCallOutHIdden, tvLinkHidden;
	RelativeLayout rlTitleNext;
	ScrollView llOrder;
	LinearLayout llNoOrder;
	LinearLayout llNextState;
	LinearLayout llRoot;

	private void initSerachDEstionation(int model) {
		if (destinationDisposable != null) {
			destinationDisposable.dispose();
		}
		// Dispose any earlier poll first so only one runs. The first tick comes after 1 s, then
		// one every 2 s, delivered on the main thread.
		Observable.interval(1, 2, TimeUnit.SECONDS).subscribeOn(Schedulers.newThread()).observeOn
				(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
			@Override
			public void onSubscribe(Disposable d) {
				destinationDisposable = d;
			}

			@Override
			public void onNext(Long value) {

				// Models 0 and 2 fire once within 100 m. Model 1 fires once beyond 100 m, which
				// the -1 "no fix" value never reaches. After the sound plays, the poll disposes
				// itself so the sound plays only once.
				if (model == 0) {
					float distance = sumDistance(dbLat, dbLng, xlng, ylat);
					if (distance > 0 && distance <= 100) {
						CommonUtils.startSoud(23);
						if (null != destinationDisposable) {
							destinationDisposable.dispose();
						}
					}
				} else if (model == 1) {
					float distance = sumDistance(dbLat, dbLng, xlng, ylat);
					if (distance > 100) {
						CommonUtils.startSoud(23);
						if (null != destinationDisposable) {
							destinationDisposable.dispose();
						}
					}
				} else if (model == 2) {
					float distance = sumDistance(dbLat, dbLng, xlng, ylat);
					if (distance > 0 && distance <= 100) {
						CommonUtils.startSoud(23);
						if (null != destinationDisposable) {
							destinationDisposable.dispose();
						}
					}
				}
			}

			@Override
			public void onError(Throwable e) {

			}

			@Override
			public void onComplete() {

			}
		});
	}


	/**
	 * Returns -1 when any coordinate is exactly 0.0, which is treated as "no fix". Callers that
	 * test distance > 0 therefore skip ticks without a position.
	 */
	private float sumDistance(double bLat, double bLng, double eLng, double eLat) {
		float distance = -1;
		if (bLat != 0.0 && bLng != 0.0 && eLng != 0.0 && eLat != 0.0) {
			LatLng blatlng = new LatLng(bLat, bLng);
			LatLng elatlng = new LatLng(eLat, eLng);
			distance = AMapUtils.calculateLineDistance(blatlng, elatlng);
		}
		return distance;
	}
	private void clearCommandText(){
		tvLink.setText("");
		tvLinkHidden.setText("");
		tvCallOutHIdden.setText("");
		tvCallOut.setText("");
		comannd.setText("");
	}

	private String reciverCommand;
	private String arriveScene;
	private String arriveHospital;

	private void sumTaskDistance(final int model, final String time1, final String time2) {
		new Thread() {
			@Override
			public void run() {
				try {
					// Runs on its own thread because of the database query. The gpsTime bounds are
					// compared as stored strings and are inclusive.
					List<LatlngInfo> list = DBHelper.getInstance(MainActivity.this).getLatlngInfo().queryBuilder().where().between
							("gpsTime", time1, time2).query();
					if (null != list && list.size() > 0) {
						LatlngInfo oldLatlngInfo = null;
						float sumdistance = 0.0f;
						// Sums straight-line hops between consecutive points in the order
						// returned. For points A, B, C the total is AB + BC. A single point gives
						// 0.
						for (LatlngInfo latlngInfo : list) {
							if (oldLatlngInfo == null) {
								oldLatlngInfo = latlngInfo;
							} else {
								LatLng oldlatLng = new LatLng(oldLatlngInfo.getLat(), oldLatlngInfo.getLng());
								LatLng nowLatLng = new LatLng(latlngInfo.getLat(), latlngInfo.getLng());
								float dd = AMapUtils.calculateLineDistance(oldlatLng, nowLatLng);
								sumdistance += dd;
								oldLatlngInfo = latlngInfo;
							}
						}
						LogToFileUtils.e((model == 0 ? "分站到现场实际距离 " : "现场到分站实际距离 ") + sumdistance);
					}
				} catch (SQLException e) {
					LogToFileUtils.e("存储gps失败：" + e.getMessage());
				}
			}
		}.start();
	}

	private void clearTime() {
		reciverCommand = "";
		arriveScene = "";
		arriveHospital = "";
		//删除数据
		try {
			// Deletes every stored GPS point, so a later distance sum only sees points saved after
			// this call.
			DBHelper.getInstance(MainActivity.this).getLatlngInfo().deleteBuilder().delete();
		} catch (SQLException e) {
			LogToFileUtils.e("清空gps失败：" + e.getMessage());
			e.printStackTrace();
		}
	}

	private void showTaskWidget(int command){
		initSelect(stateCode2Index(command));
		llRoot.setVisibility(View.VISIBLE);
		rlTitleNext.setVisibility(View.GONE);
		llNoOrder.setVisibility(View.GONE);
		llOrder.setVisibility(View.VISIBLE);
		btnNextState.setVisibility(View.GONE);
		llNextState.setVisibility(View.VISIBLE);
		if (command == 3){
			// For command 3, when the next state code is 101, one array entry is skipped. The
			// label then comes from index + 2 instead of index + 1.
			if (stateCode2NextStateCode(stateCode) == 101){
				tvNextState.setText(ambArray[stateCode2Index(command)+2]);
			} else {
				tvNextState.setText(ambArray[stateCode2Index(command)+1]);
			}
		} else {
			tvNextState.setText(ambArray[stateCode2Index(command)+1]);
		}
		if (syncStateInfos != null && syncStateInfos.getOrders() != null) {
			if (cityModel == 5) {
				SpannableStringBuilder builder;
				int s = syncStateInfos.getOrders().getContent().indexOf("特殊要求");
				int end = syncStateInfos.getOrders().getContent().indexOf("患者人数");
				// Red marks the text from the start of "特殊要求" up to, but not including, "患者人数".
				// This is done only when both markers are present.
				if (s != -1 && end != -1) {
					builder = new SpannableStringBuilder(syncStateInfos.getOrders().getContent());
					ForegroundColorSpan redColor = new ForegroundColorSpan(Color.RED);
					builder.setSpan(redColor, s, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					comannd.setText(builder);
				} else {
					comannd.setText(syncStateInfos.getOrders().getContent());
				}
			} else {
				comannd.setText(syncStateInfos.getOrders().getContent());
			}
		}
	}

	boolean isStartBejing = false;

	private void dealWithBeijingAuto() {
		// Repeat calls do nothing while the flag is set, so at most one proximity poll starts.
		if (!isStartBejing) {
			cancel(beijingLeyDisposable);
			isStartBejing = true;
			LogToFileUtils.e("执行北京自动改变状态");
			// Ticks every 5 s on a new thread with no observeOn, so onNext does not run on the
			// main thread.
			Observable.interval(5, TimeUnit.SECONDS).subscribeOn(Schedulers.newThread()).subscribe(new Observer<Long>() {
				@Override
				public void onSubscribe(Disposable d) {
					beijingLeyDisposable = d;
				}

				@Override
				public void onNext(Long value) {

					// Any coordinate at 0.0 means no fix, so the position is only logged.
					if (dbLat != 0.0 && dbLng != 0.0 && x != 0.0 && y != 0.0) {
						double[] gps = GPSUtil.gps84_To_Gcj02(y, x);
						double distance = AMapUtils.calculateLineDistance(new LatLng(dbLat, dbLng), new LatLng(gps[0], gps[1]));
						// Once the vehicle is within vehicleStandByDistanc metres, the poll and
						// any pending timer are cancelled before a new timer starts. This keeps
						// two timers from both sending the state.
						if (distance < vehicleStandByDistanc) {
							cancel(beijingLeyDisposable);
							cancel(beijingLeyTimeDisposable);
							autoChangeBeijingState();
						}
					} else {
						LogToFileUtils.e("当前经纬度：" + dbLng + " " + dbLat + " 分站经纬度：" + x + " " + y);
					}
				}

				@Override
				public void onError(Throwable e) {

				}

				@Override
				public void onComplete() {

				}
			});
		}
	}

	private Disposable beijingLeyTimeDisposable = null;

	private void autoChangeBeijingState() {
		// A stand-by time of 0 falls back to 10 s.
		if (vehicleStandByTime == 0){
			vehicleStandByTime = 10;
		}
		// Emits once, on the main thread, after the stand-by delay, then advances the state.
		Observable.timer(vehicleStandByTime, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
			@Override
			public void onSubscribe(Disposable d) {
				beijingLeyTimeDisposable = d;
			}

			@Override
			public void onNext(Long value) {
				LogToFileUtils.e("执行北京自动改变状态结束");
				sendNextState(1);
			}

			@Override
			public void onError(Throwable e) {
			}

			@Override
			public void onComplete() {
			}
		});
	}


	private void dealWithOnOffScreen(int model) {

		// Does nothing when the service handle is absent. Remote failures are only printed.
		if (XinKeService.iShellService != null) {
			try {
				XinKeService.iShellService.setPhoneScreenState(model);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Accepts null and already-disposed handles.
	 */
	private void cancel(Disposable disposable) {
		if (disposable != null && !disposable.isDisposed()) {
			disposable.dispose();
		}
	}

	/**
	 * Keeps only the low 8 bits. For example, 300 gives 44, and 255 gives -1 as a signed byte.
	 */
	public static byte intToByte(int value) {
		byte b[] = new byte[4];
		b[3] = (byte) (value >> 0);
		return b[3];
	}
	private class DutyAdapter extends SuperAdapter<PersonInfor> {
		private Context context;

		public DutyAdapter(Context context, List<PersonInfor> items, int layoutResId) {
			super(context, items, layoutResId);
			this.context = context;
		}
		@Override
		public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, final PersonInfor item) {
			// Rows are recycled, so the title must be hidden explicitly on every row except
			// position 0.
			if (layoutPosition == 0) {
				holder.findViewById(R.id.ll_onoutduty_title).setVisibility(View.VISIBLE);
			} else {
				holder.findViewById(R.id.ll_onoutduty_title).setVisibility(View.GONE);
			}

			TextView tv_duty_code = (TextView) holder.findViewById(R.id.tv_duty_code);
			TextView tv_duty_name = (TextView) holder.findViewById(R.id.tv_duty_name);
			TextView tv_duty_type = (TextView) holder.findViewById(R.id.tv_duty_type);
			// DAYMODEL 0 is black and 1 is orange. DAYMODEL 2 takes the colour from AUTOMODEL
			// instead.
			if (CommonUtils.DAYMODEL == 0) {
				tv_duty_code.setTextColor(context.getResources().getColor(R.color.black));
				tv_duty_name.setTextColor(context.getResources().getColor(R.color.black));
				tv_duty_type.setTextColor(context.getResources().getColor(R.color.black));
			} else if (CommonUtils.DAYMODEL == 1) {
				tv_duty_code.setTextColor(context.getResources().getColor(R.color.color_orange));
				tv_duty_name.setTextColor(context.getResources().getColor(R.color.color_orange));
				tv_duty_type.setTextColor(context.getResources().getColor(R.color.color_orange));
			} else if (CommonUtils.DAYMODEL == 2) {
				if (CommonUtils.AUTOMODEL == 0) {
					tv_duty_code.setTextColor(context.getResources().getColor(R.color.black));
					tv_duty_name.setTextColor(context.getResources().getColor(R.color.black));
					tv_duty_type.setTextColor(context.getResources().getColor(R.color.black));
				} else if (CommonUtils.AUTOMODEL == 1) {
					tv_duty_code.setTextColor(context.getResources().getColor(R.color.color_orange));
					tv_duty_name.setTextColor(context.getResources().getColor(R.color.color_orange));
					tv_duty_type.setTextColor(context.getResources().getColor(R.color.color_orange));
				}
			}
			tv_duty_code.setText(item.getPersonCode());
			tv_duty_name.setText(item.getPersonName());
			tv_duty_type.setText(item.getPersonRole());

			holder.setOnClickListener(R.id.btn_duty_out, new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					// When ALLOW_ONDUTY is set, going off duty is never blocked by the current
					// state.
					if (CommonUtils.ALLOW_ONDUTY) {
						onoutDuty(1, item.getPersonCode());
					} else {
						//判断任务中不能下班
						if (stateCode >= 0 && stateCode <= 5) {
							ToastUtils.showLongToast("任务中不能下班");
						} else {
							onoutDuty(1, item.getPersonCode());
						}
					}
				}
			});
		}
	}
}
