/*
 * Hosts a two-tab pager with a phone book fragment and a call history fragment, plus a numeric
 * keypad that builds a number in tvTelNumber and dials it. onCreate binds views with ButterKnife,
 * applies the colour scheme, attaches the pager and tabs, and shows whether CommonUtils.SD_PATH is
 * set. Every key press arrives in allBtn. Digit keys go through initTvTel, the backspace area goes
 * through dealWithDelete, and the clear key empties the field. The dial key stores an outgoing
 * Telhistory row before handing the number to CommonUtils.initPhone. The number bar rlTel appears
 * when a digit is typed and is hidden when a delete key leaves the field empty.
 */
package com.oblenix.vehicle.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.oblenix.vehicle.R;
import com.oblenix.vehicle.bean.Telhistory;
import com.oblenix.vehicle.database.DBHelper;
import com.oblenix.vehicle.fragment.BaseFragment;
import com.oblenix.vehicle.fragment.HistoryFragment;
import com.oblenix.vehicle.fragment.TelBookFragment;
import com.oblenix.vehicle.utils.CommonUtils;
import com.oblenix.vehicle.utils.LogToFileUtils;
import com.oblenix.vehicle.utils.ToastUtils;
import com.ruffian.library.RTextView;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 电话本主页
 */
public class TelBookActivity extends AppCompatActivity {

    @BindView(R.id.tb)
    TabLayout tb;
    @BindView(R.id.tb_hand_vps)
    ViewPager tbHandVps;
    @BindView(R.id.tv_sd)
    TextView tvSd;
    @BindView(R.id.rtv0)
    RTextView rtv0;
    @BindView(R.id.rtv1)
    RTextView rtv1;
    @BindView(R.id.rtv2)
    RTextView rtv2;
    @BindView(R.id.rtv3)
    RTextView rtv3;
    @BindView(R.id.rtv4)
    RTextView rtv4;
    @BindView(R.id.rtv5)
    RTextView rtv5;
    @BindView(R.id.rtv6)
    RTextView rtv6;
    @BindView(R.id.rtv7)
    RTextView rtv7;
    @BindView(R.id.rtv8)
    RTextView rtv8;
    @BindView(R.id.rtv9)
    RTextView rtv9;
    @BindView(R.id.rtv_bh)
    RTextView rtvBh;
    /**
     * The only store of the number being typed; the keypad methods read it, trim it and write it
     * back.
     */
    @BindView(R.id.tv_tel_number)
    TextView tvTelNumber;
    @BindView(R.id.rl_img_delete)
    RelativeLayout rlImgDelete;
    /**
     * Number bar whose visibility is switched by initTvTel, dealWithDelete and the clear key.
     */
    @BindView(R.id.rl_tel)
    RelativeLayout rlTel;
    @BindView(R.id.activity_tbhand)
    LinearLayout activityTbhand;
    @BindView(R.id.rl_telbooks)
    RelativeLayout rlTelbooks;
    @BindView(R.id.rtv_delete)
    RTextView rtvDelete;
    /**
     * Tab titles by pager position; there must be an entry for each fragment added in onCreate,
     * because getPageTitle indexes this array directly.
     */
    private String[] names = {"电话本", "历史记录"};
    /**
     * Kept so onDestroy can release the ButterKnife bindings.
     */
    private Unbinder bind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tel_book);
        // Binding must come before initUI, which colours the bound views.
        bind = ButterKnife.bind(this);

        initUI(CommonUtils.DAYMODEL);

        // List order sets tab order, with the phone book at 0 and history at 1, matching the names
        // array.
        ArrayList<BaseFragment> fragmentList = new ArrayList<>();
        fragmentList.add(new TelBookFragment());
        fragmentList.add(new HistoryFragment());

        MyAdapter myAdapter = new MyAdapter(getSupportFragmentManager(), fragmentList);
        tbHandVps.setAdapter(myAdapter);
        // setupWithViewPager creates one tab per adapter page and titles each through
        // getPageTitle.
        tb.setupWithViewPager(tbHandVps);

        tb.setTabsFromPagerAdapter(myAdapter);

        /**
         * 查询本地sd卡
         */
        if (TextUtils.isEmpty(CommonUtils.SD_PATH)) {
            // TextUtils.isEmpty treats both a null and an empty SD_PATH as no card.
            tvSd.setText("无sd卡");
        } else {
            tvSd.setText("有sd卡");
        }

    }

    /**
     * Mode 0, or mode 2 with AUTOMODEL 0, gives a white page, a blue bar, black tab text and a
     * black, white, black triple on every key. Mode 1, or mode 2 with AUTOMODEL 1, uses blue1
     * backgrounds, white tab text and an orange, blue, orange triple. Other values leave the
     * layout defaults, and the selected tab colour is the same in both schemes.
     */
    private void initUI(int daymodel) {
        if (daymodel == 0) {
            activityTbhand.setBackgroundResource(R.color.color_white);
            tb.setTabTextColors(Color.BLACK, Color.parseColor("#0477B6"));
            rlTelbooks.setBackgroundResource(R.color.color_blue);
            rtv0.setTextColor(Color.BLACK, Color.WHITE, Color.BLACK);
            rtv1.setTextColor(Color.BLACK, Color.WHITE, Color.BLACK);
            rtv2.setTextColor(Color.BLACK, Color.WHITE, Color.BLACK);
            rtv3.setTextColor(Color.BLACK, Color.WHITE, Color.BLACK);
            rtv4.setTextColor(Color.BLACK, Color.WHITE, Color.BLACK);
            rtv5.setTextColor(Color.BLACK, Color.WHITE, Color.BLACK);
            rtv6.setTextColor(Color.BLACK, Color.WHITE, Color.BLACK);
            rtv7.setTextColor(Color.BLACK, Color.WHITE, Color.BLACK);
            rtv8.setTextColor(Color.BLACK, Color.WHITE, Color.BLACK);
            rtv9.setTextColor(Color.BLACK, Color.WHITE, Color.BLACK);
            rtvDelete.setTextColor(Color.BLACK, Color.WHITE, Color.BLACK);
            rtvBh.setTextColor(Color.BLACK, Color.WHITE, Color.BLACK);

        } else if (daymodel == 1) {
            activityTbhand.setBackgroundResource(R.color.color_blue1);
            tb.setTabTextColors(Color.WHITE, Color.parseColor("#0477B6"));
            rlTelbooks.setBackgroundResource(R.color.color_blue1);
            rtv0.setTextColor(Color.parseColor("#FF663F"), Color.BLUE, Color.parseColor("#FF663F"));
            rtv1.setTextColor(Color.parseColor("#FF663F"), Color.BLUE, Color.parseColor("#FF663F"));
            rtv2.setTextColor(Color.parseColor("#FF663F"), Color.BLUE, Color.parseColor("#FF663F"));
            rtv3.setTextColor(Color.parseColor("#FF663F"), Color.BLUE, Color.parseColor("#FF663F"));
            rtv4.setTextColor(Color.parseColor("#FF663F"), Color.BLUE, Color.parseColor("#FF663F"));
            rtv5.setTextColor(Color.parseColor("#FF663F"), Color.BLUE, Color.parseColor("#FF663F"));
            rtv6.setTextColor(Color.parseColor("#FF663F"), Color.BLUE, Color.parseColor("#FF663F"));
            rtv7.setTextColor(Color.parseColor("#FF663F"), Color.BLUE, Color.parseColor("#FF663F"));
            rtv8.setTextColor(Color.parseColor("#FF663F"), Color.BLUE, Color.parseColor("#FF663F"));
            rtv9.setTextColor(Color.parseColor("#FF663F"), Color.BLUE, Color.parseColor("#FF663F"));
            rtvDelete.setTextColor(Color.parseColor("#FF663F"), Color.BLUE, Color.parseColor("#FF663F"));
            rtvBh.setTextColor(Color.parseColor("#FF663F"), Color.BLUE, Color.parseColor("#FF663F"));

        } else if (daymodel == 2) {
            if (CommonUtils.AUTOMODEL == 0) {
                activityTbhand.setBackgroundResource(R.color.color_white);
                tb.setTabTextColors(Color.BLACK, Color.parseColor("#0477B6"));
                rlTelbooks.setBackgroundResource(R.color.color_blue);
                rtv0.setTextColor(Color.BLACK, Color.WHITE, Color.BLACK);
                rtv1.setTextColor(Color.BLACK, Color.WHITE, Color.BLACK);
                rtv2.setTextColor(Color.BLACK, Color.WHITE, Color.BLACK);
                rtv3.setTextColor(Color.BLACK, Color.WHITE, Color.BLACK);
                rtv4.setTextColor(Color.BLACK, Color.WHITE, Color.BLACK);
                rtv5.setTextColor(Color.BLACK, Color.WHITE, Color.BLACK);
                rtv6.setTextColor(Color.BLACK, Color.WHITE, Color.BLACK);
                rtv7.setTextColor(Color.BLACK, Color.WHITE, Color.BLACK);
                rtv8.setTextColor(Color.BLACK, Color.WHITE, Color.BLACK);
                rtv9.setTextColor(Color.BLACK, Color.WHITE, Color.BLACK);
                rtvDelete.setTextColor(Color.BLACK, Color.WHITE, Color.BLACK);
                rtvBh.setTextColor(Color.BLACK, Color.WHITE, Color.BLACK);

            } else if (CommonUtils.AUTOMODEL == 1) {
                activityTbhand.setBackgroundResource(R.color.color_blue1);
                tb.setTabTextColors(Color.WHITE, Color.parseColor("#0477B6"));
                rlTelbooks.setBackgroundResource(R.color.color_blue1);
                rtv0.setTextColor(Color.parseColor("#FF663F"), Color.BLUE, Color.parseColor("#FF663F"));
                rtv1.setTextColor(Color.parseColor("#FF663F"), Color.BLUE, Color.parseColor("#FF663F"));
                rtv2.setTextColor(Color.parseColor("#FF663F"), Color.BLUE, Color.parseColor("#FF663F"));
                rtv3.setTextColor(Color.parseColor("#FF663F"), Color.BLUE, Color.parseColor("#FF663F"));
                rtv4.setTextColor(Color.parseColor("#FF663F"), Color.BLUE, Color.parseColor("#FF663F"));
                rtv5.setTextColor(Color.parseColor("#FF663F"), Color.BLUE, Color.parseColor("#FF663F"));
                rtv6.setTextColor(Color.parseColor("#FF663F"), Color.BLUE, Color.parseColor("#FF663F"));
                rtv7.setTextColor(Color.parseColor("#FF663F"), Color.BLUE, Color.parseColor("#FF663F"));
                rtv8.setTextColor(Color.parseColor("#FF663F"), Color.BLUE, Color.parseColor("#FF663F"));
                rtv9.setTextColor(Color.parseColor("#FF663F"), Color.BLUE, Color.parseColor("#FF663F"));
                rtvDelete.setTextColor(Color.parseColor("#FF663F"), Color.BLUE, Color.parseColor("#FF663F"));
                rtvBh.setTextColor(Color.parseColor("#FF663F"), Color.BLUE, Color.parseColor("#FF663F"));
            }
        }
    }

    /**
     * Serves the fixed fragment list; FragmentPagerAdapter keeps the fragments it has created in
     * the FragmentManager, so getItem is asked only for a page not already held there.
     */
    public class MyAdapter extends FragmentPagerAdapter {

        private List<BaseFragment> fragmentList;

        @Override
        public CharSequence getPageTitle(int position) {
            // The position comes from the pager, so names must be at least as long as fragmentList
            // or this throws ArrayIndexOutOfBoundsException.
            return names[position];
        }

        public MyAdapter(FragmentManager fm, List<BaseFragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }
    }


    @OnClick({R.id.rl_tel_Setback, R.id.rl_img_delete, R.id.rtv0, R.id.rtv1, R.id.rtv2, R.id.rtv3, R.id.rtv4, R.id.rtv5
            , R.id.rtv6, R.id.rtv7, R.id.rtv8, R.id.rtv9, R.id.rtv_bh, R.id.rtv_delete})
    public void allBtn(View view) {
        switch (view.getId()) {
            case R.id.rl_tel_Setback:
                onBackPressed();
                break;
            case R.id.rtv0:
                // Each digit key passes its own value, so the number grows by one character per
                // press.
                initTvTel(0);
                break;
            case R.id.rtv1:
                initTvTel(1);
                break;
            case R.id.rtv2:
                initTvTel(2);
                break;
            case R.id.rtv3:
                initTvTel(3);
                break;
            case R.id.rtv4:
                initTvTel(4);
                break;
            case R.id.rtv5:
                initTvTel(5);
                break;
            case R.id.rtv6:
                initTvTel(6);
                break;
            case R.id.rtv7:
                initTvTel(7);
                break;
            case R.id.rtv8:
                initTvTel(8);
                break;
            case R.id.rtv9:
                initTvTel(9);
                break;
            case R.id.rtv_bh:
                /**
                 * 拨打电话
                 */
                if (CommonUtils.CallAuthority == 2) {
                    // A CallAuthority of 2 stops keypad dialing before the number is checked or
                    // cleared, so the typed digits stay in the field.
                    ToastUtils.showLongToast("只允许拨打电话本电话");
                    return;
                }
                String number = tvTelNumber.getText().toString().trim();
                if (TextUtils.isEmpty(number)) {
                    ToastUtils.showShortToast("号码不能为空");
                    return;
                }
                // The field is emptied before saving and dialing, but rlTel keeps its visibility,
                // so the bar stays shown until a delete key hides it.
                tvTelNumber.setText("");

                try {
                    Telhistory telhistory = new Telhistory();
                    // Keypad calls are stored as outgoing with a fixed person name, because no
                    // contact lookup happens here.
                    telhistory.setComingTel(false);
                    telhistory.setPersonName("陌生人");
                    telhistory.setPersonNumber(number);
                    telhistory.setTelTime(CommonUtils.getCurrentTime());

                    // The history row is written on the main thread; a SQLException is only
                    // printed and logged.
                    DBHelper.getInstance(this).getTelhistoryDao().create(telhistory);

                } catch (SQLException e) {
                    e.printStackTrace();
                    LogToFileUtils.e("存储电话历史记录失败---->" + e.getMessage());
                }

                // Runs even when the history write failed, so a database error never stops the
                // call.
                CommonUtils.initPhone(this, number);

                break;
            case R.id.rl_img_delete:
                dealWithDelete();
                break;
            case R.id.rtv_delete:
                tvTelNumber.setText("");
                rlTel.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Removes the last character, so "138" becomes "13". If the field is already empty, or becomes
     * empty after the removal, rlTel is hidden. Checking for empty first keeps substring from
     * being given an end index of -1.
     */
    private void dealWithDelete() {
        String number = tvTelNumber.getText().toString().trim();
        if (TextUtils.isEmpty(number)) {
            rlTel.setVisibility(View.INVISIBLE);
            return;
        }
        number = number.substring(0, number.length() - 1);
        tvTelNumber.setText(number);
        if (TextUtils.isEmpty(number)) {
            rlTel.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Appends the digit to the trimmed text, so "13" with 8 gives "138"; the first digit makes an
     * INVISIBLE number bar visible.
     */
    private void initTvTel(int digit) {
        String number = tvTelNumber.getText().toString().trim();
        tvTelNumber.setText(number + digit);
        //第一次输入号码,显示号码栏
        if (rlTel.getVisibility() == View.INVISIBLE) {
            rlTel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the ButterKnife bindings before the activity is torn down.
        bind.unbind();
        super.onDestroy();
    }
}
