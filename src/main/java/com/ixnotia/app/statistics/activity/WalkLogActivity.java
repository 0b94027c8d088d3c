/*
 * Builds a two-tab log screen: a view pager holds an all-walks fragment and a route-walks
 * fragment, and a sliding tab strip attached to that pager switches between them. It reads no
 * extras, loads no data and registers no presenters. Its only click handling is the back button,
 * which finishes the activity.
 */
package com.ixnotia.app.statistics.activity;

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
import com.ixnotia.app.statistics.fragment.WalkLogFragment;
import com.ixnotia.app.statistics.fragment.WalkRouteLogFragment;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 步行记录
 */
public class WalkLogActivity extends BaseActivity {

    @BindView(R.id.left_button)
    ImageButton leftButton;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.walk_log_tab)
    SlidingTabLayout walkLogTab;
    @BindView(R.id.walk_log_vp)
    ViewPager walkLogVp;

    @Override
    public void handleIntentExtras(Bundle bundle) {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void initPresenters(List<WeakReference<BasePresenter>> presenters) {

    }

    @Override
    public void initViews() {
        tvTitle.setText(R.string.log);
        tvTitle.setVisibility(View.VISIBLE);

        // The pager is set up from initViews, after the bound views exist, because it needs
        // walkLogVp and walkLogTab.
        initViewPager();
    }

    private void initViewPager(){
        List<Fragment> fragments = Lists.newArrayList();

        fragments.add(WalkLogFragment.newInstance());
        fragments.add(WalkRouteLogFragment.newInstance());

        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        // Titles are matched to fragments by position, so the title array and the fragment list
        // must stay in the same order and length.
        adapter.setData(fragments, new String[]{getString(R.string.all_walk),getString(R.string.route_walk_no_enter)});
        walkLogVp.setAdapter(adapter);

        // The pager gets its adapter before the strip is attached, because the strip builds its
        // tabs from that adapter.
        walkLogTab.setViewPager(walkLogVp);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_walk_log;
    }

    @Override
    public void setClickListener(View v) {
        switch (v.getId()){
            case R.id.left_button:
                finishWithAnimation();
                break;
        }
    }

    @Override
    public void initClickViews(List<View> views) {
        views.add(leftButton);
    }
}
