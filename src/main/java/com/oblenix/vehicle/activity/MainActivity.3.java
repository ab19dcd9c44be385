package com.oblenix.vehicle.activity;
import android.content.Intent;
import android.os.Message;
import android.os.RemoteException;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;
import com.amap.api.navi.NaviSetting;
import com.oblenix.vehicle.R;
import com.oblenix.vehicle.bean.DialogNoticeResult;
import com.oblenix.vehicle.bean.DialogResult;
import com.oblenix.vehicle.bean.Dictionary;
import com.oblenix.vehicle.bean.MessageInfo;
import com.oblenix.vehicle.bean.NavigationInfo;
import com.oblenix.vehicle.bean.Notify;
import com.oblenix.vehicle.bean.NserverNotice;
import com.oblenix.vehicle.bean.OtherNotice;
import com.oblenix.vehicle.bean.PersonInfor;
import com.oblenix.vehicle.bean.ResponseModifyStationInfo;
import com.oblenix.vehicle.bean.ResponseOnOutDutyInfo;
import com.oblenix.vehicle.bean.ResponseUpdateStateInfo;
import com.oblenix.vehicle.bean.ResultInfo;
import com.oblenix.vehicle.bean.SettingsAndAmbInfor;
import com.oblenix.vehicle.bean.SyncStateInfo;
import com.oblenix.vehicle.bean.TIssuedAmbDisplayTitleInfo;
import com.oblenix.vehicle.bean.TResponseModifyAmbLevelInfo;
import com.oblenix.vehicle.bean.XinKeInfo;
import com.oblenix.vehicle.database.DBHelper;
import com.oblenix.vehicle.service.XinKeService;
import com.oblenix.vehicle.utils.AppUtils;
import com.oblenix.vehicle.utils.CommonUtils;
import com.oblenix.vehicle.utils.DialogCallBackListener;
import com.oblenix.vehicle.utils.GsonUtils;
import com.oblenix.vehicle.utils.LogToFileUtils;
import com.oblenix.vehicle.utils.SPUtils;
import com.oblenix.vehicle.utils.ToastUtils;
import com.oblenix.vehicle.view.ContentSelectView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import io.reactivex.disposables.Disposable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends AppCompatActivity {
    /**
     * Static fields shared with other classes. stateCode starts at 8 until the server sends a
     * state.
     */
    public static int taskOrder=0;
    public static int stateCode =8;
    private AlertDialog loadingDiaolog;
    private AlertDialog delayDialog;
    private boolean isStopTask;
    private Dao<Notify, Integer> notifyDao;
    TextView tvVersion;
      ImageView imgWhistle;
    public  static int cityModel;
    Disposable dialogDisposable;
    AlertDialog initauthorizedDialog=null;
    private Disposable sleepDispose;
    private ContentSelectView csvAbmLevel=null;
    private int isSelectedAmblevel=0;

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
                case 5:
                    LogToFileUtils.e(CommonUtils.IS_ON_FIRE?"点火":"熄火");
                    // Pending screen and sleep timers from the previous ignition state are dropped
                    // before either branch runs, so a stale timer cannot act after the switch.
                    cancel(onoffScreenDispose);
                    cancel(sleepDispose);
                    // Resetting to -1 forces the GPS model to be requested again on the next
                    // ignition-on, even if the state has not changed.
                    CommonUtils.GPSModel=-1;
                    if (!CommonUtils.IS_ON_FIRE) {
                        handler.sendEmptyMessage(88);
                    } else{
                        if (AppUtils.IsAirModeOn(this)){
                            AppUtils.openAirplaneModeOn(this,false);
                        }
                        // A RemoteException from the shell service is only logged. The GPS model
                        // request below still runs.
                        try {
                            XinKeService.iShellService.cancelSleepShutDownAndroid();
                            XinKeService.iShellService.cancelAnkeWakelock();
                            LogToFileUtils.e("取消关机");
                            XinKeService.iShellService.wakeUp();
                        } catch (RemoteException e) {
                            LogToFileUtils.e("新科aidl异常："+e.getMessage());
                            e.printStackTrace();
                        }
                        // GPSModel was just set to -1 above, so this comparison differs for any
                        // model other than -1. Waking the ignition therefore always re-sends the
                        // GPS model for the current stateCode.
                        if (CommonUtils.GPSModel!=CommonUtils.requestGPSModelByStateCode(stateCode)){
                            CommonUtils.GPSModel=CommonUtils.requestGPSModelByStateCode(stateCode);
                            requestGPSModel(CommonUtils.GPSModel);
                        }
                    }
                    break;
                case 6:
                    LogToFileUtils.e("新科设置密码");
                    ToastUtils.showShortToast("新科设置密码："+info.getValueString());
                    break;
            }
        }
    }
    private Disposable onoffScreenDispose=null;

    @Subscribe (threadMode = ThreadMode.MAIN)
    public void reciverOnOffLine(Boolean isOnLine){
        // The event payload is ignored. The current CommonUtils.ON_LINE value is used instead.
        dealWithOnlineState(CommonUtils.ON_LINE);
    }
    @Subscribe (threadMode = ThreadMode.MAIN)
    public void reciverNotifyInfo(MessageInfo<String> info){
        if (info==null){
            return;
        }
        switch (info.getType()){
            case 1010:
                ResultInfo resultInfo=new Gson().fromJson(info.getT(),ResultInfo.class);
                if (resultInfo.getCode()==0){
                    ToastUtils.showShortToast("提交成功");
                    // Only in cityModel 7 with stateCode 3 does a successful submit advance the
                    // state automatically.
                    if (cityModel==7&&stateCode==3){
                      sendNextState(0);
                    }
                }else {
                    ToastUtils.showShortToast("提交失败--->"+resultInfo.getMessage());
                }
                break;
        }
    }



    @Subscribe (threadMode = ThreadMode.MAIN)
    public void reciverTCP(MessageInfo<String> info){
        if (info==null){
            return;
        }
        switch (info.getType()){
            case 1000:

                initauthorizedDialog(info.getT());
                break;
            case 1001:
                updateApp();
                break;
            case 1002:
                dealWithSettingsAndAmbInfor(GsonUtils.fromJson(info.getT(),SettingsAndAmbInfor.class));
                break;
            case 1003:
                dealWithSyncState(GsonUtils.fromJson(info.getT(),SyncStateInfo.class));
                break;
            case 1004:
                dealWithUpdateState(GsonUtils.fromJson(info.getT(),ResponseUpdateStateInfo.class));
                break;
            case 1005:
                dealWithOnoutDuty(GsonUtils.fromJson(info.getT(),ResponseOnOutDutyInfo.class));
                break;
            case 1008:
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
                sendNextState(0);
                break;
            case 1018:
                uploadEscortData(GsonUtils.fromJson(info.getT(),NavigationInfo.class));
                break;
            case 1020://服务端通知
                dealWithCenterNotice(GsonUtils.fromJson(info.getT(),NserverNotice.class));
                break;

            case 1021:
                initRestartXUnfeiDialog();
                break;
        }
    }

    private void initRestartXUnfeiDialog() {
        startActivity(new Intent(this,MainActivity.class));
        CommonUtils.initNoteDialog(this, "该操作需要重启程序", "重启设备提示", false, new DialogNoticeResult() {
            @Override
            public void callBack(String result) {
                // Only the "0" answer ends the process.
                if ("0".equals(result)){
                    System.exit(0);
                }
            }
        });
    }

    /**
     * Replaces the stored station list. All TStation rows are deleted first, and each incoming
     * entry is re-tagged TStation so that the next replacement removes it too. An SQLException is
     * only printed, leaving whatever rows were written so far.
     */
    private void upDate(List<Dictionary> dictionaries) {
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
     * An empty response and an empty or unparsable list produce different toasts. The dialog opens
     * only when at least one station is available.
     */
    private void dealwiThStation(String json) {
        if (!TextUtils.isEmpty(json)){
            List<Dictionary>dictionarys= GsonUtils.fromJson(json,new TypeToken<List<Dictionary>>(){}.getType());
            if (dictionarys!=null&&dictionarys.size()>0){
                upDate(dictionarys);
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
     * The server notice overwrites the shared stateCode and taskOrder, then redraws the state. The
     * notice text is built from the sender, time and message, one per line.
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
    private void uploadEscortData(NavigationInfo navigationInfo) {
        if (TextUtils.isEmpty(navigationInfo.getEndNavigationTime())||TextUtils.isEmpty(navigationInfo.getStartNavigationTime())){
            ToastUtils.showLongToast("无法上传护航信息，起始时间为空");
            return;
        }
        // Durations use whatever unit getString2Time returns. For example, estimated 600 and real
        // 540 give a saved time of 60. A saved time of exactly 0 is stored as 1. Both values are
        // truncated to int.
        double realTime=CommonUtils.getString2Time(navigationInfo.getEndNavigationTime())-CommonUtils.getString2Time(navigationInfo.getStartNavigationTime());
        double saveTime=navigationInfo.getEstimatedTime()-realTime;
        navigationInfo.setSaveTime((int)(saveTime==0?1:saveTime)); //节省时间：估计的时间-实际耗时
        navigationInfo.setRealTime((int)realTime);//实际耗时：完成时间-开始时间
        // Speed is computed from the raw kilometres value before the division by 1000 on the next
        // line, so these two lines must keep their order. For example, 5000 over a real time of
        // 500 gives 10, and kilometres becomes 5.0. A real time of 0 gives a double result of
        // Infinity or NaN here rather than an exception.
        navigationInfo.setAverageSpeed(Double.parseDouble((navigationInfo.getKilometres()+""))/navigationInfo.getRealTime());
        navigationInfo.setKilometres(Double.parseDouble(navigationInfo.getKilometres()+"")/1000);
        CommonUtils.sendMsg("RequestUpLoadNavigationInfo", GsonUtils.toJson(navigationInfo));
    }
    private void responseOnOutDuty(String json) {
        // The loading dialog is closed whether the reply is used or not.
        if (loadingDiaolog!=null){
            loadingDiaolog.dismiss();
        }
        if (CommonUtils.ON_LINE){
            // The literal text "null" counts as an empty response. In that case the level
            // selection is reset to 0 before the on-duty dialog opens.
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

    private void dealWithAmbLevel(TResponseModifyAmbLevelInfo info) {
        cancel(dialogDisposable);
        // The previous timer and notice are cleared first, so only one auto-dismissing notice is
        // shown at a time. initDeLayDissDialog is called after delayDialog is reassigned.
        if (delayDialog!=null&&delayDialog.isShowing()){
            delayDialog.dismiss();
        }
        // The state and the level code are updated only on success. The notice, sound, history
        // record and Settings message are sent in both cases.
        if (info.getCode()==0) {
            stateCode=info.getStateCode();
            initModelAmbLevelCode(info.getLevel());
            changeState(stateCode,1);
        }
        // The message reads CommonUtils.AMB_LEVEL before the next line overwrites it, so it shows
        // the old level changing to the new one. Keep this line ahead of that assignment.
        String context=info.getCode()==0?"修改车辆等级成功:"+CommonUtils.AMB_LEVEL+"改成"+info.getLevel():"修改车辆等级失败"+info.getMessage();
        delayDialog=CommonUtils.initNoteDialog(this,context,"通知单",false,null);
       if (info.getCode()==0) CommonUtils.AMB_LEVEL=info.getLevel();
        initDeLayDissDialog();
        CommonUtils.startSoud(info.getCode()==0?20:21);
        try {
            Notify notify=new Notify();
            notify.setTime(CommonUtils.getCurrentTime());
            notify.setContext(context);
            notifyDao.create(notify);
        }catch (Exception e){
            e.printStackTrace();
        }
        if (csvAbmLevel!=null){
            csvAbmLevel.setContent(CommonUtils.AMB_LEVEL);
        }
        // Settings is told the outcome only while its handler exists. what 9 carries the result
        // code in arg1.
        if (SettingsActivity.mHandler!=null){
            Message message=SettingsActivity.mHandler.obtainMessage();
            message.what=9;
            message.arg1=info.getCode();
            SettingsActivity.mHandler.sendMessage(message);
        }
    }
    private void initModelAmbLevelCode(String level) {
        try {
            Dao<Dictionary,Integer> dao=DBHelper.getInstance(this).getDictionary();
            // Looks up the numeric code of the new level by its name among TZAmbulanceLevel rows,
            // using the first match. The code is trimmed before parsing.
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

    private void dealWithModifyStation(ResponseModifyStationInfo info) {
        if (info.getCode()==0){//成功
            stateCode=info.getStateCode();
            // The task order arrives as a string and is parsed to int.
            taskOrder=Integer.valueOf(info.getTaskOrder());
            CommonUtils.StationCode=info.getStationCode();
            requestLngByStationCode(CommonUtils.StationCode);
            CommonUtils.startSoud(17);
            cancel(dialogDisposable);
            if (delayDialog!=null&&delayDialog.isShowing()){
                delayDialog.dismiss();
            }
             // CommonUtils.StationName still holds the old station here and in the Notify text. It
             // is replaced only afterwards, so the "old changed to new" wording depends on this
             // order.
             delayDialog=CommonUtils.initNoteDialog(this,"修改分站成功  "+CommonUtils.StationName+"改为"+info.getStationName(),"通知单",false,null);
            initDeLayDissDialog();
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
            CommonUtils.startSoud(18);
            cancel(dialogDisposable);
            if (delayDialog!=null&&delayDialog.isShowing()){
                delayDialog.dismiss();
            }
            delayDialog=CommonUtils.initNoteDialog(this,"修改分站失败---->"+info.getMessage(),"通知单",false,null);
            initDeLayDissDialog();
            Notify notify=new Notify();
            notify.setTime(CommonUtils.getCurrentTime());
            notify.setContext("修改分站失败---->"+info.getMessage());
            try {
                notifyDao.create(notify);
            }catch (SQLException ex){
                ex.printStackTrace();
            }
        }
        if (SettingsActivity.mHandler!=null){
            Message message=SettingsActivity.mHandler.obtainMessage();
            message.what=4;
            message.obj=GsonUtils.toJson(info);
            SettingsActivity.mHandler.sendMessage(message);
        }
    }

    private void dealWithStopOrPauseTaskOrRecover(ResponseOnOutDutyInfo info) {
        // State and task order are adopted only when resultCode is 0. The notice and history
        // record are written for every reply.
        if (info.getResultCode()==0){
            stateCode=info.getStateCode();
            taskOrder=info.getTaskOrder();
            changeState(stateCode,1);
        }
         // A successful sign 0 reply stores the server's message under "recover" in preferences.
         // Other successful replies play sound 14 for sign 1 or sound 15 for sign 2.
         if (info.getSign()==0&&info.getResultCode()==0){//暂停调用成功
            CommonUtils.startSoud(16);
            cancel(dialogDisposable);
            if (delayDialog!=null&&delayDialog.isShowing()){
                delayDialog.dismiss();
            }
            delayDialog=CommonUtils.initNoteDialog(this,"你所在车辆暂停调用成功","通知单",false,null);
            initDeLayDissDialog();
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

            initDeLayDissDialog();
            Notify notify=new Notify();
            notify.setTime(CommonUtils.getCurrentTime());
            notify.setContext(info.getResultMessage());
            try {
                notifyDao.create(notify);
            }catch (SQLException e){
                e.printStackTrace();
            }
        }
        // isStopTask suppresses forwarding to Settings for exactly one reply and is cleared here.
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



    public void updateApp(){
        CommonUtils.initNoteDialog(this, "当前有新的程序需要更新", "程序更新", true, new DialogNoticeResult() {
            @Override
            public void callBack(String result) {
                // "0" is the confirm choice. Any other result leaves the update to a manual start
                // from the settings page.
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
    private void initGaodeInnNet(){
        // In NAVI_MODEL 4 the fixed addresses are written into preferences first, so the read
        // below returns them.
        if (CommonUtils.NAVI_MODEL==4){//写死ip和端口
            SPUtils.put(this,"gaode_ip","203.0.113.10");
            SPUtils.put(this,"gaode_port","1082");
            SPUtils.put(this,"navi_ip","203.0.113.11");
            SPUtils.put(this,"navi_port","6009");
            CommonUtils.NAVI_AGENT_URL="http://203.0.113.11:6009/";
        }
        String ip= (String) SPUtils.get(this,"gaode_ip","");
        String port= (String) SPUtils.get(this,"gaode_port","");
        // The navigation host is replaced only when both ip and port are non-empty. Otherwise the
        // library default stays.
        if (!TextUtils.isEmpty(ip)&&!TextUtils.isEmpty(port)){
            LogToFileUtils.e("高德内网-->"+ip+":"+port);
            NaviSetting.setHost(ip+":"+port);
        }
    }
}
