/*
 * One fragment serves two simple exercise types, chosen by sportsType. Type 1 shows the squat
 * model's deep info, and type 2 shows the arm model's arm info. newInstance stores both models and
 * the type in the arguments. initViews fills the group count, the repetition count, the time, a
 * circular progress bar and a sentence with the highlighted percent. Any other type, or a null
 * model for the chosen type, leaves the layout as inflated. An isShow other than 1 shows the empty
 * state.
 */
package com.ixnotia.app.profile.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixnotia.app.R;
import com.ixnotia.app.base.BaseFragment;
import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.common.utils.DensityUtils;
import com.ixnotia.app.common.utils.NumberFormatUtils;
import com.ixnotia.app.common.view.CustomCircleProgressBar;
import com.ixnotia.app.common.view.NumTextView;
import com.ixnotia.app.common.view.StateView;
import com.ixnotia.app.profile.model.ArmUserDataModel;
import com.ixnotia.app.profile.model.SquatUserDataModel;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 简单运动统计碎片
 */
public class SimpleSportsDataFragment extends BaseFragment {

  @BindView(R.id.ssd_group)
  NumTextView ssdGroup;
  @BindView(R.id.ssd_count)
  NumTextView ssdCount;
  @BindView(R.id.ssd_time)
  NumTextView ssdTime;
  @BindView(R.id.ssd_progress)
  CustomCircleProgressBar ssdProgress;
  @BindView(R.id.ssd_reference_size)
  TextView ssdReferenceSize;
  @BindView(R.id.ssd_content_layout)
  LinearLayout ssdContentLayout;
  @BindView(R.id.ssd_state_view)
  StateView ssdStateView;
  /**
   * Defaults to 0 when absent, which matches neither case in initViews.
   */
  private int sportsType;
  private ArmUserDataModel armData;
  private SquatUserDataModel squatData;

  /**
   * Either model may be null. initViews reads only the one that matches sportsType.
   */
  public static SimpleSportsDataFragment newInstance(ArmUserDataModel armUserDataModel,
                                                     SquatUserDataModel
                                                         squatUserDataModel, int sportsType) {
    Bundle args = new Bundle();
    args.putSerializable("userSquatData", squatUserDataModel);
    args.putSerializable("userArmData", armUserDataModel);
    args.putInt("simpleSportsType", sportsType);
    SimpleSportsDataFragment fragment = new SimpleSportsDataFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public int getLayoutId() {
    return R.layout.user_simple_sports_data_fragment;
  }

  @Override
  protected void initViews() {
    Bundle bundle = getArguments();
    if (bundle != null) {
      sportsType = bundle.getInt("simpleSportsType", 0);
      armData = (ArmUserDataModel) bundle.getSerializable("userArmData");
      squatData = (SquatUserDataModel) bundle.getSerializable(
          "userSquatData");
    }
    // Case 1 reads squatData and case 2 reads armData. Each case ends in break, so neither falls
    // into the other.
    switch (sportsType) {
      case 1:
        if (squatData != null) {
          // getDeepInfo() is used without a check, so it must be non-null when isShow is 1.
          if (squatData.getIsShow() == 1) {
            ssdGroup.setText("" + squatData.getDeepInfo().getTotalRound());
            ssdCount.setText("" + squatData.getDeepInfo().getTotalCount());
            // The squat hours go to setText as returned, while the arm branch joins its hours with
            // "".
            ssdTime.setText(squatData.getDeepInfo().getHours());
            ssdProgress.setProgress(squatData.getDeepInfo().getPercent());
            // The same percent drives both the progress ring and this sentence. formatPercent's
            // result sits inside a font tag followed by "%", and Html.fromHtml turns the markup
            // into styled text.
            ssdReferenceSize.setText(Html.fromHtml("已经超越了<font color='#ff5a11'>" + NumberFormatUtils
                .formatPercent(1, squatData.getDeepInfo().getPercent())
                + "%</font>用户"));
          } else {
            showEmptyState();
          }
        }
        break;
      case 2:
        if (armData != null) {
          // getArmInfo() must be non-null when isShow is 1, since its fields are read directly.
          if (armData.getIsShow() == 1) {
            ssdGroup.setText("" + armData.getArmInfo().getTotalRound());
            ssdCount.setText("" + armData.getArmInfo().getTotalCount());
            ssdTime.setText("" + armData.getArmInfo().getHours());
            ssdProgress.setProgress(armData.getArmInfo().getPercent());
            ssdReferenceSize.setText(Html.fromHtml("已经超越了<font color='#ff5a11'>" +
                NumberFormatUtils.formatPercent(1, armData.getArmInfo().getPercent()) + "%</font>用户"));
          } else {
            showEmptyState();
          }
        }
        break;
    }
  }

  @Override
  protected void initData() {

  }

  @Override
  protected void onUserVisible() {

  }

  @Override
  protected void onUserInvisible() {

  }

  @Override
  public void onReload() {

  }

  @Override
  public void onViewClick(View view) {

  }

  @Override
  public void addPresenters(List<WeakReference<BasePresenter>> weakReferences) {

  }

  @Override
  public void addClickableViews(List<View> list) {

  }

  /**
   * Replaces the content layout with the StateView, configured with an icon, a hint and a top
   * margin of 60dp in pixels, then set to the empty state.
   */
  private void showEmptyState() {
    ssdContentLayout.setVisibility(View.GONE);
    ssdStateView.setVisibility(View.VISIBLE);
    ssdStateView.setIconRes(
        R.mipmap.sign_week_rank_empty_icon).setHintText("暂无运动记录")
        .setTopMargin(DensityUtils.dp2px(getActivity(), 60.0F)).apply();
    ssdStateView.setState(StateView.StateType.STATE_EMPTY);
  }
}
