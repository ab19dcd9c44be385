/*
 * Keeps a TCP long connection open through NettyManager and routes each server message to the rest
 * of the app. onCreate registers with EventBus, connects, and starts a 7-second watchdog.
 * Connection state lives in static CommonUtils fields (ON_LINE, ALLOW_CONNECT, COUNTS, isMainUse),
 * which other classes share. The listener's state codes drive the flow: a connect sends an
 * authorization request and stops the offline timer, an error starts a per-second offline timer,
 * each received frame is decoded and dispatched by msgType, and heartbeat ticks send heartbeats.
 * Results go out as EventBus MessageInfo events, SPUtils values, ORMLite table rows or toasts
 * posted to the handler.
 */
package com.oblenix.vehicle.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import com.oblenix.vehicle.activity.MainActivity;
import com.oblenix.vehicle.appliction.MyAppliction;
import com.oblenix.vehicle.bean.AuthorizedAndBaseMsg;
import com.oblenix.vehicle.bean.Dictionary;
import com.oblenix.vehicle.bean.HospitalInfo;
import com.oblenix.vehicle.bean.MessageInfo;
import com.oblenix.vehicle.bean.ResultInfo;
import com.oblenix.vehicle.bean.SendNoticeResp;
import com.oblenix.vehicle.bean.TRequestDictioncryInfo;
import com.oblenix.vehicle.bean.TResponseACCFlameoutElecTimeInfo;
import com.oblenix.vehicle.bean.TSendIntervalInfo;
import com.oblenix.vehicle.bean.TelBookInfo;
import com.oblenix.vehicle.bean.TotalMessage;
import com.oblenix.vehicle.comm.NettyManager;
import com.oblenix.vehicle.comm.NettyMessageListener;
import com.oblenix.vehicle.database.DBHelper;
import com.oblenix.vehicle.httpUtils.listener.MessageListener;
import com.oblenix.vehicle.httpUtils.utils.RxHttpUtils;
import com.oblenix.vehicle.utils.AppUtils;
import com.oblenix.vehicle.utils.CommonUtils;
import com.oblenix.vehicle.utils.DescUtils;
import com.oblenix.vehicle.utils.GsonUtils;
import com.oblenix.vehicle.utils.LogToFileUtils;
import com.oblenix.vehicle.utils.SPUtils;
import com.oblenix.vehicle.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TCPService extends Service {
    /**
     * The service is constructed on the main thread, so this no-argument Handler binds to the main
     * looper; onUIThread and the deal methods post toasts through it from background threads.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    public TCPService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is meant to be started, not bound, so any bind attempt reaches this
        // exception.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registration lets reConnect receive MessageInfo events; onDestroy undoes it.
        EventBus.getDefault().register(TCPService.this);
        connectService();
        initProtectTCP();
    }

    private Disposable protectDisposable = null;

    private void initProtectTCP() {
        // The first tick comes after 7 seconds, then one every 7 seconds; each tick runs on a new
        // thread and calls reConnectService, which does nothing while ON_LINE is true or
        // connecting is not allowed, so the watchdog only acts after the link drops.
        protectDisposable = Observable.interval(7, 7, TimeUnit.SECONDS)
                .observeOn(Schedulers.newThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        reConnectService();
                    }
                });
    }

    /**
     * BACKGROUND mode runs this off the main thread when the post comes from the main thread, and
     * on the posting thread otherwise. Every MessageInfo posted on the bus arrives here, including
     * the ones processData posts, but only type 1111 starts a reconnect.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void reConnect(MessageInfo<String> message) {
        switch (message.getType()) {
            case 1111:
                //需要重连
                reConnectService();
                break;
        }
    }

    /**
     * Time of the last accepted reconnect attempt, used to debounce callers that fire close
     * together: the watchdog, the 1111 event, listener state 4 and sendHeartBeat.
     */
    private long lastConnectTime = 0;
    private void reConnectService() {
        long thisTime = System.currentTimeMillis();
        // Example: if the watchdog fires and a 1111 event arrives 300 ms later, the second call
        // sees a 300 ms gap, which is not over 500, and is skipped. With the initial value 0, the
        // first call always passes.
        if (thisTime - lastConnectTime > 500) {
            lastConnectTime = thisTime;
            //当tcp链接未打开的时候
            if (!CommonUtils.ON_LINE && CommonUtils.ALLOW_CONNECT) {
                LogToFileUtils.e("TCP开始连接");
                connectService();
            }
        }
    }


    /**
     * When isStartMainUse is false, every attempt uses the primary address. Otherwise each call
     * flips isMainUse before connecting, so attempts alternate between servers. Example: with
     * isMainUse true, the next attempt flips to false and uses IPStandBy/TCPStandBy, and the one
     * after flips back to IP/TCP. The call from onCreate flips it too.
     */
    private void connectService() {
        if(!CommonUtils.isStartMainUse){
            tcpConnect();
        }else{
            CommonUtils.isMainUse = !CommonUtils.isMainUse;
            MainActivity.dealWithStandBy();
            LogToFileUtils.e("TCP重连:"+(CommonUtils.isMainUse?"主服务器":"备用服务器"));
            tcpShanghaiConnect();
        }
    }

    private void tcpShanghaiConnect() {
        // Integer.valueOf throws NumberFormatException if the configured port string is not
        // numeric.
        NettyManager.setConfig(true, CommonUtils.isMainUse?CommonUtils.IP:CommonUtils.IPStandBy, Integer.valueOf(CommonUtils.isMainUse?CommonUtils.TCP:CommonUtils.TCPStandBy));
        NettyManager.connectTCP(new NettyMessageListener() {
            @Override
            public void onMessage(int state, String result) {
                // The state codes are handled as 0 connection error, 1 connected, 2 frame
                // received, 3 heartbeat tick and 4 reconnect request. tcpConnect repeats this same
                // handling, so a change here must be made in both listeners.
                switch (state) {
                    case 0:
                        LogToFileUtils.e("长连接异常:" + result);
                        // Marking the link offline lets reConnectService act again. The Boolean
                        // post tells subscribers about the change, and initNoteProcess starts the
                        // offline timer.
                        CommonUtils.ON_LINE = false;
                        EventBus.getDefault().post(CommonUtils.ON_LINE);
                        initNoteProcess();
                        break;
                    case 1:
                        // Both counters reset so heartbeat counting starts fresh on the new link.
                        CommonUtils.COUNTS = 0;
                        CommonUtils.Reconnect_COUNTS = 0;
                        //链接成功
                        CommonUtils.ON_LINE = true;
                        EventBus.getDefault().post(CommonUtils.ON_LINE);
                        LogToFileUtils.e("客户连接成功");
                        // Authorization is the first request on every new link; its response
                        // continues in dealWithAuthorizedAndBaseMsg, which then requests settings.
                        CommonUtils.sendMsg("RequestAuthorizedAndBaseMsg", "");
                        //取消定时
                        cancel(reConnectProcessDisposable);
                        break;
                    case 4:
                        //重连
                        reConnectService();
                        break;
                    case 2:
                        // Any received frame proves the link is alive, so COUNTS is reset here and
                        // sendHeartBeat does not close the connection.
                        CommonUtils.COUNTS = 0;
                        CommonUtils.Reconnect_COUNTS = 0;
                        if (TextUtils.isEmpty(result)) {
                            LogToFileUtils.e("接收数据为空");
                            return;
                        }
                        // Each frame is a JSON TotalMessage envelope. Its objContent is decoded by
                        // DescUtils before routing, and an empty decoded payload is logged but not
                        // dispatched.
                        TotalMessage totalMessage = GsonUtils.fromJson(result, TotalMessage.class);
                        String msgType = totalMessage.getMsgType();
                        String objContent = totalMessage.getObjContent();
                        objContent = DescUtils.decode(objContent);
                        LogToFileUtils.e("接收tcp--->msgType:" + msgType + "， 数据: " + objContent);
                        if (!TextUtils.isEmpty(objContent))
                            processData(msgType, objContent);
                        break;
                    case 3:
                        sendHeartBeat();
                        break;
                }
            }
        });
    }

    /**
     * Same state handling as tcpShanghaiConnect, except that it always connects to the primary IP
     * and TCP port and does not touch isMainUse.
     */
    private void tcpConnect() {
        NettyManager.setConfig(true, CommonUtils.IP, Integer.valueOf(CommonUtils.TCP));
        NettyManager.connectTCP(new NettyMessageListener() {
            @Override
            public void onMessage(int state, String result) {
                switch (state) {
                    case 0:
                        LogToFileUtils.e("长连接异常:" + result);
                        CommonUtils.ON_LINE = false;
                        EventBus.getDefault().post(CommonUtils.ON_LINE);
                        initNoteProcess();
                        break;
                    case 1:
                        CommonUtils.COUNTS = 0;
                        CommonUtils.Reconnect_COUNTS = 0;
                        //链接成功
                        CommonUtils.ON_LINE = true;
                        EventBus.getDefault().post(CommonUtils.ON_LINE);
                        LogToFileUtils.e("客户连接成功");
                        CommonUtils.sendMsg("RequestAuthorizedAndBaseMsg", "");
                        //取消定时
                        cancel(reConnectProcessDisposable);
                        break;
                    case 4:
                        LogToFileUtils.e("TCP重连");
                        //重连
                        reConnectService();
                        break;
                    case 2:
                        CommonUtils.COUNTS = 0;
                        CommonUtils.Reconnect_COUNTS = 0;
                        if (TextUtils.isEmpty(result)) {
                            LogToFileUtils.e("接收数据为空");
                            return;
                        }
                        TotalMessage totalMessage = GsonUtils.fromJson(result, TotalMessage.class);
                        String msgType = totalMessage.getMsgType();
                        String objContent = totalMessage.getObjContent();
                        objContent = DescUtils.decode(objContent);
                        LogToFileUtils.e("接收tcp--->msgType:" + msgType + "， 数据: " + objContent);
                        if (!TextUtils.isEmpty(objContent))
                            processData(msgType, objContent);
                        break;
                    case 3:
                        sendHeartBeat();
                        break;
                }
            }
        });
    }

    /**
     * Blocks the calling thread for two seconds before retrying, so it must not run on the main
     * thread. The ON_LINE and ALLOW_CONNECT check repeats the one in reConnectService.
     */
    private void dealWithReconnect() {
        try {
            //休眠2秒重连
            TimeUnit.SECONDS.sleep(2);
            try {
                if (!CommonUtils.ON_LINE && CommonUtils.ALLOW_CONNECT) {
                    reConnectService();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handle to the offline timer. It is kept so a connect success, a heartbeat response or
     * onDestroy can stop the timer, and so a new timer can replace the old one.
     */
    private Disposable reConnectProcessDisposable = null;

    /**
     * Null-safe, and disposing twice is avoided, so it can be called before any timer exists.
     */
    private void cancel(Disposable disposable) {
        if (disposable != null) {
            if (!disposable.isDisposed())
                disposable.dispose();
        }
    }

    /**
     * Offline timer. Any previous timer is cancelled first, so only one runs and the count
     * restarts from 0. interval emits 0 after one second, then 1, 2 and so on, and each threshold
     * in CommonUtils is matched by equality, so it fires at most once per timer run. None of the
     * actions run in debug builds.
     */
    private void initNoteProcess() {
        cancel(reConnectProcessDisposable);
        //开始定时
        Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The disposable is stored in onSubscribe, before the first tick, so a
                        // cancel right after the timer starts can still stop it.
                        reConnectProcessDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        LogToFileUtils.e("rxjava:" + aLong);
                        if (!CommonUtils.isApkInDebug()) {
                            // A PING_TIME of 0 turns the ping off. Otherwise, if PING_TIME is 30,
                            // the tick valued 30, about 31 seconds after the timer starts,
                            // launches startPing.
                            if (CommonUtils.PING_TIME != 0&& CommonUtils.PING_TIME == aLong) {
                                startPing();
                            }

                            if (CommonUtils.PLANE_MODEL_COUNT == aLong) {
                                CommonUtils.IS_SLEEP = false;
                                MainActivity.myHandler.sendEmptyMessage(15);
                            }

                            // Example: with RESTART_ANDROID at 300, message 18 goes out on tick
                            // 295 and message 16 on tick 300, five ticks apart.
                            if (CommonUtils.RESTART_ANDROID - 5 == aLong) {
                                MainActivity.myHandler.sendEmptyMessage(18);
                            }

                            if (CommonUtils.RESTART_ANDROID == aLong) {
                                MainActivity.myHandler.sendEmptyMessage(16);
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
     * Dispatches on msgType, and unknown types fall through to default with no effect. Most cases
     * forward the raw payload on EventBus as a MessageInfo with a numeric type, and subscribers
     * match those numbers, so they must stay in step with the subscribers.
     */
    private void processData(String msgType, String objContent) {
        switch (msgType) {
            case "ResponseAuthorizedAndBaseMsg":
                AuthorizedAndBaseMsg authorizedAndBaseMsg = GsonUtils.fromJson(objContent, AuthorizedAndBaseMsg.class);
                dealWithAuthorizedAndBaseMsg(authorizedAndBaseMsg);
                break;
            case "ResponseSettingsAndAmbInfor":
                EventBus.getDefault().post(new MessageInfo<>(1002, objContent));
                break;

            case "ResponseSyncState":
                EventBus.getDefault().post(new MessageInfo<>(1003, objContent));
                // A pending upload record saved in SPUtils is resent after every sync-state
                // response until ResponseUpLoadRecord clears it.
                String uploadRecord = (String) SPUtils.get(MyAppliction.context, "RequestUpLoadRecord", "");
                if (!TextUtils.isEmpty(uploadRecord)) {
                    CommonUtils.sendMsg("RequestUpLoadRecord", uploadRecord);
                }
                break;
            case "ResponseUpdateState":
                //更新状态
                EventBus.getDefault().post(new MessageInfo<>(1004, objContent));
                break;
            case "ResponseOnOutDuty":
                EventBus.getDefault().post(new MessageInfo<>(1005, objContent));
                break;

            case "ResponseUploadHistoryAmbState":
                ResultInfo resultInfo = GsonUtils.fromJson(objContent, ResultInfo.class);
                dealWithCache(resultInfo);
                break;
            case "ResponseCharge":
                EventBus.getDefault().post(new MessageInfo<>(1007, objContent));
                break;
            case "ResponseNotices":
                EventBus.getDefault().post(new MessageInfo<>(1008, objContent));
                break;

            case "SendNotice":
                //通知消息
                EventBus.getDefault().post(new MessageInfo<>(1020, objContent));
                // Each notice is acknowledged with a SendNoticeResp carrying the device IMEI.
                CommonUtils.sendMsg("SendNoticeResp", GsonUtils.toJson(new SendNoticeResp(CommonUtils.getIMEI(), "", 0, "")));
                break;
            case "ResponeUpLoadNavigationInfo":
                //处理返回的护航信息
                ResultInfo uploadNavigationInfo = GsonUtils.fromJson(objContent, ResultInfo.class);
                dealWithEscortInfo(uploadNavigationInfo);
                break;
            case "ResponseUpLoadGPSInfo":
                break;
            case "ResponseInitializationPassword":
                //设置初始密码
                if (XinKeService.iShellService != null) {
                    try {
                        XinKeService.iShellService.setAdministratorPassword("000000");
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case "IssuedGPSInterval":
                //设置坐标上传时间间隔
                if (!TextUtils.isEmpty(objContent)) {
                    TSendIntervalInfo tSendIntervalInfo = GsonUtils.fromJson(objContent, TSendIntervalInfo.class);
                    dealWithReciverGPS(tSendIntervalInfo);
                }
                break;
            case "IssuedAmbtelCallPurview":
                //呼车电话
                if (!TextUtils.isEmpty(objContent)) {
                    // Integer.parseInt throws NumberFormatException on non-numeric content, and
                    // the exception leaves processData through the listener callback.
                    CommonUtils.CallAuthority = Integer.parseInt(objContent);
                }
                break;
            case "IssuedAmbDisplayTitle":
                if (!TextUtils.isEmpty(objContent))
                    EventBus.getDefault().post(new MessageInfo<>(1009, objContent));
                break;
            case "ResponseACCFlameoutElecTime":
                if (!TextUtils.isEmpty(objContent)) {
                    TResponseACCFlameoutElecTimeInfo tResponseACCFlameoutElecTimeInfo = GsonUtils.fromJson(objContent, TResponseACCFlameoutElecTimeInfo.class);
                    dealWithACCFlameoutElecTime(tResponseACCFlameoutElecTimeInfo);
                }

                break;
            case "ResponseNotify":
                //工作通知 回掉
                EventBus.getDefault().post(new MessageInfo<>(1010, objContent));
                break;
            case "ResponseStopOrPauseTaskOrRecover":
                //暂停返回
                EventBus.getDefault().post(new MessageInfo<>(1011, objContent));
                break;
            case "ResponseModifyStation":
                //修改站点返回
                EventBus.getDefault().post(new MessageInfo<>(1012, objContent));
                break;

            //处理下载字典表返回的数据
            case "ResponseDictionarys":
                // The literal text "null" is treated like an empty payload. The version code is
                // saved before the list is parsed, so it is recorded even when the list turns out
                // empty.
                if (!TextUtils.isEmpty(objContent) && !objContent.equals("null")) {
                    //记录当前的版本号
                    SPUtils.put(TCPService.this, "data_version", AppUtils.getVerCode());
                    List<TRequestDictioncryInfo> dataBeans = GsonUtils.fromJson(objContent, new TypeToken<List<TRequestDictioncryInfo>>() {
                    }.getType());
                    if (dataBeans != null && dataBeans.size() > 0) {
                        dealWithData(dataBeans);
                    } else {
                        ToastUtils.showShortToast("数据获取失败");
                    }
                } else {
                    ToastUtils.showShortToast("数据获取失败");
                }
                break;
            case "ResponseStation":
                //备勤
                EventBus.getDefault().post(new MessageInfo<>(1014, objContent));
                break;

            case "ResponseHeartbeat":
                //心跳
                cancel(reConnectProcessDisposable);
                CommonUtils.COUNTS = 0;
                break;

            case "ResponseAlterAmbLevel":
                //修改车辆等级
                EventBus.getDefault().post(new MessageInfo<>(1015, objContent));
                break;

            case "ResponseAllPersons":

                EventBus.getDefault().post(new MessageInfo<>(1016, objContent));
                break;
            case "ResponseUpLoadRecord":
                SPUtils.put(MyAppliction.context, "RequestUpLoadRecord", "");
                break;
            case "ResponseGetMPDS":
                ResultInfo mpdsInfo = GsonUtils.fromJson(objContent, ResultInfo.class);
                // Unlike the other forwards, this payload is parsed into a ResultInfo before it is
                // posted.
                EventBus.getDefault().post(new MessageInfo<>(1022, mpdsInfo));
                break;
            case "NotifyAkeyToEscort":

                break;

            default:
                break;
        }
    }

    /**
     * Flattens the list into single items and inserts them one at a time, in list order, on one
     * new thread. Each result is logged on the main thread. Event 1013 is posted only from
     * onComplete, after every item has been handled. An exception other than SQLException inside
     * insertData goes to onError, which ends the stream, so 1013 is not posted in that case.
     */
    private void dealWithData(List<TRequestDictioncryInfo> dataBeans) {
        Observable.just(dataBeans)
                .concatMap(new Function<List<TRequestDictioncryInfo>, ObservableSource<TRequestDictioncryInfo>>() {
                    @Override
                    public ObservableSource<TRequestDictioncryInfo> apply(List<TRequestDictioncryInfo> tRequestDictioncryInfos) throws Exception {
                        return Observable.fromIterable(tRequestDictioncryInfos);
                    }
                })
                .map(new Function<TRequestDictioncryInfo, Boolean>() {
                    @Override
                    public Boolean apply(TRequestDictioncryInfo dataBean) throws Exception {
                        return insertData(dataBean);
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean success) {
                        if (success) {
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
                        //发送数据已更新的通知
                        EventBus.getDefault().post(new MessageInfo<>(1013, ""));
                    }
                });
    }

    /**
     * Replaces the stored rows for one server table, chosen by table name, and returns whether it
     * worked. Returning false or throwing SQLException is reported through toasts and the log.
     */
    private boolean insertData(TRequestDictioncryInfo dataBean) {
        switch (dataBean.getTableName()) {
            case "TTelBook":
                try {
                    //电话本
                    Dao<TelBookInfo, Integer> telBookInfoDao = DBHelper.getInstance(MyAppliction.context).getTelBookInfoDao();
                    //清空电话本
                    DeleteBuilder<TelBookInfo, Integer> deleteBuilder = telBookInfoDao.deleteBuilder();
                    // A delete with no where clause removes every row, so the phone book is a full
                    // replacement of the server list.
                    deleteBuilder.delete();
                    List<TelBookInfo> telBook = new Gson().fromJson(dataBean.getDictioncry(), new TypeToken<List<TelBookInfo>>() {
                    }.getType());
                    for (TelBookInfo data : telBook) {
                        telBookInfoDao.create(data);
                    }
                    onUIThread("更新电话本成功");
                    return true;
                } catch (SQLException e) {
                    onUIThread("更新电话本出错：" + e.getMessage());
                    LogToFileUtils.e("数据库出错---->" + e.getMessage());
                    return false;
                }
            // Same full-replace pattern as the phone book, applied to the hospital table.
            case "THospitalInfo":
                try {
                    //医院表
                    Dao<HospitalInfo, Integer> hospitalInfoDao = DBHelper.getInstance(MyAppliction.context).getHospitalInfo();
                    //清空医院表
                    DeleteBuilder<HospitalInfo, Integer> deleteBuilder = hospitalInfoDao.deleteBuilder();
                    deleteBuilder.delete();
                    List<HospitalInfo> hospitals = new Gson().fromJson(dataBean.getDictioncry(), new TypeToken<List<HospitalInfo>>() {
                    }.getType());
                    for (HospitalInfo data : hospitals) {
                        hospitalInfoDao.create(data);
                    }
                    onUIThread("更新医院表成功");
                    return true;
                } catch (SQLException e) {
                    onUIThread("更新医院表失败：" + e.getMessage());
                    LogToFileUtils.e("数据库出错---->" + e.getMessage());
                    return false;
                }
            // These five server tables share one Dictionary table and are told apart by the
            // Biaozhi column, so only the rows for the incoming table are deleted. Example: a
            // TChargeItem update removes only rows tagged TChargeItem and leaves TZPauseReason
            // rows alone.
            case "TZTaskAbendReason":
            case "TZPauseReason":
            case "TZAmbulanceState":
            case "TChargeItem":
            case "TZAmbulanceLevel":
                try {
                    Dao<Dictionary, Integer> dictionaryIntegerDao = DBHelper.getInstance(MyAppliction.context).getDictionary();
                    DeleteBuilder<Dictionary, Integer> deleteBuilder = dictionaryIntegerDao.deleteBuilder();
                    deleteBuilder.where().eq("Biaozhi", dataBean.getTableName());
                    deleteBuilder.delete();
                    Type listType = new TypeToken<List<Dictionary>>() {
                    }.getType();
                    List<Dictionary> dictionaries = new Gson().fromJson(dataBean.getDictioncry(), listType);
                    for (Dictionary data : dictionaries) {
                        // Each new row is stamped with its source table name, so the next update
                        // of that table can find and delete it.
                        data.setBiaozhi(dataBean.getTableName());
                        dictionaryIntegerDao.create(data);
                    }
                    onUIThread("车辆等级表" + "更新成功");
                    return true;
                } catch (SQLException e) {
                    onUIThread("车辆等级表更新失败：" + e.getMessage());
                    LogToFileUtils.e("数据库出错---->" + e.getMessage());
                    return false;
                }
            default:
                // An unknown table name changes nothing and counts as a failure in onNext.
                return false;
        }
    }

    /**
     * pingCommand blocks until the ping process exits, so it runs on its own thread. The command
     * sends four 64-byte packets one second apart to CommonUtils.IP, even when the standby server
     * is the one in use.
     */
    private void startPing() {
        Thread pingThread = new Thread() {
            @Override
            public void run() {
                String pingCmd = "ping -c 4  -i 1  -s 64 " + CommonUtils.IP;
                pingCommand(pingCmd);
            }
        };
        pingThread.start();
    }

    /**
     * Guards the version check so that only one check runs until a result re-arms it.
     */
    private boolean isFirstUpdate = true;

    /**
     * Every pingCommand call appends its output and status lines here.
     */
    String results = "";

    /**
     * Runs the command, reads all of its output before waitFor, and treats exit status 0 as
     * success. An IOException or InterruptedException is swallowed and leaves the result false.
     * The finally block destroys the process and closes the reader on every path, and the outcome
     * is then shown as a toast.
     */
    public boolean pingCommand(String pingCmd) {
        Runtime runtime = Runtime.getRuntime();
        String pingSucceedMsg;
        boolean pingResult = false;
        Process process = null;
        BufferedReader buf = null;
        String line = null;
        try {
            process = runtime.exec(pingCmd);
            if (process == null) {
                results = results + "ping fail:process is null.+\n";
                return false;
            } else {
                buf = new BufferedReader(new InputStreamReader(
                        process.getInputStream()));
                // 逐行读取输出
                while ((line = buf.readLine()) != null) {
                    results = results + line + "\n";
                }
                int status = process.waitFor();
                if (status == 0) {
                    pingSucceedMsg = "exec cmd success:" + pingCmd;
                    LogToFileUtils.e(pingSucceedMsg);
                    results = results + pingSucceedMsg + "\n";
                    pingResult = true;
                } else {
                    LogToFileUtils.e("exec cmd fail.");
                    results = results + "exec cmd fail.\n";
                }
                LogToFileUtils.e("exec finished.");
                results = results + "exec finished.\n";
            }
        } catch (IOException e) {
        } catch (InterruptedException e) {
        } finally {
            if (process != null) {
                process.destroy();
            }
            try {
                if (buf != null) {
                    buf.close();
                }
            } catch (IOException e) {
            }
        }
        if (pingResult)
            onUIThread("重连多次ping成功");
        else
            onUIThread("重连多次ping失败");
        return pingResult;
    }

    /**
     * @param tResponseACCFlameoutElecTimeInfo 点火延时时间统一处理
     */
    private void dealWithACCFlameoutElecTime(TResponseACCFlameoutElecTimeInfo tResponseACCFlameoutElecTimeInfo) {
        if (tResponseACCFlameoutElecTimeInfo != null) {
            // The off-host and work-host times go into CommonUtils for immediate use and into
            // SPUtils under "cannotuse" and "stateuse".
            CommonUtils.CANNOT_USE = tResponseACCFlameoutElecTimeInfo.getOffHostTime();
            CommonUtils.STATE_USE = tResponseACCFlameoutElecTimeInfo.getWorkHostTime();
            SPUtils.put(MyAppliction.context, "cannotuse", CommonUtils.CANNOT_USE);
            SPUtils.put(MyAppliction.context, "stateuse", CommonUtils.STATE_USE);
        }
    }

    /**
     * @param tSendIntervalInfo 处理GPS上传间隔时间
     */
    private void dealWithReciverGPS(TSendIntervalInfo tSendIntervalInfo) {
        if (tSendIntervalInfo != null) {
            // The three GPS intervals are set only in the CommonUtils fields and are not written
            // to SPUtils here.
            CommonUtils.OffDutyInterval = tSendIntervalInfo.getOffTCPInterval();
            CommonUtils.TaskInterval = tSendIntervalInfo.getTaskTCPInterval();
            CommonUtils.StandbyInterval = tSendIntervalInfo.getStationTCPInterval();
        }
    }

    /**
     * @param resultInfo 处理护航信息的返回数据
     */
    private void dealWithEscortInfo(ResultInfo resultInfo) {
        // Only code 1 shows a failure toast; every other code is silent.
        if (resultInfo.getCode() == 1) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showLongToast("发送护航信息失败->" + resultInfo.getMessage());
                }
            });
        }
    }

    private void onUIThread(String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showLongToast(message);
            }
        });
    }

    //缓存数据处理
    private void dealWithCache(ResultInfo resultInfo) {
        // Code 0 clears the cached state under cache_next_state. Any other code keeps the cache
        // and shows a toast.
        if (resultInfo.getCode() == 0) {
            //上传成功,清除缓存
            SPUtils.put(TCPService.this, "cache_next_state", "");
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showShortToast("缓存上传失败");
                }
            });
        }
    }

    /**
     * Tag is stored whatever the result. A result code of 1 posts the server message as event 1000
     * and stops here. Any other code stores the URLs, may run the version check, saves APP_URL and
     * requests settings, which is the next step of the login chain.
     */
    private void dealWithAuthorizedAndBaseMsg(AuthorizedAndBaseMsg authorizedAndBaseMsg) {
        int resultCode = authorizedAndBaseMsg.getResultCode();
        CommonUtils.Tag = authorizedAndBaseMsg.getTag();
        if (resultCode == 1) {
            //提示信息
            EventBus.getDefault().post(new MessageInfo<>(1000, authorizedAndBaseMsg.getResultMsg()));
        } else {
            CommonUtils.APP_URL = authorizedAndBaseMsg.getAppURL();
            CommonUtils.ReportURL = authorizedAndBaseMsg.getReportURL();
            if (!TextUtils.isEmpty(CommonUtils.APP_URL)) {

                //截取出apk所在目录的地址
                if (CommonUtils.APP_URL.contains(".apk")) {
                    int indexOfApk = CommonUtils.APP_URL.lastIndexOf("/");
                    CommonUtils.APP_URL = CommonUtils.APP_URL.subSequence(0, indexOfApk) + "";
                }
                // While a check is in flight, or after one found no newer version, isFirstUpdate
                // stays false and later authorizations skip the check. A newer version or any
                // failure sets it back to true. Example: a server VersionCode of 12 against a
                // local 11 posts event 1001 and re-arms the check.
                if (isFirstUpdate) {
                    isFirstUpdate = false;
                    RxHttpUtils.getMethod(CommonUtils.APP_URL + "/version5.txt", new MessageListener() {
                        @Override
                        public void onSuccess(String success) {
                            LogToFileUtils.e("版本返回信息：" + success);
                            try {
                                JsonObject jsonObject = GsonUtils.getJsonObject(success);
                                int webPatcherCode = jsonObject.get("VersionCode").getAsInt();
                                if (webPatcherCode > AppUtils.getVerCode()) {
                                    isFirstUpdate = true;
                                    EventBus.getDefault().post(new MessageInfo<>(1001, ""));
                                }
                            } catch (Exception e) {
                                isFirstUpdate = true;
                                LogToFileUtils.e("版本返回信息获取失败：" + e.getMessage());
                            }
                        }

                        @Override
                        public void onError(String error) {
                            isFirstUpdate = true;
                            ToastUtils.showLongToast("程序版本下载连接报错：" + error);
                        }
                    });
                }
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showLongToast("程序下载连接为空，请检查配置");
                    }
                });
            }
            // Saves the trimmed URL, or the empty value, so it matches CommonUtils.APP_URL.
            SPUtils.put(MyAppliction.context, "APP_URL", CommonUtils.APP_URL);
            CommonUtils.RecoredURL = authorizedAndBaseMsg.getRecoredURL();
            CommonUtils.sendMsg("RequestSettingsAndAmbInfor", "");
        }
    }

    /**
     * COUNTS counts heartbeats sent without any frame in reply. Example: tick one sends a
     * heartbeat (COUNTS 1), tick two sends another (COUNTS 2), and if no frame arrives, tick three
     * closes the link and tries to reconnect. This else branch does not reset COUNTS; the next
     * connect success or received frame does.
     */
    private void sendHeartBeat() {
        if (CommonUtils.COUNTS < 2) {
            CommonUtils.sendMsg("RequestHeartbeat", "");
            CommonUtils.COUNTS++;
        } else {
            NettyManager.closeTCP();
            // reConnectService only connects when ON_LINE is false and more than 500 ms have
            // passed since the last attempt.
            reConnectService();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering and cancelling both timers stops event delivery, watchdog ticks and
        // offline-timer actions after the service is gone.
        EventBus.getDefault().unregister(TCPService.this);
        cancel(protectDisposable);
        cancel(reConnectProcessDisposable);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_NOT_STICKY means the system does not recreate the service after killing it unless
        // new start intents are waiting.
        return START_NOT_STICKY;
    }
}
