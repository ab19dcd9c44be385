package com.oblenix.vehicle.activity;
import android.graphics.Color;
import android.os.Message;
import android.os.RemoteException;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.oblenix.vehicle.R;
import com.oblenix.vehicle.appliction.MyAppliction;
import com.oblenix.vehicle.bean.DialogNoticeResult;
import com.oblenix.vehicle.bean.DialogResult;
import com.oblenix.vehicle.bean.Dictionary;
import com.oblenix.vehicle.bean.GPSInfo;
import com.oblenix.vehicle.bean.HospitalInfo;
import com.oblenix.vehicle.bean.NotifyInfo;
import com.oblenix.vehicle.comm.NettyManager;
import com.oblenix.vehicle.database.DBHelper;
import com.oblenix.vehicle.httpUtils.listener.MessageListener;
import com.oblenix.vehicle.httpUtils.utils.RxHttpUtils;
import com.oblenix.vehicle.service.XinKeService;
import com.oblenix.vehicle.utils.AppUtils;
import com.oblenix.vehicle.utils.CommonUtils;
import com.oblenix.vehicle.utils.DialogCallBackListener;
import com.oblenix.vehicle.utils.GPSUtil;
import com.oblenix.vehicle.utils.GsonUtils;
import com.oblenix.vehicle.utils.LogToFileUtils;
import com.oblenix.vehicle.utils.SPUtils;
import com.oblenix.vehicle.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

public class MainActivity extends AppCompatActivity {
    RelativeLayout rlTitleNext;
    Button btnTitleNext;

    Button btnNextState;

    LinearLayout llRoot;

    LinearLayout llNoOrder;

    ScrollView llOrder;

    TextView tvAmbDriver;

    TextView tvAmbDoctor;

    TextView tvAmbNurse;

    TextView tvAmbNtter;

    Button btnMap;

    Button btnMPDS;

    Button btnNotify;

    Button btnNotifyXs;

    Button btnNavi;

    Button btnStop;

    LinearLayout llNextState;

    TextView tvNextState;

    private String[] ambArray;

    public static int stateCode = 8;// 车辆状态编码
    public static String ambCode = "00000"; // 车辆编码

    public static double dbLng;
    public static double dbLat;
    public static int dbDirect;
    public static double dbSpeed;
    public static int dbAltitude;
    public static int cityModel;
    public static int taskOrder;

    private String reciverCommand;
    private String arriveScene;
    private String arriveHospital;

    boolean convoy;

    private Disposable onoffScreenDispose = null;
    private Disposable sleepDispose;
    private Disposable destinationDisposable = null;
    private Disposable beijingLeyDisposable = null;
    private Disposable beijingLeyTimeDisposable = null;
    boolean isStartBejing = false;

    private AlertDialog dialog = null;
    AlertDialog initauthorizedDialog = null;

    /**
     * Dictionaries are requested only when the installed version code is greater than the stored
     * data_version. With the default of 0, any positive version code triggers a request, while an
     * equal one, for example 12 against 12, does not.
     */
    private void dataUpdate() {
        int verCode = AppUtils.getVerCode();
        int verCodeDb = (int) SPUtils.get(this, "data_version", 0);
        if (verCode>verCodeDb) {
            CommonUtils.sendMsg("RequestDictionarys", CommonUtils.CenterCode + "");
        }
    }

    /**
     * This swaps the host in the log and download URLs between IP and IPStandBy according to
     * isMainUse. A "+" placeholder is replaced when neither host is present. String.replace
     * rewrites every occurrence. Nothing changes unless isStartMainUse is set.
     */
    public static void dealWithStandBy() {
        if (CommonUtils.isStartMainUse) {
            if (!TextUtils.isEmpty(CommonUtils.RecoredURL)) {
                if (!CommonUtils.isMainUse) {
                    if (CommonUtils.RecoredURL.contains(CommonUtils.IP)) {
                        CommonUtils.RecoredURL = CommonUtils.RecoredURL.replace(CommonUtils.IP, CommonUtils.IPStandBy);
                    } else if (CommonUtils.RecoredURL.contains("+")) {
                        CommonUtils.RecoredURL = CommonUtils.RecoredURL.replace("+", CommonUtils.IPStandBy);
                    }
                } else {
                    if (CommonUtils.RecoredURL.contains(CommonUtils.IPStandBy)) {
                        CommonUtils.RecoredURL = CommonUtils.RecoredURL.replace(CommonUtils.IPStandBy, CommonUtils.IP);
                    } else if (CommonUtils.RecoredURL.contains("+")) {
                        CommonUtils.RecoredURL = CommonUtils.RecoredURL.replace("+", CommonUtils.IP);
                    }
                }
            }
            
            if (!TextUtils.isEmpty(CommonUtils.APP_URL)) {
                if (!CommonUtils.isMainUse) {
                    if (CommonUtils.APP_URL.contains(CommonUtils.IP)) {
                        CommonUtils.APP_URL = CommonUtils.APP_URL.replace(CommonUtils.IP, CommonUtils.IPStandBy);
                    } else if (CommonUtils.APP_URL.contains("+")) {
                        CommonUtils.APP_URL = CommonUtils.APP_URL.replace("+", CommonUtils.IPStandBy);
                    }
                } else {
                    if (CommonUtils.APP_URL.contains(CommonUtils.IPStandBy)) {
                        CommonUtils.APP_URL = CommonUtils.APP_URL.replace(CommonUtils.IPStandBy, CommonUtils.IP);
                    } else if (CommonUtils.APP_URL.contains("+")) {
                        CommonUtils.APP_URL = CommonUtils.APP_URL.replace("+", CommonUtils.IP);
                    }
                }

                // The URL logging and the APP_URL save run only when APP_URL is non-empty.
                // RecoredURL is rewritten here but not saved.
                LogToFileUtils.e("日志路径：" + CommonUtils.RecoredURL);
                LogToFileUtils.e("下载地址：" + CommonUtils.APP_URL);
                LogToFileUtils.e("IP:" + (CommonUtils.isMainUse ? CommonUtils.IP : CommonUtils.IPStandBy) + "端口：" + (CommonUtils.isMainUse ? CommonUtils.TCP : CommonUtils.TCPSTandBy));

                SPUtils.put(MyAppliction.context, "APP_URL", CommonUtils.APP_URL);
            }

            // isMainUse is saved whenever isStartMainUse is set, even when both URLs are empty.
            SPUtils.put(MyAppliction.context, "isMainUse", CommonUtils.isMainUse);
        }
    }

    private double x = 0, y = 0;


    /**
     * 通过站点编码查询经纬度
     */
    private void requestLngByStationCode(String stationCode) {

        try {
            // The first matching TStation row is used. With no match, x and y keep their previous
            // values, which start at 0.
            List<Dictionary> tStations = DBHelper.getInstance(MainActivity.this).getDictionary().queryBuilder().where()
                    .eq("Biaozhi", "TStation").and().eq("Code", stationCode).query();
            if (tStations != null && tStations.size() > 0) {
                Dictionary tStation = tStations.get(0);
                x = tStation.getX();
                y = tStation.getY();
            }
        } catch (SQLException e) {
            ToastUtils.showLongToast("数据库异常：" + e.getMessage());
            e.printStackTrace();
        }

    }

    private void dealWithBaseUrl(String gofileMs) {
        LogToFileUtils.e("baseUrl:" + CommonUtils.dealWithNull(gofileMs));
        // The settings file is fetched only when the address names a .properties file. Any other
        // value is logged and ignored.
        if (!TextUtils.isEmpty(gofileMs) && gofileMs.contains(".properties")) {
            RxHttpUtils.getMethod(gofileMs, new MessageListener() {
                @Override
                public void onSuccess(String result) {
                    dealwithParameter(result);
                }

                @Override
                public void onError(String message) {
                    ToastUtils.showLongToast("请求通用设置失败：" + message);
                }
            });
        }
    }

    private int vehicleStandByTime;
    private int vehicleStandByDistanc;
    private boolean vehicleIsAuotStandBy;

    private void dealwithParameter(String result) {
        try {
            ByteArrayInputStream is = new ByteArrayInputStream(result.getBytes());
            Properties prop = new Properties();
            prop.load(is);
            // Integer.parseInt throws NumberFormatException for a missing or non-numeric key, and
            // the IOException catch does not handle it. Fields set before the failing key keep
            // their new values.
            cityModel = Integer.parseInt(prop.getProperty("cityModel"));
            vehicleStandByTime = Integer.parseInt(prop.getProperty("vehicleStandByTime"));
            vehicleStandByDistanc = Integer.parseInt(prop.getProperty("vehicleStandByDistanc"));
            // Boolean.parseBoolean returns false when the key is missing.
            vehicleIsAuotStandBy = Boolean.parseBoolean(prop.getProperty("vehicleIsAuotStandBy"));
        } catch (IOException e) {
            ToastUtils.showLongToast("处理Properties文件异常：" + e.getMessage());
            e.printStackTrace();
        }

    }

    private void dealWithKeyGuard(int mode) {
        // This only acts while the shell service is bound. The keyguard is cancelled before the
        // whitelist of packages is set.
        if (XinKeService.iShellService != null) {
            try {
                List<String> rr = new ArrayList<>();
                rr.add("com.autonavi.amapauto");
                rr.add("com.oblenix.vehicle");
                rr.add("com.ixledor.ax5mediaplayer");
                rr.add("com.ixledor.ax5musicplayer");
                XinKeService.iShellService.cancelKeyguard();
                XinKeService.iShellService.setCancelKeyguardWhiteList(rr);
            } catch (RemoteException e) {
                LogToFileUtils.e("新科屏保报错：" + e.getMessage());
            }
        }
    }

    /**
     * 根据导航模式设置按钮文字和显示
     */
    private void JudgeEscortModel() {
        if (CommonUtils.NAVI_MODEL == 0) {
            btnMap.setText("导航/护航");
        } else if (CommonUtils.NAVI_MODEL == 3) {
            btnMap.setText("一键护航");
        } else if (CommonUtils.NAVI_MODEL == 1) {
            btnMap.setText("导航/让行");
        } else if (CommonUtils.NAVI_MODEL == 4) {
            btnMap.setText("导航/护航");
        } else {
            btnMap.setText("地图导航");
        }
        // Only mode 3 shows the dedicated navigation and escort-notify buttons. In other modes
        // btnNotifyXs stays INVISIBLE, so it still takes layout space, and it is disabled.
        if (CommonUtils.NAVI_MODEL == 3) {
            btnNotify.setVisibility(View.GONE);
            btnNavi.setVisibility(View.VISIBLE);
            btnNotifyXs.setVisibility(View.VISIBLE);
            btnNotifyXs.setEnabled(true);
        } else {
            btnNotify.setVisibility(View.VISIBLE);
            btnNavi.setVisibility(View.GONE);
            btnNotifyXs.setVisibility(View.INVISIBLE);
            btnNotifyXs.setEnabled(false);
        }
    }

    /**
     * 每隔五秒执行一次
     */
    private void initDealWithGaoAnvi() {

        Observable.interval(5, TimeUnit.SECONDS).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Long aLong) {
                String url = "http://restapi.amap.com/v4/oss/escort/audit?key=YOUR_AMAP_KEY".replaceAll("AnchorNavigation.apk", "version.txt");

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showLongToast("请求导航软件异常：" + e.getMessage());
                LogToFileUtils.e("请求导航软件异常：" + e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * 定时向服务器发送定位或心跳
     */
    Disposable gpsDispose = null;


    private void sendGPs(int time) {
        // Observable.interval emits its first tick after one full period, so the first upload
        // happens after `time` seconds. Ticks run off the main thread, and UI work goes through
        // the handler.
        Observable.interval(time, TimeUnit.SECONDS).subscribeOn(Schedulers.newThread()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                gpsDispose = d;
            }

            @Override
            public void onNext(Long aLong) {
                // Nothing is sent while offline. A position of exactly 0 latitude or 0 longitude
                // counts as no fix, and a heartbeat is sent instead.
                if (CommonUtils.ON_LINE) {
                    if (dbLat != 0 && dbLng != 0) {
                        CommonUtils.sendMsg("ResquestUpLoadGPSInfo", GsonUtils.toJson(requestGpsInfo()));
                    } else {
                        //发送心跳
                        CommonUtils.sendMsg("RequestHeartbeat", "");
                    }
                    if (CommonUtils.IS_AUTO_CHANGE_STAE) {
                        handler.sendEmptyMessage(17);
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
     * 组装定位数据
     */
    private GPSInfo requestGpsInfo() {
        GPSInfo gpsInfo = new GPSInfo();
        gpsInfo.setAmbCode(ambCode);
        gpsInfo.setDirect(dbDirect);
        gpsInfo.setGpsTime(CommonUtils.getCurrentTime());

        //进行经纬度转义
        double[] gpsPoint = GPSUtil.gcj02_To_Gps84(dbLat, dbLng);

        gpsInfo.setLat(gpsPoint[0]);
        gpsInfo.setLng(gpsPoint[1]);

        gpsInfo.setSpeed(dbSpeed);
        gpsInfo.setHeight(dbAltitude);

        // The static stateCode is read once, so this message carries a single consistent value.
        int stateC = stateCode;

        gpsInfo.setStateCode(stateC);
        gpsInfo.setTaskOrder(taskOrder);
        return gpsInfo;
    }


    private void initauthorizedDialog(String testDesc) {
        // Reconnection is disallowed before the TCP link is closed.
        CommonUtils.ALLOW_CPNNECT = false;
        NettyManager.closeTCP();

        // The notice cannot be cancelled. Only the "0" result ends the process; any other result
        // leaves the app running with the connection closed.
        CommonUtils.initNoteDialog(this, testDesc, "温馨提示", false, new DialogNoticeResult() {
            @Override
            public void callBack(String reason) {
                if ("0".equals(reason)) {
                    finishProcess();
                }
            }
        });
    }

    private AMapLocationClient mLocationClient;

    /**
     * 初始化高德地图客户端
     */
    private void initGaoDeLocation() {
        //初始化client
        mLocationClient = new AMapLocationClient(this.getApplicationContext());
        //设置定位参数
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
//设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // A fix is requested every 1000 ms in high-accuracy mode.
        mLocationOption.setInterval(1000);
        mLocationClient.setLocationListener(mLocationListener);//设置定位监听
        mLocationClient.setLocationOption(mLocationOption);//设置定位参数
        mLocationClient.startLocation();// 启动定位
    }

    private void changeState(int appCode, int tag) {
        // 删除任务命令缓存
        if (tag == 1) deleteNextCacheByStateCode(appCode);

        //控制按钮显示
        if (CommonUtils.isUseMPDS && (appCode == 0
                || appCode == 1
                || appCode == 2
                || appCode == 3
                || appCode == 4
                || appCode == 5)
                ) {
            btnMPDS.setVisibility(View.VISIBLE);
        } else {
            btnMPDS.setVisibility(View.GONE);
        }

        //停车按钮
        if (CommonUtils.StopModel == 1 && appCode
                == 3) {
            btnStop.setVisibility(View.VISIBLE);
        } else {
            btnStop.setVisibility(View.GONE);
        }

        //向导航发送状态
        if (SingleRouteCalculateActivity.mHandler != null) {
            Message message = SingleRouteCalculateActivity.mHandler.obtainMessage();
            message.what = 1;
            message.arg1 = appCode;
            // The navigation screen gets the label one slot after this state's index in ambArray,
            // which is the next state's name. ambArray must hold an entry past every index
            // stateCode2Index returns for a code that reaches here.
            message.obj = ambArray[stateCode2Index(appCode) + 1];
            SingleRouteCalculateActivity.mHandler.sendMessage(message);
        }

        // Beijing auto standby applies only in cityModel 1. It is started for states 4 and 5. Any
        // other state clears the flag and cancels both timers, so a pending standby cannot fire
        // after the vehicle leaves those states.
        if (cityModel == 1) {
            //北京自动待命
            if (appCode >= 4 && appCode < 6) {
                if (vehicleIsAuotStandBy) {
                    dealWithBeijingAuto();

                }
            } else {
                isStartBejing = false;
                cancel(beijingLeyDisposable);
                cancel(beijingLeyTimeDisposable);
            }
        }
        //根据不同状态更新界面
        switch (appCode) {
            case 101: {
                showTaskWidget(appCode);
                break;
            }
            case 102: {
                showTaskWidget(appCode);
                break;
            }
            case 0: {
                showTaskWidget(appCode);
                break;
            }
            case 1: {
                showTaskWidget(appCode);
                break;
            }
            case 2: {
                showTaskWidget(appCode);

                if (cityModel == 3) {
                    initSerachDEstionation(0);
                }
                break;
            }
            case 3: {
                showTaskWidget(appCode);
                // The distance from receiving the command to arriving on scene is summed only when
                // both stored values are non-empty.
                if (tag == 1 && !TextUtils.isEmpty(reciverCommand) && !TextUtils.isEmpty(arriveScene)) {
                    sumTaskDistance(0, reciverCommand, arriveScene);
                }
                if (cityModel == 3 && tag == 1) {
                    initSerachDEstionation(1);
                }
                break;
            }
            case 4: {
                showTaskWidget(appCode);
                if (cityModel == 3 && tag == 1) {
                    initHospitalDialogCQ();
                } else if (cityModel == 4 && tag == 1) {
                    initHospitalTongXiangDialog();
                }
                break;
            }
            case 5: {
                showTaskWidget(appCode);
                // The scene-to-hospital distance needs both the arrive-scene and arrive-hospital
                // values.
                if (tag == 1 && !TextUtils.isEmpty(arriveScene) &&
                        !TextUtils.isEmpty(arriveHospital)) {
                    sumTaskDistance(1, arriveScene, arriveHospital);
                }
                break;
            }
            case 6: {
                // The destination search is disposed when entering state 6 or 7, so it stops once
                // there is no task.
                if (destinationDisposable != null) {
                    destinationDisposable.dispose();
                }
                initSelect(stateCode2Index(appCode));
                llRoot.setVisibility(View.VISIBLE);
                rlTitleNext.setVisibility(View.GONE);
                llNoOrder.setVisibility(View.VISIBLE);
                llOrder.setVisibility(View.GONE);
                btnNextState.setVisibility(View.GONE);
                llNextState.setVisibility(View.VISIBLE);
                // Same rule as the navigation message: the label shown is the state after the
                // current index.
                tvNextState.setText(ambArray[stateCode2Index(appCode) + 1]);
                clearCommandText();
                clearTime();
                break;
            }
            case 7: {
                if (destinationDisposable != null) {
                    destinationDisposable.dispose();
                }
                initSelect(stateCode2Index(appCode));
                llRoot.setVisibility(View.VISIBLE);
                rlTitleNext.setVisibility(View.GONE);
                llNoOrder.setVisibility(View.VISIBLE);
                llOrder.setVisibility(View.GONE);
                btnNextState.setVisibility(View.VISIBLE);
                llNextState.setVisibility(View.GONE);
                clearCommandText();
                clearTime();
                break;
            }
            // In state 8 the title turns gray and the crew names are cleared. State 9 turns the
            // title red and leaves the crew names in place.
            case 8: {
                llRoot.setVisibility(View.GONE);
                rlTitleNext.setVisibility(View.VISIBLE);
                btnTitleNext.setTextColor(Color.GRAY);
                btnTitleNext.setText("不能调用");
                llNoOrder.setVisibility(View.VISIBLE);
                tvAmbDoctor.setText("");
                tvAmbDriver.setText("");
                tvAmbNurse.setText("");
                tvAmbNtter.setText("");
                llOrder.setVisibility(View.GONE);
                btnNextState.setVisibility(View.VISIBLE);
                llNextState.setVisibility(View.GONE);
                clearTime();
                break;
            }
            case 9: {
                llRoot.setVisibility(View.GONE);
                rlTitleNext.setVisibility(View.VISIBLE);
                btnTitleNext.setText("暂停调用");
                btnTitleNext.setTextColor(Color.RED);
                llNoOrder.setVisibility(View.VISIBLE);
                llOrder.setVisibility(View.GONE);
                btnNextState.setVisibility(View.VISIBLE);
                llNextState.setVisibility(View.GONE);
                clearTime();
                break;
            }
            default: {
                break;
            }
        }

        //如果是新科设备
        if (!CommonUtils.IS_ON_FIRE && stateCode != appCode && XinKeService.iShellService != null) {
            try {
                cancel(sleepDispose);
                cancel(onoffScreenDispose);
                XinKeService.iShellService.cancelAnkeWakelock();
                XinKeService.iShellService.cancelSleepShutDownAndroid();
                LogToFileUtils.e("车载状态变化：取消关机");
                delayShutDown(CommonUtils.ACC_OF_HAVE);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else if (CommonUtils.IS_ON_FIRE) {
            // requestGPSModel is called only when the mode for the new state differs from the
            // current one. Repeated changes that map to the same mode send nothing.
            if (CommonUtils.GPSModel != CommonUtils.requestGPSModelByStateCode(appCode)) {
                CommonUtils.GPSModel = CommonUtils.requestGPSModelByStateCode(appCode);
                requestGPSModel(CommonUtils.GPSModel);
            }
        }

        // 控制导航
        if (CommonUtils.NAVI_MODEL == 3) {
            //判断状态码
            int naviType = SingleRouteCalculateActivity.naviType;
            // A one-key escort starts automatically only in state 2, when no navigation type is
            // set (-1) and convoy is on.
            if (appCode == 2 && naviType == -1 && convoy) {
                CommonUtils.startNaviSoud();
                statrtAkeyToEscort();
            }
        }
    }


    /**
     * 初始化送往医院选择dialog
     */
    private void initHospitalTongXiangDialog() {
        // The dialog cannot be cancelled. It closes only through OK with a non-empty hospital
        // name. It is pre-filled with the last saved name, and this local dialog hides the field
        // of the same name.
        View view = View.inflate(this, R.layout.dialog_sendplace, null);
        AlertDialog dialog = new AlertDialog.Builder(this).setView(view).setCancelable(false).show();

        TextView tvSendplace = (TextView) view.findViewById(R.id.tv_sendplace);
        tvSendplace.setText(SPUtils.get(this, "hosp_name", "").toString());
        TextView btnSelected = (TextView) view.findViewById(R.id.btn_sendplace_selected);
        Button btnOk = (Button) view.findViewById(R.id.btn_sendplace_ok);
        btnSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dealWithHospital(tvSendplace);
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check uses the untrimmed text, while the name sent is trimmed. Text made
                // only of spaces passes the check and is sent as an empty name.
                if (!TextUtils.isEmpty(tvSendplace.getText().toString())) {
                    SPUtils.put(MainActivity.this, "hosp_name", tvSendplace.getText().toString());
                    //发送通知
                    NotifyInfo notifyInfo = new NotifyInfo();
                    notifyInfo.setIll("");
                    notifyInfo.setSendHospital(tvSendplace.getText().toString().trim());
                    notifyInfo.setJuge("");
                    CommonUtils.sendMsg("RequestNotify", GsonUtils.toJson(notifyInfo));

                    if (dialog != null) {
                        dialog.dismiss();
                    }
                } else {
                    ToastUtils.showLongToast("送往医院不能为空");
                }
            }
        });
    }

    /**
     * This lists every stored hospital for selection. Picking one only fills the text view; the
     * name is saved when OK is pressed.
     */
    private void dealWithHospital(TextView tvSendplace) {
        try {
            List<HospitalInfo> timeInfoFroBlack = DBHelper.getInstance(this).getHospitalInfo().queryForAll();
            if (timeInfoFroBlack != null && timeInfoFroBlack.size() > 0) {
                List<DialogResult> dialogResults = new ArrayList<>();
                for (HospitalInfo hospitalInfo : timeInfoFroBlack) {
                    DialogResult dialogResult = new DialogResult(0, hospitalInfo.getHospitalName(), hospitalInfo.getHospitalCode());
                    dialogResults.add(dialogResult);
                }

                CommonUtils.initSingleDialog(this, -1, CommonUtils.SINGLE_DIALOG, dialogResults, new DialogCallBackListener() {
                    @Override
                    public void callBack(DialogResult data) {
                        tvSendplace.setText(data.getName());
                    }
                });
            } else {
                // An empty hospital table shows a toast instead of a dialog.
                ToastUtils.showLongToast("获取医院为空");
            }
        } catch (SQLException e) {
            e.printStackTrace();
            LogToFileUtils.e("获取医院异常->" + e.getMessage());
        }
    }

}
