package com.oblenix.vehicle.activity;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.oblenix.vehicle.R;
import com.oblenix.vehicle.bean.DialogResult;
import com.oblenix.vehicle.bean.Dictionary;
import com.oblenix.vehicle.bean.PersonInfor;
import com.oblenix.vehicle.bean.RequestOnOutDutyInfo;
import com.oblenix.vehicle.bean.TRequestUpLoadGPSInfo;
import com.oblenix.vehicle.database.DBHelper;
import com.oblenix.vehicle.utils.CommonUtils;
import com.oblenix.vehicle.utils.DialogCallBackListener;
import com.oblenix.vehicle.utils.GPSUtil;
import com.oblenix.vehicle.utils.GsonUtils;
import com.oblenix.vehicle.utils.SPUtils;
import com.oblenix.vehicle.utils.ToastUtils;
import com.oblenix.vehicle.view.ContentEdittextView;
import com.oblenix.vehicle.view.ContentSelectView;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the on-duty and off-duty dialogs. The public static fields hold the latest vehicle state,
 * and every duty request copies them at the moment it is built.
 */
public class MainActivity extends AppCompatActivity {


    public static String ambCode = "00000";    //车辆编码
    public static double dbLng = 0, dbLat = 0;
    public static int dbDirect = 0;             //方向
    public static double dbSpeed = 0;           //速度
    /**
     * Starts at 8. Only states 6, 7 and 8 allow a level change or the cityModel 2 on-duty request,
     * and states 0 to 5 count as being on a task.
     */
    public static int stateCode = 8;            //车辆状态
    public static int taskOrder = 0;            //任务序号
    public static int cityModel = 0;            //城市模式
    public static int dbAltitude = 0;           //高度


    private AlertDialog dialog = null;

    private ContentSelectView csvAbmLevel = null;

    private AlertDialog loadingDiaolog;

    /**
     * Holds the code of the level last picked in the on-duty flow. It is cleared each time the
     * level chooser is opened.
     */
    private String codes = "";

    /**
     * dealWithAmbDJ sets this to 1 for type 1 but never lowers a 2. A value of 2 makes
     * dealWithAllPerson prefill the level from CommonUtils.AMB_LEVEL.
     */
    private int isSelectedAmblevel = 0; // 表示是否选择了车辆等级

    /**
     * 显示上班对话框
     */
    private void initDialogByOutDuty() {
        // dealWithAllPerson uses the same layout. cityModel 2 shows a single on-duty button, and
        // every other mode shows the employee-number row.
        View onoutDutyView = View.inflate(this, R.layout.item_dialog_duty, null);
        TextView tvGHBS = (TextView) onoutDutyView.findViewById(R.id.tv_gonghao_biaoshi);
        LinearLayout llMain = (LinearLayout) onoutDutyView.findViewById(R.id.ll_onoutduty_dialog_main);
        Button btnOnduty = (Button) onoutDutyView.findViewById(R.id.btn_main_onduty);
        LinearLayout llOnout = (LinearLayout) onoutDutyView.findViewById(R.id.ll_main_onduty);
        if (cityModel == 2) {// 上海支队 隐藏旧View 显示新的Button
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
                // csvAbmLevel is assigned further down, before the dialog is shown, so it is set
                // by the time a click arrives.
                if (CommonUtils.IS_NECESSARY_AMB) {
                    if (TextUtils.isEmpty(csvAbmLevel.getContentText())) {
                        ToastUtils.showLongToast("车辆等级不能为空");
                    } else {
                        ondutyShanghai(csvAbmLevel);
                    }
                } else {
                    ondutyShanghai(csvAbmLevel);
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
        // The field is replaced every time a dialog is built. Listeners read it at click time, so
        // they always act on the most recently inflated view.
        csvAbmLevel = (ContentSelectView) onoutDutyView.findViewById(R.id.csv_dialog_amblevel);
        if (cityModel == 2) {// 上海支队
            if (CommonUtils.IS_NECESSARY_AMB) {
                csvAbmLevel.setContent(CommonUtils.AMB_LEVEL);
            }
            csvAbmLevel.setName("车辆等级");
        }
        // When IS_MODEL_AMB_LEVEL is false, the row is hidden whatever cityModel is, even after
        // content was set above.
        csvAbmLevel.setVisibility(CommonUtils.IS_MODEL_AMB_LEVEL ? View.VISIBLE : View.GONE);
        csvAbmLevel.setContentSelectViewOnclickListener(new ContentSelectView.ContentSelectViewOnclickListener() {
            @Override
            public void onClick(View v) {
                if (cityModel == 2) { // 上海支队
                    dealWithAmbDJ(1, csvAbmLevel);
                }
            }
        });

        final EditText cev = (EditText) onoutDutyView.findViewById(R.id.ed_onduty);

        // sign 0:上班  1：下班
        RelativeLayout btnon = (RelativeLayout) onoutDutyView.findViewById(R.id.btn_onduty);
        btnon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(cev.getText().toString())) {
                    ToastUtils.showShortToast("工号不能为空");
                } else {
                    // Sign 0 means on duty, and the employee number is trimmed before it is sent.
                    onoutDuty(0, cev.getText().toString().trim());
                }
            }
        });
        // DAYMODEL 0 is day, 1 is night, and 2 follows AUTOMODEL. Any other value keeps the
        // colours from the layout.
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
        // Kept in the field so the close handler can dismiss this dialog.
        dialog = new AlertDialog.Builder(this)
                .setView(onoutDutyView).show();
    }


    /**
     * 处理昆明分站
     */
    private void dealWithKunMingFenZhan() {
        // The state is checked before the connection. An out-of-state request is refused even when
        // online.
        if (stateCode == 6 || stateCode == 7) {
            if (CommonUtils.ON_LINE) {

                try {
                    // Station choices are the TStation dictionary rows. An empty result shows no
                    // dialog and no message.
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
                                // Sends result.getContent(), which here was built from the
                                // dictionary code, not the display name.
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
     * @param csvAmbullevel 车辆类型的contentSelectView
     */
    private void dealWithAmbDJ(final int type, final ContentSelectView csvAmbullevel) {
        // 清空上次选择的item
        CommonUtils.temp = "";
        // These are cleared before the state check, so a refused attempt also drops the previous
        // choice.
        codes = "";
        if (stateCode != 6 && stateCode != 7 && stateCode != 8) {
            ToastUtils.showLongToast("当前状态不允许操作");
        } else {
            try {
                // Level choices are the TZAmbulanceLevel dictionary rows.
                List<Dictionary> lists = DBHelper.getInstance(MainActivity.this).getDictionary().queryForEq("Biaozhi", "TZAmbulanceLevel");
                if (lists != null && lists.size() > 0) {
                    List<DialogResult> items = new ArrayList<>();
                    for (Dictionary dictionary : lists) {
                        items.add(new DialogResult(dictionary.getId(), dictionary.getName(), dictionary.getCode()));
                    }
                    CommonUtils.initSingleDialog(this, -1, true, items, new DialogCallBackListener() {
                        @Override
                        public void callBack(DialogResult result) {
                            // Type 0 sends the level change at once. Type 1 only stores the code
                            // for the later on-duty request.
                            CommonUtils.temp = result.getName();
                            csvAmbullevel.setContent(result.getName());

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

                // A database failure here is only printed and shows no toast.
                e.printStackTrace();
            }
        }
    }


    /**
     * 上海支队的上班界面
     */
    private void ondutyShanghai(ContentSelectView csvAmbulenceLevel) {
        View ondutyView = View.inflate(this, R.layout.dialog_onduty_shanghai, null);
        // This local dialog shadows the field, so Cancel and OK close this dialog and leave the
        // first one open.
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(ondutyView).show();
        final ContentSelectView csvPersonType = (ContentSelectView) ondutyView.findViewById(R.id.csv_main_onduty_person_type);
        csvPersonType.setVisibility(CommonUtils.IS_NECESSARY_PER ? View.VISIBLE : View.GONE);
        final ContentSelectView csvAmbLevel = (ContentSelectView) ondutyView.findViewById(R.id.csv_main_onduty_amb_level);
        csvAmbLevel.setVisibility(CommonUtils.IS_MODEL_AMB_LEVEL ? View.VISIBLE : View.GONE);
        // Starts with the level already shown in the calling dialog, or blank when levels are not
        // modelled.
        csvAmbLevel.setContent(CommonUtils.IS_MODEL_AMB_LEVEL ? csvAmbulenceLevel.getContentText() : "");
        final ContentEdittextView cevPersonNumber = (ContentEdittextView) ondutyView.findViewById(R.id.cev_main_onduty_person_number);
        Button btnOk = (Button) ondutyView.findViewById(R.id.btn_mainonduty_ok);
        Button btnCancel = (Button) ondutyView.findViewById(R.id.btn_mainonduty_cancel);

        csvPersonType.setContentSelectViewOnclickListener(new ContentSelectView.ContentSelectViewOnclickListener() {
            @Override
            public void onClick(View v) {
                // Display names map to person-type codes, and the list order differs from code
                // order (a stretcher bearer is 6, a nurse is 5).
                final List<DialogResult> listss = new ArrayList<>();
                //{3:司机;4:医生;5:护士;6:担架}
                listss.add(new DialogResult(1, "司机", "3"));
                listss.add(new DialogResult(2, "医生", "4"));
                listss.add(new DialogResult(3, "担架工", "6"));
                listss.add(new DialogResult(4, "护士", "5"));
                CommonUtils.initSingleDialog(MainActivity.this, -1, true, listss, new DialogCallBackListener() {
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
                // Opens the shared level chooser in on-duty mode, which writes the chosen name
                // into csvAmbLevel.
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

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order: level, person type, employee number. The first failure
                // shows a toast and leaves the dialog open.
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
                // The person type is mapped back from its display text. Empty text, for example a
                // hidden row, sends 255.
                RequestOnOutDutyInfo info = new RequestOnOutDutyInfo();
                // sign:等于0时上班，等于1为下班
                info.setSign(0);
                // 人员类型
                info.setPerType("司机".equals(csvPersonType.getContentText()) ? 3 : "医生".equals(csvPersonType.getContentText()) ? 4 : "担架工".equals(csvPersonType.getContentText()) ? 6 :
                        "护士".equals(csvPersonType.getContentText()) ? 5 : 255);
                // The state is checked only after input validation. A refusal keeps the dialog
                // open.
                if (stateCode != 6 && stateCode != 7 && stateCode != 8) {
                    ToastUtils.showLongToast("当前状态不允许操作");
                } else {
                    try {
                        // The level is looked up by its displayed name. No match, including an
                        // empty name, sends 255.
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
                        double[] gpsAboutChina = GPSUtil.gcj02_To_Gps84(dbLat, dbLng);
                        gpsInfo.setLat(gpsAboutChina[0]);
                        gpsInfo.setLng(gpsAboutChina[1]);
                        gpsInfo.setSpeed(dbSpeed);
                        gpsInfo.setHeight(dbAltitude);
                        info.setGPSData(gpsInfo);
                        // 昆明平台将上班工号放入缓存
                        if (CommonUtils.KUN_MING) {
                            // The employee number is cached under "on_duty" before the request is
                            // sent.
                            SPUtils.put(MainActivity.this, "on_duty", cevPersonNumber.getContentText());
                        }
                        CommonUtils.sendMsg("RequestOnOutDuty", GsonUtils.toJson(info));
                        // The dialog closes only after the send. A database exception leaves it
                        // open.
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    } catch (SQLException e) {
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
        loadingDiaolog = CommonUtils.createBeautifulProgressDialog(this, "数据获取中...", true);
        // Builds and sends the request straight away. The sign is passed through, and the state is
        // not checked in this method.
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
        double[] gpsAboutChina = GPSUtil.gcj02_To_Gps84(dbLat, dbLng);
        gpsInfo.setLat(gpsAboutChina[0]);
        gpsInfo.setLng(gpsAboutChina[1]);
        gpsInfo.setSpeed(dbSpeed);
        gpsInfo.setHeight(dbAltitude);
        info.setGPSData(gpsInfo);
        // 昆明平台上班时将工号放入缓存
        if (CommonUtils.KUN_MING) {
            // Only going on duty (sign 0) updates the cached employee number. Going off duty
            // leaves it unchanged.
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
        // Same dialog as initDialogByOutDuty, with the given person list shown in the ListView.
        View onoutDutyView = View.inflate(this, R.layout.item_dialog_duty, null);
        TextView tvGHBS = (TextView) onoutDutyView.findViewById(R.id.tv_gonghao_biaoshi);
        Button btnOnduty = (Button) onoutDutyView.findViewById(R.id.btn_main_onduty);
        LinearLayout llOnout = (LinearLayout) onoutDutyView.findViewById(R.id.ll_main_onduty);
        if (cityModel == 2) {// 上海支队 隐藏旧View 显示新的Button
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
                    if (TextUtils.isEmpty(csvAbmLevel.getContentText())) {
                        ToastUtils.showLongToast("车辆等级不能为空");
                    } else {
                        ondutyShanghai(csvAbmLevel);
                    }
                } else {
                    ondutyShanghai(csvAbmLevel);
                }
            }
        });
        // For cityModel 2 the level is prefilled when it is mandatory or when isSelectedAmblevel
        // is 2. Visibility is set only for other modes, so cityModel 2 keeps the layout's default.
        csvAbmLevel = (ContentSelectView) onoutDutyView.findViewById(R.id.csv_dialog_amblevel);
        if (cityModel == 2) {// 上海支队
            if (CommonUtils.IS_NECESSARY_AMB) {
                csvAbmLevel.setContent(CommonUtils.AMB_LEVEL);
            } else if (isSelectedAmblevel == 2) {
                csvAbmLevel.setContent(CommonUtils.AMB_LEVEL);
            }
        } else {
            csvAbmLevel.setVisibility(CommonUtils.IS_MODEL_AMB_LEVEL ? View.VISIBLE : View.GONE);
        }
        if (cityModel == 2) {
            csvAbmLevel.setName("车辆等级");
        }
        csvAbmLevel.setContentSelectViewOnclickListener(new ContentSelectView.ContentSelectViewOnclickListener() {
            @Override
            public void onClick(View v) {
                // Unlike initDialogByOutDuty, this opens the level chooser for every cityModel.
                dealWithAmbDJ(1, csvAbmLevel);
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
        // Only digits can be typed, so the number is sent without trimming.
        cev.setKeyListener(DigitsKeyListener.getInstance("1234567890"));
        // sign 0:上班  1：下班
        RelativeLayout btnon = (RelativeLayout) onoutDutyView.findViewById(R.id.btn_onduty);
        btnon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(cev.getText().toString())) {
                    ToastUtils.showShortToast("工号不能为空");
                } else {
                    // ALLOW_ONDUTY skips the state check. Otherwise states 0 to 5 block going on
                    // duty, and every other state is allowed.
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

        // Overwrites the field, so the close handler dismisses this dialog.
        dialog = new AlertDialog.Builder(this)
                .setView(onoutDutyView).show();
    }



}
