package com.oblenix.vehicle.activity;
import android.app.ActivityOptions;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.RemoteException;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;
import com.oblenix.vehicle.R;
import com.oblenix.vehicle.bean.DialogResult;
import com.oblenix.vehicle.bean.Dictionary;
import com.oblenix.vehicle.bean.MessageInfo;
import com.oblenix.vehicle.bean.NetWorkInfo;
import com.oblenix.vehicle.bean.ResultInfo;
import com.oblenix.vehicle.comm.NettyManager;
import com.oblenix.vehicle.database.DBHelper;
import com.oblenix.vehicle.reciver.AudioReciver;
import com.oblenix.vehicle.service.XinKeService;
import com.oblenix.vehicle.utils.AppUtils;
import com.oblenix.vehicle.utils.CommonUtils;
import com.oblenix.vehicle.utils.DialogCallBackListener;
import com.oblenix.vehicle.utils.GsonUtils;
import com.oblenix.vehicle.utils.LogToFileUtils;
import com.oblenix.vehicle.utils.SPUtils;
import com.oblenix.vehicle.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends AppCompatActivity {

    /**
     * 当前车辆状态
     */
    public static int stateCode = 8;
    public static double dbLat, dbLng;
    public static String taskCode;

    private String[] ambArray;
    private Map<Integer, Integer> ambMapID = new LinkedHashMap<>();

    private int indexNavi = -1;

    private AlertDialog dialog = null;

    private String path, pathfile, databaseFilename, db_name;
    private AudioReciver audioReciver;

    /**
     * 广播初始化
     */
    private void initAllBrocastReciver() {
        IntentFilter filterscreen = new IntentFilter();
        filterscreen.addAction(Intent.ACTION_SCREEN_OFF);
        filterscreen.addAction(Intent.ACTION_SCREEN_ON);
        registerReceiver(myReceiver, filterscreen);

        // 网络状态变化广播接收
        IntentFilter filternet = new IntentFilter();
        filternet.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filternet.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        filternet.addAction("android.net.wifi.STATE_CHANGE");
        registerReceiver(netBroadcastReceiver, filternet);

        // 电话状态广播接收
        audioReciver = new AudioReciver();
        IntentFilter audioFilter = new IntentFilter();
        audioFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);//如果呼叫状态发生改变的时候，系统就会发出这个Action的广播
        audioFilter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);//如果去电，系统就会发出这个Action的广播。
        registerReceiver(audioReciver, audioFilter);

        // Alarm广播接收
        IntentFilter alarmFilter = new IntentFilter();
        alarmFilter.addAction("com.ixledor.ax5shell.alarm.sleep.shutdown.android");
        alarmFilter.addAction("com.ixledor.ax5shell.alarm.wakelock.android");
        registerReceiver(alarmReceiver, alarmFilter);

        //        监听飞行模式
        airPlanModel();
    }

    /**
     * 监听飞行模式的开启或关闭：开启后1秒自动关闭飞行模式，关闭后重连并设置唤醒时间继续休眠
     */
    private void airPlanModel() {
        BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals(Intent.ACTION_AIRPLANE_MODE_CHANGED)) {
                    boolean isAirPlaneModelOpen = intent.getBooleanExtra("state", false);
                    LogToFileUtils.e("飞行模式状态:" + isAirPlaneModelOpen);
                    if (isAirPlaneModelOpen) {
                        // Airplane mode is switched back off one second after it turns on.
                        Observable.timer(1, TimeUnit.SECONDS).subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                AppUtils.openAirplaneModeOn(MainActivity.this, false);
                            }
                        });
                    } else {
                        // Message 1111 is the same reconnect request the offline indicator posts,
                        // sent only while offline.
                        if (!CommonUtils.ON_LINE) {
                            EventBus.getDefault().post(new MessageInfo<>(1111, ""));
                        }

                        CommonUtils.IS_SLEEP = true;
                        // While IS_ON_FIRE is set, no wake time is set and the device is not put
                        // back to sleep.
                        if (!CommonUtils.IS_ON_FIRE) {
                            if (XinKeService.iShellService != null) {
                                try {
                                    // State 8 is offline, 6, 7 and 9 are standby, and every other
                                    // code is a task state. Intervals are seconds and the shell
                                    // takes milliseconds, so 60 becomes 60000.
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
        registerReceiver(broadcastReceiver, intentFilter);

    }

    private void sleepModel() {
        cancel(gpsDispose);  //关闭发送GPS线程
        // Same state-to-interval mapping as timeByType(1).
        int sleepTime = stateCode == 8 ? CommonUtils.OffDutyInterval : (stateCode == 6 || stateCode == 7 || stateCode == 9) ? CommonUtils.StandbyInterval : CommonUtils.TaskInterval;
        // A zero latitude or longitude is treated as having no fix, so a heartbeat is sent
        // instead. The server hears from the device once before it sleeps.
        if (dbLat != 0 && dbLng != 0) {
            sendGPsByOne();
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
     * 设置延迟关机；naviModel为0时立即上报位置并休眠，否则延迟关屏
     */
    private void delayShutDown(int naviModel) {
        try {
            cancel(gpsDispose);
            // shutDownTime is in seconds; openTime is the wake interval for the current state,
            // also in seconds.
            int shutDownTime = timeByType(0), openTime = timeByType(1);
            LogToFileUtils.e("延迟关机：" + shutDownTime + "秒");
            // The shutdown delay is in seconds from timeByType(0) and goes to the shell in
            // milliseconds: 5 minutes gives 300 seconds, sent as 300000.
            XinKeService.iShellService.sleepShutDownAndroid(shutDownTime * 1000);//关屏或灭屏之后 shutDownTime 秒后自动关机
            // naviModel 0 reports and sleeps at once; any other value hands the wake interval to
            // the delayed screen-off path.
            if (naviModel == 0) {
                if (dbLat != 0 && dbLng != 0) {
                    sendGPsByOne();
                } else {
                    CommonUtils.sendMsg("RequestHeartbeat", "");
                }

                if (XinKeService.iShellService != null) {
                    //                设置唤醒时间
                    XinKeService.iShellService.setAnkeWakelock(openTime * 1000);
                    XinKeService.iShellService.goToSleep();
                }
            } else {
                initDelayOffScreen1(naviModel, openTime);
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
        // Only type 0 reaches here, so only it is converted from minutes to seconds, e.g. 5
        // becomes 300. Types 1 and 3 return their setting as stored, and any other type returns 0.
        return time * 60;
    }

    /**
     * 初始化服务器参数和车辆状态
     */
    private void initParameter() {
        CommonUtils.isMainUse = (boolean) SPUtils.get(this, "isMainUse", CommonUtils.isMainUse);
        CommonUtils.isStartMainUse = (boolean) SPUtils.get(this, "isStartMainUse", CommonUtils.isStartMainUse);
        // Network parameters are loaded before the standby address, and vehicle states last, since
        // initAmbState triggers a state change.
        initNetWork();
        CommonUtils.IPStandBy = (String) SPUtils.get(this, "IPStandBy", CommonUtils.IPStandBy);
        CommonUtils.TCPSTandBy = (String) SPUtils.get(this, "TCPSTandBy", CommonUtils.TCPSTandBy);

        initAmbState();
    }

    /**
     * 初始化车辆状态
     */

    private void initAmbState() {
        try {
            List<Dictionary> ambList = DBHelper.getInstance(this).getDictionary().queryBuilder().where().eq("Biaozhi", "TZAmbulanceState").query();
            // The last two dictionary rows are left out of ambArray but still get an entry in
            // ambMapID, so indexes 0 to size-3 match between the two.
            ambArray = new String[ambList.size() - 2];
            for (int i = 0; i < ambList.size(); i++) {
                if (i != ambList.size() - 1 && i != ambList.size() - 2) {
                    ambArray[i] = ambList.get(i).getName();
                }
                // Keys are row positions in query order, which is why a LinkedHashMap is used: the
                // next state is found by position plus one.
                ambMapID.put(i, Integer.valueOf(ambList.get(i).getCode()));
            }
            LogToFileUtils.e("ambArray:" + GsonUtils.toJson(ambArray));
            LogToFileUtils.e("ambMapID:" + GsonUtils.toJson(ambMapID));

            // Runs only after ambMapID is filled, since the state lookups depend on it.
            changeState(stateCode, 0);

        } catch (SQLException e) {
            e.printStackTrace();
            LogToFileUtils.e("获取车辆状态失败------>" + e.getMessage());
        }
    }

    private void initNetWork() {
        NetWorkInfo networkInfo;
        try {
            // The server parameters are always the row with id 1.
            networkInfo = DBHelper.getInstance(this).getNetWorkInfo().queryForId(1);
            LogToFileUtils.e("网络参数---------->" + networkInfo.toString());
            CommonUtils.HTTP = networkInfo.getHttp();
            CommonUtils.IP = networkInfo.getIp();
            CommonUtils.TCP = networkInfo.getTcp();
            // The base URL is built from the IP and HTTP port, with a trailing slash.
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
        for (Map.Entry<Integer, Integer> entry : ambMapID.entrySet()) {
            if (entry.getValue() == stateCode) {
                // The next state is the code stored at the following row position, not the
                // numerically next code.
                return ambMapID.get(entry.getKey() + 1);
            }
        }
        // An unknown code shows a warning and is returned unchanged, so the state does not move.
        Toast.makeText(this, "车辆状态异常", Toast.LENGTH_LONG).show();
        return stateCode;
    }

    public int stateCode2Index(int stateCode) {
        for (Map.Entry<Integer, Integer> entry : ambMapID.entrySet()) {
            if (entry.getValue() == stateCode) {
                return entry.getKey();

            }
        }
        // -1 means the code is not among the dictionary states.
        return -1;
    }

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
        String[] get = path.split("/");
        String[] str = new String[get.length - 1];
        for (int i = 0; i < get.length - 1; i++) {
            str[i] = get[i];
        }
        StringBuffer stb = new StringBuffer();
        for (int i = 0; i < str.length; i++) {
            stb.append(str[i] + "/");
        }
        stb.append("databases/");
        String s = new String(stb);     ///data/user/0/com.oblenix.vehicle/databases/
        return s;
    }

    /**
     * 拷贝数据库
     */

    private void copyDataBase() {
        // The asset is copied only when no openable database exists, so an existing database on
        // the device is never overwritten.
        if (!isExits()) {  //数据库不存在时从assets拷贝
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                is = getAssets().open(db_name);
                byte[] buffer = new byte[1024];
                int count = 0;
                File f = new File(path);
                // FileOutputStream does not create parent directories, so the databases directory
                // must exist first.
                if (!f.exists()) {
                    f.mkdirs();
                }
                fos = new FileOutputStream(databaseFilename);
                // read returns -1 at end of stream, and count bytes are written each time because
                // the last chunk may be shorter than 1024.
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
        boolean isExits = false;
        SQLiteDatabase db = null;
        File f = new File(databaseFilename);
        // The file has to open as a read-only database to count as present; an existing file alone
        // is not enough.
        if (f.exists()) {
//            如果存在
            db = SQLiteDatabase.openDatabase(databaseFilename, null,
                    SQLiteDatabase.OPEN_READONLY);
            if (db != null) {
                db.close();
            }
        }

        // db is closed above but the reference stays non-null, so a successful open still reports
        // true.
        if (db == null) {
            isExits = false;

        } else {
            isExits = true;
        }

        return isExits;
    }

    public void allBtn(View view) {
        switch (view.getId()) {
            case R.id.rl_off_line_indicator:
                ToastUtils.showLongToast("正在尝试连接....");
                // The TCP link is closed first so the reconnect request starts a new connection.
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
                dealNofy();
                break;
            case R.id.ll_next_state:   //下一状态
                initNextState();
                break;
            case R.id.btn_map: //导航
                LogToFileUtils.e("当前状态：" + stateCode + ",点击导航按钮 " + CommonUtils.getCurrentTime());
                int navitype = SingleRouteCalculateActivity.naviType;

                // Only states 1 and 2 take this branch; state 4 alone takes the hospital branch,
                // and 0, 3 and 5 or above fall through to the default car navigation app.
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
                    if (CommonUtils.NAVI_MODEL == 2) {
                        initHospitalDialog();
                    } else if (navitype == -1) {   //说明出没有设置导航类型
                        initHospitalDialog();
                    } else {
                        startNavigationApp(navitype, 0);
                    }
                } else {
                    ToastUtils.showLongToast("当前不在任务中将启用高德车机版导航");
                    startApp("com.autonavi.amapauto");
                }
                break;
            case R.id.btn_dictory: //电话本
                // An authority of 0 blocks all calls, including opening the phone book.
                if (CommonUtils.CallAuthority == 0) {
                    ToastUtils.showLongToast("权限不足,不允许拨打任何电话，请联系管理员");
                } else {

                    Intent intent = new Intent(this, TelBookActivity.class);
                    startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(this, btnDictory, "myshare").toBundle());
                }

                break;
            case R.id.btn_history:  //历史记录
                // This intent is in scope for the later cases of the switch, which assign it again
                // before use; moving this case above them stops those cases compiling.
                Intent intent = new Intent(this, HistoryActivity.class);
                startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(this, btnHistory, "myshare").toBundle());
                break;
            case R.id.btn_settings: //设置
                intent = new Intent(this, SettingsActivity.class);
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
                if (CommonUtils.CallAuthority != 0) {
                    initPhone(tvCallOutHIdden);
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

    Disposable gpsDispose = null;

    Button btnDictory;

    Button btnHistory;

    Button btnSettings;

    Button btnMPDS;

    TextView tvCallOutHIdden, tvLinkHidden;

    private void dealWithMPDS() {
        // The dialog is kept so the 1022 reply can dismiss it.
        dialog = CommonUtils.createBeautifulProgressDialog(this, "数据获取中...", true);
        CommonUtils.sendMsg("RequestGetMPDS", taskCode);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reciverMPDS(MessageInfo<ResultInfo> info) {
        if (info != null) {
            // Generic types are erased, so EventBus delivers every MessageInfo post to each
            // subscriber here; the type code is the only filter. 1022 is the reply to
            // RequestGetMPDS.
            if (info.getType() == 1022) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // A code of 0 means success, and the message text is passed on as the MPDS result.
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
        if (info != null && info.getType() == 1023) {
            // The MPDS button shows only when MPDS is enabled and the state code is 0 to 5.
            if (CommonUtils.isUseMPDS && (stateCode == 0 || stateCode == 1 || stateCode == 2 || stateCode == 3 || stateCode == 4 || stateCode == 5)) {
                btnMPDS.setVisibility(View.VISIBLE);
            } else {
                btnMPDS.setVisibility(View.GONE);
            }

        }
    }

}
