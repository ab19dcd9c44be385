package com.oblenix.vehicle.activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.help.Tip;
import com.oblenix.vehicle.bean.GaoDeResultInfo;
import com.oblenix.vehicle.bean.HospitalInfo;
import com.oblenix.vehicle.bean.LatlngInfo;
import com.oblenix.vehicle.bean.Notify;
import com.oblenix.vehicle.bean.ResGzHospitalInfo;
import com.oblenix.vehicle.bean.SyncStateInfo;
import com.oblenix.vehicle.database.DBHelper;
import com.oblenix.vehicle.reciver.AudioReciver;
import com.oblenix.vehicle.service.XinKeService;
import com.oblenix.vehicle.utils.AppUtils;
import com.oblenix.vehicle.utils.CommonUtils;
import com.oblenix.vehicle.utils.GsonUtils;
import com.oblenix.vehicle.utils.LogToFileUtils;
import com.oblenix.vehicle.utils.NetUtils;
import com.oblenix.vehicle.utils.ToastUtils;
import com.oblenix.vehicle.view.ContentSelectView;
import com.j256.ormlite.dao.Dao;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

public class MainActivity extends AppCompatActivity {
    public static final String ALARM_ACTION_WAKELOCK = "com.ixledor.ax5shell.alarm.wakelock.android";
    public static final String ALARM_ACTION_SLEEP_SHUTDOWN = "com.ixledor.ax5shell.alarm.sleep.shutdown.android";
    private static final String TAG = "anke";
    public static int cityModel;
    public static double dbLat, dbLng, dbSpeed;
    /**
     * stateCode starts at 8, so the wake path uses the off-duty interval until a state arrives.
     */
    public static int dbDirect, dbAltitude, stateCode = 8;
    public static Handler myHandler;
    public static int taskOrder;
    public static String taskCode;
    public static String ambCode = "00000";
    public static String city;
    Button btnMap, btnSettings, btnStop, btnTitleNext;
    Button btnNotify, btnNotifyXs, btnMPDS, btnNavi, btnHistory, btnDictory, btnNextState;

    TextView tvCallOut, tvCallOutHIdden, tvNextState, tvNextStateBS, tvLink, tvLinkHidden, tvAmbCenterName;
    RelativeLayout rlSetting, rlQJY, rlDriver, rlDoctor, rlNurse, rlNtter, rlOnLine, rlOffLine, rlTitleNext;
    TextView tvAmbQJY, tvAmbDriver, tvAmbDoctor, tvAmbNurse, tvAmbNtter, tvVersion, tvAmbBiaoshi, tvSingle;
    LinearLayout llMain, llMainTitle, llNextState, llNoOrder, llRoot;
    ScrollView llOrder;
    ImageView imgNextBiaoshi, imgWhistle;
    TextView comannd;
    double endX, endY;
    double startX, startY;
    double tempX, tempY;
    boolean convoy;
    /**
     * 当前医院列表
     */
    List<ResGzHospitalInfo.HospitalBean> hospitalBeanList, tempHospitalBeanList;
    Disposable dialogDisposable;
    private CompositeDisposable compositeDisposable;
    private List<HospitalInfo> dictionaries;
    private AlertDialog naviDilaog;
    private int isLabel = 0;
    private String databaseFilename, db_name;
    private Unbinder bind;
    private AudioReciver audioReciver;
    private Dao<Notify, Integer> notifyDao;
    private String pathfile;
    private String poiName;
    private Disposable sleepDispose;
    private List<String> stringList;
    private String telNo;
    private List<Tip> tiplist;
    private double x;
    private double y;
    /**
     * 是否允许发送GPS
     */
    private boolean isAllowSendGps = false;

    /**
     * The handler is created without a Looper, so it binds to the thread that builds the activity,
     * which is the main thread. Each case is keyed by msg.what and may touch views directly.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The small window is handled only when Navi_DOWN_URL is exactly "0".
                    if ("0".equals(CommonUtils.Navi_DOWN_URL)) {
                        initlay2SCloseWindow();
                    }
                    initAudio();
                    // Delayed screen-off is scheduled only outside fire mode and while the screen
                    // flag is on.
                    if (!CommonUtils.IS_ON_FIRE && CommonUtils.IS_ON_SCREEN) {
                        initDelayOffScreen();
                    }
                    break;
                case 12:
                    sendNextState(0);
                    break;
                case 8:
                    tvAmbDoctor.setText("");
                    tvAmbDriver.setText("");
                    tvAmbNurse.setText("");
                    tvAmbNtter.setText("");
                    tvAmbQJY.setText("");
                    break;
                case 88:
                    delayShutDown(CommonUtils.ACC_OF_NO);
                    break;
                case 666:
                    tvSingle.setVisibility(CommonUtils.SHOW_SINGLE ? View.VISIBLE : View.GONE);
                    break;
                case 89:
                    if (CommonUtils.IS_SHOW_whistle) {
                        imgWhistle.setVisibility(View.VISIBLE);
                    } else {
                        imgWhistle.setVisibility(View.GONE);
                    }
                    break;
                case 13:
                    // Cases 13, 10 and 11 call toString on msg.obj, so the sender must always set
                    // a non-null obj.
                    restartNavigationApp(msg.obj.toString());
                    break;
                case 9:
                    Log.e("取消计时器", "取消计时器");
                    // The auto-end timer is cancelled before the UI is rebuilt in day mode.
                    cancel(autoDisposable);
                    //自动结束执行状态返回
                    initUI(CommonUtils.DAYMODEL);

                    break;
                case 15:
                    LogToFileUtils.e("运营商："+NetUtils.getSubscriptionOperatorType(MainActivity.this));
                    LogToFileUtils.e("信号强度："+ getMobileDbm(MainActivity.this));
                    if (!CommonUtils.IS_ON_FIRE) {
                        cancel(sleepDispose);
                        cancel(onoffScreenDispose);
                        if (XinKeService.iShellService != null) {
                            try {
                                XinKeService.iShellService.cancelAnkeWakelock();
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }//睡眠处理结束
                    if (CommonUtils.ALLOW_CPNNECT) {
                        //打开/关闭飞行模式
                        ToastUtils.showLongToast("将打开/关闭飞行模式监测网络");
                        dealWithAirPlane();

                    }
                    break;
                case 4:
                    if ("0".equals(CommonUtils.Navi_DOWN_URL)) {
                        initlay2SCloseWindow();
                    }

                    // Sleep handling starts only outside fire mode.
                    if (!CommonUtils.IS_ON_FIRE) {
                        initDealSleepOperation();
                    }

                    break;
                case 5:
                    // The power window opens only when no window exists yet and recording is
                    // running.
                    if ("0".equals(CommonUtils.Navi_DOWN_URL) && CommonUtils.windowManager == null) {
                        if (AudioReciver.isRecording) {
                            initWindowPower();

                        }
                    }

                    // Outside fire mode, the sleep and screen timers are cancelled and the
                    // wakelock is released, as in case 15.
                    if (!CommonUtils.IS_ON_FIRE) {
                        cancel(sleepDispose);
                        cancel(onoffScreenDispose);

                        //睡眠处理结束
                        if (XinKeService.iShellService != null) {
                            try {
                                XinKeService.iShellService.cancelAnkeWakelock();
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }


                    break;
                case 16://重启设备
                    LogToFileUtils.e("运营商："+NetUtils.getSubscriptionOperatorType(MainActivity.this));
                    LogToFileUtils.e("信号强度："+ getMobileDbm(MainActivity.this));
                    // The device reboots only in state 6, 7 or 9, and only while both IS_ON_FIRE
                    // and ALLOW_CPNNECT are set.
                    if ((stateCode == 6 || stateCode == 7 || stateCode == 9) && CommonUtils.IS_ON_FIRE && CommonUtils.ALLOW_CPNNECT) {
                        LogToFileUtils.e("重启设备中");
                        AppUtils.rebootDevice(MainActivity.this);
                    }

                    break;
                case 17:
                    dealWithAutoChangeState();
                    break;
                case 18:
                    // Unlike case 16, this asks through a dialog and does not require fire mode.
                    if ((stateCode == 6 || stateCode == 7 || stateCode == 9) && CommonUtils.ALLOW_CPNNECT) {
                        initRestartDialog();
                    }

                    break;
                case 10:
                    // Any open loading dialog is dismissed before the result is shown.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    ToastUtils.showLongToast(msg.obj.toString());
                    break;
                case 11:

                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    String s = msg.obj.toString();

                    // The previous result is cleared so a parse failure cannot reuse an older
                    // response.
                    gaoDeResultInfo = null;
                    String msgs = "";

                    // A parse exception is handled the same as a null result and ends in the
                    // "数据失败" toast.
                    try {
                        gaoDeResultInfo = GsonUtils.fromJson(s, GaoDeResultInfo.class);
                    } catch (Exception e) {
                        gaoDeResultInfo = null;
                    }
                    if (gaoDeResultInfo != null) {

                        if ("1".equals(gaoDeResultInfo.getCode())) {
                            // Escort status 2, 3 or 4 blocks navigation and returns before break.
                            // Any other status starts navigation with the returned task id.
                            if (gaoDeResultInfo.getData().getEscort_status() == 2) {
                                Toast.makeText(MainActivity.this, "当前高德状态为已拒绝，不允许导航", Toast.LENGTH_LONG).show();
                                return;
                            }
                            if (gaoDeResultInfo.getData().getEscort_status() == 3) {
                                Toast.makeText(MainActivity.this, "当前高德状态为已结束，不允许导航", Toast.LENGTH_LONG).show();
                                return;
                            }
                            if (gaoDeResultInfo.getData().getEscort_status() == 4) {
                                Toast.makeText(MainActivity.this, "当前高德状态为已超时，不允许导航", Toast.LENGTH_LONG).show();
                                return;
                            }

                            startNavigationApp(CommonUtils.NAVI_MODEL, gaoDeResultInfo.getData().getTask_id());
                        } else {


                            // A code not listed here leaves msgs empty, so the toast shows only
                            // the prefix.
                            if ("0".equals(gaoDeResultInfo.getCode())) {
                                msgs = "未知错误";
                            } else if ("2".equals(gaoDeResultInfo.getCode())) {
                                msgs = "访问失败";
                            } else if ("3".equals(gaoDeResultInfo.getCode())) {
                                msgs = "参数错误";
                            } else if ("4".equals(gaoDeResultInfo.getCode())) {
                                msgs = "签名错误";
                            } else if ("7".equals(gaoDeResultInfo.getCode())) {
                                msgs = "未知原因";
                            }

                            Toast.makeText(MainActivity.this, "高德返回错误-->" + msgs, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        ToastUtils.showLongToast("高德返回数据失败");
                    }


                    break;
                default:
                    break;
            }
        }
    };


    /**
     * 新科关闭窗口定时器
     */
    private Disposable closeWindowDisposable = null;

    /**
     * 延时关闭小窗的定时器
     */
    private void initlay2SCloseWindow() {
        // Any pending close timer is cancelled first, so at most one 4-second countdown is live.
        // Each call restarts the countdown from zero.
        if (closeWindowDisposable != null && !closeWindowDisposable.isDisposed()) {
            //结束定时器
            closeWindowDisposable.dispose();
        }

        // Observable.timer emits on RxJava's computation scheduler by default, so onNext and
        // closeWindow run off the main thread.
        Observable.timer(4L, TimeUnit.SECONDS).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The disposable is kept so the next call to this method can cancel this timer.
                closeWindowDisposable = d;
            }

            @Override
            public void onNext(Long aLong) {
                // The small window stays open while recording is in progress; an expired timer
                // then does nothing.
                if (!AudioReciver.isRecording) {
                    CommonUtils.closeWindow();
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


    GaoDeResultInfo gaoDeResultInfo = null;

    /**
     * LinkedHashMap keeps keys in insertion order.
     */
    private Map<Integer, Integer> ambMapID = new LinkedHashMap<>();
    private List<String> stateNameList = new ArrayList<>();
    private double xlng = 0.0;
    private double ylat = 0.0;
    /**
     * 目的地
     */
    private String localAddress = "目的地";
    /**
     * 自动结束状态的线程
     */
    Disposable autoDisposable = null;
    /**
     * 生成线程工具
     */
    private ExecutorService executorService;
    /**
     * 网络变化监听结果
     */
    private String netResult = "";
    /**
     * 网络变化广播
     */
    private BroadcastReceiver netBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                //获取联网状态的NetworkInfo对象
                ConnectivityManager manager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);

                NetworkInfo info = manager.getActiveNetworkInfo();
                // There is no active network when getActiveNetworkInfo returns null. A connected
                // network that is neither WiFi nor mobile leaves netResult unchanged.
                if (info != null) {
                    if (info.isConnected()) {
                        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                            netResult = "当前WiFi连接可用 ";
                            LogToFileUtils.e(netResult);
                        } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                            netResult = "当前移动网络连接可用";
                            LogToFileUtils.e(netResult);
                        }
                    } else {
                        netResult = "无网络";
                        LogToFileUtils.e("当前没有网络连接，请确保你已经打开网络 ");
                    }
                } else {
                    netResult = "无网络";
                    LogToFileUtils.e("当前没有网络连接，请确保你已经打开网络 ");
                }

            }
        }
    };

    private int indexNavi = -1;
    boolean isSelected = false;
    private boolean isConvy;
    AlertDialog dialogs = null;


    private String driverCode;
    /**
     * 救护车唤醒，休眠广播
     */
    private BroadcastReceiver alarmReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (ALARM_ACTION_WAKELOCK.equals(intent.getAction())) {
                // Wake alarms are ignored in fire mode or while the screen is already on
                // (SCREEN_STATE 2). Otherwise SCREEN_STATE becomes 1, meaning woken by the alarm.
                if (CommonUtils.IS_ON_FIRE || CommonUtils.SCREEN_STATE == 2) {
                    //在火警模式下  或者 是亮屏状态下 不处理唤醒

                } else {
                    // 唤醒
                    CommonUtils.SCREEN_STATE = 1;
                    LogToFileUtils.e("唤醒");
                    // A position of 0,0 marks "no fix"; the location listener sets it on any
                    // failure. Without a fix, a heartbeat request is sent instead of a GPS report.
                    if (dbLat != 0 && dbLng != 0) {
                        sendGPsByOne();
                    } else {
                        CommonUtils.sendMsg("RequestHeartbeat", "");
                    }

                    if (CommonUtils.IS_SLEEP) {
                        if (XinKeService.iShellService != null) {
                            try {
                                // The wakelock length is the interval times 1000, in milliseconds;
                                // an interval of 30 gives 30000 ms. State 8 uses the off-duty
                                // interval, states 6, 7 and 9 the standby interval, and any other
                                // state the task interval.
                                if (stateCode == 8) {
                                    XinKeService.iShellService.setAnkeWakelock(1000 * CommonUtils.OffDutyInterval);
                                } else if (stateCode == 6 || stateCode == 7 || stateCode == 9) {
                                    XinKeService.iShellService.setAnkeWakelock(1000 * CommonUtils.StandbyInterval);
                                } else {
                                    XinKeService.iShellService.setAnkeWakelock(1000 * CommonUtils.TaskInterval);
                                }

                                // Sleep resumes only after the wakelock length has been set for
                                // the current state.
                                XinKeService.iShellService.continueSleepFromWakelock();
                            } catch (RemoteException e) {
                                e.printStackTrace();
                                LogToFileUtils.e("新科程序异常" + e.getMessage());
                            }
                        }
                    }

                }

            }

            if (ALARM_ACTION_SLEEP_SHUTDOWN.equals(intent.getAction())) {
                // SCREEN_STATE 0 marks the sleep alarm. The screen receiver below uses 2 for
                // screen on and 3 for screen off.
                CommonUtils.SCREEN_STATE = 0;
                LogToFileUtils.e("休眠");
            }


        }
    };

    /**
     * 判断是否根据GPS信息进入和离开目的地
     */
    private boolean vehicleIsAuotStandBy;
    /**
     * 隐患--自动待命区域
     */
    private int vehicleStandByDistanc;
    /**
     * 隐患--自动待命时长
     */
    private int vehicleStandByTime;

    private BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                // The receiver records screen on as 2 and screen off as 3 in the shared
                // SCREEN_STATE.
                CommonUtils.SCREEN_STATE = 2;
                LogToFileUtils.e("亮屏");
            }

            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                CommonUtils.SCREEN_STATE = 3;
                LogToFileUtils.e("熄屏");
            }

        }
    };

    private Disposable onoffScreenDispose = null;

    private AlertDialog dialog = null;

    private ContentSelectView csvAbmLevel = null;
    private String codes = "";
    private int isSelectedAmblevel = 0;
    /**
     * 车辆上一次发来的同步状态信息
     */
    private SyncStateInfo syncStateInfos = null;

    //网络连接告警
    AlertDialog initauthorizedDialog = null;

    private AMapLocationClient mLocationClient;
    public AMapLocationListener mLocationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation amapLocation) {

            if (amapLocation != null) {

                if (amapLocation.getErrorCode() == 0) {
                    //AMapLocation错误码为0表明定位成功
                    if (stateCode > 0 && stateCode < 6) {
                        executorService.execute(new Runnable() {
                            @Override
                            public void run() {
                                // amapLocation is captured by the Runnable. tempX and tempY are
                                // read and written from executor threads only.
                                if (tempY != amapLocation.getLatitude() || tempX != amapLocation.getLongitude()) {
                                    tempY = amapLocation.getLatitude();
                                    tempX = amapLocation.getLongitude();

                                    try {
                                        LatlngInfo latlngInfo = new LatlngInfo(tempY, tempX, CommonUtils.getCurrentTime());
                                        DBHelper.getInstance(MainActivity.this).getLatlngInfo().create(latlngInfo);


                                    } catch (SQLException e) {
                                        LogToFileUtils.e("gps插入表失败," + e.getMessage());
                                    }
                                }
                            }
                        });
                    }
                    dbLat = amapLocation.getLatitude();
                    dbLng = amapLocation.getLongitude();
                    poiName = amapLocation.getPoiName();
                    //速度
                    dbSpeed = amapLocation.getSpeed() * 3.6;
                    //方向
                    dbDirect = (int) amapLocation.getBearing();
                    //海拔
                    dbAltitude = (int) amapLocation.getAltitude();

                    city = amapLocation.getCity();


                } else {
                    //ErrCode是错误码，errInfo是错误信息
                    LogToFileUtils.e("高德定位失败:" + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());

                    // A failed fix clears the position to 0,0, which the wake path treats as
                    // having no location.
                    dbLat = 0.0;
                    dbLng = 0.0;
                }
            } else {
                dbLat = 0.0;
                dbLng = 0.0;
            }
        }
    };
    private String ambNo;
    private AlertDialog loadingDiaolog;
    private Disposable destinationDisposable;
    private String reciverCommand;
    private Disposable beijingLeyDisposable;
    private boolean isStopTask;
    private Disposable beijingLeyTimeDisposable;
    boolean isStartBejing = false;
    Disposable gpsDispose = null;

    private String path;
    private String[] ambArray;
    private String arriveHospital;
    private String arriveScene;
    String pauseUse;
}
