/*
 * Hosts three statistics pages in a tabbed ViewPager, with a share action in the title bar.
 * initViews builds the pages and the share popup. The right button goes through showSharePopup,
 * which shows the popup only when ShareHelper's check passes, and onRequestPermissionsResult calls
 * it again after a full grant for request code 1230.
 */
package com.ixnotia.app.statistics.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.common.collect.Lists;
import com.ixnotia.app.MyApplication;
import com.ixnotia.app.R;
import com.ixnotia.app.base.BaseActivity;
import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.common.adapter.TabPagerAdapter;
import com.ixnotia.app.common.utils.ToastUtils;
import com.ixnotia.app.share.helper.ShareHelper;
import com.ixnotia.app.share.popup.SharePopupWindow;
import com.ixnotia.app.statistics.fragment.RidingStatisticsFragment;
import com.ixnotia.app.statistics.fragment.SimpleSportsStatisticsFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SportStatisticsActivity extends BaseActivity {
    @BindView(R.id.left_button)
    ImageButton leftButton;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.right_button)
    ImageButton rightButton;
    @BindView(R.id.sports_statistics_tab_layout)
    SlidingTabLayout sportsStatisticsTabLayout;
    @BindView(R.id.sports_statistics_vp)
    ViewPager sportsStatisticsVp;

    /**
     * Built once in initViews for the current user's id and reused on every share.
     */
    private SharePopupWindow sharePopup;

    @Override
    public void initViews() {
        tvTitle.setText(R.string.sports_statistics);
        tvTitle.setVisibility(View.VISIBLE);
        rightButton.setImageResource(R.mipmap.share_button_icon);
        rightButton.setVisibility(View.VISIBLE);
        // Reads the logged-in user's id from MyApplication.authModel, so user info must be present
        // when this screen opens.
        sharePopup = new SharePopupWindow(this, String.valueOf(MyApplication.authModel.getUserInfo().getId()), 4);
        List<Fragment> fragments = new ArrayList<>();
        RidingStatisticsFragment ridingFragment = new RidingStatisticsFragment();
        fragments.add(ridingFragment);
        // The same fragment class serves the second and third pages, told apart by the argument 1
        // or 2.
        fragments.add(SimpleSportsStatisticsFragment.newInstance(1));
        fragments.add(SimpleSportsStatisticsFragment.newInstance(2));
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setData(fragments, new String[]{"健身车", "深蹲训练", "手臂弯举"});
        sportsStatisticsVp.setAdapter(pagerAdapter);
        // With three pages, a limit of 3 keeps every fragment alive while switching tabs, so none
        // is rebuilt.
        sportsStatisticsVp.setOffscreenPageLimit(3);
        sportsStatisticsTabLayout.setViewPager(sportsStatisticsVp);
    }

    @Override
    public void handleIntentExtras(Bundle bundle) {}

    @Override
    public int getLayoutId() {
        return R.layout.activity_sport_statistics;
    }

    @Override
    public void loadData() {}

    @Override
    public void initPresenters(List<WeakReference<BasePresenter>> presenters) {}

    @Override
    public void setClickListener(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                finishWithAnimation();
                break;
            case R.id.right_button:
                showSharePopup();
                break;
            default:
                break;
        }
    }

    @Override
    public void initClickViews(List<View> views) {
        views.addAll(Lists.newArrayList(new View[]{leftButton, rightButton}));
    }

    /**
     * A single denied permission ends with a toast and no popup; the popup is shown only when
     * every result is granted and the request code is 1230.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.show(getString(R.string.no_permission_hint));
                return;
            }
        }
        if (requestCode == 1230) {
            showSharePopup();
        }
    }

    /**
     * Returns without showing anything when ShareHelper's check returns false. While the popup is
     * open the background alpha is 0.4, and the dismiss listener sets it back to 1.
     */
    private void showSharePopup() {
        if (!ShareHelper.checkAndRequestPermissions(SportStatisticsActivity.this, this)) {
            return;
        }
        sharePopup.showAtLocation(sharePopup.getContentView(), Gravity.BOTTOM, 0, 0);
        sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ToastUtils.setBackgroundAlpha(SportStatisticsActivity.this, 1f);
            }
        });
        ToastUtils.setBackgroundAlpha(this, 0.4f);
    }
}
