/*
 * Runs the vehicle terminal's main screen. It holds the dispatch state code, task order and
 * position in static fields. It turns server messages that arrive over EventBus into screen
 * updates, notices and stored rows, and it sends state, GPS, duty and stop requests back through
 * CommonUtils.sendMsg. Startup runs onCreate and then initProcess, which runs only once every
 * requested permission is granted; it copies the bundled database, loads settings and the
 * state-name table, and starts location and TCPService. The settings reply (1002) sets intervals
 * and ends with RequestSyncState, and each sync reply (1003) restores the task, crew and
 * destination.
 */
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
import com.oblenix.vehicle.bean.SoundSetting;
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
import android.Manifest;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;
import butterknife.BindView;
import butterknife.ButterKnife;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.oblenix.vehicle.R;
import com.oblenix.vehicle.appliction.MyAppliction;
import com.oblenix.vehicle.bean.RequestNaviMsg;
import com.oblenix.vehicle.comm.NettyManager;
import com.oblenix.vehicle.service.TCPService;
import com.oblenix.vehicle.utils.GPSUtil;
import com.oblenix.vehicle.utils.SPUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import java.util.concurrent.Executors;
import org.greenrobot.eventbus.EventBus;
import skin.support.SkinCompatManager;
import com.amap.api.navi.NaviSetting;
import com.oblenix.vehicle.bean.DialogNoticeResult;
import com.oblenix.vehicle.bean.DialogResult;
import com.oblenix.vehicle.bean.Dictionary;
import com.oblenix.vehicle.bean.MessageInfo;
import com.oblenix.vehicle.bean.NavigationInfo;
import com.oblenix.vehicle.bean.NserverNotice;
import com.oblenix.vehicle.bean.OtherNotice;
import com.oblenix.vehicle.bean.PersonInfor;
import com.oblenix.vehicle.bean.ResponseModifyStationInfo;
import com.oblenix.vehicle.bean.ResponseOnOutDutyInfo;
import com.oblenix.vehicle.bean.ResponseUpdateStateInfo;
import com.oblenix.vehicle.bean.ResultInfo;
import com.oblenix.vehicle.bean.SettingsAndAmbInfor;
import com.oblenix.vehicle.bean.TIssuedAmbDisplayTitleInfo;
import com.oblenix.vehicle.bean.TResponseModifyAmbLevelInfo;
import com.oblenix.vehicle.bean.XinKeInfo;
import com.oblenix.vehicle.utils.DialogCallBackListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.stmt.DeleteBuilder;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.app.ActivityOptions;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.telephony.TelephonyManager;
import com.oblenix.vehicle.bean.NetWorkInfo;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthWcdma;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.oblenix.dialogutils.DialogAllUtils;
import com.oblenix.vehicle.adapter.HospitalAdapter;
import com.oblenix.vehicle.adapter.TipAdapter;
import com.oblenix.vehicle.bean.RequestStopOrPauseTaskOrRecoverInfo;
import com.oblenix.vehicle.bean.TRequestUpLoadGPSInfo;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Properties;
import android.view.Display;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import com.oblenix.vehicle.adapter.HospitalChuBaoAdapter;
import com.oblenix.vehicle.bean.ChubaoInfo;
import com.oblenix.vehicle.bean.CityModel;
import com.oblenix.vehicle.bean.GZResultInfo;
import com.oblenix.vehicle.bean.HandleWebToldInfo;
import com.oblenix.vehicle.httpUtils.listener.MessageListener;
import com.oblenix.vehicle.httpUtils.utils.RxHttpUtils;
import android.app.ActivityManager;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.Window;
import com.oblenix.vehicle.adapter.DictionaryAdapter;
import com.oblenix.vehicle.bean.StatenInfor;
import android.text.InputType;
import com.oblenix.vehicle.bean.TRequestDictioncryInfo;
import com.oblenix.vehicle.bean.TelBookInfo;
import com.oblenix.vehicle.utils.VoiceUtils;
import com.j256.ormlite.stmt.Where;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import java.lang.reflect.Type;
import android.text.method.DigitsKeyListener;
import com.oblenix.vehicle.bean.RequestOnOutDutyInfo;
import com.oblenix.vehicle.view.ContentEdittextView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import com.oblenix.vehicle.bean.AmbInfor;
import com.oblenix.vehicle.bean.JiangMenInfo;
import com.oblenix.vehicle.bean.JiangMenResultInfo;
import com.oblenix.vehicle.bean.Order;
import com.amap.api.location.AMapLocationClientOption;
import com.oblenix.vehicle.bean.GPSInfo;
import com.oblenix.vehicle.bean.NotifyInfo;
import java.io.ByteArrayInputStream;
import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

/**
 * 主页
 *
 * The vehicle and task codes are static, so every instance of this screen and the notify screen
 * read the same values.
 *
 * Hosts the on-duty and off-duty dialogs. The public static fields hold the latest vehicle state,
 * and every duty request copies them at the moment it is built.
 *
 * @ClassName: MainActivity
 * @Description: 主界面程序
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Broadcast action that alarmReceiver treats as a timed wake. It reports the position or a
     * heartbeat and, while CommonUtils.IS_SLEEP is set, arms the next wake and goes back to sleep.
     * It is registered in initAllBrocastReciver.
     */
    public static final String ALARM_ACTION_WAKELOCK = "com.ixledor.ax5shell.alarm.wakelock.android";
    /**
     * Broadcast action that alarmReceiver treats as the start of sleep. It only sets
     * CommonUtils.SCREEN_STATE to 0 and writes a log line.
     */
    public static final String ALARM_ACTION_SLEEP_SHUTDOWN = "com.ixledor.ax5shell.alarm.sleep.shutdown.android";
    private static final String TAG = "anke";
    /**
     * Set from the settings reply (getVehicleCityVersion) or from a downloaded properties file in
     * dealWithParameter. It is compared with the CityModel constants to pick the city-specific
     * flows, such as the BEI_JING auto standby, the CHONG_QING arrival checks, the TIAN_JIN red
     * text and the SHANG_HAI duty dialog.
     */
    public static int cityModel;            //城市模式
    /**
     * Latest position in GCJ-02. A value of 0.0 is treated as no fix.
     *
     * Position is kept in GCJ-02; it is converted to WGS-84 only when sent.
     *
     * This is static so other classes can read the latest position. It stays 0 until a fix
     * arrives.
     */
    //实时位置 (dbLat, dbLng); 速度 (dbSpeed)
    public static double dbLat, dbLng, dbSpeed;
    /**
     * 当前车辆状态
     *
     * stateCode starts at 8, so the wake path uses the off-duty interval until a state arrives.
     *
     * Starts at 8. Only states 6, 7 and 8 allow a level change or the cityModel 2 on-duty request,
     * and states 0 to 5 count as being on a task.
     *
     * Static, so these values are shared by every instance and outlive the activity; stateCode
     * starts at 8, which the Xiaoshan path treats as not in a task.
     *
     * Static fields shared with other classes. stateCode starts at 8 until the server sends a
     * state.
     */
    //方向 (dbDirect); 高度 (dbAltitude); 车辆状态, 当前状态标识, 车辆状态编码 (stateCode)
    public static int dbDirect, dbAltitude, stateCode = 8;
    /**
     * Points to this screen's handler once initProcess has run, so other classes can post the
     * message codes that handler understands. It is null before that and is never cleared.
     */
    public static Handler myHandler;
    //任务序号; 执行任务分配单序号; 出车顺序
    public static int taskOrder;
    ///记录当前接收命令单标识字段
    public static String taskCode;
    /**
     * This default is what goes out as the vehicle code until it is reassigned.
     *
     * Sent with every report until a real code is set.
     */
    //车辆编码; 救护车标识
    public static String ambCode = "00000";
    /**
     * City name from the latest successful location result. The network hospital search uses it as
     * its city limit. It stays null until the first result and keeps its old value when a result
     * fails.
     */
    public static String city;
    Button btnMap, btnSettings, btnStop, btnTitleNext;
    Button btnNotify, btnNotifyXs, btnMPDS, btnNavi, btnHistory, btnDictory, btnNextState;

    TextView tvCallOut, tvCallOutHidden, tvNextState, tvNextStateBS, tvLink, tvLinkHidden, tvAmbCenterName;
    RelativeLayout rlSetting, rlQJY, rlDriver, rlDoctor, rlNurse, rlNtter, rlTitleNext;
    /**
     * Bound by ButterKnife in onCreate. dealWithOnlineState shows exactly one of rlOnLine and
     * rlOffLine, and a click on the offline view reaches allBtn, which forces a reconnect.
     */
    @BindView(R.id.rl_online_indicator)
    RelativeLayout rlOnLine;
    @BindView(R.id.rl_off_line_indicator)
    RelativeLayout rlOffLine;
    TextView tvAmbQJY, tvAmbDriver, tvAmbDoctor, tvAmbNurse, tvAmbNtter, tvVersion, tvAmbBiaoshi;
    /**
     * Shows operator, signal strength and network status, refreshed every two seconds by
     * initSingle. It is visible only while CommonUtils.SHOW_SINGLE is set.
     */
    @BindView(R.id.tv_main_single)
    TextView tvSingle;
    LinearLayout llMain, llMainTitle, llNextState, llNoOrder, llRoot;
    ScrollView llOrder;
    ImageView imgNextBiaoshi;
    /**
     * Whistle icon. Event type 1 in reciverXinkeInfo switches its image, and initProcess and
     * handler message 89 show it only while CommonUtils.IS_SHOW_whistle is set.
     */
    @BindView(R.id.img_whistle)
    ImageView imgWhistle;
    /**
     * Order text view. dealWithSyncState and showTaskWidget fill it, with a red span for TIAN_JIN,
     * and clearCommandText empties it in states 6 and 7.
     */
    TextView comannd;
    /**
     * Target of the last AMap request in GCJ-02, set by dealWithGaoDeBySdk from the WGS-84
     * destination. endX is the longitude and endY the latitude.
     */
    double endX, endY;
    /**
     * Start of the last AMap request, copied from the GCJ-02 position when the request is built.
     * startX is the longitude and startY the latitude.
     */
    double startX, startY;
    /**
     * Last point written to the LatlngInfo track table. The location listener compares each new
     * position with it and skips the row when both coordinates are unchanged, so a parked vehicle
     * adds no repeated points to the distance sums.
     */
    double tempX, tempY;
    ///是否护送
    boolean convoy;
    /**
     * 当前医院列表
     *
     * hospitalBeanList: The full list that searches filter. The text watcher ignores input while
     * it is null or empty.
     *
     * tempHospitalBeanList: The filtered result of a search. It is only ever assigned a new list in
     * the text watcher, and item clicks read it by position.
     */
    List<ResGzHospitalInfo.HospitalBean> hospitalBeanList, tempHospitalBeanList;
    /**
     * Timer from initDelayDissDialog that closes delayDialog after ten seconds. Every notice
     * handler cancels it before replacing delayDialog, so an old timer cannot close a newer notice
     * early.
     */
    Disposable dialogDisposable;
    /**
     * Holds the signal refresh, the delayed escort prompt and the dictionary import. onDestroy
     * clears it, so none of them fire on a destroyed screen.
     */
    private CompositeDisposable compositeDisposable;
    /**
     * Periodic keyguard cancel started by initCanPB and disposed in onDestroy.
     */
    private Disposable canPBDisposable;
    //本地医院集合
    private List<HospitalInfo> dictionaries;
    /**
     * The escort prompt built by startAkeyToEscort. A new prompt dismisses the old one first, so
     * at most one is on screen.
     */
    private AlertDialog naviDialog;
    //导航类型
    private int isLabel = 0;
    /**
     * databaseFilename is the full path that isExits checks and copyDataBase writes; db_name is
     * both the asset name and the file name.
     */
    private String databaseFilename, db_name;
    /**
     * ButterKnife binding made in onCreate and released in onDestroy.
     */
    private Unbinder bind;
    /**
     * Call-state receiver registered in initAllBrocastReciver. onDestroy unregisters it once and
     * then sets it to null, so a second pass skips it.
     */
    private AudioReciver audioReciver;
    /**
     * Airplane-mode receiver built in airPlaneModel and unregistered in onDestroy together with
     * myReceiver.
     */
    private BroadcastReceiver airPlaneReceiver;
    /**
     * Table of saved notices, looked up in initProcess and used by every handler that stores a
     * notice. If the lookup throws, the field stays null.
     */
    private Dao<Notify, Integer> notifyDao;
    /**
     * App files directory; initDB derives the databases directory from it with getPath.
     */
    private String pathfile;
    /**
     * Point-of-interest name from the latest successful location result.
     */
    private String poiName;
    /**
     * Ten-second timer from initDealSleepOperation. Ignition events, handler messages 5 and 15 and
     * state changes while the ignition is off cancel it before sleepModel runs.
     */
    private Disposable sleepDispose;
    private List<String> stringList;
    /**
     * Vehicle phone number from the settings reply. dealWithGaoDeBySdk sends it as the mobile
     * field after dealWithNull.
     */
    private String telNo;
    //异步获取的目的地地址集合; 地点查询结果列表
    private List<Tip> tiplist;
    /**
     * Station coordinates in WGS-84, taken from the TStation table by requestLngByStationCode. The
     * BEI_JING standby check turns them into GCJ-02 before measuring and treats 0 as unknown.
     */
    private double stationX;
    private double stationY;
    /**
     * 是否允许发送GPS
     */
    private boolean isAllowSendGps = false;

    /**
     * Created while the fields are set up on the main thread, so every message runs on the main
     * looper. Codes come from this class (10 and 11 from the AMap request thread, 17 from the GPS
     * timer thread, 88 on ignition off) and from other classes through myHandler.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Message 1: when Navi_DOWN_URL is "0" the call overlay closes after four seconds.
                // Recording end is reported to iShellService, and with the ignition off and the
                // screen on a screen-off is scheduled ten seconds later.
                case 1:
                    if ("0".equals(CommonUtils.Navi_DOWN_URL)) {
                        initDelayCloseWindow();
                    }
                    initAudio();
                    if (!CommonUtils.IS_ON_FIRE && CommonUtils.IS_ON_SCREEN) {
                        initDelayOffScreen();
                    }
                    break;
                // Message 12 advances to the next state as the next-state button would, but
                // without the quick-press check in initNextState.
                case 12:
                    sendNextState(0);
                    break;
                // Message 8 clears the crew names but leaves the visibility of their rows as it
                // is.
                case 8:
                    tvAmbDoctor.setText("");
                    tvAmbDriver.setText("");
                    tvAmbNurse.setText("");
                    tvAmbNtter.setText("");
                    tvAmbQJY.setText("");
                    break;
                // Message 88 comes from reciverXinkeInfo on ignition off. It starts the shutdown
                // and sleep sequence with ACC_OF_NO as the delay; its default 0 sleeps at once.
                case 88:
                    delayShutDown(CommonUtils.ACC_OF_NO);
                    break;
                // Message 666 re-reads CommonUtils.SHOW_SINGLE after a settings change.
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
                    restartNavigationApp(msg.obj.toString());
                    break;
                // Message 9 stops the automatic day and night timer, then initUI applies the saved
                // theme. With DAYMODEL 2 this starts a fresh timer, so only one runs at a time.
                case 9:
                    Log.e("取消计时器", "取消计时器");
                    cancel(autoDisposable);
                    //自动结束执行状态返回
                    initUI(CommonUtils.DAYMODEL);

                    break;
                // Message 15 logs the radio state. With the ignition off it stops the pending
                // sleep and screen-off timers and the iShellService wakelock. While ALLOW_CONNECT
                // is set it also switches airplane mode on, and initLayCheckPlane switches it off
                // again five seconds later, so the radio goes off and back on.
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
                    if (CommonUtils.ALLOW_CONNECT) {
                        //打开/关闭飞行模式
                        ToastUtils.showLongToast("将打开/关闭飞行模式监测网络");
                        dealWithAirPlane();

                    }
                    break;
                // Message 4 closes the call overlay after four seconds when Navi_DOWN_URL is "0".
                // With the ignition off it starts the ten-second countdown to sleepModel.
                case 4:
                    if ("0".equals(CommonUtils.Navi_DOWN_URL)) {
                        initDelayCloseWindow();
                    }

                    if (!CommonUtils.IS_ON_FIRE) {
                        initDealSleepOperation();
                    }

                    break;
                // Message 5 adds the call overlay only while a call is recorded and only when no
                // overlay window exists, so repeated messages do not stack views. With the
                // ignition off it also stops the sleep timers and the wakelock.
                case 5:
                    if ("0".equals(CommonUtils.Navi_DOWN_URL) && CommonUtils.windowManager == null) {
                        if (AudioReciver.isRecording) {
                            initWindowPower();

                        }
                    }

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
                    // and ALLOW_CONNECT are set.
                    if ((stateCode == 6 || stateCode == 7 || stateCode == 9) && CommonUtils.IS_ON_FIRE && CommonUtils.ALLOW_CONNECT) {
                        LogToFileUtils.e("重启设备中");
                        AppUtils.rebootDevice(MainActivity.this);
                    }

                    break;
                // Message 17 is posted by the GPS timer thread when auto state change is on, so
                // dealWithAutoChangeState runs here on the main thread where it may redraw the
                // screen.
                case 17:
                    dealWithAutoChangeState();
                    break;
                // Message 18 shows the reboot warning, only in states 6, 7 or 9 and only while
                // ALLOW_CONNECT is set.
                case 18:
                    if ((stateCode == 6 || stateCode == 7 || stateCode == 9) && CommonUtils.ALLOW_CONNECT) {
                        initRestartDialog();
                    }

                    break;
                // Message 10 carries the exception text from the AMap request thread; it closes
                // the progress dialog that dealWithGaoDeBySdk opened.
                case 10:
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    ToastUtils.showLongToast(msg.obj.toString());
                    break;
                // Message 11 carries the raw AMap reply. Code "1" starts navigation with the
                // returned task id unless escort_status is 2, 3 or 4; each of those three stops
                // with its own toast. Codes 0, 2, 3, 4 and 7 map to a message, and any other code
                // shows an empty one.
                case 11:

                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    String json = msg.obj.toString();

                    // Reset first, so a reply that fails to parse leaves the field null and
                    // reaches the last toast instead of reusing an older result.
                    gaoDeResultInfo = null;
                    String msgs = "";

                    try {
                        gaoDeResultInfo = GsonUtils.fromJson(json, GaoDeResultInfo.class);
                    } catch (Exception e) {
                        gaoDeResultInfo = null;
                    }
                    if (gaoDeResultInfo != null) {

                        if ("1".equals(gaoDeResultInfo.getCode())) {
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
    private void initDelayCloseWindow() {
        // A running timer is disposed first, so calling this again restarts the four-second wait
        // instead of adding a second timer.
        if (closeWindowDisposable != null && !closeWindowDisposable.isDisposed()) {
            //结束定时器
            closeWindowDisposable.dispose();
        }

        // No scheduler is given, so onNext runs on the RxJava computation scheduler that timer
        // uses by default.
        Observable.timer(4L, TimeUnit.SECONDS).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                closeWindowDisposable = d;
            }

            @Override
            public void onNext(Long aLong) {
                // The overlay stays while a call is recorded; it is closed only when
                // AudioReciver.isRecording is false at the end of the wait.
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


    /**
     * Last parsed AMap reply; handler message 11 replaces it on every reply.
     */
    GaoDeResultInfo gaoDeResultInfo = null;

    /**
     * Maps each row index of the TZAmbulanceState rows to that row's state code; initAmbState
     * fills it. Insertion order equals row order, so the key after a state's key belongs to the
     * next state. stateCode2NextStateCode and stateCode2Index both rely on this.
     */
    private Map<Integer, Integer> ambMapID = new LinkedHashMap<>();
    private List<String> stateNameList = new ArrayList<>();
    /**
     * The last destination, compared on each sync to tell a repeat of the same order from a new
     * destination.
     */
    //目的地经纬度，目的地名称
    private double xlng = 0.0;
    /**
     * ylat is the destination latitude in WGS-84, and xlng above it the longitude. Both stay 0
     * until an order or a hospital pick sets them, and 0 stops startNavigationApp and
     * dealWithGaoDeBySdk with a toast.
     */
    private double ylat = 0.0;
    /**
     * 目的地
     */
    //目的地名称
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

        // Runs on the main thread for each registered action. Only CONNECTIVITY_ACTION changes
        // netResult; the two Wi-Fi actions also arrive here and leave it as it was.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                //获取联网状态的NetworkInfo对象
                ConnectivityManager manager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);

                // A null active network means nothing is connected; that branch writes the same
                // no-network text as a disconnected network.
                NetworkInfo info = manager.getActiveNetworkInfo();
                if (info != null) {
                    if (info.isConnected()) {
                        // A connected network of another type, such as Ethernet, leaves netResult
                        // unchanged.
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

    /**
     * Index picked in the navigation or escort chooser. 0 starts plain navigation with type 2 and
     * 1 takes the escort path; -1 until a pick.
     */
    private int indexNavi = -1;
    /**
     * Set true on a hospital item click. The text watchers of the hospital dialogs then ignore
     * their next change once and reset it to false.
     */
    boolean isSelected = false;
    /**
     * True when the current order asks for escort, either by its convoy flag or by its content.
     * dealWithSyncState sets it and sendNextState reads it on reaching state 2 in NAVI_MODEL 3.
     */
    private boolean isConvy;    //是否点过护送患者
    /**
     * Reason list dialog from dealWithStopModel, dismissed before its next-state or stop request
     * is sent.
     */
    AlertDialog stopDialog = null;


    /**
     * Person code of the last driver in the sync reply's crew list. dealWithChuBao sends it as the
     * first reporter; it is null until a sync lists a driver.
     */
    private String driverCode;
    /**
     * 救护车唤醒，休眠广播
     */
    private BroadcastReceiver alarmReceiver = new BroadcastReceiver() {

        // Runs on the main thread; the two actions are tested one after the other, so each intent
        // takes at most one branch.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ALARM_ACTION_WAKELOCK.equals(intent.getAction())) {
                // A wake is skipped while the ignition is on or while SCREEN_STATE is 2, which
                // myReceiver sets when the screen turns on.
                if (CommonUtils.IS_ON_FIRE || CommonUtils.SCREEN_STATE == 2) {
                    //在火警模式下  或者 是亮屏状态下 不处理唤醒

                } else {
                    // 唤醒
                    CommonUtils.SCREEN_STATE = 1;
                    LogToFileUtils.e("唤醒");
                    // Zero coordinates mean no position yet, so a heartbeat is sent instead of a
                    // GPS record.
                    if (dbLat != 0 && dbLng != 0) {
                        sendGpsByOne();
                    } else {
                        CommonUtils.sendMsg("RequestHeartbeat", "");
                    }

                    // Only after airPlaneModel has set IS_SLEEP does a wake arm the next wake and
                    // sleep again. The interval is in seconds and is passed in milliseconds:
                    // StandbyInterval 30 in state 7 gives 30000.
                    if (CommonUtils.IS_SLEEP) {
                        if (XinKeService.iShellService != null) {
                            try {
                                if (stateCode == 8) {
                                    XinKeService.iShellService.setAnkeWakelock(1000 * CommonUtils.OffDutyInterval);
                                } else if (stateCode == 6 || stateCode == 7 || stateCode == 9) {
                                    XinKeService.iShellService.setAnkeWakelock(1000 * CommonUtils.StandbyInterval);
                                } else {
                                    XinKeService.iShellService.setAnkeWakelock(1000 * CommonUtils.TaskInterval);
                                }

                                XinKeService.iShellService.continueSleepFromWakelock();
                            } catch (RemoteException e) {
                                e.printStackTrace();
                                LogToFileUtils.e("新科程序异常" + e.getMessage());
                            }
                        }
                    }

                }

            }

            // SCREEN_STATE 0 marks sleep; the same field holds 1 after a wake, 2 with the screen
            // on and 3 with it off.
            if (ALARM_ACTION_SLEEP_SHUTDOWN.equals(intent.getAction())) {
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

    /**
     * Keeps CommonUtils.SCREEN_STATE at 2 while the screen is on and at 3 after it turns off;
     * alarmReceiver reads it to decide whether to handle a wake.
     */
    private BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                CommonUtils.SCREEN_STATE = 2;
                LogToFileUtils.e("亮屏");
            }

            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                CommonUtils.SCREEN_STATE = 3;
                LogToFileUtils.e("熄屏");
            }

        }
    };

    /**
     * Shared by initDelaySleep and initDelayOffScreen. Each start overwrites the reference, so
     * cancel reaches only the timer started last.
     */
    private Disposable onoffScreenDispose = null;

    /**
     * Shared dialog reference. Progress dialogs for MPDS, the AMap request and the first report,
     * and both duty dialogs, are stored here, and each close button or reply dismisses whatever it
     * holds at that moment.
     */
    private AlertDialog dialog = null;

    /**
     * Level selector of the current duty dialog. It is set when a duty dialog is built, and
     * dealWithAmbLevel writes the new level into it after a change.
     */
    private ContentSelectView csvDialogAmbLevel = null;
    /**
     * Code of the level picked during on-duty; dealWithAmbDJ resets it to empty at the start of
     * each call.
     */
    private String codes = "";
    /**
     * dealWithAmbDJ sets this to 1 for type 1 but never lowers a 2. A value of 2 makes
     * dealWithAllPerson prefill the level from CommonUtils.AMB_LEVEL.
     */
    // 表示是否选择了车辆等级
    //0表示没有选择急救等级    1表示选择了急救等级   2表示已经上传选择了急救等级
    private int isSelectedAmblevel = 0;
    /**
     * 车辆上一次发来的同步状态信息
     */
    private SyncStateInfo syncStateInfos = null;

    //网络连接告警
    AlertDialog initauthorizedDialog = null;

    /**
     * Created in initGaoDeLocation, and destroyed and cleared in onDestroy.
     */
    private AMapLocationClient mLocationClient;
    /**
     * Called about once a second with the interval set in initGaoDeLocation. Each success updates
     * the static position fields; a failure or a null location sets latitude and longitude to 0,
     * so every reader treats them as no position.
     */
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
                                // Both coordinates are compared, so a row is added only when the
                                // vehicle has moved; the first result always differs from the
                                // starting 0.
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
                    // Below, speed comes in metres per second and is multiplied by 3.6 to give
                    // km/h, so 10 m/s becomes 36. Bearing and altitude are cut to whole numbers.
                    poiName = amapLocation.getPoiName();
                    //速度
                    dbSpeed = amapLocation.getSpeed() * 3.6;
                    //方向
                    dbDirect = (int) amapLocation.getBearing();
                    //海拔
                    dbAltitude = (int) amapLocation.getAltitude();

                    // Updated only on success; a failed result keeps the last city.
                    city = amapLocation.getCity();


                } else {
                    //ErrCode是错误码，errInfo是错误信息
                    LogToFileUtils.e("高德定位失败:" + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());

                    // Only the coordinates are reset; speed, bearing and altitude keep their last
                    // values.
                    dbLat = 0.0;
                    dbLng = 0.0;
                }
            } else {
                dbLat = 0.0;
                dbLng = 0.0;
            }
        }
    };
    //车牌号
    private String ambNo;
    /**
     * Progress dialog shown while duty data is fetched; responseOnOutDuty and dealWithOnoutDuty
     * dismiss it.
     */
    private AlertDialog loadingDialog;
    /**
     * Arrival or departure watcher from initSearchDestination; it is disposed when a new watcher
     * starts and in states 6 and 7.
     */
    private Disposable destinationDisposable;
    /**
     * Time at which state 1 was entered. With arriveScene it bounds the track summed on reaching
     * state 3, and clearTime empties it.
     */
    private String reciverCommand;
    /**
     * BEI_JING five-second distance watcher; it is cancelled when the station is reached or the
     * state leaves 4 and 5.
     */
    private Disposable beijingLeyDisposable;
    /**
     * Both stop paths set it; dealWithStopOrPauseTaskOrRecover then skips the SettingsActivity
     * forward once and clears it.
     */
    private boolean isStopTask;   //是否点击了终止按钮; 任务是否已经被终止过
    /**
     * BEI_JING standby countdown from autoChangeBeijingState.
     */
    private Disposable beijingLeyTimeDisposable;
    /**
     * Lets dealWithBeijingAuto start only one watcher; changeState resets it when the state leaves
     * 4 and 5.
     */
    boolean isStartBeijing = false;
    /**
     * 定时向服务器发送定位或心跳
     */
    Disposable gpsDispose = null;

    /**
     * Databases directory ending in a slash, built by getPath.
     */
    private String path;
    /**
     * State names in table order without the last two rows. The progress bar and the next-state
     * labels read it, mostly as ambArray[index + 1].
     */
    private String[] ambArray;
    /**
     * Time at which state 5 was entered; it ends the scene-to-hospital track.
     */
    private String arriveHospital;
    /**
     * Time at which state 3 was entered; it ends the first track and starts the second.
     */
    private String arriveScene;
    String pauseUse;

    /**
     * Shows a black panel with call text as a system overlay. The view and the window manager are
     * kept in CommonUtils, so CommonUtils.closeWindow can remove them and handler message 5 can
     * tell that one already exists.
     */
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
        // From API level O apps must use TYPE_APPLICATION_OVERLAY for such windows; earlier levels
        // take TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        params.x = -1130;
        params.y = -720;
        params.format = PixelFormat.RGBA_8888;
        // The overlay never takes focus and passes touches outside itself to the windows below.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        CommonUtils.windowManager = (WindowManager) getApplicationContext().getSystemService(WINDOW_SERVICE);
        CommonUtils.windowManager.addView(CommonUtils.textView, params);
    }

    /**
     * Shows the reboot notice; handler message 18 calls it before message 16 reboots.
     */
    private void initRestartDialog() {
        CommonUtils.initNoteDialog(MainActivity.this, "设备长时间断线5秒后即将重启设备", "重启设备提示", false, null);
    }

    //处理自动推送
    private void dealWithAutoChangeState() {
        // Runs for message 17. In state 1 the state advances once speed reaches AUTO_SPEED km/h,
        // by default 15, so a reading of 16 km/h advances. Each call advances at most once and
        // then returns.
        if (stateCode == 1) {
            if (dbSpeed >= CommonUtils.AUTO_SPEED) {
                sendNextState(0);
                return;
            }
        } else if (stateCode == 2) {
            // In state 2 the GCJ-02 position is measured against the WGS-84 destination turned
            // into GCJ-02. Within AUTO_KM metres, by default 200, the state advances: 150 m
            // advances, 250 m does not. A zero on either side skips the check.
            if (dbLat != 0 && dbLng != 0 && xlng != 0 && ylat != 0) {
                double[] toGaoDe = GPSUtil.gps84_To_Gcj02(ylat, xlng);
                float distance = AMapUtils.calculateLineDistance(new LatLng(dbLat, dbLng), new LatLng(toGaoDe[0], toGaoDe[1]));
                if (distance <= CommonUtils.AUTO_KM) {
                    sendNextState(0);
                    return;
                }
            }
        }
    }

    /**
     * Receives the flag from reciverOnOffLine and shows exactly one of the two indicators.
     */
    private void dealWithOnlineState(boolean isOnLine) {
        if (isOnLine) {
            rlOnLine.setVisibility(View.VISIBLE);
            rlOffLine.setVisibility(View.GONE);
        } else {
            rlOnLine.setVisibility(View.GONE);
            rlOffLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handler message 13 restarts the navigation app with the JSON it carries. The launch intent
     * only checks that the package is installed; the explicit component then opens its route
     * screen with the JSON as navi_info.
     */
    private void restartNavigationApp(String json) {
        PackageManager packageManager = getPackageManager();
        Intent launchIntentForPackage = packageManager.getLaunchIntentForPackage("com.oblenix.anchornavigation");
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

    /**
     * Builds the route request for SingleRouteCalculateActivity. The start is the current GCJ-02
     * position and the end the WGS-84 destination turned into GCJ-02, so both ends use one datum.
     * naviType picks the mode, and gaodeId is the AMap task id, 0 when there is none.
     */
    private void startNavigationApp(int naviType, int gaodeId) {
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
        double[] toGaoDe = GPSUtil.gps84_To_Gcj02(ylat, xlng);
        naviMsg.setLatitudeEnd(toGaoDe[0]);
        naviMsg.setLongitudeEnd(toGaoDe[1]);
        naviMsg.setAmbCode(ambCode);
        naviMsg.setNavigationType(naviType);
        naviMsg.setStateCode(stateCode);
        // The next step's label is the name after the current state in ambArray.
        naviMsg.setNextState(ambArray[stateCode2Index(stateCode) + 1]);
        naviMsg.setTaskCode(taskCode);
        naviMsg.setAmbNo(ambNo);
        naviMsg.setGaodeTaskID(gaodeId);
        naviMsg.setAddress(this.localAddress);
        // States 1 to 3 send task type 1 and states 4 and 5 send type 2; in any other state no
        // type is set. State 4 therefore gives 2.
        if (stateCode >= 1 && stateCode <= 3) {
            naviMsg.setTaskType(1);
        } else if (stateCode >= 4 && stateCode <= 5) {
            naviMsg.setTaskType(2);
        }
        Intent naviIntent = new Intent(this, SingleRouteCalculateActivity.class);
        naviIntent.putExtra("navi_info", GsonUtils.toJson(naviMsg));
        startActivity(naviIntent);
    }

    /**
     * Waits ten seconds after the ignition goes off. The disposable goes into sleepDispose, so
     * ignition-on and handler messages 5 and 15 can cancel it before sleepModel runs.
     */
    private void initDealSleepOperation() {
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
                Log.e(TAG, "新科程序异常：" + throwable.getMessage());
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
        // The reconnect, airplane and reboot paths check ALLOW_CONNECT; it is set at every start
        // and cleared only by initauthorizedDialog.
        CommonUtils.ALLOW_CONNECT = true;
        // Registered before any server message can arrive; onDestroy and finishProcess unregister
        // it.
        EventBus.getDefault().register(this);
        //获取主题状态
        CommonUtils.DAYMODEL = (int) SPUtils.get(this, "lightmodel", 2);
        initUI(CommonUtils.DAYMODEL);
        initCanPB();
        CommonUtils.addSound();
        // Five threads for the track writes made by the location listener.
        executorService = Executors.newFixedThreadPool(5);
        compositeDisposable = new CompositeDisposable();
        // The consumer receives one Boolean, true only when all five permissions are granted.
        // Without it initProcess never runs, so no receivers, database setup, location or TCP
        // service start.
        RxPermissions rxPermissions = new RxPermissions(this);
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

    /**
     * Started in onCreate before the permissions; each tick calls cancelScreenSaver, which only
     * acts while iShellService is bound.
     */
    private void initCanPB() {
        // First fires after 2 minutes, then every 3. Results are delivered on the main thread
        // because the callback acts on the screen. It runs until onDestroy.
        canPBDisposable = Observable.interval(2, 3, TimeUnit.MINUTES).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                cancelScreenSaver();
            }
        });
    }

    /**
     * Toggles the system navigation bar: a shown bar is hidden and a hidden one shown, and
     * IS_SHOW_NAVIGATION follows the result.
     */
    private void showOrHiddenNavi() {
        if (CommonUtils.IS_SHOW_NAVIGATION) hideNavigationBar();
        else showNavigationBar();
    }

    /**
     * Switches airplane mode on and schedules the check that switches it off; airPlaneReceiver
     * also switches it off one second after it turns on.
     */
    private void dealWithAirPlane() {
        AppUtils.openAirplaneModeOn(MainActivity.this, true);
        initLayCheckPlane();
    }

    /**
     * Five seconds later airplane mode is switched off, but only if it is still on.
     */
    private void initLayCheckPlane() {
        Observable.timer(5, TimeUnit.SECONDS).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                if (AppUtils.IsAirModeOn(MainActivity.this)) {
                    AppUtils.openAirplaneModeOn(MainActivity.this, false);
                }
            }
        });
    }

    private void showNavigationBar() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        CommonUtils.IS_SHOW_NAVIGATION = true;
    }

    //隐藏虚拟按键栏
    private void hideNavigationBar() {
        // HIDE_NAVIGATION with IMMERSIVE_STICKY keeps the bar hidden; a swipe shows it briefly and
        // it hides again by itself.
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(uiOptions);
        CommonUtils.IS_SHOW_NAVIGATION = false;
    }

    //初始化UI
    private void initUI(int model) {
        // Mode 0 loads the default skin, 1 the night skin and 2 starts the five-second automatic
        // check; any other value changes nothing.
        if (model == 0) {
            SkinCompatManager.getInstance().restoreDefaultTheme();
        } else if (model == 1) {
            SkinCompatManager.getInstance().loadSkin("night.skin");
        } else if (model == 2) {
            startDealwithAutoModel();
        }
    }

    /**
     * Runs only while DAYMODEL is 2. Each call starts a new timer and stores it in autoDisposable,
     * so handler message 9 cancels the old one before calling again.
     */
    private void startDealwithAutoModel() {
        if (CommonUtils.DAYMODEL == 2) {
            Observable.interval(0, 5, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
                @Override
                public void onSubscribe(Disposable disposable) {
                    autoDisposable = disposable;
                }

                @Override
                public void onNext(Long aLong) {
                    // The skin is reloaded only when the result differs from AUTOMODEL, so a
                    // steady day or night keeps the current skin instead of reloading it every
                    // five seconds.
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
        // Unregistered first, so no server message reaches views that are about to be unbound.
        EventBus.getDefault().unregister(this);
        LogToFileUtils.e("onDestroy");
        Log.e(TAG, "onDestroy");
        // Closes the TCP link held by NettyManager.
        NettyManager.closeTCP();
        bind.unbind();
        if (audioReciver != null) {
            unregisterReceiver(audioReciver);
            audioReciver = null;
        }
        // myReceiver doubles as the sign that the four receivers are registered; it is set to null
        // after the unregister so a second pass skips them.
        if (myReceiver != null) {
            unregisterReceiver(myReceiver);
            // Registered with myReceiver in initAllBrocastReciver.
            unregisterReceiver(netBroadcastReceiver);
            unregisterReceiver(alarmReceiver);
            unregisterReceiver(airPlaneReceiver);
            myReceiver = null;
        }
        // The keyguard timer is a separate disposable. compositeDisposable.clear below disposes
        // the signal refresh, the escort prompt timer and the dictionary import, but leaves the
        // container usable.
        cancel(canPBDisposable);
        compositeDisposable.clear();
        // Stops location updates and releases the client.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroy();
    }

    /**
     * Runs once every permission is granted. Saved settings load first, the bundled database is
     * copied before any DBHelper query, initParameter reads the network row and state names, and
     * only then are location and TCPService started.
     */
    private void initProcess() {
        getAndroidScreenProperty();
        initGaodeInnNet();
        initAllBrocastReciver();
        initSingle();
        LogToFileUtils.e("车载IMEI号：" + CommonUtils.getIMEI());
        // The values below come from SharedPreferences through SPUtils, each with a default used
        // when the key was never saved, such as AUTO_SPEED 15, AUTO_KM 200 and STATE_USE 480.
        CommonUtils.imitate_navi = (Boolean) SPUtils.get(this, "imitate_navi", false);
        CommonUtils.NAVI_MODEL = (int) SPUtils.get(this, "NAVI_MODEL", 2);
        CommonUtils.NAVI_COLOR = (int) SPUtils.get(this, "NAVI_COLOR", CommonUtils.NAVI_COLOR);
        judgeEscortModel();
        CommonUtils.AUTO_SPEED = (int) SPUtils.get(this, "auto_speed", 15);
        CommonUtils.AUTO_KM = (int) SPUtils.get(this, "auto_km", 200);
        CommonUtils.IS_AUTO_CHANGE_STATE = (Boolean) SPUtils.get(this, "auto_start", false);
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
        CommonUtils.NAVI_AGENT_URL = "http://" + (String) SPUtils.get(this, "navi_ip", "203.0.113.10") + ":" + (String) SPUtils.get(this, "navi_port", "8202") + "/";
        tvSingle.setVisibility(CommonUtils.SHOW_SINGLE ? View.VISIBLE : View.GONE);
        if (CommonUtils.IS_SHOW_whistle) {
            imgWhistle.setVisibility(View.VISIBLE);
        } else {
            imgWhistle.setVisibility(View.GONE);
        }
        // Fixed values, kept when no voice was saved in 语音设置 (loaded after initDB below).
        CommonUtils.SOUND_SPEED = "30";
        CommonUtils.SOUND_VOICE = "80";
        CommonUtils.SOUND_NAME = "xiaoyan";
        // XinKeService is started here; the shell calls further down check iShellService for null
        // before using it.
        startService(new Intent(this, XinKeService.class));
        // The bundled database is copied before any DBHelper query; the sound query right after
        // needs the copied file.
        initDB();
        try {
            // "soundID" is the saved row's list position in SoundActivity.
            List<SoundSetting> soundSettings = DBHelper.getInstance(this).getSoundSetting().queryForAll();
            int soundID = (int) SPUtils.get(this, "soundID", -1);
            // An index outside the row list keeps the fixed voice set above: a saved 3 with three
            // rows keeps the defaults.
            if (soundID >= 0 && soundID < soundSettings.size()) {
                CommonUtils.SOUND_SPEED = soundSettings.get(soundID).getSpeed();
                CommonUtils.SOUND_VOICE = soundSettings.get(soundID).getVoice();
                CommonUtils.SOUND_NAME = soundSettings.get(soundID).getName();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        initParameter();
        initGaoDeLocation();
        // From here other classes can reach handler through myHandler.
        myHandler = handler;
        startService(new Intent(this, TCPService.class));
        try {
            notifyDao = DBHelper.getInstance(MainActivity.this).getNotify();
        } catch (SQLException e) {
            LogToFileUtils.e("数据库出错：" + e.getMessage());
            e.printStackTrace();
        }
        // Cancels the shell keyguard and sets the packages allowed past it.
        dealWithKeyGuard(0);
        if (XinKeService.iShellService != null)
            try {
                // ACC state 1 means the ignition is off at start, so the shutdown sequence starts
                // at once with ACC_OF_NO as the delay.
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
     * Applies three connection values only on the first call per install, tracked by the isJMFirst
     * preference: PING_TIME 5, PLANE_MODEL_COUNT 10 and RESTART_ANDROID 600. They are set in
     * memory only; initProcess reads the same three keys from preferences with the in-memory
     * values as defaults.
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
     * Logs the display size in pixels and in dp; dp is pixels divided by density, so 1280 pixels
     * at density 2.0 gives 640.
     */
    public void getAndroidScreenProperty() {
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

        Log.e("h_bl", "屏幕宽度（dp）：" + (int) (screenWidth / density));
        Log.e("h_bl", "屏幕高度（dp）：" + (int) (screenHeight / density));
    }


    private void initSingle() {
        // Refreshes every 2 seconds until onDestroy. With no SIM, only the operator text is shown
        // and signal strength is not read.
        compositeDisposable.add(Observable.interval(2, TimeUnit.SECONDS).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                // Reset on every tick and rebuilt: with no SIM only the operator text, otherwise
                // operator and signal in dBm, where getMobileDbm reports -1 when no cell is known.
                CommonUtils.result = "";
                String operator = NetUtils.getSubscriptionOperatorType(MainActivity.this);
                if (!TextUtils.isEmpty(operator) && "无Sim卡".equals(operator)) {
                    CommonUtils.result = "运营商：" + operator;
                } else
                    CommonUtils.result = "运营商：" + operator + "\r\n信号强度：" + getMobileDbm(MainActivity.this) + "dBm";
                if (tvSingle != null)
                    tvSingle.setText(CommonUtils.result + "\r\n网络状态：" + netResult);
                // While offline the radio state is also written to the log file on every tick,
                // that is every two seconds.
                if (!CommonUtils.ON_LINE) {
                    LogToFileUtils.e("运营商：" + NetUtils.getSubscriptionOperatorType(MainActivity.this));
                    LogToFileUtils.e("信号强度：" + getMobileDbm(MainActivity.this));
                }
            }
        }));
    }
    /**
     * The single auto-closing notice. Replies to level, station, duty, stop and pause requests and
     * server notices all replace it, and initDelayDissDialog closes it after ten seconds.
     */
    private AlertDialog delayDialog;

    /**
     * 接收新科发送的数据
     */
    @Subscribe (threadMode = ThreadMode.MAIN)
    public void reciverXinkeInfo(XinKeInfo info){
        if (info!=null){
            switch (info.getType()){
                case 1:
                    if (info.getValue()==1){
                        imgWhistle.setBackgroundResource(R.mipmap.whistle);
                    }else {
                        imgWhistle.setBackgroundResource(R.mipmap.whistlecannot);
                    }
                    break;
                case 2:
                    ToastUtils.showShortToast(info.getValue()==1?"线2连接":"线2断开");
                    break;
                case 3:
                    ToastUtils.showShortToast(info.getValue()==1?"线3连接":"线3断开");
                    break;
                    case 4:
                        ToastUtils.showShortToast(info.getValue()==1?"线4连接":"线4断开");
                        break;
                // Type 5 reports an ignition change; the branch reads CommonUtils.IS_ON_FIRE, not
                // the event value. Both timers stop first and GPSModel is set to -1, so the upload
                // timer is rebuilt when the ignition comes on.
                case 5:
                    LogToFileUtils.e(CommonUtils.IS_ON_FIRE?"点火":"熄火");
                    cancel(onoffScreenDispose);
                    cancel(sleepDispose);
                    CommonUtils.GPSModel=-1;
                    // Ignition off goes through handler message 88 to delayShutDown.
                    if (!CommonUtils.IS_ON_FIRE) {
                        handler.sendEmptyMessage(88);
                    } else{
                        // Ignition on switches airplane mode off, cancels any pending shutdown and
                        // wakelock on iShellService and wakes the device.
                        if (AppUtils.IsAirModeOn(this)){
                            AppUtils.openAirplaneModeOn(this,false);
                        }
                        try {
                            XinKeService.iShellService.cancelSleepShutDownAndroid();
                            XinKeService.iShellService.cancelAnkeWakelock();
                            LogToFileUtils.e("取消关机");
                            XinKeService.iShellService.wakeUp();
                        } catch (RemoteException e) {
                            LogToFileUtils.e("新科aidl异常："+e.getMessage());
                            e.printStackTrace();
                        }
                        // GPSModel was set to -1 above, so this restarts the upload timer for the
                        // current state unless requestGPSModelByStateCode also returns -1.
                        if (CommonUtils.GPSModel!=CommonUtils.requestGPSModelByStateCode(stateCode)){
                            CommonUtils.GPSModel=CommonUtils.requestGPSModelByStateCode(stateCode);
                            requestGPSModel(CommonUtils.GPSModel);
                        }
                    }
                    break;
                case 6:
                    // Type 6 shows the password carried in getValueString.
                    LogToFileUtils.e("新科设置密码");
                    ToastUtils.showShortToast("新科设置密码："+info.getValueString());
                    break;
            }
        }
    }

    /**
     * EventBus delivers every posted Boolean here; the posted value is ignored and
     * CommonUtils.ON_LINE is read instead, so the indicator follows the shared flag.
     */
    @Subscribe (threadMode = ThreadMode.MAIN)
    public void reciverOnOffLine(Boolean isOnLine){
        dealWithOnlineState(CommonUtils.ON_LINE);
    }
    /**
     * EventBus matches on the raw class, so every MessageInfo post reaches this method,
     * reciverTCP, reciverMPDS and showMPDS alike; each acts only on its own type codes.
     */
    @Subscribe (threadMode = ThreadMode.MAIN)
    public void reciverNotifyInfo(MessageInfo<String> info){
        if (info==null){
            return;
        }
        switch (info.getType()){
            // Type 1010 answers a notify submission. For HANG_ZHOU in state 3 a success also
            // advances the state, which ends the step that initHangZhouGaoZhi opened.
            case 1010:
                ResultInfo resultInfo=new Gson().fromJson(info.getT(),ResultInfo.class);
                if (resultInfo.getCode()==0){
                    ToastUtils.showShortToast("提交成功");
                    if (cityModel==CityModel.HANG_ZHOU&&stateCode==3){
                      sendNextState(0);
                    }
                }else {
                    ToastUtils.showShortToast("提交失败--->"+resultInfo.getMessage());
                }
                break;
        }
    }



    /**
     * Server messages from the TCP link, dispatched by type; most carry JSON that is parsed into
     * the matching bean before the handler runs.
     */
    @Subscribe (threadMode = ThreadMode.MAIN)
    public void reciverTCP(MessageInfo<String> info){
        if (info==null){
            return;
        }
        switch (info.getType()){
            // Type 1000 refuses the terminal; the link is closed and reconnects stop.
            case 1000:

                initauthorizedDialog(info.getT());
                break;
            case 1001:
                // Type 1001 announces an app update; 1002 carries settings and vehicle data and
                // ends in a sync request.
                updateApp();
                break;
            case 1002:
                dealWithSettingsAndAmbInfor(GsonUtils.fromJson(info.getT(),SettingsAndAmbInfor.class));
                break;
            case 1003:
                // Type 1003 is the sync reply with order and crew; 1004 answers
                // RequestUpdateState; 1005 answers an on or off duty request.
                dealWithSyncState(GsonUtils.fromJson(info.getT(),SyncStateInfo.class));
                break;
            case 1004:
                dealWithUpdateState(GsonUtils.fromJson(info.getT(),ResponseUpdateStateInfo.class));
                break;
            case 1005:
                dealWithOnoutDuty(GsonUtils.fromJson(info.getT(),ResponseOnOutDutyInfo.class));
                break;
            case 1008:
                // Type 1008 is a plain text notice; 1009 carries the display name and centre name.
                dealWithOtherNotice(GsonUtils.fromJson(info.getT(),OtherNotice.class));
                break;
            case 1009:
                dealWithReciverAMB(GsonUtils.fromJson(info.getT(),TIssuedAmbDisplayTitleInfo.class));
                break;
            case 1011://暂停或停止状态后设置恢复
                dealWithStopOrPauseTaskOrRecover(GsonUtils.fromJson(info.getT(),ResponseOnOutDutyInfo.class));
                break;
            case 1012:
                dealWithModifyStation(GsonUtils.fromJson(info.getT(),ResponseModifyStationInfo.class));
                break;
            // Type 1013 reloads the state names after the dictionary tables change.
            case 1013:
                initAmbState();
                break;
            case 1015://返回修改车辆等级
                dealWithAmbLevel(GsonUtils.fromJson(info.getT(),TResponseModifyAmbLevelInfo.class));
                break;
            case 1016://响应出车时需要校验返回
                responseOnOutDuty(info.getT());
                break;
            case 1017:
                // Type 1017 advances the state as the next-state button would; 1018 carries a
                // finished navigation record for upload.
                sendNextState(0);
                break;
            case 1018:
                uploadEscortData(GsonUtils.fromJson(info.getT(),NavigationInfo.class));
                break;
            case 1020://服务端通知
                dealWithCenterNotice(GsonUtils.fromJson(info.getT(),NserverNotice.class));
                break;

            case 1021:
                // Type 1021 asks for a restart of the program.
                initRestartXunfeiDialog();
                break;
        }
    }

    /**
     * Brings this screen to the front and then shows the restart notice. Answer "0" ends the
     * process with System.exit; any other answer leaves it running.
     */
    private void initRestartXunfeiDialog() {
        startActivity(new Intent(this,MainActivity.class));
        CommonUtils.initNoteDialog(this, "该操作需要重启程序", "重启设备提示", false, new DialogNoticeResult() {
            @Override
            public void callBack(String result) {
                if ("0".equals(result)){
                    System.exit(0);
                }
            }
        });
    }

    /**
     * Replaces all TStation rows: the old ones are deleted by Biaozhi, then each station is tagged
     * and inserted in turn. An exception stops the loop and is only printed, so the rows inserted
     * so far stay.
     */
    private void updateStations(List<Dictionary> dictionaries) {
        try {
            Dao<Dictionary, Integer> dao = DBHelper.getInstance(this).getDictionary();
            DeleteBuilder<Dictionary,Integer> deleteBuilder=dao.deleteBuilder();
            deleteBuilder.where().eq("Biaozhi","TStation");
            deleteBuilder.delete();
            for (Dictionary dictionary : dictionaries) {
                dictionary.setBiaozhi("TStation");
                dao.create(dictionary);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses a station list. A non-empty list is stored and shown as a picker whose choice sends
     * RequestModifyStation with that station's code; empty text and an empty list each give their
     * own toast.
     */
    private void dealWithStation(String json) {
        if (!TextUtils.isEmpty(json)){
            List<Dictionary>dictionarys= GsonUtils.fromJson(json,new TypeToken<List<Dictionary>>(){}.getType());
            if (dictionarys!=null&&dictionarys.size()>0){
                updateStations(dictionarys);
                List<DialogResult>resultList=new ArrayList<>();
                for (Dictionary dictionary : dictionarys) {
                    resultList.add(new DialogResult(dictionary.getId(),dictionary.getName(),dictionary.getCode()));
                }
                CommonUtils.initSingleDialog(this, -1, true, resultList, new DialogCallBackListener() {
                    @Override
                    public void callBack(DialogResult result) {
                        CommonUtils.sendMsg("RequestModifyStation",result.getContent());
                    }
                });
            }else {
                ToastUtils.showShortToast("获取分站列表失败，请重新获取");
            }
        }else {
            ToastUtils.showLongToast("获取分站列表失败");
        }
    }


    /**
     * Shows a server notice with sender, time and text, then adopts the state and task order it
     * carries. changeState runs with tag 1, so the cached entry for that state is dropped.
     */
    private void dealWithCenterNotice(NserverNotice notice) {
            String context="  发送人： "+notice.getSendPerson()+"\r\n";
            context=context+"发送时间： "+notice.getTime()+"\r\n";
            context=context+"发送内容： "+notice.getMessage()+"\r\n";
            CommonUtils.initNoteDialog(this,context,"通知单",false,null);
            stateCode=notice.getWorkStateID();
            taskOrder=notice.getTaskOrder();
            changeState(stateCode,1);
    }
    /**
     * Fills the derived fields of a navigation record. With start and end 600 apart, an estimate
     * of 900 and 5000 in kilometres: realTime 600, saveTime 300, averageSpeed 5000 / 600, about
     * 8.33, and kilometres 5.0. A saveTime of exactly 0 is sent as 1.
     */
    private void uploadEscortData(NavigationInfo navigationInfo) {
        if (TextUtils.isEmpty(navigationInfo.getEndNavigationTime())||TextUtils.isEmpty(navigationInfo.getStartNavigationTime())){
            ToastUtils.showLongToast("无法上传护航信息，起始时间为空");
            return;
        }
        double realTime=CommonUtils.getString2Time(navigationInfo.getEndNavigationTime())-CommonUtils.getString2Time(navigationInfo.getStartNavigationTime());
        double saveTime=navigationInfo.getEstimatedTime()-realTime;
        navigationInfo.setSaveTime((int)(saveTime==0?1:saveTime)); //节省时间：估计的时间-实际耗时
        navigationInfo.setRealTime((int)realTime);//实际耗时：完成时间-开始时间
        navigationInfo.setAverageSpeed(Double.parseDouble((navigationInfo.getKilometres()+""))/navigationInfo.getRealTime());
        navigationInfo.setKilometres(Double.parseDouble(navigationInfo.getKilometres()+"")/1000);
        CommonUtils.sendMsg("RequestUpLoadNavigationInfo", GsonUtils.toJson(navigationInfo));
    }
    /**
     * Answer to RequestAllPersons. A JSON crew list opens the list dialog with off-duty buttons;
     * empty text or the literal null opens the plain on-duty dialog and resets the level flag to
     * 0. Offline only a toast shows.
     */
    private void responseOnOutDuty(String json) {
        if (loadingDialog!=null){
            loadingDialog.dismiss();
        }
        if (CommonUtils.ON_LINE){
            if (!TextUtils.isEmpty(json)&&!json.equals("null")){
                dealWithAllPerson(GsonUtils.fromJson(json,new TypeToken<List<PersonInfor>>(){}.getType()));
            }else {
                isSelectedAmblevel=0;
                initDialogByOutDuty();
            }
        }else {
            ToastUtils.showLongToast("与服务端断开");
        }
    }

    /**
     * Applies a level change reply. On success the state is adopted, the level code is looked up
     * by name and changeState runs. The notice text is built while AMB_LEVEL still holds the old
     * level, so it reads old to new, and only after that is AMB_LEVEL replaced.
     */
    private void dealWithAmbLevel(TResponseModifyAmbLevelInfo info) {
        cancel(dialogDisposable);
        // The previous timer and notice are cleared first, so only one auto-dismissing notice is
        // shown at a time. initDelayDissDialog is called after delayDialog is reassigned.
        if (delayDialog!=null&&delayDialog.isShowing()){
            delayDialog.dismiss();
        }
        if (info.getCode()==0) {
            stateCode=info.getStateCode();
            initModelAmbLevelCode(info.getLevel());
            changeState(stateCode,1);
        }
        String context=info.getCode()==0?"修改车辆等级成功:"+CommonUtils.AMB_LEVEL+"改成"+info.getLevel():"修改车辆等级失败"+info.getMessage();
        delayDialog=CommonUtils.initNoteDialog(this,context,"通知单",false,null);
       if (info.getCode()==0) CommonUtils.AMB_LEVEL=info.getLevel();
        initDelayDissDialog();
        // Sound 20 marks success and 21 failure.
        CommonUtils.startSoud(info.getCode()==0?20:21);
        try {
            Notify notify=new Notify();
            notify.setTime(CommonUtils.getCurrentTime());
            notify.setContext(context);
            notifyDao.create(notify);
        }catch (Exception e){
            e.printStackTrace();
        }
        // An open duty dialog shows the new level at once.
        if (csvDialogAmbLevel!=null){
            csvDialogAmbLevel.setContent(CommonUtils.AMB_LEVEL);
        }
        // SettingsActivity gets message 9 with the reply code in arg1, but only while its handler
        // is set.
        if (SettingsActivity.mHandler!=null){
            Message message=SettingsActivity.mHandler.obtainMessage();
            message.what=9;
            message.arg1=info.getCode();
            SettingsActivity.mHandler.sendMessage(message);
        }
    }
    /**
     * Looks up the TZAmbulanceLevel row whose Name equals the level and takes its trimmed Code as
     * AMB_LEVEL_CODE. With no row the old code stays and a toast asks for a data update.
     */
    private void initModelAmbLevelCode(String level) {
        try {
            Dao<Dictionary,Integer> dao=DBHelper.getInstance(this).getDictionary();
            Dictionary dictionary=dao.queryBuilder().where().eq("Biaozhi","TZAmbulanceLevel").and().eq("Name",level).queryForFirst();
            if (dictionary!=null){
                CommonUtils.AMB_LEVEL_CODE=Integer.valueOf(dictionary.getCode().trim());
            }else {
                ToastUtils.showLongToast("获取车辆类型编码失败，请更新数据");
            }
        }catch (SQLException e){
            LogToFileUtils.e("获取车辆类型编码失败："+e.getMessage());
        }
    }

    /**
     * Applies a station change reply. On success the state, task order and station code are
     * adopted, the station coordinates reloaded for the BEI_JING check, sound 17 played and old
     * and new names shown; StationName is replaced only after both texts are built.
     */
    private void dealWithModifyStation(ResponseModifyStationInfo info) {
        if (info.getCode()==0){//成功
            stateCode=info.getStateCode();
            taskOrder=Integer.valueOf(info.getTaskOrder());
            CommonUtils.StationCode=info.getStationCode();
            requestLngByStationCode(CommonUtils.StationCode);
            CommonUtils.startSoud(17);
            cancel(dialogDisposable);
            if (delayDialog!=null&&delayDialog.isShowing()){
                delayDialog.dismiss();
            }
             delayDialog=CommonUtils.initNoteDialog(this,"修改分站成功  "+CommonUtils.StationName+"改为"+info.getStationName(),"通知单",false,null);
            initDelayDissDialog();
            Notify notify=new Notify();
            notify.setTime(CommonUtils.getCurrentTime());
            notify.setContext("修改分站成功  "+CommonUtils.StationName+"改为"+info.getStationName());
            CommonUtils.StationName=info.getStationName();
            tvVersion.setText("当前分站:"+CommonUtils.StationName);
            try {
                notifyDao.create(notify);
            }catch (SQLException ex){
                ex.printStackTrace();
            }
        }else {
            // Failure plays sound 18 and shows the server's message in the same auto-closing
            // notice.
            CommonUtils.startSoud(18);
            cancel(dialogDisposable);
            if (delayDialog!=null&&delayDialog.isShowing()){
                delayDialog.dismiss();
            }
            delayDialog=CommonUtils.initNoteDialog(this,"修改分站失败---->"+info.getMessage(),"通知单",false,null);
            initDelayDissDialog();
            Notify notify=new Notify();
            notify.setTime(CommonUtils.getCurrentTime());
            notify.setContext("修改分站失败---->"+info.getMessage());
            try {
                notifyDao.create(notify);
            }catch (SQLException ex){
                ex.printStackTrace();
            }
        }
        // SettingsActivity receives the whole reply as JSON in message 4.
        if (SettingsActivity.mHandler!=null){
            Message message=SettingsActivity.mHandler.obtainMessage();
            message.what=4;
            message.obj=GsonUtils.toJson(info);
            SettingsActivity.mHandler.sendMessage(message);
        }
    }

    /**
     * Reply to a stop, pause or recover request. A success adopts state and task order first. Sign
     * 0 with success shows the pause notice and stores the reply text under recover; every other
     * case shows the reply text, with sound 14 for sign 1 and 15 for sign 2 on success.
     */
    private void dealWithStopOrPauseTaskOrRecover(ResponseOnOutDutyInfo info) {
        if (info.getResultCode()==0){
            stateCode=info.getStateCode();
            taskOrder=info.getTaskOrder();
            changeState(stateCode,1);
        }
         if (info.getSign()==0&&info.getResultCode()==0){//暂停调用成功
            CommonUtils.startSoud(16);
            cancel(dialogDisposable);
            if (delayDialog!=null&&delayDialog.isShowing()){
                delayDialog.dismiss();
            }
            delayDialog=CommonUtils.initNoteDialog(this,"你所在车辆暂停调用成功","通知单",false,null);
            initDelayDissDialog();
            SPUtils.put(this,"recover",info.getResultMessage());
            Notify notify=new Notify();
            notify.setTime(CommonUtils.getCurrentTime());
            notify.setContext("你所在车辆暂停调用成功");
            try {
                notifyDao.create(notify);
            }catch (SQLException ex){
                ex.printStackTrace();
            }
        }else {
            if (info.getResultCode()==0){
                if (info.getSign()==1){
                    CommonUtils.startSoud(14);
                }else if (info.getSign()==2){
                    CommonUtils.startSoud(15);
                }
            }
            cancel(dialogDisposable);
            if (delayDialog!=null&&delayDialog.isShowing()){
                delayDialog.dismiss();
            }
            delayDialog=CommonUtils.initNoteDialog(this,info.getResultMessage(),"通知单",false,null);

            initDelayDissDialog();
            Notify notify=new Notify();
            notify.setTime(CommonUtils.getCurrentTime());
            notify.setContext(info.getResultMessage());
            try {
                notifyDao.create(notify);
            }catch (SQLException e){
                e.printStackTrace();
            }
        }
        // A reply to a stop sent from this screen is not passed on to SettingsActivity; the flag
        // is then cleared so the next reply is.
        if (!isStopTask){
            if (SettingsActivity.mHandler!=null){
                Message message=SettingsActivity.mHandler.obtainMessage();
                message.what=3;
                message.obj=GsonUtils.toJson(info);
                SettingsActivity.mHandler.sendMessage(message);
            }
        }else {
            isStopTask=false;
        }
    }



    /**
     * Answer "0" opens TestActivity when APP_URL is set; any other answer tells the user to
     * upgrade from the settings page.
     */
    public void updateApp(){
        CommonUtils.initNoteDialog(this, "当前有新的程序需要更新", "程序更新", true, new DialogNoticeResult() {
            @Override
            public void callBack(String result) {
                if (result.equals("0")){
                    if (TextUtils.isEmpty(CommonUtils.APP_URL)){
                        ToastUtils.showLongToast("程序下载链接为空");
                    }else {
                        startActivity(new Intent(MainActivity.this,TestActivity.class));
                    }
                }else {
                    ToastUtils.showLongToast("请在设置页中手动点击升级");
                }
            }
        });
    }
    /**
     * NAVI_MODEL 4 first overwrites the saved proxy and agent addresses with fixed ones and
     * rebuilds NAVI_AGENT_URL. Then, when both the saved ip and port are non-empty, NaviSetting
     * gets ip:port as its host; empty values leave the host as it was.
     */
    private void initGaodeInnNet(){
        if (CommonUtils.NAVI_MODEL==4){//写死ip和端口
            SPUtils.put(this,"gaode_ip","203.0.113.10");
            SPUtils.put(this,"gaode_port","1082");
            SPUtils.put(this,"navi_ip","203.0.113.11");
            SPUtils.put(this,"navi_port","6009");
            CommonUtils.NAVI_AGENT_URL="http://203.0.113.11:6009/";
        }
        String ip= (String) SPUtils.get(this,"gaode_ip","");
        String port= (String) SPUtils.get(this,"gaode_port","");
        if (!TextUtils.isEmpty(ip)&&!TextUtils.isEmpty(port)){
            LogToFileUtils.e("高德内网-->"+ip+":"+port);
            NaviSetting.setHost(ip+":"+port);
        }
    }

    /**
     * 广播初始化
     */
    private void initAllBrocastReciver() {
        // Registers four receivers; onDestroy unregisters the same four.
        IntentFilter filterscreen = new IntentFilter();
        filterscreen.addAction(Intent.ACTION_SCREEN_OFF);
        filterscreen.addAction(Intent.ACTION_SCREEN_ON);
        registerReceiver(myReceiver, filterscreen);

        // 网络状态变化广播接收
        IntentFilter filternet = new IntentFilter();
        filternet.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // These Wi-Fi actions reach netBroadcastReceiver too, but only CONNECTIVITY_ACTION updates
        // netResult.
        filternet.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        filternet.addAction("android.net.wifi.STATE_CHANGE");
        registerReceiver(netBroadcastReceiver, filternet);

        // 电话状态广播接收
        audioReciver = new AudioReciver();
        // Call-state and outgoing-call broadcasts go to AudioReciver, whose isRecording flag
        // drives the call overlay.
        IntentFilter audioFilter = new IntentFilter();
        audioFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);//如果呼叫状态发生改变的时候，系统就会发出这个Action的广播
        audioFilter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);//如果去电，系统就会发出这个Action的广播。
        registerReceiver(audioReciver, audioFilter);

        // Alarm广播接收
        IntentFilter alarmFilter = new IntentFilter();
        // Both alarm actions go to alarmReceiver.
        alarmFilter.addAction(ALARM_ACTION_SLEEP_SHUTDOWN);
        alarmFilter.addAction(ALARM_ACTION_WAKELOCK);
        registerReceiver(alarmReceiver, alarmFilter);

        //        监听飞行模式
        airPlaneModel();
    }

    /**
     * 监听飞行模式的开启或关闭：开启后1秒自动关闭飞行模式，关闭后重连并设置唤醒时间继续休眠
     */
    private void airPlaneModel() {
        // Watches airplane mode. Turning it on is undone one second later. Turning it off sets
        // IS_SLEEP, asks for a reconnect when offline, and with the ignition off arms the next
        // wake by state and sleeps.
        airPlaneReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals(Intent.ACTION_AIRPLANE_MODE_CHANGED)) {
                    // The state extra carries the new mode; a missing extra reads as off.
                    boolean isAirPlaneModelOpen = intent.getBooleanExtra("state", false);
                    LogToFileUtils.e("飞行模式状态:" + isAirPlaneModelOpen);
                    if (isAirPlaneModelOpen) {
                        Observable.timer(1, TimeUnit.SECONDS).subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                AppUtils.openAirplaneModeOn(MainActivity.this, false);
                            }
                        });
                    } else {
                        if (!CommonUtils.ON_LINE) {
                            // MessageInfo 1111 asks for a reconnect, the same post the offline
                            // indicator makes.
                            EventBus.getDefault().post(new MessageInfo<>(1111, ""));
                        }

                        // From here on alarmReceiver wakes re-arm the wakelock and sleep again.
                        CommonUtils.IS_SLEEP = true;
                        if (!CommonUtils.IS_ON_FIRE) {
                            if (XinKeService.iShellService != null) {
                                try {
                                    if (stateCode == 8) {
                                        XinKeService.iShellService.setAnkeWakelock(CommonUtils.OffDutyInterval * 1000); //离线状态
                                    } else if (stateCode == 6 || stateCode == 7 || stateCode == 9) {
                                        XinKeService.iShellService.setAnkeWakelock(CommonUtils.StandbyInterval * 1000);//待命状态
                                    } else {
                                        XinKeService.iShellService.setAnkeWakelock(CommonUtils.TaskInterval * 1000);    //任务状态
                                    }
                                    XinKeService.iShellService.continueSleepFromWakelock();  //主动休眠
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                    LogToFileUtils.e("新科程序异常" + e.getMessage());
                                }
                            }
                        }
                    }
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_AIRPLANE_MODE_CHANGED);
        registerReceiver(airPlaneReceiver, intentFilter);

    }

    /**
     * Stops the upload timer, reports once and sleeps until the next wake. The interval is picked
     * by state in seconds: 8 uses OffDutyInterval, 6, 7 and 9 StandbyInterval, any other
     * TaskInterval, so a StandbyInterval of 60 wakes after 60000 ms.
     */
    private void sleepModel() {
        cancel(gpsDispose);  //关闭发送GPS线程
        int sleepTime = stateCode == 8 ? CommonUtils.OffDutyInterval : (stateCode == 6 || stateCode == 7 || stateCode == 9) ? CommonUtils.StandbyInterval : CommonUtils.TaskInterval;
        if (dbLat != 0 && dbLng != 0) {
            sendGpsByOne();
        } else {
            CommonUtils.sendMsg("RequestHeartbeat", "");
        }
        if (XinKeService.iShellService != null) {
            try {
                //                设置唤醒时间
                XinKeService.iShellService.setAnkeWakelock(sleepTime * 1000);
                XinKeService.iShellService.goToSleep();
            } catch (RemoteException e) {
                e.printStackTrace();
                LogToFileUtils.e("新科异常：" + e.getMessage());
            }
        }
    }

    /**
     * 设置延迟关机；sleepDelay为0时立即上报位置并休眠，否则延迟关屏
     */
    private void delayShutDown(int sleepDelay) {
        // Arms the shell shutdown, then either reports and sleeps at once or waits sleepDelay
        // seconds first. In state 8 with CANNOT_USE 1 the shutdown delay is 60 s, passed as 60000
        // ms. The upload timer is stopped first so periodic uploads do not continue during sleep.
        try {
            cancel(gpsDispose);
            int shutDownTime = timeByType(0), openTime = timeByType(1);
            LogToFileUtils.e("延迟关机：" + shutDownTime + "秒");
            if (XinKeService.iShellService != null)
                XinKeService.iShellService.sleepShutDownAndroid(shutDownTime * 1000);//关屏或灭屏之后 shutDownTime 秒后自动关机
            // sleepDelay 0 reports and sleeps at once; any other value hands the wake interval to
            // the delayed screen-off path.
            if (sleepDelay == 0) {
                if (dbLat != 0 && dbLng != 0) {
                    sendGpsByOne();
                } else {
                    CommonUtils.sendMsg("RequestHeartbeat", "");
                }

                if (XinKeService.iShellService != null) {
                    //                设置唤醒时间
                    XinKeService.iShellService.setAnkeWakelock(openTime * 1000);
                    XinKeService.iShellService.goToSleep();
                }
            } else {
                initDelaySleep(sleepDelay, openTime);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            LogToFileUtils.e("新科异常：" + e.getMessage());
        }
    }

    /**
     * 获取不同的状态下不同的时间参数，type为0时返回秒数
     */
    private int timeByType(int type) {
        // Type 0 gives the shutdown delay in minutes turned into seconds, type 1 the wake interval
        // in seconds, type 3 an ignition delay; any other type gives 0. States 6, 7, 9 and the
        // task states all use STATE_USE for type 0, and its default 480 gives 28800 seconds.
        int time;
        if (stateCode == 8) {
            //            离线状态
            switch (type) {
                case 0:
                    time = CommonUtils.CANNOT_USE;
                    break;
                case 1:
                    return CommonUtils.OffDutyInterval;
                case 3:
                    return CommonUtils.ACC_OF_NO;
                default:
                    return 0;
            }

        } else if (stateCode == 6 || stateCode == 7 || stateCode == 9) {
            //            待命状态
            switch (type) {
                case 0:
                    time = CommonUtils.STATE_USE;
                    break;
                case 1:
                    return CommonUtils.StandbyInterval;
                case 3:
                    return CommonUtils.ACC_OF_HAVE;
                default:
                    return 0;
            }
        } else {
            //            任务状态
            switch (type) {
                case 0:
                    time = CommonUtils.STATE_USE;
                    break;
                case 1:
                    return CommonUtils.TaskInterval;
                case 3:
                    return CommonUtils.ACC_OF_HAVE;
                default:
                    return 0;
            }
        }
        // Only type 0 reaches this line, since every other case returns; the minutes become
        // seconds, so 1 gives 60.
        return time * 60;
    }

    /**
     * 初始化服务器参数和车辆状态
     */
    private void initParameter() {
        // Main or standby server choice, loaded before the network row so dealWithStandBy can pick
        // hosts later.
        CommonUtils.isMainUse = (boolean) SPUtils.get(this, "isMainUse", CommonUtils.isMainUse);
        CommonUtils.isStartMainUse = (boolean) SPUtils.get(this, "isStartMainUse", CommonUtils.isStartMainUse);
        initNetWork();
        // Standby IP and TCP port; the TCP value is read under the key TCPSTandBy.
        CommonUtils.IPStandBy = (String) SPUtils.get(this, "IPStandBy", CommonUtils.IPStandBy);
        CommonUtils.TCPStandBy = (String) SPUtils.get(this, "TCPSTandBy", CommonUtils.TCPStandBy);

        // State names load last, since changeState needs ambArray and ambMapID.
        initAmbState();
    }

    /**
     * 初始化车辆状态
     */

    private void initAmbState() {
        try {
            // Rows come in query order. With 12 rows ambArray gets the first 10 names and ambMapID
            // all 12 codes, so the last two codes can still be found as next states but have no
            // name in the bar.
            List<Dictionary> ambList = DBHelper.getInstance(this).getDictionary().queryBuilder().where().eq("Biaozhi", "TZAmbulanceState").query();
            ambArray = new String[ambList.size() - 2];
            for (int i = 0; i < ambList.size(); i++) {
                if (i != ambList.size() - 1 && i != ambList.size() - 2) {
                    ambArray[i] = ambList.get(i).getName();
                }
                ambMapID.put(i, Integer.valueOf(ambList.get(i).getCode()));
            }
            LogToFileUtils.e("ambArray:" + GsonUtils.toJson(ambArray));
            LogToFileUtils.e("ambMapID:" + GsonUtils.toJson(ambMapID));

            // Tag 0 redraws the screen for the current state without touching the cached state
            // list.
            changeState(stateCode, 0);

        } catch (SQLException e) {
            e.printStackTrace();
            LogToFileUtils.e("获取车辆状态失败------>" + e.getMessage());
        }
    }

    private void initNetWork() {
        NetWorkInfo networkInfo;
        try {
            networkInfo = DBHelper.getInstance(this).getNetWorkInfo().queryForId(1);
            LogToFileUtils.e("网络参数---------->" + networkInfo.toString());
            CommonUtils.HTTP = networkInfo.getHttp();
            CommonUtils.IP = networkInfo.getIp();
            CommonUtils.TCP = networkInfo.getTcp();
            CommonUtils.BASE_URL = "http://" + CommonUtils.IP + ":" + CommonUtils.HTTP + "/";
        } catch (SQLException e) {
            e.printStackTrace();
            LogToFileUtils.e("数据库操作出现异常----->" + e.getMessage());
        }

    }

    /**
     * 车辆状态映射为下一状态
     */

    public int stateCode2NextStateCode(int stateCode) {
        // Finds the first index whose code equals stateCode and returns the code at the next
        // index: with codes 7, 0, 1, 2, state 0 gives 1. A code not in the table shows a toast and
        // returns itself.
        for (Map.Entry<Integer, Integer> entry : ambMapID.entrySet()) {
            if (entry.getValue() == stateCode) {
                return ambMapID.get(entry.getKey() + 1);
            }
        }
        Toast.makeText(this, "车辆状态异常", Toast.LENGTH_LONG).show();
        return stateCode;
    }

    /**
     * Returns the row index of a state code, or -1 when absent. Callers add 1 to reach the next
     * name, so an absent code reads ambArray[0].
     */
    public int stateCode2Index(int stateCode) {
        for (Map.Entry<Integer, Integer> entry : ambMapID.entrySet()) {
            if (entry.getValue() == stateCode) {
                return entry.getKey();

            }
        }
        return -1;
    }

    /**
     * Sets the database path and copies the bundled file there when it is missing, before DBHelper
     * opens it.
     */
    private void initDB() {
        pathfile = getFilesDir().getAbsolutePath();//   /data/user/0/com.oblenix.vehicle/files
        path = getPath(pathfile);  //      /data/user/0/com.oblenix.vehicle/databases/
        db_name = "xk.db";
        databaseFilename = path + db_name;    //   /data/user/0/com.oblenix.vehicle/databases/xk.db
        copyDataBase();
    }

    /**
     * 取上级目录下的databases/目录
     */
    private String getPath(String path) {
        // Splitting on "/" gives an empty first element for an absolute path, so the rejoined
        // string keeps its leading slash. "/data/user/0/com.oblenix.vehicle/files" loses "files" and
        // becomes "/data/user/0/com.oblenix.vehicle/databases/".
        String[] parts = path.split("/");
        // The new array holds one element fewer than parts, so only the last part is dropped.
        String[] parentParts = new String[parts.length - 1];
        for (int i = 0; i < parts.length - 1; i++) {
            parentParts[i] = parts[i];
        }
        StringBuffer stb = new StringBuffer();
        for (int i = 0; i < parentParts.length; i++) {
            stb.append(parentParts[i] + "/");
        }
        stb.append("databases/");
        return new String(stb);     ///data/user/0/com.oblenix.vehicle/databases/
    }

    /**
     * 拷贝数据库
     */

    private void copyDataBase() {
        // Copies in 1 KB chunks only when isExits reports no readable file, so an existing
        // database is never replaced. Both streams are closed in finally even when reading fails.
        if (!isExits()) {  //数据库不存在时从assets拷贝
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                is = getAssets().open(db_name);
                byte[] buffer = new byte[1024];
                int count = 0;
                File f = new File(path);
                // The databases directory may not exist yet on a new install.
                if (!f.exists()) {
                    f.mkdirs();
                }
                fos = new FileOutputStream(databaseFilename);
                while ((count = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, count);
                }
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("没找到", e.getMessage());
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }

        }

    }

    /**
     * 检查数据库是否存在
     */

    public boolean isExits() {
        // Returns true only when the file exists and opens read-only; a missing file leaves db
        // null and gives false.
        boolean isExits = false;
        SQLiteDatabase db = null;
        File f = new File(databaseFilename);
        if (f.exists()) {
//            如果存在
            db = SQLiteDatabase.openDatabase(databaseFilename, null,
                    SQLiteDatabase.OPEN_READONLY);
            if (db != null) {
                db.close();
            }
        }

        if (db == null) {
            isExits = false;

        } else {
            isExits = true;
        }

        return isExits;
    }

    /**
     * Click entry for the main screen's views, dispatched by view id.
     */
    public void allBtn(View view) {
        switch (view.getId()) {
            case R.id.rl_off_line_indicator:
                // The offline indicator forces a reconnect: the link is closed and MessageInfo
                // 1111 asks for a new one.
                ToastUtils.showLongToast("正在尝试连接....");
                NettyManager.closeTCP();
                EventBus.getDefault().post(new MessageInfo<>(1111, ""));
                break;
            case R.id.btn_onoutduty:   //出车
                dealWithonoutDuty();
                break;
            case R.id.btn_stop:       //一键发车
                dealWithStop();
                break;
            case R.id.btn_navi:   //导航 根据设置
                LogToFileUtils.e("当前状态：" + stateCode + ",点击导航按钮 " + CommonUtils.getCurrentTime());
                dealWithXiaoShanNavi();
                break;
            case R.id.btn_notifyxs://消杀关机
            case R.id.btn_notify:  //任务
                dealNotify();
                break;
            case R.id.ll_next_state:   //下一状态
                initNextState();
                break;
            case R.id.btn_map: //导航
                LogToFileUtils.e("当前状态：" + stateCode + ",点击导航按钮 " + CommonUtils.getCurrentTime());
                // Navigation type last used by SingleRouteCalculateActivity; -1 means none has
                // been chosen.
                int navitype = SingleRouteCalculateActivity.naviType;

                // States 1 and 2 go to the scene. In NAVI_MODEL 4 a chooser picks navigation with
                // type 2 or escort through dealWithNaviModel; other modes go to dealWithNaviModel
                // directly.
                if (stateCode > 0 && stateCode < 3) {  //去提点
                    if (CommonUtils.NAVI_MODEL != 4) {
                        dealWithNaviModel(navitype);
                    } else {  //选择导航模式或护航模式
                        List<DialogResult> menuLs = new ArrayList<>();
                        menuLs.add(new DialogResult(0, "导航模式", "0"));
                        menuLs.add(new DialogResult(1, "护航模式", "1"));
                        CommonUtils.initSingleDialog(this, -1, CommonUtils.SINGLE_DIALOG, menuLs, new DialogCallBackListener() {
                            @Override
                            public void callBack(DialogResult dr) {
                                indexNavi = dr.getIndex();
                                if (indexNavi == 0) {
                                    startNavigationApp(2, 0);
                                } else {
                                    dealWithNaviModel(navitype);
                                }
                            }
                        });
                    }
                } else if (stateCode > 3 && stateCode < 5) {
                    // Only state 4 falls in this range. NAVI_MODEL 2, or no earlier type, opens
                    // the hospital picker; otherwise the earlier type restarts navigation.
                    if (CommonUtils.NAVI_MODEL == 2) {
                        initHospitalDialog();
                    } else if (navitype == -1) {   //说明出没有设置导航类型
                        initHospitalDialog();
                    } else {
                        startNavigationApp(navitype, 0);
                    }
                } else {
                    // Every other state opens the external map app without a destination.
                    ToastUtils.showLongToast("当前不在任务中将启用高德车机版导航");
                    startApp("com.autonavi.amapauto");
                }
                break;
            case R.id.btn_dictory: //电话本
                // CallAuthority 0 forbids calls, so the phone book does not open.
                if (CommonUtils.CallAuthority == 0) {
                    ToastUtils.showLongToast("权限不足,不允许拨打任何电话，请联系管理员");
                } else {

                    Intent intent = new Intent(this, TelBookActivity.class);
                    startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(this, btnDictory, "myshare").toBundle());
                }

                break;
            case R.id.btn_history:  //历史记录
                Intent intent = new Intent(this, HistoryActivity.class);
                startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(this, btnHistory, "myshare").toBundle());
                break;
            case R.id.btn_settings: //设置
                intent = new Intent(this, SettingsActivity.class);
                // SettingsActivity receives the current state as an extra.
                intent.putExtra("stateCode", stateCode);
                startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(this, btnSettings, "myshare").toBundle());
                break;
            case R.id.btn_mpds:  // mpds
                dealWithMPDS();
                break;
            case R.id.btn_knowledge:  //知识库
                intent = new Intent(this, KnowledgeActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_call_out:
                // Dials the full alarm number kept in the hidden view, since the shown one may be
                // masked.
                if (CommonUtils.CallAuthority != 0) {
                    initPhone(tvCallOutHidden);
                } else {
                    ToastUtils.showLongToast("没有拨打权限请联系管理员");
                }
                break;
            case R.id.tv_link:
                if (CommonUtils.CallAuthority != 0) {
                    initPhone(tvLinkHidden);
                } else {
                    ToastUtils.showLongToast("没有拨打权限请联系管理员");
                }
                break;
        }
    }

    /**
     * The progress dialog stays until reciverMPDS gets type 1022.
     */
    private void dealWithMPDS() {
        dialog = CommonUtils.createBeautifulProgressDialog(this, "数据获取中...", true);
        CommonUtils.sendMsg("RequestGetMPDS", taskCode);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reciverMPDS(MessageInfo<ResultInfo> info) {
        // Only type 1022 is handled; code 0 opens MPDSActivity with the message as result, any
        // other code a toast.
        if (info != null) {
            if (info.getType() == 1022) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (info.getT().getCode() == 0) {
                    Intent intent = new Intent(this, MPDSActivity.class);
                    intent.putExtra("result", info.getT().getMessage());
                    startActivity(intent);
                } else {
                    ToastUtils.showLongToast("获取mpds信息失败");
                }
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showMPDS(MessageInfo<String> info) {
        // Type 1023 shows the MPDS button only while MPDS is on and the state is 0 to 5, the same
        // rule changeState applies.
        if (info != null && info.getType() == 1023) {
            if (CommonUtils.isUseMPDS && (stateCode == 0 || stateCode == 1 || stateCode == 2 || stateCode == 3 || stateCode == 4 || stateCode == 5)) {
                btnMPDS.setVisibility(View.VISIBLE);
            } else {
                btnMPDS.setVisibility(View.GONE);
            }

        }
    }

    private void dealWithNaviModel(int naviType) {
        // This branches on the global CommonUtils.NAVI_MODEL. The naviType argument only picks
        // the app type, and -1 means no earlier choice, so each branch supplies its own default.
        if (CommonUtils.NAVI_MODEL == 2) {
            // NAVI_MODEL 2 hands the destination to the external map app; isLabel 1 routes there,
            // any other value only opens the app.
            initGD(isLabel, xlng, ylat, localAddress);
        } else if (CommonUtils.NAVI_MODEL == 1) {
            // Level code 1 never goes through the AMap request and uses navigation type 2 when no
            // earlier type exists.
            if (CommonUtils.AMB_LEVEL_CODE != 1) {
                if (naviType == -1) {
                    dealWithGaoDeBySdk(isLabel, xlng, ylat);
                } else {
                    startNavigationApp(naviType, 0);
                }
            } else {
                if (naviType == -1) {
                    startNavigationApp(2, 0);
                } else {
                    startNavigationApp(naviType, 0);
                }

            }

        } else {
            if (CommonUtils.NAVI_MODEL == 4) {
                if (naviType == -1) startNavigationApp(CommonUtils.NAVI_MODEL, 0);
                else startNavigationApp(naviType, 0);
            } else {
                if (naviType == -1) startNavigationApp(2, 0);
                else startNavigationApp(naviType, 0);
            }
        }

    }

    /**
     * Lists the TZTaskAbendReason rows. A pick sends a stop with that reason, after a confirmation
     * only for SHEN_ZHEN, where position 0 is the confirm button.
     */
    private void dealWithStop() {
        try {
            List<Dictionary> dictionaries = DBHelper.getInstance(this).getDictionary().queryForEq("Biaozhi", "TZTaskAbendReason");
            if (null != dictionaries && dictionaries.size() > 0) {
                //中止原因集合
                List list = new ArrayList<>();
                for (Dictionary dictionary : dictionaries) {
                    list.add(new com.oblenix.dialogutils.bean.DialogResult(0,
                            dictionary.getName(), dictionary));
                }
                DialogAllUtils.initSingleDialog(MainActivity.this, "", list,
                        new com.oblenix.dialogutils.bean.DialogCallBackListener<Dictionary>() {
                            @Override
                            public void callBack(final Dictionary dialogResult) {
                                //弹出确认框
                                if (cityModel == CityModel.SHEN_ZHEN) {
                                    DialogAllUtils.initNoteDialog(MainActivity.this, "你确定要终止任务吗", "温馨提示", true,
                                            new com.oblenix.dialogutils.bean.StringCallBackListener() {
                                                @Override
                                                public void callBack(int position, String result) {
                                                    if (position == 0)
                                                        sendStopTask(dialogResult);
                                                }
                                            });
                                } else
                                    sendStopTask(dialogResult);

                            }
                        });
            } else {
                ToastUtils.showLongToast("终止任务原因为空，请点击数据更新");
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends a stop, sign 1, with the picked reason code and the current position in WGS-84.
     * isStopTask is set first, so the reply is not passed on to SettingsActivity.
     */
    private void sendStopTask(Dictionary dialogResult) {
        //发送终止指令
        isStopTask = true;
        RequestStopOrPauseTaskOrRecoverInfo requestStopTask = new RequestStopOrPauseTaskOrRecoverInfo();
        requestStopTask.setSign(1);

        //终止的原因
        requestStopTask.setStopOrPauseReason(Integer.valueOf(dialogResult.getCode()));
        //gps信息
        TRequestUpLoadGPSInfo info = new TRequestUpLoadGPSInfo();


        info.setStateCode(stateCode);
        info.setTaskOrder(taskOrder);
        info.setAmbCode(ambCode);
        info.setDirect(dbDirect);
        info.setGpsTime(CommonUtils.getCurrentTime());
        // The height set here is replaced by the altitude further down; only the last value is
        // sent.
        info.setHeight(0.0);

        // Same lat-first order as in the hospital dialog; gps84[0] is latitude and gps84[1] is
        // longitude.
        double[] gps84 = GPSUtil.gcj02_To_Gps84(dbLat, dbLng);

        info.setLat(gps84[0]);
        info.setLng(gps84[1]);
        info.setSpeed(dbSpeed);

        info.setHeight(dbAltitude);
        requestStopTask.setGPSData(info);
        CommonUtils.sendMsg("RequestStopOrPauseTaskOrRecover", GsonUtils.toJson(requestStopTask));
    }

    //萧山专用的导航
    private void dealWithXiaoShanNavi() {
        // Navigation for the NAVI_MODEL 3 button. States 1 and 2 start navigation with the earlier
        // type, type 2 when none; state 4 opens the hospital picker when no type is set; other
        // states open the external map app.
        LogToFileUtils.e("当前状态：" + stateCode + ",点击导航按钮 " + CommonUtils.getCurrentTime());
        int navi_type_before = SingleRouteCalculateActivity.naviType;
        if (stateCode > 0 && stateCode < 3) {
            //调用导航
            if (navi_type_before == -1) startNavigationApp(2, 0);
            else startNavigationApp(navi_type_before, 0);
        } else if (stateCode > 3 && stateCode < 5) {
            if (navi_type_before == -1)
                initHospitalDialogXS();
            else startNavigationApp(navi_type_before, 0);
        } else {
            //跳转到高德车机版
            ToastUtils.showLongToast("当前不在任务中将启用高德车机版导航");
            startApp("com.autonavi.amapauto");
        }
    }


    /**
     * 获取手机信号强度（dbm）
     */
    public int getMobileDbm(Context context) {
        // Walks every known cell and keeps the dBm of the last GSM, CDMA, WCDMA or LTE one, so LTE
        // at -95 followed by GSM at -80 gives -80. No cells, or a null list, give -1.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int dbm = -1;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            List<CellInfo> cellInfoList = tm.getAllCellInfo();
            if (cellInfoList != null) {
                for (final CellInfo info : cellInfoList) {
                    if (info instanceof CellInfoGsm) {
                        final CellSignalStrengthGsm gsm = ((CellInfoGsm) info).getCellSignalStrength();
                        dbm = gsm.getDbm();
                    } else if (info instanceof CellInfoCdma) {
                        final CellSignalStrengthCdma cdma = ((CellInfoCdma) info).getCellSignalStrength();
                        dbm = cdma.getDbm();
                    } else if (info instanceof CellInfoWcdma) {
                        // WCDMA signal readings need API level 18, so older devices skip those
                        // cells.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                            final CellSignalStrengthWcdma wcdma = ((CellInfoWcdma) info).getCellSignalStrength();
                            dbm = wcdma.getDbm();
                        }
                    } else if (info instanceof CellInfoLte) {
                        final CellSignalStrengthLte lte = ((CellInfoLte) info).getCellSignalStrength();
                        dbm = lte.getDbm();
                    }
                }
            }
        }

        return dbm;
    }

    /**
     * Asks navigation or escort. Index 0 starts navigation type 2. Escort in NAVI_MODEL 0 uses the
     * AMap request with level fixed at 1, so an order without a label is not refused; other modes
     * start navigation with their own type.
     */
    private void initSelectNaviModel() {
        final List<DialogResult> list = new ArrayList<>();
        list.add(new DialogResult(0, "导航模式", "0"));
        list.add(new DialogResult(1, "护航模式", "1"));
        CommonUtils.initSingleDialog(MainActivity.this, -1, CommonUtils.SINGLE_DIALOG, list,
                new DialogCallBackListener() {
                    @Override
                    public void callBack(DialogResult dialogResult) {
                        indexNavi = dialogResult.getIndex();
                        if (indexNavi == 0) {
                            startNavigationApp(2, 0);
                        } else {
                            if (CommonUtils.NAVI_MODEL == 0)
                                dealWithGaoDeBySdk(1, xlng, ylat);
                            else startNavigationApp(CommonUtils.NAVI_MODEL, 0);
                        }
                    }
                });
    }

    /**
     * 选择医院对话框
     */
    private void initHospitalDialog() {
        // The search source is remembered in hosp_type_search and defaults to local.
        String hosp_type_search = (String) SPUtils.get(MainActivity.this, "hosp_type_search", "本地");
        View view = View.inflate(MainActivity.this, R.layout.dialog_hospital, null);
        final AlertDialog hospitalDialog = new AlertDialog.Builder(MainActivity.this).setView(view).show();
        final ListView listView = (ListView) view.findViewById(R.id.lv_dialog_hospital);
        final TextView tvBiaoShi = (TextView) view.findViewById(R.id.tv_hosp_bs);
        tvBiaoShi.setText(hosp_type_search);
        final EditText editHospitalSearch = (EditText) view.findViewById(R.id.ed_hospital_serach);

        // NAVI_MODEL 3 allows only the local list and saves that choice.
        if (CommonUtils.NAVI_MODEL == 3) {
            tvBiaoShi.setEnabled(false);
            SPUtils.put(MainActivity.this, "hosp_type_search", "本地");
        } else
            tvBiaoShi.setEnabled(true);
        tvBiaoShi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                {
                    final List<DialogResult> list = new ArrayList<>();
                    list.add(new DialogResult(0, "本地", "1"));
                    list.add(new DialogResult(0, "网络", "1"));
                    CommonUtils.initSingleDialog(MainActivity.this, list.indexOf(tvBiaoShi.getText().toString().trim()), CommonUtils.SINGLE_DIALOG, list,
                            new DialogCallBackListener() {
                                @Override
                                public void callBack(DialogResult dialogResult) {
                                    // Switching the source empties the list and the search text,
                                    // so rows from the old source cannot be clicked against the
                                    // new one.
                                    SPUtils.put(MainActivity.this, "hosp_type_search", dialogResult.getName());
                                    tvBiaoShi.setText(dialogResult.getName());

                                    //清空联想的集合
                                    listView.setAdapter(null);
                                    editHospitalSearch.setText("");

                                }
                            });
                }
            }
        });
        listView.setBackgroundColor(Color.WHITE);
        Button btnCancal = (Button) view.findViewById(R.id.btn_hospital_cancel);
        btnCancal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != hospitalDialog) {
                    hospitalDialog.dismiss();
                }
            }
        });

        //默认数据库搜索
        if ("本地".equals(tvBiaoShi.getText().toString().trim())) {
            // The local list shows at once; a query error is swallowed and leaves the list empty.
            try {
                dictionaries = DBHelper.getInstance(MainActivity.this).getHospitalInfo().queryForAll();
                if (null != dictionaries && dictionaries.size() > 0) {
                    listView.setAdapter(new HospitalAdapter(MainActivity.this, dictionaries, R.layout.item_dictionary));
                } else {
                    ToastUtils.showLongToast("获取医院为空，请更新数据库");
                }
            } catch (Exception e) {
            }
        }

        /**
         * 如果不是选择网络就根据本地数据库
         */
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (null != hospitalDialog)
                    hospitalDialog.dismiss();
                // isSelected makes the text watcher skip its next change once.
                isSelected = true;
                //根据本地的
                if ("本地".equals(tvBiaoShi.getText().toString().trim())) {
                    HospitalInfo info = dictionaries.get(position);
                    localAddress = info.getHospitalName();
                    if (info.getHospitalLat() == 0 || info.getHospitalLng() == 0) {
                        ToastUtils.showLongToast("终点点坐标为空");
                        startApp("com.autonavi.amapauto");
                        return;
                    }
                    xlng = info.getHospitalLng();//医院经度
                    ylat = info.getHospitalLat();//医院纬度
                    String hospitalName = info.getHospitalName();//医院名称

                } else {
                    // Network tips are GCJ-02 and are turned into WGS-84, the datum of order
                    // coordinates. A tip without a point opens the external map app.
                    if (tiplist == null || tiplist.get(position).getPoint() == null) {
                        ToastUtils.showLongToast("终点点坐标为空");
                        startApp("com.autonavi.amapauto");
                        return;
                    }
                    //全局的详细地址
                    localAddress = tiplist.get(position).getName();
                    //医院经纬度
                    double[] gps84 = GPSUtil.gcj02_To_Gps84(tiplist.get(position).getPoint().getLatitude(), tiplist.get(position).getPoint().getLongitude());
                    xlng = gps84[1];
                    ylat = gps84[0];
                    //医院名称
                    String hospitalName = tiplist.get(position).getName();
                }
                //弹出选择导航 or 护航对话框
                if (CommonUtils.NAVI_MODEL == 0 || CommonUtils.NAVI_MODEL == 3) {
                    initSelectNaviModel();
                } else if (CommonUtils.NAVI_MODEL == 4) {
                    final List<DialogResult> list = new ArrayList<>();
                    list.add(new DialogResult(0, "导航模式", "0"));
                    list.add(new DialogResult(1, "护航模式", "1"));
                    CommonUtils.initSingleDialog(MainActivity.this, -1, CommonUtils.SINGLE_DIALOG, list,
                            new DialogCallBackListener() {
                                @Override
                                public void callBack(DialogResult dialogResult) {
                                    indexNavi = dialogResult.getIndex();
                                    if (indexNavi == 0) {
                                        startNavigationApp(2, 0);
                                    } else {
                                        startNavigationApp(CommonUtils.NAVI_MODEL, 0);
                                    }
                                }
                            });
                } else {
                    dealWithNaviModel(-1);
                }
            }
        });
        //文字改变时候
        editHospitalSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A change at position 0 that inserts nothing, such as clearing the box, starts no
                // search.
                if (count == 0 && start == 0)
                    return;
                //防止listview反复请求
                if (isSelected) {
                    isSelected = false;
                    return;
                }
                try {
                    String keyword = s.toString();

                    //默认本地查询
                    if ("本地".equals(tvBiaoShi.getText().toString().trim())) {
                        Dao hospitalInfoDao = DBHelper.getInstance(MainActivity.this).getHospitalInfo();
                        // Matches the typed text anywhere in the HospitalPinYinTou column and
                        // replaces dictionaries, so clicks index the filtered rows.
                        dictionaries = hospitalInfoDao.queryBuilder().where().like("HospitalPinYinTou", "%" + keyword + "%").query();
                        HospitalAdapter adapter = new HospitalAdapter(MainActivity.this, dictionaries, R.layout.item_dictionary);
                        listView.setAdapter(adapter);
                    } else {
                        //异步联想查地址
                        InputtipsQuery inputtipsQuery = new InputtipsQuery(keyword, city);
                        inputtipsQuery.setCityLimit(true);
                        Inputtips inputTips = new Inputtips(MainActivity.this, inputtipsQuery);

                        inputTips.setInputtipsListener(new Inputtips.InputtipsListener() {
                            @Override
                            public void onGetInputtips(List<Tip> tipList, int rCode) {
                                // tiplist is replaced even by an empty or null answer, and the
                                // old rows are dropped with it, so the shown rows always match
                                // tiplist.
                                tiplist = tipList;
                                if (tipList != null && tipList.size() > 0) {
                                    TipAdapter tipAdapter = new TipAdapter(MainActivity.this, tipList, R.layout.item_dictionary);
                                    listView.setAdapter(tipAdapter);
                                } else {
                                    listView.setAdapter(null);
                                }

                            }
                        });
                        // The answer comes back through the listener set above.
                        inputTips.requestInputtipsAsyn();
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Hospital picker for the NAVI_MODEL 3 button, built like initHospitalDialog. A pick differs:
     * NAVI_MODEL 2 hands name and coordinates to the external map app, 1 and 4 use the AMap
     * request unless the level code is 1, 3 starts navigation type 2, others ask navigation or
     * escort.
     */
    private void initHospitalDialogXS() {
        String hosp_type_search = (String) SPUtils.get(this, "hosp_type_search", "本地");
        View view = View.inflate(this, R.layout.dialog_hospital, null);
        final AlertDialog hospitalDialog = new AlertDialog.Builder(this)
                .setView(view)
                .show();
        final ListView listView = (ListView) view.findViewById(R.id.lv_dialog_hospital);
        final TextView tvBiaoShi = (TextView) view.findViewById(R.id.tv_hosp_bs);
        tvBiaoShi.setText(hosp_type_search);
        final EditText editHospitalSearch = (EditText) view.findViewById(R.id.ed_hospital_serach);
        if (CommonUtils.NAVI_MODEL == 3) {
            tvBiaoShi.setEnabled(false);
            SPUtils.put(this, "hosp_type_search", "本地");
        } else {
            tvBiaoShi.setEnabled(true);
        }
        //切换本地/网络搜索
        tvBiaoShi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<DialogResult> buttons = new ArrayList<>();
                buttons.add(new DialogResult(0, "本地", "1"));
                buttons.add(new DialogResult(0, "网络", "1"));
                CommonUtils.initSingleDialog(MainActivity.this,
                        buttons.indexOf(tvBiaoShi.getText().toString().trim()),
                        CommonUtils.SINGLE_DIALOG,
                        buttons, new DialogCallBackListener() {
                            @Override
                            public void callBack(DialogResult result) {
                                SPUtils.put(MainActivity.this, "hosp_type_search", result.getName());
                                tvBiaoShi.setText(result.getName());
                                listView.setAdapter(null);
                                editHospitalSearch.setText("");
                            }
                        });
            }
        });
        listView.setBackgroundColor(Color.WHITE);
        Button btn_hospital_cancel = (Button) view.findViewById(R.id.btn_hospital_cancel);
        btn_hospital_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hospitalDialog != null) {
                    hospitalDialog.dismiss();
                }
            }
        });
        if ("本地".equals(tvBiaoShi.getText().toString().trim())) {
            try {
                dictionaries = DBHelper.getInstance(this).getHospitalInfo().queryForAll();
                if (dictionaries != null && dictionaries.size() > 0) {
                    HospitalAdapter adapter = new HospitalAdapter(this, dictionaries, R.layout.item_dictionary);
                    listView.setAdapter(adapter);
                } else {
                    ToastUtils.showLongToast("获取医院为空，请更新数据库");
                }
            } catch (Exception e) {
            }
        }
        // 设置条目的点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (hospitalDialog != null) {
                    hospitalDialog.dismiss();
                }
                isSelected = true;
                String caption = "";
                if ("本地".equals(tvBiaoShi.getText().toString().trim())) {
                    HospitalInfo hospitalInfo = dictionaries.get(position);
                    localAddress = hospitalInfo.getHospitalName();
                    if (hospitalInfo.getHospitalLat() == 0 || hospitalInfo.getHospitalLng() == 0) {
                        ToastUtils.showLongToast("终点点坐标为空");
                        startApp("com.autonavi.amapauto");
                        return;
                    }
                    xlng = hospitalInfo.getHospitalLng();
                    ylat = hospitalInfo.getHospitalLat();
                    caption = hospitalInfo.getHospitalName();
                } else {
                    if (tiplist == null || tiplist.get(position).getPoint() == null) {
                        ToastUtils.showLongToast("终点点坐标为空");
                        startApp("com.autonavi.amapauto");
                        return;
                    }
                    localAddress = tiplist.get(position).getName();
                    double[] gps84 = GPSUtil.gcj02_To_Gps84(tiplist.get(position).getPoint().getLatitude(), tiplist.get(position).getPoint().getLongitude());
                    xlng = gps84[1];
                    ylat = gps84[0];
                    caption = tiplist.get(position).getName();
                }
                if (CommonUtils.NAVI_MODEL == 2) {
                    // Type 1 always routes to the destination here, whatever isLabel holds.
                    initGD(1, xlng, ylat, caption);
                } else if (CommonUtils.NAVI_MODEL == 1 || CommonUtils.NAVI_MODEL == 4) {
                    // Level code 1 skips the AMap request and starts navigation type 2.
                    if(CommonUtils.AMB_LEVEL_CODE!=1){
                        dealWithGaoDeBySdk(1, xlng, ylat);
                    }else{
                        startNavigationApp(2, 0);
                    }
                } else if (CommonUtils.NAVI_MODEL == 3) {
                    startNavigationApp(2, 0);
                } else {
                    initSelectNaviModel();
                }
            }
        });

        // 以下代码为模糊搜索各个医院所用
        // 使用TextWatcher文本监听器
        editHospitalSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!(count == 0 && start == 0)) {//忽略从开头删除的文本变化
                    if (!isSelected) {
                        try {
                            String keyword = s.toString();
                            if ("本地".equals(tvBiaoShi.getText().toString().trim())) {
                                Dao dao = DBHelper.getInstance(MainActivity.this).getHospitalInfo();
                                dictionaries = dao.queryBuilder().where().like("HospitalPinYinTou", "%" + keyword + "%").query();
                                HospitalAdapter adapter = new HospitalAdapter(MainActivity.this, dictionaries, R.layout.item_dictionary);
                                listView.setAdapter(adapter);
                            } else {
                                InputtipsQuery inputQuery = new InputtipsQuery(keyword, city);
                                inputQuery.setCityLimit(true);
                                Inputtips inputTips = new Inputtips(MainActivity.this, inputQuery);
                                inputTips.setInputtipsListener(new Inputtips.InputtipsListener() {
                                    @Override
                                    public void onGetInputtips(List<Tip> list, int rCode) {
                                        tiplist = list;
                                        if (list != null && list.size() > 0) {
                                            TipAdapter adapter = new TipAdapter(MainActivity.this, list, R.layout.item_dictionary);
                                            listView.setAdapter(adapter);
                                        } else {
                                            listView.setAdapter(null);
                                        }
                                    }
                                });
                                inputTips.requestInputtipsAsyn();
                            }
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    } else {
                        isSelected = false;
                    }
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Same picker as initHospitalDialogXS. Here a zero local coordinate only warns and is still
     * stored, a missing tip point stops without opening any app, and every selection ends in
     * initSearchDestination(2).
     */
    private void initHospitalDialogCQ() {
        String hosp_type_search = (String) SPUtils.get(this, "hosp_type_search", "本地");
        View view = View.inflate(this, R.layout.dialog_hospital, null);
        final AlertDialog hospitalDialog = new AlertDialog.Builder(this)
                .setView(view)
                .show();
        final ListView listView = (ListView) view.findViewById(R.id.lv_dialog_hospital);
        final TextView tvBiaoShi = (TextView) view.findViewById(R.id.tv_hosp_bs);
        tvBiaoShi.setText(hosp_type_search);
        final EditText editHospitalSearch = (EditText) view.findViewById(R.id.ed_hospital_serach);
        if (CommonUtils.NAVI_MODEL == 3) {
            tvBiaoShi.setEnabled(false);
            SPUtils.put(this, "hosp_type_search", "本地");
        } else {
            tvBiaoShi.setEnabled(true);
        }
        //切换本地/网络搜索
        tvBiaoShi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<DialogResult> buttons = new ArrayList<>();
                buttons.add(new DialogResult(0, "本地", "1"));
                buttons.add(new DialogResult(0, "网络", "1"));
                CommonUtils.initSingleDialog(MainActivity.this,
                        buttons.indexOf(tvBiaoShi.getText().toString().trim()),
                        CommonUtils.SINGLE_DIALOG,
                        buttons, new DialogCallBackListener() {
                            @Override
                            public void callBack(DialogResult result) {
                                SPUtils.put(MainActivity.this, "hosp_type_search", result.getName());
                                tvBiaoShi.setText(result.getName());
                                listView.setAdapter(null);
                                editHospitalSearch.setText("");
                            }
                        });
            }
        });
        listView.setBackgroundColor(Color.WHITE);
        Button btn_hospital_cancel = (Button) view.findViewById(R.id.btn_hospital_cancel);
        btn_hospital_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hospitalDialog != null) {
                    hospitalDialog.dismiss();
                }
            }
        });
        if ("本地".equals(tvBiaoShi.getText().toString().trim())) {
            try {
                dictionaries = DBHelper.getInstance(this).getHospitalInfo().queryForAll();
                if (dictionaries != null && dictionaries.size() > 0) {
                    HospitalAdapter adapter = new HospitalAdapter(this, dictionaries, R.layout.item_dictionary);
                    listView.setAdapter(adapter);
                } else {
                    ToastUtils.showLongToast("获取医院为空，请更新数据库");
                }
            } catch (Exception e) {
            }
        }
        // 设置条目的点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (hospitalDialog != null) {
                    hospitalDialog.dismiss();
                }
                isSelected = true;
                if ("本地".equals(tvBiaoShi.getText().toString().trim())) {
                    HospitalInfo hospitalInfo = dictionaries.get(position);
                    localAddress = hospitalInfo.getHospitalName();
                    // The name and coordinates are stored even when zero; initSearchDestination
                    // treats a zero end as no target, so the arrival sound never plays.
                    if (hospitalInfo.getHospitalLat() == 0 || hospitalInfo.getHospitalLng() == 0) {
                        ToastUtils.showLongToast("终点点坐标为空");
                    }
                    xlng = hospitalInfo.getHospitalLng();
                    ylat = hospitalInfo.getHospitalLat();
                } else {
                    if (tiplist == null || tiplist.get(position).getPoint() == null) {
                        ToastUtils.showLongToast("终点点坐标为空");
                        return;
                    }
                    localAddress = tiplist.get(position).getName();
                    double[] gps84 = GPSUtil.gcj02_To_Gps84(tiplist.get(position).getPoint().getLatitude(), tiplist.get(position).getPoint().getLongitude());
                    xlng = gps84[1];
                    ylat = gps84[0];
                }
                // Checks every two seconds for the vehicle to come within 100 metres of the picked
                // hospital.
                initSearchDestination(2);
            }
        });

        // 以下代码为模糊搜索各个医院所用
        // 使用TextWatcher文本监听器
        editHospitalSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!(count == 0 && start == 0)) {//忽略从开头删除的文本变化
                    if (!isSelected) {
                        try {
                            String keyword = s.toString();
                            if ("本地".equals(tvBiaoShi.getText().toString().trim())) {
                                Dao dao = DBHelper.getInstance(MainActivity.this).getHospitalInfo();
                                dictionaries = dao.queryBuilder().where().like("HospitalPinYinTou", "%" + keyword + "%").query();
                                HospitalAdapter adapter = new HospitalAdapter(MainActivity.this, dictionaries, R.layout.item_dictionary);
                                listView.setAdapter(adapter);
                            } else {
                                InputtipsQuery inputQuery = new InputtipsQuery(keyword, city);
                                inputQuery.setCityLimit(true);
                                Inputtips inputTips = new Inputtips(MainActivity.this, inputQuery);
                                inputTips.setInputtipsListener(new Inputtips.InputtipsListener() {
                                    @Override
                                    public void onGetInputtips(List<Tip> list, int rCode) {
                                        tiplist = list;
                                        if (list != null && list.size() > 0) {
                                            TipAdapter adapter = new TipAdapter(MainActivity.this, list, R.layout.item_dictionary);
                                            listView.setAdapter(adapter);
                                        } else {
                                            listView.setAdapter(null);
                                        }
                                    }
                                });
                                inputTips.requestInputtipsAsyn();
                            }
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    } else {
                        isSelected = false;
                    }
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 通过高德一路护航接口获取导航数据
     * @param level 为0时表示调度台未标注现场
     * @param xlng 经度
     * @param ylat 纬度
    */
    private void dealWithGaoDeBySdk(int level, double xlng, double ylat) {
        // Level 0 stops with a toast before the position and destination checks.
        if(level == 0){
            ToastUtils.showLongToast("调度台未标注现场");
            return ;
        }

        if(dbLat == 0 || dbLng == 0){
            ToastUtils.showLongToast("起点坐标为空");
            return ;
        }

        if(xlng == 0 || ylat ==0){
            ToastUtils.showLongToast("终点点坐标为空");
            return ;
        }

        // Query parameters for the AMap request; HashMap order is not fixed, so their order in the
        // URL can vary.
        Map<String,String> dataMap = new HashMap<>();
        // Each request gets a fresh tid from CommonUtils.getUUID.
        dataMap.put("tid", CommonUtils.getUUID());
        dataMap.put("verify_code",CommonUtils.dealWithNull(CommonUtils.VERIFY_CODE));
        dataMap.put("desc","紧急任务");
        dataMap.put("mobile", CommonUtils.dealWithNull(telNo));
        dataMap.put("plate", TextUtils.isEmpty(ambNo)?"为空":ambNo);
        // cur_x is the longitude and cur_y the latitude, both GCJ-02 as the location client gives
        // them.
        dataMap.put("cur_x",dbLng+"");
        dataMap.put("cur_y",dbLat+"");
        startX = dbLng;
        startY = dbLat;
        LogToFileUtils.e("一路护航车牌，随车号码:"+ CommonUtils.dealWithNull(ambNo)+":"+CommonUtils.dealWithNull(telNo));
        dataMap.put("cur_poi","");
        dataMap.put("cur_poiname","起始点");

        // The WGS-84 destination is turned into GCJ-02 so both ends share one datum; index 1 is
        // the longitude and index 0 the latitude.
        double[] xyMaps = GPSUtil.gps84_To_Gcj02(ylat,xlng);
        dataMap.put("target_x",xyMaps[1]+"");
        dataMap.put("target_y",xyMaps[0]+"");
        endX = xyMaps[1];
        endY = xyMaps[0];
        dataMap.put("target_poi","");
        dataMap.put("target_poiname","目的地");
        dataMap.put("action_level","2");
        // The progress dialog stays until handler message 10 or 11 closes it.
        dialog = CommonUtils.createBeautifulProgressDialog(this,"获取导航数据....",true);

        // The request runs on a plain thread, since network calls on the main thread are refused,
        // and reports back through handler.
        new Thread(){
            @Override
            public void run() {
                try {
                    // mapToString returns a string that starts with &, appended to GAODE_URL as it
                    // stands.
                    String params = mapToString(dataMap);//将刚才的Map属性遍历成键值对的形式，属性之间用&连接
                    URL url = new URL(CommonUtils.GAODE_URL + params);//获取URL
                    String gaodeInternetIp = (String) SPUtils.get(MainActivity.this, "gaode_ip", "");
                    String gaodeInternetPort = (String) SPUtils.get(MainActivity.this, "gaode_port", "");
                    // System properties are process-wide, so the proxy set or removed here applies
                    // to every later HttpURLConnection in the process, not only this one.
                    if(TextUtils.isEmpty(gaodeInternetIp) || TextUtils.isEmpty(gaodeInternetPort)){
                        //未配置内网代理时直连
                        Properties prop = System.getProperties();
                        prop.remove("http.proxyHost");
                        prop.remove("http.proxyPort");
                    }else{
                        LogToFileUtils.e("高德内网:"+gaodeInternetIp+":"+gaodeInternetPort);
                        Properties prop = System.getProperties();
                        prop.setProperty("http.proxyHost", gaodeInternetIp);
                        prop.setProperty("http.proxyPort", gaodeInternetPort);
                    }
                    HttpURLConnection connection = (HttpURLConnection)url.openConnection();//根据URL生成HttpURLConnection
                    connection.setRequestMethod("GET");//默认是GET方式
                    connection.setUseCaches(false);//不使用缓存
                    connection.setRequestProperty("Connection", "Keep-Alive");//保持长连接
                    connection.setRequestProperty("Charset", "UTF-8");
                    // targetHost names the host that the saved proxy forwards to.
                    connection.setRequestProperty("targetHost", "restapi.amap.com");//内网转发
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    connection.setRequestProperty("accept", "application/json");
                    // Only status 200 reaches the handler; the body is read line by line and
                    // joined without line breaks.
                    if (connection.getResponseCode() == 200) {
                        //获得服务器返回的流
                        BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                        String line = "";
                        String result="";
                        while ((line = reader.readLine()) != null) {
                            result+=line;//读取数据
                        }
                        reader.close();
                        LogToFileUtils.e("高德校验码返回结果:" + result);
                        Message mHandleMessage = handler.obtainMessage();
                        mHandleMessage.what = 11;
                        mHandleMessage.obj = result;
                        handler.sendMessage(mHandleMessage);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    Message mHandleMessage = handler.obtainMessage();
                    mHandleMessage.what = 10;
                    mHandleMessage.obj = e.getMessage();
                    handler.sendMessage(mHandleMessage);
                }
            }
        }.start();
    }

    /**
     * Joins entries as &key=value with UTF-8 URL encoding, so {a=1, b=x y} gives &a=1&b=x+y.
     */
    private String mapToString(Map<String,String> hashMap){//map转string字符串

        StringBuffer parms = new StringBuffer();
        try {
            for(String key : hashMap.keySet()){
                parms.append("&"+key+"="+ URLEncoder.encode(hashMap.get(key),"UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.e("参数",parms.toString());
        return parms.toString();
    }

    /**
     * The notify screen opens only online, only when orders are allowed and only in state 4; each
     * failed condition has its own toast.
     */
    private void dealNotify() {
        if (CommonUtils.ON_LINE) {
            if (CommonUtils.IsOrder) {
                if (stateCode == 4) {
                    Intent intent = new Intent(this, NotifyActivity.class);
                    intent.putExtra("ambcode", ambCode);
                    intent.putExtra("taskcode", taskCode);
                    startActivity(intent);
                } else {
                    ToastUtils.showShortToast("该状态下不允许告知");
                }
            } else {
                ToastUtils.showShortToast("不允许告知请联系管理员");
            }
        } else {
            ToastUtils.showShortToast("与服务器连接断开");
        }
    }

    /**
     * 处理获取下一状态逻辑
     */
    private void initNextState() {
        // isFastClick blocks a second press within NEXT_INTERVAL seconds, the figure the toast
        // shows.
        if (CommonUtils.isFastClick()) {//防止短时间内重复点击
            ToastUtils.showLongToast(CommonUtils.NEXT_INTERVAL + "秒内不能重复按");
            return;
        }
        // In state 3 online: with first reports on, the report dialog opens and advances on
        // submit; HANG_ZHOU opens the notify screen and advances on its 1010 reply; other cities
        // advance at once.
        if (stateCode == 3 && CommonUtils.ON_LINE) {
            if (CommonUtils.IS_USE_CHUBAO != 0) {
                dealWithChuBao();
            } else {
                switch (cityModel) {
                    case CityModel.HANG_ZHOU:
                        initHangZhouGaoZhi();
                        break;
                    default:
                        sendNextState(0);
                        break;
                }
            }
        } else {
            switch (cityModel) {
                // For BEI_JING, state 1 with a level code other than 1 also starts escort
                // navigation before advancing.
                case CityModel.BEI_JING:
                    Log.e("北京逻辑",stateCode+" "+ CommonUtils.AMB_LEVEL_CODE);
                    if(stateCode==1&&CommonUtils.AMB_LEVEL_CODE!=1){
                        dealWithBeiJing();
                    }
                    sendNextState(0);
                    break;
                default:
                    sendNextState(0);
                    break;
            }
        }
    }

    /**
     * 跳转到告知界面
     */
    private void initHangZhouGaoZhi() {
        // The notify screen gets the vehicle and task codes; its submit reply arrives as type
        // 1010.
        Intent intent = new Intent(MainActivity.this, NotifyActivity.class);
        intent.putExtra("ambcode", ambCode);
        intent.putExtra("taskcode", taskCode);
        startActivity(intent);
    }

    /**
     * 处理初报
     */
    private void dealWithChuBao() {
        // Builds the first report dialog: condition, severity and patient count from buttons,
        // hospital from two lists. Defaults are condition code 2, severity code 1 and one patient.
        // Submitting sends RequestUpLoadReport and then advances the state as IS_USE_CHUBAO says.
        View dialView = View.inflate(this, R.layout.dialog_notify, null);
        final AlertDialog diaDialog = new AlertDialog.Builder(this).setView(dialView).show();
        /**
         * 设置dialog对话框宽度
         */
        Display display = getWindowManager().getDefaultDisplay();//为获取屏幕宽、高
        WindowManager.LayoutParams layoutParams = diaDialog.getWindow().getAttributes();//获取对话框当前的参数值
        // The dialog is 90 percent of the screen width, so 1280 pixels gives 1152.
        layoutParams.width = (int) (display.getWidth() * 0.9);//宽度设置为屏幕宽度的0.9
        diaDialog.getWindow().setAttributes(layoutParams);
        final RadioButton rb_cuzhong = (RadioButton) dialView.findViewById(R.id.rb_cuzhong);
        final RadioButton rb_xiongtong = (RadioButton) dialView.findViewById(R.id.rb_xiongtong);
        final RadioButton rb_chuangshang = (RadioButton) dialView.findViewById(R.id.rb_chuangshang);
        final RadioButton rb_yunfu = (RadioButton) dialView.findViewById(R.id.rb_yunfu);
        final RadioButton rb_xinshenger = (RadioButton) dialView.findViewById(R.id.rb_xinshenger);
        final RadioButton rb_jizhen = (RadioButton) dialView.findViewById(R.id.rb_jizhen);
        final RadioButton rb_qita = (RadioButton) dialView.findViewById(R.id.rb_qita);
        final RadioButton rb_yiban = (RadioButton) dialView.findViewById(R.id.rb_yiban);//一般
        final RadioButton rb_weizhong = (RadioButton) dialView.findViewById(R.id.rb_weizhong);//危重
        final RadioButton rb_hxxttz = (RadioButton) dialView.findViewById(R.id.rb_hxxttz);//呼吸心跳停止
        final RadioButton rb_renshu1 = (RadioButton) dialView.findViewById(R.id.rb_renshu1);
        final RadioButton rb_renshu2 = (RadioButton) dialView.findViewById(R.id.rb_renshu2);
        final RadioButton rb_renshu3 = (RadioButton) dialView.findViewById(R.id.rb_renshu3);
        final RadioButton rb_renshu4 = (RadioButton) dialView.findViewById(R.id.rb_renshu4);
        final RadioButton rb_renshu5 = (RadioButton) dialView.findViewById(R.id.rb_renshu5);
        final RadioButton rb_renshu6 = (RadioButton) dialView.findViewById(R.id.rb_renshu6);
        final EditText ed_notify_hospital = (EditText) dialView.findViewById(R.id.ed_notify_hospital);
        final TextView tv_notify_hospital = (TextView) dialView.findViewById(R.id.tv_notify_hospital);
        final ListView lv_notify_hospital = (ListView) dialView.findViewById(R.id.lv_notify_hospitals);
        final ListView lv_notify_hospitalall = (ListView) dialView.findViewById(R.id.lv_notify_hospitalall);
        final TextView tv_notify_hospital_bianma = (TextView) dialView.findViewById(R.id.tv_notify_hospital_bianma);
        final TextView tv_bzpd = (TextView) dialView.findViewById(R.id.tv_bzpd);
        tv_bzpd.setText("卒中");
        final TextView tv_bzpdbm = (TextView) dialView.findViewById(R.id.tv_bzpdbm);
        tv_bzpdbm.setText("2");
        final TextView tv_bqjb = (TextView) dialView.findViewById(R.id.tv_bqjb);
        tv_bqjb.setText("一般");
        final TextView tv_bqjbbm = (TextView) dialView.findViewById(R.id.tv_bqjbbm);
        tv_bqjbbm.setText("1");
        final TextView tv_rs = (TextView) dialView.findViewById(R.id.tv_rs);
        tv_rs.setText("1");
        Button btn_yes = (Button) dialView.findViewById(R.id.btn_noti_ok);
        RelativeLayout tv_notify_close = (RelativeLayout) dialView.findViewById(R.id.tv_notify_close);
        tv_notify_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (diaDialog != null) {
                    diaDialog.dismiss();
                }
            }
        });
        ed_notify_hospital.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty box shows the nearby list again and reloads it for the current
                // condition code; any text filters the full list instead.
                if (TextUtils.isEmpty(s)) {
                    lv_notify_hospital.setVisibility(View.VISIBLE);
                    lv_notify_hospitalall.setVisibility(View.GONE);
                    requestHospital(1, lv_notify_hospital, tv_bzpdbm, tv_notify_hospital, tv_notify_hospital_bianma);
                } else {
                    lv_notify_hospital.setVisibility(View.GONE);
                    lv_notify_hospitalall.setVisibility(View.VISIBLE);
                    // Filtering checks PinYinTou against the typed text; a null or empty full list
                    // leaves the old adapter in place.
                    if (hospitalBeanList != null && hospitalBeanList.size() > 0) {
                        tempHospitalBeanList = new ArrayList<>();
                        for (ResGzHospitalInfo.HospitalBean hospitalBean : hospitalBeanList) {
                            if (hospitalBean.getPinYinTou().contains(s)) {
                                tempHospitalBeanList.add(hospitalBean);
                            }
                        }
                        if (tempHospitalBeanList != null && tempHospitalBeanList.size() > 0) {
                            lv_notify_hospitalall.setAdapter(new HospitalChuBaoAdapter(0, MainActivity.this, tempHospitalBeanList, R.layout.item_hospital));
                        } else {
                            lv_notify_hospitalall.setAdapter(null);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A hospital code from a list pick is required; without it the toast ends the
                // submit.
                if (TextUtils.isEmpty(tv_notify_hospital_bianma.getText().toString())) {
                    ToastUtils.showLongToast("医院不能为空");
                    return;
                }
                dialog = CommonUtils.createBeautifulProgressDialog(MainActivity.this, "数据提交中...", true);
                String url = CommonUtils.ReportURL;
                Map<String, Object> params = new HashMap<>();
                final HandleWebToldInfo resChuBaoInfo = new HandleWebToldInfo();
                resChuBaoInfo.setBingZhongPanDuanBianMa(tv_bzpdbm.getText().toString());
                resChuBaoInfo.setSongWangYiYuanBianMa(tv_notify_hospital_bianma.getText().toString());
                resChuBaoInfo.setGaoZhiDanBianMa(CommonUtils.getToldID());
                resChuBaoInfo.setDiseaseGrade(tv_bqjbbm.getText().toString());
                resChuBaoInfo.setPatientNumber(tv_rs.getText().toString());
                resChuBaoInfo.setGaoZhiDanZhuangTaiBianMa("0");
                resChuBaoInfo.setGaoZhiLaiYuanBianMa("2");
                resChuBaoInfo.setShouCiGaoZhiShiJian(CommonUtils.getCurrentTime());
                resChuBaoInfo.setShouCiGaoZhiRenYuan(driverCode);
                resChuBaoInfo.setCheLiangBianMa(ambCode);
                resChuBaoInfo.setRenWuBianMa(taskCode);
                params.put("type", "RqstSendTold");
                params.put("Content", GsonUtils.toJson(resChuBaoInfo));
                Log.e("MainactivitylogTAG4",GsonUtils.toJson(resChuBaoInfo));
                LogToFileUtils.e("url:" + url + "发送初报信息：" + url + "  " + GsonUtils.toJson(resChuBaoInfo));
                ChubaoInfo chuBaoInfo = new ChubaoInfo();
                chuBaoInfo.IllnessLevel = tv_bqjb.getText().toString();
                chuBaoInfo.PreliminaryImpressions = tv_bzpd.getText().toString();
                chuBaoInfo.PaientCount = tv_rs.getText().toString();
                chuBaoInfo.SendHospital = tv_notify_hospital.getText().toString();
                // The report always goes over the TCP link first. IS_USE_CHUBAO 1 then advances at
                // once; 2 also posts it over HTTP and advances only when status is "0"; other
                // values leave both dialogs open.
                CommonUtils.sendMsg("RequestUpLoadReport", GsonUtils.toJson(chuBaoInfo));
                switch (CommonUtils.IS_USE_CHUBAO) {
                    case 1:
                        if (diaDialog != null) {
                            diaDialog.dismiss();
                        }
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        sendNextState(0);
                        break;

                    case 2:
                        // An HTTP error only closes the progress dialog; the report dialog stays
                        // for another try.
                        RxHttpUtils.postMethod(CommonUtils.ReportURL, params, new MessageListener() {
                            @Override
                            public void onSuccess(String result) {
                                if (diaDialog != null) {
                                    diaDialog.dismiss();
                                }
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                LogToFileUtils.e("初报提交结果：" + result);
                                final GZResultInfo resultInfo = GsonUtils.fromJson(result, new TypeToken<GZResultInfo>() {}.getType());
                                if (resultInfo.getStatus().equals("0")) {
                                    sendNextState(0);
                                } else {
                                    ToastUtils.showLongToast("初报提交失败");
                                }
                            }

                            @Override
                            public void onError(String errorMsg) {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                LogToFileUtils.e("初报提交结果：" + CommonUtils.result);
                                ToastUtils.showLongToast("初报提交失败");
                            }
                        });

                        break;

                }

            }
        });
        // Severity buttons write a label and its code: 1, 2 and 3 for the three choices.
        rb_yiban.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tv_bqjb.setText("一般");
                    tv_bqjbbm.setText("1");
                }
            }
        });
        rb_weizhong.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tv_bqjb.setText("危重");
                    tv_bqjbbm.setText("2");
                }
            }
        });
        rb_hxxttz.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tv_bqjb.setText("呼吸心跳停止");
                    tv_bqjbbm.setText("3");
                }
            }
        });
        //病种判断
        CompoundButton.OnCheckedChangeListener cuzhonglistener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each condition listener unchecks the other six buttons, so exactly one condition
                // stays checked; the last choice shares code 1 with the second.
                if (isChecked) {
                    tv_bzpdbm.setText("2");
                    tv_bzpd.setText("卒中");
                    rb_xiongtong.setChecked(false);
                    rb_chuangshang.setChecked(false);
                    rb_yunfu.setChecked(false);
                    rb_xinshenger.setChecked(false);
                    rb_jizhen.setChecked(false);
                    rb_qita.setChecked(false);

                }

            }
        };
        rb_cuzhong.setOnCheckedChangeListener(cuzhonglistener);

        CompoundButton.OnCheckedChangeListener xiongtonglistener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tv_bzpdbm.setText("1");
                    tv_bzpd.setText("胸痛");
                    rb_cuzhong.setChecked(false);
                    rb_chuangshang.setChecked(false);
                    rb_yunfu.setChecked(false);
                    rb_xinshenger.setChecked(false);
                    rb_jizhen.setChecked(false);
                    rb_qita.setChecked(false);

                }

            }
        };
        rb_xiongtong.setOnCheckedChangeListener(xiongtonglistener);
        CompoundButton.OnCheckedChangeListener chuangshanglistener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tv_bzpdbm.setText("3");
                    tv_bzpd.setText("创伤");
                    rb_cuzhong.setChecked(false);
                    rb_xiongtong.setChecked(false);
                    rb_yunfu.setChecked(false);
                    rb_xinshenger.setChecked(false);
                    rb_jizhen.setChecked(false);
                    rb_qita.setChecked(false);
                }

            }
        };
        rb_chuangshang.setOnCheckedChangeListener(chuangshanglistener);
        CompoundButton.OnCheckedChangeListener yunfulistener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tv_bzpdbm.setText("5");
                    tv_bzpd.setText("孕妇");
                    rb_cuzhong.setChecked(false);
                    rb_xiongtong.setChecked(false);
                    rb_chuangshang.setChecked(false);
                    rb_xinshenger.setChecked(false);
                    rb_jizhen.setChecked(false);
                    rb_qita.setChecked(false);
                }

            }
        };
        rb_yunfu.setOnCheckedChangeListener(yunfulistener);

        CompoundButton.OnCheckedChangeListener xinshengerlistener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tv_bzpdbm.setText("4");
                    tv_bzpd.setText("新生儿");
                    rb_cuzhong.setChecked(false);
                    rb_xiongtong.setChecked(false);
                    rb_chuangshang.setChecked(false);
                    rb_yunfu.setChecked(false);
                    rb_jizhen.setChecked(false);
                    rb_qita.setChecked(false);
                }

            }
        };
        rb_xinshenger.setOnCheckedChangeListener(xinshengerlistener);

        CompoundButton.OnCheckedChangeListener jizhenlistener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tv_bzpdbm.setText("0");
                    tv_bzpd.setText("急诊");
                    rb_cuzhong.setChecked(false);
                    rb_xiongtong.setChecked(false);
                    rb_chuangshang.setChecked(false);
                    rb_yunfu.setChecked(false);
                    rb_xinshenger.setChecked(false);
                    rb_qita.setChecked(false);
                }

            }
        };
        rb_jizhen.setOnCheckedChangeListener(jizhenlistener);
        rb_qita.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tv_bzpdbm.setText("1");
                    tv_bzpd.setText("其他");
                    rb_cuzhong.setChecked(false);
                    rb_xiongtong.setChecked(false);
                    rb_chuangshang.setChecked(false);
                    rb_yunfu.setChecked(false);
                    rb_xinshenger.setChecked(false);
                    rb_jizhen.setChecked(false);
                }

            }
        });
        //人数
        CompoundButton.OnCheckedChangeListener renshu1listener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each count button writes its number and unchecks the other five, so one count
                // stays checked.
                if (isChecked) {
                    tv_rs.setText("1");
                    rb_renshu2.setChecked(false);
                    rb_renshu3.setChecked(false);
                    rb_renshu4.setChecked(false);
                    rb_renshu5.setChecked(false);
                    rb_renshu6.setChecked(false);
                }

            }
        };
        rb_renshu1.setOnCheckedChangeListener(renshu1listener);
        CompoundButton.OnCheckedChangeListener renshu2listener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tv_rs.setText("2");
                    rb_renshu1.setChecked(false);
                    rb_renshu3.setChecked(false);
                    rb_renshu4.setChecked(false);
                    rb_renshu5.setChecked(false);
                    rb_renshu6.setChecked(false);
                }

            }
        };
        rb_renshu2.setOnCheckedChangeListener(renshu2listener);
        CompoundButton.OnCheckedChangeListener renshu3listener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tv_rs.setText("3");
                    rb_renshu1.setChecked(false);
                    rb_renshu2.setChecked(false);
                    rb_renshu4.setChecked(false);
                    rb_renshu5.setChecked(false);
                    rb_renshu6.setChecked(false);
                }

            }
        };
        rb_renshu3.setOnCheckedChangeListener(renshu3listener);
        CompoundButton.OnCheckedChangeListener renshu4listener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tv_rs.setText("4");
                    rb_renshu1.setChecked(false);
                    rb_renshu2.setChecked(false);
                    rb_renshu3.setChecked(false);
                    rb_renshu5.setChecked(false);
                    rb_renshu6.setChecked(false);
                }

            }
        };
        rb_renshu4.setOnCheckedChangeListener(renshu4listener);
        CompoundButton.OnCheckedChangeListener renshu5listener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tv_rs.setText("5");
                    rb_renshu1.setChecked(false);
                    rb_renshu2.setChecked(false);
                    rb_renshu3.setChecked(false);
                    rb_renshu4.setChecked(false);
                    rb_renshu6.setChecked(false);
                }

            }
        };
        rb_renshu5.setOnCheckedChangeListener(renshu5listener);
        rb_renshu6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tv_rs.setText("6");
                    rb_renshu1.setChecked(false);
                    rb_renshu2.setChecked(false);
                    rb_renshu3.setChecked(false);
                    rb_renshu4.setChecked(false);
                    rb_renshu5.setChecked(false);
                }

            }
        });
        lv_notify_hospitalall.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows index tempHospitalBeanList, the list the filtered adapter shows, so a
                // position matches the shown row.
                if (tempHospitalBeanList != null && tempHospitalBeanList.size() > 0) {
                    tv_notify_hospital.setText(tempHospitalBeanList.get(position).getHospitalName());
                    tv_notify_hospital_bianma.setText(tempHospitalBeanList.get(position).getHospitalCode());

                }
            }
        });

        // One progress dialog covers both requests; whichever answers first closes it.
        dialog = CommonUtils.createBeautifulProgressDialog(this, "数据获取中...", true);
        // Type 0 loads the full list for filtering and type 1 the nearby list for the current
        // condition code.
        requestHospital(0, lv_notify_hospitalall, tv_bzpdbm, null, null);
        requestHospital(1, lv_notify_hospital, tv_bzpdbm, tv_notify_hospital, tv_notify_hospital_bianma);
    }

    private void requestHospital(final int type, final ListView lv, final TextView tvInput, final TextView tvTarget, final TextView tvCode) {
        String url = CommonUtils.ReportURL;
        String content = "";
        Map<String, Object> map = new HashMap<>();
        // Request body is "input,0,0" for type 0 and "input,ambCode,1" otherwise. For example,
        // input X with the default code gives "X,00000,1".
        if (type == 0) {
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
                // Either answer closes the shared progress dialog.
                if (MainActivity.this.dialog != null)
                    MainActivity.this.dialog.dismiss();
                GZResultInfo rets = GsonUtils.fromJson(msg, new TypeToken<GZResultInfo>() {
                }.getType());
                LogToFileUtils.e("获取医院回复：" + msg);
                // Status "0" means success; the hospital list is itself JSON inside getResMsg.
                if (rets.getStatus().equals("0")) {
                    final ResGzHospitalInfo resGzHospitalInfo = GsonUtils.fromJson(rets.getResMsg(), new TypeToken<ResGzHospitalInfo>() {
                    }.getType());

                    // Type 0 stores the list as both the full and the filtered one and shows it;
                    // dealWithChuBao sets the clicks for that list.
                    if (type == 0) {
                        hospitalBeanList = resGzHospitalInfo.getHospital();
                        tempHospitalBeanList = resGzHospitalInfo.getHospital();

                        if (resGzHospitalInfo.getHospital() != null && resGzHospitalInfo.getHospital().size() > 0) {
                            lv.setAdapter(new HospitalChuBaoAdapter(0, MainActivity.this, tempHospitalBeanList, R.layout.item_hospital));
                        } else {
                            lv.setAdapter(null);
                        }
                    } else {
                        if (resGzHospitalInfo.getHospital() != null && resGzHospitalInfo.getHospital().size() > 0) {
                            lv.setAdapter(new HospitalChuBaoAdapter(1, MainActivity.this, resGzHospitalInfo.getHospital(), R.layout.item_hospital));
                        } else {
                            lv.setAdapter(null);
                        }

                        // Type 1 sets its own click handler, which copies the picked name and code
                        // into the given views.
                        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                if (resGzHospitalInfo.getHospital() != null && resGzHospitalInfo.getHospital().size() > 0) {
                                    tvTarget.setText(resGzHospitalInfo.getHospital().get(position).getHospitalName());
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
            // A next state of 101 is skipped and its own next state taken instead: with codes 3,
            // 101, 4, a press in state 3 goes to 4.
            if (stateCode2NextStateCode(stateCode) == 101) {
                stateCode = stateCode2NextStateCode(101);
            } else {
                stateCode = stateCode2NextStateCode(stateCode);
            }
            // Entry times are kept for states 1, 3 and 5 to bound the track segments summed later.
            if (stateCode == 1) {
                reciverCommand = dateStr;
            } else if (stateCode == 2) {
                // NAVI_MODEL 3 asks about escort on reaching state 2 when the order wants it.
                if (CommonUtils.NAVI_MODEL == 3) {
                    if (isConvy) {
                        CommonUtils.startNaviSoud();
                        startAkeyToEscort();
                    }
                }
            } else if (stateCode == 3) {
                arriveScene = dateStr;
            } else if (stateCode == 5) {
                arriveHospital = dateStr;
            }
        } else {
            // Flag 1 sets state 7 directly; the BEI_JING standby countdown uses it.
            stateCode = 7;
        }
        // Tag 0 redraws the screen but keeps the cache, since the server has not confirmed the new
        // state yet.
        changeState(stateCode, 0);
        StatenInfor inforItem = new StatenInfor();
        // The stored GCJ-02 position is turned into WGS-84 for the server.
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
        // The state is cached before sending, so a change made offline is kept.
        // dealWithUpdateState drops the entry through changeState tag 1, and sendCache uploads
        // whatever remains when settings next arrive.
        createNextCache(inforItem);
        CommonUtils.startSoud(1);
        // Offline only the cache and the sound record the change.
        if (CommonUtils.ON_LINE) {   //联网
            CommonUtils.sendMsg("RequestUpdateState", GsonUtils.toJson(inforItem));
        }
    }

    /**
     * 加载状态View
     *
     * @param index
     */
    private void initSelect(int index) {//0,1,2,3,
        // Rebuilds the state bar with one equal-width item per name. Names alternate above and
        // below the line, and items up to index are green, so index 2 colours items 0, 1 and 2;
        // index -1 leaves all grey.
        llRoot.removeAllViews();
        for (int i = 0; i < ambArray.length; i++) {
            View stateItem = View.inflate(this, R.layout.item, null);
            TextView tvTop = stateItem.findViewById(R.id.tv_top);
            TextView tvBottom = stateItem.findViewById(R.id.tv_bottom);
            TextView tvLeft = stateItem.findViewById(R.id.tv_left);
            TextView tvRight = stateItem.findViewById(R.id.tv_right);
            TextView tvCircle = stateItem.findViewById(R.id.tv_circle);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.weight = 1.0f;
            stateItem.setLayoutParams(params);

            tvTop.setText(ambArray[i]);
            tvBottom.setText(ambArray[i]);

            tvTop.setVisibility(i % 2 == 0 ? View.VISIBLE : View.INVISIBLE);
            tvBottom.setVisibility(i % 2 == 0 ? View.INVISIBLE : View.VISIBLE);

            tvTop.setTextColor(i <= index ? Color.GREEN : Color.GRAY);
            tvBottom.setTextColor(i <= index ? Color.GREEN : Color.GRAY);

            tvLeft.setBackgroundColor(i <= index ? Color.GREEN : Color.GRAY);
            tvRight.setBackgroundColor(i <= index ? Color.GREEN : Color.GRAY);

            // The icon font is loaded from assets once per item.
            Typeface typeface = Typeface.createFromAsset(getAssets(), "iconfont.ttf");
            tvCircle.setTypeface(typeface);
            tvCircle.setTextColor(i <= index ? Color.GREEN : Color.GRAY);
            llRoot.addView(stateItem);
        }
    }


    /**
     * With no earlier navigation type the AMap request runs with isLabel; otherwise navigation
     * restarts with that type.
     */
    private void dealWithBeiJing() {
        switch (SingleRouteCalculateActivity.naviType) {
            case -1:
                dealWithGaoDeBySdk(isLabel, xlng, ylat);
                break;
            default:
                startNavigationApp(SingleRouteCalculateActivity.naviType, 0);
        }
    }

    /**
     * 终止任务
     */
    private void dealWithStopModel() {
        // Shows the stop reasons and a next-state button. Picking a reason sends a stop with its
        // code and the WGS-84 position; the button advances as usual.
        try {
            List<Dictionary> dictionaries = DBHelper.getInstance(this).getDictionary().queryForEq("Biaozhi", "TZTaskAbendReason");
            if (dictionaries != null && dictionaries.size() > 0) {
                View view = View.inflate(this, R.layout.dialog_stop, null);
                LinearLayout llDialogStop = view.findViewById(R.id.ll_dialog_stop);
                TextView tvNext = view.findViewById(R.id.tv_dialog_next);
                // With HIDDEN_SEE_THE_PATIENT and a 101 row, the button names the state after 101.
                if (CommonUtils.HIDDEN_SEE_THE_PATIENT && stateCode2Index(101) != -1) {
                    tvNext.setText(ambArray[stateCode2Index(101) + 1]);
                } else {
                    tvNext.setText(ambArray[stateCode2Index(stateCode) + 1]);
                }
                tvNext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (stopDialog != null)
                            stopDialog.dismiss();
                        sendNextState(0);
                    }
                });
                ListView lvDialogStop = view.findViewById(R.id.lv_dialog_stop);
                DictionaryAdapter adapter = new DictionaryAdapter(this, dictionaries, R.layout.item_dictionary);
                lvDialogStop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (stopDialog != null)
                            stopDialog.dismiss();
                        isStopTask = true;
                        RequestStopOrPauseTaskOrRecoverInfo sInfo = new RequestStopOrPauseTaskOrRecoverInfo();
                        sInfo.setSign(1);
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
                stopDialog = new AlertDialog.Builder(this).setView(view).show();
            } else {
                ToastUtils.showShortToast("获取终止任务原因失败，请重新获取");
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Dials the number in the given view; one leading 0 is removed, so 05712 becomes 5712. An
     * empty view gives a toast.
     */
    private void initPhone(TextView tvPhone) {
        String phone = tvPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "号码不能为空", Toast.LENGTH_SHORT).show();
        } else {
            if ("0".equals(phone.substring(0, 1)))
                phone = phone.substring(1, phone.length());
            Intent intent = new Intent("android.intent.action.CALL_PRIVILEGED", Uri.parse("tel:" + phone));  //直接拨打
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    private void dealWithonoutDuty() {
        // Online only; the crew list returns as type 1016 and opens one of the duty dialogs.
        if (!CommonUtils.ON_LINE) {
            ToastUtils.showShortToast("与服务端连接失败");
        } else {
            loadingDialog = CommonUtils.createBeautifulProgressDialog(MainActivity.this, "获取数据中.....", true);
            CommonUtils.sendMsg("RequestAllPersons", "");
        }
    }

    /**
     * Sends the current position once, in WGS-84, with state and task order.
     */
    private void sendGpsByOne() {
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
        // Type 1 routes to a destination. When the map app's service is not running, its launch
        // intent starts first and Thread.sleep blocks the calling thread for two seconds before
        // the route broadcast.
        if (type == 1) {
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
            // The broadcast carries the name and the GCJ-02 point; LON takes index 1 and LAT index
            // 0 of the converted pair.
            autonaviIntent.setAction("AUTONAVI_STANDARD_BROADCAST_RECV");
            autonaviIntent.putExtra("KEY_TYPE", 10039);
            autonaviIntent.putExtra("POINAME", title);
            double[] toGaoDe = GPSUtil.gps84_To_Gcj02(outLt, outLn);
            autonaviIntent.putExtra("LON", toGaoDe[1]);
            autonaviIntent.putExtra("LAT", toGaoDe[0]);
            autonaviIntent.putExtra("DEV", 0);
            autonaviIntent.putExtra("SOURCE_APP", "Third App");
            sendBroadcast(autonaviIntent);
        } else {
            startApp("com.autonavi.amapauto");
        }
    }

    private void startApp(String packageName) {
        // Opens an installed app by package; a missing app gives a toast.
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
        // Reports whether any of up to 100 running services runs in a process whose name contains
        // the map app's package.
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> appTaskList = am.getRunningTasks(100);
        List<ActivityManager.RunningServiceInfo> serviceList = am.getRunningServices(100);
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
        // Tells iShellService that recording has ended; with the service unbound nothing happens.
        if (XinKeService.iShellService != null) {
            try {
                XinKeService.iShellService.setRecordEndStatus();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    private void initDelaySleep(int delay, int sleep) {
        // After delay seconds reports the position or a heartbeat, then sleeps with a wake after
        // sleep seconds, so 30 becomes 30000 ms. The disposable goes into onoffScreenDispose so a
        // state change or ignition-on can cancel it.
        Observable.timer(delay, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        onoffScreenDispose = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        if (dbLat != 0.0 && dbLng != 0.0) {
                            sendGpsByOne();
                        } else {
                            CommonUtils.sendMsg("RequestHeartbeat", "");
                        }
                        if (XinKeService.iShellService != null) {
                            try {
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
        // Ten seconds later asks iShellService to set screen state 1; the timer shares
        // onoffScreenDispose with initDelaySleep.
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
        // Back never leaves this screen; only a toast shows.
        ToastUtils.showShortToast("不允许退出程序");
    }

    /**
     * 弹出退出程序对话框
     */
    private void initFinishDialog() {
        // Confirm ends the process; cancel does nothing and outside taps are ignored, since the
        // dialog is not cancelable. The width is half the screen.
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
        params.width = (int) (MainActivity.this.getWindowManager().getDefaultDisplay().getWidth() * 0.5);
        alertWindow.setAttributes(params);
    }

    /**
     * 关闭进程
     */
    private void finishProcess() {
        // Unregisters from EventBus, logs and ends the whole process with System.exit.
        EventBus.getDefault().unregister(MainActivity.this);
        LogToFileUtils.e("程序被干死");
        System.exit(0);
    }

    /*
         * 写入缓存
         */
    private void createNextCache(StatenInfor newState) {
        // Adds one state entry to the JSON list under cache_next_state unless an entry with the
        // same task order and state code is there, so pressing into state 3 twice in task 12 keeps
        // one entry.
        String cacheStr = (String) SPUtils.get(MainActivity.this, "cache_next_state", "");
        List<StatenInfor> cachedStates = GsonUtils.fromJson(cacheStr, new TypeToken<List<StatenInfor>>() {
        }.getType());

        // An empty or unreadable cache starts a new list.
        if (cachedStates == null) {
            cachedStates = new ArrayList<>();
        }

        if (cachedStates.size() > 0) {
            boolean isCached = false;
            for (StatenInfor cached : cachedStates) {   //多个相同任务是日志输入过
                if ((cached.getTaskOrder() == newState.getTaskOrder()) && (cached.getStateCode() == newState.getStateCode())) {
                    isCached = true;
                    break;
                }
            }
            if (!isCached) {
                cachedStates.add(newState);
            }
        } else {
            cachedStates.add(newState);
        }

        SPUtils.put(MainActivity.this, "cache_next_state", GsonUtils.toJson(cachedStates));
        Log.e("记录缓存数据++", GsonUtils.toJson(cachedStates));
    }

    /*
    根据状态信息：删除缓存中未上传的数据
     */
    private void deleteNextCacheByStateCode(int stateCode1) {
        // Removes only the first entry with this state code and the current taskOrder, and writes
        // "" when the list becomes empty, which sendCache treats as nothing to send.
        String cacheStr = (String) SPUtils.get(MainActivity.this, "cache_next_state", "");
        List<StatenInfor> cachedStates = GsonUtils.fromJson(cacheStr, new TypeToken<List<StatenInfor>>() {
        }.getType());
        if (cachedStates != null && cachedStates.size() > 0) {
            for (int i = 0; i < cachedStates.size(); i++) {
                if (cachedStates.get(i).getStateCode() == stateCode1 && cachedStates.get(i).getTaskOrder() == taskOrder) {
                    cachedStates.remove(i);
                    break;
                }
            }
        }
        if (cachedStates != null && cachedStates.size() > 0) {
            SPUtils.put(MainActivity.this, "cache_next_state", GsonUtils.toJson(cachedStates));
            Log.e("记录缓存数据--", GsonUtils.toJson(cachedStates));
        } else {
            SPUtils.put(MainActivity.this, "cache_next_state", "");
            Log.e("记录缓存数据--", "--");
        }
    }

    private void sendCache() {
        // Uploads the whole cached list as one RequestUploadHistoryAmbState message.
        String cacheStr = (String) SPUtils.get(MainActivity.this, "cache_next_state", "");
        if (!TextUtils.isEmpty(cacheStr))
            CommonUtils.sendMsg("RequestUploadHistoryAmbState", cacheStr);
    }

    private void dealWithReciverAMB(TIssuedAmbDisplayTitleInfo titleInfo) {
        // Shows the display name and centre name from a 1009 message; null changes nothing.
        if (titleInfo != null) {
            tvAmbBiaoshi.setText("实际标识：" + titleInfo.getAmbDeskName());
            tvAmbCenterName.setText("中心名称：" + titleInfo.getCenterName());
        }
    }

    /**
     * 一键护航
     */
    private void delayAkeyToEscort() {
        // Waits 2 seconds, then shows the escort prompt on the main thread. The subscription is
        // kept in compositeDisposable, so it does not fire once the screen is destroyed.
        compositeDisposable.add(Observable.timer(2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                startAkeyToEscort();
            }
        }));
    }

    /**
     * 提示一键护航框
     */
    private void startAkeyToEscort() {
        // Reuses the password layout as a yes or no prompt with the text field hidden, coloured
        // for day, night or the automatic result. The dialog is not cancelable, so one of its two
        // buttons must be pressed.
        View view = View.inflate(MainActivity.this, R.layout.dialog_pwd, null);
        if (naviDialog != null) {
            naviDialog.dismiss();
        }
        naviDialog = new AlertDialog.Builder(MainActivity.this).setView(view).setCancelable(false).show();
        Window window = naviDialog.getWindow();
        TextView tv_pwd_title = (TextView) view.findViewById(R.id.tv_pwd_title);
        TextView tv_note = (TextView) view.findViewById(R.id.tv_Note);
        tv_note.setVisibility(View.VISIBLE);
        tv_pwd_title.setText("一键护航");
        EditText ed_pws = (EditText) view.findViewById(R.id.ed_pwds);
        ed_pws.setVisibility(View.GONE);
        tv_note.setText("是否一键护航");
        if (CommonUtils.DAYMODEL == 0) {
            ed_pws.setTextColor(getResources().getColor(R.color.black));
            ed_pws.setHintTextColor(getResources().getColor(R.color.black));
            window.setBackgroundDrawableResource(R.drawable.radiu);
        } else if (CommonUtils.DAYMODEL == 1) {
            ed_pws.setTextColor(getResources().getColor(R.color.color_orange));
            ed_pws.setHintTextColor(getResources().getColor(R.color.color_orange));
            window.setBackgroundDrawableResource(R.drawable.radiu_night);
        } else if (CommonUtils.DAYMODEL == 2) {
            if (CommonUtils.AUTOMODEL == 0) {
                ed_pws.setTextColor(getResources().getColor(R.color.black));
                ed_pws.setHintTextColor(getResources().getColor(R.color.black));
                window.setBackgroundDrawableResource(R.drawable.radiu);
            } else if (CommonUtils.AUTOMODEL == 1) {
                ed_pws.setTextColor(getResources().getColor(R.color.color_orange));
                ed_pws.setHintTextColor(getResources().getColor(R.color.color_orange));
                window.setBackgroundDrawableResource(R.drawable.radiu_night);
            }
        }
        ed_pws.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);

        Button btn_pwd_ok = (Button) view.findViewById(R.id.btn_pwd_ok);
        btn_pwd_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm stops the prompt sound and then routes by state: below 3 by navigation
                // mode, state 4 to the hospital picker when no type is set.
                naviDialog.dismiss();
                CommonUtils.stopNaviSoud();
                int naviType = SingleRouteCalculateActivity.naviType;
                // Below state 3, NAVI_MODEL 3 starts its own type when none is set, 0 and 1 use
                // the AMap request with isLabel, and 4 always starts its own type.
                if (stateCode < 3) {
                    if (CommonUtils.NAVI_MODEL == 3) {
                        if (naviType == -1) {
                            startNavigationApp(CommonUtils.NAVI_MODEL, 0);
                        } else {
                            startNavigationApp(naviType, 0);
                        }
                    } else if (CommonUtils.NAVI_MODEL == 0 || CommonUtils.NAVI_MODEL == 1) {
                        if (naviType == -1) {
                            //高德
                            dealWithGaoDeBySdk(isLabel, xlng, ylat);
                        } else {
                            startNavigationApp(naviType, 0);
                        }
                    } else if (CommonUtils.NAVI_MODEL == 4) {
                        startNavigationApp(CommonUtils.NAVI_MODEL, 0);
                    }
                } else if (stateCode > 3 && stateCode < 5) {
                    if (CommonUtils.NAVI_MODEL == 2) {
                        initHospitalDialog();
                    } else if (CommonUtils.NAVI_MODEL == 1 && CommonUtils.NAVI_MODEL == 4) {
                        if (naviType == -1) {
                            initHospitalDialog();
                        } else {
                            startNavigationApp(naviType, 0);
                        }
                    } else {
                        if (naviType == -1) {
                            initHospitalDialog();
                        } else {
                            startNavigationApp(naviType, 0);
                        }
                    }
                }
            }
        });
        Button btn_pwd_cancle = (Button) view.findViewById(R.id.btn_pwd_cancel);
        btn_pwd_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the prompt and stops the sound.
                naviDialog.dismiss();
                CommonUtils.stopNaviSoud();
            }
        });
    }

    //通知单
    private void dealWithOtherNotice(OtherNotice otherNotice) {
        // The pending auto-dismiss timer is cancelled and the shown notice closed before
        // delayDialog is replaced. Otherwise the old timer would close the new notice early.
        cancel(dialogDisposable);
        // With IS_OFF_SOUND set the notice is also read aloud.
        if (CommonUtils.IS_OFF_SOUND) {
            VoiceUtils.word2Sound(otherNotice.getContent());
        }
        if (delayDialog != null && delayDialog.isShowing()) {
            delayDialog.dismiss();
        }
        delayDialog = CommonUtils.initNoteDialog(MainActivity.this, otherNotice.getContent(), "通知单", false, null);

        initDelayDissDialog();

        // Every notice is saved for the history list.
        Notify notify = new Notify();
        notify.setTime(CommonUtils.getCurrentTime());
        notify.setContext(otherNotice.getContent());
        try {
            notifyDao.create(notify);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private void dealWithCache(ResultInfo resultInfo) {
        // Code 0 clears the cached state list after a successful upload; any other code keeps it
        // for the next try.
        if (resultInfo.getCode() == 0) {
            SPUtils.put(MainActivity.this, "cache_next_state", "");
        } else {
            ToastUtils.showShortToast("缓存上传失败");
        }
    }

    //添加分站数据
    private void dealWithFenZhan(final List<Dictionary> stations) {
        // Replaces the TStation rows on a plain thread and reports code 37 to handler, with arg1 0
        // on success and 1 on a database error.
        new Thread() {
            @Override
            public void run() {
                Message msg = handler.obtainMessage();
                msg.what = 37;
                try {
                    Dao<Dictionary, Integer> dictionaryDao = DBHelper.getInstance(MainActivity.this).getDictionary();
                    DeleteBuilder<Dictionary, Integer> deleteBuilder = dictionaryDao.deleteBuilder();
                    Where<Dictionary, Integer> where = deleteBuilder.where();
                    where.eq("Biaozhi", "TStation");
                    deleteBuilder.delete();
                    for (Dictionary dictionary : stations) {
                        dictionary.setBiaozhi("TStation");
                        dictionaryDao.create(dictionary);
                    }
                    msg.arg1 = 0;
                    handler.sendMessage(msg);
                } catch (SQLException e) {
                    msg.arg1 = 1;
                    handler.sendMessage(msg);
                    e.printStackTrace();
                    LogToFileUtils.e("数据库出错---->" + e.getMessage());
                }
            }
        }.start();
    }

    private void dealWithGPS(ResultInfo resultInfo) {
        // Only a failed upload, code 1, is logged.
        if (resultInfo.getCode() == 1) {
            LogToFileUtils.e("gps上传失败-->" + resultInfo.getMessage());
        }
    }

    private void dealWithData(List<TRequestDictioncryInfo> beans) {
        // Imports the tables one by one on a new thread and logs each result on the main thread.
        // Completion sends SettingsActivity code 0 in message 5 even when some tables returned
        // false; an exception ends the stream in onError instead.
        Observable.just(beans)
                .concatMap(new Function<List<TRequestDictioncryInfo>, ObservableSource<TRequestDictioncryInfo>>() {
                    @Override
                    public ObservableSource<TRequestDictioncryInfo> apply(List<TRequestDictioncryInfo> infos) throws Exception {
                        return Observable.fromIterable(infos);
                    }
                })
                .map(new Function<TRequestDictioncryInfo, Boolean>() {
                    @Override
                    public Boolean apply(TRequestDictioncryInfo bean) throws Exception {
                        return insertData(bean);
                    }
                })
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            LogToFileUtils.e("数据库更新成功");
                        } else {
                            LogToFileUtils.e("数据库更新失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogToFileUtils.e("操作数据库失败---->" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        LogToFileUtils.e("数据库操作完成");
                        ResultInfo resultInfo = new ResultInfo();
                        resultInfo.setCode(0);
                        if (SettingsActivity.mHandler != null) {
                            Message msg = SettingsActivity.mHandler.obtainMessage();
                            msg.what = 5;
                            msg.obj = new Gson().toJson(resultInfo);
                            SettingsActivity.mHandler.sendMessage(msg);
                        }
                    }
                });
    }

    private boolean insertData(TRequestDictioncryInfo info) {
        // Each known table gets its handler code, 31 to 36 or 38, with arg1 0 on success and 1 on
        // failure; an unknown name sends nothing and returns false.
        Message msg = handler.obtainMessage();
        String tableName = info.getTableName();
        if (tableName.equals("TZTaskAbendReason")) {
            msg.what = 31;
        } else if (tableName.equals("TZPauseReason")) {
            msg.what = 32;
        } else if (tableName.equals("TZAmbulanceState")) {
            msg.what = 33;
        } else if (tableName.equals("TChargeItem")) {
            msg.what = 34;
        } else if (tableName.equals("TTelBook")) {
            msg.what = 35;
        } else if (tableName.equals("THospitalInfo")) {
            msg.what = 36;
        } else if (tableName.equals("TZAmbulanceLevel")) {
            msg.what = 38;
        }
        switch (tableName) {
            // These five tables share the Dictionary table and are told apart by Biaozhi; only
            // rows of the named table are replaced.
            case "TZTaskAbendReason":
            case "TZPauseReason":
            case "TZAmbulanceState":
            case "TChargeItem":
            case "TZAmbulanceLevel":
                try {
                    Dao<Dictionary, Integer> dictionaryDao = DBHelper.getInstance(MainActivity.this).getDictionary();
                    DeleteBuilder<Dictionary, Integer> deleteBuilder = dictionaryDao.deleteBuilder();
                    Where<Dictionary, Integer> where = deleteBuilder.where();
                    where.eq("Biaozhi", info.getTableName());
                    deleteBuilder.delete();
                    Type listType = new TypeToken<List<Dictionary>>() {
                    }.getType();
                    List<Dictionary> dictionaries = new Gson().fromJson(info.getDictioncry(), listType);
                    for (Dictionary dictionary : dictionaries) {
                        dictionary.setBiaozhi(info.getTableName());
                        dictionaryDao.create(dictionary);
                    }
                    msg.arg1 = 0;
                    handler.sendMessage(msg);
                    return true;
                } catch (SQLException e) {
                    msg.arg1 = 1;
                    handler.sendMessage(msg);
                    e.printStackTrace();
                    LogToFileUtils.e("数据库出错---->" + e.getMessage());
                }
                break;
            // The phone book and hospital tables are wiped completely before the new rows go in.
            case "TTelBook":
                try {
                    Dao<TelBookInfo, Integer> telBookInfoDao = DBHelper.getInstance(MainActivity.this).getTelBookInfoDao();
                    DeleteBuilder<TelBookInfo, Integer> deleteBuilder = telBookInfoDao.deleteBuilder();
                    deleteBuilder.delete();
                    Type listType = new TypeToken<List<TelBookInfo>>() {
                    }.getType();
                    List<TelBookInfo> telBooks = new Gson().fromJson(info.getDictioncry(), listType);
                    for (TelBookInfo telBookInfo : telBooks) {
                        telBookInfoDao.create(telBookInfo);
                    }
                    msg.arg1 = 0;
                    handler.sendMessage(msg);
                    return true;
                } catch (SQLException e) {
                    msg.arg1 = 1;
                    handler.sendMessage(msg);
                    e.printStackTrace();
                    LogToFileUtils.e("数据库出错---->" + e.getMessage());
                }
                break;
            case "THospitalInfo":
                try {
                    Dao<HospitalInfo, Integer> hospitalInfoDao = DBHelper.getInstance(MainActivity.this).getHospitalInfo();
                    DeleteBuilder<HospitalInfo, Integer> deleteBuilder = hospitalInfoDao.deleteBuilder();
                    deleteBuilder.delete();
                    Type listType = new TypeToken<List<HospitalInfo>>() {
                    }.getType();
                    List<HospitalInfo> hospitals = new Gson().fromJson(info.getDictioncry(), listType);
                    for (HospitalInfo hospitalInfo : hospitals) {
                        hospitalInfoDao.create(hospitalInfo);
                    }
                    msg.arg1 = 0;
                    handler.sendMessage(msg);
                    return true;
                } catch (SQLException e) {
                    msg.arg1 = 1;
                    handler.sendMessage(msg);
                    e.printStackTrace();
                    LogToFileUtils.e("数据库出错---->" + e.getMessage());
                }
                break;
        }
        return false;
    }

    //上下班
    private void dealWithOnoutDuty(ResponseOnOutDutyInfo info) {
        // Closes the loading and duty dialogs and shows the reply text in the auto-closing notice.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        cancel(dialogDisposable);

        if (delayDialog != null && delayDialog.isShowing()) {
            delayDialog.dismiss();
        }
        String resultMessage = info.getResultMessage();
        delayDialog = CommonUtils.initNoteDialog(MainActivity.this, resultMessage, "通知单", false, null);
        initDelayDissDialog();

        // On success a level picked for on-duty counts as sent (1 becomes 2), the sound is 6 for
        // on and 7 for off, and crew and state come from the reply; on failure a picked level is
        // dropped (1 becomes 0) and the sound is 8 or 9.
        if (info.getResultCode() == 0) {
            if (isSelectedAmblevel == 1) {
                isSelectedAmblevel = 2;
            }
            CommonUtils.startSoud(info.getSign() == 0 ? 6 : 7);

            List<PersonInfor> lPersonInfo = info.getLPersonInfo();
            if (info.getSign() == 0) {
                saveNotifyInfo("上班成功-->" + info.getResultMessage());
            } else {
                saveNotifyInfo("下班成功-->" + info.getResultMessage());
            }
            tvAmbDoctor.setText("");
            tvAmbDriver.setText("");
            tvAmbNurse.setText("");
            tvAmbNtter.setText("");
            tvAmbQJY.setText("");
            //更新出车顺序
            stateCode = info.getStateCode();
            taskOrder = info.getTaskOrder();
            changeState(stateCode, 1);

            // Names are grouped by role, several per role joined with spaces; a role row shows
            // only when it holds a name.
            if (lPersonInfo != null && lPersonInfo.size() > 0) {
                for (PersonInfor person : lPersonInfo) {
                    if (person.getPersonRole().equals("医生")) {
                        tvAmbDoctor.setText(tvAmbDoctor.getText().toString().trim() + " " + person.getPersonName());
                    } else if (person.getPersonRole().equals("司机")) {
                        // On KUN_MING, when the driver in the reply is the person just put on
                        // duty, the station picker opens.
                        if (CommonUtils.KUN_MING) {
                            String onduty = (String) SPUtils.get(MainActivity.this, "on_duty", "");
                            if (onduty.equals(person.getPersonCode())) {
                                dealWithKunMingFenZhan();
                            }
                        }
                        tvAmbDriver.setText(tvAmbDriver.getText().toString().trim() + " " + person.getPersonName());

                    } else if (person.getPersonRole().equals("护士")) {
                        tvAmbNurse.setText(tvAmbNurse.getText().toString().trim() + " " + person.getPersonName());

                    } else if (person.getPersonRole().equals("担架工")) {
                        tvAmbNtter.setText(tvAmbNtter.getText().toString().trim() + " " + person.getPersonName());

                    } else if (person.getPersonRole().equals("抢救员")) {
                        tvAmbQJY.setText(tvAmbQJY.getText().toString().trim() + " " + person.getPersonName());
                    }
                }
                rlDoctor.setVisibility(TextUtils.isEmpty(tvAmbDoctor.getText().toString().trim()) ? View.GONE : View.VISIBLE);
                rlDriver.setVisibility(TextUtils.isEmpty(tvAmbDriver.getText().toString().trim()) ? View.GONE : View.VISIBLE);
                rlNurse.setVisibility(TextUtils.isEmpty(tvAmbNurse.getText().toString().trim()) ? View.GONE : View.VISIBLE);
                rlNtter.setVisibility(TextUtils.isEmpty(tvAmbNtter.getText().toString().trim()) ? View.GONE : View.VISIBLE);
                rlQJY.setVisibility(TextUtils.isEmpty(tvAmbQJY.getText().toString().trim()) ? View.GONE : View.VISIBLE);

            } else {
                rlDoctor.setVisibility(View.GONE);
                rlDriver.setVisibility(View.GONE);
                rlNtter.setVisibility(View.GONE);
                rlNurse.setVisibility(View.GONE);
                rlQJY.setVisibility(View.GONE);
            }
        } else {
            if (isSelectedAmblevel == 1) {
                isSelectedAmblevel = 0;
            }
            CommonUtils.startSoud(info.getSign() == 0 ? 8 : 9);
            if (info.getSign() == 0) {
                saveNotifyInfo("上班失败-->" + info.getResultMessage());
            } else {
                saveNotifyInfo("下班失败-->" + info.getResultMessage());
            }
        }
        // The stored on-duty code is cleared after every reply, success or not.
        SPUtils.put(MainActivity.this, "on_duty", "");
    }

    private void saveNotifyInfo(String message) {
        // Saves a notice; a database error is logged and shown as a toast.
        Notify notify = new Notify();
        notify.setTime(CommonUtils.getCurrentTime());
        notify.setContext(message);
        try {
            notifyDao.create(notify);
        } catch (SQLException e) {
            LogToFileUtils.e("数据库出错-->" + e.getMessage());
            ToastUtils.showLongToast("数据库出错-->" + e.getMessage());
            e.printStackTrace();
        }
    }

    private void initDelayDissDialog() {
        // Ten seconds later closes delayDialog if it is still shown; the disposable goes into
        // dialogDisposable so a newer notice can cancel it.
        Observable.timer(10L, TimeUnit.SECONDS)
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        dialogDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        if (delayDialog != null && delayDialog.isShowing()) {
                            delayDialog.dismiss();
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
     * 显示上班对话框
     */
    private void initDialogByOutDuty() {
        // Plain on-duty dialog used when no crew is on duty. SHANG_HAI shows one button that opens
        // ondutyShanghai; other cities type a person code and send on-duty at once.
        View onoutDutyView = View.inflate(this, R.layout.item_dialog_duty, null);
        TextView tvGHBS = (TextView) onoutDutyView.findViewById(R.id.tv_gonghao_biaoshi);
        LinearLayout llMain = (LinearLayout) onoutDutyView.findViewById(R.id.ll_onoutduty_dialog_main);
        Button btnOnduty = (Button) onoutDutyView.findViewById(R.id.btn_main_onduty);
        LinearLayout llOnout = (LinearLayout) onoutDutyView.findViewById(R.id.ll_main_onduty);
        if (cityModel == CityModel.SHANG_HAI) {// 上海支队 隐藏旧View 显示新的Button
            llOnout.setVisibility(View.GONE);
            btnOnduty.setVisibility(View.VISIBLE);
        } else {
            llOnout.setVisibility(View.VISIBLE);
            btnOnduty.setVisibility(View.GONE);
        }
        btnOnduty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When a level is mandatory, the second dialog opens only after a level is chosen.
                // csvDialogAmbLevel is assigned further down, before the dialog is shown, so it is
                // set by the time a click arrives.
                if (CommonUtils.IS_NECESSARY_AMB) {
                    if (TextUtils.isEmpty(csvDialogAmbLevel.getContentText())) {
                        ToastUtils.showLongToast("车辆等级不能为空");
                    } else {
                        ondutyShanghai(csvDialogAmbLevel);
                    }
                } else {
                    ondutyShanghai(csvDialogAmbLevel);
                }


            }
        });
        TextView tvClose = (TextView) onoutDutyView.findViewById(R.id.tv_item_close);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        csvDialogAmbLevel = (ContentSelectView) onoutDutyView.findViewById(R.id.csv_dialog_amblevel);
        if (cityModel == CityModel.SHANG_HAI) {// 上海支队
            // SHANG_HAI with a mandatory level prefills the current level.
            if (CommonUtils.IS_NECESSARY_AMB) {
                csvDialogAmbLevel.setContent(CommonUtils.AMB_LEVEL);
            }
            csvDialogAmbLevel.setName("车辆等级");
        }
        // For every city the level selector is visible only when CommonUtils.IS_MODEL_AMB_LEVEL is
        // set.
        csvDialogAmbLevel.setVisibility(CommonUtils.IS_MODEL_AMB_LEVEL ? View.VISIBLE : View.GONE);
        csvDialogAmbLevel.setContentSelectViewOnclickListener(new ContentSelectView.ContentSelectViewOnclickListener() {
            @Override
            public void onClick(View v) {
                if (cityModel == CityModel.SHANG_HAI) { // 上海支队
                    dealWithAmbDJ(1, csvDialogAmbLevel);
                }
            }
        });

        final EditText cev = (EditText) onoutDutyView.findViewById(R.id.ed_onduty);

        // sign 0:上班  1：下班
        RelativeLayout btnon = (RelativeLayout) onoutDutyView.findViewById(R.id.btn_onduty);
        btnon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty person code stops with a toast; a typed code is trimmed and sent with
                // sign 0.
                if (TextUtils.isEmpty(cev.getText().toString())) {
                    ToastUtils.showShortToast("工号不能为空");
                } else {
                    onoutDuty(0, cev.getText().toString().trim());
                }
            }
        });
        if (CommonUtils.DAYMODEL == 0) {
            llMain.setBackgroundResource(R.color.color_white);
            tvGHBS.setTextColor(getResources().getColor(R.color.black));
            cev.setTextColor(getResources().getColor(R.color.black));
        } else if (CommonUtils.DAYMODEL == 1) {
            llMain.setBackgroundResource(R.color.color_blue1);
            tvGHBS.setTextColor(getResources().getColor(R.color.color_orange));
            cev.setTextColor(getResources().getColor(R.color.color_orange));
        } else if (CommonUtils.DAYMODEL == 2) {
            switch (CommonUtils.AUTOMODEL) {
                case 0:    // 白天
                    llMain.setBackgroundResource(R.color.color_white);
                    tvGHBS.setTextColor(getResources().getColor(R.color.black));
                    cev.setTextColor(getResources().getColor(R.color.black));
                    break;
                case 1:    // 晚上
                    llMain.setBackgroundResource(R.color.color_blue1);
                    tvGHBS.setTextColor(getResources().getColor(R.color.color_orange));
                    cev.setTextColor(getResources().getColor(R.color.color_orange));
                    break;
                default:
                    break;
            }

        }
        // Kept in dialog so the close button and the duty reply can dismiss it.
        dialog = new AlertDialog.Builder(this)
                .setView(onoutDutyView).show();
    }


    /**
     * 处理昆明分站
     */
    private void dealWithKunMingFenZhan() {
        // The station picker opens only in states 6 and 7 and only online; the choice sends
        // RequestModifyStation.
        if (stateCode == 6 || stateCode == 7) {
            if (CommonUtils.ON_LINE) {

                try {
                    List<Dictionary> lists = DBHelper.getInstance(MainActivity.this).getDictionary().queryBuilder()
                            .where().eq("Biaozhi", "TStation").query();
                    if (lists != null && lists.size() > 0) {
                        List<DialogResult> items = new ArrayList<DialogResult>();
                        for (Dictionary dictionary : lists) {
                            items.add(new DialogResult(dictionary.getId(), dictionary.getName(), dictionary.getCode()));
                        }
                        CommonUtils.initSingleDialog(this, -1, true, items, new DialogCallBackListener() {
                            @Override
                            public void callBack(DialogResult result) {
                                CommonUtils.sendMsg("RequestModifyStation", result.getContent());
                            }
                        });
                    }
                } catch (SQLException e) {
                    ToastUtils.showLongToast("数据库异常：" + e.getMessage());
                    e.printStackTrace();
                }

            } else {
                ToastUtils.showShortToast("与服务端断开连接");
            }
        } else {
            ToastUtils.showLongToast("未在待命状态下不予许");
        }

    }

    /**
     * 处理车辆等级
     *
     * @param type          类型，（0:切换车辆等级 1：上班）
     * @param csvAmbulanceLevel 车辆类型的contentSelectView
     */
    private void dealWithAmbDJ(final int type, final ContentSelectView csvAmbulanceLevel) {
        // 清空上次选择的item
        CommonUtils.temp = "";
        // Both the shared pick and the level code are reset, so a cancelled picker leaves nothing
        // from an earlier pick.
        codes = "";
        // Level changes are allowed only in states 6, 7 and 8.
        if (stateCode != 6 && stateCode != 7 && stateCode != 8) {
            ToastUtils.showLongToast("当前状态不允许操作");
        } else {
            try {
                List<Dictionary> lists = DBHelper.getInstance(MainActivity.this).getDictionary().queryForEq("Biaozhi", "TZAmbulanceLevel");
                if (lists != null && lists.size() > 0) {
                    List<DialogResult> items = new ArrayList<>();
                    for (Dictionary dictionary : lists) {
                        items.add(new DialogResult(dictionary.getId(), dictionary.getName(), dictionary.getCode()));
                    }
                    CommonUtils.initSingleDialog(this, -1, true, items, new DialogCallBackListener() {
                        @Override
                        public void callBack(DialogResult result) {
                            CommonUtils.temp = result.getName();
                            csvAmbulanceLevel.setContent(result.getName());

                            // Type 0 sends the change to the server at once; type 1 only records
                            // it for the on-duty request and marks the level as picked unless it
                            // was already sent.
                            if (type == 0) {
                                CommonUtils.sendMsg("RequestAlterAmbLevel", result.getContent());
                            } else { // 说明是上班操作
                                if (isSelectedAmblevel != 2) isSelectedAmblevel = 1;
                                codes = result.getContent();
                            }
                        }
                    });
                } else {
                    ToastUtils.showLongToast("车辆类型列表为空，请更新数据");
                }
            } catch (SQLException e) {

                e.printStackTrace();
            }
        }
    }


    /**
     * 上海支队的上班界面
     */
    private void ondutyShanghai(ContentSelectView csvAmbulanceLevel) {
        // Second on-duty dialog for SHANG_HAI: person type, level and person code. Type and level
        // show only when required or allowed, and the level starts from the first dialog's pick.
        View ondutyView = View.inflate(this, R.layout.dialog_onduty_shanghai, null);
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(ondutyView).show();
        final ContentSelectView csvPersonType = (ContentSelectView) ondutyView.findViewById(R.id.csv_main_onduty_person_type);
        csvPersonType.setVisibility(CommonUtils.IS_NECESSARY_PER ? View.VISIBLE : View.GONE);
        final ContentSelectView csvAmbLevel = (ContentSelectView) ondutyView.findViewById(R.id.csv_main_onduty_amb_level);
        csvAmbLevel.setVisibility(CommonUtils.IS_MODEL_AMB_LEVEL ? View.VISIBLE : View.GONE);
        csvAmbLevel.setContent(CommonUtils.IS_MODEL_AMB_LEVEL ? csvAmbulanceLevel.getContentText() : "");
        final ContentEdittextView cevPersonNumber = (ContentEdittextView) ondutyView.findViewById(R.id.cev_main_onduty_person_number);
        Button btnOk = (Button) ondutyView.findViewById(R.id.btn_mainonduty_ok);
        Button btnCancel = (Button) ondutyView.findViewById(R.id.btn_mainonduty_cancel);

        csvPersonType.setContentSelectViewOnclickListener(new ContentSelectView.ContentSelectViewOnclickListener() {
            @Override
            public void onClick(View v) {
                final List<DialogResult> list = new ArrayList<>();
                //{3:司机;4:医生;5:护士;6:担架}
                list.add(new DialogResult(1, "司机", "3"));
                list.add(new DialogResult(2, "医生", "4"));
                list.add(new DialogResult(3, "担架工", "6"));
                list.add(new DialogResult(4, "护士", "5"));
                CommonUtils.initSingleDialog(MainActivity.this, -1, true, list, new DialogCallBackListener() {
                    @Override
                    public void callBack(DialogResult result) {
                        csvPersonType.setContent(result.getName());
                    }
                });
            }
        });
        csvAmbLevel.setContentSelectViewOnclickListener(new ContentSelectView.ContentSelectViewOnclickListener() {
            @Override
            public void onClick(View v) {
                final List<DialogResult> list = new ArrayList<>();
                list.add(new DialogResult(0, "急救", "0"));
                list.add(new DialogResult(1, "非急救", "1"));
                list.add(new DialogResult(2, "转院", "2"));
                dealWithAmbDJ(1, csvAmbLevel);
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        // Checks in order: level when required, person type when required, then person code; the
        // first empty one stops with a toast.
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.IS_NECESSARY_AMB && TextUtils.isEmpty(csvAmbLevel.getContentText())) {
                    ToastUtils.showLongToast("车辆等级不能为空");
                    return;
                }
                if (CommonUtils.IS_NECESSARY_PER && TextUtils.isEmpty(csvPersonType.getContentText())) {
                    ToastUtils.showLongToast("人员类型不能为空");
                    return;
                }
                if (TextUtils.isEmpty(cevPersonNumber.getContentText())) {
                    ToastUtils.showLongToast("人员工号不能为空");
                    return;
                }
                // Person types map to 3, 4, 6 and 5 in the order of the picker's driver, doctor,
                // stretcher and nurse labels; anything else, including none, is 255.
                RequestOnOutDutyInfo info = new RequestOnOutDutyInfo();
                // sign:等于0时上班，等于1为下班
                info.setSign(0);
                // 人员类型
                info.setPerType("司机".equals(csvPersonType.getContentText()) ? 3 : "医生".equals(csvPersonType.getContentText()) ? 4 : "担架工".equals(csvPersonType.getContentText()) ? 6 :
                        "护士".equals(csvPersonType.getContentText()) ? 5 : 255);
                // The state is checked only at submit, so outside states 6 to 8 the dialog stays
                // open with a toast.
                if (stateCode != 6 && stateCode != 7 && stateCode != 8) {
                    ToastUtils.showLongToast("当前状态不允许操作");
                } else {
                    try {
                        // The level name is looked up in TZAmbulanceLevel; no match sends type
                        // 255.
                        List<Dictionary> lists = DBHelper.getInstance(MainActivity.this).getDictionary().queryBuilder()
                                .where().eq("Biaozhi", "TZAmbulanceLevel").and().eq("Name", csvAmbLevel.getContentText()).query();
                        if (lists != null && lists.size() > 0) {
                            info.setAmbType(Integer.parseInt(lists.get(0).getCode()));
                        } else {
                            info.setAmbType(255);
                        }
                        info.setPersonCode(cevPersonNumber.getContentText());
                        TRequestUpLoadGPSInfo gpsInfo = new TRequestUpLoadGPSInfo();
                        gpsInfo.setAmbCode(ambCode);
                        gpsInfo.setDirect(dbDirect);
                        gpsInfo.setStateCode(stateCode);
                        gpsInfo.setTaskOrder(taskOrder);
                        gpsInfo.setGpsTime(CommonUtils.getCurrentTime());
                        gpsInfo.setHeight(0.0);
                        // 在上班时也需要经纬度
                        double[] gps84 = GPSUtil.gcj02_To_Gps84(dbLat, dbLng);
                        gpsInfo.setLat(gps84[0]);
                        gpsInfo.setLng(gps84[1]);
                        gpsInfo.setSpeed(dbSpeed);
                        gpsInfo.setHeight(dbAltitude);
                        info.setGPSData(gpsInfo);
                        // 昆明平台将上班工号放入缓存
                        if (CommonUtils.KUN_MING) {
                            SPUtils.put(MainActivity.this, "on_duty", cevPersonNumber.getContentText());
                        }
                        CommonUtils.sendMsg("RequestOnOutDuty", GsonUtils.toJson(info));
                        // The dialog closes only after the send. A database exception leaves it
                        // open, with a toast.
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    } catch (SQLException e) {
                        ToastUtils.showLongToast("数据库异常：" + e.getMessage());
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * 上下班操作
     */
    private void onoutDuty(int sign, String perNumber) {
        // 0:上班    1：下班
        loadingDialog = CommonUtils.createBeautifulProgressDialog(this, "数据获取中...", true);
        // Sign 0 is on duty and 1 off duty; the request carries the person code and the WGS-84
        // position. The loading dialog closes on the 1005 reply.
        RequestOnOutDutyInfo info = new RequestOnOutDutyInfo();
        info.setSign(sign);
        info.setPersonCode(perNumber);
        TRequestUpLoadGPSInfo gpsInfo = new TRequestUpLoadGPSInfo();
        gpsInfo.setAmbCode(ambCode);
        gpsInfo.setDirect(dbDirect);
        gpsInfo.setStateCode(stateCode);
        gpsInfo.setTaskOrder(taskOrder);
        gpsInfo.setGpsTime(CommonUtils.getCurrentTime());
        gpsInfo.setHeight(0.0);
        // 在上班与下班时需要的都是标准的84经纬度
        double[] gps84 = GPSUtil.gcj02_To_Gps84(dbLat, dbLng);
        gpsInfo.setLat(gps84[0]);
        gpsInfo.setLng(gps84[1]);
        gpsInfo.setSpeed(dbSpeed);
        gpsInfo.setHeight(dbAltitude);
        info.setGPSData(gpsInfo);
        // 昆明平台上班时将工号放入缓存
        if (CommonUtils.KUN_MING) {
            // KUN_MING keeps the on-duty person code so the reply can tell whether this person is
            // the driver.
            if (sign == 0) {
                SPUtils.put(this, "on_duty", perNumber);
            }
        }
        CommonUtils.sendMsg("RequestOnOutDuty", GsonUtils.toJson(info));
    }


    /**
     * 处理全人员
     */
    private void dealWithAllPerson(List<PersonInfor> list) {
        // List on-duty dialog used when a crew is on duty: each row has an off-duty button, and
        // the code box adds another person.
        View onoutDutyView = View.inflate(this, R.layout.item_dialog_duty, null);
        TextView tvGHBS = (TextView) onoutDutyView.findViewById(R.id.tv_gonghao_biaoshi);
        Button btnOnduty = (Button) onoutDutyView.findViewById(R.id.btn_main_onduty);
        LinearLayout llOnout = (LinearLayout) onoutDutyView.findViewById(R.id.ll_main_onduty);
        if (cityModel == CityModel.SHANG_HAI) {// 上海支队 隐藏旧View 显示新的Button
            llOnout.setVisibility(View.GONE);
            btnOnduty.setVisibility(View.VISIBLE);
        } else {
            llOnout.setVisibility(View.VISIBLE);
            btnOnduty.setVisibility(View.GONE);
        }
        btnOnduty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.IS_NECESSARY_AMB) {
                    if (TextUtils.isEmpty(csvDialogAmbLevel.getContentText())) {
                        ToastUtils.showLongToast("车辆等级不能为空");
                    } else {
                        ondutyShanghai(csvDialogAmbLevel);
                    }
                } else {
                    ondutyShanghai(csvDialogAmbLevel);
                }
            }
        });
        csvDialogAmbLevel = (ContentSelectView) onoutDutyView.findViewById(R.id.csv_dialog_amblevel);
        if (cityModel == CityModel.SHANG_HAI) {// 上海支队
            if (CommonUtils.IS_NECESSARY_AMB) {
                csvDialogAmbLevel.setContent(CommonUtils.AMB_LEVEL);
            } else if (isSelectedAmblevel == 2) {
                csvDialogAmbLevel.setContent(CommonUtils.AMB_LEVEL);
            }
        } else {
            csvDialogAmbLevel.setVisibility(CommonUtils.IS_MODEL_AMB_LEVEL ? View.VISIBLE : View.GONE);
        }
        if (cityModel == CityModel.SHANG_HAI) {
            csvDialogAmbLevel.setName("车辆等级");
        }
        csvDialogAmbLevel.setContentSelectViewOnclickListener(new ContentSelectView.ContentSelectViewOnclickListener() {
            @Override
            public void onClick(View v) {
                dealWithAmbDJ(1, csvDialogAmbLevel);
            }
        });
        ListView lv = (ListView) onoutDutyView.findViewById(R.id.lv_item_onout_duty);
        LinearLayout llMain = (LinearLayout) onoutDutyView.findViewById(R.id.ll_onoutduty_dialog_main);

        lv.setVisibility(View.VISIBLE);
        lv.setAdapter(new DutyAdapter(this, list, R.layout.item_onout_duty));

        TextView tvClose = (TextView) onoutDutyView.findViewById(R.id.tv_item_close);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        final EditText cev = (EditText) onoutDutyView.findViewById(R.id.ed_onduty);
        // The code box accepts digits only.
        cev.setKeyListener(DigitsKeyListener.getInstance("1234567890"));
        // sign 0:上班  1：下班
        RelativeLayout btnon = (RelativeLayout) onoutDutyView.findViewById(R.id.btn_onduty);
        btnon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(cev.getText().toString())) {
                    ToastUtils.showShortToast("工号不能为空");
                } else {
                    // ALLOW_ONDUTY lifts the rule; otherwise states 0 to 5 count as a task and
                    // block on-duty.
                    if (CommonUtils.ALLOW_ONDUTY) {
                        onoutDuty(0, cev.getText().toString());
                    } else {
                        if (stateCode >= 0 && stateCode <= 5) {
                            ToastUtils.showLongToast("任务中不能上班");
                        } else {
                            onoutDuty(0, cev.getText().toString());
                        }
                    }
                }
            }
        });

        // 根据主题设置不同
        if (CommonUtils.DAYMODEL == 0) {// 白天按钮显示班样式
            llMain.setBackgroundResource(R.color.color_white);
            tvGHBS.setTextColor(getResources().getColor(R.color.black));
            cev.setTextColor(getResources().getColor(R.color.black));
        } else if (CommonUtils.DAYMODEL == 1) {// 晚上按钮显示夜样式
            llMain.setBackgroundResource(R.color.color_blue1);
            tvGHBS.setTextColor(getResources().getColor(R.color.color_orange));
            cev.setTextColor(getResources().getColor(R.color.color_orange));
        } else if (CommonUtils.DAYMODEL == 2) {
            switch (CommonUtils.AUTOMODEL) {
                case 0:    // 白天
                    llMain.setBackgroundResource(R.color.color_white);
                    tvGHBS.setTextColor(getResources().getColor(R.color.black));
                    cev.setTextColor(getResources().getColor(R.color.black));
                    break;
                case 1:    // 晚上
                    llMain.setBackgroundResource(R.color.color_blue1);
                    tvGHBS.setTextColor(getResources().getColor(R.color.color_orange));
                    cev.setTextColor(getResources().getColor(R.color.color_orange));
                    break;
                default:
                    break;
            }
        }

        dialog = new AlertDialog.Builder(this)
                .setView(onoutDutyView).show();
    }


    /**
     * 处理更改状态码
     *
     * @param info
     */
    private void dealWithUpdateState(ResponseUpdateStateInfo info) {
        // A failure only warns; the reply's state and task order are applied either way.
        if (info.getResultCode() == 1) {
            ToastUtils.showShortToast("改变状态失败" + info.getMessage());
            LogToFileUtils.e("改变状态失败" + info.getMessage());
        }

        ///记录当前状态
        stateCode = info.getStateCode();
        // Tag 1 drops the cached entry for this state, since the server has now answered.
        changeState(stateCode, 1);
        taskOrder = info.getTaskOrder();
        // Redraws the bar and hides the title row.
        initSelect(stateCode2Index(stateCode));
        llRoot.setVisibility(View.VISIBLE);
        rlTitleNext.setVisibility(View.GONE);
    }


    /**
     * 处理同步状态恢复数据
     *
     * @param syncStateInfos
     */
    private void dealWithSyncState(final SyncStateInfo syncStateInfos) {
        // Kept for showTaskWidget, which rebuilds the order text from it.
        this.syncStateInfos = syncStateInfos;
        ///修改当前按钮的状态
        changeState(syncStateInfos.getStateCode(), 1);
        // A state change with the ignition off also wakes the device.
        if (stateCode != syncStateInfos.getStateCode() && !CommonUtils.IS_ON_FIRE && stateCode != syncStateInfos.getStateCode() && XinKeService.iShellService != null) {
            try {
                XinKeService.iShellService.wakeUp();
            } catch (RemoteException e) {
                e.printStackTrace();
                LogToFileUtils.e("新科程序异常：" + e.getMessage());
            }
        }
        ///记录当前状态
        stateCode = syncStateInfos.getStateCode();
        ///任务序号
        taskOrder = syncStateInfos.getTaskOrder();
        ///无命令单画面处理
        dealWithNoOrderPage(syncStateInfos.getPList());

        // The rest applies only to task states 0 to 5; other states end after the crew update.
        if (stateCode == 1 || stateCode == 2 || stateCode == 0 || stateCode == 3
                || stateCode == 4 || stateCode == 5) {

            Order o = syncStateInfos.getOrders();
            // A task state without an order changes nothing more.
            if (o == null) return;
            this.convoy = o.isConvoy();
            this.isLabel = o.getIsLabel();
            // Order type 0 plays sound 3 when labelled and 2 otherwise; other types play 4 when
            // labelled and 5 otherwise.
            if (syncStateInfos.getOrders().getOrderType() == 0) {
                CommonUtils.startSoud(isLabel == 1 ? 3 : 2);
            } else {
                CommonUtils.startSoud(isLabel == 1 ? 4 : 5);
            }
            ambCode = o.getAmbCode();
            this.taskCode = o.getTaskCode();
            // NAVI_MODEL 4 reports the task code to the agent.
            if (CommonUtils.NAVI_MODEL == 4) {
                sendJiangMen(taskCode);
            }
            // With Navi_DOWN_URL "0" the shown numbers are masked; the hidden views keep the real
            // ones for dialing.
            if(!"0".equals(CommonUtils.Navi_DOWN_URL)){
                tvCallOut.setText(o.getAlarmTel());
            }else {
                tvCallOut.setText("******");
            }
            tvCallOutHidden.setText(o.getAlarmTel());
            if(!"0".equals(CommonUtils.Navi_DOWN_URL)){
                tvLink.setText(o.getLinkTel());
            }else {
                tvLink.setText("******");
            }
            tvLinkHidden.setText(o.getLinkTel());
            {
                // isConvy, set next, is true when convoy is set or the content contains the
                // escort-yes text: convoy false with that text gives true, convoy false with no
                // content gives false.
                ambNo = o.getAmbNo();
                int type = SingleRouteCalculateActivity.naviType;
                ///护送标识
                isConvy = !(!convoy && (TextUtils.isEmpty(o.getContent()) || !o.getContent().contains("是否开启护航：是")));
                ///如果导航未开启
                if (type == -1) {
                    // With no navigation running the destination is replaced and, by mode, an
                    // escort prompt opens for an escort order.
                    xlng = o.getLng();
                    ylat = o.getLat();
                    localAddress = o.getLocalAddress();
                    if (CommonUtils.NAVI_MODEL == 0) {
                        if (stateCode < 3 && isConvy) {
                            CommonUtils.startNaviSoud();
                            startAkeyToEscort();
                            // The content is rewritten before it is shown and saved below, so both
                            // the command view and the stored order read escort as on. An order
                            // without content has nothing to rewrite.
                            if (o.getContent() != null)
                                o.setContent(o.getContent().replace("是否开启护航：否", "是否开启护航：是"));
                        }
                    } else if (CommonUtils.NAVI_MODEL == 3) {
                        if (stateCode == 2 && isConvy) {
                            CommonUtils.startNaviSoud();
                            startAkeyToEscort();
                            if (o.getContent() != null)
                                o.setContent(o.getContent().replace("是否开启护航：否", "是否开启护航：是"));
                        }
                    } else if (CommonUtils.NAVI_MODEL == 4) {

                        if (stateCode < 3 && isConvy) {
                            CommonUtils.startNaviSoud();
                            startAkeyToEscort();
                            if (o.getContent() != null)
                                o.setContent(o.getContent().replace("是否开启护航：否", "是否开启护航：是"));
                        }

                    }
                } else if (xlng == o.getLng() && ylat == o.getLat()) {
                    // Same destination while navigating: the AMap request is repeated only for a
                    // type other than 0 and an escort order before state 3.
                    if (type != 0 && (stateCode < 3 && (convoy || !TextUtils.isEmpty(o.getContent())
                            && o.getContent().contains("是否开启护航：是")))) {
                        LogToFileUtils.e("处于导航页一路护航");
                        dealWithGaoDeBySdk(isLabel, xlng, ylat);
                    }
                } else {
                    // New destination while navigating: by mode the AMap request or the navigation
                    // app is restarted for it.
                    xlng = o.getLng();
                    ylat = o.getLat();
                    localAddress = o.getLocalAddress();
                    if (CommonUtils.NAVI_MODEL == 0) {
                        if (stateCode < 3 && (convoy || !TextUtils.isEmpty(o.getContent()) && o.getContent().contains("是否开启护航：是"))) {
                            LogToFileUtils.e("处于导航页一路护航");
                            dealWithGaoDeBySdk(isLabel, xlng, ylat);
                        } else {
                            startNavigationApp(2, 0);
                        }
                    } else if (CommonUtils.NAVI_MODEL == 1) {
                        LogToFileUtils.e("处于导航页一路让行");
                        dealWithGaoDeBySdk(isLabel, xlng, ylat);
                    } else if (CommonUtils.NAVI_MODEL == 4) {

                        LogToFileUtils.e("处于导航页江门护航");
                        startNavigationApp(CommonUtils.NAVI_MODEL, 0);

                    } else if (CommonUtils.NAVI_MODEL == 3) {
                        LogToFileUtils.e("处于导航页萧山护航");
                        startNavigationApp(CommonUtils.NAVI_MODEL, 0);
                    }
                }
                ///将特殊要求到患者人数之间的内容标红
                if (cityModel == CityModel.TIAN_JIN) {
                    // For TIAN_JIN the text from the special-requirements marker up to the
                    // patient-count marker is red when both appear in that order.
                    if (!TextUtils.isEmpty(o.getContent())) {
                        int start = o.getContent().indexOf("特殊要求");
                        int peopleNo = o.getContent().indexOf("患者人数");
                        if (start != -1 && peopleNo > start) {
                            SpannableStringBuilder builder = new SpannableStringBuilder(o.getContent());
                            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);  //颜色
                            builder.setSpan(redSpan, start, peopleNo, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            comannd.setText(builder);
                        } else {
                            comannd.setText(o.getContent());
                        }
                    }

                } else {
                    comannd.setText(o.getContent());
                }


                // Stores the order by TaskCode: an existing row keeps its id and isPay and gets
                // the new text, task order and time; otherwise a new row is created.
                try {
                    Dao<Order, Integer> orderDao = DBHelper.getInstance(this).getOrder();
                    List<Order> list = orderDao.queryForEq("TaskCode", taskCode);
                    if (list != null && list.size() > 0) {
                        Order storedOrder = list.get(0);
                        int id = storedOrder.getId();
                        boolean isPay = storedOrder.getIsPay();
                        o.setId(id);
                        o.setTaskOrder(taskOrder + "");
                        o.setIsPay(isPay);
                        o.setOrderTime(CommonUtils.getCurrentTime());
                        orderDao.update(o);
                    } else {
                        o.setOrderTime(CommonUtils.getCurrentTime());
                        o.setTaskOrder(taskOrder + "");
                        orderDao.create(o);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    LogToFileUtils.e("命令单存库");
                }


                // In state 0 the next state is reported at once with the current position, while
                // the local stateCode stays 0 until the server replies.
                if (stateCode == 0) {
                    StatenInfor infor = new StatenInfor();
                    double[] gps84 = GPSUtil.gcj02_To_Gps84(dbLat, dbLng);
                    infor.setLat(gps84[0]);
                    infor.setLng(gps84[1]);
                    infor.setStateCode(stateCode2NextStateCode(stateCode));
                    infor.setTaskOrder(taskOrder);
                    infor.setStateTime(CommonUtils.getCurrentTime());
                    TRequestUpLoadGPSInfo gpsInfo = new TRequestUpLoadGPSInfo();
                    gpsInfo.setAmbCode(ambCode);
                    gpsInfo.setDirect(dbDirect);
                    gpsInfo.setStateCode(stateCode);
                    gpsInfo.setTaskOrder(taskOrder);
                    gpsInfo.setGpsTime(CommonUtils.getCurrentTime());
                    gpsInfo.setHeight(0.0);
                    gpsInfo.setLat(gps84[0]);
                    gpsInfo.setLng(gps84[1]);
                    gpsInfo.setSpeed(dbSpeed);
                    gpsInfo.setHeight(dbAltitude);
                    infor.setGPSData(gpsInfo);
                    CommonUtils.sendMsg("RequestUpdateState", GsonUtils.toJson(infor));
                }
            }
        }

    }

    /**
     * 发送基本数据给江门
     */
    private void sendJiangMen(String taskCode) {
        // Posts the task code as JSON to the agent; any code other than 200, or an unreadable
        // reply, gives a toast.
        String url = CommonUtils.NAVI_AGENT_URL + "anke/anb_info";
        JiangMenInfo info = new JiangMenInfo(taskCode);
        RxHttpUtils.postJsonMethod(url, null, GsonUtils.toJson(info)
                , new MessageListener() {
                    @Override
                    public void onSuccess(String msg) {
                        LogToFileUtils.e("江门发送基本数据回复：" + msg);
                        JiangMenResultInfo resultInfo = GsonUtils.fromJson(msg, JiangMenResultInfo.class);
                        if (resultInfo == null || resultInfo.getCode() != 200) {
                            ToastUtils.showLongToast("发送基本数据失败");
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtils.showLongToast("发送基本数据失败：" + msg);
                        LogToFileUtils.e("发送基本数据失败：" + msg);
                    }
                });
    }

    /**
     * 取消屏保
     */
    private void cancelScreenSaver() {
        // Cancels the shell keyguard; initCanPB calls this every three minutes after the first
        // two.
        if (XinKeService.iShellService != null) {
            try {
                LogToFileUtils.e("取消新科屏保");
                XinKeService.iShellService.cancelKeyguard();
            } catch (RemoteException e) {
                e.printStackTrace();
                LogToFileUtils.e("新科程序异常：" + e.getMessage());
            }
        }
    }

    /**
     * 处理gps请求
     *
     * @param gpsModel 0：下班间隔 1：待命间隔 其他：任务间隔
     */
    private void requestGPSModel(int gpsModel) {

        // The old timer is cancelled first, so only one upload timer runs; 0 uses OffDutyInterval,
        // 1 StandbyInterval, any other value TaskInterval.
        cancel(gpsDispose);
        if (gpsModel == 0) {
            ///off
            sendGps(CommonUtils.OffDutyInterval);
        } else if (gpsModel == 1) {
            ///standby
            sendGps(CommonUtils.StandbyInterval);
        } else {
            ///task
            sendGps(CommonUtils.TaskInterval);
        }
    }

    /**
     * 处理无命令单页面
     *
     * @param list 人员列表
     */
    private void dealWithNoOrderPage(List<PersonInfor> list) {
        // Names are rebuilt from the list, several per role joined with spaces: one doctor A shows
        // " A", and a second B makes it "A B".
        tvAmbDoctor.setText("");
        tvAmbDriver.setText("");
        tvAmbNurse.setText("");
        tvAmbNtter.setText("");
        tvAmbQJY.setText("");
        if (list != null && list.size() > 0) {
            for (PersonInfor personInfor : list) {
                if (personInfor.getPersonRole().equals("医生")) {
                    tvAmbDoctor.setText(tvAmbDoctor.getText().toString().trim() + " " + personInfor.getPersonName());
                } else if (personInfor.getPersonRole().equals("司机")) {
                    // Keeps the last driver's code for the first report.
                    driverCode = personInfor.getPersonCode();
                    tvAmbDriver.setText(tvAmbDriver.getText().toString().trim() + " " + personInfor.getPersonName());
                } else if (personInfor.getPersonRole().equals("护士")) {
                    tvAmbNurse.setText(tvAmbNurse.getText().toString().trim() + " " + personInfor.getPersonName());
                } else if (personInfor.getPersonRole().equals("担架工")) {
                    tvAmbNtter.setText(tvAmbNtter.getText().toString().trim() + " " + personInfor.getPersonName());
                } else if (personInfor.getPersonRole().equals("抢救员")) {
                    tvAmbQJY.setText(tvAmbQJY.getText().toString().trim() + " " + personInfor.getPersonName());
                }
            }
            rlDoctor.setVisibility(TextUtils.isEmpty(tvAmbDoctor.getText().toString().trim()) ? View.GONE : View.VISIBLE);
            rlDriver.setVisibility(TextUtils.isEmpty(tvAmbDriver.getText().toString().trim()) ? View.GONE : View.VISIBLE);
            rlNurse.setVisibility(TextUtils.isEmpty(tvAmbNurse.getText().toString().trim()) ? View.GONE : View.VISIBLE);
            rlNtter.setVisibility(TextUtils.isEmpty(tvAmbNtter.getText().toString().trim()) ? View.GONE : View.VISIBLE);
            rlQJY.setVisibility(TextUtils.isEmpty(tvAmbQJY.getText().toString().trim()) ? View.GONE : View.VISIBLE);
        } else {
            rlDoctor.setVisibility(View.GONE);
            rlDriver.setVisibility(View.GONE);
            rlNtter.setVisibility(View.GONE);
            rlNurse.setVisibility(View.GONE);
            rlQJY.setVisibility(View.GONE);
        }
    }

    /**
     * 处理无命令单获取人员信息
     *
     * @param infor
     */
    private void modelAmbInf(SyncStateInfo infor) {
        // Sets one name per role by overwriting, so the last person of a role wins; the rescuer
        // role is not shown here.
        List<PersonInfor> list = infor.getPList();
        for (PersonInfor perInfo : list) {
            if (perInfo.getPersonRole().equals("司机")) {
                tvAmbDriver.setText(perInfo.getPersonName());
            } else if (perInfo.getPersonRole().equals("医生")) {
                tvAmbDoctor.setText(perInfo.getPersonName());
            } else if (perInfo.getPersonRole().equals("护士")) {
                tvAmbNurse.setText(perInfo.getPersonName());
            } else if (perInfo.getPersonRole().equals("担架工")) {
                tvAmbNtter.setText(perInfo.getPersonName());
            }
        }
    }


    /**
     * 处理设置与车辆信息
     *
     * @param infor 设置与车辆信息
     */
    private void dealWithSettingsAndAmbInfor(final SettingsAndAmbInfor infor) {

        // Cached offline state changes go first, so the server has them before the sync request at
        // the end.
        sendCache();

        // City mode, auto standby and the order, pause, pay and stop options come from the reply
        // and replace earlier values.
        cityModel = infor.getVehicleCityVersion();
        vehicleStandByTime = infor.getPermitStandByTime();
        vehicleIsAuotStandBy = infor.isAuotStandBy();
        vehicleStandByDistanc = infor.getPermitStandByDistance();
        CommonUtils.IsOrder = infor.isOrder();
        CommonUtils.IsPause = infor.isPause();
        CommonUtils.IsPay = infor.isPay();
        CommonUtils.StopModel = infor.getStopModel();
        CommonUtils.IS_MODEL_AMB_LEVEL = infor.isModifyLevel();
        CommonUtils.ALLOW_ONDUTY = infor.isTaskDutty();
        //导航模式
        CommonUtils.NAVI_MODEL = infor.getNaviModel();
        // NAVI_MODEL is saved so the next start uses it before this reply arrives.
        SPUtils.put(this, "NAVI_MODEL", CommonUtils.NAVI_MODEL);
        CommonUtils.IS_USE_CHUBAO = infor.getPermitReport();
        ///处理高德网络设置
        initGaodeInnNet();
        ///判断护送模式
        judgeEscortModel();
        ///验证码
        CommonUtils.VERIFY_CODE = infor.getVerifyCode();
        CommonUtils.isModifyStation = infor.isModifyStation();
        CommonUtils.isRecord = infor.isRecord();

        AmbInfor ambInfor = infor.getAmbInfor();
        // The navigation download address is kept and saved; "0" turns on the call overlay and
        // number masking elsewhere.
        CommonUtils.Navi_DOWN_URL = infor.getGaoDeAPPUrl();
        SPUtils.put(this, "gaode_app_url", CommonUtils.Navi_DOWN_URL);
        telNo = ambInfor.getTelNo(); //电话号码
        CommonUtils.AMB_LEVEL = ambInfor.getAmbLevel();
        CommonUtils.AMB_LEVEL_CODE = ambInfor.getAmbLevelCode();
        int resultCode = ambInfor.getResultCode();
        // HIDDEN_SEE_THE_PATIENT is the inverse of isModifySeePatient; dealWithStopModel reads it.
        CommonUtils.HIDDEN_SEE_THE_PATIENT = !ambInfor.isModifySeePatient();
        ambCode = ambInfor.getAmbCode();
        // Result code 1 shows the error, and confirming it ends the process; setup goes on either
        // way.
        if (resultCode == 1) {
            ToastUtils.showShortToast("获取车辆信息失败，" + ambInfor.getMessage());
            CommonUtils.initNoteDialog(this, "获取车辆信息失败，" + ambInfor.getMessage(),
                    "错误提示", true, new DialogNoticeResult() {
                        @Override
                        public void callBack(String result) {
                            if ("0".equals(result)) {
                                finishProcess();
                            }
                        }
                    });

        }

        CommonUtils.StationName = ambInfor.getStationName();
        tvVersion.setText("当前分站:" + CommonUtils.StationName);
        CommonUtils.StationCode = ambInfor.getStationCode();
        ///根据分站标识获取经纬度
        requestLngByStationCode(CommonUtils.StationCode);
        // Call permission and centre code; the centre code is also the argument of the dictionary
        // request.
        CommonUtils.CallAuthority = ambInfor.getCallAuthority();
        CommonUtils.CenterCode = ambInfor.getCenterCode();
        // Asks for dictionaries when the app's build number is higher than the stored
        // data_version.
        dataUpdate();
        // If any of the three intervals is below 1, all three become 10 seconds; otherwise each
        // takes its server value.
        if (ambInfor.getTaskInterval() < 1 || ambInfor.getOffDutyInterval() < 1 ||
                ambInfor.getStandbyInterval() < 1) {
            CommonUtils.TaskInterval = 10;
            CommonUtils.OffDutyInterval = 10;
            CommonUtils.StandbyInterval = 10;
            ToastUtils.showLongToast("gps间隔不能小于1");
        } else {
            CommonUtils.TaskInterval = ambInfor.getTaskInterval();
            CommonUtils.OffDutyInterval = ambInfor.getOffDutyInterval();
            CommonUtils.StandbyInterval = ambInfor.getStandbyInterval();
        }
        // The upload timer is rebuilt for the current state with the new intervals.
        CommonUtils.GPSModel = CommonUtils.requestGPSModelByStateCode(stateCode);
        requestGPSModel(CommonUtils.GPSModel);
        tvAmbBiaoshi.setText("实际标识：" + ambInfor.getRealSign());
        tvAmbCenterName.setText("中心名称：" + ambInfor.getCenterName());
        // With isStartMainUse the log and download URLs are moved to the chosen server.
        if (CommonUtils.isStartMainUse)
            dealWithStandBy();

        ///判断上勤是否强制修改队员
        if (!TextUtils.isEmpty(ambInfor.getAmbOnDutyPower())) {
            ///第一个代表医护队员，第二个代表车辆
            CommonUtils.IS_NECESSARY_PER = "1".equals(ambInfor.getAmbOnDutyPower().split(",")[0]);
            // AmbOnDutyPower holds two flags split by a comma, person first: "1,0" makes the
            // person type required and the level optional.
            CommonUtils.IS_NECESSARY_AMB = "1".equals(ambInfor.getAmbOnDutyPower().split(",")[1]);
            // A mandatory level is editable too, whatever isModifyLevel above gave.
            CommonUtils.IS_MODEL_AMB_LEVEL = CommonUtils.IS_MODEL_AMB_LEVEL || CommonUtils.IS_NECESSARY_AMB;
        }


        // Ends with RequestSyncState carrying the current state and WGS-84 position; the 1003
        // reply restores the task.
        StatenInfor statenInfor = new StatenInfor();
        statenInfor.setTaskOrder(taskOrder);
        statenInfor.setStateCode(stateCode);
        TRequestUpLoadGPSInfo gpsInfo = new TRequestUpLoadGPSInfo();
        gpsInfo.setStateCode(stateCode);
        gpsInfo.setTaskOrder(taskOrder);
        gpsInfo.setAmbCode(ambCode);
        gpsInfo.setDirect(dbDirect);
        gpsInfo.setGpsTime(CommonUtils.getCurrentTime());
        gpsInfo.setHeight(0.0);
        double[] gps84 = GPSUtil.gcj02_To_Gps84(dbLat, dbLng);
        gpsInfo.setLat(gps84[0]);
        gpsInfo.setLng(gps84[1]);
        gpsInfo.setSpeed(dbSpeed);
        gpsInfo.setHeight(dbAltitude);
        statenInfor.setGPSData(gpsInfo);
        CommonUtils.sendMsg("RequestSyncState", GsonUtils.toJson(statenInfor));
    }

    private void dataUpdate() {
        // data_version defaults to 0, so a device with no stored value always asks for
        // dictionaries.
        int verCode = AppUtils.getVerCode();
        int verCodeDb = (int) SPUtils.get(this, "data_version", 0);
        if (verCode>verCodeDb) {
            CommonUtils.sendMsg("RequestDictionarys", CommonUtils.CenterCode + "");
        }
    }

    public static void dealWithStandBy() {
        // Moves RecoredURL and APP_URL between the main and standby IP: with isMainUse false a URL
        // containing IP gets IPStandBy instead, and a + placeholder is replaced by the chosen IP.
        // The choice is saved, and APP_URL too when set.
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

                LogToFileUtils.e("日志路径：" + CommonUtils.RecoredURL);
                LogToFileUtils.e("下载地址：" + CommonUtils.APP_URL);
                LogToFileUtils.e("IP:" + (CommonUtils.isMainUse ? CommonUtils.IP : CommonUtils.IPStandBy) + "端口：" + (CommonUtils.isMainUse ? CommonUtils.TCP : CommonUtils.TCPStandBy));

                // MyAppliction.context is used because this method is static and has no activity.
                SPUtils.put(MyAppliction.context, "APP_URL", CommonUtils.APP_URL);
            }

            SPUtils.put(MyAppliction.context, "isMainUse", CommonUtils.isMainUse);
        }
    }


    /**
     * 通过站点编码查询经纬度
     */
    private void requestLngByStationCode(String stationCode) {

        try {
            // The first matching TStation row is used. With no match, stationX and stationY keep
            // their previous values, which start at 0.
            List<Dictionary> tStations = DBHelper.getInstance(MainActivity.this).getDictionary().queryBuilder().where()
                    .eq("Biaozhi", "TStation").and().eq("Code", stationCode).query();
            if (tStations != null && tStations.size() > 0) {
                Dictionary tStation = tStations.get(0);
                stationX = tStation.getX();
                stationY = tStation.getY();
            }
        } catch (SQLException e) {
            ToastUtils.showLongToast("数据库异常：" + e.getMessage());
            e.printStackTrace();
        }

    }

    private void dealWithBaseUrl(String baseUrl) {
        LogToFileUtils.e("baseUrl:" + CommonUtils.dealWithNull(baseUrl));
        // Fetches a properties file only when the address names one.
        if (!TextUtils.isEmpty(baseUrl) && baseUrl.contains(".properties")) {
            RxHttpUtils.getMethod(baseUrl, new MessageListener() {
                @Override
                public void onSuccess(String result) {
                    dealWithParameter(result);
                }

                @Override
                public void onError(String message) {
                    ToastUtils.showLongToast("请求通用设置失败：" + message);
                }
            });
        }
    }

    private void dealWithParameter(String result) {
        try {
            // Properties.load on a stream reads ISO-8859-1, so only Latin text, such as the
            // numbers and booleans used here, comes through as written.
            ByteArrayInputStream is = new ByteArrayInputStream(result.getBytes());
            Properties prop = new Properties();
            prop.load(is);
            // Integer.parseInt throws NumberFormatException for a missing or non-numeric key; it
            // is caught with IOException below. Fields set before the failing key keep their new
            // values.
            cityModel = Integer.parseInt(prop.getProperty("cityModel"));
            vehicleStandByTime = Integer.parseInt(prop.getProperty("vehicleStandByTime"));
            vehicleStandByDistanc = Integer.parseInt(prop.getProperty("vehicleStandByDistanc"));
            vehicleIsAuotStandBy = Boolean.parseBoolean(prop.getProperty("vehicleIsAuotStandBy"));
        } catch (IOException | NumberFormatException e) {
            ToastUtils.showLongToast("处理Properties文件异常：" + e.getMessage());
            e.printStackTrace();
        }

    }

    private void dealWithKeyGuard(int mode) {
        // Cancels the keyguard and gives iShellService four packages allowed past it, this app
        // among them.
        if (XinKeService.iShellService != null) {
            try {
                List<String> whiteList = new ArrayList<>();
                whiteList.add("com.autonavi.amapauto");
                whiteList.add("com.oblenix.vehicle");
                whiteList.add("com.ixledor.ax5mediaplayer");
                whiteList.add("com.ixledor.ax5musicplayer");
                XinKeService.iShellService.cancelKeyguard();
                XinKeService.iShellService.setCancelKeyguardWhiteList(whiteList);
            } catch (RemoteException e) {
                LogToFileUtils.e("新科屏保报错：" + e.getMessage());
            }
        }
    }

    /**
     * 根据导航模式设置按钮文字和显示
     */
    private void judgeEscortModel() {
        // The map button label follows NAVI_MODEL; 2 and any unlisted value show the plain map
        // label.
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
        // NAVI_MODEL 3 swaps btnNotify for btnNavi and btnNotifyXs; other modes hide btnNotifyXs
        // but keep its space and disable it.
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
    private void initDealWithGaoNavi() {

        // Every five seconds derives a version.txt address from GAODE_URL by replacing the apk
        // name.
        Observable.interval(5, TimeUnit.SECONDS).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Long aLong) {
                String url = CommonUtils.GAODE_URL.replaceAll("AnchorNavigation.apk", "version.txt");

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


    private void sendGps(int time) {
        // The first upload comes after one interval, then one per interval. Ticks run on a new
        // thread, so auto state change goes to handler as message 17; offline ticks send nothing.
        Observable.interval(time, TimeUnit.SECONDS).subscribeOn(Schedulers.newThread()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                gpsDispose = d;
            }

            @Override
            public void onNext(Long aLong) {
                if (CommonUtils.ON_LINE) {
                    if (dbLat != 0 && dbLng != 0) {
                        CommonUtils.sendMsg("ResquestUpLoadGPSInfo", GsonUtils.toJson(requestGpsInfo()));
                    } else {
                        //发送心跳
                        CommonUtils.sendMsg("RequestHeartbeat", "");
                    }
                    if (CommonUtils.IS_AUTO_CHANGE_STATE) {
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
        // Builds one upload: the GCJ-02 position turned into WGS-84, speed in km/h, whole-number
        // bearing and altitude, state, task order and the current time.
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

        gpsInfo.setStateCode(stateCode);
        gpsInfo.setTaskOrder(taskOrder);
        return gpsInfo;
    }


    private void initauthorizedDialog(String testDesc) {
        // Clearing ALLOW_CONNECT stops the reboot and airplane paths before the link is closed;
        // "0" from the notice ends the process.
        CommonUtils.ALLOW_CONNECT = false;
        NettyManager.closeTCP();

        CommonUtils.initNoteDialog(this, testDesc, "温馨提示", false, new DialogNoticeResult() {
            @Override
            public void callBack(String reason) {
                if ("0".equals(reason)) {
                    finishProcess();
                }
            }
        });
    }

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
        // Asks for a location every 1000 ms in high-accuracy mode.
        mLocationOption.setInterval(1000);
        mLocationClient.setLocationListener(mLocationListener);//设置定位监听
        mLocationClient.setLocationOption(mLocationOption);//设置定位参数
        mLocationClient.startLocation();// 启动定位
    }

    /**
     * Redraws the screen and adjusts timers for state appCode. Tag 1 marks a state the server
     * confirmed and drops its cached entry; it also gates the distance sums and the CHONG_QING and
     * TONG_XIANG prompts.
     */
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
            // The MPDS button shows for states 0 to 5 while MPDS is on.
            btnMPDS.setVisibility(View.VISIBLE);
        } else {
            btnMPDS.setVisibility(View.GONE);
        }

        //停车按钮
        if (CommonUtils.StopModel == 1 && appCode
                == 3) {
            // The stop button shows in state 3 when StopModel is 1.
            btnStop.setVisibility(View.VISIBLE);
        } else {
            btnStop.setVisibility(View.GONE);
        }

        //向导航发送状态
        if (SingleRouteCalculateActivity.mHandler != null) {
            // An open navigation screen gets the state in arg1 and the next state's name.
            Message message = SingleRouteCalculateActivity.mHandler.obtainMessage();
            message.what = 1;
            message.arg1 = appCode;
            message.obj = ambArray[stateCode2Index(appCode) + 1];
            SingleRouteCalculateActivity.mHandler.sendMessage(message);
        }

        if (cityModel == CityModel.BEI_JING) {
            //北京自动待命
            if (appCode >= 4 && appCode < 6) {
                // BEI_JING states 4 and 5 start the station watcher when auto standby is on; any
                // other state stops it and its countdown.
                if (vehicleIsAuotStandBy) {
                    dealWithBeijingAuto();

                }
            } else {
                isStartBeijing = false;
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

                // CHONG_QING state 2 watches for arrival within 100 m of the destination.
                if (cityModel == CityModel.CHONG_QING) {
                    initSearchDestination(0);
                }
                break;
            }
            case 3: {
                showTaskWidget(appCode);
                // Confirmed state 3 sums the track from state 1 up to now.
                if (tag == 1 && !TextUtils.isEmpty(reciverCommand) && !TextUtils.isEmpty(arriveScene)) {
                    sumTaskDistance(0, reciverCommand, arriveScene);
                }
                // CHONG_QING confirmed state 3 watches for leaving beyond 100 m.
                if (cityModel == CityModel.CHONG_QING && tag == 1) {
                    initSearchDestination(1);
                }
                break;
            }
            case 4: {
                showTaskWidget(appCode);
                if (cityModel == CityModel.CHONG_QING && tag == 1) {
                    // Confirmed state 4 opens the city's hospital dialog.
                    initHospitalDialogCQ();
                } else if (cityModel == CityModel.TONG_XIANG && tag == 1) {
                    initHospitalTongXiangDialog();
                }
                break;
            }
            case 5: {
                showTaskWidget(appCode);
                // Confirmed state 5 sums the track from the scene to the hospital.
                if (tag == 1 && !TextUtils.isEmpty(arriveScene) &&
                        !TextUtils.isEmpty(arriveHospital)) {
                    sumTaskDistance(1, arriveScene, arriveHospital);
                }
                break;
            }
            case 6: {
                // State 6 ends the task view: the watcher stops, order text and times are cleared
                // and the track table is emptied.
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
            case 8: {
                // State 8 shows the title row with the not-callable text in grey instead of the
                // bar.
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
                // State 9 shows the paused text in red.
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
            // Runs only when the shared stateCode differs from appCode; of the callers here, only
            // dealWithSyncState passes a state before storing it. With the ignition off the sleep
            // timers and shutdown are reset and delayShutDown restarts with ACC_OF_HAVE.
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
            // With the ignition on the upload timer is rebuilt only when the state's GPS model
            // changes.
            if (CommonUtils.GPSModel != CommonUtils.requestGPSModelByStateCode(appCode)) {
                CommonUtils.GPSModel = CommonUtils.requestGPSModelByStateCode(appCode);
                requestGPSModel(CommonUtils.GPSModel);
            }
        }

        // 控制导航
        if (CommonUtils.NAVI_MODEL == 3) {
            //判断状态码
            int naviType = SingleRouteCalculateActivity.naviType;
            // NAVI_MODEL 3 with no navigation running prompts for escort on state 2 of an escort
            // order.
            if (appCode == 2 && naviType == -1 && convoy) {
                CommonUtils.startNaviSoud();
                startAkeyToEscort();
            }
        }
    }


    /**
     * 初始化送往医院选择dialog
     */
    private void initHospitalTongXiangDialog() {
        // TONG_XIANG hospital dialog, not cancelable; it starts with the last saved name and sends
        // RequestNotify with the chosen one.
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
                // An empty name keeps the dialog open; a name is saved for next time.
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

    private void dealWithHospital(TextView tvSendplace) {
        // Lists every local hospital; the pick writes the name into the dialog's text view.
        try {
            List<HospitalInfo> hospitals = DBHelper.getInstance(this).getHospitalInfo().queryForAll();
            if (hospitals != null && hospitals.size() > 0) {
                List<DialogResult> dialogResults = new ArrayList<>();
                for (HospitalInfo hospitalInfo : hospitals) {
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
                ToastUtils.showLongToast("获取医院为空");
            }
        } catch (SQLException e) {
            e.printStackTrace();
            LogToFileUtils.e("获取医院异常->" + e.getMessage());
        }
    }

	private void initSearchDestination(int model) {
		// A running watcher is disposed first. Ticks start after one second, then every two, on
		// the main thread.
		if (destinationDisposable != null) {
			destinationDisposable.dispose();
		}
		Observable.interval(1, 2, TimeUnit.SECONDS).subscribeOn(Schedulers.newThread()).observeOn
				(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
			@Override
			public void onSubscribe(Disposable d) {
				destinationDisposable = d;
			}

			@Override
			public void onNext(Long value) {

				// Models 0 and 2 fire within 100 m, so at 80 m the sound plays and the watcher
				// stops; model 1 fires beyond 100 m. sumDistance gives -1 without a position,
				// which none of the tests pass.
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
	 * test distance > 0 therefore skip ticks without a position. The position is in GCJ-02 and the
	 * destination in WGS-84 (as startNavigationApp takes it), so the destination is turned first.
	 */
	private float sumDistance(double bLat, double bLng, double eLng, double eLat) {
		float distance = -1;
		// Start arguments are latitude then longitude, end arguments longitude then latitude;
		// callers pass dbLat, dbLng, xlng, ylat.
		if (bLat != 0.0 && bLng != 0.0 && eLng != 0.0 && eLat != 0.0) {
			LatLng blatlng = new LatLng(bLat, bLng);
			double[] end = GPSUtil.gps84_To_Gcj02(eLat, eLng);
			LatLng elatlng = new LatLng(end[0], end[1]);
			distance = AMapUtils.calculateLineDistance(blatlng, elatlng);
		}
		return distance;
	}
	private void clearCommandText(){
		// Empties both shown and hidden phone numbers and the order text.
		tvLink.setText("");
		tvLinkHidden.setText("");
		tvCallOutHidden.setText("");
		tvCallOut.setText("");
		comannd.setText("");
	}

	private void sumTaskDistance(final int model, final String startTime, final String endTime) {
		// Reads track points between two times on a plain thread and sums straight segments, so
		// points 100 m and then 150 m apart give 250. The sum is only logged, and an empty result
		// logs nothing.
		new Thread() {
			@Override
			public void run() {
				try {
					List<LatlngInfo> list = DBHelper.getInstance(MainActivity.this).getLatlngInfo().queryBuilder().where().between
							("gpsTime", startTime, endTime).query();
					if (null != list && list.size() > 0) {
						LatlngInfo oldLatlngInfo = null;
						float sumdistance = 0.0f;
						for (LatlngInfo latlngInfo : list) {
							if (oldLatlngInfo == null) {
								oldLatlngInfo = latlngInfo;
							} else {
								LatLng oldlatLng = new LatLng(oldLatlngInfo.getLat(), oldLatlngInfo.getLng());
								LatLng nowLatLng = new LatLng(latlngInfo.getLat(), latlngInfo.getLng());
								sumdistance += AMapUtils.calculateLineDistance(oldlatLng, nowLatLng);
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
		// Clears the three times and deletes every track row.
		reciverCommand = "";
		arriveScene = "";
		arriveHospital = "";
		//删除数据
		try {
			DBHelper.getInstance(MainActivity.this).getLatlngInfo().deleteBuilder().delete();
		} catch (SQLException e) {
			LogToFileUtils.e("清空gps失败：" + e.getMessage());
			e.printStackTrace();
		}
	}

	private void showTaskWidget(int command){
		// Task-state view: bar up to the state, order panel shown and next-state label set; for
		// state 3 with a 101 next state the label skips to the name after it.
		initSelect(stateCode2Index(command));
		llRoot.setVisibility(View.VISIBLE);
		rlTitleNext.setVisibility(View.GONE);
		llNoOrder.setVisibility(View.GONE);
		llOrder.setVisibility(View.VISIBLE);
		btnNextState.setVisibility(View.GONE);
		llNextState.setVisibility(View.VISIBLE);
		if (command == 3){
			if (stateCode2NextStateCode(command) == 101){
				tvNextState.setText(ambArray[stateCode2Index(command)+2]);
			} else {
				tvNextState.setText(ambArray[stateCode2Index(command)+1]);
			}
		} else {
			tvNextState.setText(ambArray[stateCode2Index(command)+1]);
		}
		// The order text comes from the last sync reply.
		if (syncStateInfos != null && syncStateInfos.getOrders() != null) {
			if (cityModel == CityModel.TIAN_JIN && syncStateInfos.getOrders().getContent() != null) {
				SpannableStringBuilder builder;
				int start = syncStateInfos.getOrders().getContent().indexOf("特殊要求");
				int end = syncStateInfos.getOrders().getContent().indexOf("患者人数");
				// Red marks the text from the start of "特殊要求" up to, but not including, "患者人数".
				// This is done only when both markers are present, "患者人数" after "特殊要求".
				if (start != -1 && end > start) {
					builder = new SpannableStringBuilder(syncStateInfos.getOrders().getContent());
					ForegroundColorSpan redColor = new ForegroundColorSpan(Color.RED);
					builder.setSpan(redColor, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					comannd.setText(builder);
				} else {
					comannd.setText(syncStateInfos.getOrders().getContent());
				}
			} else {
				comannd.setText(syncStateInfos.getOrders().getContent());
			}
		}
	}

	private void dealWithBeijingAuto() {
		// isStartBeijing lets only one watcher start. Every five seconds, on a new thread, the
		// WGS-84 station is turned into GCJ-02 and measured against the position.
		if (!isStartBeijing) {
			cancel(beijingLeyDisposable);
			isStartBeijing = true;
			LogToFileUtils.e("执行北京自动改变状态");
			Observable.interval(5, TimeUnit.SECONDS).subscribeOn(Schedulers.newThread()).subscribe(new Observer<Long>() {
				@Override
				public void onSubscribe(Disposable d) {
					beijingLeyDisposable = d;
				}

				@Override
				public void onNext(Long value) {

					if (dbLat != 0.0 && dbLng != 0.0 && stationX != 0.0 && stationY != 0.0) {
						double[] toGaoDe = GPSUtil.gps84_To_Gcj02(stationY, stationX);
						double distance = AMapUtils.calculateLineDistance(new LatLng(dbLat, dbLng), new LatLng(toGaoDe[0], toGaoDe[1]));
						// Closer than vehicleStandByDistanc metres stops both timers and starts
						// the standby countdown.
						if (distance < vehicleStandByDistanc) {
							cancel(beijingLeyDisposable);
							cancel(beijingLeyTimeDisposable);
							autoChangeBeijingState();
						}
					} else {
						LogToFileUtils.e("当前经纬度：" + dbLng + " " + dbLat + " 分站经纬度：" + stationX + " " + stationY);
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

	private void autoChangeBeijingState() {
		// A standby time of 0 becomes 10 seconds; the countdown then sets state 7 through
		// sendNextState(1).
		if (vehicleStandByTime == 0){
			vehicleStandByTime = 10;
		}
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

		// Passes the screen state to iShellService while it is bound.
		if (XinKeService.iShellService != null) {
			try {
				XinKeService.iShellService.setPhoneScreenState(model);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
	private void cancel(Disposable disposable) {
		// Disposes only a live subscription; null and already disposed ones are ignored.
		if (disposable != null && !disposable.isDisposed()) {
			disposable.dispose();
		}
	}

	public static byte intToByte(int value) {
		// Returns the low eight bits of value, so 300 gives 44 and 255 gives -1.
		byte b[] = new byte[4];
		b[3] = (byte) (value >> 0);
		return b[3];
	}
	/**
	 * Crew rows of the list duty dialog: the header shows on the first row only, text follows the
	 * theme, and each row's button sends off-duty for that person.
	 */
	private class DutyAdapter extends SuperAdapter<PersonInfor> {
		private Context context;

		public DutyAdapter(Context context, List<PersonInfor> items, int layoutResId) {
			super(context, items, layoutResId);
			this.context = context;
		}
		@Override
		public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, final PersonInfor item) {
			// Row views are reused, so the header is hidden explicitly on every other row.
			if (layoutPosition == 0) {
				holder.findViewById(R.id.ll_onoutduty_title).setVisibility(View.VISIBLE);
			} else {
				holder.findViewById(R.id.ll_onoutduty_title).setVisibility(View.GONE);
			}

			TextView tv_duty_code = (TextView) holder.findViewById(R.id.tv_duty_code);
			TextView tv_duty_name = (TextView) holder.findViewById(R.id.tv_duty_name);
			TextView tv_duty_type = (TextView) holder.findViewById(R.id.tv_duty_type);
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
					// ALLOW_ONDUTY lifts the rule; otherwise states 0 to 5 count as a task and
					// block off-duty.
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
