/*
 * Collects a destination hospital, a department and a condition, sends them as JSON through
 * CommonUtils.sendMsg under the key "RequestNotify", and waits for the reply to arrive on EventBus
 * as a MessageInfo of type 1010. A code of 0 in that reply closes the screen; any other code shows
 * the server message. Picking a hospital loads every HospitalInfo row from the local database. In
 * HANG_ZHOU mode the rows are sorted by distance from MainActivity.dbLat/dbLng, then shown in a
 * dialog whose search box re-queries the table. The dialog listeners and initSearch share
 * shownHospitals and isSelected. The last hospital sent is stored in preferences and in the static
 * tempHospital, and the next onCreate puts it back into the hospital field.
 */
package com.oblenix.vehicle.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.transition.Explode;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.oblenix.vehicle.R;
import com.oblenix.vehicle.adapter.HospitalAdapter;
import com.oblenix.vehicle.bean.CityModel;
import com.oblenix.vehicle.bean.DialogResult;
import com.oblenix.vehicle.bean.HospitalInfo;
import com.oblenix.vehicle.bean.MessageInfo;
import com.oblenix.vehicle.bean.NotifyInfo;
import com.oblenix.vehicle.bean.ResultInfo;
import com.oblenix.vehicle.database.DBHelper;
import com.oblenix.vehicle.utils.CommonUtils;
import com.oblenix.vehicle.utils.DialogCallBackListener;
import com.oblenix.vehicle.utils.GPSUtil;
import com.oblenix.vehicle.utils.GsonUtils;
import com.oblenix.vehicle.utils.LogToFileUtils;
import com.oblenix.vehicle.utils.SPUtils;
import com.oblenix.vehicle.utils.ToastUtils;
import com.google.gson.Gson;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NotifyActivity extends AppCompatActivity {
    RelativeLayout rlBack;
    TextView tvSearch;
    EditText edJudge;
    EditText edIll;
    TextView tvSelect;
    TextView tvSelectJudge;
    TextView tvSelectHospital;
    Button btnOk;
    /**
     * 没有使用的属性 (ambcode-->车辆身份ID,taskcode-->任务编号)
     */
    private String ambcode, taskcode;
    /**
     * 保存标志，判断是否选择了单位
     */
    boolean isSelected = false;
    /**
     * 保存一值上次选择的值
     */
    private String temp = "";
    /**
     * 保存医院列表的变量
     */
    private List<HospitalInfo> shownHospitals = null;
    /**
     * 保存数据库对象的变量
     */
    private Dao<HospitalInfo, Integer> dao;
    /**
     * 病情选择对话框
     */
    AlertDialog illDialog = null;
    /**
     * 保存上次选择的单位
     */
    public static String tempHospital = "";
    private Unbinder bind;
    /**
     * PPW弹出框
     */
    PopupWindow popupWindow = null;

    /**
     * Runs on the main thread because it changes views and may close the screen. It is only
     * delivered while registered, from onCreate until onBackPressed or onDestroy, and messages of
     * any other type are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reciverNotifyInfo(MessageInfo<String> messageInfo) {
        if (messageInfo != null) {
            if (messageInfo.getType() == 1010) {
                // The payload string is parsed as ResultInfo; code 0 counts as success, and any
                // other code shows the returned message with a different sound.
                ResultInfo resultInfo = new Gson().fromJson(messageInfo.getT(), ResultInfo.class);
                if (resultInfo.getCode() == 0) {
                    ToastUtils.showShortToast("告知成功");
                    CommonUtils.startSoud(11);
                    // Closing through onBackPressed also unregisters from EventBus, so no later
                    // reply reaches this screen.
                    onBackPressed();
                } else {
                    CommonUtils.startSoud(10);
                    ToastUtils.showShortToast("告知失败--->" + resultInfo.getMessage());
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify);
        getWindow().setEnterTransition(new Explode().setDuration(500));//执行进入动画
        getWindow().setExitTransition(new Explode().setDuration(500));//执行退出动画
        // Builds NotifyActivity_ViewBinding, which fills the view fields. It must follow
        // setContentView and come before any of those fields is used below; the Unbinder is kept
        // for onDestroy.
        bind = ButterKnife.bind(this);
        // Paired with the unregister in onBackPressed, or in onDestroy when the screen closes
        // another way.
        EventBus.getDefault().register(this);
        ambcode = getIntent().getStringExtra("ambcode");
        taskcode = getIntent().getStringExtra("taskcode");
        // Prefills the hospital sent last time from the HOSP_NAME_NEW preference, or an empty
        // string on first use.
        tvSearch.setText((String) SPUtils.get(this,"HOSP_NAME_NEW", ""));
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the hospital is required, and the text is trimmed first, so a field holding
                // only spaces is rejected; condition and department may be empty.
                if (TextUtils.isEmpty(tvSearch.getText().toString().trim())) {
                    ToastUtils.showShortToast("送往医院不能为空");
                    return;
                }
                //关闭PPW对话框
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                // The reply is handled later in reciverNotifyInfo, so the screen stays open after
                // sending.
                NotifyInfo notifyInfo = new NotifyInfo();
                notifyInfo.setIll(edIll.getText().toString());
                notifyInfo.setSendHospital(tvSearch.getText().toString().trim());
                tempHospital = tvSearch.getText().toString().trim();
                notifyInfo.setJuge(edJudge.getText().toString().trim());
                CommonUtils.sendMsg("RequestNotify", GsonUtils.toJson(notifyInfo));
                // Saved right after sending and before any reply, so the hospital is prefilled
                // next time even if the request fails.
                SPUtils.put(NotifyActivity.this,"HOSP_NAME_NEW",tempHospital);
            }
        });
        tvSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initIllSingleDialog();
            }
        });
        tvSelectHospital.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dealWithHospital();
            }
        });
        tvSelectJudge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The department choices are rebuilt on every click; only the chosen item's name
                // is written into edJudge.
                List<DialogResult> resultList=new ArrayList<>();
                resultList.add(new DialogResult(0,"内科","内科"));
                resultList.add(new DialogResult(1,"外科","外科"));
                resultList.add(new DialogResult(2,"妇产科","妇产科"));
                resultList.add(new DialogResult(3,"儿科","儿科"));
                resultList.add(new DialogResult(4,"其他","其他"));
                CommonUtils.initSingleDialog(NotifyActivity.this, -1, true, resultList, new DialogCallBackListener() {
                    @Override
                    public void callBack(DialogResult result) {
                        edJudge.setText(result.getName());
                    }
                });
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Unregisters before super so a late reply cannot reach a finishing screen; onDestroy then
        // sees the screen is no longer registered and skips its own unregister.
        EventBus.getDefault().unregister(this);
        super.onBackPressed();
    }

    /**
     * 选择医院的方法
     */
    private void dealWithHospital() {
        temp = "";
        try {
            // Reads every hospital each time the picker opens. A null or empty result shows a
            // toast and no dialog.
            List<HospitalInfo> hospitalInfoList = DBHelper.getInstance(NotifyActivity.this).getHospitalInfo().queryForAll();
            if (hospitalInfoList != null && hospitalInfoList.size() > 0) {
                //城市模式为7时按距离排序显示
                if (MainActivity.cityModel == CityModel.HANG_ZHOU) {
                    // If sorting throws, the exception is printed and the list is shown in the
                    // order it already had.
                    try {
                        Collections.sort(hospitalInfoList, new Comparator<HospitalInfo>() {
                            @Override
                            public int compare(HospitalInfo o1, HospitalInfo o2) {
                                // A zero coordinate counts as missing. Without the current
                                // position, or for a hospital without coordinates, the pair is
                                // not compared by distance: hospitals without coordinates go last.
                                if (MainActivity.dbLat != 0 && MainActivity.dbLng != 0 && o1.getHospitalLat() != 0 && o1.getHospitalLng() != 0 && o2.getHospitalLat() != 0 && o2.getHospitalLng() != 0) {
                                    //第一步GPS84转GCJ02
                                    double[] coords1 = GPSUtil.gps84_To_Gcj02(o1.getHospitalLat(), o1.getHospitalLng());
                                    double[] coords2 = GPSUtil.gps84_To_Gcj02(o2.getHospitalLat(), o2.getHospitalLng());
                                    //第二步将LatLng对象封装
                                    LatLng current = new LatLng(MainActivity.dbLat, MainActivity.dbLng);
                                    LatLng hospital1 = new LatLng(coords1[0], coords1[1]);
                                    LatLng hospital2 = new LatLng(coords2[0], coords2[1]);
                                    //第三步计算距离
                                    float distance1 = AMapUtils.calculateLineDistance(current, hospital1);
                                    float distance2 = AMapUtils.calculateLineDistance(current, hospital2);
                                    // Nearest first: 1200 m vs 800 m gives 1, so o1 goes after o2.
                                    // Equal distances give 0.
                                    return Float.compare(distance1, distance2);
                                } else {
                                    // Boolean.compare(false, true) is -1, so a hospital with
                                    // coordinates goes before one without. Two hospitals that both
                                    // have coordinates, compared while the current position is 0,
                                    // give 0; the stable sort then keeps their database order.
                                    return Boolean.compare(o1.getHospitalLat() == 0 || o1.getHospitalLng() == 0, o2.getHospitalLat() == 0 || o2.getHospitalLng() == 0);
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Item clicks index into shownHospitals, so it must always be the list behind
                // the adapter currently shown.
                shownHospitals = hospitalInfoList;
                // While isSelected is true, the next text change in the search box only clears the
                // flag instead of searching.
                isSelected = true;
                View dialogView = View.inflate(NotifyActivity.this, R.layout.single_lv_send, null);
                final EditText edSearchSend = dialogView.findViewById(R.id.ed_search_hospital);
                final ListView listView = dialogView.findViewById(R.id.lv_single);
                Button btnCancel = dialogView.findViewById(R.id.btn_single_cancel);
                Button btnOk = dialogView.findViewById(R.id.btn_single_ok);
                // The adapter and shownHospitals start as the same list, so a clicked position
                // maps to the row it shows.
                HospitalAdapter hospitalAdapter = new HospitalAdapter(NotifyActivity.this, shownHospitals, R.layout.item_dictionary);
                listView.setAdapter(hospitalAdapter);
                // The dialog is not cancelable, so it closes only on an item click or the cancel
                // button.
                final AlertDialog dialog = new AlertDialog.Builder(NotifyActivity.this).setView(dialogView).setCancelable(false).show();
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        // position is read from shownHospitals, which initSearch replaces
                        // together with the adapter.
                        if (shownHospitals != null && shownHospitals.size() > 0) {
                            isSelected = true;
                            // Writes the chosen name into the hospital field; nothing is sent
                            // until btnOk is pressed.
                            tvSearch.setText(shownHospitals.get(position).getHospitalName());
                        }
                    }
                });

                // Only the cancel button is shown; clicking an item is the confirmation.
                btnOk.setVisibility(View.GONE);
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
                edSearchSend.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Each change runs a new database query with the whole current text,
                        // except when isSelected is set; that change is skipped and the flag is
                        // cleared.
                        if (!isSelected) {
                            initSearch(s.toString(), listView);
                        } else {
                            isSelected = false;
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
            } else {
                ToastUtils.showLongToast("获取医院为空");
            }

        } catch (SQLException e) {
            // A database error is printed and written to the log file, and no dialog is shown.
            e.printStackTrace();
            LogToFileUtils.e("获取医院异常->" + e.getMessage());
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (count == 0 && start == 0) {
                return;
            }
            if (!isSelected) {
                String strPattern = s.toString();
            } else {
                isSelected = false;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * 弹出病情选择框
     */
    private void initIllDialog() {
        final String[] items = new String[]{"危重", "中等", "轻", "其它"};
        final AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this).setTitle("请选择").setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which != -1) {
                    edIll.setText(items[which]);
                    if (illDialog != null) {
                        illDialog.dismiss();
                    }
                }

            }
        });
        illDialog = alertBuilder.show();
        Window window = illDialog.getWindow();
        if (CommonUtils.DAYMODEL == 0) {
            window.setBackgroundDrawableResource(R.drawable.radiu);
        } else if (CommonUtils.DAYMODEL == 1) {
            window.setBackgroundDrawableResource(R.drawable.radiu_night);
        } else if (CommonUtils.DAYMODEL == 2) {
            if (CommonUtils.AUTOMODEL == 0) {
                window.setBackgroundDrawableResource(R.drawable.radiu);
            } else if (CommonUtils.AUTOMODEL == 1) {
                window.setBackgroundDrawableResource(R.drawable.radiu_night);
            }
        }

    }

    /**
     * Every condition choice has id 0 and value "1", so only the name tells them apart, and only
     * the name is written into edIll.
     */
    private void initIllSingleDialog() {
        List<DialogResult> results=new ArrayList<>();
        results.add(new DialogResult(0,"危重","1"));
        results.add(new DialogResult(0,"中等","1"));
        results.add(new DialogResult(0,"轻","1"));
        results.add(new DialogResult(0,"其他","1"));
        CommonUtils.initSingleDialog(this, -1, CommonUtils.SINGLE_DIALOG, results, new DialogCallBackListener() {
            @Override
            public void callBack(DialogResult result) {
                edIll.setText(result.getName());
            }
        });
    }
    /**
     * 模糊查询的方法
     */
    private void initSearch(String key, ListView listView) {
        try {
            //获取一个数据库对象
            dao = DBHelper.getInstance(NotifyActivity.this).getHospitalInfo();
            /**
             * 模糊查询医院信息
             */
            QueryBuilder<HospitalInfo, Integer> hospitalInfoQueryBuilder = dao.queryBuilder();
            Where<HospitalInfo, Integer> where = hospitalInfoQueryBuilder.where();
            where.like("HospitalPinYinTou", "%" + key + "%");
            List<HospitalInfo> hospitalInfoList = hospitalInfoQueryBuilder.query();
            // Replaced before the adapter changes so item clicks index into the list now shown.
            // When nothing matches, the list is emptied.
            shownHospitals = hospitalInfoList;
            if (hospitalInfoList != null && hospitalInfoList.size() > 0) {
                listView.setAdapter(new HospitalAdapter(NotifyActivity.this, hospitalInfoList, R.layout.item_dictionary));
            } else {
                // A null adapter leaves the list view with no rows.
                listView.setAdapter(null);
            }
        } catch (SQLException e) {
            e.printStackTrace();
            LogToFileUtils.e("查询医院列表失败-->" + e.getMessage());
            // The query throws before shownHospitals is reassigned, so the list and the click
            // mapping keep their previous contents.
            ToastUtils.showShortToast("查询医院列表失败-->" + e.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        // The check skips unregistering when onBackPressed has already done it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Clears the bound view fields; no view field may be used after this.
        bind.unbind();
        super.onDestroy();
    }
}
