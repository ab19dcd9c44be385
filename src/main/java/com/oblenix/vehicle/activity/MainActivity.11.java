package com.oblenix.vehicle.activity;
import android.graphics.Color;
import android.os.RemoteException;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.oblenix.vehicle.bean.AmbInfor;
import com.oblenix.vehicle.bean.DialogNoticeResult;
import com.oblenix.vehicle.bean.JiangMenInfo;
import com.oblenix.vehicle.bean.JiangMenResultInfo;
import com.oblenix.vehicle.bean.Order;
import com.oblenix.vehicle.bean.PersonInfor;
import com.oblenix.vehicle.bean.ResponseUpdateStateInfo;
import com.oblenix.vehicle.bean.SettingsAndAmbInfor;
import com.oblenix.vehicle.bean.StatenInfor;
import com.oblenix.vehicle.bean.SyncStateInfo;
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
import com.j256.ormlite.dao.Dao;
import io.reactivex.disposables.Disposable;
import java.util.List;

public class MainActivity extends AppCompatActivity
{
    RelativeLayout rlTitleNext;

    LinearLayout llRoot;
    /**
     * Position is kept in GCJ-02; it is converted to WGS-84 only when sent.
     */
    public static double dbLat = 0.0, dbLng = 0.0;
    public static int dbDirect = 0, dbAltitude = 0;
    public static double dbSpeed = 0.0;
    ///当前状态标识
    public static int stateCode = 8;
    ///救护车标识
    public static String ambCode = "00000";
    public static int cityModel = 0;
    private boolean isConvy;

    ///是否护送
    boolean convoy = false;
    private int isLabel = 0;
    /**
     * The last destination, compared on each sync to tell a repeat of the same order from a new
     * destination.
     */
    private double xlng = 0, ylat = 0;
    private String localAddress = "目的地";
    ///记录当前接收命令单标识字段
    public static String taskCode;
    ///执行任务分配单序号
    public static int taskOrder = 0;
    private SyncStateInfo syncStateInfos = null;

    TextView tvLink, tvCallOut, tvLinkHidden, tvCallOutHIdden,
            tvVersion, tvAmbBiaoshi, tvAmbCenterName;
    RelativeLayout rlNurse, rlDoctor, rlDriver, rlNtter, rlQJY;
    TextView comannd, tvAmbNurse, tvAmbDoctor, tvAmbNtter, tvAmbDriver, tvAmbQJY;


    private String telNo, driverCode, ambNo;

    private int vehicleStandByTime;
    private boolean vehicleIsAuotStandBy;
    private int vehicleStandByDistanc;


    /**
     * 处理更改状态码
     *
     * @param info
     */
    private void dealWithUpdateState(ResponseUpdateStateInfo info) {
        // Result code 1 only raises a toast and a log entry. The returned state, task order and
        // page switch below are applied either way.
        if (info.getResultCode() == 1) {
            ToastUtils.showShortToast("改变状态失败" + info.getMessage());
            LogToFileUtils.e("改变状态失败" + info.getMessage());
        }

        ///记录当前状态
        stateCode = info.getStateCode();
        changeState(stateCode, 1);
        taskOrder = info.getTaskOrder();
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
        this.syncStateInfos = syncStateInfos;
        ///修改当前按钮的状态
        changeState(syncStateInfos.getStateCode(), 1);
        // This compare must run before stateCode is overwritten below. Otherwise the synced state
        // always equals stateCode and the wake-up never fires. The wake-up only happens when the
        // state actually changes, no fire flag is set and the shell service is bound.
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

        // Only states 0 to 5 carry an order to handle. Any other state stops after the staff page
        // is updated.
        if (stateCode == 1 || stateCode == 2 || stateCode == 0 || stateCode == 3
                || stateCode == 4 || stateCode == 5) {

            Order o = syncStateInfos.getOrders();
            // With no order, the state, task order and staff page are already updated above.
            if (o == null) return;
            this.convoy = o.isConvoy();
            this.isLabel = o.getIsLabel();
            // Sound choice: order type 0 plays 3 when labelled and 2 otherwise; other types play 4
            // when labelled and 5 otherwise.
            if (syncStateInfos.getOrders().getOrderType() == 0) {
                CommonUtils.startSoud(isLabel == 1 ? 3 : 2);
            } else {
                CommonUtils.startSoud(isLabel == 1 ? 4 : 5);
            }
            ambCode = o.getAmbCode();
            this.taskCode = o.getTaskCode();
            // In mode 4 the base data is posted on every sync that carries an order.
            if (CommonUtils.NAVI_MODEL == 4) {
                sendJiangMen(taskCode);
            }
            // When the app URL is "0" the visible numbers are masked with "******". The hidden
            // views always hold the real numbers.
            if(!"0".equals(CommonUtils.Navi_DOWN_URL)){
                tvCallOut.setText(o.getAlarmTel());
            }else {
                tvCallOut.setText("******");
            }
            tvCallOutHIdden.setText(o.getAlarmTel());
            if(!"0".equals(CommonUtils.Navi_DOWN_URL)){
                tvLink.setText(o.getLinkTel());
            }else {
                tvLink.setText("******");
            }
            tvLinkHidden.setText(o.getLinkTel());
            {
                ambNo = o.getAmbNo();
                int type = SingleRouteCalculateActivity.naviType;
                ///护送标识
                isConvy = !(!convoy && (TextUtils.isEmpty(o.getContent()) || !o.getContent().contains("是否开启护航：是")));
                ///如果导航未开启
                if (type == -1) {
                    xlng = o.getLng();
                    ylat = o.getLat();
                    localAddress = o.getLocalAddress();
                    if (CommonUtils.NAVI_MODEL == 0) {
                        if (stateCode < 3 && isConvy) {
                            CommonUtils.startNaviSoud();
                            statrtAkeyToEscort();
                            // The content is rewritten before it is shown and saved below, so both
                            // the command view and the stored order read escort as on.
                            o.setContent(o.getContent().replace("是否开启护航：否", "是否开启护航：是"));
                        }
                    } else if (CommonUtils.NAVI_MODEL == 3) {
                        // In mode 3 escort starts only in state 2, while modes 0 and 4 start it in
                        // any state below 3.
                        if (stateCode == 2 && isConvy) {
                            CommonUtils.startNaviSoud();
                            statrtAkeyToEscort();
                            o.setContent(o.getContent().replace("是否开启护航：否", "是否开启护航：是"));
                        }
                    } else if (CommonUtils.NAVI_MODEL == 4) {

                        if (stateCode < 3 && isConvy) {
                            CommonUtils.startNaviSoud();
                            statrtAkeyToEscort();
                            o.setContent(o.getContent().replace("是否开启护航：否", "是否开启护航：是"));
                        }

                    }
                } else if (xlng == o.getLng() && ylat == o.getLat()) {
                    if (type != 0 && (stateCode < 3 && (convoy || !TextUtils.isEmpty(o.getContent())
                            && o.getContent().contains("是否开启护航：是")))) {
                        LogToFileUtils.e("处于导航页一路护航");
                        dealWithGaoDeBySdk(isLabel, xlng, ylat);
                    }
                } else {
                    // A new destination is stored before navigation starts, so the next sync with
                    // the same coordinates takes the branch above instead of restarting
                    // navigation.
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
                if (cityModel == 5) {
                    if (!TextUtils.isEmpty(o.getContent())) {
                        int doctor = o.getContent().indexOf("特殊要求");
                        int peopleNo = o.getContent().indexOf("患者人数");
                        if (doctor != -1 && peopleNo != -1) {
                            SpannableStringBuilder builder = new SpannableStringBuilder(o.getContent());
                            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);  //颜色
                            builder.setSpan(redSpan, doctor, peopleNo, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            comannd.setText(builder);
                        } else {
                            comannd.setText(o.getContent());
                        }
                    }

                } else {
                    comannd.setText(o.getContent());
                }


                // The order is stored by TaskCode. An existing row keeps its id and pay flag, so
                // the update hits the same row without resetting payment. A new order is created.
                // Task order is stored as text, and the order time is refreshed each time.
                try {
                    Dao<Order, Integer> orderDao = DBHelper.getInstance(this).getOrder();
                    List<Order> list = orderDao.queryForEq("TaskCode", taskCode);
                    if (list != null && list.size() > 0) {
                        Order order1 = list.get(0);
                        int id = order1.getId();
                        boolean isPay = order1.getIsPay();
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


                // In state 0 the next state is requested at once. The position is converted from
                // GCJ-02 to WGS-84, and index 0 is latitude, index 1 longitude.
                if (stateCode == 0) {
                    StatenInfor infor = new StatenInfor();
                    double[] doubles = GPSUtil.gcj02_To_Gps84(dbLat, dbLng);
                    infor.setLat(doubles[0]);
                    infor.setLng(doubles[1]);
                    infor.setStateCode(stateCode2NextStateCode(stateCode));
                    infor.setTaskOrder(taskOrder);
                    infor.setStateTime(CommonUtils.getCurrentTime());
                    TRequestUpLoadGPSInfo gpsInfo = new TRequestUpLoadGPSInfo();
                    gpsInfo.setAmbCode(ambCode);
                    gpsInfo.setDirect(dbDirect);
                    gpsInfo.setStateCode(stateCode);
                    gpsInfo.setTaskOrder(taskOrder);
                    gpsInfo.setGpsTime(CommonUtils.getCurrentTime());
                    // Height 0.0 is replaced by the altitude set further down.
                    gpsInfo.setHeight(0.0);
                    gpsInfo.setLat(doubles[0]);
                    gpsInfo.setLng(doubles[1]);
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
        String url = CommonUtils.NAVI_AGENT_URL + "anke/anb_info";
        JiangMenInfo info = new JiangMenInfo(taskCode);
        RxHttpUtils.postJsonMethod(url, null, GsonUtils.toJson(info)
                , new MessageListener() {
                    @Override
                    public void onSuccess(String msg) {
                        LogToFileUtils.e("江门发送基本数据回复：" + msg);
                        JiangMenResultInfo resultInfo = GsonUtils.fromJson(msg, JiangMenResultInfo.class);
                        // A reply that does not parse, or a code other than 200, counts as
                        // failure. Success shows nothing.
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

    Disposable gpsDispose = null;

    /**
     * 处理gps请求
     *
     * @param gpsModel 0：下班间隔 1：待命间隔 其他：任务间隔
     */
    private void requestGPSModel(int gpsModel) {

        // The current GPS upload is ended before one starts at the new interval, so switching
        // model does not leave two timers running.
        cancel(gpsDispose);
        if (gpsModel == 0) {
            ///off
            sendGPs(CommonUtils.OffDutyInterval);
        } else if (gpsModel == 1) {
            ///standby
            sendGPs(CommonUtils.StandbyInterval);
        } else {
            ///task
            sendGPs(CommonUtils.TaskInterval);
        }
    }

    /**
     * 处理无命令单页面
     *
     * @param list 人员列表
     */
    private void dealWithNoOrderPage(List<PersonInfor> list) {
        // The loop below appends to the existing text, so the views are cleared first. Without
        // this, names from earlier syncs would pile up.
        tvAmbDoctor.setText("");
        tvAmbDriver.setText("");
        tvAmbNurse.setText("");
        tvAmbNtter.setText("");
        tvAmbQJY.setText("");
        if (list != null && list.size() > 0) {
            // Several people with the same role are joined by spaces, and trim drops the leading
            // one. driverCode keeps the last driver in the list. Unknown roles are ignored.
            for (PersonInfor personInfor : list) {
                if (personInfor.getPersonRole().equals("医生")) {
                    tvAmbDoctor.setText(tvAmbDoctor.getText().toString().trim() + " " + personInfor.getPersonName());
                } else if (personInfor.getPersonRole().equals("司机")) {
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
            // A role row is hidden when no name was added for it.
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
        // Here each view is set, not appended, so the last person of a role wins, and 抢救员 is not
        // filled. The list must not be null.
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

        sendCache();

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
        // The navigation model is also saved to preferences so it is available on later starts.
        SPUtils.put(this, "NAVI_MODEL", CommonUtils.NAVI_MODEL);
        CommonUtils.IS_USE_CHUBAO = infor.getPermitReport();
        ///处理高德网络设置
        initGaodeInnNet();
        ///判断护送模式
        JudgeEscortModel();
        ///验证码
        CommonUtils.VERIFY_CODE = infor.getVerifyCode();
        CommonUtils.isModifyStation = infor.isModifyStation();
        CommonUtils.isRecord = infor.isRecord();

        AmbInfor ambInfor = infor.getAmbInfor();
        CommonUtils.Navi_DOWN_URL = infor.getGaoDeAPPUrl();
        SPUtils.put(this, "gaode_app_url", CommonUtils.Navi_DOWN_URL);
        telNo = ambInfor.getTelNo(); //电话号码
        CommonUtils.AMB_LEVEL = ambInfor.getAmbLevel();
        CommonUtils.AMB_LEVEL_CODE = ambInfor.getAmbLevelCode();
        int resultCode = ambInfor.getResultCode();
        CommonUtils.HIDDEN_SEE_THE_PATIENT = !ambInfor.isModifySeePatient();
        ambCode = ambInfor.getAmbCode();
        // The error dialog ends the process only when it returns "0". Setup below continues with
        // the failed vehicle info in the meantime.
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
        CommonUtils.CallAuthority = ambInfor.getCallAuthority();
        CommonUtils.CenterCode = ambInfor.getCenterCode();
        dataUpdate();
        // If any one interval is below 1, all three fall back to 10. For example, task 5, off-duty
        // 0 and standby 30 all become 10.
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
        // This must come after the intervals are set, because requestGPSModel reads them to pick
        // the upload period for the current state.
        CommonUtils.GPSModel = CommonUtils.requestGPSModelByStateCode(stateCode);
        requestGPSModel(CommonUtils.GPSModel);
        tvAmbBiaoshi.setText("实际标识：" + ambInfor.getRealSign());
        tvAmbCenterName.setText("中心名称：" + ambInfor.getCenterName());
        if (CommonUtils.isStartMainUse)
            dealWithStandBy();

        ///判断上勤是否强制修改队员
        if (!TextUtils.isEmpty(ambInfor.getAmbOnDutyPower())) {
            ///第一个代表医护队员，第二个代表车辆
            CommonUtils.IS_NECESSARY_PER = "1".equals(ambInfor.getAmbOnDutyPower().split(",")[0]);
            CommonUtils.IS_NECESSARY_AMB = "1".equals(ambInfor.getAmbOnDutyPower().split(",")[1]);
            // This replaces the level-edit flag set from isModifyLevel above.
            CommonUtils.IS_MODEL_AMB_LEVEL = CommonUtils.IS_NECESSARY_AMB;
        }


        // The sync request carries the current state, task order and converted position. Height
        // again ends up as the altitude.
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
        double[] doubles = GPSUtil.gcj02_To_Gps84(dbLat, dbLng);
        gpsInfo.setLat(doubles[0]);
        gpsInfo.setLng(doubles[1]);
        gpsInfo.setSpeed(dbSpeed);
        gpsInfo.setHeight(dbAltitude);
        statenInfor.setGPSData(gpsInfo);
        CommonUtils.sendMsg("RequestSyncState", GsonUtils.toJson(statenInfor));
    }


}
