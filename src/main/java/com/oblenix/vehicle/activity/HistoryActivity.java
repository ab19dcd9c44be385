/*
 * Shows two history lists as swipeable pages under a tab strip, with a back button that acts like
 * the system back key. onCreate builds the fragment list, wraps it in the inner adapter and hands
 * that adapter to the ViewPager. It then links the TabLayout to the pager, so tab titles come from
 * the names array. The view fields are filled by ButterKnife binding and are released again in
 * onDestroy.
 */
package com.oblenix.vehicle.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.transition.Explode;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.oblenix.vehicle.R;
import com.oblenix.vehicle.fragment.BaseFragment;
import com.oblenix.vehicle.fragment.NotifyFragment;
import com.oblenix.vehicle.fragment.OrderFragment;

import java.util.ArrayList;
import java.util.List;

public class HistoryActivity extends AppCompatActivity {
    /**
     * getPageTitle reads titles by position, so this order must match the fragment list: index 0
     * belongs to OrderFragment and index 1 to NotifyFragment.
     */
    private String[] names = {"命令单", "通知单"};
    private Unbinder bind;
    @BindView(R.id.rl_h_Setback)
    RelativeLayout rlHSetback;
    @BindView(R.id.tb_history)
    TabLayout tbHistory;
    @BindView(R.id.tb_history_vps)
    ViewPager tbHistoryVps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        //对当前的Activity的进出进行切换动画设置（5.0以上可用）
        getWindow().setEnterTransition(new Explode().setDuration(500));
        getWindow().setExitTransition(new Explode().setDuration(500));
        // Binding has to run before the annotated view fields are used below, because until then
        // they are null.
        bind = ButterKnife.bind(this);

        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(new OrderFragment());
        fragments.add(new NotifyFragment());
        MyAdapter adapter = new MyAdapter(getSupportFragmentManager(), fragments);
        tbHistoryVps.setAdapter(adapter);
        tbHistory.setupWithViewPager(tbHistoryVps);
        tbHistory.setTabsFromPagerAdapter(adapter);

        rlHSetback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    /**
     * Serves fragments from a list that is built once in onCreate.
     */
    public class MyAdapter extends FragmentPagerAdapter {
        private List<BaseFragment> fragmentList;

        public MyAdapter(FragmentManager fm, List<BaseFragment> list) {
            super(fm);
            fragmentList = list;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The page count comes from the fragment list, so names needs at least as many entries
            // as that list has.
            return names[position];
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {

            // Each call for a position returns the same instance created in onCreate, not a new
            // fragment.
            return fragmentList.get(position);
        }
    }

    @Override
    protected void onDestroy() {
        // Unbinding sets the view fields back to null, and it runs before the superclass tears the
        // activity down.
        bind.unbind();
        super.onDestroy();
    }

}
