package com.oblenix.vehicle.activity;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.oblenix.vehicle.R;
import com.oblenix.vehicle.appliction.MyAppliction;
import com.oblenix.vehicle.bean.Notify;
import com.oblenix.vehicle.bean.RequestNaviMsg;
import com.oblenix.vehicle.comm.NettyManager;
import com.oblenix.vehicle.database.DBHelper;
import com.oblenix.vehicle.reciver.AudioReciver;
import com.oblenix.vehicle.service.TCPService;
import com.oblenix.vehicle.service.XinKeService;
import com.oblenix.vehicle.utils.AppUtils;
import com.oblenix.vehicle.utils.CommonUtils;
import com.oblenix.vehicle.utils.GPSUtil;
import com.oblenix.vehicle.utils.GsonUtils;
import com.oblenix.vehicle.utils.LogToFileUtils;
import com.oblenix.vehicle.utils.NetUtils;
import com.oblenix.vehicle.utils.SPUtils;
import com.oblenix.vehicle.utils.ToastUtils;
import com.j256.ormlite.dao.Dao;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import java.sql.SQLException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import org.greenrobot.eventbus.EventBus;

import skin.support.SkinCompatManager;

public class MainActivity extends AppCompatActivity {
    @BindView(R.id.rl_onLine)
    RelativeLayout rlOnLine;
    @BindView(R.id.rl_offLine)
    RelativeLayout rlOffLine;
    @BindView(R.id.tvSingle)
    TextView tvSingle;
    @BindView(R.id.imgWhistle)
    ImageView imgWhistle;

    public static int stateCode = 8;
    private double xlng = 0.0, ylat = 0.0;
    private String localAddress = "目的地";
    /**
     * This is static so other classes can read the latest position. It stays 0 until a fix
     * arrives.
     */
    public static double dbLat, dbLng;   //实时位置
    public static double dbSpeed;
    public static String taskCode;
    public static String ambCode = "00000";

    /**
     * This is static so other components can post to the activity once initProcess has assigned
     * it. It stays null until then.
     */
    public static Handler myHandler;
    Disposable autoDisposable = null;

    private String netResult = "";
    private String[] ambArray;
    private String ambNo;
    private AudioReciver audioReciver;
    private Dao<Notify, Integer> notifyDao;
    private AMapLocationClient mLocationClient;
    private ExecutorService executorService;
    private Unbinder bind;
    private Disposable sleepDispose;
    private CompositeDisposable compositeDisposable;

    private void initWindowPower() {
        CommonUtils.textView = new TextView(this);
        CommonUtils.textView.setText("通话中....");
        CommonUtils.textView.setTextColor(Color.WHITE);
        CommonUtils.textView.setTextSize(30);
        CommonUtils.textView.setGravity(Gravity.CENTER);
        CommonUtils.textView.setBackgroundColor(Color.BLACK);
        CommonUtils.textView.setWidth(500);
        CommonUtils.textView.setHeight(720);
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, 0, 0, PixelFormat.TRANSPARENT);
        // From API 26, overlays must use TYPE_APPLICATION_OVERLAY, and TYPE_SYSTEM_ALERT is
        // rejected. Either type needs the overlay permission, or addView throws.
        if (Build.VERSION.SDK_INT >= 26) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        params.x = -1130;
        params.y = -720;
        params.format = PixelFormat.RGBA_8888;
        // The overlay never takes focus, and touches outside it pass through to the window below.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        // The application context's WindowManager is used so the overlay is not tied to this
        // activity's window.
        CommonUtils.windowManager = (WindowManager) getApplicationContext().getSystemService(WINDOW_SERVICE);
        CommonUtils.windowManager.addView(CommonUtils.textView, params);
    }

    private void initRestartDialog() {
        CommonUtils.initNoteDialog(MainActivity.this, "设备长时间断线5秒后即将重启设备", "重启设备提示", false, null);
    }

    //处理自动推送
    private void dealWithAutoChangeState() {
        // State 1 advances once speed reaches AUTO_SPEED (default 15). State 2 advances once the
        // vehicle is within AUTO_KM of the destination. Other states never advance automatically.
        if (stateCode == 1) {
            if (dbSpeed >= CommonUtils.AUTO_SPEED) {
                sendNextState(0);
                return;
            }
        } else if (stateCode == 2) {
            // Zero means "no fix yet", because these fields start at 0.0. Without this check, the
            // distance to (0,0) would be measured and would never fall under the threshold.
            if (dbLat != 0 && dbLng != 0 && xlng != 0 && ylat != 0) {
                // The converted destination is compared with the AMap position in GCJ-02.
                // calculateLineDistance returns metres, so AUTO_KM (default 200) works here as a
                // metre threshold.
                double[] toGaoDe = GPSUtil.gps84_To_Gcj02(ylat, xlng);
                float distance = AMapUtils.calculateLineDistance(new LatLng(dbLat, dbLng), new LatLng(toGaoDe[0], toGaoDe[1]));
                if (distance <= CommonUtils.AUTO_KM) {
                    sendNextState(0);
                    return;
                }
            }
        }
    }

    private void dealWithOnlineState(boolean isOnLine) {
        if (isOnLine) {
            rlOnLine.setVisibility(View.VISIBLE);
            rlOffLine.setVisibility(View.GONE);
        } else {
            rlOnLine.setVisibility(View.GONE);
            rlOffLine.setVisibility(View.VISIBLE);
        }
    }

    private void restartNavigationApp(String json) {
        PackageManager packageManager = getPackageManager();
        Intent launchIntentForPackage = packageManager.getLaunchIntentForPackage("com.oblenix.anchornavigation");
        // The installed package is checked first because starting an explicit component from an
        // absent package throws ActivityNotFoundException.
        if (launchIntentForPackage == null) {
            ToastUtils.showLongToast("该软件没安装，请安装");
            return;
        }
        Intent intent = new Intent();
        ComponentName cn = new ComponentName("com.oblenix.anchornavigation", "com.oblenix.anchornavigation.gaode.SingleRouteCalculateActivity");
        intent.setComponent(cn);
        intent.putExtra("navi_info", json);
        startActivity(intent);
        Log.e("重新打开", "重新打开");
    }

    private void startNavigationApp(int naviType, int gaodeId) {
        // Both ends are checked for zero for the same reason: a zero coordinate means nothing has
        // been received yet.
        if (dbLat == 0 || dbLng == 0) {
            ToastUtils.showLongToast("起点坐标为空");
            return;
        }
        if (xlng == 0 || ylat == 0) {
            ToastUtils.showLongToast("终点点坐标为空");
            return;
        }
        RequestNaviMsg naviMsg = new RequestNaviMsg();
        naviMsg.setLatitudeStart(dbLat);
        naviMsg.setLongitudeStart(dbLng);
        // The destination is stored as WGS-84 and converted to GCJ-02, the system the AMap start
        // point uses, so both ends are in the same frame. The result is [lat, lng], matching the
        // (lat, lng) argument order.
        double[] toGaoDe = GPSUtil.gps84_To_Gcj02(ylat, xlng);
        naviMsg.setLatitudeEnd(toGaoDe[0]);
        naviMsg.setLongitudeEnd(toGaoDe[1]);
        naviMsg.setAmbCode(ambCode);
        naviMsg.setNavigationType(naviType);
        naviMsg.setStateCode(stateCode);
        // The array must hold an entry after the index stateCode2Index returns for the current
        // state, or this throws ArrayIndexOutOfBoundsException before navigation starts.
        naviMsg.setNextState(ambArray[stateCode2Index(stateCode) + 1]);
        naviMsg.setTaskCode(taskCode);
        naviMsg.setAmbNo(ambNo);
        naviMsg.setGaodeTaskID(gaodeId);
        naviMsg.setAddress(this.localAddress);
        // Task type is 1 for states 1–3 and 2 for states 4–5. Any other state leaves it unset.
        if (stateCode >= 1 && stateCode <= 3) {
            naviMsg.setTaskType(1);
        } else if (stateCode >= 4 && stateCode <= 5) {
            naviMsg.setTaskType(2);
        }
        Intent naviIntent = new Intent(this, SingleRouteCalculateActivity.class);
        naviIntent.putExtra("navi_info", GsonUtils.toJson(naviMsg));
        startActivity(naviIntent);
    }

    private void initDealSleepOperation() {
        // Sleep mode is entered 10 seconds later unless sleepDispose is disposed first.
        Observable.timer(10, TimeUnit.SECONDS).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                sleepDispose = disposable;
            }

            @Override
            public void onNext(Long aLong) {
                sleepModel();
            }

            @Override
            public void onError(Throwable throwable) {
                Log.e("anke", "新科程序异常：" + throwable.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogToFileUtils.e("onCreate");
        setContentView(R.layout.activity_main);
        bind = ButterKnife.bind(this);
        CommonUtils.ALLOW_CPNNECT = true;
        EventBus.getDefault().register(this);
        //获取主题状态
        CommonUtils.DAYMODEL = (int) SPUtils.get(this, "lightmodel", 2);
        initUI(CommonUtils.DAYMODEL);
        initCanPB();
        CommonUtils.addSound();
        // A fixed pool of five threads.
        executorService = Executors.newFixedThreadPool(5);
        compositeDisposable = new CompositeDisposable();
        RxPermissions rxPermissions = new RxPermissions(this);
        // The request emits a single true only if all five permissions are granted. If any is
        // denied, nothing is started, not even services, location or the database; it is only
        // logged.
        rxPermissions.request(
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH,
                Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    initProcess();
                } else {
                    LogToFileUtils.e("获取权限失败");
                }
            }
        });
    }

    private void initCanPB() {
        // First fires after 2 minutes, then every 3. Results are delivered on the main thread
        // because the callback acts on the screen.
        Observable.interval(2, 3, TimeUnit.MINUTES).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                cancelScreenSaver();
            }
        });
    }

    private void showOrHiddenNavi() {
        if (CommonUtils.IS_SHOW_NAVIGATION) hideStatusBar();
        else showStatusBar();
    }

    private void dealWithAirPlane() {
        AppUtils.openAirplaneModeOn(MainActivity.this, true);
        initLayCheckPlane();
    }

    private void initLayCheckPlane() {
        // This runs 5 seconds after airplane mode is switched on. If it is still on, it is
        // switched off again, so the radio goes down and comes back.
        Observable.timer(5, TimeUnit.SECONDS).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                if (AppUtils.IsAirModeOn(MainActivity.this)) {
                    AppUtils.openAirplaneModeOn(MainActivity.this, false);
                }
            }
        });
    }

    private void showStatusBar() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        CommonUtils.IS_SHOW_NAVIGATION = true;
    }

    //隐藏虚拟按键栏
    private void hideStatusBar() {
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        // With IMMERSIVE_STICKY, a swipe reveals the navigation bar only briefly, and it hides
        // again without clearing this flag.
        uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(uiOptions);
        CommonUtils.IS_SHOW_NAVIGATION = false;
    }

    //初始化UI
    private void initUI(int model) {
        // 0 is the day theme, 1 the night skin, and 2 follows time automatically by polling.
        if (model == 0) {
            SkinCompatManager.getInstance().restoreDefaultTheme();
        } else if (model == 1) {
            SkinCompatManager.getInstance().loadSkin("night.skin");
        } else if (model == 2) {
            startDealwithAutoModel();
        }
    }

    private void startDealwithAutoModel() {
        if (CommonUtils.DAYMODEL == 2) {
            Observable.interval(0, 5, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
                @Override
                public void onSubscribe(Disposable disposable) {
                    autoDisposable = disposable;
                }

                @Override
                public void onNext(Long aLong) {
                    // AUTOMODEL records the skin last applied, so a skin is loaded only when
                    // day/night actually changes, not on every 5-second tick.
                    if (CommonUtils.dealWithModel() == 0) {
                        if (CommonUtils.AUTOMODEL != 0) {
                            CommonUtils.AUTOMODEL = 0;
                            SkinCompatManager.getInstance().restoreDefaultTheme();
                        }
                    } else {
                        if (CommonUtils.AUTOMODEL != 1) {
                            CommonUtils.AUTOMODEL = 1;
                            SkinCompatManager.getInstance().loadSkin("night.skin");
                        }
                    }
                }

                @Override
                public void onError(Throwable throwable) {

                }

                @Override
                public void onComplete() {
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        LogToFileUtils.e("onDestroy");
        Log.e("anke", "onDestroy");
        NettyManager.closeTCP();
        bind.unbind();
        if (audioReciver != null) {
            unregisterReceiver(audioReciver);
            audioReciver = null;
        }
        if (myReceiver != null) {
            unregisterReceiver(myReceiver);
            myReceiver = null;
        }
        compositeDisposable.clear();
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        // super.onDestroy runs last, after receivers, TCP and location are released.
        super.onDestroy();
    }

    private void initProcess() {
        getAndroiodScreenProperty();
        initGaodeInnNet();
        initAllBrocastReciver();
        initSingle();
        LogToFileUtils.e("车载IMEI号：" + CommonUtils.getIMEI());
        CommonUtils.imitate_navi = (Boolean) SPUtils.get(this, "imitate_navi", false);
        CommonUtils.NAVI_MODEL = (int) SPUtils.get(this, "NAVI_MODEL", 2);
        CommonUtils.NAVI_COLOR = (int) SPUtils.get(this, "NAVI_COLOR", CommonUtils.NAVI_COLOR);
        JudgeEscortModel();
        CommonUtils.AUTO_SPEED = (int) SPUtils.get(this, "auto_speed", 15);
        CommonUtils.AUTO_KM = (int) SPUtils.get(this, "auto_km", 200);
        CommonUtils.IS_AUTO_CHANGE_STAE = (Boolean) SPUtils.get(this, "auto_start", false);
        CommonUtils.ACC_OF_HAVE = (int) SPUtils.get(this, "accoffhave", 10);
        CommonUtils.ACC_OF_NO = (int) SPUtils.get(this, "accoffno", 0);
        CommonUtils.CANNOT_USE = (int) SPUtils.get(this, "cannotuse", 1);
        CommonUtils.STATE_USE = (int) SPUtils.get(this, "stateuse", 480);
        CommonUtils.PHONE_COUNT = (int) SPUtils.get(this, "phonecount", 200);
        CommonUtils.ORDER_COUNT = (int) SPUtils.get(this, "ordercount", 200);
        CommonUtils.NOTIFY_COUNT = (int) SPUtils.get(this, "notifycount", 200);
        CommonUtils.PING_TIME = (int) SPUtils.get(this, "PING_TIME", CommonUtils.PING_TIME);
        CommonUtils.PLANE_MODEL_COUNT = (int) SPUtils.get(this, "PLANE_MODEL_COUNT", CommonUtils.PLANE_MODEL_COUNT);
        CommonUtils.RESTART_ANDROID = (int) SPUtils.get(this, "RESTART_ANDROID", CommonUtils.RESTART_ANDROID);
        CommonUtils.IS_SHOW_whistle = (Boolean) SPUtils.get(this, "IS_SHOW_whistle", false);
        CommonUtils.NEXT_INTERVAL = (int) SPUtils.get(this, "NEXT_INTERVAL", 5);
        CommonUtils.SHOW_SINGLE = (Boolean) SPUtils.get(this, "SHOW_SINGLE", false);
        CommonUtils.KUN_MING = (Boolean) SPUtils.get(this, "KUN_MING", CommonUtils.KUN_MING);
        // The URL is built from the stored host and port and ends in "/", so relative paths are
        // appended after the port.
        CommonUtils.NAVI_AGENT_URL = "http://" + (String) SPUtils.get(this, "navi_ip", "203.0.113.10") + ":" + (String) SPUtils.get(this, "navi_port", "8202") + "/";
        tvSingle.setVisibility(CommonUtils.SHOW_SINGLE ? View.VISIBLE : View.GONE);
        if (CommonUtils.IS_SHOW_whistle) {
            imgWhistle.setVisibility(View.VISIBLE);
        } else {
            imgWhistle.setVisibility(View.GONE);
        }
        // These are reset to fixed values on every start, whatever was used before.
        CommonUtils.SOUND_SPEED = "30";
        CommonUtils.SOUND_VOICE = "80";
        CommonUtils.SOUND_NAME = "xiaoyan";
        startService(new Intent(this, XinKeService.class));
        initDB();
        initParameter();
        initGaoDeLocation();
        myHandler = handler;
        startService(new Intent(this, TCPService.class));
        try {
            // If this fails, notifyDao stays null.
            notifyDao = DBHelper.getInstance(MainActivity.this).getNotify();
        } catch (SQLException e) {
            LogToFileUtils.e("数据库出错：" + e.getMessage());
            e.printStackTrace();
        }
        dealWithKeyGuard(0);
        // startService is asynchronous, so iShellService may still be null here. In that case the
        // ACC check is skipped for this start. A state of 1 is treated as engine off and leads to
        // a delayed shutdown using ACC_OF_NO (default 0).
        if (XinKeService.iShellService != null)
            try {
                if (XinKeService.iShellService.getACCState() == 1) {
                    LogToFileUtils.e("当前ACC状态是熄火状态");
                    CommonUtils.IS_ON_FIRE = false;
                    delayShutDown(CommonUtils.ACC_OF_NO);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
    }

    /**
     * This runs only once per install. The flag is written before the values are set, and only the
     * in-memory values change here; they are not stored.
     */
    private void initJiangMen() {
        boolean isFirst = (boolean) SPUtils.get(this, "isJMFirst", true);
        if (isFirst) {
            SPUtils.put(this, "isJMFirst", false);
            CommonUtils.PING_TIME = 5;
            CommonUtils.PLANE_MODEL_COUNT = 10;
            CommonUtils.RESTART_ANDROID = 600;
        }
    }

    /**
     * This only logs display metrics. Dp equals pixels divided by density, for example 1920 px at
     * density 1.5 gives 1280 dp.
     */
    public void getAndroiodScreenProperty() {
        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels; // 屏幕宽（像素）
        int screenHeight = dm.heightPixels; // 屏幕高（像素）
        float density = dm.density; // 屏幕密度
        int densityDpi = dm.densityDpi; // 屏幕密度dpi
        Log.e("h_bl", "屏幕宽度（像素）：" + screenWidth);
        Log.e("h_bl", "屏幕高度（像素）：" + screenHeight);
        Log.e("h_bl", "屏幕密度（0.75 / 1.0 / 1.5）：" + density);
        Log.e("h_bl", "屏幕密度dpi（120 / 160 / 240）：" + densityDpi);

        // Despite the names, these hold pixels. They are converted to dp only when logged.
        int screenWidthDip = dm.widthPixels;
        int screenHeightDip = dm.heightPixels;
        Log.e("h_bl", "屏幕宽度（dp）：" + (int) (screenWidthDip / density));
        Log.e("h_bl", "屏幕高度（dp）：" + (int) (screenHeightDip / density));
    }


    private void initSingle() {
        // Refreshes every 2 seconds. With no SIM, only the operator text is shown and signal
        // strength is not read.
        Observable.interval(2, TimeUnit.SECONDS).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                CommonUtils.result = "";
                String operator = NetUtils.getSubscriptionOperatorType(MainActivity.this);
                if (!TextUtils.isEmpty(operator) && "无Sim卡".equals(operator)) {
                    CommonUtils.result = "运营商：" + operator;
                } else
                    CommonUtils.result = "运营商：" + operator + "\r\n信号强度：" + getMobileDbm(MainActivity.this) + "dBm";
                if (tvSingle != null)
                    tvSingle.setText(CommonUtils.result + "\r\n网络状态：" + netResult);
                // Operator and signal details are written to the log file only while offline.
                if (!CommonUtils.ON_LINE) {
                    LogToFileUtils.e("运营商：" + NetUtils.getSubscriptionOperatorType(MainActivity.this));
                    LogToFileUtils.e("信号强度：" + getMobileDbm(MainActivity.this));
                }
            }
        });
    }
}
