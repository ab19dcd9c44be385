/*
 * Runs a driving-navigation screen on the AMap navigation SDK for one task, whose start, end,
 * state and navigation type arrive as JSON in the "navi_info" intent extra. onCreate parses that
 * request and registers the activity as SDK listener. onInitNaviSuccess plans the route, and
 * onCalculateRouteSuccess records route figures, starts uploads for the type and begins guidance.
 * Type 3 posts form data and then polls escort state. Type 4 posts JSON status, then sends GPS
 * each second and polls state every two seconds. onNaviInfoUpdate shows remaining time and
 * distance, and once the car is within the configured distance it runs appExit, which uploads
 * final data and reaches exit to dispose the loops and finish.
 */
package com.oblenix.vehicle.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.AMapNaviViewOptions;
import com.amap.api.navi.NaviSetting;
import com.amap.api.navi.enums.NetWorkingProtocol;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.model.RouteOverlayOptions;
import com.oblenix.vehicle.R;
import com.oblenix.vehicle.TTS.TTSController;
import com.oblenix.vehicle.bean.AlLiInfo;
import com.oblenix.vehicle.bean.DialogNoticeResult;
import com.oblenix.vehicle.bean.ErrorInfo;
import com.oblenix.vehicle.bean.EscortInfos;
import com.oblenix.vehicle.bean.JiangMenGPSInfo;
import com.oblenix.vehicle.bean.JiangMenInfo;
import com.oblenix.vehicle.bean.JiangMenNaviInfo;
import com.oblenix.vehicle.bean.JiangMenResultInfo;
import com.oblenix.vehicle.bean.MessageInfo;
import com.oblenix.vehicle.bean.NavigationInfo;
import com.oblenix.vehicle.bean.RequestNaviMsg;
import com.oblenix.vehicle.bean.ResultMsg;
import com.oblenix.vehicle.bean.StateInfo;
import com.oblenix.vehicle.httpUtils.listener.MessageListener;
import com.oblenix.vehicle.httpUtils.utils.RxHttpUtils;
import com.oblenix.vehicle.utils.CommonUtils;
import com.oblenix.vehicle.utils.GPSUtil;
import com.oblenix.vehicle.utils.GsonUtils;
import com.oblenix.vehicle.utils.LogToFileUtils;
import com.oblenix.vehicle.utils.SPUtils;
import com.oblenix.vehicle.utils.ToastUtils;
import com.oblenix.vehicle.view.XImageView;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 基础导航页面
 */
public class SingleRouteCalculateActivity extends Activity implements AMapNaviListener, AMapNaviViewListener {
    /**
     * Holds this instance's handler from onCreate until exit sets it to null; a message sent
     * through it with what == 1 reaches handleMessage below.
     */
    public static Handler mHandler;
    /**
     * Created only when CommonUtils.IS_OFF_SOUND is true; otherwise the SDK's inner voice is used
     * and this stays null, which is why onDestroy null-checks it.
     */
    protected TTSController mTtsManager;
    private AMapNaviView mAMapNaviView;
    /**
     * Obtained with the application context in onCreate; onDestroy stops and destroys it.
     */
    private AMapNavi mAMapNavi;
    /**
     * This is static so the traffic-line choice carries over to the next instance. setTraffic reads
     * it.
     */
    public static boolean isStartLuKuang = true;
    /**
     * sList and eList are cleared and refilled on every routePlan call, so each holds exactly one
     * point when a route is requested.
     */
    private final List<NaviLatLng> sList = new ArrayList<NaviLatLng>();
    private final List<NaviLatLng> eList = new ArrayList<NaviLatLng>();
    /**
     * Set true on route success and when onNewIntent accepts a new request; appExit sends
     * navigation info only while it is true, and exit clears it.
     */
    private boolean onCalculateRouteSuccess;
    /**
     * Parsed request that nearly every method branches on through getNavigationType(); exit sets
     * that type to -1.
     */
    private RequestNaviMsg requestNaviMsg;
    /**
     * Filled on route success for types 0, 1 and 3, then completed once in sendNaviInfo and posted
     * as event 1018.
     */
    private NavigationInfo navigationInfo;//上报的导航信息
    private AlertDialog dialog;
    /**
     * Mirrors the request's navigation type while the page is open and goes back to -1 in exit.
     */
    public static int naviType = -1;
    private LinearLayout llShow;
    private XImageView ximgQuanlan;
    private XImageView ximgExit;
    private Button btnContinue;
    /**
     * Arrival threshold in meters, read from the "surplus" preference with a default of 50;
     * onNaviInfoUpdate compares remaining distance against it.
     */
    private int surplusMeters;
    private TextView tvTime;
    private TextView tvKm;
    private Button btnState;
    private TextView btnNote;
    private boolean initNaviSuccess = false;
    private boolean endNavi = false;//只调用一次结束导航回调数据
    /**
     * Copied from the request in onCreate and onNewIntent.
     */
    private int stateCode = -1;
    private int pathRetainDistance;//结束的剩余距离
    /**
     * Zero means "not captured yet": the first onNaviInfoUpdate stores its remaining distance
     * here, and sendNaviInfo subtracts the last one, e.g. 8000 first and 40 last gives 7960.
     */
    private int firstSurplusDistance = 0;//开始的剩余距离
    /**
     * When true, onBackPressed skips the confirm dialog and calls appExit directly; dealWithUI
     * sets it for state codes 3, 5, 6 and 7, and exit resets it.
     */
    private boolean isFollerBack = false;
    /**
     * Built while the activity is constructed, so it binds to the main thread's looper and
     * handleMessage runs on the UI thread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // For what == 1, obj carries the next-state text and arg1 the state code; obj must be
            // non-null because toString is called on it.
            if (msg.what == 1) {
                StateInfo stateInfo = new StateInfo();
                stateInfo.setNextSTate(msg.obj.toString());
                stateInfo.setStateCode(msg.arg1);
                // dealWithUI reads only the state code and next-state text, so the type set here
                // does not change what it shows.
                stateInfo.setType(requestNaviMsg.getNavigationType());
                dealWithUI(stateInfo);
            }
        }
    };
    private Button btnEscortState;
    /**
     * Two-second state poll for type 4, started in sendJiangMen and disposed on state "2", on type
     * change in onNewIntent, and in exit.
     */
    private Disposable jiangmenDisposable;
    private boolean jiangmenGPS = false;
    /**
     * escortDisposable is the type 3 state poll started by sendGPSToALi; escortStateDisposable is
     * the one-shot timer that hides a "成功" badge.
     */
    Disposable escortDisposable = null;
    Disposable escortStateDisposable = null;
    /**
     * One-second GPS upload loop for type 4, started by sendJiangMenGPSInfo.
     */
    private Disposable jiangmengpsDisposable = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_navi);
        getWindow().setStatusBarColor(getResources().getColor(R.color.colorMain));
        // Must run first: it looks up mAMapNaviView and the buttons that the lines below use.
        initUI();
        mHandler = handler;
        // Resetting these lets the start distance be captured again and re-arms the one-time
        // arrival check for the new instance.
        firstSurplusDistance = 0;
        isOnNaviInfoUpdate = false;

        // The map view must get its onCreate with the saved state before any option is set on it.
        mAMapNaviView.onCreate(savedInstanceState);
        mAMapNavi = AMapNavi.getInstance(this.getApplicationContext());
        // Registers this activity for init, route and guidance callbacks; onDestroy removes it.
        mAMapNavi.addAMapNaviListener(this);

        // If IS_OFF_SOUND is false the SDK speaks with its inner voice; if true, TTSController is
        // initialised and added as a second listener so it gets the guidance callbacks.
        if (!CommonUtils.IS_OFF_SOUND) {
            mAMapNavi.setUseInnerVoice(true);
        }else{
            mTtsManager = TTSController.getInstance(getApplicationContext());
            mTtsManager.init();
            mAMapNavi.addAMapNaviListener(mTtsManager);
        }
        // SPUtils.get returns Object, so the stored value must be an Integer for this cast to
        // hold.
        surplusMeters = (Integer) SPUtils.get(this, "surplus", 50);
        String ip = (String) SPUtils.get(this, "gaode_ip", "");
        String port = (String) SPUtils.get(this, "gaode_port", "");
        // Only when both ip and port are stored does the SDK switch to HTTP and use that host;
        // with either missing it keeps its default host.
        if (!TextUtils.isEmpty(ip) && !TextUtils.isEmpty(port)) {
            AMapNavi.setNetWorkingProtocol(NetWorkingProtocol.HTTP);
            LogToFileUtils.e("高德内网：" + ip + ":" + port);
            NaviSetting.setHost(ip + ":" + port);
        }

        String naviInfo = getIntent().getStringExtra("navi_info");
        LogToFileUtils.e("初始化数据：" + naviInfo);
        // Unlike onNewIntent, this result is not null-checked, so a parseable "navi_info" extra is
        // a precondition of opening the page.
        requestNaviMsg = GsonUtils.fromJson(naviInfo, RequestNaviMsg.class);
        naviType = requestNaviMsg.getNavigationType();
        stateCode = requestNaviMsg.getStateCode();
        StateInfo stateInfo = new StateInfo();
        stateInfo.setStateCode(requestNaviMsg.getStateCode());
        stateInfo.setType(requestNaviMsg.getTaskType());
        stateInfo.setNextSTate(requestNaviMsg.getNextState());
        // For state codes 3, 5, 6 or 7, dealWithUI calls onBackPressed right away, which runs
        // appExit without a dialog before any route is planned.
        dealWithUI(stateInfo);
        mAMapNaviView.setAMapNaviViewListener(this);
        // Applies the view options once the map view exists; the traffic toggle calls it again
        // later.
        setTraffic();
        btnState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts event 1017 with an empty payload on the default EventBus; this page does
                // no state change itself.
                EventBus.getDefault().post(new MessageInfo(1017, ""));
            }
        });
        navigationInfo = new NavigationInfo();
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns the camera to following the car; onLockMap then hides this button again.
                mAMapNaviView.recoverLockMode();
            }
        });
        btnEscortState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the badge only until the next poll result makes it visible again.
                btnEscortState.setVisibility(View.GONE);
            }
        });

    }

    //交通状态和路径导线撑宽设置
    private void setTraffic() {
        // A fresh option set is built on every call, so each toggle rebuilds all settings from the
        // current CommonUtils values and isStartLuKuang.
        AMapNaviViewOptions viewOptions = new AMapNaviViewOptions();
        // DAYMODEL 2 turns on automatic night mode, 1 forces night mode, and any other value
        // leaves both off.
        viewOptions.setAutoNaviViewNightMode(CommonUtils.DAYMODEL == 2);// 自动黑夜模式
        viewOptions.setNaviNight(CommonUtils.DAYMODEL == 1);// 黑夜模式
        // Tilt 0 keeps the map flat.
        viewOptions.setTilt(0);
        // NAVI_COLOR 0 keeps the SDK's default route look; 1 and 2 pick different smooth-traffic
        // textures, and any other non-zero value sets only the arrow and normal textures.
        if (CommonUtils.NAVI_COLOR != 0) {
            RouteOverlayOptions option = new RouteOverlayOptions();
            option.setArrowOnTrafficRoute(BitmapFactory.decodeResource(this.getResources(), R.mipmap.custtexture_aolr));
            option.setNormalRoute(BitmapFactory.decodeResource(this.getResources(), R.mipmap.custtexture));
            if (CommonUtils.NAVI_COLOR == 1) {
                option.setSmoothTraffic(BitmapFactory.decodeResource(this.getResources(), R.mipmap.custtexture_blue));
            } else if (CommonUtils.NAVI_COLOR == 2) {
                option.setSmoothTraffic(BitmapFactory.decodeResource(this.getResources(), R.mipmap.custtexture_zs));
            }
            viewOptions.setRouteOverlayOptions(option);
        }
        // The SDK's own layout is hidden because this page draws its own panel, buttons and
        // remaining time and distance labels.
        viewOptions.setLayoutVisible(false);// 设置导航界面UI是否显示
        viewOptions.setTrafficBarEnabled(false);// 设置是否显示交通路况条，default true
        viewOptions.setTrafficLine(isStartLuKuang);// 是否显示路况, default true

        mAMapNaviView.setViewOptions(viewOptions);
    }

    //初始化UI
    private void initUI() {
        // Finds every view used later; the four border views are assigned here too although their
        // fields are declared further down.
        btnContinue = (Button) findViewById(R.id.btn_continue_navi);
        XImageView iv_back = (XImageView) findViewById(R.id.rb_nabi_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the whole task to the background without finishing, so guidance and all
                // timers keep running.
                moveTaskToBack(true);
            }
        });

        llShow = (LinearLayout) findViewById(R.id.ll_navi_show);
        tvbiankuang1 = (TextView) findViewById(R.id.tv_biankuang1);
        tvbiankuang2 = (TextView) findViewById(R.id.tv_biankuang2);
        tvbiankuang3 = (TextView) findViewById(R.id.tv_biankuang3);
        tvbiankuang4 = (TextView) findViewById(R.id.tv_biankuang4);
        mAMapNaviView = (AMapNaviView) findViewById(R.id.navi_view);
        btnState = (Button) findViewById(R.id.btn_state);
        tvTime = (TextView) findViewById(R.id.tv_navi_sytime);
        tvKm = (TextView) findViewById(R.id.tv_navi_sykm);
        ximgQuanlan = (XImageView) findViewById(R.id.rb_nabi_quanlan);
        XImageView ximgLuKuang = (XImageView) findViewById(R.id.rb__navi_lk);
        ximgLuKuang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the static flag so the choice also applies to the next instance; lukuang2
                // is the "on" icon, then setTraffic pushes the change to the map.
                isStartLuKuang = !isStartLuKuang;
                ximgLuKuang.setImageResource(isStartLuKuang ? R.mipmap.lukuang2 : R.mipmap.lukuang1);
                setTraffic();
            }
        });

        // The icon convention is quanlan while the route overview is showing and quanlan1
        // otherwise; onLockMap keeps it in step as well.
        ximgQuanlan.setImageResource(mAMapNaviView.isRouteOverviewNow() ? R.mipmap.quanlan : R.mipmap.quanlan1);
        ximgQuanlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between overview and the locked follow mode, setting the icon that
                // matches the new mode.
                if (mAMapNaviView.isRouteOverviewNow()) {
                    mAMapNaviView.recoverLockMode();
                    ximgQuanlan.setImageResource(R.mipmap.quanlan1);
                } else {
                    mAMapNaviView.displayOverview();
                    ximgQuanlan.setImageResource(R.mipmap.quanlan);
                }

            }
        });
        ximgExit = (XImageView) findViewById(R.id.rb__navi_exit);
        ximgExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The exit button takes the same path as the back key, including the confirm
                // dialog unless isFollerBack is set.
                onBackPressed();
            }
        });
        btnEscortState = (Button) findViewById(R.id.btn_escort_state);
        btnNote = (TextView) findViewById(R.id.btn_note);

    }

    /**
     * 当exit的时候，上传计算导航信息
     */
    private void appExit() {
        // Stopping both type 3 polls first means no further badge update arrives while
        // sendNaviInfo reads the badge text.
        cancel(escortStateDisposable);
        cancel(escortDisposable);
        // Only types 0, 1 and 3 fill navigationInfo, and it is sent only after a route has
        // succeeded; sendNaviInfo's own guard keeps it to one send per instance.
        if (requestNaviMsg.getNavigationType() == 0 || requestNaviMsg.getNavigationType() == 1 || requestNaviMsg.getNavigationType() == 3) {
            if (onCalculateRouteSuccess) {
                sendNaviInfo();
            }

        }

        if (requestNaviMsg.getNavigationType() == 3) {
            // A progress dialog stays up until the cancel upload answers.
            dialog = CommonUtils.createBeautifulProgressDialog(this, "上传数据", true);
            AlLiInfo alLiInfo = new AlLiInfo();
            alLiInfo.setAmbCode(requestNaviMsg.getAmbCode());
            alLiInfo.setAmbNo(requestNaviMsg.getAmbNo());
            alLiInfo.setTaskCode(requestNaviMsg.getTaskCode());
            alLiInfo.setAddress(requestNaviMsg.getAddress());
            Map<String, String> params = new HashMap<>();
            // The form field "type" is "1" for this cancel upload, "0" for sendGPSToALi and "2"
            // for startScannerNaviState, all sent to the host and port stored under navi_ip and
            // navi_port.
            params.put("type", "1");
            params.put("naviInfo", GsonUtils.toJson(alLiInfo));
            LogToFileUtils.e("发送阿里取消导航:" + GsonUtils.toJson(alLiInfo));
            RxHttpUtils.postMethod("http://" + SPUtils.get(this, "navi_ip", "203.0.113.10") + ":" + SPUtils.get(this, "navi_port", "8202"), params, new MessageListener() {
                @Override
                public void onSuccess(String msg) {
                    ResultMsg resultMsg = GsonUtils.fromJson(msg, ResultMsg.class);
                    LogToFileUtils.e("发送阿里取消导航数据成功:" + msg);
                    // Status 1 only shows the reply text; the page closes either way.
                    if (resultMsg.getStatus() == 1) {
                        ToastUtils.showLongToast("阿里取消导航服务端返回错误->" + resultMsg.getResMsg());
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    exit();

                }

                @Override
                public void onError(String error) {
                    LogToFileUtils.e("发送阿里取消导航数据失败:" + (TextUtils.isEmpty(error) ? "null" : error));
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    Toast.makeText(SingleRouteCalculateActivity.this, "发送阿里取消导航数据失败->" + (TextUtils.isEmpty(error) ? "null" : error), Toast.LENGTH_LONG).show();
                    exit();
                }
            });

        }

        // Type 4 leaves exit() to the callbacks of sendJiangMen(-2), and type 3 to those of the
        // upload above, which exit on both success and failure. Every other type exits here
        // without waiting.
        if (requestNaviMsg.getNavigationType() == 4) {
            // sendJiangMen(-2) sends status "5", dismisses this dialog in both callbacks and then
            // calls exit; on a 200 reply it first restarts the GPS and state loops, which exit
            // disposes right after.
            dialog = CommonUtils.createBeautifulProgressDialog(this, "上传数据", true);
            sendJiangMen(-2);
        } else if (requestNaviMsg.getNavigationType() != 3) {
            exit();
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        isOnNaviInfoUpdate = false;
        String naviInfo = intent.getStringExtra("navi_info");
        LogToFileUtils.e("onNewIntent初始化数据:" + naviInfo);
        // The request is replaced only when the navigation type changes or the end point moves;
        // the same type and the same end coordinates leave the current route running untouched.
        RequestNaviMsg newNaviMsg = GsonUtils.fromJson(naviInfo, RequestNaviMsg.class);
        if (newNaviMsg != null) {
            if (newNaviMsg.getNavigationType() != requestNaviMsg.getNavigationType()) {
                // A changed type resets everything, including type 4's loops, refreshes the labels
                // and replans with routePlan(1).
                requestNaviMsg = newNaviMsg;
                onCalculateRouteSuccess = true;
                cancel(escortStateDisposable);
                cancel(escortDisposable);
                // Type 4's GPS and state loops end with it.
                cancel(jiangmenDisposable);
                cancel(jiangmengpsDisposable);
                if (btnEscortState != null) {
                    btnEscortState.setText("");
                }
                btnEscortState.setVisibility(View.GONE);
                StateInfo stateInfo = new StateInfo();
                stateInfo.setStateCode(requestNaviMsg.getStateCode());
                stateCode = requestNaviMsg.getStateCode();
                stateInfo.setType(requestNaviMsg.getTaskType());
                stateInfo.setNextSTate(requestNaviMsg.getNextState());
                dealWithUI(stateInfo);
                // Type 1 replans from the car's current position, without a progress dialog.
                routePlan(1);
            } else {
                // Coordinates are compared exactly as doubles, so any change in end latitude or
                // longitude triggers a replan.
                if (newNaviMsg.getLatitudeEnd() != requestNaviMsg.getLatitudeEnd() || newNaviMsg.getLongitudeEnd() != requestNaviMsg.getLongitudeEnd()) {
                    requestNaviMsg = newNaviMsg;
                    // endNavi is not reset, so sendNaviInfo still sends at most once per instance
                    // even after several routes.
                    onCalculateRouteSuccess = true;
                    cancel(escortStateDisposable);
                    cancel(escortDisposable);
                    if (btnEscortState != null) {
                        btnEscortState.setText("");
                    }
                    btnEscortState.setVisibility(View.GONE);
                    StateInfo stateInfo = new StateInfo();
                    stateInfo.setStateCode(requestNaviMsg.getStateCode());
                    stateCode = requestNaviMsg.getStateCode();
                    stateInfo.setType(requestNaviMsg.getTaskType());
                    stateInfo.setNextSTate(requestNaviMsg.getNextState());
                    dealWithUI(stateInfo);
                    routePlan(1);
                }
            }
        } else {
            ToastUtils.showLongToast("导航数据为空");
        }
    }

    @Override
    public void onInitNaviSuccess() {
        LogToFileUtils.e("onInitNaviSuccess:导航初始化成功");
        initNaviSuccess = true;
        routePlan(0);
    }

    /**
     * 路径规划
     */
    private void routePlan(int type) {
        // Clearing first keeps repeated calls from piling up points in the start and end lists.
        sList.clear();
        eList.clear();
        // Strategy comes from the "GAODE_strategy" preference, default 10, and is passed to the
        // SDK unchanged.
        int strategy = (int) SPUtils.get(this, "GAODE_strategy", 10);
        NaviLatLng endPoint = new NaviLatLng(requestNaviMsg.getLatitudeEnd(), requestNaviMsg.getLongitudeEnd());
        NaviLatLng startPoint = new NaviLatLng(requestNaviMsg.getLatitudeStart(), requestNaviMsg.getLongitudeStart());
        sList.add(startPoint);
        eList.add(endPoint);

        // Types 0 and 1 put the task's escort mission ID into the SDK settings before calculating;
        // all other types calculate without it, and the two branches differ otherwise only in
        // dialog text.
        if (requestNaviMsg.getNavigationType() == 0 || requestNaviMsg.getNavigationType() == 1) {
            if (type == 0) {
                dialog = CommonUtils.createBeautifulProgressDialog(this, "高德数据处理中...", true);
            }
            mAMapNavi.getNaviSetting().setEscortMissonID(requestNaviMsg.getGaodeTaskID());
            if (type == 0) {
                // Type 0 passes the request's start point; the type 1 call omits a start list, so
                // the SDK plans from the current location.
                mAMapNavi.calculateDriveRoute(sList, eList, null, strategy);
            } else {
                mAMapNavi.calculateDriveRoute(eList, null, strategy);
            }
        } else {
            if (type == 0) {
                dialog = CommonUtils.createBeautifulProgressDialog(this, "路径规划中...", true);
                mAMapNavi.calculateDriveRoute(sList, eList, null, strategy);
            } else {
                mAMapNavi.calculateDriveRoute(eList, null, strategy);
            }
        }
    }

    /**
     * 路径规划成功，记录导航信息并开始导航
     */
    @Override
    public void onCalculateRouteSuccess(int[] ints) {
        // This int[] callback is the one that drives guidance; the AMapCalcRouteResult variants
        // further down are empty.
        onCalculateRouteSuccess = true;
        LogToFileUtils.e("onCalculateRouteSuccess:路径规划成功");
        if (requestNaviMsg.getNavigationType() == 0 || requestNaviMsg.getNavigationType() == 1 || requestNaviMsg.getNavigationType() == 3) {
            // The path is read only after success, so getNaviPath has a route to give.
            AMapNaviPath path = mAMapNavi.getNaviPath();
            navigationInfo.setStartNavigationTime(CommonUtils.getCurrentTime());
            navigationInfo.setNavigationType(requestNaviMsg.getTaskType());
            navigationInfo.setEstimatedTime(path.getAllTime());//预计导航时间
            navigationInfo.setNavigationRoute(new Gson().toJson(path.getCoordList()));
            navigationInfo.setEscort(true);
            navigationInfo.setRemark(requestNaviMsg.getGaodeTaskID() + "");
            navigationInfo.setTaskCode(requestNaviMsg.getTaskCode());
            // Defaults to 1; for type 3, sendNaviInfo later recomputes it from the badge text.
            navigationInfo.setEscortResult(1);
            // Length in meters is turned into kilometres, e.g. 12345 m gives 12.345; sendNaviInfo
            // later overwrites this value with the distance difference.
            double pathLength = Double.parseDouble(path.getAllLength() + "");//路径长度
            navigationInfo.setKilometres(pathLength / 1000);//公里数
            navigationInfo.setLightNumbers(path.getLightList().size());//红绿灯数量

        }
        // Only a type 0 plan (routePlan(0)) creates the dialog, so a replan leaves nothing new to
        // dismiss here.
        if (dialog != null) {
            dialog.dismiss();
        }

        // Both uploads read the new path, so they start only after the route exists; type 3 sends
        // coordinates and type 4 sends status.
        if (requestNaviMsg.getNavigationType() == 3) {
            sendGPSToALi();
        }
        if (requestNaviMsg.getNavigationType() == 4) {
            sendJiangMen(1);
        }

        // imitate_navi selects emulator mode 2 for testing; otherwise real GPS guidance runs.
        if (CommonUtils.imitate_navi) {
            mAMapNavi.startNavi(2);// 模拟导航
        } else {
            mAMapNavi.startNavi(AMapNavi.GPSNaviMode);

        }
    }

    /**
     * 发送实时护航数据
     */
    private void sendJiangMen(int type) {
        // Builds a status record keyed by task code and posts it as JSON; type -1 comes from a
        // reroute, -2 from appExit, and any other value from route success.
        JiangMenNaviInfo jiangMenInfo = new JiangMenNaviInfo();
        jiangMenInfo.setID(requestNaviMsg.getTaskCode());
        // All four time fields get the current time on every send.
        jiangMenInfo.setGETONTIMES(CommonUtils.getCurrentTime());
        jiangMenInfo.setARRIVEDHOSPITALTIMES(CommonUtils.getCurrentTime());
        jiangMenInfo.setARRIVEDTIMES(CommonUtils.getCurrentTime());
        jiangMenInfo.setGOOFFTIMES(CommonUtils.getCurrentTime());
        jiangMenInfo.setHOSPITALCODE("");
        jiangMenInfo.setHOSPITALNAME("");
        // -1 gives status "6" with the new route and -2 gives "5" without a route. Otherwise the
        // request state decides: up to 2 gives "1" with route, 3 gives "2", 4 gives "3" with
        // route, 5 gives "4", and codes above 5 set no status. E.g. state 4 with type 1 sends "3"
        // plus the WGS-84 route.
        if (type == -1) {
            jiangMenInfo.setAWAITSTATUS("6");
            jiangMenInfo.setCOORDINATE(createLuXian(mAMapNavi.getNaviPath().getCoordList()));
        } else if (type == -2) {
            jiangMenInfo.setAWAITSTATUS("5");
        } else if (requestNaviMsg.getStateCode() <= 2) {
            jiangMenInfo.setAWAITSTATUS("1");
            jiangMenInfo.setCOORDINATE(createLuXian(mAMapNavi.getNaviPath().getCoordList()));
        } else {
            if(requestNaviMsg.getStateCode() == 3){
                jiangMenInfo.setAWAITSTATUS("2");
            }else if(requestNaviMsg.getStateCode() == 4){
                jiangMenInfo.setAWAITSTATUS("3");
                jiangMenInfo.setCOORDINATE(createLuXian(mAMapNavi.getNaviPath().getCoordList()));
            }else if(requestNaviMsg.getStateCode() == 5){
                jiangMenInfo.setAWAITSTATUS("4");
            }
        }
        LogToFileUtils.e("发送实时护航数据:" + GsonUtils.toJson(jiangMenInfo));
        // Posts the JSON to CommonUtils.NAVI_AGENT_URL plus the status path.
        RxHttpUtils.postJsonMethod(CommonUtils.NAVI_AGENT_URL + "anke/anb_realTime_info", null, GsonUtils.toJson(jiangMenInfo), new MessageListener() {
            @Override
            public void onSuccess(String msg) {
                // The dialog from appExit is dismissed on any reply, even a failed one.
                if (dialog != null) {
                    dialog.dismiss();
                }
                LogToFileUtils.e("发送实时护航数据回复:" + msg);
                JiangMenResultInfo jiangMenResultInfo = GsonUtils.fromJson(msg, JiangMenResultInfo.class);
                // Only a 200 code restarts the GPS loop and state poll; disposing the old poll
                // first keeps a single poll running after repeated sends.
                if (jiangMenResultInfo != null && jiangMenResultInfo.getCode() == 200) {
                    sendJiangMenGPSInfo();
                    if (jiangmenDisposable != null) {
                        jiangmenDisposable.dispose();
                    }
                    // Fires first after 2 seconds and then every 2 seconds; there is no observeOn,
                    // so requestNaviState is called on the scheduler's new thread.
                    Observable.interval(2, 2, TimeUnit.SECONDS)
                            .subscribeOn(Schedulers.newThread())
                            .subscribe(new Observer<Long>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                    jiangmenDisposable = d;
                                }

                                @Override
                                public void onNext(Long value) {
                                    requestNaviState();
                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                } else {
                    ToastUtils.showLongToast("结束护航失败");
                }
                // Type -2 closes the page whatever the result, so a failed final status never
                // blocks leaving.
                if (type == -2) {
                    exit();
                }

            }

            @Override
            public void onError(String error) {
                LogToFileUtils.e("发送实时护航数据回复:" + error);
                if (dialog != null) {
                    dialog.dismiss();
                }
                ToastUtils.showLongToast("结束护航失败");
                if (type == -2) {
                    exit();
                }
            }
        });
    }

    /**
     * 请求护航状态
     */
    private void requestNaviState() {
        // Sends only the task code and maps the reply onto the escort badge.
        JiangMenInfo jiangMenInfo = new JiangMenInfo(requestNaviMsg.getTaskCode());
        LogToFileUtils.e("发送获取实时护航状态:" + GsonUtils.toJson(jiangMenInfo));
        RxHttpUtils.postJsonMethod(CommonUtils.NAVI_AGENT_URL + "anke/reception", null, GsonUtils.toJson(jiangMenInfo), new MessageListener() {
            @Override
            public void onSuccess(String msg) {
                LogToFileUtils.e("获取实时护航状态:" + msg);
                JiangMenResultInfo jiangMenResultInfo = GsonUtils.fromJson(msg, JiangMenResultInfo.class);
                // With code 200, msg "1" shows blue "已收到"; "2" stops the poll, shows green "通过"
                // and reveals the four border views; an empty msg, like any non-200 reply, shows
                // red "审核中"; other non-empty values leave the badge unchanged.
                if (jiangMenResultInfo != null && jiangMenResultInfo.getCode() == 200) {
                    if (!TextUtils.isEmpty(jiangMenResultInfo.getMsg())) {
                        if (jiangMenResultInfo.getMsg().equals("1")) {
                            btnEscortState.setText("护航状态：已收到");
                            btnEscortState.setVisibility(View.VISIBLE);
                            btnEscortState.setBackgroundColor(Color.BLUE);
                        } else if (jiangMenResultInfo.getMsg().equals("2")) {
                            if (jiangmenDisposable != null) {
                                jiangmenDisposable.dispose();
                            }
                            btnEscortState.setText("护航状态：通过");
                            btnEscortState.setVisibility(View.VISIBLE);
                            // All four border views are assigned together in initUI, so checking
                            // the first one covers the rest.
                            if (tvbiankuang1 != null) {
                                tvbiankuang1.setVisibility(View.VISIBLE);
                                tvbiankuang2.setVisibility(View.VISIBLE);
                                tvbiankuang3.setVisibility(View.VISIBLE);
                                tvbiankuang4.setVisibility(View.VISIBLE);
                            }
                            btnEscortState.setBackgroundColor(Color.GREEN);
                        }
                    } else {
                        btnEscortState.setText("护航状态：审核中");
                        btnEscortState.setVisibility(View.VISIBLE);
                        btnEscortState.setBackgroundColor(Color.RED);
                    }
                } else {

                    btnEscortState.setText("护航状态：审核中");
                    btnEscortState.setVisibility(View.VISIBLE);
                    btnEscortState.setBackgroundColor(Color.RED);
                }
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    /**
     * 创建路线，坐标转为WGS84后按"经度,纬度"依次拼接
     */
    private String createLuXian(List<NaviLatLng> naviLatLngList) {
        // Turns each point into WGS-84 with GPSUtil and joins "longitude,latitude" pairs with
        // commas and no trailing comma; e.g. two points give "lng1,lat1,lng2,lat2". A null or
        // empty list gives "".
        String luxian = "";
        if (naviLatLngList != null && naviLatLngList.size() > 0) {
            for (int i = 0; i < naviLatLngList.size(); i++) {
                double[] data = null;
                // The conversion returns latitude at index 0 and longitude at index 1, so the pair
                // is written reversed here.
                data = GPSUtil.gcj02_To_Gps84(naviLatLngList.get(i).getLatitude(), naviLatLngList.get(i).getLongitude());
                if (i == naviLatLngList.size() - 1) {
                    luxian = luxian + data[1] + "," + data[0];
                } else {
                    luxian = luxian + data[1] + "," + data[0] + ",";
                }
            }
        }
        return luxian;
    }

    /**
     * 发送GPS数据
     */
    private void sendGPSToALi() {
        // Sends the current path for type 3, with the route points as JSON of the SDK's own
        // coordinates and no WGS-84 conversion, unlike createLuXian.
        AMapNaviPath path = mAMapNavi.getNaviPath();
        AlLiInfo alLiInfo = new AlLiInfo();
        alLiInfo.setTaskCode(requestNaviMsg.getTaskCode());
        alLiInfo.setAmbCode(requestNaviMsg.getAmbCode());
        alLiInfo.setAmbNo(requestNaviMsg.getAmbNo());
        alLiInfo.setAddress(requestNaviMsg.getAddress());
        alLiInfo.setNaviPoints(GsonUtils.toJson(path.getCoordList()));
        Map<String, String> params = new HashMap<>();
        params.put("type", "0");
        params.put("naviInfo", GsonUtils.toJson(alLiInfo));
        LogToFileUtils.e("发送:" + GsonUtils.toJson(alLiInfo));
        // The host and port come from preferences, with built-in defaults used when none are
        // stored.
        String ip = (String) SPUtils.get(this, "navi_ip", "203.0.113.10");
        String port = (String) SPUtils.get(this, "navi_port", "8202");
        LogToFileUtils.e("萧山ip端口:" + ip + ":" + port);
        RxHttpUtils.postMethod("http://" + ip + ":" + port, params, new MessageListener() {

            @Override
            public void onSuccess(String msg) {
                LogToFileUtils.e("发送阿里数据成功:" + msg);
                ResultMsg resultMsg = GsonUtils.fromJson(msg, ResultMsg.class);
                // The previous poll is cancelled before the status check, so a failed reply leaves
                // no poll running; a reroute calls this method again and restarts polling.
                cancel(escortDisposable);
                if (resultMsg.getStatus() == 0) {
                    // The first poll runs after 3 seconds and then every 5 seconds, with results
                    // on the main thread so the badge can be updated directly.
                    Observable.interval(3, 5, TimeUnit.SECONDS)
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<Long>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                    escortDisposable = d;
                                }

                                @Override
                                public void onNext(Long value) {
                                    startScannerNaviState();
                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                } else {
                    ToastUtils.showLongToast("服务端返回失败-->" + resultMsg.getResMsg());
                }
            }

            @Override
            public void onError(String error) {
                LogToFileUtils.e("发送阿里数据失败:" + (TextUtils.isEmpty(error) ? "null" : error));
                Toast.makeText(SingleRouteCalculateActivity.this, "上传路径失败->" + (TextUtils.isEmpty(error) ? "null" : error), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Null-safe and can be called repeatedly; already disposed or absent subscriptions are
     * skipped.
     */
    private void cancel(Disposable d) {
        if (d != null && !d.isDisposed()) {
            d.dispose();
        }
    }

    /**
     * 开始查询护航状态
     */
    private void startScannerNaviState() {
        // Type 3 state query sent with the task code under "requestEscortState".
        Map<String, String> params = new HashMap<>();
        params.put("type", "2");
        params.put("requestEscortState", requestNaviMsg.getTaskCode());
        RxHttpUtils.postMethod("http://" + SPUtils.get(this, "navi_ip", "203.0.113.10") + ":" + SPUtils.get(this, "navi_port", "8202"), params, new MessageListener() {
            @Override
            public void onSuccess(String msg) {
                LogToFileUtils.e("获取导航状态成功:" + msg);
                // Returns before parsing if the badge is gone, since every branch below writes to
                // it.
                if (btnEscortState == null) {
                    return;
                }
                ResultMsg resultMsg = GsonUtils.fromJson(msg, ResultMsg.class);
                if (resultMsg.getStatus() == 0) {
                    // resMsg is itself JSON and is parsed a second time into EscortInfos.
                    EscortInfos escortInfos = GsonUtils.fromJson(resultMsg.getResMsg(), EscortInfos.class);
                    int state = escortInfos.getData().getStatus();
                    // Each branch first checks the current badge text, so a state that repeats on
                    // every 5-second poll neither redraws nor restarts the hide timer. E.g.
                    // replies 50, 50, 51 set "成功" and start the timer, skip the repeat, then set
                    // "进行中" and restart the timer, which then leaves the badge visible.
                    String text = btnEscortState.getText().toString().trim();
                    // 50, 51 and 70 are shown green and start the hide timer; 0, 75, 80 and 100
                    // are shown red and cancel it; any other code leaves the badge as it is.
                    if (state == 50) {//同意
                        if (!text.contains("成功")) {
                            btnEscortState.setText("护航状态：成功");
                            btnEscortState.setVisibility(View.VISIBLE);
                            btnEscortState.setBackgroundColor(Color.GREEN);
                            cancel(escortStateDisposable);
                            startEscortStateTimer();
                        }
                    } else if (state == 51) {// 进行中
                        if (!text.contains("进行中")) {
                            btnEscortState.setText("护航状态：进行中");
                            btnEscortState.setVisibility(View.VISIBLE);
                            btnEscortState.setBackgroundColor(Color.GREEN);
                            cancel(escortStateDisposable);
                            startEscortStateTimer();
                        }
                    } else if (state == 70) {// 已完成
                        if (!text.contains("已完成")) {
                            btnEscortState.setText("护航状态：已完成");
                            btnEscortState.setVisibility(View.VISIBLE);
                            btnEscortState.setBackgroundColor(Color.GREEN);
                            cancel(escortStateDisposable);
                            startEscortStateTimer();
                        }
                    } else if (state == 0) {// 待审批
                        if (!text.contains("待审批")) {
                            btnEscortState.setText("护航状态：待审批");
                            btnEscortState.setVisibility(View.VISIBLE);
                            btnEscortState.setBackgroundColor(Color.RED);
                            cancel(escortStateDisposable);
                        }
                    } else if (state == 75) {// 异常
                        if (!text.contains("异常")) {
                            btnEscortState.setText("护航状态：异常");
                            btnEscortState.setVisibility(View.VISIBLE);
                            btnEscortState.setBackgroundColor(Color.RED);
                            cancel(escortStateDisposable);
                        }
                    } else if (state == 80) {// 取消
                        if (!text.contains("取消")) {
                            btnEscortState.setText("护航状态：取消");
                            btnEscortState.setVisibility(View.VISIBLE);
                            btnEscortState.setBackgroundColor(Color.RED);
                            cancel(escortStateDisposable);
                        }
                    } else if (state == 100) {// 拒绝
                        if (!text.contains("拒绝")) {
                            btnEscortState.setText("护航状态：拒绝");
                            btnEscortState.setVisibility(View.VISIBLE);
                            btnEscortState.setBackgroundColor(Color.RED);
                            cancel(escortStateDisposable);
                        }
                    }

                } else {
                    // Any status other than 0 shows red "获取中" and cancels the hide timer.
                    if (!btnEscortState.getText().toString().contains("获取中")) {
                        btnEscortState.setText("护航状态：获取中");
                        btnEscortState.setVisibility(View.VISIBLE);
                        btnEscortState.setBackgroundColor(Color.RED);
                        cancel(escortStateDisposable);
                    }

                }
            }

            @Override
            public void onError(String error) {
                LogToFileUtils.e("获取导航状态失败:" + (TextUtils.isEmpty(error) ? "null" : error));

            }
        });
    }

    /**
     * One-shot 10-second timer on the main thread; cancelling first keeps only one pending.
     */
    private void startEscortStateTimer() {
        cancel(escortStateDisposable);
        Observable.timer(10, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        escortStateDisposable = d;
                    }

                    @Override
                    public void onNext(Long value) {
                        // Hides the badge only if it still reads "成功", so "进行中" and "已完成" stay
                        // visible after their timer fires.
                        if (btnEscortState.getText().toString().trim().contains("成功")) {
                            btnEscortState.setVisibility(View.GONE);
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

    @Override
    protected void onResume() {
        super.onResume();
        // The map view needs these lifecycle calls forwarded to keep drawing correctly.
        mAMapNaviView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mAMapNaviView.onPause();
    }

    @Override
    protected void onDestroy() {
        Log.e("导航页", "onDestroy");
        super.onDestroy();
        // Releases the map view, stops and destroys the navigation instance, frees TTS if it was
        // created and then removes this listener.
        mAMapNaviView.onDestroy();
        mAMapNavi.stopNavi();//停止导航
        mAMapNavi.destroy();
        if (mTtsManager != null) {
            mTtsManager.destroy();
        }
        mAMapNavi.removeAMapNaviListener(this);
    }

    @Override
    public void onInitNaviFailure() {
        // No route is planned after an init failure; the page stays open with only a toast.
        initNaviSuccess = false;
        Toast.makeText(this, "init navi Failed", Toast.LENGTH_SHORT).show();
        LogToFileUtils.e("onInitNaviFailure:导航初始化失败");
    }

    /**
     * Hidden until a type 4 state reply of "2" makes all four visible.
     */
    private TextView tvbiankuang1;
    private TextView tvbiankuang2;
    private TextView tvbiankuang3;
    private TextView tvbiankuang4;

    /**
     * Refreshes the task label and next-state text; state codes 3, 5, 6 and 7 close the page at
     * once. E.g. a handler message with arg1 5 sets isFollerBack, and onBackPressed goes straight
     * to appExit.
     */
    private void dealWithUI(StateInfo stateInfo) {
        initNote();
        btnState.setText("下一状态 -> " + stateInfo.getNextSTate());
        if (stateInfo.getStateCode() == 3 || stateInfo.getStateCode() == 5 ||
                stateInfo.getStateCode() == 6 || stateInfo.getStateCode() == 7) {
            isFollerBack = true;
            onBackPressed();
        }
    }

    private void initNote() {
        // Types 0, 3 and 4 are labelled escort tasks and 1 a yield task; every other type,
        // including -1, gets the plain label.
        if (requestNaviMsg.getNavigationType() == 0 || requestNaviMsg.getNavigationType() == 3 || requestNaviMsg.getNavigationType() == 4) {
            btnNote.setText("护航任务");
        } else if (requestNaviMsg.getNavigationType() == 1) {
            btnNote.setText("让行任务");
        } else {
            btnNote.setText("普通任务");
        }
    }

    /**
     * 江门的发、送GPS数据
     */
    private void sendJiangMenGPSInfo() {
        // Disposing any earlier loop first keeps one GPS upload running after repeated 200
        // replies.
        if (jiangmengpsDisposable != null) {
            jiangmengpsDisposable.dispose();
        }
        // Ticks first after 1 second and then every second on a new thread; each tick makes an
        // independent post whose result is only logged.
        Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        jiangmengpsDisposable = d;
                    }

                    @Override
                    public void onNext(Long value) {
                        // Uses the coordinates held in MainActivity's static fields and skips the
                        // tick while either one is still 0, i.e. before a position is known.
                        if (MainActivity.dbLat != 0 && MainActivity.dbLng != 0) {
                                JiangMenGPSInfo jiangMenGPSInfo = new JiangMenGPSInfo();
                                jiangMenGPSInfo.setID(requestNaviMsg.getTaskCode());
                                jiangMenGPSInfo.setCARNO(requestNaviMsg.getAmbCode());
                                jiangMenGPSInfo.setPLATNO(requestNaviMsg.getAmbNo());
                                jiangMenGPSInfo.setTIMES(CommonUtils.getCurrentTime());
                                // Converted to WGS-84 first, with index 0 as latitude and 1 as
                                // longitude.
                                double[] data = GPSUtil.gcj02_To_Gps84(MainActivity.dbLat, MainActivity.dbLng);
                                jiangMenGPSInfo.setLATITUDE(data[0]);
                                jiangMenGPSInfo.setLONGITUDE(data[1]);
                                RxHttpUtils.postJsonMethod(CommonUtils.NAVI_AGENT_URL + "anke/anb_GPS_info", null, GsonUtils.toJson(jiangMenGPSInfo), new MessageListener() {
                                    @Override
                                    public void onSuccess(String msg) {
                                        LogToFileUtils.e("江门GPS发送结果：" + msg);
                                    }

                                    @Override
                                    public void onError(String error) {
                                        LogToFileUtils.e("江门GPS发送结果：" + error);
                                    }
                                });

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

    @Override
    public void onStartNavi(int i) {

    }

    @Override
    public void onTrafficStatusUpdate() {

    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

    }

    /**
     * 导航播报信息回调函数。
     */
    @Override
    public void onGetNavigationText(int type, String text) {

    }

    @Override
    public void onGetNavigationText(String s) {

    }

    @Override
    public void onEndEmulatorNavi() {
        Log.e("结束模拟导航", "结束模拟导航");
    }

    @Override
    public void onArriveDestination() {
        // Stops the type 3 polls and clears the badge but does not leave the page; closing is
        // driven by onNaviInfoUpdate.
        cancel(escortStateDisposable);
        cancel(escortDisposable);
        if (btnEscortState != null) {
            btnEscortState.setText("");
        }
        ToastUtils.showLongToast("onArriveDestination:到达目的地");
    }

    /**
     * 发送导航信息
     */
    private void sendNaviInfo() {
        // endNavi is never reset, so this posts at most once per instance.
        if (!endNavi) {
            endNavi = true;
            navigationInfo.setEndNavigationTime(CommonUtils.getCurrentTime());
            LogToFileUtils.e("开始剩余距离：" + firstSurplusDistance);
            LogToFileUtils.e("结束剩余距离：" + pathRetainDistance);
            // The reported figure is the absolute difference of the first and last remaining
            // distances, e.g. |8000 − 40| = 7960.
            navigationInfo.setKilometres(Math.abs(firstSurplusDistance - pathRetainDistance));
            if (requestNaviMsg.getNavigationType() == 3) {
                // The badge text is read directly, so it must still show the last poll result when
                // appExit runs.
                String status = btnEscortState.getText().toString().trim();
                // The escort result is 1 only when the button text contains 成功 (approved), 进行中 or
                // 已完成. Any other text, including an empty one, gives 0.
                if (status.contains("成功") || status.contains("进行中") || status.contains("已完成")) {
                    navigationInfo.setEscortResult(1);
                } else {
                    navigationInfo.setEscortResult(0);
                }
            }

            // Posted as event 1018 with navigationInfo as JSON.
            EventBus.getDefault().post(new MessageInfo(1018, GsonUtils.toJson(navigationInfo)));
        }
    }

    /**
     * errorInfo：错误信息,Message：错误对应的含义
     */
    @Override
    public void onCalculateRouteFailure(int errorInfo) {
        // Logs the code with the text ErrorInfo maps it to and shows a dialog; no retry is made,
        // so reopening the page is the way to plan again.
        LogToFileUtils.e("errorInfo：" + errorInfo + "," + "Message：" + ErrorInfo.getError(errorInfo));
        CommonUtils.initNoteDialog(this, "当前网络不好，规划失败，建议重新打开该页面重试", "规划提示", false, null);
    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {
        // Under 60 seconds only seconds are shown; otherwise whole minutes plus the rest, e.g. 125
        // gives "2分钟5秒".
        if (naviInfo.getPathRetainTime() < 60) {
            tvTime.setText("剩余时间：" + naviInfo.getPathRetainTime() + "秒");
        } else {
            tvTime.setText("剩余时间：" + naviInfo.getPathRetainTime() / 60 + "分钟" + naviInfo.getPathRetainTime() % 60 + "秒");
        }
        // Kept so sendNaviInfo can use the last remaining distance; the first non-zero value here
        // is also stored as the start distance.
        pathRetainDistance = naviInfo.getPathRetainDistance();
        if (firstSurplusDistance == 0) {
            firstSurplusDistance = pathRetainDistance;
        }
        // Under 1000 only meters are shown; otherwise kilometres plus meters, e.g. 2350 gives "2
        // 公里350米".
        if (pathRetainDistance < 1000) {
            tvKm.setText("剩余距离：" + pathRetainDistance + "米");
        } else {
            tvKm.setText("剩余距离：" + pathRetainDistance / 1000 + " 公里" + pathRetainDistance % 1000 + "米");
        }
        // Closing the page is driven from here, not from onArriveDestination. Once the remaining
        // distance drops below surplusMeters the page exits, and isOnNaviInfoUpdate lets this fire
        // only once per route.
        if (surplusMeters > pathRetainDistance && !isOnNaviInfoUpdate) {
            // Set before appExit so updates arriving during the exit upload do not start it again;
            // with the default 50, a remaining 49 triggers and 50 does not.
            isOnNaviInfoUpdate = true;
            LogToFileUtils.e("onArriveDestination:到达目的地");
            CommonUtils.startSoud(22);
            appExit();
        }
    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] aMapServiceAreaInfos) {

    }

    @Override
    public void showCross(AMapNaviCross aMapNaviCross) {

    }

    @Override
    public void hideCross() {

    }

    @Override
    public void showModeCross(AMapModelCross aMapModelCross) {

    }

    @Override
    public void hideModeCross() {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] aMapLaneInfos, byte[] bytes, byte[] bytes1) {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo aMapLaneInfo) {

    }

    @Override
    public void hideLaneInfo() {

    }

    /**
     * Guards the one-time arrival exit; onCreate and onNewIntent reset it.
     */
    boolean isOnNaviInfoUpdate = false;

    /**
     * 更新摄像头信息。
     */
    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos) {

    }

    @Override
    public void updateIntervalCameraInfo(AMapNaviCameraInfo aMapNaviCameraInfo, AMapNaviCameraInfo aMapNaviCameraInfo1, int i) {

    }

    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult) {

    }

    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult aMapCalcRouteResult) {

    }

    @Override
    public void notifyParallelRoad(int i) {
        // Logs 0 as the main-to-side transition, 1 as main road and 2 as side road; other values
        // are ignored.
        if (i == 0) {
            Log.d("wlx", "当前在主辅路过渡");
            return;
        }
        if (i == 1) {
            Log.d("wlx", "当前在主路");
            return;
        }
        if (i == 2) {
            Log.d("wlx", "当前在辅路");
        }
    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {

    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {

    }


    /**
     * 发生偏航之后，会通过这个回调函数重新规划路线，会触发的算路的回调
     */
    @Override
    public void onReCalculateRouteForYaw() {
        LogToFileUtils.e("偏航后重新计算路线回调");
        // After a reroute, type 3 uploads the new path again and type 4 sends status "6" with the
        // new route; other types do nothing.
        if (requestNaviMsg.getNavigationType() == 3) {
            sendGPSToALi();
        } else if (requestNaviMsg.getNavigationType() == 4) {
            sendJiangMen(-1);
        }
    }

    /**
     * 路径重新规划回调函数。由于路况拥堵，引导选路。
     */
    @Override
    public void onReCalculateRouteForTrafficJam() {
        LogToFileUtils.e("拥堵后重新计算路线回调");
        // Same handling as the off-route case: type 3 reuploads the path and type 4 sends status
        // "6".
        if (requestNaviMsg.getNavigationType() == 3) {
            sendGPSToALi();
        } else if (requestNaviMsg.getNavigationType() == 4) {
            sendJiangMen(-1);
        }

    }

    @Override
    public void onNaviSetting() {

    }

    /**
     * 停止导航
     */
    @Override
    public void onNaviCancel() {

    }

    @Override
    @Deprecated
    public void onNaviInfoUpdated(AMapNaviInfo aMapNaviInfo) {

    }

    @Override
    public void onLockMap(boolean b) {
        // While locked, the info panel shows and the continue button hides; unlocked reverses both
        // so the user can return to follow mode.
        llShow.setVisibility(b ? View.VISIBLE : View.GONE);
        btnContinue.setVisibility(b ? View.GONE : View.VISIBLE);
        // 锁定时全览按钮恢复默认图标，否则按当前是否全览显示
        ximgQuanlan.setImageResource(b ? R.mipmap.quanlan1 : (!b ? (mAMapNaviView.isRouteOverviewNow() ? R.mipmap.quanlan : R.mipmap.quanlan1) : R.mipmap.quanlan1));
    }

    @Override
    public void onNaviViewLoaded() {
        // Logs only; the second line warns that setting a map-loaded listener on the view would
        // overwrite the SDK's route drawing.
        Log.d("wlx", "导航页面加载成功");
        Log.d("wlx", "请不要使用AMapNaviView.getMap().setOnMapLoadedListener();会overwrite导航SDK内部画线逻辑");
    }

    @Override
    public void onMapTypeChanged(int i) {

    }

    /**
     * onNaviTurnClick
     * 导航引擎转向切换回调。
     */
    @Override
    public void onNaviTurnClick() {

    }

    /**
     * onNextRoadClick
     * 底部区域点击回调。
     */
    @Override
    public void onNextRoadClick() {

    }

    /**
     * onScanViewButtonClick
     * 全览按钮点击回调。
     */
    @Override
    public void onScanViewButtonClick() {

    }

    @Override
    public boolean onNaviBackClick() {
        return false;
    }

    @Override
    public void onNaviViewShowMode(int i) {

    }

    @Override
    public void onNaviRouteNotify(AMapNaviRouteNotifyData aMapNaviRouteNotifyData) {

    }

    @Override
    public void onGpsOpenStatus(boolean b) {

    }


    @Override
    public void onBackPressed() {
        // super is never called, so the back key never finishes the page directly: every path goes
        // through appExit, with a confirm dialog unless isFollerBack is set.
        if (isFollerBack) {
            appExit();
        } else {
            CommonUtils.initNoteDialog(this, "你确定要退当前导航吗", "温馨提示", true, new DialogNoticeResult() {
                @Override
                public void callBack(String s) {
                    // Only the "0" answer from the dialog proceeds to exit; any other value keeps
                    // navigating.
                    if ("0".equals(s)) {
                        appExit();
                    }
                }
            });
        }

    }

    @Override
    public void onPlayRing(int i) {

    }

    /**
     * 结束导航，释放定时任务并关闭页面
     */
    private void exit() {
        // Posts event 1019 and ends only the type 4 loops here; the type 3 polls are cancelled
        // earlier in appExit.
        EventBus.getDefault().post(new MessageInfo(1019, ""));
        isFollerBack = false;
        Log.e("导航页", "exit");
        if (btnEscortState != null) {
            btnEscortState.setText("");
        }
        if (jiangmenDisposable != null) {
            jiangmenDisposable.dispose();
        }
        if (jiangmengpsDisposable != null) {
            jiangmengpsDisposable.dispose();
        }
        onCalculateRouteSuccess = false;
        // Clearing the static handler means messages can no longer reach this finishing instance.
        mHandler = null;
        // With the type at -1, later callbacks that branch on navigation type, such as reroutes,
        // match no upload branch.
        requestNaviMsg.setNavigationType(-1);
        naviType = -1;
        finish();
    }

    @Override
    public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {

    }


}
