package com.oblenix.vehicle.activity;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.oblenix.vehicle.R;
import com.oblenix.vehicle.adapter.HospitalCHuBaoAdapter;
import com.oblenix.vehicle.bean.ChubaoInfo;
import com.oblenix.vehicle.bean.GZResultInfo;
import com.oblenix.vehicle.bean.HandleWebToldInfo;
import com.oblenix.vehicle.bean.ResGzHospitalInfo;
import com.oblenix.vehicle.httpUtils.listener.MessageListener;
import com.oblenix.vehicle.httpUtils.utils.RxHttpUtils;
import com.oblenix.vehicle.utils.CommonUtils;
import com.oblenix.vehicle.utils.GsonUtils;
import com.oblenix.vehicle.utils.LogToFileUtils;
import com.oblenix.vehicle.utils.ToastUtils;
import com.google.gson.reflect.TypeToken;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The vehicle and task codes are static, so every instance of this screen and the notify screen
 * read the same values.
 */
public class MainActivity extends AppCompatActivity {
    private AlertDialog dialog = null;
    /**
     * This default is what goes out as the vehicle code until it is reassigned.
     */
    public static String ambCode ="00000";
    public static String taskCode;
    private String driverCode;

    /**
     * The filtered result of a search. It is only ever assigned a new list in the text watcher,
     * and item clicks read it by position.
     */
    List<ResGzHospitalInfo.HospitalBean> tempHospitalBeanList;
    /**
     * The full list that searches filter. The text watcher ignores input while it is null or
     * empty.
     */
    List<ResGzHospitalInfo.HospitalBean> hospitalBeanList;

    /**
     * 跳转到告知界面
     */
    private void initHangZhouGaoZhi() {
        // The notify screen receives the codes under the lowercase keys "ambcode" and "taskcode".
        Intent intent = new Intent(MainActivity.this, NotifyActivity.class);
        intent.putExtra("ambcode", ambCode);
        intent.putExtra("taskcode", taskCode);
        startActivity(intent);
    }

    /**
     * 处理初报
     */
    private void dealWithChuBao() {
        // This builds and shows the first-report form: disease, severity and patient count as
        // radio choices, plus a hospital picked from a short list or from a pinyin-filtered full
        // list. It then submits according to CommonUtils.IS_USE_CHUBAO.
        View dialView = View.inflate(this, R.layout.dialog_notify, null);
        final AlertDialog diaDialog = new AlertDialog.Builder(this).setView(dialView).show();
        /**
         * 设置dialog对话框宽度
         */
        Display d = getWindowManager().getDefaultDisplay();//为获取屏幕宽、高
        // The attributes are changed after show(), once the dialog's window exists. For example,
        // on a 1080-pixel-wide screen the dialog becomes 972 pixels wide.
        WindowManager.LayoutParams p = diaDialog.getWindow().getAttributes();//获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.9);//宽度设置为屏幕宽度的0.9
        diaDialog.getWindow().setAttributes(p);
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
        // These are the values sent if the user checks nothing. The code fields (tv_bzpdbm,
        // tv_bqjbbm, tv_rs) go into the request, and the label fields go into ChubaoInfo.
        tv_bzpd.setText("卒中");
        final TextView tv_bzpdbm = (TextView) dialView.findViewById(R.id.tv_bzpdbm);
        tv_bzpdbm.setText("1");
        final TextView tv_bqjb = (TextView) dialView.findViewById(R.id.tv_bqjb);
        tv_bqjb.setText("一般");
        final TextView tv_bqjbbm = (TextView) dialView.findViewById(R.id.tv_bqjbbm);
        tv_bqjbbm.setText("1");
        final TextView tv_rs = (TextView) dialView.findViewById(R.id.tv_rs);
        tv_rs.setText("1");
        Button btn_yes = (Button) dialView.findViewById(R.id.btn_noti_ok);
        RelativeLayout tv_notify_colse = (RelativeLayout) dialView.findViewById(R.id.tv_notify_close);
        tv_notify_colse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button dismisses only the form; a progress dialog still showing is
                // left alone.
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
                // Clearing the search box switches back to the short list and requests it again
                // with the disease code currently selected.
                if (TextUtils.isEmpty(s)) {
                    lv_notify_hospital.setVisibility(View.VISIBLE);
                    lv_notify_hospitalall.setVisibility(View.GONE);
                    reQuestHospital(1, lv_notify_hospital, tv_bzpdbm, tv_notify_hospital, tv_notify_hospital_bianma);
                } else {
                    lv_notify_hospital.setVisibility(View.GONE);
                    lv_notify_hospitalall.setVisibility(View.VISIBLE);
                    // If the full list is null or empty, neither the filtered list nor the adapter
                    // is touched. The list view then keeps whatever it showed before.
                    if (hospitalBeanList != null && hospitalBeanList.size() > 0) {
                        tempHospitalBeanList = new ArrayList<>();
                        for (ResGzHospitalInfo.HospitalBean hospitalBean : hospitalBeanList) {
                            // The match is a case-sensitive substring test on the pinyin initials:
                            // "ab" matches "xaby" but not "AB".
                            if (hospitalBean.getPinYinTou().contains(s)) {
                                tempHospitalBeanList.add(hospitalBean);
                            }
                        }
                        if (tempHospitalBeanList != null && tempHospitalBeanList.size() > 0) {
                            // The adapter is rebuilt on every keystroke from a fresh filtered
                            // list; an empty result clears the list view.
                            lv_notify_hospitalall.setAdapter(new HospitalCHuBaoAdapter(0, MainActivity.this, tempHospitalBeanList, R.layout.item_hospital));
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
                // Only the hospital code is checked; it is set together with the name, so an empty
                // code means no hospital was picked.
                if (TextUtils.isEmpty(tv_notify_hospital_bianma.getText().toString())) {
                    ToastUtils.showLongToast("医院不能为空");
                    return;
                }
                // The field is reassigned on every submit, so only the latest progress dialog can
                // be dismissed through it.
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
                // The body carries the request type plus the whole report serialized as JSON under
                // "Content".
                params.put("type", "RqstSendTold");
                params.put("Content", GsonUtils.toJson(resChuBaoInfo));
                Log.e("MainactivitylogTAG4",GsonUtils.toJson(resChuBaoInfo));
                LogToFileUtils.e("url:" + url + "发送初报信息：" + url + "  " + GsonUtils.toJson(resChuBaoInfo));
                ChubaoInfo chuBaoInfo = new ChubaoInfo();
                chuBaoInfo.IllnessLevel = tv_bqjb.getText().toString();
                chuBaoInfo.PreliminaryImpressions = tv_bzpd.getText().toString();
                chuBaoInfo.PaientCount = tv_rs.getText().toString();
                chuBaoInfo.SendHospital = tv_notify_hospital.getText().toString();
                // This message goes out before the switch and regardless of its outcome, so it is
                // sent even when the HTTP report later fails or is never posted.
                CommonUtils.sendMsg("RequestUpLoadReport", GsonUtils.toJson(chuBaoInfo));
                // Only values 1 and 2 are handled. With 1 the form closes and the next state is
                // sent without any HTTP call. With 2 it waits for the server. With any other value
                // nothing happens: the progress dialog from the line above stays up and the form
                // stays open.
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
                        // This posts to the same ReportURL that was logged above.
                        RxHttpUtils.postMethod(CommonUtils.ReportURL, params, new MessageListener() {
                            @Override
                            public void onSuccess(String result) {
                                // On success both the form and the progress dialog are closed
                                // before the status is parsed. A non-"0" status therefore shows a
                                // toast with the form already gone.
                                if (diaDialog != null) {
                                    diaDialog.dismiss();
                                }
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                LogToFileUtils.e("初报提交结果：" + result);
                                final GZResultInfo resultInfo = (GZResultInfo) GsonUtils.fromJson(result, new TypeToken<GZResultInfo>() {}.getType());
                                // The status is compared as the string "0"; only that value moves
                                // on to the next state.
                                if (resultInfo.getStatus().equals("0")) {
                                    sendNextState(0);
                                } else {
                                    ToastUtils.showLongToast("初报提交失败");
                                }
                            }

                            @Override
                            public void onError(String errorMsg) {
                                // On error only the progress dialog is closed, so the form and its
                                // selections stay open for another try.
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
        // Severity listeners act only on being checked and do not uncheck the others, so the last
        // checked button decides the value. Codes: 一般 1, 危重 2, 呼吸心跳停止 3.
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
                if (isChecked) {
                    // Disease codes are 卒中 2, 胸痛 1, 创伤 3, 新生儿 4, 孕妇 5, 急诊 0, 其他 1. 胸痛 and 其他 share
                    // code 1, so only the label in tv_bzpd, which is sent in ChubaoInfo, tells
                    // them apart.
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
                // The position indexes tempHospitalBeanList, which is the list the current adapter
                // of lv_notify_hospitalall was built from in the text watcher. Both the name and
                // the code are copied, and the code is what the submit check requires.
                if (tempHospitalBeanList != null && tempHospitalBeanList.size() > 0) {
                    tv_notify_hospital.setText(tempHospitalBeanList.get(position).getHospitalName());
                    tv_notify_hospital_bianma.setText(tempHospitalBeanList.get(position).getHospitalCode());

                }
            }
        });

        // On opening, two lists are requested with the disease code still at its default. Type 0
        // fills the searchable list without target fields. Type 1 fills the short list and writes
        // the chosen name and code into the given views.
        dialog = CommonUtils.createBeautifulProgressDialog(this, "数据获取中...", true);
        reQuestHospital(0, lv_notify_hospitalall, tv_bzpdbm, null, null);
        reQuestHospital(1, lv_notify_hospital, tv_bzpdbm, tv_notify_hospital, tv_notify_hospital_bianma);
    }
}
