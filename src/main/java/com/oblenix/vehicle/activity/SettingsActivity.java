/*
 * Drives the vehicle terminal's settings screen: allBtn routes each row click to a dialog, a local
 * change or a server request sent with CommonUtils.sendMsg. Replies come back three ways: messages
 * to handler (also published as the static mHandler), EventBus TCP events handled in reciverTCP,
 * and HTTP or email callbacks. Before a request, the screen opens the shared progress dialog
 * `dialog`, and each of these reply paths dismisses it. Station, pause-reason and vehicle-level
 * choices are read from the local Dictionary table by their Biaozhi tag, and a station list
 * fetched from the server replaces the stored TStation rows. The stateCode from the starting
 * intent decides whether pausing, station change and level change are allowed.
 */
package com.oblenix.vehicle.activity;

import android.app.ActivityOptions;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.oblenix.vehicle.R;
import com.oblenix.vehicle.bean.DialogNoticeResult;
import com.oblenix.vehicle.bean.DialogResult;
import com.oblenix.vehicle.bean.Dictionary;
import com.oblenix.vehicle.bean.MessageInfo;
import com.oblenix.vehicle.bean.RequestStopOrPauseTaskOrRecoverInfo;
import com.oblenix.vehicle.bean.ResponseModifyStationInfo;
import com.oblenix.vehicle.bean.ResponseOnOutDutyInfo;
import com.oblenix.vehicle.bean.TRequestUpLoadGPSInfo;
import com.oblenix.vehicle.bean.UpLoadRecordInfo;
import com.oblenix.vehicle.comm.NettyManager;
import com.oblenix.vehicle.database.DBHelper;
import com.oblenix.vehicle.httpUtils.listener.CallBackListener;
import com.oblenix.vehicle.httpUtils.listener.MessageListener;
import com.oblenix.vehicle.httpUtils.utils.RxHttpUtils;
import com.oblenix.vehicle.utils.AppUtils;
import com.oblenix.vehicle.utils.CommonUtils;
import com.oblenix.vehicle.utils.DialogCallBackListener;
import com.oblenix.vehicle.utils.EmailUtils;
import com.oblenix.vehicle.utils.GPSUtil;
import com.oblenix.vehicle.utils.GsonUtils;
import com.oblenix.vehicle.utils.LogToFileUtils;
import com.oblenix.vehicle.utils.SPUtils;
import com.oblenix.vehicle.utils.ToastUtils;
import com.oblenix.vehicle.view.SetView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingsActivity extends AppCompatActivity {
    private Unbinder bind;
    @BindView(R.id.sv_Data)
    SetView svData;
    @BindView(R.id.sv_Sound)
    SetView svSound;
    @BindView(R.id.sv_Day)
    SetView svDay;
    @BindView(R.id.sv_FenZhan)
    SetView svFenZhan;
    @BindView(R.id.sv_Pause)
    SetView svPause;
    @BindView(R.id.sv_Parameter)
    SetView svParameter;
    @BindView(R.id.sv_Log)
    SetView svLog;
    @BindView(R.id.sv_navi)
    SetView svNavi;
    @BindView(R.id.sv_version)
    SetView svVersion;
    @BindView(R.id.sv_airplane)
    SetView svAirplane;
    @BindView(R.id.sv_imei)
    SetView svIMEI;
    @BindView(R.id.sv_amb_level)
    SetView svAmbLevel;
    /**
     * Static alias of handler, assigned in onCreate and set back to null in onDestroy, so code
     * that holds only the class can post to this screen while it exists; callers must expect null
     * outside that window.
     */
    public static Handler mHandler;
    /**
     * Created with no Looper argument, so it runs on the thread that builds the activity. Every
     * message first dismisses the shared progress dialog, whatever its code. It then acts by what:
     * 1 and 2 for the HTTP log upload, 3 a pause or recover reply, 4 a station change reply, 5 end
     * of data update, 6 a download error, 7 download progress, 8 a station list and 9 a level
     * change.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (dialog != null) {
                dialog.dismiss();
            }
            switch (msg.what) {
                case 1:
                    ToastUtils.showLongToast("日志上传成功");
                    break;
                case 2:
                    // msg.obj must be non-null here because toString is called on it; both senders
                    // in postDataWithParame put a String there.
                    ToastUtils.showLongToast("日志上传失败->" + msg.obj.toString());
                    break;
                //接受就绪调用信息
                case 3:
                    String info=  (String)msg.obj;
                    if (info!=null) {
                        // A null payload is skipped, so no state or label changes and only the
                        // dialog dismissal above takes effect.
                        ResponseOnOutDutyInfo onInfo = new Gson().fromJson(info, ResponseOnOutDutyInfo.class);
                        dealWithUseData(onInfo);
                    }

                    break;
                //接受分站信息
                case 4:
                    String stationJson = (String) msg.obj;
                    if(stationJson!=null){
                        ResponseModifyStationInfo stationInfo = GsonUtils.fromJson(stationJson, ResponseModifyStationInfo.class);
                        dealWithStationData(stationInfo);
                    }
                    break;
                case 5:
                    ToastUtils.showShortToast("数据更新结束");
                    break;
                case 6:
                    ToastUtils.showShortToast("高德软件下载失败："+msg.obj.toString());
                    break;
                case 7:
                    // The progress dialog is built once, on the first progress message, and reused
                    // for later ones. arg1 is a percentage against a max of 100, so arg1 = 40
                    // fills 40% of the bar.
                    if (progressDialog==null){
                        progressDialog=new ProgressDialog(SettingsActivity.this);
                        progressDialog.setMax(100);
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        progressDialog.setMessage("努力下载中....");
                    }
                    progressDialog.show();
                    progressDialog.setProgress(msg.arg1);
                    // Only a value of exactly 100 ends the download. The bar is hidden and the
                    // system package installer is started on the file at gaodepath, with
                    // FLAG_ACTIVITY_NEW_TASK and the APK MIME type.
                    if (msg.arg1==100){
                        progressDialog.dismiss();
                        Intent intent=new Intent(Intent.ACTION_VIEW);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setDataAndType(Uri.fromFile(new File(gaodepath)),
                                "application/vnd.android.package-archive");
                        startActivity(intent);
                    }
                    break;
                case 8:
                    String stationsJson = (String) msg.obj;
                    // An empty or null string and a list that parses to nothing show two different
                    // toasts. Unlike dealWithStation, this path does not store the received
                    // stations in the local table.
                    if (!TextUtils.isEmpty(stationsJson)){
                        List<Dictionary> list = GsonUtils.fromJson(stationsJson, new TypeToken<List<Dictionary>>(){}.getType());
                        if (list!=null&&list.size()>0){
                            List<DialogResult> results=new ArrayList<>();
                            for (Dictionary dictionary:list) {
                                results.add(new DialogResult(dictionary.getId(),dictionary.getName(),dictionary.getCode()));
                            }
                            CommonUtils.initSingleDialog(SettingsActivity.this, -1, true, results, new DialogCallBackListener() {
                                @Override
                                public void callBack(DialogResult result) {
                                    // The content of the chosen entry is the dictionary code, and
                                    // it is sent as the payload of the station change request.
                                    CommonUtils.sendMsg("RequestModifyStation",result.getContent());
                                }
                            });

                        }else {
                            ToastUtils.showShortToast("获取分站列表失败，请重新获取");
                        }
                    }else {
                        ToastUtils.showLongToast("获取分站列表失败");
                    }
                    break;
                case 9:
                    // arg1 = 0 refreshes the level label from CommonUtils.AMB_LEVEL; whatever arg1
                    // is, the screen is then closed through onBackPressed.
                    if (msg.arg1==0){
                        svAmbLevel.tvReason.setText(CommonUtils.AMB_LEVEL);
                    }
                    onBackPressed();
                    break;
            }
        }
    };
    /**
     * Vehicle state taken from the intent extra "stateCode", defaulting to 8. States 6 and 7 allow
     * pause and station change, state 9 shows the recover action, and states 6, 7 and 8 allow a
     * level change. dealWithUseData replaces it after a pause or recover reply.
     */
    private int stateCode;
    String cancel;
    String show;
    String dialogTitle;
    String pwdError;
    private String[] fileName;
    /**
     * Value of the "recover" preference, shown beside the pause row while stateCode is 9.
     */
    private String recoverUser;
    /**
     * Shared progress dialog, replaced by each new request. The handler, reciverTCP and logResult
     * dismiss it when a reply or result arrives.
     */
    private AlertDialog dialog;
    /**
     * Name of the vehicle level last picked in alterAmbLevel, kept while that change request is
     * pending.
     */
    private String tempAll="";
    AlertDialog fzalertDialog=null;
    /**
     * Download progress bar, created lazily by handler message 7.
     */
    private ProgressDialog progressDialog;
    private String gaodepath;
    private int i = -1;
    private String logName = "";
    private String temps = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        bind = ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        mHandler = handler;
        svFenZhan= (SetView) findViewById(R.id.sv_FenZhan);
        svPause= (SetView) findViewById(R.id.sv_Pause);
        svVersion.tvReason.setText(AppUtils.getVerName());
        // Without the extra the screen behaves as state 8, which allows only a level change among
        // the state-gated actions.
        stateCode = getIntent().getIntExtra("stateCode", 8);
        svFenZhan.tvReason.setText(CommonUtils.StationName);
        recoverUser= (String) SPUtils.get(this,"recover","");
        // In state 9 the same row becomes the recover action and shows the stored recover text;
        // any other state labels it as pause.
        if (stateCode==9){
            svPause.tvInfor.setText("恢复调用");
            svPause.tvReason.setText(recoverUser);
        }else {
            svPause.tvInfor.setText("暂停调用");
        }
        if (CommonUtils.IsPause) {
            svPause.setVisibility(View.VISIBLE);
        } else {
            svPause.setVisibility(View.GONE);
        }
        // DAYMODEL 0, 1 and 2 map to day, night and auto labels. Any other value leaves the label
        // as the layout defines it.
        if (CommonUtils.DAYMODEL==0){
            svDay.tvReason.setText("白天模式");
        }else if (CommonUtils.DAYMODEL==1){
            svDay.tvReason.setText("夜间模式");
        }else if (CommonUtils.DAYMODEL==2){
            svDay.tvReason.setText("自动模式");
        }

        // Station and navigation rows depend on global flags; the navigation row is hidden only
        // when NAVI_MODEL is 2.
        svFenZhan.setVisibility(CommonUtils.isModifyStation?View.VISIBLE:View.GONE);
        svNavi.setVisibility(CommonUtils.NAVI_MODEL==2?View.GONE:View.VISIBLE);
        // A long press on the log row edits the stored address that emailed logs are sent to,
        // prefilled with the saved value or a default.
        svLog.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String reciver_email = (String) SPUtils.get(SettingsActivity.this,"reciver_email","log-receiver@mail.example");
                        CommonUtils.initEdittextDialog(SettingsActivity.this, "修改接收日志电子邮箱", reciver_email, 0, new DialogNoticeResult() {
                            @Override
                            public void callBack(String result) {
                                // A result of "0" is treated as empty input. "-1" is dropped
                                // without saving, and any other text is stored under
                                // "reciver_email".
                                if ("0".equals(result)) {
                                    ToastUtils.showLongToast("内容不能为空");
                                } else {
                                    if (!"-1".equals(result)){
                                        SPUtils.put(SettingsActivity.this,"reciver_email",result);
                                    }
                                }
                            }
                        });
                // Returning true consumes the long press, so releasing it does not also fire the
                // row's click and start a log upload.
                return true;
            }
        });
        svAmbLevel.tvReason.setText(CommonUtils.AMB_LEVEL);
        svAmbLevel.setVisibility(CommonUtils.IS_MODEL_AMB_LEVEL?View.VISIBLE:View.GONE);
        // The airplane row appears only if airplane mode is on when the screen opens;
        // dealWithAirPlane hides it again.
        svAirplane.setVisibility(AppUtils.IsAirModeOn(this)?View.VISIBLE:View.GONE);
        svAirplane.tvReason.setText(AppUtils.IsAirModeOn(this)?"开启状态":"关闭状态");
        svIMEI.tvReason.setText(CommonUtils.getIMEI());
        svIMEI.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Same result convention as the email dialog: "0" is empty, "-1" does nothing, and
                // any other text becomes the new IMEI.
                CommonUtils.initEdittextDialog(SettingsActivity.this, "IMEI号修改", CommonUtils.getIMEI(), 0, new DialogNoticeResult() {
                    @Override
                    public void callBack(String result) {
                        if ("0".equals(result)) {
                            ToastUtils.showLongToast("内容不能为空");
                        } else {
                            if (!"-1".equals(result)){
                                CommonUtils.alterIMEI(result);
                                svIMEI.tvReason.setText(result);
                                // The TCP link is closed after the change, so the connection
                                // opened under the previous IMEI does not carry on.
                                NettyManager.closeTCP();
                            }
                        }
                    }
                });
                // Returning false leaves the long press unconsumed, so the view's own click
                // handling still runs on release.
                return false;
            }
        });
    }

    /**
     * Dispatches every settings row by its view id. Actions that reach the server first check
     * CommonUtils.ON_LINE or stateCode and show a toast instead when the check fails.
     */
    public void allBtn(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.rl_Setback:
                onBackPressed();
                break;
            case R.id.sv_Data:
                if (CommonUtils.ON_LINE) {
                    dealWithUpdateData();
                } else {
                    ToastUtils.showShortToast("与服务器断开连接");
                }
                break;
            case R.id.sv_Sound:
                intent = new Intent(this, SoundActivity.class);
                startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(this).toBundle());
                break;
            case R.id.sv_Day:
                selectModel();
                break;
            case R.id.sv_FenZhan:
                // A station change needs state 6 or 7 and a live server connection, checked in
                // that order, so an offline vehicle in another state sees the state message.
                if (stateCode==6||stateCode==7){
                    if (CommonUtils.ON_LINE) {
                        sendFenzhan();
                    } else {
                        ToastUtils.showShortToast("与服务端断开连接");
                    }
                }else {
                    ToastUtils.showLongToast("未在待命状态下不予许");
                }
                break;
            case R.id.sv_Pause:
                dealWithPause();
                break;
            case R.id.sv_Parameter:
                initDialog();
                break;
            case R.id.sv_Log:
                uploadLog();
                break;
            case R.id.sv_navi:
                dealWithNaviSettings();
                break;
            case R.id.sv_version:
                upDateApp();
                break;
            case R.id.sv_ping:
                startActivity(new Intent(this, PingActivity.class));
                break;
            case R.id.sv_airplane:
                dealWithAirPlane();
                break;
            case R.id.sv_amb_level:
                // A level change is allowed in states 6, 7 and 8 and is not checked against the
                // connection here.
                if (stateCode==6||stateCode==7||stateCode == 8){
                    alterAmbLevel();
                }else {
                    ToastUtils.showLongToast("当前状态不允许操作");
                }
                break;
        }
    }

    /**
     * The sub-options are told apart by their content text, so each label added here must match
     * its string in the callback exactly.
     */
    private void dealWithNaviSettings() {
      List<DialogResult> results=new ArrayList<>();
        results.add(new DialogResult(0,"路径偏好设置","路径偏好设置"));
        results.add(new DialogResult(1,"导航颜色设置","导航颜色设置"));
        CommonUtils.initSingleDialog(this, -1, true, results, new DialogCallBackListener() {
            @Override
            public void callBack(DialogResult result) {
                if ("路径偏好设置".equals(result.getContent())){
                    selectGaodeStrategy();
                }else if ("导航颜色设置".equals(result.getContent())){
                    alterNaviColor();
                }
            }
        });
    }

    private void alterNaviColor() {
        List<DialogResult> results=new ArrayList<>();
        results.add(new DialogResult(0,"绿色","绿色"));
        results.add(new DialogResult(1,"蓝色","蓝色"));
        results.add(new DialogResult(2,"紫色","紫色"));
        // The dialog opens with the current NAVI_COLOR preselected. The choice maps green, blue
        // and purple to 0, 1 and 2 and is then saved under "NAVI_COLOR".
        CommonUtils.initSingleDialog(this, CommonUtils.NAVI_COLOR, true, results, new DialogCallBackListener() {
            @Override
            public void callBack(DialogResult result) {
                if ("绿色".equals(result.getContent())){
                    CommonUtils.NAVI_COLOR=0;
                }else if ("蓝色".equals(result.getContent())){
                    CommonUtils.NAVI_COLOR=1;
                }else if ("紫色".equals(result.getContent())){
                    CommonUtils.NAVI_COLOR=2;
                }
                // The value is saved even when no branch matched, in which case the unchanged
                // color is written back.
                SPUtils.put(SettingsActivity.this,"NAVI_COLOR",CommonUtils.NAVI_COLOR);
            }
        });
    }

    /**
     * The row is hidden before the mode is checked, so it disappears even if airplane mode was
     * already off; only an active airplane mode is switched off.
     */
    private void dealWithAirPlane() {
        LogToFileUtils.e("操作做飞行模式");
        svAirplane.setVisibility(View.GONE);
        if (AppUtils.IsAirModeOn(SettingsActivity.this)){
            AppUtils.openAirplaneModeOn(SettingsActivity.this,false);
        }
    }

    private void alterAmbLevel() {
        try {
            // Vehicle levels are the Dictionary rows tagged "TZAmbulanceLevel". Each becomes a
            // choice of id, name and code, and an empty result asks the user to update data.
            List<Dictionary> dictionaries = DBHelper.getInstance(this).getDictionary().queryForEq("Biaozhi", "TZAmbulanceLevel");
            if (dictionaries != null&&dictionaries.size()>0) {
                List<DialogResult> results=new ArrayList<>();
                for (Dictionary dictionary:dictionaries) {
                    results.add(new DialogResult(dictionary.getId(),dictionary.getName(),dictionary.getCode()));
                }
                CommonUtils.initSingleDialog(this, -1, true, results,new DialogCallBackListener() {
                    @Override
                    public void callBack(DialogResult result) {
                            tempAll = result.getName();
                            dialog = CommonUtils.createBeautifulProgressDialog(SettingsActivity.this, "正在修改中....", true);
                            // The chosen code is sent as the level change request after a progress
                            // dialog is shown. That dialog stays open until the handler,
                            // reciverTCP or logResult dismisses it.
                            CommonUtils.sendMsg("RequestAlterAmbLevel",result.getContent());
                    }
                });
            }else {
                ToastUtils.showLongToast("车辆等级列表为空，请更新数据");
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads APP_URL from preferences, then fetches APP_URL + "/version5.txt". The reply is
     * expected to be a JSON object with an integer VersionCode.
     */
    private void upDateApp() {
        CommonUtils.APP_URL = (String) SPUtils.get(this,"APP_URL","");
        RxHttpUtils.getMethod(CommonUtils.APP_URL+"/version5.txt", new MessageListener() {
            @Override
            public void onSuccess(String info) {
                LogToFileUtils.e("版本返回信息："+info);
                try {
                  JsonObject jsonObject = GsonUtils.getJsonObject(info);
                    int versioncode=jsonObject.get("VersionCode").getAsInt();
                    // The update starts only for a strictly higher code: a server value of 12
                    // against an installed 11 opens TestActivity, while 11 against 11 reports the
                    // program as current.
                    if (versioncode> AppUtils.getVerCode()){
                        if (!TextUtils.isEmpty(CommonUtils.APP_URL)){
                            startActivity(new Intent(SettingsActivity.this,TestActivity.class));
                            // Unregistering before finish means onDestroy's isRegistered check
                            // finds nothing to undo.
                            EventBus.getDefault().unregister(SettingsActivity.this);
                            finish();
                        }else {
                            ToastUtils.showLongToast("程序下载链接为空");
                        }
                    }else {
                        ToastUtils.showLongToast("当前是最新版程序");
                    }
                }catch (Exception e){
                    LogToFileUtils.e("获取版本信息报错："+e.getMessage());
                }
            }

            @Override
            public void onError(String error) {
                ToastUtils.showLongToast("程序版本下载连接报错："+error);
            }
        });
    }

    /**
     * Builds 21 route-planning strategies whose index equals the number at the start of each
     * label, from 0 to 20; only the index is used afterward.
     */
    private void selectGaodeStrategy() {
        List<DialogResult> results=new ArrayList<>();
        results.add(new DialogResult(0, "0 速度优先，不考虑当时路况，返回耗时最短的路线，但是此路线不一定距离最短", ""));
        results.add(new DialogResult(1,"1 费用优先，不走收费路段，且耗时最少的路线",""));
        results.add(new DialogResult(2,"2 距离优先，不考虑路况，仅走距离最短的路线，但是可能存在穿越小路/小区的情况",""));
        results.add(new DialogResult(3,"3 速度优先，不走快速路，例如京通快速路（因为策略迭代，建议使用10",""));
        results.add(new DialogResult(4,"4 躲避拥堵，但是可能会存在绕路的情况，耗时可能较长",""));
        results.add(new DialogResult(5,"5 同时使用速度优先、费用优先、距离优先三个策略计算路径。其中必须说明，就算使用三个策略算路，会根据路况不固定的返回一到三条路径规划，用第一条",""));
        results.add(new DialogResult(6,"6 速度优先，不走高速，但是不排除走其余收费路段",""));
         results.add(new DialogResult(7,"7 费用优先，不走高速且避免所有收费路段",""));
        results.add(new DialogResult(8,"8 躲避拥堵和收费，可能存在走高速的情况，并且考虑路况不走拥堵路线，但有可能存在绕路和时间较长",""));
        results.add(new DialogResult(9,"9 躲避拥堵和收费，不走高速",""));
        results.add(new DialogResult(10,"10 返回结果会躲避拥堵，路程较短，尽量缩短时间，与高德地图的默认策略（也就是不进行任何勾选）一致",""));
        results.add(new DialogResult(11,"11 返回三个结果包含：时间最短；距离最短；躲避拥堵（由于有更优秀的算法，建议用10代替）默认用第一个",""));
        results.add(new DialogResult(12,"12 返回的结果考虑路况，尽量躲避拥堵而规划路径，与高德地图的“躲避拥堵”策略一致",""));
        results.add(new DialogResult(13,"13 返回的结果不走高速，与高德地图“不走高速”策略一致",""));
        results.add(new DialogResult(14,"14 返回的结果尽可能规划收费较低甚至免费的路径，与高德地图“避免收费”策略一致",""));
        results.add(new DialogResult(15,"15 返回的结果考虑路况，尽量躲避拥堵而规划路径，并且不走高速，与高德地图的“躲避拥堵&不走高速”策略一致",""));
        results.add(new DialogResult(16,"16 返回的结果尽量不走高速，并且尽量规划收费较低甚至免费的路径结果，与高德地图的“避免收费&不走高速”策略一致",""));
        results.add(new DialogResult(17,"17 返回路径规划结果会尽量的躲避拥堵，并且规划收费较低甚至免费的路径结果，与高德地图的“躲避拥堵&避免收费”策略一致",""));
        results.add(new DialogResult(18,"18 返回的结果尽量躲避拥堵，规划收费较低甚至免费的路径结果，并且尽量不走高速路，与高德地图的“避免拥堵&避免收费&不走高速”策略一致",""));
        results.add(new DialogResult(19,"19 返回的结果会优先选择高速路，与高德地图的“高速优先”策略一致",""));
        results.add(new DialogResult(20,"20 返回的结果会优先考虑高速路，并且会考虑路况躲避拥堵，与高德地图的“躲避拥堵&高速优先”策略一致",""));
        // The current choice comes from the "GAODE_strategy" preference, defaulting to 10, and the
        // picked index is written back to the same key.
        CommonUtils.initSingleDialog(this, (Integer) SPUtils.get(this, "GAODE_strategy", 10), true, results, new DialogCallBackListener() {
            @Override
            public void callBack(DialogResult result) {
                SPUtils.put(SettingsActivity.this,"GAODE_strategy",result.getIndex());
            }
        });
    }


    /**
     * Each tap cycles day (0), night (1) and auto (2) in that order, saves the new value under
     * "lightmodel" and updates the label.
     */
    private void selectModel() {
        if (CommonUtils.DAYMODEL == 0) {
            CommonUtils.DAYMODEL = 1;
            SPUtils.put(this, "lightmodel", 1);
            svDay.tvReason.setText("夜间模式");
        } else if (CommonUtils.DAYMODEL == 1) {
            CommonUtils.DAYMODEL = 2;
            SPUtils.put(this, "lightmodel", 2);
            // On entering auto mode, AUTOMODEL is set to 1 when dealWithModel returns 0, and to 0
            // for any other return.
            CommonUtils.AUTOMODEL = CommonUtils.dealWithModel() == 0 ? 1 : 0;
            svDay.tvReason.setText("自动模式");
        } else if (CommonUtils.DAYMODEL == 2) {
            CommonUtils.DAYMODEL = 0;
            SPUtils.put(this, "lightmodel", 0);
            svDay.tvReason.setText("白天模式");
        }
        // Message 9 tells MainActivity that the display mode changed; MainActivity.myHandler must
        // be set by then, or this call throws.
        MainActivity.myHandler.sendEmptyMessage(9);

    }

    private void upDateFenzhan() {
        sendFenzhan();
        try {
            List<Dictionary> dictionaries = DBHelper.getInstance(this).getDictionary().queryForEq("Biaozhi", "TStation");
            if (dictionaries!=null&&dictionaries.size()>0){
                List<DialogResult> results=new ArrayList<>();
                for (Dictionary dictionary:dictionaries) {
                    results.add(new DialogResult(dictionary.getId(),dictionary.getName(),dictionary.getCode()));
                }
                CommonUtils.initSingleDialog(SettingsActivity.this, -1, true, results, new DialogCallBackListener() {
                    @Override
                    public void callBack(DialogResult result) {
                        CommonUtils.sendMsg("RequestModifyStation",result.getContent());
                    }
                });
            }else {
                ToastUtils.showShortToast("获取分站列表失败，请重新获取");
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    /**
     * Chooses what the next station list reply does. When false, the list is stored and then
     * offered for selection; when true, it is only stored.
     */
    boolean isUpdateStation=false;
    /**
     * Requests the station list for CenterCode with isUpdateStation cleared, so the 1014 reply in
     * reciverTCP opens the station picker.
     */
    private void sendFenzhan() {
        isUpdateStation=false;
        dialog = CommonUtils.createBeautifulProgressDialog(SettingsActivity.this, "数据获取中.....", true);
        CommonUtils.sendMsg("RequestStation",CommonUtils.CenterCode+"");
    }

    /**
     * Full data refresh: it asks for stations and dictionaries in one go. isUpdateStation is set
     * first so the station reply only rewrites the table, and the 1013 event reports the end.
     */
    private void dealWithUpdateData() {
        dialog = CommonUtils.createBeautifulProgressDialog(SettingsActivity.this, "数据更新中.....", true);
        isUpdateStation=true;
        CommonUtils.sendMsg("RequestStation",CommonUtils.CenterCode+"");
        CommonUtils.sendMsg("RequestDictionarys",CommonUtils.CenterCode+"");
    }

    /**
     * Uploads one log file over HTTP to CommonUtils.RecoredURL. The result comes back as handler
     * message 1 for success or 2 with an error text.
     */
    private void postDataWithParame(String path) {
        dialog = CommonUtils.createBeautifulProgressDialog(SettingsActivity.this, "日志上传中....", true);
        File file = new File(path);
        // Today's log may still be written to, so writing is paused while it is copied to "今天.txt"
        // on external storage, and that copy is uploaded.
        if (path.contains("今天")){
            LogToFileUtils.IS_WRITE=false;
             File todayCopy = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/今天.txt");
            try {
                FileUtils.copyFile(new File(path),todayCopy);
                file=todayCopy;
            } catch (IOException e) {
                e.printStackTrace();
            }finally {
                // Writing resumes whether or not the copy succeeded. If copying failed, the
                // original file is uploaded instead.
                LogToFileUtils.IS_WRITE=true;
            }
        }
        List<File> files=new ArrayList();
        files.add(file);
        Map<String, String> map = new HashMap();
        // The same IMEI goes in two form fields, "myValue" and "IMEINumber", next to the file part
        // named "my".
        map.put("myValue", CommonUtils.getIMEI());
        map.put("IMEINumber", CommonUtils.getIMEI());
        RxHttpUtils.upLoadFile(CommonUtils.RecoredURL, "my", files, map, new CallBackListener() {
            @Override
            public void onProgress(long currentLength, long allLength) {
            }

            @Override
            public void onError(String error) {
                LogToFileUtils.e("日志文件上传失败1："+error);
                // The callbacks check handler because onDestroy sets it to null, so results that
                // arrive after the screen is gone are dropped.
                if (handler!=null){
                    Message message = handler.obtainMessage();
                    message.what = 2;
                    message.obj = error;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void finish(String response) {
                LogToFileUtils.e("日志上传信息"+response);
                // Only status 1 in the JSON reply counts as success; any other status is reported
                // through message 2 with a fixed failure text.
                UpLoadRecordInfo loadRecordInfo = new Gson().fromJson(response, UpLoadRecordInfo.class);
                if (loadRecordInfo.getStatus()==1){
                    if (handler!=null){
                        handler.sendEmptyMessage(1);
                    }
                }else if (handler!=null){
                    Message message = handler.obtainMessage();
                    message.what = 2;
                    message.obj ="日志上传失败";
                    handler.sendMessage(message);
                }
            }
        });

    }
    /**
     * Receives TCP events on the main thread. The progress dialog is dismissed for every event,
     * even types not handled below: 1013 ends a data update, and 1014 carries a station list as
     * JSON.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reciverTCP(MessageInfo<String> info) {
        if (dialog!=null){
            dialog.dismiss();
        }
        if (info!=null){
            switch (info.getType()){
                case 1013:
                   ToastUtils.showShortToast("数据更新结束");
                    break;
                case 1014:
                    dealWithStation(info.getT());
                    break;
            }
        }

    }

    /**
     * Parses the station JSON into Dictionary rows. An empty string and an empty list give
     * different failure toasts and leave the stored stations untouched.
     */
    private void dealWithStation(String stationsJson) {
        if (!TextUtils.isEmpty(stationsJson)){
            List<Dictionary> list = GsonUtils.fromJson(stationsJson, new TypeToken<List<Dictionary>>(){}.getType());
            if (list!=null&&list.size()>0){
                // The stored station rows are replaced before any choice is offered, so the local
                // table matches the server list in both modes.
                upDate(list);
                if (!isUpdateStation) {
                    List<DialogResult> results=new ArrayList<>();
                    for (Dictionary dictionary:list) {
                        results.add(new DialogResult(dictionary.getId(),dictionary.getName(),dictionary.getCode()));
                    }
                    CommonUtils.initSingleDialog(SettingsActivity.this, -1, true, results, new DialogCallBackListener() {
                        @Override
                        public void callBack(DialogResult result) {
                            CommonUtils.sendMsg("RequestModifyStation",result.getContent());
                        }
                    });
                }
            }else {
                ToastUtils.showShortToast("获取分站列表失败，请重新获取");
            }
        }else {
            ToastUtils.showLongToast("获取分站列表失败");
        }

    }

    /**
     * A code of 0 means the change was accepted. The label and the global StationName and
     * StationCode are then updated and the screen closes; otherwise the server message is shown in
     * a note dialog and the screen stays.
     */
    private void dealWithStationData(ResponseModifyStationInfo info) {
        if (info.getCode()==0){
            svFenZhan.tvReason.setText(info.getStationName());
            CommonUtils.StationName=info.getStationName();
            CommonUtils.StationCode=info.getStationCode();
            onBackPressed();
        }else {
            CommonUtils.initNoteDialog(this,info.getMessage(),"通知单",false,null);
        }
    }

    /**
     * Handles the reply to a pause or recover request; any non-zero result code only shows the
     * server message.
     */
    private void dealWithUseData(ResponseOnOutDutyInfo info) {
        if (info.getResultCode()==0){
            // Sign 0 confirms a pause: the row turns into the recover action showing the server
            // message, and stateCode takes the state returned.
            if (info.getSign()==0){
                //恢复调用
                String recoverUser = (String) SPUtils.get(SettingsActivity.this, "recover", "");
                svPause.tvInfor.setText("恢复调用");
                svPause.tvReason.setText(info.getResultMessage());
                stateCode=info.getStateCode();
            }else if (info.getSign()==2){
                SPUtils.put(SettingsActivity.this,"recover","");
                svPause.tvInfor.setText("暂停调用");
                svPause.tvReason.setText("");
                stateCode=info.getStateCode();
            }
            onBackPressed();
        }else {
            CommonUtils.initNoteDialog(this,info.getResultMessage(),"通知单",false,null);
        }

    }

    /**
     * Lists the files in Log_PATH/AnchorLog, sorts them and offers them in a single-choice dialog;
     * the chosen file's path goes to dealWithLog.
     */
    private void uploadLog() {

        File[] listFiles = new File(CommonUtils.Log_PATH+"/AnchorLog").listFiles();
       if (listFiles!=null&&listFiles.length>0) {
           SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
           // The array is copied into a modifiable list so Collections.sort can reorder it.
           ArrayList files = new ArrayList(Arrays.asList(listFiles));
           //今天的日志排在最前，其余按日期从新到旧
           Collections.sort(files, new Comparator<File>() {
               @Override
               public int compare(File file1, File file2) {
                   try {
                       // A file whose name contains "今天" always sorts first, whichever side of the
                       // comparison it is on.
                       if (file1.getName().contains("今天")) {
                           return -1;
                       }
                       if (file2.getName().contains("今天")) {
                           return 1;
                       }
                       // Other names are read as yyyy-MM-dd after removing ".txt", and the parsed
                       // times are compared.
                       long time1 = format.parse(file1.getName().replace(".txt", "")).getTime();
                       long time2 = format.parse(file2.getName().replace(".txt", "")).getTime();
                       long diff = time2 - time1;
                       // A file whose date is the same as or later than the other's is placed
                       // first, giving newest-to-oldest order after today's file.
                       if (diff <= 0) {
                           return -1;
                       } else {
                           return 1;
                       }
                   } catch (ParseException e) {
                       e.printStackTrace();
                   }
                   return 0;
               }
           });
           List<DialogResult> results=new ArrayList<>();
           for (int i = 0; i <files.size() ; i++) {
               // Each choice carries its list position as index, the file name as the label and
               // the absolute path as content.
               results.add(new DialogResult(i,((File)files.get(i)).getName(),((File)files.get(i)).getAbsolutePath()));

           }
           CommonUtils.initSingleDialog(this, -1, CommonUtils.SINGLE_DIALOG, results, new DialogCallBackListener() {
               @Override
               public void callBack(DialogResult result) {
                   dealWithLog(result.getContent());
               }
           });
       }else {
           ToastUtils.showLongToast("日志为空");
       }
        logName=null;
    }
    /**
     * Offers two upload routes for the chosen file: choice 0 uses the HTTP upload in
     * postDataWithParame, and any other choice sends it by email.
     */
    private void dealWithLog(final String path) {
        List<DialogResult> results=new ArrayList<>();
        results.add(new DialogResult(0,"上传给通服",null));
        results.add(new DialogResult(1,"上传给开发者(公网)",null));
        CommonUtils.initSingleDialog(SettingsActivity.this, -1, CommonUtils.SINGLE_DIALOG, results, new DialogCallBackListener() {
            @Override
            public void callBack(DialogResult result) {
               if (result.getIndex()==0){
                   postDataWithParame(path);
               }else {
                   dealWithLogs(path);
               }
            }
        });
    }

    /**
     * Emails the file to the address stored under "reciver_email", or a built-in default. The
     * subject is prefixed with MainActivity.city when that is not empty.
     */
    private void dealWithLogs(String path) {
        String reciver_email = (String) SPUtils.get(this,"reciver_email","log-receiver@mail.example");
        dialog = CommonUtils.createBeautifulProgressDialog(SettingsActivity.this, "日志上传中", true);
        EmailUtils.sendEmail(reciver_email, TextUtils.isEmpty(MainActivity.city)?"新科车载5代":MainActivity.city+"新科车载5代", new File(path), new EmailUtils.EmailListener() {
            @Override
            public void onEmailSuccess(String result) {
                LogToFileUtils.e("上传成功");
                logResult("上传成功");
            }

            @Override
            public void onEmailError(String error) {
                LogToFileUtils.e("上传失败->"+error);
                logResult("日志上传失败->" + error);
            }
        });
    }

    /**
     * Dismisses the progress dialog, then shows the result as a long toast on the main thread,
     * since the email callbacks may arrive on another thread.
     */
    private void logResult(final String result) {
        if (dialog!=null ){
          dialog.dismiss();
        }
        // The Observable emits the text on the subscribing thread, and observeOn hands delivery to
        // the Android main thread where the toast is shown.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                e.onNext(result);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                ToastUtils.showLongToast(s);
            }
        });
    }

    /**
     * Needs a live connection. States 6 and 7 go to the reason picker, state 9 sends a recover at
     * once, and any other state is refused with a toast.
     */
    private void dealWithPause() {
        if (CommonUtils.ON_LINE) {
            if (stateCode == 6 || stateCode == 7) {
                dealWithPauseReason();
            } else if (stateCode == 9) {
                //发送恢复调用，不需要原因
                RequestStopOrPauseTaskOrRecoverInfo requestStopOrPauseTaskOrRecoverInfo = new RequestStopOrPauseTaskOrRecoverInfo();
                // Sign 2 with reason 0 marks the request as a recover. The current position,
                // speed, heading and task order from MainActivity are attached as GPS data.
                requestStopOrPauseTaskOrRecoverInfo.setSign(2);
                requestStopOrPauseTaskOrRecoverInfo.setStopOrPauseReason(0);
                TRequestUpLoadGPSInfo tRequestUpLoadGPSInfo = new TRequestUpLoadGPSInfo();
                tRequestUpLoadGPSInfo.setAmbCode(MainActivity.ambCode);
                tRequestUpLoadGPSInfo.setStateCode(stateCode);
                tRequestUpLoadGPSInfo.setTaskOrder(MainActivity.taskOrder);
                tRequestUpLoadGPSInfo.setDirect(MainActivity.dbDirect);
                tRequestUpLoadGPSInfo.setGpsTime(CommonUtils.getCurrentTime());
                tRequestUpLoadGPSInfo.setHeight(0.0);
                //GCJ-02坐标转换为WGS-84坐标
                double[] gps84 = GPSUtil.gcj02_To_Gps84(MainActivity.dbLat, MainActivity.dbLng);
                // The converted pair is read in order: index 0 is latitude and index 1 is
                // longitude.
                tRequestUpLoadGPSInfo.setLat(gps84[0]);
                tRequestUpLoadGPSInfo.setLng(gps84[1]);
                tRequestUpLoadGPSInfo.setSpeed(MainActivity.dbSpeed);
                tRequestUpLoadGPSInfo.setHeight(MainActivity.dbAltitude);
                requestStopOrPauseTaskOrRecoverInfo.setGPSData(tRequestUpLoadGPSInfo);
                CommonUtils.sendMsg("RequestStopOrPauseTaskOrRecover",GsonUtils.toJson(requestStopOrPauseTaskOrRecoverInfo));
            } else {
                ToastUtils.showLongToast("未在待命状态下不予许");
            }
        } else {
            ToastUtils.showShortToast("与服务端连接断开");
        }
    }

    /**
     * Pause reasons are the Dictionary rows tagged "TZPauseReason"; the picked entry is sent as a
     * pause request (sign 0) carrying the same GPS data as a recover.
     */
    private void dealWithPauseReason() {
        try {
            //查询暂停原因列表后弹出对话框选择
            List<Dictionary> dictionaries = DBHelper.getInstance(this).getDictionary().queryForEq("Biaozhi", "TZPauseReason");
            if (dictionaries != null && dictionaries.size() > 0) {
                List<DialogResult> results = new ArrayList<>();
                for (Dictionary dictionary : dictionaries) {
                    results.add(new DialogResult(dictionary.getId(), dictionary.getName(), dictionary.getCode()));
                }
                CommonUtils.initSingleDialog(SettingsActivity.this, -1, true, results, new DialogCallBackListener() {
                    @Override
                    public void callBack(DialogResult result) {
                        RequestStopOrPauseTaskOrRecoverInfo requestStopOrPauseTaskOrRecoverInfo = new RequestStopOrPauseTaskOrRecoverInfo();
                        requestStopOrPauseTaskOrRecoverInfo.setSign(0);
                        // The reason sent is the chosen dictionary code parsed as an integer, so
                        // that code must be a decimal number or Integer.valueOf throws
                        // NumberFormatException.
                        requestStopOrPauseTaskOrRecoverInfo.setStopOrPauseReason(Integer.valueOf(result.getContent()));
                        TRequestUpLoadGPSInfo tRequestUpLoadGPSInfo = new TRequestUpLoadGPSInfo();
                        tRequestUpLoadGPSInfo.setAmbCode(MainActivity.ambCode);
                        tRequestUpLoadGPSInfo.setStateCode(stateCode);
                        tRequestUpLoadGPSInfo.setTaskOrder(MainActivity.taskOrder);
                        tRequestUpLoadGPSInfo.setDirect(MainActivity.dbDirect);
                        tRequestUpLoadGPSInfo.setGpsTime(CommonUtils.getCurrentTime());
                        tRequestUpLoadGPSInfo.setHeight(0.0);
                        //GCJ-02坐标转换为WGS-84坐标
                        double[] gps84 = GPSUtil.gcj02_To_Gps84(MainActivity.dbLat, MainActivity.dbLng);
                        tRequestUpLoadGPSInfo.setLat(gps84[0]);
                        tRequestUpLoadGPSInfo.setLng(gps84[1]);
                        tRequestUpLoadGPSInfo.setSpeed(MainActivity.dbSpeed);
                        tRequestUpLoadGPSInfo.setHeight(MainActivity.dbAltitude);
                        requestStopOrPauseTaskOrRecoverInfo.setGPSData(tRequestUpLoadGPSInfo);
                        CommonUtils.sendMsg("RequestStopOrPauseTaskOrRecover",GsonUtils.toJson(requestStopOrPauseTaskOrRecoverInfo));
                    }
                });

            } else {
                ToastUtils.showShortToast("获取暂停调用原因失败，请重新获取");
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for a password before opening parameter settings. The entered text is compared as a
     * string with the stored "para_pwd" preference.
     */
    private void initDialog() {
        CommonUtils.initEdittextDialog(SettingsActivity.this, "请输入密码", "", 1, new DialogNoticeResult() {
            @Override
            public void callBack(String result) {
                if (result.equals("0")) {
                    //密码不能为空
                    ToastUtils.showLongToast("密码不能为空");
                } else {
                    // The parameter password is the setting para_pwd, "a" where it is not set.
                    if (result.equals(SPUtils.get(SettingsActivity.this, "para_pwd", "a"))) {
                        startActivity(new Intent(SettingsActivity.this, ParameterSettingsActivity.class), ActivityOptions.makeSceneTransitionAnimation(SettingsActivity.this).toBundle());
                    } else if (!"-1".equals(result)) {
                        ToastUtils.showLongToast(pwdError);
                    }
                }
            }
        });

    }


    @Override
    public void onBackPressed() {
        // Unregistering here stops EventBus deliveries as soon as the user leaves, before the
        // activity is torn down.
        EventBus.getDefault().unregister(this);
        super.onBackPressed();
    }
    /**
     * Replaces every stored TStation row with the given list: the rows are deleted first, then
     * each entry is retagged and inserted.
     */
    private void upDate(List<Dictionary> list) {
        try {
            Dao<Dictionary, Integer> dictionaryDao = DBHelper.getInstance(this).getDictionary();
            //删除表中分站数据
            DeleteBuilder<Dictionary, Integer> builder=  dictionaryDao.deleteBuilder();
            builder.where().eq("Biaozhi","TStation");
            builder.delete();
            for (Dictionary dic:list) {
                // The Biaozhi tag is set on each entry before insertion, so the new rows are found
                // by later queries for "TStation".
                dic.setBiaozhi("TStation");
                dictionaryDao.create(dic);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Writing to the log file is switched back on, in case the screen closes while writing is
        // still paused.
        LogToFileUtils.IS_WRITE=true;
        // Also when it is destroyed without the back key.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        bind.unbind();
        // Both handler references are cleared so later posts, such as the upload callbacks'
        // handler checks, see null instead of a destroyed screen.
        mHandler=null;
        handler=null;
        super.onDestroy();
    }
}
