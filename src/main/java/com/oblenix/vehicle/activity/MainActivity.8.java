package com.oblenix.vehicle.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.RemoteException;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import com.oblenix.vehicle.R;
import com.oblenix.vehicle.adapter.DictionaryAdapter;
import com.oblenix.vehicle.adapter.HospitalCHuBaoAdapter;
import com.oblenix.vehicle.bean.Dictionary;
import com.oblenix.vehicle.bean.GZResultInfo;
import com.oblenix.vehicle.bean.HospitalInfo;
import com.oblenix.vehicle.bean.RequestStopOrPauseTaskOrRecoverINfo;
import com.oblenix.vehicle.bean.ResGzHospitalInfo;
import com.oblenix.vehicle.bean.StatenInfor;
import com.oblenix.vehicle.bean.TIssuedAmbDisplayTitleInfo;
import com.oblenix.vehicle.bean.TRequestUpLoadGPSInfo;
import com.oblenix.vehicle.database.DBHelper;
import com.oblenix.vehicle.httpUtils.listener.MessageListener;
import com.oblenix.vehicle.httpUtils.utils.RxHttpUtils;
import com.oblenix.vehicle.service.XinKeService;
import com.oblenix.vehicle.utils.CommonUtils;
import com.oblenix.vehicle.utils.GPSUtil;
import com.oblenix.vehicle.utils.GsonUtils;
import com.oblenix.vehicle.utils.LogToFileUtils;
import com.oblenix.vehicle.utils.SPUtils;
import com.oblenix.vehicle.utils.ToastUtils;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import org.greenrobot.eventbus.EventBus;

public class MainActivity extends AppCompatActivity {

    TextView tvAmbBiaoshi;
    TextView tvAmbCenterName;

    public static int stateCode = 8;

    /**
     * Latest position in GCJ-02. A value of 0.0 is treated as no fix.
     */
    public static double dbLat = 0.0;
    public static double dbLng = 0.0;
    public static int dbDirect = 0;
    public static int dbAltitude = 0;
    public static double dbSpeed = 0.0;
    LinearLayout llRoot;
    private String reciverCommand;
    private String arriveScene;
    private String arriveHospital;
    private List<HospitalInfo> dictionaries;
    public static String taskCode;
    public static int taskOrder = 0;
    /**
     * Sent with every report until a real code is set.
     */
    public static String ambCode = "00000";
    private String[] ambArray;
    List<ResGzHospitalInfo.HospitalBean> hospitalBeanList;
    List<ResGzHospitalInfo.HospitalBean> tempHospitalBeanList;
    private boolean isStopTask;   //任务是否已经被终止过
    private boolean isConvy;    //是否点过护送患者
    private int isLabel = 0;
    private double xlng = 0.0;
    private double ylat = 0.0;
    private AlertDialog loadingDiaolog;
    private AlertDialog dialog = null;

    private void reQuestHospital(final int Type, final ListView lv, final TextView tvInput, final TextView tvTaget, final TextView tvCode) {
        String url = CommonUtils.ReportURL;
        String content = "";
        Map<String, Object> map = new HashMap<>();
        // Request body is "input,0,0" for Type 0 and "input,ambCode,1" otherwise. For example,
        // input X with the default code gives "X,00000,1".
        if (Type == 0) {
            content = tvInput.getText() + "," + 0 + ",0";
        } else {
            content = tvInput.getText() + "," + ambCode + ",1";
            LogToFileUtils.e("url:" + url + " 任务编码：" + taskCode + "请求获取医院：" + url + "  " + content);
        }

        map.put("type", "RqstHospital");
        map.put("Content", content);
        Log.e("MainactivitylogTAG4", "url:" + url + "参数：" + content);
        RxHttpUtils.postMethod(url, map, new MessageListener() {
            @Override
            public void onSuccess(String msg) {
                // The progress dialog is dismissed on both success and error.
                if (MainActivity.this.dialog != null)
                    MainActivity.this.dialog.dismiss();
                GZResultInfo rets = (GZResultInfo) GsonUtils.fromJson(msg, new TypeToken<GZResultInfo>() {
                }.getType());
                LogToFileUtils.e("获取医院回复：" + msg);
                // Only status "0" is handled. Any other status leaves the list view as it was,
                // without any message.
                if (rets.getStatus().equals("0")) {
                    final ResGzHospitalInfo resGzHospitalInfo = (ResGzHospitalInfo) GsonUtils.fromJson(rets.getResMsg(), new TypeToken<ResGzHospitalInfo>() {
                    }.getType());

                    // Type 0 keeps the result in both fields and sets no click listener here. Only
                    // the other type fills the target fields on a tap.
                    if (Type == 0) {
                        hospitalBeanList = resGzHospitalInfo.getHospital();
                        tempHospitalBeanList = resGzHospitalInfo.getHospital();

                        if (resGzHospitalInfo.getHospital() != null && resGzHospitalInfo.getHospital().size() > 0) {
                            lv.setAdapter(new HospitalCHuBaoAdapter(0, MainActivity.this, tempHospitalBeanList, R.layout.item_hospital));
                        } else {
                            lv.setAdapter(null);
                        }
                    } else {
                        if (resGzHospitalInfo.getHospital() != null && resGzHospitalInfo.getHospital().size() > 0) {
                            lv.setAdapter(new HospitalCHuBaoAdapter(1, MainActivity.this, resGzHospitalInfo.getHospital(), R.layout.item_hospital));
                        } else {
                            lv.setAdapter(null);
                        }

                        // The listener indexes the list from this same response, so each position
                        // matches the row the adapter shows.
                        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                if (resGzHospitalInfo.getHospital() != null && resGzHospitalInfo.getHospital().size() > 0) {
                                    tvTaget.setText(resGzHospitalInfo.getHospital().get(position).getHospitalName());
                                    tvCode.setText(resGzHospitalInfo.getHospital().get(position).getHospitalCode());
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(String msg) {
                if (MainActivity.this.dialog != null)
                    MainActivity.this.dialog.dismiss();
            }
        });
    }

    private void sendNextState(int flag) {//flag:0,正常下一步；1，终止任务下的下一步
        String dateStr = CommonUtils.getCurrentTime();
        if (flag == 0) {
            // Code 101 is never entered by a normal step. When it would come next, the step goes
            // one further, to the state after 101.
            if (stateCode2NextStateCode(stateCode) == 101) {
                stateCode = stateCode2NextStateCode(101);
            } else {
                stateCode = stateCode2NextStateCode(stateCode);
            }
            if (stateCode == 1) {
                reciverCommand = dateStr;
            } else if (stateCode == 2) {
                if (CommonUtils.NAVI_MODEL == 3) {
                    if (isConvy) {
                        CommonUtils.startNaviSoud();
                        statrtAkeyToEscort();
                    }
                }
            } else if (stateCode == 3) {
                arriveScene = dateStr;
            } else if (stateCode == 5) {
                arriveHospital = dateStr;
            }
        } else {
            // A step made from the stop-task dialog with flag 1 jumps straight to state 7,
            // whatever the current state is.
            stateCode = 7;
        }
        changeState(stateCode, 0);
        StatenInfor inforItem = new StatenInfor();
        // dbLat and dbLng are held in GCJ-02 and converted to WGS-84 for upload. Element 0 of the
        // result is latitude and element 1 is longitude.
        double[] latLng = GPSUtil.gcj02_To_Gps84(dbLat, dbLng);
        inforItem.setLat(latLng[0]);
        inforItem.setLng(latLng[1]);
        inforItem.setStateCode(MainActivity.this.stateCode);
        inforItem.setTaskOrder(taskOrder);
        inforItem.setStateTime(dateStr);
        TRequestUpLoadGPSInfo gpsInfo = new TRequestUpLoadGPSInfo();
        gpsInfo.setAmbCode(ambCode);
        gpsInfo.setDirect(dbDirect);
        gpsInfo.setStateCode(MainActivity.this.stateCode);
        gpsInfo.setTaskOrder(taskOrder);
        gpsInfo.setGpsTime(dateStr);
        gpsInfo.setHeight(0.0);
        gpsInfo.setLat(latLng[0]);
        gpsInfo.setLng(latLng[1]);
        gpsInfo.setSpeed(dbSpeed);
        gpsInfo.setHeight(dbAltitude);
        inforItem.setGPSData(gpsInfo);
        // The record goes into the local cache before any sending. If the device is offline it is
        // only cached, and sendCache uploads it later.
        createNextCache(inforItem);
        CommonUtils.startSoud(1);
        if (CommonUtils.ON_LINE) {   //联网
            String jsonStr = GsonUtils.toJson(inforItem);
            CommonUtils.sendMsg("RequestUpdateState", jsonStr);
        }
    }

    /**
     * 加载状态View
     *
     * @param index
     */
    private void initSelect(int index) {//0,1,2,3,
        llRoot.removeAllViews();
        for (int i = 0; i < ambArray.length; i++) {
            View stateItem = View.inflate(this, R.layout.item, null);
            TextView tvTop = stateItem.findViewById(R.id.tv_top);
            TextView tvBottom = stateItem.findViewById(R.id.tv_bottom);
            TextView tvLeft = stateItem.findViewById(R.id.tv_left);
            TextView tvRight = stateItem.findViewById(R.id.tv_right);
            TextView tvCircle = stateItem.findViewById(R.id.tv_circle);

            // Zero width with weight 1 gives every state item an equal share of the row.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.weight = 1.0f;
            stateItem.setLayoutParams(params);

            tvTop.setText(ambArray[i]);
            tvBottom.setText(ambArray[i]);

            // Even items show their label above and odd items below, so neighbouring labels
            // alternate.
            tvTop.setVisibility(i % 2 == 0 ? View.VISIBLE : View.INVISIBLE);
            tvBottom.setVisibility(i % 2 == 0 ? View.INVISIBLE : View.VISIBLE);

            // Items up to and including index are green and the rest grey. For example, index 2
            // colours items 0, 1 and 2.
            tvTop.setTextColor(i <= index ? 0xFF00FF00 : 0xFF888888);
            tvBottom.setTextColor(i <= index ? 0xFF00FF00 : 0xFF888888);

            tvLeft.setBackgroundColor(i <= index ? 0xFF00FF00 : 0xFF888888);
            tvRight.setBackgroundColor(i <= index ? 0xFF00FF00 : 0xFF888888);

            Typeface typeface = Typeface.createFromAsset(getAssets(), "iconfont.ttf");
            tvCircle.setTypeface(typeface);
            tvCircle.setTextColor(i <= index ? 0xFF00FF00 : 0xFF888888);
            llRoot.addView(stateItem);
        }
    }


    private void dealWithBeiJing() {
        // naviType -1 navigates through the SDK using the stored label and coordinates. Any other
        // value is passed to the external navigation app.
        switch (SingleRouteCalculateActivity.naviType) {
            case -1:
                dealWithGaoDeBySdk(isLabel, xlng, ylat);
                break;
            default:
                startNavigationApp(SingleRouteCalculateActivity.naviType, 0);
        }
    }

    AlertDialog dialogs = null;

    /**
     * 终止任务
     */
    private void dealWithStopModel() {
        try {
            List<Dictionary> dictionaries = DBHelper.getInstance(this).getDictionary().queryForEq("Biaozhi", "TZTaskAbendReason");
            // An empty or missing reason list shows a toast and opens no dialog.
            if (dictionaries != null && dictionaries.size() > 0) {
                View view = View.inflate(this, R.layout.dialog_stop, null);
                LinearLayout llDialogStop = view.findViewById(R.id.ll_dialog_stop);
                TextView tvNext = view.findViewById(R.id.tv_dialog_next);
                if (CommonUtils.HIDDEN_SEE_THE_PATIENT && stateCode2Index(101) != -1) {
                    // The button shows the label one past the current state. If stateCode2Index
                    // returns -1 it shows ambArray[0]. If the current state is the last entry, the
                    // index runs past the array end.
                    tvNext.setText(ambArray[stateCode2Index(101) + 1]);
                } else {
                    tvNext.setText(ambArray[stateCode2Index(stateCode) + 1]);
                }
                tvNext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialogs != null)
                            dialogs.dismiss();
                        sendNextState(0);
                    }
                });
                ListView lvDialogStop = view.findViewById(R.id.lv_dialog_stop);
                DictionaryAdapter adapter = new DictionaryAdapter(this, dictionaries, R.layout.item_dictionary);
                lvDialogStop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (dialogs != null)
                            dialogs.dismiss();
                        // The flag is set before the request is sent and does not depend on any
                        // server reply.
                        isStopTask = true;
                        RequestStopOrPauseTaskOrRecoverINfo sInfo = new RequestStopOrPauseTaskOrRecoverINfo();
                        sInfo.setSign(1);
                        // The dictionary code must be numeric. Integer.valueOf throws
                        // NumberFormatException otherwise.
                        sInfo.setStopOrPauseReason(Integer.valueOf(dictionaries.get(position).getCode()));
                        TRequestUpLoadGPSInfo gpsInfo = new TRequestUpLoadGPSInfo();
                        gpsInfo.setStateCode(MainActivity.this.stateCode);
                        gpsInfo.setTaskOrder(taskOrder);
                        gpsInfo.setAmbCode(ambCode);
                        gpsInfo.setDirect(dbDirect);
                        gpsInfo.setGpsTime(CommonUtils.getCurrentTime());
                        gpsInfo.setHeight(0.0);
                        double[] latLng = GPSUtil.gcj02_To_Gps84(dbLat, dbLng);
                        gpsInfo.setLat(latLng[0]);
                        gpsInfo.setLng(latLng[1]);
                        gpsInfo.setSpeed(dbSpeed);
                        gpsInfo.setHeight(dbAltitude);
                        sInfo.setGPSData(gpsInfo);
                        CommonUtils.sendMsg("RequestStopOrPauseTaskOrRecover", GsonUtils.toJson(sInfo));
                    }
                });
                lvDialogStop.setAdapter(adapter);
                dialogs = new AlertDialog.Builder(this).setView(view).show();
            } else {
                ToastUtils.showShortToast("获取终止任务原因失败，请重新获取");
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private void initPhone(TextView tvPhone) {
        String phone = tvPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "号码不能为空", Toast.LENGTH_SHORT).show();
        } else {
            // A single leading "0" is stripped, e.g. "0123" becomes "123". Further zeros are kept.
            if ("0".equals(phone.substring(0, 1)))
                phone = phone.substring(1, phone.length());
            // CALL_PRIVILEGED places the call without a dialer confirmation step.
            Intent intent = new Intent("android.intent.action.CALL_PRIVILEGED", Uri.parse("tel:" + phone));  //直接拨打
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    private void dealWithonoutDuty() {
        // When offline only a toast is shown; no loading dialog is created and nothing is sent.
        if (!CommonUtils.ON_LINE) {
            ToastUtils.showShortToast("与服务端连接失败");
        } else {
            loadingDiaolog = CommonUtils.createBeautifulProgressDialog(MainActivity.this, "获取数据中.....", true);
            CommonUtils.sendMsg("RequestAllPersons", "");
        }
    }

    private void sendGPsByOne() {
        CommonUtils.sendMsg("ResquestUpLoadGPSInfo", GsonUtils.toJson(this.requestGpsInfo()));
    }

    /**
     * 高德地图启动
     *
     * @param type  1代表按目的地执行导航，其他代表启动高德地图
     * @param outLn
     * @param outLt
     * @param title
     */
    private void initGD(int type, double outLn, double outLt, String title) {
        if (type == 1) {
            // If the map app is not running it is launched first. The calling thread then blocks
            // for two seconds so the app can start before the navigation broadcast is sent.
            if (!isProcessRunning()) {   //如果高德未启动，先启动再执行导航
                Intent startIntent = getPackageManager().getLaunchIntentForPackage("com.autonavi.amapauto");
                if (startIntent == null) {
                    Toast.makeText(this, "高德地图没安装，请安装", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    startActivity(startIntent);
                    try {
                        Thread.sleep(2000);  //延迟，等待高德程序加载完成
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            //-----------------------------------------  按照目的地执行导航
            Intent autonaviIntent = new Intent();
            autonaviIntent.setAction("AUTONAVI_STANDARD_BROADCAST_RECV");
            autonaviIntent.putExtra("KEY_TYPE", 10039);
            autonaviIntent.putExtra("POINAME", title);
            // The stored target is WGS-84 and is converted to GCJ-02 for the map app. Latitude
            // goes first in the call and comes back at index 0.
            double[] doubles = GPSUtil.gps84_To_Gcj02(outLt, outLn);
            autonaviIntent.putExtra("LON", doubles[1]);
            autonaviIntent.putExtra("LAT", doubles[0]);
            autonaviIntent.putExtra("DEV", 0);
            autonaviIntent.putExtra("SOURCE_APP", "Third App");
            sendBroadcast(autonaviIntent);
        } else {
            startApp("com.autonavi.amapauto");
        }
    }

    private void startApp(String packageName) {
        Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            Toast.makeText(this, "该软件没安装，请安装", Toast.LENGTH_SHORT).show();
            return;
        } else {
            startActivity(intent);
        }
    }

    /**
     * 判断高德地图是否启动
     *
     * @return
     */
    public boolean isProcessRunning() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> appTaskList = am.getRunningTasks(100);
        List<ActivityManager.RunningServiceInfo> serviceList = am.getRunningServices(100);
        // Only running services are checked, at most 100 of them. A match is any process name
        // containing the package.
        for (ActivityManager.RunningServiceInfo srv : serviceList) {
            if (srv.process.contains("com.autonavi.amapauto")) {
                return true;
            }
        }
        return false;
    }

    /**
     * 关闭实时录音
     */
    private void initAudio() {
        // Without the shell service nothing is done.
        if (XinKeService.iShellService != null) {
            try {
                XinKeService.iShellService.setRecordEndStatus();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    private Disposable onoffScreenDispose = null;

    private void initDelayOffScreen1(int first, int sleep) {
        Observable.timer(first, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Both timers store their handle in this one field. Starting a new timer
                        // overwrites the earlier handle, so only the latest one can be disposed
                        // through it.
                        onoffScreenDispose = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // A coordinate of exactly 0.0 counts as "no fix". If either value is zero,
                        // a heartbeat is sent instead of a GPS report.
                        if (dbLat != 0.0 && dbLng != 0.0) {
                            sendGPsByOne();
                        } else {
                            CommonUtils.sendMsg("RequestHeartbeat", "");
                        }
                        if (XinKeService.iShellService != null) {
                            try {
                                // The sleep argument is in seconds and is converted to
                                // milliseconds, e.g. 30 becomes 30000.
                                XinKeService.iShellService.setAnkeWakelock(sleep * 1000);//单位毫秒
                                XinKeService.iShellService.goToSleep();
                            } catch (RemoteException e) {
                                e.printStackTrace();
                                LogToFileUtils.e("新科异常：" + e.getMessage());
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
     * 设置定时任务，关闭屏幕
     */
    private void initDelayOffScreen() {
        // Fixed 10-second delay before the screen is switched off.
        Observable.timer(10, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        onoffScreenDispose = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        dealWithOnOffScreen(1);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Back is blocked. The process only ends through the exit dialog.
        ToastUtils.showShortToast("不允许退出程序");
    }

    /**
     * 弹出退出程序对话框
     */
    private void initFinishDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle("确定要退出吗")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finishProcess();
                    }
                }).setNegativeButton("取消", null)
                .setCancelable(false)
                .show();
        Window alertWindow = alertDialog.getWindow();
        alertWindow.setBackgroundDrawableResource(R.drawable.radiu);
        WindowManager.LayoutParams params = alertWindow.getAttributes();
        // Dialog width is half the screen width, e.g. 1280 pixels gives 640.
        params.width = (int) (MainActivity.this.getWindowManager().getDefaultDisplay().getWidth() * 0.5);
        alertWindow.setAttributes(params);
    }

    /**
     * 关闭进程
     */
    private void finishProcess() {
        // EventBus is unregistered before System.exit so no further events reach this activity.
        EventBus.getDefault().unregister(MainActivity.this);
        LogToFileUtils.e("程序被干死");
        System.exit(0);
    }

    /*
         * 写入缓存
         */
    private void createNextCache(StatenInfor newlastutail) {
        String cacheStr = (String) SPUtils.get(MainActivity.this, "cache_next_state", "");
        List<StatenInfor> lastutails = (List<StatenInfor>) GsonUtils.fromJson(cacheStr, new TypeToken<List<StatenInfor>>() {
        }.getType());

        if (lastutails == null) {
            lastutails = new ArrayList<>();
        }

        if (lastutails.size() > 0) {
            boolean dbLoge = false;
            // Records are unique by task order and state code together. A duplicate is dropped, so
            // the first record keeps its original time and position.
            for (StatenInfor tmp : lastutails) {   //多个相同任务是日志输入过
                if ((tmp.getTaskOrder() == newlastutail.getTaskOrder()) && (tmp.getStateCode() == newlastutail.getStateCode())) {
                    dbLoge = true;
                    break;
                }
            }
            if (!dbLoge) {
                lastutails.add(newlastutail);
            }
        } else {
            lastutails.add(newlastutail);
        }

        SPUtils.put(MainActivity.this, "cache_next_state", GsonUtils.toJson(lastutails));
        Log.e("记录缓存数据++", GsonUtils.toJson(lastutails));
    }

    /*
    根据状态信息：删除缓存中未上传的数据
     */
    private void deleteNextCacheByStateCode(int stateCode1) {
        String cacheStr = (String) SPUtils.get(MainActivity.this, "cache_next_state", "");
        List<StatenInfor> lastutails = (List<StatenInfor>) GsonUtils.fromJson(cacheStr, new TypeToken<List<StatenInfor>>() {
        }.getType());
        if (lastutails != null && lastutails.size() > 0) {
            for (int i = 0; i < lastutails.size(); i++) {
                // Only the first matching record is removed. The match uses the static taskOrder
                // of the current task, so cached records of other tasks are left alone.
                if (lastutails.get(i).getStateCode() == stateCode1 && lastutails.get(i).getTaskOrder() == taskOrder) {
                    lastutails.remove(i);
                    break;
                }
            }
        }
        // An emptied list is stored as an empty string rather than "[]". sendCache then skips the
        // upload entirely.
        if (lastutails != null && lastutails.size() > 0) {
            SPUtils.put(MainActivity.this, "cache_next_state", GsonUtils.toJson(lastutails));
            Log.e("记录缓存数据--", GsonUtils.toJson(lastutails));
        } else {
            SPUtils.put(MainActivity.this, "cache_next_state", "");
            Log.e("记录缓存数据--", "--");
        }
    }

    private void sendCache() {
        String cacheStr = (String) SPUtils.get(MainActivity.this, "cache_next_state", "");
        // The cached JSON array is uploaded exactly as stored. An empty cache sends nothing.
        if (!TextUtils.isEmpty(cacheStr))
            CommonUtils.sendMsg("RequestUploadHistoryAmbState", cacheStr);
    }

    private void dealWithReciverAMB(TIssuedAmbDisplayTitleInfo ieminfo) {
        // A null message leaves both labels unchanged.
        if (ieminfo != null) {
            tvAmbBiaoshi.setText("实际标识：" + ieminfo.getAmbDeskName());
            tvAmbCenterName.setText("中心名称：" + ieminfo.getCenterName());
        }
    }
}
