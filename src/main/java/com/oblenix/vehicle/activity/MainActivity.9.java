package com.oblenix.vehicle.activity;

import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.oblenix.vehicle.R;
import com.oblenix.vehicle.bean.Dictionary;
import com.oblenix.vehicle.bean.HospitalInfo;
import com.oblenix.vehicle.bean.Notify;
import com.oblenix.vehicle.bean.OtherNotice;
import com.oblenix.vehicle.bean.PersonInfor;
import com.oblenix.vehicle.bean.ResponseOnOutDutyInfo;
import com.oblenix.vehicle.bean.ResultInfo;
import com.oblenix.vehicle.bean.TRequestDictioncryInfo;
import com.oblenix.vehicle.bean.TelBookInfo;
import com.oblenix.vehicle.database.DBHelper;
import com.oblenix.vehicle.utils.CommonUtils;
import com.oblenix.vehicle.utils.LogToFileUtils;
import com.oblenix.vehicle.utils.SPUtils;
import com.oblenix.vehicle.utils.ToastUtils;
import com.oblenix.vehicle.utils.VoiceUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.Where;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import java.lang.reflect.Type;
import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MainActivity extends AppCompatActivity {
    public static int stateCode = 8;

    private CompositeDisposable compositeDisposable;

    private int isLabel = 0;
    private double xlng = 0.0;
    private double ylat = 0.0;

    private AlertDialog naviDilaog;
    private AlertDialog dialog = null;

    TextView tvAmbDoctor;
    RelativeLayout rlDoctor;
    TextView tvAmbNurse;
    RelativeLayout rlNurse;
    TextView tvAmbDriver;
    RelativeLayout rlDriver;
    TextView tvAmbNtter;
    RelativeLayout rlNtter;
    TextView tvAmbQJY;
    RelativeLayout rlQJY;
    private Dao<Notify, Integer> notifyDao;
    private AlertDialog loadingDiaolog;
    Disposable dialogDisposable;
    private AlertDialog delayDialog;
    private int isSelectedAmblevel = 0;//0表示没有选择急救等级    1表示选择了急救等级   2表示已经上传选择了急救等级

    public static int taskOrder;//出车顺序

    /**
     * 一键护航
     */
    private void delayAkeyToEscort() {
        // Waits 2 seconds, then shows the escort prompt on the main thread. The subscription is
        // not kept, so it still fires if the screen is left during the wait.
        Observable.timer(2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                statrtAkeyToEscort();
            }
        });
    }

    /**
     * 提示一键护航框
     */
    private void statrtAkeyToEscort() {
        // Reuses the password dialog layout with the input hidden and a note shown. Any earlier
        // prompt is dismissed first, so only one escort dialog is ever on screen.
        View view = View.inflate(MainActivity.this, R.layout.dialog_pwd, null);
        if (naviDilaog != null) {
            naviDilaog.dismiss();
        }
        naviDilaog = new AlertDialog.Builder(MainActivity.this).setView(view).setCancelable(false).show();
        Window window = naviDilaog.getWindow();
        TextView tv_pwd_title = (TextView) view.findViewById(R.id.tv_pwd_title);
        TextView tv_note = (TextView) view.findViewById(R.id.tv_Note);
        tv_note.setVisibility(View.VISIBLE);
        tv_pwd_title.setText("一键护航");
        EditText ed_pws = (EditText) view.findViewById(R.id.ed_pwds);
        ed_pws.setVisibility(View.GONE);
        tv_note.setText("是否一键护航");
        // DAYMODEL 0 uses the plain drawable, 1 uses the night drawable, and 2 picks between the
        // same two by AUTOMODEL. Any other value leaves the window background unchanged.
        if (CommonUtils.DAYMODEL == 0) {
            ed_pws.setTextColor(getResources().getColor(R.color.black));
            ed_pws.setHintTextColor(getResources().getColor(R.color.black));
            window.setBackgroundDrawableResource(R.drawable.radiu);
        } else if (CommonUtils.DAYMODEL == 1) {
            ed_pws.setTextColor(getResources().getColor(R.color.color_orange));
            ed_pws.setHintTextColor(getResources().getColor(R.color.color_orange));
            window.setBackgroundDrawableResource(R.drawable.radiu_night);
        } else if (CommonUtils.DAYMODEL == 2) {
            if (CommonUtils.AUTOMODEL == 0) {
                ed_pws.setTextColor(getResources().getColor(R.color.black));
                ed_pws.setHintTextColor(getResources().getColor(R.color.black));
                window.setBackgroundDrawableResource(R.drawable.radiu);
            } else if (CommonUtils.AUTOMODEL == 1) {
                ed_pws.setTextColor(getResources().getColor(R.color.color_orange));
                ed_pws.setHintTextColor(getResources().getColor(R.color.color_orange));
                window.setBackgroundDrawableResource(R.drawable.radiu_night);
            }
        }
        ed_pws.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);

        Button btn_pwd_ok = (Button) view.findViewById(R.id.btn_pwd_ok);
        btn_pwd_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                naviDilaog.dismiss();
                CommonUtils.stopNaviSoud();
                // A naviType of -1 sends the choice back to NAVI_MODEL or the built-in path; any
                // other value opens that app directly.
                int naviType = SingleRouteCalculateActivity.naviType;
                // Only stateCode below 3 or exactly 4 leads anywhere. For 3, or for 5 and above,
                // confirming only closes the dialog and stops the sound.
                if (stateCode < 3) {
                    if (CommonUtils.NAVI_MODEL == 3) {
                        if (naviType == -1) {
                            startNavigationApp(CommonUtils.NAVI_MODEL, 0);
                        } else {
                            startNavigationApp(naviType, 0);
                        }
                    } else if (CommonUtils.NAVI_MODEL == 0 || CommonUtils.NAVI_MODEL == 1) {
                        if (naviType == -1) {
                            //高德
                            dealWithGaoDeBySdk(isLabel, xlng, ylat);
                        } else {
                            startNavigationApp(naviType, 0);
                        }
                    } else if (CommonUtils.NAVI_MODEL == 4) {
                        startNavigationApp(CommonUtils.NAVI_MODEL, 0);
                    }
                } else if (stateCode > 3 && stateCode < 5) {
                    if (CommonUtils.NAVI_MODEL == 2) {
                        initHospitalDialog();
                    } else if (CommonUtils.NAVI_MODEL == 1 && CommonUtils.NAVI_MODEL == 4) {
                        if (naviType == -1) {
                            initHospitalDialog();
                        } else {
                            startNavigationApp(naviType, 0);
                        }
                    } else {
                        if (naviType == -1) {
                            initHospitalDialog();
                        } else {
                            startNavigationApp(naviType, 0);
                        }
                    }
                }
            }
        });
        Button btn_pwd_cancle = (Button) view.findViewById(R.id.btn_pwd_cancel);
        btn_pwd_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                naviDilaog.dismiss();
                CommonUtils.stopNaviSoud();
            }
        });
    }

    //通知单
    private void dealWithOtherNotice(OtherNotice otherNotice) {
        // The pending auto-dismiss timer is cancelled before delayDialog is replaced. Otherwise
        // the old timer would close the new notice early.
        cancel(dialogDisposable);
        if (CommonUtils.IS_OFF_SOUND) {
            VoiceUtils.word2Sound(otherNotice.getContent());
        }
        delayDialog = CommonUtils.initNoteDialog(MainActivity.this, otherNotice.getContent(), "通知单", false, null);

        initDeLayDissDialog();

        Notify notify = new Notify();
        notify.setTime(CommonUtils.getCurrentTime());
        notify.setContext(otherNotice.getContent());
        // Each notice is stored as well as shown. A database error here is only printed, with no
        // toast.
        try {
            notifyDao.create(notify);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private void dealWithCache(ResultInfo resultInfo) {
        if (resultInfo.getCode() == 0) {
            // The cached next state is cleared only when the upload returns code 0. On failure it
            // stays stored.
            SPUtils.put(MainActivity.this, "cache_next_state", "");
        } else {
            ToastUtils.showShortToast("缓存上传失败");
        }
    }

    //添加分站数据
    private void dealWithFenZhan(final List<Dictionary> TStations) {
        // Replaces every TStation row on a plain background thread. The result goes to the handler
        // as what 37, with arg1 0 on success and 1 on SQL failure.
        new Thread() {
            @Override
            public void run() {
                Message msg = handler.obtainMessage();
                msg.what = 37;
                try {
                    Dao<Dictionary, Integer> dictionaryDao = DBHelper.getInstance(MainActivity.this).getDictionary();
                    DeleteBuilder<Dictionary, Integer> deleteBuilder = dictionaryDao.deleteBuilder();
                    Where<Dictionary, Integer> where = deleteBuilder.where();
                    where.eq("Biaozhi", "TStation");
                    // Old TStation rows are deleted before inserting, so a repeated sync does not
                    // duplicate them. Each new row is re-tagged so the next delete finds it.
                    deleteBuilder.delete();
                    for (Dictionary dictionary : TStations) {
                        dictionary.setBiaozhi("TStation");
                        dictionaryDao.create(dictionary);
                    }
                    msg.arg1 = 0;
                    handler.sendMessage(msg);
                } catch (SQLException e) {
                    msg.arg1 = 1;
                    handler.sendMessage(msg);
                    e.printStackTrace();
                    LogToFileUtils.e("数据库出错---->" + e.getMessage());
                }
            }
        }.start();
    }

    /**
     * Only code 1 is treated as a failure and logged; any other code passes silently.
     */
    private void dealWithGPS(ResultInfo resultInfo) {
        if (resultInfo.getCode() == 1) {
            LogToFileUtils.e("gps上传失败-->" + resultInfo.getMessage());
        }
    }

    /**
     * Flattens the list with concatMap, so tables are written one at a time in list order on a
     * single new thread. Results come back on the main thread.
     */
    private void dealWithData(List<TRequestDictioncryInfo> beans) {
        Observable.just(beans)
                .concatMap(new Function<List<TRequestDictioncryInfo>, ObservableSource<TRequestDictioncryInfo>>() {
                    @Override
                    public ObservableSource<TRequestDictioncryInfo> apply(List<TRequestDictioncryInfo> TRequestDictioncryInfos) throws Exception {
                        return Observable.fromIterable(TRequestDictioncryInfos);
                    }
                })
                .map(new Function<TRequestDictioncryInfo, Boolean>() {
                    @Override
                    public Boolean apply(TRequestDictioncryInfo bean) throws Exception {
                        return insertData(bean);
                    }
                })
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Tracked in compositeDisposable so the whole write sequence can be
                        // disposed together.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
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
                        ResultInfo resultInfo = new ResultInfo();
                        resultInfo.setCode(0);
                        if (SettingsActivity.mHandler != null) {
                            Message msg = SettingsActivity.mHandler.obtainMessage();
                            msg.what = 5;
                            msg.obj = new Gson().toJson(resultInfo);
                            SettingsActivity.mHandler.sendMessage(msg);
                        }
                    }
                });
    }

    /**
     * tableName must be non-null. Each known table maps to a handler code, and arg1 is 0 on
     * success or 1 on SQL failure. An unknown name sends no message and returns false.
     */
    private boolean insertData(TRequestDictioncryInfo TRequestDictioncryInfo) {
        Message msg = handler.obtainMessage();
        String tableName = TRequestDictioncryInfo.getTableName();
        if (tableName.equals("TZTaskAbendReason")) {
            msg.what = 31;
        } else if (tableName.equals("TZPauseReason")) {
            msg.what = 32;
        } else if (tableName.equals("TZAmbulanceState")) {
            msg.what = 33;
        } else if (tableName.equals("TChargeItem")) {
            msg.what = 34;
        } else if (tableName.equals("TTelBook")) {
            msg.what = 35;
        } else if (tableName.equals("THospitalInfo")) {
            msg.what = 36;
        } else if (tableName.equals("TZAmbulanceLevel")) {
            msg.what = 38;
        }
        // The five dictionary tables share one Dictionary table, kept apart by the Biaozhi column.
        // They are replaced by deleting only the rows tagged with this table name.
        switch (tableName) {
            case "TZTaskAbendReason":
            case "TZPauseReason":
            case "TZAmbulanceState":
            case "TChargeItem":
            case "TZAmbulanceLevel":
                try {
                    Dao<Dictionary, Integer> dictionaryDao = DBHelper.getInstance(MainActivity.this).getDictionary();
                    DeleteBuilder<Dictionary, Integer> deleteBuilder = dictionaryDao.deleteBuilder();
                    Where<Dictionary, Integer> where = deleteBuilder.where();
                    where.eq("Biaozhi", TRequestDictioncryInfo.getTableName());
                    deleteBuilder.delete();
                    Type listType = new TypeToken<List<Dictionary>>() {
                    }.getType();
                    // Only SQLException is caught. A parse error or other exception leaves this
                    // method and ends the whole write sequence through onError.
                    List<Dictionary> dictionaries = new Gson().fromJson(TRequestDictioncryInfo.getDictioncry(), listType);
                    for (Dictionary dictionary : dictionaries) {
                        dictionary.setBiaozhi(TRequestDictioncryInfo.getTableName());
                        dictionaryDao.create(dictionary);
                    }
                    msg.arg1 = 0;
                    handler.sendMessage(msg);
                    return true;
                } catch (SQLException e) {
                    msg.arg1 = 1;
                    handler.sendMessage(msg);
                    e.printStackTrace();
                    LogToFileUtils.e("数据库出错---->" + e.getMessage());
                }
                break;
            case "TTelBook":
                try {
                    Dao<TelBookInfo, Integer> telBookInfoDao = DBHelper.getInstance(MainActivity.this).getTelBookInfoDao();
                    DeleteBuilder<TelBookInfo, Integer> deleteBuilder = telBookInfoDao.deleteBuilder();
                    // The phone book has its own table, so it is cleared completely with no
                    // filter.
                    deleteBuilder.delete();
                    Type listType = new TypeToken<List<TelBookInfo>>() {
                    }.getType();
                    List<TelBookInfo> dictionaries = new Gson().fromJson(TRequestDictioncryInfo.getDictioncry(), listType);
                    for (TelBookInfo telBookInfo : dictionaries) {
                        telBookInfoDao.create(telBookInfo);
                    }
                    msg.arg1 = 0;
                    handler.sendMessage(msg);
                    return true;
                } catch (SQLException e) {
                    msg.arg1 = 1;
                    handler.sendMessage(msg);
                    e.printStackTrace();
                    LogToFileUtils.e("数据库出错---->" + e.getMessage());
                }
                break;
            case "THospitalInfo":
                try {
                    Dao<HospitalInfo, Integer> hospitalInfoDao = DBHelper.getInstance(MainActivity.this).getHospitalInfo();
                    DeleteBuilder<HospitalInfo, Integer> deleteBuilder = hospitalInfoDao.deleteBuilder();
                    // The hospital table is likewise cleared completely before the new list is
                    // inserted.
                    deleteBuilder.delete();
                    Type listType = new TypeToken<List<HospitalInfo>>() {
                    }.getType();
                    List<HospitalInfo> dictionaries = new Gson().fromJson(TRequestDictioncryInfo.getDictioncry(), listType);
                    for (HospitalInfo telBookInfo : dictionaries) {
                        hospitalInfoDao.create(telBookInfo);
                    }
                    msg.arg1 = 0;
                    handler.sendMessage(msg);
                    return true;
                } catch (SQLException e) {
                    msg.arg1 = 1;
                    handler.sendMessage(msg);
                    e.printStackTrace();
                    LogToFileUtils.e("数据库出错---->" + e.getMessage());
                }
                break;
        }
        return false;
    }

    //上下班
    private void dealWithOnoutDuty(ResponseOnOutDutyInfo info) {
        // Closes every open dialog and the pending timer, then shows the server message for 10
        // seconds.
        if (loadingDiaolog != null) {
            loadingDiaolog.dismiss();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        cancel(dialogDisposable);

        if (delayDialog != null && delayDialog.isShowing()) {
            delayDialog.dismiss();
        }
        String resultMessage = info.getResultMessage();
        delayDialog = CommonUtils.initNoteDialog(MainActivity.this, resultMessage, "通知单", false, null);
        initDeLayDissDialog();

        // isSelectedAmblevel moves 1 to 2 on success and 1 to 0 on failure. The states 0 and 2 are
        // never changed here.
        if (info.getResultCode() == 0) {
            if (isSelectedAmblevel == 1) {
                isSelectedAmblevel = 2;
            }
            // Sign 0 is the on-duty request and anything else is off-duty. Sounds 6/7 are used for
            // success and 8/9 for failure.
            CommonUtils.startSoud(info.getSign() == 0 ? 6 : 7);

            List<PersonInfor> lPersonInfo = info.getLPersonInfo();
            if (info.getSign() == 0) {
                saveNotifityInfo("上班成功-->" + info.getResultMessage());
            } else {
                saveNotifityInfo("下班成功-->" + info.getResultMessage());
            }
            // The crew texts are cleared first because names are appended below. Without this they
            // would pile up across responses.
            tvAmbDoctor.setText("");
            tvAmbDriver.setText("");
            tvAmbNurse.setText("");
            tvAmbNtter.setText("");
            tvAmbQJY.setText("");
            //更新出车顺序
            stateCode = info.getStateCode();
            taskOrder = info.getTaskOrder();
            changeState(stateCode, 1);

            if (lPersonInfo != null && lPersonInfo.size() > 0) {
                for (PersonInfor i : lPersonInfo) {
                    // Roles are matched by exact string. A person with any other role is skipped.
                    if (i.getPersonRole().equals("医生")) {
                        // The text is trimmed before each append, so "" becomes " A", and then "
                        // A" becomes "A B".
                        tvAmbDoctor.setText(tvAmbDoctor.getText().toString().trim() + " " + i.getPersonName());
                    } else if (i.getPersonRole().equals("司机")) {
                        if (CommonUtils.KUN_MING) {
                            String onduty = (String) SPUtils.get(MainActivity.this, "on_duty", "");
                            // Only runs when the driver's code equals the one saved in on_duty
                            // before the request.
                            if (onduty.equals(i.getPersonCode())) {
                                dealWithKunMingFenZhan();
                            }
                        }
                        tvAmbDriver.setText(tvAmbDriver.getText().toString().trim() + " " + i.getPersonName());

                    } else if (i.getPersonRole().equals("护士")) {
                        tvAmbNurse.setText(tvAmbNurse.getText().toString().trim() + " " + i.getPersonName());

                    } else if (i.getPersonRole().equals("担架工")) {
                        tvAmbNtter.setText(tvAmbNtter.getText().toString().trim() + " " + i.getPersonName());

                    } else if (i.getPersonRole().equals("抢救员")) {
                        tvAmbQJY.setText(tvAmbQJY.getText().toString().trim() + " " + i.getPersonName());
                    }
                }
                // A row is shown only when at least one name was filled in for that role.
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
        } else {
            if (isSelectedAmblevel == 1) {
                isSelectedAmblevel = 0;
            }
            CommonUtils.startSoud(info.getSign() == 0 ? 8 : 9);
            if (info.getSign() == 0) {
                saveNotifityInfo("上班失败-->" + info.getResultMessage());
            } else {
                saveNotifityInfo("下班失败-->" + info.getResultMessage());
            }
        }
        // on_duty is cleared whatever the result, so the driver match above only applies to the
        // one response.
        SPUtils.put(MainActivity.this, "on_duty", "");
    }

    /**
     * Unlike the notice path, a failure here is also shown to the user as a long toast.
     */
    private void saveNotifityInfo(String message) {
        Notify notify = new Notify();
        notify.setTime(CommonUtils.getCurrentTime());
        notify.setContext(message);
        try {
            notifyDao.create(notify);
        } catch (SQLException e) {
            LogToFileUtils.e("数据库出错-->" + e.getMessage());
            ToastUtils.showLongToast("数据库出错-->" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Closes whichever delayDialog is current when 10 seconds pass. The disposable is stored so
     * cancel() can stop it before a newer dialog replaces this one.
     */
    private void initDeLayDissDialog() {
        Observable.timer(10L, TimeUnit.SECONDS)
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        dialogDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        if (delayDialog != null && delayDialog.isShowing()) {
                            delayDialog.dismiss();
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
}
