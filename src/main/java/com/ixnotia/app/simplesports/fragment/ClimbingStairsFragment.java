/*
 * Presents the stair-climbing tab: today's goal and progress, a demo GIF, a reward note, an ad
 * strip and the button that starts a climb. initData registers for EventBus, builds the benefits
 * dialog, gets the sensor service and shows the loading state. loadData then creates the climbing
 * and ad presenters and requests data. Their callbacks switch between the StateView and the
 * content layout and fill the fields. The last daily height is kept so the start button can pass
 * it on through CountDownActivity. A matching EventBus message reloads everything.
 */
package com.ixnotia.app.simplesports.fragment;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.google.common.collect.Lists;
import com.ixnotia.app.R;
import com.ixnotia.app.ad.activity.AdCenterActivity;
import com.ixnotia.app.ad.contract.AdContract;
import com.ixnotia.app.ad.presenter.AdPresenter;
import com.ixnotia.app.ad.model.AdModel;
import com.ixnotia.app.base.BaseFragment;
import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.common.model.EventMessage;
import com.ixnotia.app.common.utils.DensityUtils;
import com.ixnotia.app.common.utils.NumberFormatUtils;
import com.ixnotia.app.common.utils.ToastUtils;
import com.ixnotia.app.common.view.GradientProgressBar;
import com.ixnotia.app.common.view.LoadingDialog2;
import com.ixnotia.app.common.view.NumTextView;
import com.ixnotia.app.common.view.StateView;
import com.ixnotia.app.home.dialog.BenefitsDialog;
import com.ixnotia.app.simplesports.activity.CountDownActivity;
import com.ixnotia.app.simplesports.contract.SimpleSportsContract;
import com.ixnotia.app.simplesports.presenter.ClimbPresenter;
import com.ixnotia.app.simplesports.model.SimpleSportsDailyDataModel;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifImageView;

/**
 * 爬楼
 */

public class ClimbingStairsFragment extends BaseFragment implements AdContract.AdView, SimpleSportsContract.SimpleSportsListener {

  @BindView(R.id.climbing_stairs_banner_top_arrow)
  ImageView climbingStairsBannerTopArrow;

  @BindView(R.id.climbing_stairs_demo_img)
  ConvenientBanner climbingStairsDemoImg;

  @BindView(R.id.climbing_stairs_content_layout)
  LinearLayout climbingStairsContentLayout;

  @BindView(R.id.climbing_stairs_state_view)
  StateView climbingStairsStateView;

  @BindView(R.id.climbing_stairs_today_goal)
  NumTextView climbingStairsTodayGoal;

  @BindView(R.id.climbing_stairs_finish_height)
  NumTextView climbingStairsFinishHeight;

  @BindView(R.id.climbing_stairs_goal_count)
  TextView climbingStairsGoalCount;

  @BindView(R.id.climbing_stairs_goal_progress_bar)
  GradientProgressBar climbingStairsGoalProgressBar;

  @BindView(R.id.climbing_stairs_reward_explain)
  TextView climbingStairsRewardExplain;

  @BindView(R.id.show_climbing_stairs_benefits)
  TextView showClimbingStairsBenefits;

  @BindView(R.id.climbing_stairs_bottom_activity_view)
  RelativeLayout climbingStairsBottomActivityView;//底部广告栏 主视图

  @BindView(R.id.start_climbing_stairs_button)
  TextView startClimbingStairsButton;

  @BindView(R.id.climbing_stairs_activity_info)
  TextView climbingStairsActivityInfo;

  @BindView(R.id.climbing_stairs_activity_summary)
  TextView climbingStairsActivitySummary;

  @BindView(R.id.climbing_stairs_complete_step)
  NumTextView climbingStairsCompleteStep;

  @BindView(R.id.climbing_stairs_cal)
  NumTextView climbingStairsCal;

  private AdPresenter adPresenter;

  private BenefitsDialog benefitsDialog;

  private SensorManager sensorManager;

  /**
   * Today's climbed height from the last showDailyData. It stays 0 until data arrives and is sent
   * to CountDownActivity as climbingStairsHeight.
   */
  private int actualHeight;

  /**
   * Created in loadData. The retry icon and updateData call it, so they rely on loadData having
   * run first.
   */
  private ClimbPresenter sportsPresenter;

  @Override
  protected void initData() {
    // Registering here lets updateData receive EventMessage posts on the main thread.
    EventBus.getDefault().register(this);
    benefitsDialog = BenefitsDialog.create(getActivity(), 3);
    sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
    // The content stays hidden behind the loading state until the first showDailyData.
    initStateView();
    DensityUtils.adaptView(climbingStairsBannerTopArrow);
    initBanner();
  }

  private void initBanner() {
    List<Integer> data = Lists.newArrayList();
    data.add(R.drawable.climbing_stair_demo);
    // Only one page is loaded, and looping is off.
    climbingStairsDemoImg.setCanLoop(false);
    climbingStairsDemoImg.setPageIndicator(new int[] { R.drawable.shape_climbing_indicator, R.drawable.shape_climbing_indicator });
    climbingStairsDemoImg.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
    climbingStairsDemoImg.setPages(new CBViewHolderCreator() {
      @Override
      public Object createHolder() {
        return new GifHolder();
      }
    }, data);
    // Keeps every page alive (data.size() is 1 here), so pages are not recreated as the pager
    // scrolls.
    climbingStairsDemoImg.getViewPager().setOffscreenPageLimit(data.size());
    // 5 dp, converted to pixels, separates adjacent pages.
    climbingStairsDemoImg.getViewPager().setPageMargin(DensityUtils.dp2px(context, 5));
  }

  @Override
  protected void initListener() {

  }

  @Override
  public void showAd(AdModel data) {
    climbingStairsActivityInfo.setText(data.getAdInfo());
    climbingStairsActivitySummary.setText(data.getSummary());
  }

  @Override
  public void onAdLoaded(List<AdModel> result) {
  }

  @Override
  public void showNoNetwork() {
    ToastUtils.show(getString(R.string.not_network));
    // Both failure paths hide the content and show the state view, whose icon click reloads daily
    // data and the ad.
    climbingStairsStateView.setVisibility(View.VISIBLE);
    climbingStairsContentLayout.setVisibility(View.GONE);
    climbingStairsStateView.setState(StateView.StateType.STATE_NO_NET);
  }

  @Override
  public void showError(Object... args) {
    // Reads the message from the second argument, so callers must pass a String at index 1.
    ToastUtils.show((String) args[1]);
    climbingStairsStateView.setVisibility(View.VISIBLE);
    climbingStairsContentLayout.setVisibility(View.GONE);
    climbingStairsStateView.setState(StateView.StateType.STATE_ERROR);
  }

  @Override
  public void showLoading() {
    LoadingDialog2.getInstance(context).show();
  }

  @Override
  public void showDailyData(SimpleSportsDailyDataModel data) {
    climbingStairsContentLayout.setVisibility(View.VISIBLE);
    climbingStairsStateView.setVisibility(View.GONE);
    // Example: plan 100 and actual 30 show goal 100, finished 30, "30/100米" and a bar at 30 of
    // 100.
    climbingStairsTodayGoal.setText(data.getPlan() + "");
    climbingStairsFinishHeight.setText(data.getActual() + "");
    climbingStairsGoalCount.setText(data.getActual() + "/" + data.getPlan() + "米");
    climbingStairsGoalProgressBar.setProgress(data.getActual(), data.getPlan());
    // The prize is inserted into the reward string with the 元 suffix appended.
    climbingStairsRewardExplain.setText(getString(R.string.simple_sports_reward_explain, data.getMaxPrize() + "元"));
    climbingStairsCompleteStep.setText(data.getCount() + "");
    climbingStairsCal.setText(NumberFormatUtils.formatDecimal(1, data.getExKCal()));
    // Stored so a later start click passes the height shown now.
    actualHeight = data.getActual();
  }

  @Override
  public int getAdPosition() {
    return 7;
  }

  @Override
  public int getBannerType() {
    return 0;
  }

  @Override
  public String getPageName() {
    return null;
  }

  @Override
  protected void onLazyLoad() {

  }

  @Override
  public void loadData() {
    // New presenters are created on each call, replacing any earlier ones.
    sportsPresenter = new ClimbPresenter(this, getActivity());
    sportsPresenter.loadDailyData();
    adPresenter = new AdPresenter(this, getActivity());
    adPresenter.loadAd();
  }

  @Override
  public void addPresenters(List<WeakReference<BasePresenter>> presenters) {
    presenters.add(new WeakReference(adPresenter));

  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    switch (id) {
      case R.id.show_climbing_stairs_benefits:
        benefitsDialog.show();
        break;
      case R.id.start_climbing_stairs_button:
        // Climbing needs a pressure sensor. Without one, a toast says the phone does not support
        // climbing and no countdown starts.
        if (sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE) == null) {
          ToastUtils.show("很遗憾！您的手机硬件不支持爬楼功能。");
        } else {
          Intent _Intent = new Intent(getActivity(), CountDownActivity.class);
          // Type 3 makes CountDownActivity open ClimbingStairsActivity after the countdown,
          // passing this height on.
          _Intent.putExtra("simpleSportsType", 3);
          _Intent.putExtra("climbingStairsHeight", actualHeight);
          startActivity(_Intent);
        }
        break;
      case R.id.climbing_stairs_bottom_activity_view:
        Bundle bundle = new Bundle();
        // Passes the same value 7 that getAdPosition returns as the tab type for the ad center.
        bundle.putInt("homeTabType", 7);
        Intent intent = new Intent(getActivity(), AdCenterActivity.class);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
        getActivity().overridePendingTransition(R.anim.ad_activity_open, R.anim.ad_activity_close_enter);
        break;
    }
  }

  @Override
  public void addClickViews(List<View> views) {
    // Only these three views are registered, matching the three ids handled in onClick.
    views.addAll(Lists.newArrayList(new View[] { showClimbingStairsBenefits, startClimbingStairsButton, climbingStairsBottomActivityView }));
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_climbing_stairs;
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void updateData(EventMessage message) {
    // Only the climbingStairsDailyData tag triggers a reload of both daily data and the ad. Other
    // messages are ignored.
    if (message.tag.equals("climbingStairsDailyData")) {
      sportsPresenter.loadDailyData();
      adPresenter.loadAd();
    }
  }

  //初始化加载界面
  private void initStateView() {
    climbingStairsContentLayout.setVisibility(View.GONE);
    climbingStairsStateView.setVisibility(View.VISIBLE);
    climbingStairsStateView.setErrorIcon(R.mipmap.service_error_icon).setErrorText(getString(R.string.load_data_fail)).setNoNetText(getString(R.string.no_network))
        .setNoNetIcon(R.mipmap.no_network_icon).apply();
    //初始显示加载界面
    climbingStairsStateView.setState(StateView.StateType.STATE_LOADING);
    // Tapping the error or no-network icon retries both requests. It relies on loadData having
    // created the presenters.
    climbingStairsStateView.setIconClickListener(new StateView.IconClickListener() {
      @Override
      public void onIconClick() {
        sportsPresenter.loadDailyData();
        adPresenter.loadAd();
      }
    });
  }

  @Override
  protected void onRetry() {

  }

  @Override
  public void onVisibleChanged() {

  }

  /**
   * Builds each banner page. createView makes a center-cropped GIF view and keeps it, and UpdateUI
   * then sets the page's drawable on it, so createView must come first for each holder.
   */
  private class GifHolder implements Holder<Integer> {

    private GifImageView imageView;

    @Override
    public View createView(Context context) {
      imageView = new GifImageView(getActivity());
      imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
      return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, Integer data) {
      imageView.setImageResource(data);
    }
  }
}
