package com.oblenix.vehicle.activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.oblenix.vehicle.R;
import com.oblenix.vehicle.adapter.HospitalAdapter;
import com.oblenix.vehicle.adapter.TipAdapter;
import com.oblenix.vehicle.bean.DialogResult;
import com.oblenix.vehicle.bean.HospitalInfo;
import com.oblenix.vehicle.database.DBHelper;
import com.oblenix.vehicle.utils.CommonUtils;
import com.oblenix.vehicle.utils.DialogCallBackListener;
import com.oblenix.vehicle.utils.GPSUtil;
import com.oblenix.vehicle.utils.LogToFileUtils;
import com.oblenix.vehicle.utils.SPUtils;
import com.oblenix.vehicle.utils.ToastUtils;
import com.j256.ormlite.dao.Dao;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * @ClassName: MainActivity
 * @Description: 主界面程序
 */
public class MainActivity extends AppCompatActivity{
    public static String ambCode = "00000";
    public static String city;
    public static int cityModel;
    public static double dbLat;
    public static double dbLng;
    public static int stateCode = 8;
    public static String taskCode;
    //车牌号
    private String ambNo;
    private String telNo;
    private List<HospitalInfo> dictionaries;
    //地点查询结果列表
    private List<Tip> tiplist;
    private double xlng = 0.0;
    private double ylat = 0.0;
    //目的地名称
    private String localAddress = "目的地";
    boolean isSelected = false;
    private AlertDialog dialog = null;
    double startX;
    double startY;
    double endX;
    double endY;

    /**
     * Opens the hospital picker. The label text decides the source: "本地" searches the local
     * hospital table and anything else uses online input tips. A tapped row is handed to whichever
     * navigation path CommonUtils.NAVI_MODEL selects.
     */
    private void initHospitalDialogXS() {
        String hosp_type_search = (String) SPUtils.get(this, "hosp_type_search", "本地");
        View view = View.inflate(this, R.layout.dialog_hospital, null);
        final AlertDialog show = new AlertDialog.Builder(this)
                .setView(view)
                .show();
        final ListView listView = (ListView) view.findViewById(R.id.lv_dialog_hospital);
        final TextView tvBiaoShi = (TextView) view.findViewById(R.id.tv_hosp_bs);
        tvBiaoShi.setText(hosp_type_search);
        final EditText editHospitalSearch = (EditText) view.findViewById(R.id.ed_hospital_serach);
        // Mode 3 locks the toggle and stores "本地" for later dialogs. The label above already shows
        // the value read before this write.
        if (CommonUtils.NAVI_MODEL == 3) {
            tvBiaoShi.setEnabled(false);
            SPUtils.put(this, "hosp_type_search", "本地");
        } else {
            tvBiaoShi.setEnabled(true);
        }
        //切换本地/网络搜索
        tvBiaoShi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<DialogResult> buttons = new ArrayList<>();
                buttons.add(new DialogResult(0, "本地", "1"));
                buttons.add(new DialogResult(0, "网络", "1"));
                CommonUtils.initSingleDialog(MainActivity.this,
                        buttons.indexOf(tvBiaoShi.getText().toString().trim()),
                        CommonUtils.SINGLE_DIALOG,
                        buttons, new DialogCallBackListener() {
                            @Override
                            public void callBack(DialogResult result) {
                                SPUtils.put(MainActivity.this, "hosp_type_search", result.getName());
                                tvBiaoShi.setText(result.getName());
                                // Switching source drops the old rows and clears the field. A
                                // click position is resolved against dictionaries or tiplist
                                // depending on the label, so rows left from the other source would
                                // map to the wrong list.
                                listView.setAdapter(null);
                                editHospitalSearch.setText("");
                            }
                        });
            }
        });
        listView.setBackgroundColor(Color.WHITE);
        Button btn_hospital_cancel = (Button) view.findViewById(R.id.btn_hospital_cancel);
        btn_hospital_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (show != null) {
                    show.dismiss();
                }
            }
        });
        if ("本地".equals(tvBiaoShi.getText().toString().trim())) {
            try {
                // Exceptions here are ignored, so a failed query just leaves the list empty.
                dictionaries = DBHelper.getInstance(this).getHospitalInfo().queryForAll();
                if (dictionaries != null && dictionaries.size() > 0) {
                    HospitalAdapter adapter = new HospitalAdapter(this, dictionaries, R.layout.item_dictionary);
                    listView.setAdapter(adapter);
                } else {
                    ToastUtils.showLongToast("获取医院为空，请更新数据库");
                }
            } catch (Exception e) {
            }
        }
        // 设置条目的点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (show != null) {
                    show.dismiss();
                }
                isSelected = true;
                String caption = "";
                if ("本地".equals(tvBiaoShi.getText().toString().trim())) {
                    // The position indexes dictionaries, which the text watcher replaces with each
                    // filtered result. The list and the adapter must therefore stay the same
                    // object.
                    HospitalInfo hospitalInfo = dictionaries.get(position);
                    localAddress = hospitalInfo.getHospitalName();
                    // A coordinate of exactly 0 counts as unset. The navigation app is then opened
                    // without a destination.
                    if (hospitalInfo.getHospitalLat() == 0 || hospitalInfo.getHospitalLng() == 0) {
                        ToastUtils.showLongToast("终点点坐标为空");
                        startApp("com.autonavi.amapauto");
                        return;
                    }
                    xlng = hospitalInfo.getHospitalLng();
                    ylat = hospitalInfo.getHospitalLat();
                    caption = hospitalInfo.getHospitalName();
                } else {
                    if (tiplist == null || tiplist.get(position).getPoint() == null) {
                        ToastUtils.showLongToast("终点点坐标为空");
                        startApp("com.autonavi.amapauto");
                        return;
                    }
                    localAddress = tiplist.get(position).getName();
                    // Tip points are converted from GCJ-02 to GPS84, the frame local hospitals are
                    // kept in. dealWithGaoDeBySdk converts the target back to GCJ-02 before
                    // sending it. Index 0 is latitude and index 1 is longitude.
                    double[] gps84_To_Gcj02 = GPSUtil.gcj02_To_Gps84(tiplist.get(position).getPoint().getLatitude(), tiplist.get(position).getPoint().getLongitude());
                    xlng = gps84_To_Gcj02[1];
                    ylat = gps84_To_Gcj02[0];
                    caption = tiplist.get(position).getName();
                }
                if (CommonUtils.NAVI_MODEL == 2) {
                    initGD(1, xlng, ylat, caption);
                } else if (CommonUtils.NAVI_MODEL == 1 && CommonUtils.NAVI_MODEL == 4) {
                    if(CommonUtils.AMB_LEVEL_CODE!=1){
                        dealWithGaoDeBySdk(1, xlng, ylat);
                    }else{
                        startNavigationApp(2, 0);
                    }
                } else if (CommonUtils.NAVI_MODEL == 3) {
                    startNavigationApp(2, 0);
                } else {
                    initselectNaviModel();
                }
            }
        });

        // 以下代码为模糊搜索各个医院所用
        // 使用TextWatcher文本监听器
        editHospitalSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A change at position 0 that inserts nothing is skipped. This covers the
                // setText("") reset above, so clearing the field does not start a query.
                if (!(count == 0 && start == 0)) {//忽略从开头删除的文本变化
                    // After a row is picked, the next edit that gets this far is swallowed once
                    // and only resets the flag.
                    if (!isSelected) {
                        try {
                            String string = s.toString();
                            if ("本地".equals(tvBiaoShi.getText().toString().trim())) {
                                Dao dao = DBHelper.getInstance(MainActivity.this).getHospitalInfo();
                                // Matches the input anywhere in the pinyin initials. For example,
                                // "zy" finds every hospital whose initials contain "zy".
                                dictionaries = dao.queryBuilder().where().like("HospitalPinYinTou", "%" + string + "%").query();
                                HospitalAdapter adapter = new HospitalAdapter(MainActivity.this, dictionaries, R.layout.item_dictionary);
                                listView.setAdapter(adapter);
                            } else {
                                InputtipsQuery inputQuery = new InputtipsQuery(string, city);
                                // Tips are limited to the current city field.
                                inputQuery.setCityLimit(true);
                                Inputtips inputTips = new Inputtips(MainActivity.this, inputQuery);
                                inputTips.setInputtipsListener(new Inputtips.InputtipsListener() {
                                    @Override
                                    public void onGetInputtips(List<Tip> list, int i) {
                                        tiplist = list;
                                        if (list != null && list.size() > 0) {
                                            TipAdapter adapter = new TipAdapter(MainActivity.this, list, R.layout.item_dictionary);
                                            listView.setAdapter(adapter);
                                        }
                                    }
                                });
                                inputTips.requestInputtipsAsyn();
                            }
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    } else {
                        isSelected = false;
                    }
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Same picker as initHospitalDialogXS. Here a zero local coordinate only warns and is still
     * stored, a missing tip point stops without opening any app, and every selection ends in
     * initSerachDEstionation(3).
     */
    private void initHospitalDialogCQ() {
        String hosp_type_search = (String) SPUtils.get(this, "hosp_type_search", "本地");
        View view = View.inflate(this, R.layout.dialog_hospital, null);
        final AlertDialog show = new AlertDialog.Builder(this)
                .setView(view)
                .show();
        final ListView listView = (ListView) view.findViewById(R.id.lv_dialog_hospital);
        final TextView tvBiaoShi = (TextView) view.findViewById(R.id.tv_hosp_bs);
        tvBiaoShi.setText(hosp_type_search);
        final EditText editHospitalSearch = (EditText) view.findViewById(R.id.ed_hospital_serach);
        if (CommonUtils.NAVI_MODEL == 3) {
            tvBiaoShi.setEnabled(false);
            SPUtils.put(this, "hosp_type_search", "本地");
        } else {
            tvBiaoShi.setEnabled(true);
        }
        //切换本地/网络搜索
        tvBiaoShi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<DialogResult> buttons = new ArrayList<>();
                buttons.add(new DialogResult(0, "本地", "1"));
                buttons.add(new DialogResult(0, "网络", "1"));
                CommonUtils.initSingleDialog(MainActivity.this,
                        buttons.indexOf(tvBiaoShi.getText().toString().trim()),
                        CommonUtils.SINGLE_DIALOG,
                        buttons, new DialogCallBackListener() {
                            @Override
                            public void callBack(DialogResult result) {
                                SPUtils.put(MainActivity.this, "hosp_type_search", result.getName());
                                tvBiaoShi.setText(result.getName());
                                listView.setAdapter(null);
                                editHospitalSearch.setText("");
                            }
                        });
            }
        });
        listView.setBackgroundColor(Color.WHITE);
        Button btn_hospital_cancel = (Button) view.findViewById(R.id.btn_hospital_cancel);
        btn_hospital_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (show != null) {
                    show.dismiss();
                }
            }
        });
        if ("本地".equals(tvBiaoShi.getText().toString().trim())) {
            try {
                dictionaries = DBHelper.getInstance(this).getHospitalInfo().queryForAll();
                if (dictionaries != null && dictionaries.size() > 0) {
                    HospitalAdapter adapter = new HospitalAdapter(this, dictionaries, R.layout.item_dictionary);
                    listView.setAdapter(adapter);
                } else {
                    ToastUtils.showLongToast("获取医院为空，请更新数据库");
                }
            } catch (Exception e) {
            }
        }
        // 设置条目的点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (show != null) {
                    show.dismiss();
                }
                isSelected = true;
                if ("本地".equals(tvBiaoShi.getText().toString().trim())) {
                    HospitalInfo hospitalInfo = dictionaries.get(position);
                    localAddress = hospitalInfo.getHospitalName();
                    if (hospitalInfo.getHospitalLat() == 0 || hospitalInfo.getHospitalLng() == 0) {
                        ToastUtils.showLongToast("终点点坐标为空");
                    }
                    xlng = hospitalInfo.getHospitalLng();
                    ylat = hospitalInfo.getHospitalLat();
                } else {
                    if (tiplist == null || tiplist.get(position).getPoint() == null) {
                        ToastUtils.showLongToast("终点点坐标为空");
                        return;
                    }
                    localAddress = tiplist.get(position).getName();
                    double[] gps84_To_Gcj02 = GPSUtil.gcj02_To_Gps84(tiplist.get(position).getPoint().getLatitude(), tiplist.get(position).getPoint().getLongitude());
                    xlng = gps84_To_Gcj02[1];
                    ylat = gps84_To_Gcj02[0];
                }
                initSerachDEstionation(3);
            }
        });

        // 以下代码为模糊搜索各个医院所用
        // 使用TextWatcher文本监听器
        editHospitalSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!(count == 0 && start == 0)) {//忽略从开头删除的文本变化
                    if (!isSelected) {
                        try {
                            String string = s.toString();
                            if ("本地".equals(tvBiaoShi.getText().toString().trim())) {
                                Dao dao = DBHelper.getInstance(MainActivity.this).getHospitalInfo();
                                dictionaries = dao.queryBuilder().where().like("HospitalPinYinTou", "%" + string + "%").query();
                                HospitalAdapter adapter = new HospitalAdapter(MainActivity.this, dictionaries, R.layout.item_dictionary);
                                listView.setAdapter(adapter);
                            } else {
                                InputtipsQuery inputQuery = new InputtipsQuery(string, city);
                                inputQuery.setCityLimit(true);
                                Inputtips inputTips = new Inputtips(MainActivity.this, inputQuery);
                                inputTips.setInputtipsListener(new Inputtips.InputtipsListener() {
                                    @Override
                                    public void onGetInputtips(List<Tip> list, int i) {
                                        tiplist = list;
                                        if (list != null && list.size() > 0) {
                                            TipAdapter adapter = new TipAdapter(MainActivity.this, list, R.layout.item_dictionary);
                                            listView.setAdapter(adapter);
                                        }
                                    }
                                });
                                inputTips.requestInputtipsAsyn();
                            }
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    } else {
                        isSelected = false;
                    }
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 通过高德一路护航接口获取导航数据
     * @param level 为0时表示调度台未标注现场
     * @param xlng 经度
     * @param ylat 纬度
    */
    private void dealWithGaoDeBySdk(int level, double xlng, double ylat) {
        if(level == 0){
            ToastUtils.showLongToast("调度台未标注现场");
            return ;
        }

        if(dbLat == 0 || dbLng == 0){
            ToastUtils.showLongToast("起点坐标为空");
            return ;
        }

        if(xlng == 0 || ylat ==0){
            ToastUtils.showLongToast("终点点坐标为空");
            return ;
        }

        Map<String,String> dataMap = new HashMap<>();
        dataMap.put("tid", CommonUtils.getUUID());
        dataMap.put("verify_code",CommonUtils.dealWithNull(CommonUtils.VERIFY_CODE));
        dataMap.put("desc","紧急任务");
        dataMap.put("mobile", CommonUtils.dealWithNull(telNo));
        // The plate falls back to the literal "为空" rather than being sent empty.
        dataMap.put("plate", TextUtils.isEmpty(ambNo)?"为空":ambNo);
        // The start is sent exactly as held in dbLng and dbLat, with no frame conversion. Only the
        // target is converted further down.
        dataMap.put("cur_x",dbLng+"");
        dataMap.put("cur_y",dbLat+"");
        // Kept in fields so the start and end points outlive this call.
        startX = dbLng;
        startY = dbLat;
        LogToFileUtils.e("一路护航车牌，随车号码:"+ CommonUtils.dealWithNull(ambNo)+":"+CommonUtils.dealWithNull(telNo));
        // Empty values are still sent, as "&cur_poi=".
        dataMap.put("cur_poi","");
        dataMap.put("cur_poiname","起始点");

        // Takes latitude first and returns [lat, lng]. x is longitude and y is latitude throughout
        // this request.
        double[] xyMaps = GPSUtil.gps84_To_Gcj02(ylat,xlng);
        dataMap.put("target_x",xyMaps[1]+"");
        dataMap.put("target_y",xyMaps[0]+"");
        endX = xyMaps[1];
        endY = xyMaps[0];
        dataMap.put("target_poi","");
        dataMap.put("target_poiname","目的地");
        dataMap.put("action_level","2");
        dialog = CommonUtils.createBeautifulProgressDialog(this,"获取导航数据....",true);

        // The network call runs off the UI thread and reports back through handler. what = 11
        // carries the response body and what = 10 carries the exception message. A non-200 status
        // sends no message at all.
        new Thread(){
            @Override
            public void run() {
                try {
                    // Every pair starts with "&", so the string can go straight after the key
                    // parameter already in the URL.
                    String params = maptoString(dataMap);//将刚才的Map属性遍历成键值对的形式，属性之间用&连接
                    URL url = new URL("http://restapi.amap.com/v4/oss/escort/audit?key=YOUR_AMAP_KEY" + params);//获取URL
                    String gaodeInternetIp = (String) SPUtils.get(MainActivity.this, "gaode_ip", "");
                    String gaodeInternetPort = (String) SPUtils.get(MainActivity.this, "gaode_port", "");
                    if(TextUtils.isEmpty(gaodeInternetIp) || TextUtils.isEmpty(gaodeInternetPort)){
                        //未配置内网代理时直连
                        Properties prop = System.getProperties();
                        prop.remove("http.proxyHost");
                        prop.remove("http.proxyPort");
                    }else{
                        LogToFileUtils.e("高德内网:"+gaodeInternetIp+":"+gaodeInternetPort);
                        Properties prop = System.getProperties();
                        prop.setProperty("http.proxyHost", gaodeInternetIp);
                        prop.setProperty("http.proxyPort", gaodeInternetPort);
                    }
                    HttpURLConnection connection = (HttpURLConnection)url.openConnection();//根据URL生成HttpURLConnection
                    connection.setRequestMethod("GET");//默认是GET方式
                    connection.setUseCaches(false);//不使用缓存
                    connection.setRequestProperty("Connection", "Keep-Alive");//保持长连接
                    connection.setRequestProperty("Charset", "UTF-8");
                    connection.setRequestProperty("targetHost", "restapi.amap.com");//内网转发
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    connection.setRequestProperty("accept", "application/json");
                    if (connection.getResponseCode() == 200) {
                        //获得服务器返回的流
                        BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                        String line = "";
                        String result="";
                        // Lines are joined without separators, so any newlines in the response are
                        // dropped.
                        while ((line = reader.readLine()) != null) {
                            result+=line;//读取数据
                        }
                        reader.close();
                        LogToFileUtils.e("高德校验码返回结果:" + result);
                        Message mHandleMessage = handler.obtainMessage();
                        mHandleMessage.what = 11;
                        mHandleMessage.obj = result;
                        handler.sendMessage(mHandleMessage);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    Message mHandleMessage = handler.obtainMessage();
                    mHandleMessage.what = 10;
                    mHandleMessage.obj = e.getMessage();
                    handler.sendMessage(mHandleMessage);
                }
            }
        }.start();
    }

    /**
     * Builds the query string in HashMap iteration order, which is unspecified. Each value is
     * form-encoded as UTF-8 and keys are appended as they are. For example, {plate: "A 1"} becomes
     * "&plate=A+1". An empty map gives "".
     */
    private String maptoString(Map<String,String> hashMap){//map转string字符串

        StringBuffer parms = new StringBuffer();
        try {
            for(String key : hashMap.keySet()){
                parms.append("&"+key+"="+ URLEncoder.encode(hashMap.get(key),"UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.e("参数",parms.toString());
        return parms.toString();
    }

    /**
     * Opens the notify screen only when all three gates pass: connected to the server, IsOrder
     * allowed, and stateCode 4. Each failing gate shows its own toast.
     */
    private void dealNofy() {
        if (CommonUtils.ON_LINE) {
            if (CommonUtils.IsOrder) {
                if (stateCode == 4) {
                    Intent intent = new Intent(this, NotifyActivity.class);
                    intent.putExtra("ambcode", ambCode);
                    intent.putExtra("taskcode", taskCode);
                    startActivity(intent);
                } else {
                    ToastUtils.showShortToast("该状态下不允许告知");
                }
            } else {
                ToastUtils.showShortToast("不允许告知请联系管理员");
            }
        } else {
            ToastUtils.showShortToast("与服务器连接断开");
        }
    }

    /**
     * 处理获取下一状态逻辑
     */
    private void initNextState() {
        // The repeat-press check comes before every other branch.
        if (CommonUtils.isFastClick()) {//防止短时间内重复点击
            ToastUtils.showLongToast(CommonUtils.NEXT_INTERVAL + "秒内不能重复按");
            return;
        }
        // State 3 while online goes through the CHUBAO flow when IS_USE_CHUBAO is non-zero.
        // Otherwise city model 7 takes its own flow and every other model sends the next state
        // directly.
        if (stateCode == 3 && CommonUtils.ON_LINE) {
            if (CommonUtils.IS_USE_CHUBAO != 0) {
                dealWithChuBao();
            } else {
                switch (cityModel) {
                    case 7:
                        initHangZhouGaoZhi();
                        break;
                    default:
                        sendNextState(0);
                        break;
                }
            }
        } else {
            switch (cityModel) {
                case 1:
                    Log.e("北京逻辑",stateCode+" "+ CommonUtils.AMB_LEVEL_CODE);
                    // For city model 1, dealWithBeiJing runs only in state 1 when the level code
                    // is not 1. sendNextState(0) runs afterwards in every case, so both happen.
                    if(stateCode==1&&CommonUtils.AMB_LEVEL_CODE!=1){
                        dealWithBeiJing();
                    }
                    sendNextState(0);
                    break;
                default:
                    sendNextState(0);
                    break;
            }
        }
    }

}
