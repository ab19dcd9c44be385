/*
 * Shows the stored voice settings as a list and lets the user pick a row, edit that row's volume
 * and speed through choice dialogs, and save it with a long press. onCreate applies the colour
 * scheme and then calls initData. initData reads every SoundSetting row on an IO thread and, back
 * on the main thread, builds MyAdapter and wires the list's click and long-click listeners.
 * MyAdapter's selectedPosition decides which row is highlighted and has editable volume and speed
 * fields. initDialog changes only the in-memory SoundSetting, and nothing reaches the database,
 * the "soundID" preference or the CommonUtils sound statics until the long-press handler runs.
 */
package com.oblenix.vehicle.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.transition.Explode;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblenix.vehicle.R;
import com.oblenix.vehicle.bean.SoundSetting;
import com.oblenix.vehicle.database.DBHelper;
import com.oblenix.vehicle.utils.CommonUtils;
import com.oblenix.vehicle.utils.LogToFileUtils;
import com.oblenix.vehicle.utils.SPUtils;
import com.oblenix.vehicle.utils.ToastUtils;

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

/**
 * 语音设置页面
 */
public class SoundActivity extends AppCompatActivity {

    private ListView lvSound;
    private RelativeLayout rlTitle;
    private LinearLayout llRoot;
    /**
     * Holds the load subscription so onDestroy can dispose it; it is created in onCreate before
     * initData, whose onSubscribe adds to it.
     */
    private CompositeDisposable compositeDisposable;
    /**
     * Value picked in the open choice dialog; initDialog seeds it with the field's current text
     * and the OK button writes it back, so this one field carries state for whichever dialog is
     * showing.
     */
    String temp = "";
    /**
     * Ten choices from "10" to "100" in steps of 10; the dialog's item index maps straight into
     * this array, so picking item 3 gives "40".
     */
    private String[] soundArray = {"10", "20", "30", "40", "50", "60", "70", "80", "90", "100"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sound);

        getWindow().setEnterTransition(new Explode().setDuration(500));
        getWindow().setExitTransition(new Explode().setDuration(500));
        compositeDisposable = new CompositeDisposable();

        lvSound = ((ListView) findViewById(R.id.lv_sound));

        RelativeLayout rlBack = ((RelativeLayout) findViewById(R.id.rl_sound_Setback));
        rlTitle = ((RelativeLayout) findViewById(R.id.rl_sound_title));
        llRoot = ((LinearLayout) findViewById(R.id.ll_sound_root));

        // Must run after the findViewById calls above, because initUI sets backgrounds on llRoot
        // and rlTitle; the mode is read from CommonUtils.DAYMODEL only at this point.
        initUI(CommonUtils.DAYMODEL);

        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        initData();

    }

    /**
     * Mode 0 gives a white page with a blue title bar, and mode 1 gives blue1 for both. Mode 2
     * picks between those same two schemes using CommonUtils.AUTOMODEL. Any other value, or mode 2
     * with AUTOMODEL outside 0 and 1, leaves the layout's own backgrounds.
     */
    private void initUI(int daymodel) {

        if (daymodel == 0) {
            llRoot.setBackgroundResource(R.color.color_white);
            rlTitle.setBackgroundResource(R.color.color_blue);
        } else if (daymodel == 1) {
            llRoot.setBackgroundResource(R.color.color_blue1);
            rlTitle.setBackgroundResource(R.color.color_blue1);
        } else if (daymodel == 2) {
            if (CommonUtils.AUTOMODEL == 0) {
                llRoot.setBackgroundResource(R.color.color_white);
                rlTitle.setBackgroundResource(R.color.color_blue);
            } else if (CommonUtils.AUTOMODEL == 1) {
                llRoot.setBackgroundResource(R.color.color_blue1);
                rlTitle.setBackgroundResource(R.color.color_blue1);
            }
        }

    }

    /**
     * The progress dialog is dismissed in onComplete or onError, whichever ends the stream; on
     * error no adapter is set, so the list stays empty.
     */
    private void initData() {
        AlertDialog alertDialog = CommonUtils.createBeautifulProgressDialog(this, "数据加载中", true);
        Observable.create(new ObservableOnSubscribe<List<SoundSetting>>() {
            @Override
            public void subscribe(ObservableEmitter<List<SoundSetting>> e) throws Exception {
                // subscribeOn(Schedulers.io()) puts this query off the main thread; an exception
                // thrown here is routed to onError by Observable.create instead of crashing the
                // app.
                e.onNext(DBHelper.getInstance(SoundActivity.this).getSoundSetting().queryForAll());
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<SoundSetting>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the subscription lets onDestroy dispose it, so no callback
                        // reaches a destroyed activity.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(List<SoundSetting> soundSettings) {
                        MyAdapter myAdapter = new MyAdapter(soundSettings, SoundActivity.this);
                        lvSound.setAdapter(myAdapter);
                        // The saved value is a list position, not a row id, so it names the same
                        // setting only while queryForAll returns rows in the same order; with
                        // nothing saved, row 0 is highlighted.
                        int soundID = ((int) SPUtils.get(SoundActivity.this, "soundID", 0));
                        myAdapter.setSelectedPosition(soundID);
                        lvSound.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // A tap only moves the highlight. Invalidating rebuilds every row,
                                // so the new row gets its green background and dialog listeners
                                // and the old row loses them.
                                myAdapter.setSelectedPosition(position);
                                myAdapter.notifyDataSetInvalidated();
                            }
                        });

                        /**
                         * 长按保存所选语音设置(音量和语速)
                         */
                        lvSound.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                            @Override
                            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                                // This object may already hold volume or speed edited through
                                // initDialog, because the dialogs change the objects in this same
                                // list; the update below writes those edits.
                                SoundSetting soundSetting = soundSettings.get(position);
                                try {
                                    // If the update throws, the saved position, the CommonUtils
                                    // globals and the success toast are all skipped, and a
                                    // failure toast is shown.
                                    DBHelper.getInstance(SoundActivity.this).getSoundSetting().update(soundSetting);
                                    // The saved position becomes the highlighted row the next time
                                    // the page loads, and getView compares against it.
                                    SPUtils.put(SoundActivity.this, "soundID", position);
                                    // These statics are set only after a successful update, so
                                    // they match the stored row.
                                    CommonUtils.SOUND_VOICE = soundSetting.getVoice();
                                    CommonUtils.SOUND_SPEED = soundSetting.getSpeed();
                                    CommonUtils.SOUND_NAME = soundSetting.getName();

                                    ToastUtils.showLongToast("语音设置保存成功");
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                    ToastUtils.showLongToast("语音设置保存失败");
                                }
                                // Returning false reports the long press as not consumed, so the
                                // list may also treat it as a normal item click, which moves the
                                // highlight to this row.
                                return false;
                            }
                        });

                    }

                    @Override
                    public void onError(Throwable e) {
                        // getMessage() may be null, in which case the log line ends in "null".
                        LogToFileUtils.e("访问语音数据库错误---->" + e.getMessage());
                        if (alertDialog != null) {
                            alertDialog.dismiss();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (alertDialog != null) {
                            alertDialog.dismiss();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // clear disposes the load subscription; if the query is still running, its result is
        // dropped rather than building an adapter for a finished activity.
        compositeDisposable.clear();
        super.onDestroy();
    }

    /**
     * listView适配器
     */
    class MyAdapter extends BaseAdapter {

        /**
         * The same List object the activity received in onNext, so dialog edits made through it
         * are the ones the long-press handler saves.
         */
        private List<SoundSetting> soundSettings = null;
        /**
         * -1 means no row is highlighted; initData replaces it with the saved position right after
         * the adapter is attached.
         */
        private int selectedPosition = -1;// 选中的位置
        private Context context;

        public MyAdapter(List<SoundSetting> soundSettings, Context context) {
            this.soundSettings = soundSettings;
            this.context = context;
        }

        @Override
        public int getCount() {
            return soundSettings.size();
        }

        @Override
        public Object getItem(int position) {
            return soundSettings.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A fresh view is inflated on every call and convertView is not used, so listeners set
            // below never carry over to another row.
            View itemView = View.inflate(context, R.layout.item_sound, null);
            LinearLayout llItemSound = ((LinearLayout) itemView.findViewById(R.id.ll_item_sound));
            // This part of the item layout is hidden on every row.
            llItemSound.setVisibility(View.GONE);

            TextView soundName = ((TextView) itemView.findViewById(R.id.sound_name));
            final LinearLayout llSound = ((LinearLayout) itemView.findViewById(R.id.ll_sound));
            final TextView tvVoice = ((TextView) itemView.findViewById(R.id.tv_sound_voice));
            final TextView tvSpeed = ((TextView) itemView.findViewById(R.id.tv_sound_speed));
            TextView tvSex = ((TextView) itemView.findViewById(R.id.sound_sex));
            TextView tvDescribe = ((TextView) itemView.findViewById(R.id.sound_describe));
            RelativeLayout rlVoice = ((RelativeLayout) itemView.findViewById(R.id.sound_voice));
            RelativeLayout rlSpeed = ((RelativeLayout) itemView.findViewById(R.id.sound_speed));

            // Same mode rules as initUI: black text for mode 0 or auto mode 0, orange for mode 1
            // or auto mode 1, and layout defaults otherwise.
            if (CommonUtils.DAYMODEL == 0) {
                soundName.setTextColor(context.getResources().getColor(R.color.black));
                tvSex.setTextColor(context.getResources().getColor(R.color.black));
                tvVoice.setTextColor(context.getResources().getColor(R.color.black));
                tvDescribe.setTextColor(context.getResources().getColor(R.color.black));
                tvSpeed.setTextColor(context.getResources().getColor(R.color.black));
            } else if (CommonUtils.DAYMODEL == 1) {
                soundName.setTextColor(context.getResources().getColor(R.color.color_orange));
                tvSex.setTextColor(context.getResources().getColor(R.color.color_orange));
                tvVoice.setTextColor(context.getResources().getColor(R.color.color_orange));
                tvDescribe.setTextColor(context.getResources().getColor(R.color.color_orange));
                tvSpeed.setTextColor(context.getResources().getColor(R.color.color_orange));
            } else if (CommonUtils.DAYMODEL == 2) {
                if (CommonUtils.AUTOMODEL == 0) {
                    soundName.setTextColor(context.getResources().getColor(R.color.black));
                    tvSex.setTextColor(context.getResources().getColor(R.color.black));
                    tvVoice.setTextColor(context.getResources().getColor(R.color.black));
                    tvDescribe.setTextColor(context.getResources().getColor(R.color.black));
                    tvSpeed.setTextColor(context.getResources().getColor(R.color.black));
                } else if (CommonUtils.AUTOMODEL == 1) {
                    soundName.setTextColor(context.getResources().getColor(R.color.color_orange));
                    tvSex.setTextColor(context.getResources().getColor(R.color.color_orange));
                    tvVoice.setTextColor(context.getResources().getColor(R.color.color_orange));
                    tvDescribe.setTextColor(context.getResources().getColor(R.color.color_orange));
                    tvSpeed.setTextColor(context.getResources().getColor(R.color.color_orange));
                }
            }

            soundName.setText(soundSettings.get(position).getName());
            tvSex.setText(soundSettings.get(position).getSex());
            tvDescribe.setText(soundSettings.get(position).getDescribe());
            tvVoice.setText(soundSettings.get(position).getVoice());
            tvSpeed.setText(soundSettings.get(position).getSpeed());
            // Only the highlighted row gets click listeners on its volume and speed areas, so
            // values can be edited on one row at a time; other rows only display their values.
            if (selectedPosition == position) {

                rlVoice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Type 0 edits the volume; any other type, as with 1 below, edits the
                        // speed.
                        initDialog(tvVoice, 0, position, soundSettings);
                    }
                });
                rlSpeed.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initDialog(tvSpeed, 1, position, soundSettings);
                    }
                });
                //设置选中状态颜色
                llSound.setBackgroundColor(Color.GREEN);
                // Read each time the selected row is bound; when the highlight sits on the saved
                // row, its fields are set again from that row's entry.
                int currentID = ((int) SPUtils.get(SoundActivity.this, "soundID", 0));
                if (selectedPosition == currentID) {
                    tvVoice.setText(soundSettings.get(currentID).getVoice());
                    tvSpeed.setText(soundSettings.get(currentID).getSpeed());
                }
            }

            return itemView;
        }

    }

    /**
     * Opens a single-choice dialog over soundArray for one field of one row. Confirming writes
     * temp to the TextView and to the SoundSetting at position: voice for type 0, speed otherwise.
     * Cancelling changes nothing, and nothing is written to the database here.
     */
    private void initDialog(final TextView tv, final int type, final int position, final List<SoundSetting> soundSettings) {
        // Seeding temp with the current text means pressing OK without picking an item keeps the
        // old value, so "50" stays "50".
        temp = tv.getText().toString().trim();
        new AlertDialog.Builder(SoundActivity.this)
                .setTitle(type == 0 ? "请选择音量" : "请选择语速")
                .setSingleChoiceItems(soundArray, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which != -1) {
                            temp = soundArray[which];
                        }
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        tv.setText(temp);
                        if (type == 0) {
                            soundSettings.get(position).setVoice(temp);
                        } else {
                            soundSettings.get(position).setSpeed(temp);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

}
