/*
 * Shows a two-tab pager, red packets first and ZD cards second, and picks the opening tab from the
 * intent extra "routeToZdCardList". handleIntentExtras sets initialTab, initViews builds the pager
 * from it, and the back button closes the screen.
 */
package com.ixnotia.app.walk.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.common.collect.Lists;
import com.ixnotia.app.R;
import com.ixnotia.app.base.BaseActivity;
import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.common.adapter.TabPagerAdapter;
import com.ixnotia.app.walk.fragment.RedPacketInTreasureFragment;
import com.ixnotia.app.walk.fragment.ZDCardInTreasureFragment;

import java.lang.ref.WeakReference;
import java.util.List;

public class MyTreasureActivity extends BaseActivity {
    @BindView(R.id.left_button)
    ImageButton leftButton;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.walk_log_tab)
    SlidingTabLayout walkLogTab;
    @BindView(R.id.walk_log_vp)
    ViewPager walkLogVp;
    private int initialTab;

    @Override
    public void initViews() {
        tvTitle.setText(R.string.my_treasure);
        tvTitle.setVisibility(View.VISIBLE);
        setupPager();
    }

    private void setupPager() {
        List<Fragment> fragments = Lists.newArrayList();
        fragments.add(RedPacketInTreasureFragment.newInstance());
        // The ZD card fragment is told whether it is the tab shown first.
        fragments.add(ZDCardInTreasureFragment.newInstance(initialTab == 1));
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setData(fragments, new String[]{getString(R.string.treasure_red_packet), getString(R.string.zd_card)});
        walkLogVp.setAdapter(pagerAdapter);
        walkLogTab.setViewPager(walkLogVp);
        // Only the value 1 opens the ZD card tab; any other value stays on the red packet tab.
        if (initialTab == 1)
            walkLogVp.setCurrentItem(1);
    }

    @Override
    public void handleIntentExtras(Bundle data) {
        // A missing key gives 0, which opens the red packet tab. This must run before initViews,
        // because setupPager reads initialTab.
        initialTab = data.getInt("routeToZdCardList");
    }

    @Override
    public void initPresenters(List<WeakReference<BasePresenter>> presenters) {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void setClickListener(View v) {
        // The left button closes the screen with the base class's exit animation.
        if (v.getId() == R.id.left_button)
            finishWithAnimation();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_walk_log;
    }

    @Override
    public void initClickViews(List<View> listenerViews) {
        // Registers the back button so taps on it reach setClickListener.
        listenerViews.add(leftButton);
    }
}
