/*
 * Shows a screen with a title bar and two swipeable tabs, each holding a DiscoverFragment of a
 * different list type. initViews sets the title and builds the pager. setupTabs pairs each
 * fragment with a tab title in the same order and gives the adapter to the ViewPager, which the
 * SlidingTabLayout then follows. The back button is the only view registered for clicks, and
 * tapping it leaves the screen.
 */
package com.ixnotia.app.discover.activity;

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
import com.ixnotia.app.discover.fragment.DiscoverFragment;

import java.lang.ref.WeakReference;
import java.util.List;

public class DiscoverActivity extends BaseActivity {

    @BindView(R.id.left_button)
    ImageButton leftButton;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.discover_tab)
    SlidingTabLayout discoverTab;
    @BindView(R.id.discover_vp)
    ViewPager discoverVp;

    @Override
    public int getLayoutId() {
        return R.layout.activity_discover;
    }

    @Override
    public void readBundle(Bundle bundle) {

    }

    @Override
    public void initViews() {
        tvTitle.setText(R.string.discover);
        tvTitle.setVisibility(View.VISIBLE);
        setupTabs();
    }

    @Override
    public void createPresenter() {

    }

    /**
     * Fragment order and title order must match: index 0 is TYPE_FIRST under the first title, and
     * index 1 is TYPE_SECOND under the second.
     */
    private void setupTabs(){
        List<Fragment> fragments = Lists.newArrayList();
        fragments.add(DiscoverFragment.newInstance(DiscoverFragment.TYPE_FIRST));
        fragments.add(DiscoverFragment.newInstance(DiscoverFragment.TYPE_SECOND));
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        tabPagerAdapter.setPages(fragments, new String[]{"动态", "我的"});
        discoverVp.setAdapter(tabPagerAdapter);
        // setViewPager reads the pager's adapter for page count and titles, so the adapter must be
        // set before this call.
        discoverTab.setViewPager(discoverVp);
    }

    @Override
    public void collectPresenters(List<WeakReference<BasePresenter>> presenters) {

    }

    @Override
    public void setClickListener(View view) {
        switch (view.getId()){
            case R.id.left_button:
                goBack();
                break;
        }
    }

    @Override
    public void collectClickViews(List<View> views) {
        views.add(leftButton);
    }
}
