/*
 * Hosts the user's coupons in three swipeable tabs, each a RidingCouponFragment built with its own
 * code and paired by position with a tab title. initViews posts a cancelNotifi event, sets the
 * title and explain button, then wires the pager to the tab layout. The back button closes the
 * screen, and the explain button opens BrowserActivity with an address and title. It reads no
 * extras and owns no presenter.
 */
package com.ixnotia.app.voucher.activity;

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
import com.ixnotia.app.common.activity.BrowserActivity;
import com.ixnotia.app.common.adapter.TabPagerAdapter;
import com.ixnotia.app.common.model.EventMessage;
import com.ixnotia.app.voucher.fragment.RidingCouponFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的骑行优惠券主页面
 */

public class MyRidingCouponActivity extends BaseActivity {

  @BindView(R.id.left_button)
  ImageButton leftButton;//返回按钮
  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.right_text_button)
  TextView rightTextButton;//使用说明按钮
  @BindView(R.id.riding_coupon_tab_layout)
  SlidingTabLayout ridingCouponTabLayout;//Tab切换栏目
  @BindView(R.id.riding_coupon_vp)
  ViewPager ridingCouponVp;//Tab切换ViewPager

  @Override
  public int getLayoutId() {
    return R.layout.activity_my_riding_coupon;
  }

  @Override
  public void handleIntentExtras(Bundle bundle) {

  }

  @Override
  public void initViews() {
    try {
      // Any exception from posting is caught and printed, so the tabs are still set up.
      EventBus.getDefault().post(new EventMessage("cancelNotifi", 202020));
    } catch (Exception e) {
      e.printStackTrace();
    }
    rightTextButton.setVisibility(View.VISIBLE);
    rightTextButton.setText(R.string.use_explain);

    tvTitle.setText(getString(R.string.my_riding_coupon));

    List<Fragment> fragments = new ArrayList<>();
    // The order of these three fragments must match the order of the title array below.
    fragments.add(RidingCouponFragment.newInstance(1));
    fragments.add(RidingCouponFragment.newInstance(2));
    fragments.add(RidingCouponFragment.newInstance(-2));

    TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
    adapter.setData(fragments, new String[]{getString(R.string.wait_use), getString(R.string.have_used), getString(R.string.have_expired)});
    ridingCouponVp.setAdapter(adapter);
    // A limit of 3 with three pages keeps every page attached, so switching tabs does not recreate
    // the fragments' views.
    ridingCouponVp.setOffscreenPageLimit(3);
    ridingCouponTabLayout.setViewPager(ridingCouponVp);
  }

  @Override
  public void loadData() {

  }

  @Override
  public void initPresenters(List<WeakReference<BasePresenter>> presenters) {

  }

  @Override
  public void setClickListener(View view) {
    switch (view.getId()) {
      case R.id.left_button:
        finishWithAnimation();
        break;
      case R.id.right_text_button:
        //骑行优惠券使用说明
        Bundle bundle = new Bundle();
        // Same explain page and title as the usable-coupons screen.
        bundle.putString("browserUrl", "http://www.ridingapp.example/couponExplain.html");
        bundle.putString("browserTitle", getString(R.string.riding_coupon_explain));
        openActivity(BrowserActivity.class, bundle);
        break;
    }
  }

  @Override
  public void initClickViews(List<View> views) {
    views.addAll(Lists.newArrayList(
        leftButton,
        rightTextButton));
  }
}
