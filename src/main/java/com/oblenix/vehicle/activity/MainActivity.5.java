package com.oblenix.vehicle.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.oblenix.dialogutils.DialogAllUtils;
import com.oblenix.vehicle.R;
import com.oblenix.vehicle.adapter.HospitalAdapter;
import com.oblenix.vehicle.adapter.TipAdapter;
import com.oblenix.vehicle.bean.DialogResult;
import com.oblenix.vehicle.bean.Dictionary;
import com.oblenix.vehicle.bean.HospitalInfo;
import com.oblenix.vehicle.bean.RequestStopOrPauseTaskOrRecoverINfo;
import com.oblenix.vehicle.bean.TRequestUpLoadGPSInfo;
import com.oblenix.vehicle.database.DBHelper;
import com.oblenix.vehicle.utils.CommonUtils;
import com.oblenix.vehicle.utils.DialogCallBackListener;
import com.oblenix.vehicle.utils.GPSUtil;
import com.oblenix.vehicle.utils.GsonUtils;
import com.oblenix.vehicle.utils.LogToFileUtils;
import com.oblenix.vehicle.utils.SPUtils;
import com.oblenix.vehicle.utils.ToastUtils;
import com.j256.ormlite.dao.Dao;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 主页
 */
public class MainActivity extends AppCompatActivity {

    //导航类型
    private int isLabel = 0;
    //目的地经纬度，目的地名称
    private double xlng = 0.0, ylat = 0.0;
    private String localAddress = "目的地";
    private int indexNavi = -1;
    //异步获取的目的地地址集合
    private List<Tip> tiplist;
    //本地医院集合
    private List<HospitalInfo> dictionaries;
    boolean isSelected = false;

    private void dealWithNaviModel(int navi_model) {
        // This branches on the global CommonUtils.NAVI_MODEL. The navi_model argument only picks
        // the app type, and -1 means no earlier choice, so each branch supplies its own default.
        if (CommonUtils.NAVI_MODEL == 2) {
            initGD(isLabel, xlng, ylat, localAddress);
        } else if (CommonUtils.NAVI_MODEL == 1) {
            // Below level code 1, an unchosen type goes through the in-app AMap SDK with the
            // current destination; level 1 falls back to app type 2 instead.
            if (CommonUtils.AMB_LEVEL_CODE != 1) {
                if (navi_model == -1) {
                    dealWithGaoDeBySdk(isLabel, xlng, ylat);
                } else {
                    startNavigationApp(navi_model, 0);
                }
            } else {
                if (navi_model == -1) {
                    startNavigationApp(2, 0);
                } else {
                    startNavigationApp(navi_model, 0);
                }

            }

        } else {
            if (CommonUtils.NAVI_MODEL == 4) {
                // In mode 4 the mode number itself doubles as the app type when nothing was
                // chosen.
                if (navi_model == -1) startNavigationApp(CommonUtils.NAVI_MODEL, 0);
                else startNavigationApp(navi_model, 0);
            } else {
                if (navi_model == -1) startNavigationApp(2, 0);
                else startNavigationApp(navi_model, 0);
            }
        }

    }

    private void dealWithStop() {
        try {
            // Stop reasons are the dictionary rows tagged TZTaskAbendReason; with none, the user
            // is asked to update data and nothing is sent.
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
                                if (cityModel == 6) {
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

    private void sendStopTask(Dictionary dialogResult) {
        //发送终止指令
        isStopTask = true;
        RequestStopOrPauseTaskOrRecoverINfo requestStopTask = new RequestStopOrPauseTaskOrRecoverINfo();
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
        info.setHeight(0.0);

        // Same lat-first order as in the hospital dialog; doubles[0] is latitude and doubles[1] is
        // longitude.
        double[] doubles = GPSUtil.gcj02_To_Gps84(dbLat, dbLng);

        info.setLat(doubles[0]);
        info.setLng(doubles[1]);
        info.setSpeed(dbSpeed);

        // This overwrites the 0.0 height set above, so the altitude value is what gets sent.
        info.setHeight(dbAltitude);
        requestStopTask.setGPSData(info);
        CommonUtils.sendMsg("RequestStopOrPauseTaskOrRecover", GsonUtils.toJson(requestStopTask));
    }

    //萧山专用的导航
    private void dealWithXiaoShanNavi() {
        LogToFileUtils.e("当前状态：" + stateCode + ",点击导航按钮 " + CommonUtils.getCurrentTime());
        int navi_type_before = SingleRouteCalculateActivity.naviType;
        // Only states 1-2 and state 4 are treated as in-task. State 3, 0 and anything from 5 up,
        // including the default 8, open the AMap car app.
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

    public static int taskOrder = 0;
    public static String ambCode = "00000";
    /**
     * Static, so these values are shared by every instance and outlive the activity; stateCode
     * starts at 8, which the Xiaoshan path treats as not in a task.
     */
    public static int stateCode = 8, dbDirect = 0, dbAltitude = 0;
    public static double dbLat = 0.0, dbLng = 0.0, dbSpeed = 0.0;
    public static int cityModel;
    private boolean isStopTask = false;//是否点击了终止按钮
    public static String city;

    private AlertDialog dialog = null;


    /**
     * 获取手机信号强度（dbm）
     */
    public int getMobileDbm(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Stays -1 below API 17, when the list is null or empty, or when no cell type is
        // recognised.
        int dbm = -1;
        if (Build.VERSION.SDK_INT >= 17) {
            List<CellInfo> cellInfoList = tm.getAllCellInfo();
            if (cellInfoList != null) {
                // Each matching cell overwrites dbm, so the result is the last recognised cell in
                // the list, not the strongest or the serving one.
                for (final CellInfo info : cellInfoList) {
                    if (info instanceof CellInfoGsm) {
                        final CellSignalStrengthGsm gsm = ((CellInfoGsm) info).getCellSignalStrength();
                        dbm = gsm.getDbm();
                    } else if (info instanceof CellInfoCdma) {
                        final CellSignalStrengthCdma cdma = ((CellInfoCdma) info).getCellSignalStrength();
                        dbm = cdma.getDbm();
                    } else if (info instanceof CellInfoWcdma) {
                        // The WCDMA strength accessor is only called from API 18 up, so a
                        // WCDMA-only list returns -1 on API 17.
                        if (Build.VERSION.SDK_INT >= 18) {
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

    private void initselectNaviModel() {
        final List<DialogResult> list = new ArrayList<>();
        list.add(new DialogResult(0, "导航模式", "0"));
        list.add(new DialogResult(1, "护航模式", "1"));
        CommonUtils.initSingleDialog(MainActivity.this, -1, CommonUtils.SINGLE_DIALOG, list,
                new DialogCallBackListener() {
                    @Override
                    public void callBack(DialogResult dialogResult) {
                        indexNavi = dialogResult.getIndex();
                        // Index 0 is plain navigation with app type 2; any other index is escort
                        // mode.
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
        String hosp_type_search = (String) SPUtils.get(MainActivity.this, "hosp_type_search", "本地");
        View view = View.inflate(MainActivity.this, R.layout.dialog_hospital, null);
        final AlertDialog show = new AlertDialog.Builder(MainActivity.this).setView(view).show();
        final ListView listView = (ListView) view.findViewById(R.id.lv_dialog_hospital);
        final TextView tvBiaoShi = (TextView) view.findViewById(R.id.tv_hosp_bs);
        tvBiaoShi.setText(hosp_type_search);
        final EditText editHospitalSearch = (EditText) view.findViewById(R.id.ed_hospital_serach);

        // Mode 3 forces the local hospital list and resets the saved preference. The label text
        // was already set from the earlier read.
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
                                    SPUtils.put(MainActivity.this, "hosp_type_search", dialogResult.getName());
                                    tvBiaoShi.setText(dialogResult.getName());

                                    //清空联想的集合
                                    listView.setAdapter(null);
                                    // Clearing the text takes the count == 0 && start == 0 early
                                    // return in onTextChanged, so switching source runs no search.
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
                if (null != show) {
                    show.dismiss();
                }
            }
        });

        //默认数据库搜索
        if ("本地".equals(tvBiaoShi.getText().toString().trim())) {
            try {
                // The local source shows every hospital on open. Any failure is ignored and leaves
                // the list empty.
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
                if (null != show)
                    show.dismiss();
                // Arms the one-shot skip in onTextChanged before any branch below returns early.
                isSelected = true;
                //根据本地的
                if ("本地".equals(tvBiaoShi.getText().toString().trim())) {
                    // position indexes the list the current adapter was built from, so
                    // dictionaries must not be replaced between building the adapter and the
                    // click.
                    HospitalInfo info = dictionaries.get(position);
                    localAddress = info.getHospitalName();
                    // A latitude or longitude of exactly 0 counts as missing. The name is already
                    // updated, but xlng and ylat keep their previous values.
                    if (info.getHospitalLat() == 0 || info.getHospitalLng() == 0) {
                        ToastUtils.showLongToast("终点点坐标为空");
                        startApp("com.autonavi.amapauto");
                        return;
                    }
                    // Local hospital coordinates are used as stored. Only the online tips below go
                    // through the GCJ-02 to WGS-84 conversion.
                    xlng = info.getHospitalLng();//医院经度
                    ylat = info.getHospitalLat();//医院纬度
                    String hospitalName = info.getHospitalName();//医院名称

                } else {
                    // For the online source, a missing tip list or a tip without a point also
                    // opens the AMap car app.
                    if (tiplist == null || tiplist.get(position).getPoint() == null) {
                        ToastUtils.showLongToast("终点点坐标为空");
                        startApp("com.autonavi.amapauto");
                        return;
                    }
                    //全局的详细地址
                    localAddress = tiplist.get(position).getName();
                    //医院经纬度
                    double[] doubles = GPSUtil.gcj02_To_Gps84(tiplist.get(position).getPoint().getLatitude(), tiplist.get(position).getPoint().getLongitude());
                    // gcj02_To_Gps84 takes latitude first and returns {lat, lng}, so index 1 is
                    // the longitude.
                    xlng = doubles[1];
                    ylat = doubles[0];
                    //医院名称
                    String hospitalName = tiplist.get(position).getName();
                }
                //弹出选择导航 or 护航对话框
                if (CommonUtils.NAVI_MODEL == 0 || CommonUtils.NAVI_MODEL == 3) {
                    initselectNaviModel();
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
                // A change that starts at 0 and inserts nothing means the whole field was cleared,
                // as setText("") does after switching source, so no query is run for an empty
                // keyword.
                if (count == 0 && start == 0)
                    return;
                //防止listview反复请求
                if (isSelected) {
                    isSelected = false;
                    return;
                }
                try {
                    String trim = s.toString();

                    //默认本地查询
                    if ("本地".equals(tvBiaoShi.getText().toString().trim())) {
                        Dao hospitalInfo = DBHelper.getInstance(MainActivity.this).getHospitalInfo();
                        // Local search matches the typed text anywhere in the pinyin-initials
                        // column, and the result replaces dictionaries used by the click handler.
                        dictionaries = hospitalInfo.queryBuilder().where().like("HospitalPinYinTou", "%" + trim + "%").query();
                        HospitalAdapter adapter = new HospitalAdapter(MainActivity.this, dictionaries, R.layout.item_dictionary);
                        listView.setAdapter(adapter);
                    } else {
                        //异步联想查地址
                        InputtipsQuery inputtipsQuery = new InputtipsQuery(trim, city);
                        // Tips are restricted to the static city; the answer arrives
                        // asynchronously on the listener.
                        inputtipsQuery.setCityLimit(true);
                        Inputtips inputTips = new Inputtips(MainActivity.this, inputtipsQuery);

                        inputTips.setInputtipsListener(new Inputtips.InputtipsListener() {
                            @Override
                            public void onGetInputtips(List<Tip> tipList, int rCode) {
                                // tiplist is replaced even by an empty or null answer, but the
                                // adapter changes only when tips came back, so the shown rows can
                                // differ from tiplist.
                                tiplist = tipList;
                                if (tipList != null && tipList.size() > 0) {
                                    TipAdapter tipAdapter = new TipAdapter(MainActivity.this, tipList, R.layout.item_dictionary);
                                    listView.setAdapter(tipAdapter);
                                }

                            }
                        });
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

}
