/*
 * Shows a two-tab customer service screen. A pager holds a fault-report page and a feedback page,
 * a sliding tab strip is bound to that pager, and the left button closes the screen. The report
 * page is kept in a field so that a successful activity result with request code 1001 can be
 * passed on to it as a captured image. The other lifecycle hooks are left empty here.
 */
package com.ixnotia.app.riding.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.ixnotia.app.R;
import com.ixnotia.app.base.BaseActivity;
import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.common.adapter.TabPagerAdapter;
import com.ixnotia.app.riding.fragment.FeedbackFragment;
import com.ixnotia.app.riding.fragment.ReportFaultFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CustomerServiceActivity extends BaseActivity {

    /**
     * Set in initViews and kept so that onActivityResult reaches the same instance the pager
     * shows.
     */
    private ReportFaultFragment reportFaultFragment;
    @Override
    public void handleIntentExtras(Bundle extras) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_customer_service;
    }

    @Override
    public void initViews() {
        tvTitle.setText(R.string.my_customer);
        reportFaultFragment = ReportFaultFragment.newInstance();
        FeedbackFragment feedbackFragment = FeedbackFragment.newInstance();
        // List order sets page order: index 0 is the report page and 1 is feedback, matching the
        // order of the title array passed to setData.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(reportFaultFragment);
        fragmentList.add(feedbackFragment);
        
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        tabPagerAdapter.setData(fragmentList, new String[] { getString(R.string.report_repair), getString(R.string.feedback) });
        csVp.setAdapter(tabPagerAdapter);
        // With two pages and a limit of 2, both pages stay held while the other is on screen.
        csVp.setOffscreenPageLimit(2);
        // The tab strip reads pages and titles from the pager's adapter, so it is bound only after
        // setAdapter.
        csTab.setViewPager(csVp);
        
    }

    @Override
    public void setClickListener(View v) {
        if (v.getId() == R.id.left_button) {
            finishWithAnimation();
        }
    }

    @Override
    public void initClickViews(List<View> viewList) {
        // Only the left button is registered, and it is the only id that setClickListener handles.
        viewList.add(leftButton);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initPresenters(List<WeakReference<BasePresenter>> presenterList) {

    }
    
    @BindView(R.id.left_button)
    ImageButton leftButton;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.cs_tab)
    SlidingTabLayout csTab;
    @BindView(R.id.cs_vp)
    ViewPager csVp;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the OK result and request code 1001 must match. Any other result is left to the
        // superclass call above.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            reportFaultFragment.addCapturedImage();
        }
    }
}
