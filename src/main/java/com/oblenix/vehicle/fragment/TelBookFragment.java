/*
 * Shows the contacts stored in the local database as a list, filters them by name as the user
 * types or dictates, and places a call when an entry is tapped. getRootView inflates the layout,
 * binds the views and wires the search box. lazyLoad colours that box and calls initData, which
 * loads every contact on an IO thread and fills the list on the main thread. Typing, or a finished
 * dictation, calls search, which swaps in an adapter built from a LIKE query. Loads go into a
 * shared CompositeDisposable, which stopLoad clears after unbinding the views.
 */
package com.oblenix.vehicle.fragment;

import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.oblenix.vehicle.R;
import com.oblenix.vehicle.adapter.TelAdapter;
import com.oblenix.vehicle.bean.DictationResult;
import com.oblenix.vehicle.bean.TelBookInfo;
import com.oblenix.vehicle.bean.Telhistory;
import com.oblenix.vehicle.database.DBHelper;
import com.oblenix.vehicle.utils.CommonUtils;
import com.oblenix.vehicle.utils.LogToFileUtils;
import com.oblenix.vehicle.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.j256.ormlite.dao.Dao;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.sql.SQLException;
import java.util.List;

public class TelBookFragment extends BaseFragment {


    /**
     * Both view fields are filled by the generated binding. They become null once stopLoad
     * unbinds, so nothing may touch them after that.
     */
    ListView lvTelbook;
    EditText edTelSearch;
    private Unbinder bind;

    /**
     * The item-click listener reads this field when a tap happens, not when it was set. After a
     * search, taps therefore resolve positions against the filtered adapter.
     */
    private TelAdapter telAdapter;
    /**
     * Holds the last query result. It is written from the IO thread in initData and from the main
     * thread in search.
     */
    private List<TelBookInfo> telBookInfos = null;
    private CompositeDisposable compositeDisposable;
    private AlertDialog dialog;
    private View rootView;


    @Override
    protected View getRootView() {
        rootView = View.inflate(getActivity(), R.layout.fragment_telbook, null);
        bind = ButterKnife.bind(this, rootView);
        // This must exist before initData runs, because onSubscribe adds to it.
        compositeDisposable = new CompositeDisposable();
        // 初始化组件
        edTelSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count is the number of characters just inserted, so typing "a" calls
                // search("a"). A deletion reports count 0, so any backspace reloads the full list
                // even if text remains.
                if (count > 0) {
                    search(s.toString());
                } else {
                    initData();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        return rootView;
    }


    private void search(String name) {
        try {
            // Matches the text anywhere in the name: "an" matches both "Jana" and "Dan".
            telBookInfos = DBHelper.getInstance(getActivity()).getTelBookInfoDao().queryBuilder().where().like("PersonName", "%" + name + "%").query();
            // When nothing matches, the previous adapter stays on screen and only a toast appears.
            if (telBookInfos != null && telBookInfos.size() > 0) {
                telAdapter = new TelAdapter(getActivity(), telBookInfos, R.layout.item_telbook);
                lvTelbook.setAdapter(telAdapter);
            } else {
                ToastUtils.showShortToast("没找到相关信息");
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    public void allBtn(View view) {
        sound2Word();
    }

    @Override
    public void stopLoad() {

        // Views are released first. Clearing the disposables then stops a pending load from
        // calling back into the now-null views.
        bind.unbind();
        if (compositeDisposable != null) {
            //B:清空防止内存泄漏
            compositeDisposable.clear();
        }

        super.onDestroyView();
    }

    @Override
    public void lazyLoad() {
        // A value of 0 gives black text and 1 gives orange. A value of 2 defers to AUTOMODEL with
        // the same mapping. Any other value leaves the colours unchanged.
        if (CommonUtils.DAYMODEL == 0) {
            edTelSearch.setTextColor(getActivity().getResources().getColor(R.color.black));
            edTelSearch.setHintTextColor(getActivity().getResources().getColor(R.color.black));
        } else if (CommonUtils.DAYMODEL == 1) {
            edTelSearch.setTextColor(getActivity().getResources().getColor(R.color.color_orange));
            edTelSearch.setHintTextColor(getActivity().getResources().getColor(R.color.color_orange));
        } else if (CommonUtils.DAYMODEL == 2) {
            if (CommonUtils.AUTOMODEL == 0) {
                edTelSearch.setTextColor(getActivity().getResources().getColor(R.color.black));
                edTelSearch.setHintTextColor(getActivity().getResources().getColor(R.color.black));
            } else if (CommonUtils.AUTOMODEL == 1) {
                edTelSearch.setTextColor(getActivity().getResources().getColor(R.color.color_orange));
                edTelSearch.setHintTextColor(getActivity().getResources().getColor(R.color.color_orange));
            }
        }
        initData();
    }

    private void initData() {

        // Dismissed in onComplete, which also runs after an empty result, because onNext only
        // returns early, or in onError.
        dialog = CommonUtils.createBeautifulProgressDialog(getActivity(),
                "获取通讯录....", true);
        //B:创建一个被观察者
        Observable.create(new ObservableOnSubscribe<List<TelBookInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<TelBookInfo>> e) throws Exception {
                Dao<TelBookInfo, Integer> telBookInfoDao = DBHelper.getInstance(getActivity()).getTelBookInfoDao();
                // This assigns the field from the IO thread. onNext works on its own parameter,
                // which shadows the field.
                telBookInfos = telBookInfoDao.queryForAll();
                e.onNext(telBookInfos); //把获取到的数据回调到观察者的onNext()
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()) //B:IO线程进行一个请求、查询数据库等操作，相当于Handler中的new Thread
                .observeOn(AndroidSchedulers.mainThread()) //B:指定内容处理在主线程，相当于Handler中的mHandler
                .subscribe(new Observer<List<TelBookInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the disposable lets stopLoad cancel a query that is still
                        // running.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(final List<TelBookInfo> telBookInfos) {
                        // An empty result returns before the adapter or click listener is set, so
                        // the earlier list and listener stay in place.
                        if (telBookInfos == null || telBookInfos.size() == 0) {
                            ToastUtils.showShortToast("没有人员信息");
                            return;
                        }
                        telAdapter = new TelAdapter(getActivity(), telBookInfos, R.layout.item_telbook);
                        lvTelbook.setAdapter(telAdapter);
                        lvTelbook.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                try {
                                    // The call is stored as outgoing (comingTel false) with the
                                    // current time before dialling. A failed insert is only
                                    // logged, and the call still goes ahead.
                                    Telhistory tel = new Telhistory();
                                    tel.setComingTel(false);
                                    tel.setPersonName(telAdapter.getItem(position).getPersonName());
                                    tel.setPersonNumber(telAdapter.getItem(position).getPersonPhone());
                                    tel.setTelTime(CommonUtils.getCurrentTime());
                                    DBHelper.getInstance(getActivity()).getTelhistoryDao().create(tel);
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                    LogToFileUtils.e("存储电话历史记录失败---->" + e.getMessage());
                                }
                                // Appending "" turns the phone value into the String that
                                // initPhone receives.
                                CommonUtils.initPhone(getActivity(), telAdapter.getItem(position).getPersonPhone() + "");

                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showLongToast("获取通讯录出错---->" + e.getMessage());
                        LogToFileUtils.e("获取通讯录出错---->" + e.getMessage());
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
    }



    /**
     * The initialisation listener is static and holds no fragment state. It reports only non-zero
     * codes, which mark a failed recognizer init.
     */
    private static InitListener mInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
            if (code != 0) {
                ToastUtils.showShortToast("初始化失败，错误码：" + code);
            }
        }
    };

    // 语音听写UI
    public void sound2Word() {
        //1.创建RecognizerDialog对象
        RecognizerDialog mDialog = new RecognizerDialog(getActivity(), mInitListener);
        //3.设置回调接口
        mDialog.setListener(new RecognizerDialogListener() {
            // Each sound2Word call builds a new listener, so this accumulator starts again at "[".
            // Partial results are joined with commas and the last one closes the array: r1, r2, r3
            // become "[r1,r2,r3]".
            String resultJson = "[";
            @Override
            public void onResult(RecognizerResult recognizerResult, boolean isLast) {
                if (!isLast) {
                    //解析语音
                    resultJson += recognizerResult.getResultString() + ",";
                } else {
                    resultJson += recognizerResult.getResultString() + "]";
                }
                //是否是最后一个结果
                if(isLast) {
                    // The loop concatenates the toString of every element except the last. With
                    // three segments, only the first two reach result.
                    List<DictationResult> resultList = new Gson().fromJson(resultJson, new TypeToken<List<DictationResult>>(){}.getType());
                    String result = "";
                    for (int i = 0; i < resultList.size()-1; i++){
                        result += resultList.get(i).toString();
                    }
                    Log.e("声音转文字", result);
                    // Setting the text fires onTextChanged with count equal to the text's length.
                    // A non-empty dictation therefore runs search directly.
                    edTelSearch.setText(result);
                }
            }

            @Override
            public void onError(SpeechError speechError) {

                speechError.getPlainDescription(true);
            }
        });

        //4.显示dialog，接收语音输入
        mDialog.show();
    }

}
