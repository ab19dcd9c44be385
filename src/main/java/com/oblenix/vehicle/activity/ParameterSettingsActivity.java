/*
 * Settings screen for the app's stored parameters. onCreate writes each current value into its
 * SetView row, and allBtn, given the clicked view, either flips a flag or opens a dialog for that
 * row. Accepted values go into CommonUtils fields or MainActivity.cityModel and, for most rows,
 * into SharedPreferences through SPUtils; the surplus distance lives only in preferences, and the
 * city and MPDS choices only in memory. Numeric input passes through editNumber or toInts, which
 * reject non-numeric text with a toast before anything is stored. The network row edits the
 * database row instead of preferences.
 */
package com.oblenix.vehicle.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.oblenix.vehicle.R;
import com.oblenix.vehicle.bean.AllParaListener;
import com.oblenix.vehicle.bean.DialogNoticeResult;
import com.oblenix.vehicle.bean.DialogResult;
import com.oblenix.vehicle.bean.MessageInfo;
import com.oblenix.vehicle.bean.NetWorkInfo;
import com.oblenix.vehicle.comm.NettyManager;
import com.oblenix.vehicle.database.DBHelper;
import com.oblenix.vehicle.utils.CommonUtils;
import com.oblenix.vehicle.utils.DialogCallBackListener;
import com.oblenix.vehicle.utils.LogToFileUtils;
import com.oblenix.vehicle.utils.SPUtils;
import com.oblenix.vehicle.utils.ToastUtils;
import com.oblenix.vehicle.view.SetView;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 参数设置: the values the app reads at start-up (SharedPreferences keys and CommonUtils fields,
 * the NetWorkInfo row id 1), set here and also put in CommonUtils so they act at once.
 */
public class ParameterSettingsActivity extends AppCompatActivity {
    private Unbinder bind;
    RelativeLayout rlParaSetback;
    SetView svCityModel;
    SetView svSwitchBtn;
    SetView svSwitchBtnNet;
    SetView svStartMoNiNavi;
    SetView svNextTime;
    SetView svSurplus;
    SetView svSingle;
    SetView svZFservice;
    SetView svKunMing;
    /**
     * Index = CityModel's constants (BIAO_BAN 0 … HANG_ZHOU 7).
     */
    private String[] cityNames = {"表版", "北京版", "上海版", "重庆版", "潼湘版", "天津版", "深圳", "杭州"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parameter_settings);
        // The Unbinder is kept so onDestroy can release the bindings.
        bind = ButterKnife.bind(this);
        // cityName falls back to the number itself for a model outside the name table, e.g. 9
        // shows as "9".
        svCityModel.tvReason.setText(cityName(MainActivity.cityModel));
        svSwitchBtn.tvReason.setText(onOff(CommonUtils.isStartMainUse));
        svSwitchBtnNet.tvReason.setText(CommonUtils.IPStandBy + ":" + CommonUtils.TCPStandBy);
        svStartMoNiNavi.tvReason.setText(onOff(CommonUtils.imitate_navi));
        svNextTime.tvReason.setText(CommonUtils.NEXT_INTERVAL + "");
        // The surplus distance has no CommonUtils field; it is read from preferences with 50
        // passed as the default.
        svSurplus.tvReason.setText(SPUtils.get(this, "surplus", 50) + "");
        svSingle.tvReason.setText(onOff(CommonUtils.SHOW_SINGLE));
        svKunMing.tvReason.setText(onOff(CommonUtils.KUN_MING));
    }

    public void allBtn(View view) {
        switch (view.getId()) {
            case R.id.rl_para_Setback:
                onBackPressed();
                break;
            case R.id.sv_city_model:
                // One row per name with its array index, so the picked row's index becomes the new
                // model; e.g. picking the third row sets cityModel to 2.
                List<DialogResult> results = new ArrayList<>();
                for (int i = 0; i < cityNames.length; i++) {
                    results.add(new DialogResult(i, cityNames[i], cityNames[i]));
                }
                CommonUtils.initSingleDialog(this, MainActivity.cityModel, true, results, new DialogCallBackListener() {
                    @Override
                    public void callBack(DialogResult result) {
                        // Only the in-memory MainActivity.cityModel changes; nothing here writes
                        // it to preferences.
                        MainActivity.cityModel = result.getIndex();
                        svCityModel.tvReason.setText(result.getName());
                    }
                });
                break;
            case R.id.sv_switch_btn:
                // Flip first, then persist and redraw, so the stored and the shown value are both
                // the new one.
                CommonUtils.isStartMainUse = !CommonUtils.isStartMainUse;
                SPUtils.put(this, "isStartMainUse", CommonUtils.isStartMainUse);
                svSwitchBtn.tvReason.setText(onOff(CommonUtils.isStartMainUse));
                break;
            case R.id.sv_switch_btn_net:
                // Only the port is checked by toInts; the IP is stored as typed, and both are kept
                // as strings and shown as ip:port like in onCreate.
                CommonUtils.initAllParaDialog(this, "备用服务器", false, false, "IP号", CommonUtils.IPStandBy, "端口号", CommonUtils.TCPStandBy, "", "", new AllParaListener() {
                    @Override
                    public void onResult(String ip, String port, String extra) {
                        if (toInts(port) != null) {
                            CommonUtils.IPStandBy = ip;
                            CommonUtils.TCPStandBy = port;
                            SPUtils.put(ParameterSettingsActivity.this, "IPStandBy", ip);
                            SPUtils.put(ParameterSettingsActivity.this, "TCPSTandBy", port);
                            svSwitchBtnNet.tvReason.setText(ip + ":" + port);
                        }
                    }
                });
                break;
            case R.id.sv_net_work:
                alterNetWork();
                break;
            case R.id.sv_reconnect:
                ToastUtils.showLongToast("正在尝试连接....");
                // The current TCP link is closed before code 1111 is posted, so an EventBus
                // subscriber acting on it starts from a closed connection.
                NettyManager.closeTCP();
                EventBus.getDefault().post(new MessageInfo<>(1111, ""));
                break;
            case R.id.sv_startmoninavi:
                CommonUtils.imitate_navi = !CommonUtils.imitate_navi;
                SPUtils.put(this, "imitate_navi", CommonUtils.imitate_navi);
                svStartMoNiNavi.tvReason.setText(onOff(CommonUtils.imitate_navi));
                break;
            case R.id.sv_navi_surplus:
                // SPUtils.get returns an Object, so the value is cast to Integer; the callback
                // below stores it as an int, which keeps the cast valid.
                editNumber("导航结束剩余距离(米)", (Integer) SPUtils.get(this, "surplus", 50), new DialogNoticeResult() {
                    @Override
                    public void callBack(String result) {
                        // editNumber has already parsed this text, so parseInt cannot throw here;
                        // the same holds for the other editNumber callbacks.
                        SPUtils.put(ParameterSettingsActivity.this, "surplus", Integer.parseInt(result));
                        svSurplus.tvReason.setText(result);
                    }
                });
                break;
            case R.id.sv_navi_settings:
                startActivity(new Intent(this, NaviParaSettingsActivity.class));
                break;
            case R.id.sv_nextTime:
                editNumber("状态切换间隔(秒)", CommonUtils.NEXT_INTERVAL, new DialogNoticeResult() {
                    @Override
                    public void callBack(String result) {
                        CommonUtils.NEXT_INTERVAL = Integer.parseInt(result);
                        SPUtils.put(ParameterSettingsActivity.this, "NEXT_INTERVAL", CommonUtils.NEXT_INTERVAL);
                        svNextTime.tvReason.setText(result);
                    }
                });
                break;
            case R.id.sv_auto_change_state:
                // The third field is a 1/0 flag: only the exact text "1" turns auto switching on,
                // any other text turns it off, and toInts does not check it.
                CommonUtils.initAllParaDialog(this, "自动切换状态", true, false, "速度(km/h)", CommonUtils.AUTO_SPEED + "", "距离(米)", CommonUtils.AUTO_KM + "", "开启(1/0)", CommonUtils.IS_AUTO_CHANGE_STATE ? "1" : "0", new AllParaListener() {
                    @Override
                    public void onResult(String speed, String km, String start) {
                        // Speed and distance must both parse, or nothing is saved, the flag
                        // included.
                        int[] values = toInts(speed, km);
                        if (values != null) {
                            CommonUtils.AUTO_SPEED = values[0];
                            CommonUtils.AUTO_KM = values[1];
                            CommonUtils.IS_AUTO_CHANGE_STATE = "1".equals(start);
                            SPUtils.put(ParameterSettingsActivity.this, "auto_speed", values[0]);
                            SPUtils.put(ParameterSettingsActivity.this, "auto_km", values[1]);
                            SPUtils.put(ParameterSettingsActivity.this, "auto_start", CommonUtils.IS_AUTO_CHANGE_STATE);
                        }
                    }
                });
                break;
            case R.id.sv_netsingle:
                CommonUtils.SHOW_SINGLE = !CommonUtils.SHOW_SINGLE;
                SPUtils.put(this, "SHOW_SINGLE", CommonUtils.SHOW_SINGLE);
                svSingle.tvReason.setText(onOff(CommonUtils.SHOW_SINGLE));
                break;
            case R.id.sv_kunming:
                CommonUtils.KUN_MING = !CommonUtils.KUN_MING;
                SPUtils.put(this, "KUN_MING", CommonUtils.KUN_MING);
                svKunMing.tvReason.setText(onOff(CommonUtils.KUN_MING));
                break;
            case R.id.sv_mpds:
                // No key holds it; MainActivity.showMPDS (1023) shows or hides its MPDS button.
                CommonUtils.isUseMPDS = !CommonUtils.isUseMPDS;
                EventBus.getDefault().post(new MessageInfo<>(1023, ""));
                ToastUtils.showShortToast("MPDS" + onOff(CommonUtils.isUseMPDS));
                break;
            case R.id.sv_xinke_pwd:
                // MODE_PWD is read nowhere, so it is only shown.
                ToastUtils.showShortToast(CommonUtils.MODE_PWD ? "调度密码" : "车载密码");
                break;
            case R.id.sv_log_save:
                editNumber("日志保存个数", CommonUtils.Log_COUNT, new DialogNoticeResult() {
                    @Override
                    public void callBack(String result) {
                        // No row text is refreshed for the log count, unlike the other number
                        // rows.
                        CommonUtils.Log_COUNT = Integer.parseInt(result);
                        SPUtils.put(ParameterSettingsActivity.this, "log_save_count", CommonUtils.Log_COUNT);
                    }
                });
                break;
            case R.id.sv_data_save:
                CommonUtils.initAllParaDialog(this, "数据保存条数", true, false, "通话记录", CommonUtils.PHONE_COUNT + "", "命令单", CommonUtils.ORDER_COUNT + "", "通知单", CommonUtils.NOTIFY_COUNT + "", new AllParaListener() {
                    @Override
                    public void onResult(String phone, String order, String notify) {
                        // All three counts must parse; e.g. "100", "abc", "50" shows the toast and
                        // keeps all three old values.
                        int[] values = toInts(phone, order, notify);
                        if (values != null) {
                            CommonUtils.PHONE_COUNT = values[0];
                            CommonUtils.ORDER_COUNT = values[1];
                            CommonUtils.NOTIFY_COUNT = values[2];
                            SPUtils.put(ParameterSettingsActivity.this, "phonecount", values[0]);
                            SPUtils.put(ParameterSettingsActivity.this, "ordercount", values[1]);
                            SPUtils.put(ParameterSettingsActivity.this, "notifycount", values[2]);
                        }
                    }
                });
                break;
            case R.id.sv_delay_offscreen:
                CommonUtils.initAllParaDialog(this, "熄火延时关屏(秒)", false, false, "收车状态", CommonUtils.ACC_OF_NO + "", "待命/任务状态", CommonUtils.ACC_OF_HAVE + "", "", "", new AllParaListener() {
                    @Override
                    public void onResult(String no, String have, String extra) {
                        // Both delays are set together: either both parse and both are saved, or
                        // neither changes.
                        int[] values = toInts(no, have);
                        if (values != null) {
                            CommonUtils.ACC_OF_NO = values[0];
                            CommonUtils.ACC_OF_HAVE = values[1];
                            SPUtils.put(ParameterSettingsActivity.this, "accoffno", values[0]);
                            SPUtils.put(ParameterSettingsActivity.this, "accoffhave", values[1]);
                        }
                    }
                });
                break;
            case R.id.sv_shut_down:
                CommonUtils.initAllParaDialog(this, "断线后(秒)", false, false, "飞行模式", CommonUtils.PLANE_MODEL_COUNT + "", "重启设备", CommonUtils.RESTART_ANDROID + "", "", "", new AllParaListener() {
                    @Override
                    public void onResult(String plane, String restart, String extra) {
                        // Same all-or-nothing rule as the delay pair above.
                        int[] values = toInts(plane, restart);
                        if (values != null) {
                            CommonUtils.PLANE_MODEL_COUNT = values[0];
                            CommonUtils.RESTART_ANDROID = values[1];
                            SPUtils.put(ParameterSettingsActivity.this, "PLANE_MODEL_COUNT", values[0]);
                            SPUtils.put(ParameterSettingsActivity.this, "RESTART_ANDROID", values[1]);
                        }
                    }
                });
                break;
            case R.id.sv_data_uninstall:
                // The platform's uninstall of this app.
                startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + getPackageName())));
                break;
            case R.id.sv_zfservice:
            case R.id.sv_data_ys:
                // Nothing in the app reads a setting for these rows.
                break;
        }
    }

    /**
     * Edits the NetWorkInfo row id 1 (read by MainActivity.initNetWork) and the addresses built
     * from it.
     */
    private void alterNetWork() {
        try {
            // The DAO and the row are final because the dialog callback below updates this same
            // object later.
            final Dao<NetWorkInfo, Integer> dao = DBHelper.getInstance(this).getNetWorkInfo();
            final NetWorkInfo networkInfo = dao.queryForId(1);
            CommonUtils.initAllParaDialog(this, "网络设置", true, false, "服务器地址", networkInfo.getIp(), "长连接端口", networkInfo.getTcp(), "http端口", networkInfo.getHttp(), new AllParaListener() {
                @Override
                public void onResult(String ip, String tcp, String http) {
                    // Both ports must be numeric; the server address is free text.
                    if (toInts(tcp, http) == null) {
                        return;
                    }
                    networkInfo.setIp(ip);
                    networkInfo.setTcp(tcp);
                    networkInfo.setHttp(http);
                    try {
                        // CommonUtils is changed only after the update succeeds, so a failed save
                        // leaves the database row and the running values as they were.
                        dao.update(networkInfo);
                        CommonUtils.IP = ip;
                        CommonUtils.TCP = tcp;
                        CommonUtils.HTTP = http;
                        CommonUtils.BASE_URL = "http://" + CommonUtils.IP + ":" + CommonUtils.HTTP + "/";
                    } catch (SQLException e) {
                        e.printStackTrace();
                        LogToFileUtils.e("数据库操作出现异常----->" + e.getMessage());
                    }
                }
            });
        } catch (SQLException e) {
            e.printStackTrace();
            LogToFileUtils.e("数据库操作出现异常----->" + e.getMessage());
        }
    }

    /**
     * initEdittextDialog for one whole number: numberResult gets the text only when it is one.
     * The dialog answers "-1" for cancel and "0" for an empty field.
     */
    private void editNumber(String title, int value, final DialogNoticeResult numberResult) {
        CommonUtils.initEdittextDialog(this, title, value + "", 0, new DialogNoticeResult() {
            @Override
            public void callBack(String result) {
                // The answer "0" always gets this toast, whether the field was empty or 0 was
                // typed, so 0 itself cannot be entered through editNumber.
                if ("0".equals(result)) {
                    ToastUtils.showLongToast("内容不能为空");
                } else if (!"-1".equals(result) && toInts(result) != null) {
                    numberResult.callBack(result);
                }
            }
        });
    }

    /**
     * The whole numbers typed into a dialog, or null (after a toast) when one is not a number.
     */
    private int[] toInts(String... texts) {
        // Parses in argument order and stops at the first bad text, so a partly filled array is
        // never returned; no arguments give an empty array, which is not null.
        int[] values = new int[texts.length];
        try {
            for (int i = 0; i < texts.length; i++) {
                values[i] = Integer.parseInt(texts[i]);
            }
        } catch (NumberFormatException e) {
            ToastUtils.showLongToast("请输入数字");
            return null;
        }
        return values;
    }

    private String onOff(boolean on) {
        return on ? "开启" : "关闭";
    }

    private String cityName(int cityModel) {
        // The bounds check keeps an out-of-range model from indexing past the array.
        return cityModel >= 0 && cityModel < cityNames.length ? cityNames[cityModel] : cityModel + "";
    }

    @Override
    protected void onDestroy() {
        // Releases the ButterKnife bindings before the activity is torn down.
        bind.unbind();
        super.onDestroy();
    }
}
