/*
 * Holds the app's shared global state and a set of static helpers that other classes call
 * directly. The public static fields carry settings and live state, such as ports, intervals, the
 * day/night display mode, counters and call numbers, and the helpers below read and write them.
 * The helpers build the app's dialogs, which report back through listener callbacks with fixed
 * result strings, and also format and parse dates, play clips from one SoundPool, record calls,
 * and show or hide the navigation bar. A device identifier is resolved once and cached in memory,
 * SharedPreferences and a file on external storage, and outgoing TCP messages are stamped with it.
 * addSound must run before the sound methods, and SD_PATH must be set before any recording path is
 * built.
 */
package com.oblenix.vehicle.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.oblenix.vehicle.R;
import com.oblenix.vehicle.activity.MainActivity;
import com.oblenix.vehicle.adapter.AllSingleAdapter;
import com.oblenix.vehicle.appliction.MyAppliction;
import com.oblenix.vehicle.bean.AllParaListener;
import com.oblenix.vehicle.bean.DialogNoticeResult;
import com.oblenix.vehicle.bean.DialogResult;
import com.oblenix.vehicle.bean.TotalMessage;
import com.oblenix.vehicle.comm.NettyManager;
import com.oblenix.vehicle.view.ContentEdittextView;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.UUID;

public class CommonUtils {
    public static int Tag=0;
    /**
     * Base folder that getRecordePath and startAudio put recordings under, so it must be set
     * before either of them runs.
     */
    public static String SD_PATH = "";

    public static boolean IS_COMING = false;

    public static int CenterCode = 1;
    public static int StopModel = 0;
    public static String StationCode = "";
    public static String StationName = "";

    public static int OffDutyInterval = 5;
    public static int StandbyInterval = 5;
    public static int TaskInterval = 5;
    public static String HTTP = "8009";
    public static String IP = "172.16.100.16";
    public static String BASE_URL = "http://172.16.100.58:8080/ssmpom/updateImg.action";
    /**
     * Carry-over buffer for dealWith: it holds the text after the last "@" until the next chunk
     * arrives.
     */
    public static String temp = "";
    /**
     * Last complete segment put together by dealWith, that is, the text before an "@" joined to
     * whatever temp held.
     */
    public static String result = "";
    public static String APP_URL = "http://172.16.100.58:8080/AnchorVehicle.apk";
    public static String LOG_URL = "http://172.16.100.100:5009/XinKeVehicle/getRecordeFile/";
    public static String TCP = "8005";
    /**
     * Full output path of the recording most recently set up by startAudio.
     */
    public static String PATH;
    public static int COUNTS = 0;
    public static int Reconnect_COUNTS = 0;
    public static boolean IS_NAVI = false;
    public static boolean IS_AUTO_CHANGE_STATE = false;
    public static int AUTO_SPEED = 15;
    public static int AUTO_KM = 200;
    public static boolean IS_MODEL_AMB_LEVEL = false;
    public static String AMB_LEVEL = "";
    public static int AMB_LEVEL_CODE = 0;
    public static int PING_TIME = 5;  // 网络检测时间
    /**
     * Display mode read by isLightModel and the dialog builders: 0 is day, 1 is night, and 2
     * defers to AUTOMODEL.
     */
    public static int DAYMODEL = 0;
    /**
     * Used only when DAYMODEL is 2. isLightModel treats 0 as day and any other value as night.
     * dealWithModel returns values of this form (0 day, 1 night).
     */
    public static int AUTOMODEL = -1;
    public static int Log_COUNT = 10;
    public static int NAVI_MODEL = 2;   // 0  导航速度 优先    1 导航费用 优先   2 躲避拥堵 优先
    public static String SOUND_NAME = "";   // 导航语音名字
    public static String SOUND_SPEED = "";   //  导航音量的声音
    public static String SOUND_VOICE = "";   // 导航系统的音量声音
    public static int tempCode = 0;
    public static String tempName = "";
    public static boolean ON_LINE = false;
    public static int PHONE_COUNT = 0;    // 电话的数量
    public static int ORDER_COUNT = 0;   // 订单数量
    public static int NOTIFY_COUNT = 0;    // 通知数量

    public static boolean IS_SHOW_whistle = false;
    public static boolean ALLOW_CONNECT = true;
    public static boolean ALLOW_ONDUTY = true;
    public static boolean mpdslineShow = true;
    /**
     * Length in seconds of the window in which isFastClick rejects repeat clicks, so 5 means 5000
     * ms.
     */
    public static int NEXT_INTERVAL = 5;
    public static String Navi_DOWN_URL = "0";
    public static boolean KUN_MING = false;
    public static boolean SHOW_SINGLE = false;

    public static int NAVI_COLOR = 1;   // 0 代表浅色   1代表深色
    public static boolean HIDDEN_SEE_THE_PATIENT = false;
    public static String IPStandBy = "10.181.52.210";
    public static String TCPStandBy = "5010";
    public static boolean isMainUse = false;
    public static boolean isStartMainUse = false;
    public static boolean IS_NECESSARY_AMB = false;
    public static boolean IS_NECESSARY_PER = false;
    public static int IS_USE_CHUBAO = 0;


    public static boolean isUseMPDS = false;
    public static int PLANE_MODEL_COUNT = 10000;
    public static int RESTART_ANDROID = 30000;

    public static boolean IsOrder = false;           // 是否是接单流程
    public static boolean IsPause;
    public static boolean IsPay;
    public static String ReportURL = "";
    public static boolean IS_OFF_SOUND = false;
    public static String VERIFY_CODE = "";
    public static boolean isModifyStation = true;


    public static String RecoredURL = "http://172.16.100.100:5009/XinKeVehicle/getRecordeFile/";

    /**
     * Number written into outgoing-call recording names by startAudio, after "D-".
     */
    public static String daPhone = "";
    /**
     * Number written into incoming-call recording names by startAudio, after "D", when IS_COMING
     * is true.
     */
    public static String ReciverPhone = "";
    public static boolean SINGLE_DIALOG = true; // 是否  直接选择退单原因       false 需要选择退单原因
    public static int GPSModel = -1;                          // gps -1 ios      0  andoid 导航 2  andoid 不导航
    public static String NAVI_AGENT_URL = null;            // 标识是否具有代理导航


    public static int CallAuthority = 1;
    public static boolean IS_SLEEP = true;
    public static boolean isRecord = true;
    public static boolean IS_BOOT_COMPLETED = false;
    public static boolean IS_LAUNCH_OK = false;              // 记录APP是否正在使用还是退出
    public static boolean IS_SHOW_NAVIGATION = false;       // 导航栏当前是否显示， true 表示已显示   false 表示已隐藏
    public static final String GAODE_URL = "http://restapi.amap.com/v4/oss/escort/audit?key=YOUR_AMAP_KEY";
    public static boolean MODE_PWD = false;   // true 代表 调度密码，  false 代表车载密码
    public static boolean imitate_navi = false;
    public static int SCREEN_STATE = 2;            //: 0-8  0代表灭屏，  1：解锁，2：亮屏
    public static int STATE_USE = 8;    // 状态判定 1：代表出车  2：代表收车  8：代表收车 调用蓝牙    9: 代表则加油

    /**
     * One pool shared by every clip. It allows up to 10 streams at once on the music stream, and
     * the third argument is the sample-rate quality.
     */
    private static SoundPool soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
    /**
     * Maps the app's sound keys (1 to 23) to the sample IDs that SoundPool.load returned. addSound
     * fills it, and startSoud and startNaviSoud read it.
     */
    private static HashMap<Integer, Integer> musicId = new HashMap<>();
    public static boolean IS_ON_FIRE = true;
    public static boolean IS_ON_SCREEN = true;
    /**
     * The only recorder this class keeps. startAudio releases the previous one before making a new
     * one.
     */
    public static MediaRecorder mediaRecorder;
    /**
     * windowManager and textView together describe one added overlay view, and closeWindow takes
     * them down as a pair.
     */
    public static WindowManager windowManager = null;
    public static TextView textView = null;
    public static int ACC_OF_NO = 0;
    public static int ACC_OF_HAVE = 10;
    public static int CANNOT_USE = 1;
    public static String Log_PATH = "";

    /**
     * Removes the overlay only when both fields are set, then clears both, so a second call does
     * nothing. If windowManager is set but textView is null, neither field is cleared.
     */
    public static void closeWindow() {
        if (windowManager != null) {
            if (textView != null) {
                windowManager.removeView(textView);
                windowManager = null;
                textView = null;
            }
        }
    }

    // 获取随机码
    public static String getUUID() {
        // A random UUID has 36 characters including four hyphens, so the result is 32 lowercase
        // hex characters.
        return UUID.randomUUID().toString().replaceAll("-", "");
    }

    /**
     * 控制显示或隐藏导航栏
     */
    public static void showOrHiddenNavi(Activity context) {
        // IS_SHOW_NAVIGATION is set only by showNavigationBar and hideNavigationBar, so this toggles from
        // the last call made here, not from the bar's actual state.
        if (IS_SHOW_NAVIGATION) {
            hideNavigationBar(context);
        } else {
            showNavigationBar(context);
        }
    }

    /**
     * 把文字转化成带颜色的HTML文本
     */
    public static String html(int type, String text, boolean isNext) {
        // Example: html(3, "OK", true) returns "<font color=#00ff00>OK</font><br>", and html(9,
        // "OK", false) returns "<font color=#2965cc>OK</font>".
        StringBuilder sb = new StringBuilder();
        // Types 0, 5 and 6 are black, 1 and 2 red, 3 green, and every other value blue. text is
        // inserted as given, so any markup in it is kept, and isNext adds a line break.
        switch (type) {

            case 0:
                sb.append("<font color=#000000>");
                sb.append(text);
                sb.append("</font>");
                break;
            case 1:
            case 2:
                sb.append("<font color=#ff0000>");
                sb.append(text);
                sb.append("</font>");
                break;
            case 3:
                sb.append("<font color=#00ff00>");
                sb.append(text);
                sb.append("</font>");
                break;
            case 5:
            case 6:
                sb.append("<font color=#000000>");
                sb.append(text);
                sb.append("</font>");
                break;
            default:
                sb.append("<font color=#2965cc>");
                sb.append(text);
                sb.append("</font>");
                break;
        }
        sb.append(!isNext ? "" : "<br>");
        return sb.toString();
    }

    /**
     * 时间转换
     */
    public static long CDateime2Time(String cdate) {
        // Keeps every digit character in order and drops everything else. For example, "2019-05-01
        // 12:30" becomes "201905011230" and parses to 201905011230. Input with no digits returns
        // 0, and more than 19 digits overflows Long.parseLong, which throws NumberFormatException.
        if (TextUtils.isEmpty(cdate)) {
            return 0;
        }
        StringBuffer sf = new StringBuffer();
        for (String c : cdate.split("")) {
            if (TextUtils.isDigitsOnly(c)) {
                sf.append(c);
            }
        }
        if (TextUtils.isEmpty(sf.toString())) {
            return 0;
        }
        return Long.parseLong(sf.toString());
    }

    /**
     * 获取订单唯一识别号：当前时间加两位随机数
     */
    public static String getToldID() {
        // Appends a number from 10 to 99, so the suffix is always two digits. With the 17-digit
        // timestamp the ID is 19 characters, for example "20190501123045123" + "57".
        return getCurrentTimeSS() + (10 + new Random().nextInt(90));
    }

    public static String getCurrentTimeSS() {
        String currentTime = "";
        // Year through milliseconds with no separators, for example "20190501123045123". A new
        // formatter is made on each call, so no formatter instance is shared between calls.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        Date date = new Date();
        currentTime = sdf.format(date).toString();
        return currentTime;
    }

    /**
     * 隐藏键盘
     */
    public static void hideInput(Context context, View v) {
        // Hides the soft keyboard for the window that v is attached to, because the token comes
        // from v.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * // 显示导航
     */
    public static void showNavigationBar(Activity context) {
        View decorView = context.getWindow().getDecorView();
        // SYSTEM_UI_FLAG_VISIBLE is 0, so this clears every earlier system-UI flag, including the
        // hide and immersive flags set by hideNavigationBar.
        int option = View.SYSTEM_UI_FLAG_VISIBLE;
        decorView.setSystemUiVisibility(option);
        IS_SHOW_NAVIGATION = true;
    }

    /**
     * // 隐藏导航
     */
    public static void hideNavigationBar(Activity context) {
        View decorView = context.getWindow().getDecorView();
        // IMMERSIVE_STICKY lets a swipe bring the bar back for a moment. The bar then hides again
        // without clearing HIDE_NAVIGATION, and IS_SHOW_NAVIGATION stays false.
        int option = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(option);
        IS_SHOW_NAVIGATION = false;
    }

    /**
     * //初始化密码对话框
     */
    public static void initAllParaDialog(Context activity, String title, boolean isShowP3, boolean isNull,
                                         String p1, String p1content, String p2, String p2content, String p3, String p3content,
                                         AllParaListener allParaListener) {
        // Shows a dialog with two or three labelled input fields and hands their texts to
        // allParaListener.onResult when OK passes the checks. Cancel only dismisses and never
        // calls the listener.
        View view = View.inflate(activity, R.layout.dialog_para_normal, null);
        // show() both builds and displays the dialog. The fields are filled after this, on the
        // view that is already displayed.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(view).show();

        TextView tv_title = (TextView) view.findViewById(R.id.tv_all_dialog_title);
        tv_title.setText(title);

        ContentEdittextView cev1 = (ContentEdittextView) view.findViewById(R.id.cev_dialog_para1);
        cev1.setName(p1);
        cev1.setContent(p1content);

        ContentEdittextView cev2 = (ContentEdittextView) view.findViewById(R.id.cev_dialog_para2);
        cev2.setName(p2);
        cev2.setContent(p2content);
        ContentEdittextView cev3 = (ContentEdittextView) view.findViewById(R.id.cev_dialog_para3);
        cev3.setName(p3);
        cev3.setContent(p3content);
        // isShowP3 true shows the third field; false removes it from the layout (GONE).
        cev3.setVisibility(isShowP3 ? View.VISIBLE : View.GONE);

        Button btn_ok = (Button) view.findViewById(R.id.btn_para_all_ok);

        Button btn_cancel = (Button) view.findViewById(R.id.btn_para_all_cancel);


        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With isNull the fields are not checked, and the dialog stays open when
                // allParaListener is null. Otherwise fields 1 and 2 must be non-empty, and field 3
                // too when isShowP3 is true. allParaListener must then be non-null, or the call
                // throws NullPointerException.
                if (isNull) {
                    if (allParaListener != null) {

                        if (dialog != null) {
                            dialog.dismiss();
                        }

                        allParaListener.onResult(cev1.getContentText(), cev2.getContentText(), cev3.getContentText());
                    }
                } else {

                    if (!TextUtils.isEmpty(cev1.getContentText()) && !TextUtils.isEmpty(cev2.getContentText())) {

                        if (isShowP3) {
                            if (!TextUtils.isEmpty(cev3.getContentText())) {

                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                allParaListener.onResult(cev1.getContentText(), cev2.getContentText(), cev3.getContentText());
                            } else {
                                ToastUtils.showLongToast("所有项都是必填项");
                            }
                        } else {

                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            allParaListener.onResult(cev1.getContentText(), cev2.getContentText(), cev3.getContentText());
                        }
                    } else {
                        ToastUtils.showLongToast("所有项都是必填项");
                    }
                }
            }
        });
    }


    /**
     * 是不是日间模式   true代表日间模式    false代表夜间模式
     */
    public static boolean isLightModel() {

        // Resolves the mode to light (true) or dark (false). DAYMODEL 0 is light and 1 is dark. 2
        // defers to AUTOMODEL, where only 0 is light, so the default AUTOMODEL of -1 gives dark.
        // Any other DAYMODEL value falls through to light.
        if (CommonUtils.DAYMODEL == 0) {
            return true;
        }

        if (CommonUtils.DAYMODEL == 1) {
            return false;
        }

        if (CommonUtils.DAYMODEL == 2) {
            if (CommonUtils.AUTOMODEL != 0) {
                return false;
            } else {
                return true;
            }
        }

        return true;
    }

    /**
     * 返回 自动模式 下的白天 和 晚上的 标识    0白天   1晚上
     */
    public static int dealWithModel() {

        // Builds today's 07:00:00 in local time, and the day window runs to 12 hours later, that
        // is, 19:00.
        String date = getCurrentYMDTime() + " 07:00:00";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date startDate = null;
        long dayStart = 0;
        long dayEnd = 0;
        long currentTime = new Date().getTime();

        try {
            startDate = sdf.parse(date);
            dayStart = startDate.getTime();
            // 12 * 60 * 60 * 1000 = 43,200,000 ms, which is well within int range before it is
            // widened to long.
            dayEnd = dayStart + 12 * 60 * 60 * 1000;

            // Both bounds are exclusive. At 12:00 this returns 0 (day). At 06:59, at 19:00 and at
            // exactly 07:00:00.000 it returns 1 (night).
            if (dayStart < currentTime && currentTime < dayEnd) {
                return 0;
            } else {
                return 1;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Reached only when parsing fails, and then it reports day.
        return 0;
    }

    /**
     * 处理 是否为NUll
     */
    public static String dealWithNull(String string) {
        // Turns null or "" into "" and returns any other string unchanged, so callers can use the
        // result without a null check.
        String value = "";
        if (TextUtils.isEmpty(string)) {
            value = "";
        } else {
            value = string;
        }
        return value;
    }

    /**
     * Sorts the array in place, newest first, and returns the same array. type 1 reads names as
     * "yyyy-MM-dd" after removing ".txt", and type 2 reads them as "yyyy-MM"; any other type leaves the
     * order unchanged. A pair whose names do not parse is left unswapped. Every pair is compared
     * in both directions, so n files cost n*n parses.
     */
    public static File[] sort(int type, File[] file) {

        for (int m = 0; m < file.length; m++) {

            for (int j = 0; j < file.length; j++) {

                if (type == 1) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    try {
                        java.util.Date beginTime = null;
                        beginTime = sdf.parse(file[m].getName().replace(".txt", ""));

                        java.util.Date endTime = sdf.parse(file[j].getName().replace(".txt", ""));
                        long difference = beginTime.getTime() - endTime.getTime();
                        if (difference > 0) {
                            File laterFile = file[m];
                            file[m] = file[j];
                            file[j] = laterFile;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else if (type == 2) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
                    try {
                        java.util.Date beginTime = null;
                        beginTime = sdf.parse(file[m].getName());
                        java.util.Date endTime = sdf.parse(file[j].getName());
                        long difference = beginTime.getTime() - endTime.getTime();
                        if (difference > 0) {
                            File laterFile = file[m];
                            file[m] = file[j];
                            file[j] = laterFile;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return file;
    }

    /**
     * Pending choice of the single-choice dialog, which the OK button reads. Because it is static,
     * it is shared by every open single-choice dialog.
     */
    private static DialogResult dialogResult = null;

    /**
     * initSingleDialog 初始化单选对话框
     */
    public static void initSingleDialog(Context context, int position, boolean autoSelection, List<DialogResult> mList,
                                        DialogCallBackListener dialogCallBackListener, String... title) {

        // dialogResult is static, so it is set here to this dialog's preselected row (null when
        // position is outside the list) to stop a choice from an earlier dialog being returned. A
        // second dialog opened before this one closes overwrites the same field.
        dialogResult = position >= 0 && position < mList.size() ? mList.get(position) : null;

        View view = View.inflate(context, R.layout.single_lv, null);
        AlertDialog dialog = new AlertDialog.Builder(context).setView(view)
                .setCancelable(false).show();

        ListView lv_single = (ListView) view.findViewById(R.id.lv_single);
        AllSingleAdapter adapter = new AllSingleAdapter(context, autoSelection, mList, R.layout.item_single);
        // Highlights the starting row. A position outside the list leaves it to the adapter how
        // that is shown, and the pending choice stays null.
        adapter.setSelection(position);
        lv_single.setAdapter(adapter);

        lv_single.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (autoSelection) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }

                    dialogCallBackListener.callBack(mList.get(position));
                } else {
                    adapter.setSelection(position);
                    // Makes the list redraw so the highlight moves to the tapped row.
                    adapter.notifyDataSetInvalidated();
                    dialogResult = mList.get(position);
                }
            }
        });

        Button btn_ok = (Button) view.findViewById(R.id.btn_single_ok);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_single_cancel);
        // title[0] relabels OK and title[1] relabels Cancel. Any further entries are ignored, and
        // with no titles the layout's labels are kept.
        if (title != null && title.length > 0) {
            if (title.length == 1) {
                btn_ok.setText(title[0]);
            } else {
                btn_ok.setText(title[0]);
                btn_cancel.setText(title[1]);
            }
        }

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });


        btn_ok.setVisibility(autoSelection ? View.GONE : View.VISIBLE);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (dialog != null) {
                    dialog.dismiss();
                }

                // Without autoSelection this passes the last tapped row, or the row preselected
                // through position (null when there is none) if OK is pressed before any tap.
                dialogCallBackListener.callBack(dialogResult);

            }
        });

    }

    /**
     * Current month as "yyyy-MM", for example "2019-05". It names the monthly recording folder,
     * and type 2 in sort parses the same form.
     */
    public static String getDate() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        return sdf.format(date);
    }

    /**
     * Calls StorageManager's non-public getVolumePaths by reflection. Any failure, such as the
     * method being missing, is only printed, and the result is then null, so callers must handle
     * null.
     */
    public static String[] getAllSdPaths(Context activity) {
        StorageManager mStorageManager = (StorageManager)
                activity.getSystemService(Context.STORAGE_SERVICE);
        String[] paths = null;
        try {
            Method getVolumePaths = mStorageManager.getClass().getMethod("getVolumePaths");
            paths = (String[]) getVolumePaths.invoke(mStorageManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return paths;
    }

    /**
     * Makes SD_PATH/ankeRecord/<yyyy-MM> if it does not exist and returns that path. The mkdirs
     * result is not checked.
     */
    public static String getRecordePath() {
        File recordFolder = new File(SD_PATH + "/ankeRecord/" + getDate());
        if (!recordFolder.exists()) {
            recordFolder.mkdirs();
        }
        return SD_PATH + "/ankeRecord/" + getDate();
    }

    /**
     * Starts recording the voice-call source into a new AMR file. Any earlier recorder is released
     * first so only one is held. MediaRecorder needs this call order: source, output format,
     * encoder, output file, prepare, then start.
     */
    public static void startAudio() {

        if (mediaRecorder != null) {
            Log.e("录音对象", "不为空");
            mediaRecorder.release();
            mediaRecorder = null;

        } else {
            Log.e("录音对象", "为空");
        }
        mediaRecorder = new MediaRecorder();
        Log.e("录音对象", "录音对象new");
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.VOICE_CALL);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        if (IS_COMING) {
            // Incoming-call name, for example "2019-05-01_12_30_45C" + ambCode + "D" +
            // ReciverPhone + ".amr". Outgoing calls below use "D-" + daPhone instead.
            PATH = getRecordePath() + "/" + getCurrentTimeForAudio() + "C" + MainActivity.ambCode + "D" + ReciverPhone + ".amr";
        } else {
            PATH = getRecordePath() + "/" + getCurrentTimeForAudio() + "C" + MainActivity.ambCode + "D-" + daPhone + ".amr";
        }

        mediaRecorder.setOutputFile(PATH);

        try {
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (IllegalStateException | IOException e) {
            if (e instanceof IOException) {
                e.printStackTrace();
                LogToFileUtils.e("异常存储异常：" + e.getMessage());
            } else {
                e.printStackTrace();
                LogToFileUtils.e("录音异常:" + e.getMessage());
            }
        }
    }

    /**
     * True when the installed app carries the debuggable flag. Any exception, such as
     * MyAppliction.context not being set yet, gives false.
     */
    public static boolean isApkInDebug() {
        try {
            ApplicationInfo info = MyAppliction.context.getApplicationInfo();
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * 获取ime   设备唯一标识
     */
    public static String getIMEIOld() {

        // Reads the telephony device ID. A null or empty ID is returned as "" so that getIMEI can
        // fall through to its file-based step.
        TelephonyManager telephonyManager = (TelephonyManager) MyAppliction.context.getSystemService(Context.TELEPHONY_SERVICE);

        String imei = telephonyManager.getDeviceId();
        return TextUtils.isEmpty(imei) ? "" : imei;
    }

    /**
     * 把图片转换成BASE64
     */

    public static String imageToBase64(String path) {//path为图片路径
        String imgString = null;
        byte[] dataBuffer = null;
        try {

            // available() is taken as the whole file size and filled with a single read() whose
            // count is not checked. The result is standard Base64 with no line breaks.
            InputStream fis = new FileInputStream(new File(path));
            dataBuffer = new byte[fis.available()];
            fis.read(dataBuffer);
            fis.close();

        } catch (IOException e) {
            e.printStackTrace();
            // A missing or unreadable image gives null.
            return null;
        }
        //对byte[]进行Base64编码
        imgString = new String(Base64.getEncoder().encode(dataBuffer));
        return imgString;//返回Base64编码过的字节数组字符串

    }

    /**
     * Base64 转 String 字符串，解码失败时返回原字符串
     */
    public static String Base64ToString(String url) {
        try {
            // Text that is not valid Base64 (IllegalArgumentException) falls back to returning
            // url. A null url throws NullPointerException.
            byte[] result = Base64.getDecoder().decode(url.getBytes("utf-8"));
            return new String(result, "utf-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return url;
        }
    }

    /**
     * Shows a non-cancelable text-entry dialog built with the framework AlertDialog. Type 1 masks
     * the input as a password, type 0 uses an email-address keyboard, and other types keep the
     * layout's input type.
     */
    public static void initEdittextDialog(Context context, String title, String content, int type
            , DialogNoticeResult dialogResult) {
        View view = View.inflate(context, R.layout.dialog_edieetxt, null);

        TextView tv_edit_name = (TextView) view.findViewById(R.id.tv_edit_name);
        tv_edit_name.setText(title);

        EditText ed_edittext_content = (EditText) view.findViewById(R.id.ed_edittext_content);

        if (type == 1) {
            ed_edittext_content.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else if (type == 0) {
            ed_edittext_content.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS);
        }
        ed_edittext_content.setText(content);
        Button btn_edit_ok = (Button) view.findViewById(R.id.btn_edit_ok);
        Button btn_edit_cancel = (Button) view.findViewById(R.id.btn_edit_cancel);

        android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(context).setView(view).setCancelable(false).show();
        btn_edit_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }

                if (dialogResult != null) {
                    // OK reports the trimmed text, or "0" when it is blank. A typed "0" therefore
                    // reaches the callback the same way as an empty field.
                    dialogResult.callBack(TextUtils.isEmpty(ed_edittext_content.getText().toString().trim())?"0":ed_edittext_content.getText().toString().trim());
                }
            }
        });

        btn_edit_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }

                if (dialogResult != null) {
                    // Cancel always reports "-1", whatever the field holds.
                    dialogResult.callBack("-1");
                }
            }
        });


    }

    /**
     * Shows a non-cancelable notice and returns it so the caller can close it. OK reports "0" and
     * Cancel reports "1", and the Cancel button exists only when isNav is true.
     */
    public static AlertDialog initNoteDialog(Context context, String note, String title, boolean isNav, DialogNoticeResult dialogResult) {
        View view = View.inflate(context, R.layout.dialog_exit, null);
        TextView tv_not_name = (TextView) view.findViewById(R.id.tv_not_name);
        tv_not_name.setText(title);
        TextView tv_not_content = (TextView) view.findViewById(R.id.tv_not_content);
        tv_not_content.setText(note);
        Button btn_not_ok = (Button) view.findViewById(R.id.btn_not_ok);
        Button btn_not_cancel = (Button) view.findViewById(R.id.btn_not_cancel);
        btn_not_cancel.setVisibility(isNav ? View.VISIBLE : View.GONE);
        AlertDialog dialog = new AlertDialog.Builder(context).setView(view).setCancelable(false).show();
        btn_not_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (dialogResult != null) {
                    dialogResult.callBack("0");
                }
            }
        });

        btn_not_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }

                if (dialogResult != null) {
                    dialogResult.callBack("1");
                }
            }
        });
        return dialog;
    }

    public static void initNotice(Context context, String title, String content) {
        View view = View.inflate(context, R.layout.dialog_notice, null);
        new AlertDialog.Builder(context).setView(view);
    }

    /**
     * Shows a titled progress dialog coloured for the current mode, with its window set to half
     * the screen width. When DAYMODEL is 2 and AUTOMODEL is neither 0 nor 1, the layout's own
     * colours are kept.
     */
    public static AlertDialog createBeautifulProgressDialog(Activity context, String title, boolean cancelable) {

        View view = View.inflate(context, R.layout.item2, null);

        LinearLayout ll_main_beau = (LinearLayout) view.findViewById(R.id.ll_main_beau);
        TextView tv_cu_title = (TextView) view.findViewById(R.id.tv_cu_title);
        if (DAYMODEL == 0) {
            ll_main_beau.setBackgroundResource(R.color.color_white);
            tv_cu_title.setTextColor(context.getResources().getColor(R.color.black));
        } else if (DAYMODEL == 1) {
            ll_main_beau.setBackgroundResource(R.color.color_blue1);
            tv_cu_title.setTextColor(context.getResources().getColor(R.color.color_blue));
        } else if (DAYMODEL == 2) {
            if (AUTOMODEL == 0) {
                ll_main_beau.setBackgroundResource(R.color.color_white);
                tv_cu_title.setTextColor(context.getResources().getColor(R.color.black));
            } else if (AUTOMODEL == 1) {
                ll_main_beau.setBackgroundResource(R.color.color_blue1);
                tv_cu_title.setTextColor(context.getResources().getColor(R.color.color_blue));
            }
        }

        tv_cu_title.setText(title);


        AlertDialog dialog = new AlertDialog.Builder(context).setView(view)
                .setCancelable(cancelable).show();
        // The window's background and width are changed after show(), on the window that is
        // already displayed.
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setBackgroundDrawableResource(R.drawable.radiu);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        Display display = context.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        // Uses the deprecated Display.getWidth(). On a 1280-pixel-wide screen the dialog is 640
        // pixels wide.
        lp.width = (int) (display.getWidth() * 0.5); // 宽度为屏幕宽度的0.5
        dialogWindow.setAttributes(lp);

        return dialog;

    }

    /**
     * 加载提示框
     */
    public static AlertDialog createReminderDialog(Activity context, String reminder) {
        View view = View.inflate(context, R.layout.item_reminder, null);

        LinearLayout ll_noty_root = (LinearLayout) view.findViewById(R.id.ll_noty_root);
        TextView tv_reminder = (TextView) view.findViewById(R.id.tv_reminder);

        if (DAYMODEL == 0) {
            ll_noty_root.setBackgroundResource(R.color.color_white);
            tv_reminder.setTextColor(context.getResources().getColor(R.color.black));
        } else if (DAYMODEL == 1) {
            ll_noty_root.setBackgroundResource(R.color.color_blue1);
            tv_reminder.setTextColor(context.getResources().getColor(R.color.color_orange));
        } else if (DAYMODEL == 2) {
            if (AUTOMODEL == 0) {
                ll_noty_root.setBackgroundResource(R.color.color_white);
                tv_reminder.setTextColor(context.getResources().getColor(R.color.black));
            } else if (AUTOMODEL == 1) {
                ll_noty_root.setBackgroundResource(R.color.color_blue1);
                tv_reminder.setTextColor(context.getResources().getColor(R.color.color_orange));
            }
        }


        tv_reminder.setText(reminder);
        AlertDialog dialog = new AlertDialog.Builder(context).setView(view)
                .setPositiveButton("确定", null).setCancelable(true).show();


        Window dialogWindow = dialog.getWindow();


        if (DAYMODEL == 0) {
            dialogWindow.setBackgroundDrawableResource(R.drawable.radiu);
        } else if (DAYMODEL == 1) {
            dialogWindow.setBackgroundDrawableResource(R.drawable.radiu_night);
        } else if (DAYMODEL == 2) {
            if (AUTOMODEL == 0) {
                dialogWindow.setBackgroundDrawableResource(R.drawable.radiu);
            } else if (AUTOMODEL == 1) {
                dialogWindow.setBackgroundDrawableResource(R.drawable.radiu_night);
            }
        }


        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        Display display = context.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        lp.width = (int) (display.getWidth() * 0.5); // 宽度为屏幕宽度的0.5
        dialogWindow.setAttributes(lp);

        return dialog;

    }

    /**
     * 加载提示框
     */
    public static AlertDialog createHistoryDialog(Activity context, String title, String reminder) {
        View view = View.inflate(context, R.layout.item_reminder, null);

        LinearLayout ll_noty_root = (LinearLayout) view.findViewById(R.id.ll_noty_root);
        TextView tv_o_title = (TextView) view.findViewById(R.id.tv_o_title);
        tv_o_title.setText(title);
        TextView tv_reminder = (TextView) view.findViewById(R.id.tv_reminder);
        tv_reminder.setText(reminder);

        if (DAYMODEL == 0) {
            ll_noty_root.setBackgroundResource(R.color.color_white);
            tv_reminder.setTextColor(context.getResources().getColor(R.color.black));
        } else if (DAYMODEL == 1) {
            ll_noty_root.setBackgroundResource(R.color.color_blue1);
            tv_reminder.setTextColor(context.getResources().getColor(R.color.color_orange));
        } else if (DAYMODEL == 2) {
            if (AUTOMODEL == 0) {
                ll_noty_root.setBackgroundResource(R.color.color_white);
                tv_reminder.setTextColor(context.getResources().getColor(R.color.black));
            } else if (AUTOMODEL == 1) {
                ll_noty_root.setBackgroundResource(R.color.color_blue1);
                tv_reminder.setTextColor(context.getResources().getColor(R.color.color_orange));
            }
        }
        AlertDialog dialog = new AlertDialog.Builder(context).setView(view)
                .setPositiveButton("确定", null).setCancelable(true).show();

        Window dialogWindow = dialog.getWindow();

        if (DAYMODEL == 0) {
            dialogWindow.setBackgroundDrawableResource(R.drawable.radiu);
        } else if (DAYMODEL == 1) {
            dialogWindow.setBackgroundDrawableResource(R.drawable.radiu_night);
        } else if (DAYMODEL == 2) {
            if (AUTOMODEL == 0) {
                dialogWindow.setBackgroundDrawableResource(R.drawable.radiu);
            } else if (AUTOMODEL == 1) {
                dialogWindow.setBackgroundDrawableResource(R.drawable.radiu_night);
            }
        }


        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        Display display = context.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        lp.width = (int) (display.getWidth() * 0.5); // 宽度为屏幕宽度的0.5
        dialogWindow.setAttributes(lp);

        return dialog;

    }

    /**
     * 获取当前的时间  格式：yyyy-MM-dd HH:mm:ss
     */
    public static String getCurrentTime() {
        // Example: "2019-05-01 12:30:45" in local time.
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(new Date());
    }

    /**
     * 获取当前的时间  年月日 小时 分 秒 毫秒
     */
    public static String getCurrentTimeUntilMillisecond() {
        // Example: "2019-05-01 12:30:45.123".
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        return format.format(new Date());
    }

    /**
     * 获取当前的日期  格式：yyyy-MM-dd
     */
    public static String getCurrentYMDTime() {
        // Example: "2019-05-01". dealWithModel appends a time of day to this.
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd");
        return format.format(new Date());
    }

    /**
     * 获取当前的时间  格式：yyyy-MM-dd_HH_mm_ss  用作 录音文件的 名字
     */
    public static String getCurrentTimeForAudio() {
        // Example: "2019-05-01_12_30_45". It uses underscores instead of colons so it can go into
        // a file name.
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd_HH_mm_ss");
        return format.format(new Date());
    }

    /**
     * //把 字符串转换成 时间戳
     */

    public static long getString2Time(String time) {

        // Parses "yyyy-MM-dd HH:mm:ss" in local time and returns epoch seconds, not milliseconds,
        // because the value is divided by 1000. Text that does not parse gives 0, and null makes
        // the parse throw NullPointerException.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long stamp = 0;
        try {
            stamp = sdf.parse(time).getTime() / 1000;
            return stamp;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return stamp;
    }

    /**
     * Loads 23 raw clips and stores their sample IDs under keys 1 to 23. Loading is asynchronous,
     * so a clip plays only once SoundPool has finished loading it. Calling this again loads every
     * clip again and replaces the stored IDs.
     */
    public static void addSound() {
        musicId.put(1, soundPool.load(MyAppliction.context, R.raw.anxia, 1));      // 按下出车按钮的点击音效
        musicId.put(2, soundPool.load(MyAppliction.context, R.raw.tts1, 1));

        musicId.put(3, soundPool.load(MyAppliction.context, R.raw.tts2, 1));
        musicId.put(4, soundPool.load(MyAppliction.context, R.raw.tts3, 1));
        musicId.put(5, soundPool.load(MyAppliction.context, R.raw.tts4, 1));
        musicId.put(6, soundPool.load(MyAppliction.context, R.raw.tts5, 1));
        musicId.put(7, soundPool.load(MyAppliction.context, R.raw.tts6, 1));
        musicId.put(8, soundPool.load(MyAppliction.context, R.raw.tts7, 1));
        musicId.put(9, soundPool.load(MyAppliction.context, R.raw.tts8, 1));
        musicId.put(10, soundPool.load(MyAppliction.context, R.raw.tts9, 1));
        musicId.put(11, soundPool.load(MyAppliction.context, R.raw.tts10, 1));
        musicId.put(12, soundPool.load(MyAppliction.context, R.raw.tts11, 1));
        musicId.put(13, soundPool.load(MyAppliction.context, R.raw.tts12, 1));
        musicId.put(14, soundPool.load(MyAppliction.context, R.raw.tts13, 1));
        musicId.put(15, soundPool.load(MyAppliction.context, R.raw.tts14, 1));
        musicId.put(16, soundPool.load(MyAppliction.context, R.raw.tts15, 1));
        musicId.put(17, soundPool.load(MyAppliction.context, R.raw.tts16, 1));
        musicId.put(18, soundPool.load(MyAppliction.context, R.raw.tts17, 1));
        // Key 19 is the clip that startNaviSoud loops.
        musicId.put(19, soundPool.load(MyAppliction.context, R.raw.navi, 1));
        musicId.put(20, soundPool.load(MyAppliction.context, R.raw.tts18, 1));
        musicId.put(21, soundPool.load(MyAppliction.context, R.raw.tts19, 1));
        musicId.put(22, soundPool.load(MyAppliction.context, R.raw.tts20, 1));
        musicId.put(23, soundPool.load(MyAppliction.context, R.raw.tsy1, 1));
    }


    public static void startSoud(int soundKey) {
        // soundKey must be a key filled by addSound (1 to 23), and addSound must have run first. An
        // unknown key gives null, and unboxing it throws NullPointerException. SoundPool loads
        // clips asynchronously, so playing right after addSound may be silent.
        soundPool.play(musicId.get(soundKey), 1, 1, 1, 0, 1);
    }

    /**
     * ID of the looping clip started by startNaviSoud. -1 means that no such stream is playing.
     */
    private static int streamID = -1;

    public static void startNaviSoud() {
        if (streamID == -1) {
            // A loop count of -1 repeats without end. The guard keeps a second call from starting
            // another stream while this one runs.
            streamID = soundPool.play(musicId.get(19), 1, 1, 1, -1, 1);
        }
    }

    public static void stopNaviSoud() {
        if (streamID != -1) {
            // Stops the loop and resets the ID, so the next startNaviSoud can start it again.
            soundPool.stop(streamID);
            streamID = -1;
        }
    }

    private static long lastClickTime;

    /**
     * Returns true when a click comes within NEXT_INTERVAL seconds of the last accepted one.
     * Rejected clicks do not move the timer. With 5 s: a click at 0 s is accepted, 3 s is
     * rejected, and 5.2 s is accepted. The first call, and any call after the clock moves
     * backwards, is accepted.
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < NEXT_INTERVAL * 1000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    // 判断tcp 发送文件是否超过 3秒
    private static long cacheTime;

    /**
     * Returns true at most once per 3 seconds and restarts the window each time it does. The first
     * call is always true because cacheTime starts at 0.
     */
    public static boolean isSendCache() {
        long thisTime = System.currentTimeMillis();
        if (thisTime - cacheTime > 3000) {
            cacheTime = thisTime;
            return true;
        }
        return false;
    }


    private static long lastConnectTime;

    /**
     * Works like isFastClick but with a fixed 4-second window, and it keeps its own timestamp, so
     * clicks and connects do not affect each other.
     */
    public static boolean isFastConnect() {
        long time = System.currentTimeMillis();
        long timeD = time - lastConnectTime;
        if (0 < timeD && timeD < 4000) {
            return true;
        }
        lastConnectTime = time;
        return false;
    }

    /**
     * //电话管理
     */

    public static void initPhone(Context context, String phone) {

        // Starts a call at once without a dialer prompt. An empty number only shows a toast.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShortToast("号码不能为空");
        } else {

            // A 12-character number loses its first character, for example "012345678901" becomes
            // "12345678901". Numbers of any other length are dialled as given.
            if (phone.length() == 12) {
                phone = phone.substring(1, phone.length());
            }

            Intent intent = new Intent("android.intent.action.CALL_PRIVILEGED", Uri.parse("tel:" + phone));
            // NEW_TASK is needed when context is not an Activity, such as the application context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    // 发送TCP
    public static void sendMsg(String command, String msg) {
        // Wraps msg as the content of a TotalMessage tagged with the command and this device's
        // identifier. The content is passed through DescUtils.encode, and the JSON goes to
        // NettyManager with sign set to 1.
        LogToFileUtils.e("发送tcp--->msgType:" + command + ",IMEI号：" + getIMEI() + "， 数据: " + msg);
        TotalMessage totalMessage = new TotalMessage();
        totalMessage.setMsgType(command);
        totalMessage.setIMEINumber(CommonUtils.getIMEI());
        totalMessage.setObjContent(DescUtils.encode(msg));
        totalMessage.setSign(1);
        NettyManager.sendMsg(GsonUtils.toJson(totalMessage), true);
    }

    /**
     * Puts together "@"-terminated messages that arrive in pieces. Example: with temp "ab", the
     * chunk "cd@ef" sets result to "abcd" and temp to "ef" and returns 0. A chunk without "@" is
     * appended to temp and returns -1. Only the first two "@" segments of a chunk are used, and a
     * null chunk throws NullPointerException.
     */
    public static int dealWith(String next) {
        if (next.contains("@")) {
            // 保留空段，以免 "@" 位于末尾时取不到第二段
            String[] split = next.split("@", -1);
            result = temp + split[0];
            temp = split[1];
            return 0;
        } else {
            temp = temp + next;
            return -1;
        }
    }

    private static String IMEI_NUMBER = "";


    /**
     * Makes a 14-character string from 26 lowercase letters and 10 digits, drawing each character
     * separately with java.util.Random.
     */
    private static String createIMEI() {
        char[] chars = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
        StringBuilder sb = new StringBuilder();
        Random random = new Random();
        for (int i = 0; i < 14; i++) {
            sb.append(chars[random.nextInt(chars.length)]);
        }
        return sb.toString();
    }


    /**
     * // 获取当前车机的唯一IMEI号    流程，先从共享中取出，  如果能取出，就直接得到   ， 取不出来就取设备IMEI，  再取不到就读内置SD卡中的文件     反正都没取到 就随机出一个IMEI保存在SP和内置SD卡里面
     */
    public static String getIMEI() {

        // The first hit is cached in IMEI_NUMBER, so later calls cost nothing. The order is
        // memory, then the "imei_number" preference, then the telephony ID, then the file on
        // external storage.
        if (!TextUtils.isEmpty(IMEI_NUMBER)) {
            return IMEI_NUMBER;
        } else {

            IMEI_NUMBER = SPUtils.get(MyAppliction.context, "imei_number", "").toString();
            if (!TextUtils.isEmpty(IMEI_NUMBER)) {
                return IMEI_NUMBER;
            } else {

                // 取设备本身的IMEI号
                IMEI_NUMBER = getIMEIOld();
                if (TextUtils.isEmpty(IMEI_NUMBER)) {

                    try {
                        File imeiFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/com/oblenix/ankevehicle");
                        // If the folder is missing, the file is taken to be missing too. A new
                        // random ID is written, so an existing ID is read only when both the
                        // folder and imei.txt are present.
                        if (!imeiFolder.exists()) {
                            imeiFolder.mkdirs();
                            File imeiFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/com/oblenix/ankevehicle/imei.txt");
                            imeiFile.createNewFile();
                            IMEI_NUMBER = createIMEI();
                            BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(imeiFile));
                            bufferedWriter.write(IMEI_NUMBER);
                            bufferedWriter.flush();
                            bufferedWriter.close();
                        } else {
                            File imeiFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/com/oblenix/ankevehicle/imei.txt");

                            if (!imeiFile.exists()) {
                                imeiFile.createNewFile();
                                IMEI_NUMBER = createIMEI();
                                BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(imeiFile));
                                bufferedWriter.write(IMEI_NUMBER);
                                bufferedWriter.flush();
                                bufferedWriter.close();
                            } else {

                                BufferedReader bufferedReader = new BufferedReader(new FileReader(imeiFile));
                                // Only the first line is used as the ID.
                                IMEI_NUMBER = bufferedReader.readLine();
                                bufferedReader.close();
                            }
                        }
                    } catch (Exception e) {
                        // Any file error returns "0" without caching it, so the next call tries
                        // again.
                        return "0";
                    }

                }

                // Saves whichever ID was found or made, so later launches stop at the preference
                // step.
                SPUtils.put(MyAppliction.context, "imei_number", IMEI_NUMBER);
            }

        }
        return IMEI_NUMBER;
    }

    /**
     * Replaces the stored identifier in the file, in the preference and in memory. FileWriter
     * truncates imei.txt before writing, and the folder is created first if needed. On IOException
     * the previous in-memory value is returned unchanged, because IMEI_NUMBER is assigned only
     * after the write succeeds.
     */
    public static String alterIMEI(String imei) {
        try {
            File imeiFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/com/oblenix/ankevehicle");
            if (!imeiFolder.exists()) {
                imeiFolder.mkdirs();
                File imeiFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/com/oblenix/ankevehicle/imei.txt");
                imeiFile.createNewFile();
                BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(imeiFile));
                bufferedWriter.write(imei);
                bufferedWriter.flush();
                bufferedWriter.close();
            } else {
                File imeiFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/com/oblenix/ankevehicle/imei.txt");
                BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(imeiFile));
                bufferedWriter.write(imei);
                bufferedWriter.flush();
                bufferedWriter.close();
            }
            IMEI_NUMBER = imei;
            SPUtils.put(MyAppliction.context, "imei_number", IMEI_NUMBER);

        } catch (IOException e) {
            e.printStackTrace();
        }
        return IMEI_NUMBER;
    }

    // 根据状态做出对应的 gps是否偏转 判断
    public static int requestGPSModelByStateCode(int code) {
        // Examples: 8 gives 0, 6, 7 and 9 give 1, and any other code, such as 1, gives 2.
        if (code == 8) {  // 空车的时候
            return 0;
        } else if (code == 6 || code == 7 || code == 9) { // 调车状态  前往服务站   到达服务站  则加油的时候
            return 1;
        } else {  // 其他状态
            return 2;
        }
    }

}
