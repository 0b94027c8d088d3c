/*
 * Shows a titled screen with a back button and two swipeable tabs, each backed by its own
 * fragment. The overridden hooks supply the layout, build the tabs in initView, and register the
 * back button so that setClickListener can send its click to goBack.
 */
package com.ixnotia.app.activites.activity;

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
import com.ixnotia.app.activites.fragment.MatchFragment;
import com.ixnotia.app.activites.fragment.MyActivityFragment;
import com.ixnotia.app.base.BaseActivity;
import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.common.adapter.TabPagerAdapter;

import java.lang.ref.WeakReference;
import java.util.List;

public class ActivityCenterActivity extends BaseActivity {

    @BindView(R.id.left_button)
    ImageButton leftButton;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.ac_tab_layout)
    SlidingTabLayout acTabLayout;
    @BindView(R.id.ac_vp)
    ViewPager acVp;

    @Override
    public int getLayoutId() {
        return R.layout.activiy_center_activity;
    }

    @Override
    public void readExtras(Bundle bundle) {

    }

    @Override
    public void initView() {
        tvTitle.setVisibility(View.VISIBLE);
        // The title view starts hidden in the shared layout, so it is made visible before its text
        // is set.
        tvTitle.setText("活动中心");

        setupTabs();

    }

    @Override
    public void initPresenters() {

    }

    @Override
    public void collectPresenters(List<WeakReference<BasePresenter>> presenterList) {

    }

    @Override
    public void collectClickViews(List<View> views) {
        // Only the back button is registered, so left_button is the only id setClickListener needs
        // to handle.
        views.add(leftButton);
    }

    @Override
    public void setClickListener(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                goBack();
                break;
        }
    }

    private void setupTabs() {
        // Fragments and titles are listed in matching order: MatchFragment goes with the first
        // title and MyActivityFragment with the second, so adding a tab means adding to both.
        List<Fragment> fragments = Lists.newArrayList();
        fragments.add(new MatchFragment());
        fragments.add(new MyActivityFragment());

        TabPagerAdapter mTabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        mTabPagerAdapter.setFragments(fragments, new String[]{"闯关赛", "我的活动"});
        acVp.setAdapter(mTabPagerAdapter);
        // The adapter is set on the pager first, so the tab layout has an adapter to read its tabs
        // from when it is attached.
        acTabLayout.setViewPager(acVp);
    }
}
