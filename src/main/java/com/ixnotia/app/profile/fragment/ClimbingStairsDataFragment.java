/*
 * Shows a user's total stair-climbing figures and lets them switch between a list of building
 * plans and a single mountain plan. newInstance stores the model in the argument Bundle, and
 * initViews reads it back. initViews then fills the three totals, keeps the building list and the
 * mountain info in fields, and renders the first building through updatePlan. Clicks on the two
 * tabs and the two arrows reach onViewClick, which changes planIndex or the selected tab and calls
 * updatePlan again. When isShow is not 1, the content is replaced by an empty-state view.
 */
package com.ixnotia.app.profile.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.common.collect.Lists;
import com.ixnotia.app.R;
import com.ixnotia.app.base.BaseFragment;
import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.common.utils.DensityUtils;
import com.ixnotia.app.common.utils.NumberFormatUtils;
import com.ixnotia.app.common.utils.ImageLoader;
import com.ixnotia.app.common.view.NumTextView;
import com.ixnotia.app.common.view.StateView;
import com.ixnotia.app.profile.model.ClimbingStairsUserDataModel;
import com.ixnotia.app.simplesports.model.ClimbingBuildingInfoModel;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 爬楼梯总和统计
 */
public class ClimbingStairsDataFragment extends BaseFragment {

  @BindView(R.id.cs_high)
  NumTextView csHigh;
  @BindView(R.id.cs_stair)
  NumTextView csStair;
  @BindView(R.id.cs_cal)
  NumTextView csCal;
  @BindView(R.id.cs_ascent_plan)
  TextView csAscentPlan;
  @BindView(R.id.cs_mountain_plan)
  TextView csMountainPlan;
  @BindView(R.id.ss_statistics_left_indicator)
  ImageView ssStatisticsLeftIndicator;
  @BindView(R.id.ss_statistics_right_indicator)
  ImageView ssStatisticsRightIndicator;
  @BindView(R.id.cs_end_plan_image)
  ImageView csEndPlanImage;
  @BindView(R.id.cs_end_height_progress)
  TextView csEndHeightProgress;
  @BindView(R.id.cs_end_height_info)
  TextView csEndHeightInfo;
  @BindView(R.id.cs_content_layout)
  LinearLayout csContentLayout;
  @BindView(R.id.cs_state_view)
  StateView csStateView;
  /**
   * Read from the arguments in initViews. It stays null when the arguments lack the key, and then
   * no view is filled.
   */
  private ClimbingStairsUserDataModel climbingUserData;

  private ClimbingBuildingInfoModel mountainInfo;
  private List<ClimbingBuildingInfoModel> buildingInfoList;
  /**
   * Position in buildingInfoList of the building on screen. updatePlan reads it, and onViewClick
   * keeps it between 0 and size - 1.
   */
  private int planIndex;

  /**
   * The model travels in the argument Bundle under "userClimbingData", so it is kept with the
   * fragment's arguments. initViews must read the same key.
   */
  public static ClimbingStairsDataFragment newInstance(ClimbingStairsUserDataModel
      climbingUserDataModel) {
    Bundle args = new Bundle();
    args.putSerializable("userClimbingData", climbingUserDataModel);
    ClimbingStairsDataFragment fragment = new ClimbingStairsDataFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public int getLayoutId() {
    return R.layout.use_climbing_stairs_data_fragment;
  }

  @Override
  protected void initViews() {
    Bundle bundle = getArguments();
    if (bundle != null) {
      climbingUserData = (ClimbingStairsUserDataModel) bundle.getSerializable(
          "userClimbingData");
    }
    if (climbingUserData != null) {
      // Only isShow == 1 fills the figures, and any other value shows the empty state.
      // getClimbInfo() is used without a check, so it must be non-null whenever isShow is 1.
      if (climbingUserData.getIsShow() == 1) {
        // Integer totals become text by joining with "", so 12 becomes "12".
        csHigh.setText("" + climbingUserData.getClimbInfo().getTotalRound());
        csStair.setText("" + climbingUserData.getClimbInfo().getTotalCount());
        csCal.setText(NumberFormatUtils.formatDecimal(1, climbingUserData.getClimbInfo()
            .getkCal()));
        buildingInfoList = climbingUserData.getClimbInfo().getBuildingInfo();
        mountainInfo = climbingUserData.getClimbInfo().getTotalAchieve();
        // Each view build starts on the first building.
        planIndex = 0;
        ssStatisticsRightIndicator.setEnabled(true);
        ssStatisticsLeftIndicator.setEnabled(true);
        // A null mountain argument makes updatePlan run only its building branch, so the building
        // tab starts selected.
        updatePlan(buildingInfoList, null);
      } else {
        showEmptyState();
      }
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
    switch (view.getId()) {
      case R.id.cs_ascent_plan:// 爬楼方案
        // Re-renders the building at the current planIndex, so coming back from the mountain tab
        // keeps the earlier position.
        updatePlan(buildingInfoList, null);
        break;
      case R.id.cs_mountain_plan:// 登山计划
        updatePlan(null, mountainInfo);
        break;
      case R.id.ss_statistics_left_indicator:
        // The left arrow moves forward in the list and the right arrow moves back. The index is
        // clamped, not wrapped: with 3 buildings at index 2, another left tap stays at 2.
        planIndex ++;
        if (planIndex > buildingInfoList.size() - 1) {
          planIndex = buildingInfoList.size() - 1;
        }
        updatePlan(buildingInfoList, null);
        break;
      case R.id.ss_statistics_right_indicator:
        planIndex --;
        // At index 0, a right tap leaves the index at 0 and re-renders the same building.
        if (planIndex < 0) {
          planIndex = 0;
        }
        updatePlan(buildingInfoList, null);
        break;
    }
  }

  @Override
  public void addPresenters(List<WeakReference<BasePresenter>> weakReferences) {

  }

  @Override
  public void addClickableViews(List<View> list) {
    // These four views are the ones whose clicks onViewClick handles by id.
    list.addAll(Lists.newArrayList(
        new View[]{csAscentPlan, csMountainPlan, ssStatisticsLeftIndicator, ssStatisticsRightIndicator}));
  }

  /**
   * Hides the whole content layout and sets up the StateView with an icon, a hint and a top margin
   * of 60dp converted to pixels. It then switches the StateView to its empty state.
   */
  private void showEmptyState() {
    csContentLayout.setVisibility(View.GONE);
    csStateView.setVisibility(View.VISIBLE);
    csStateView.setIconRes(
        R.mipmap.sign_week_rank_empty_icon).setHintText("暂无爬楼记录")
        .setTopMargin(DensityUtils.dp2px(getActivity(), 60.0F)).apply();
    csStateView.setState(StateView.StateType.STATE_EMPTY);
  }

  /**
   * Callers pass one non-null source. Each non-null branch sets the tab backgrounds, the image,
   * the title line and the description. With a null or empty list and a null mountain, nothing on
   * screen changes. The building branch needs planIndex to be a valid index into the list.
   */
  private void updatePlan(List<ClimbingBuildingInfoModel> buildingInfoList, ClimbingBuildingInfoModel mountainInfo) {
    if (buildingInfoList != null && buildingInfoList.size() > 0) {
      csAscentPlan.setBackgroundResource(R.drawable.shape_white_left_radius);
      csMountainPlan.setBackgroundResource(R.color.transparent);
      ImageLoader.getInstance().loadImage(getActivity(), buildingInfoList.get(planIndex).getBuildingPic(), csEndPlanImage, 0);
      // With a percentage, the title is followed by the percentage and "%" inside a font tag,
      // parsed by Html.fromHtml. For example, title "Tower" and "45" show "Tower45%" with "45%"
      // colored. Without a percentage, the plain title is shown.
      if (!TextUtils.isEmpty(buildingInfoList.get(planIndex).getPercentage())) {
        csEndHeightProgress.setText(Html.fromHtml(buildingInfoList.get(planIndex).getTitle() + "<font color='#ff5a11'>" + buildingInfoList.get(planIndex).getPercentage() + "%</font>"));
      } else {
        csEndHeightProgress.setText(buildingInfoList.get(planIndex).getTitle());
      }
      csEndHeightInfo.setText(buildingInfoList.get(planIndex).getDesc());
      // The arrows are visible only when there is more than one building to page through.
      // INVISIBLE keeps their space in the layout.
      if (buildingInfoList.size() > 1) {
        ssStatisticsLeftIndicator.setVisibility(View.VISIBLE);
        ssStatisticsRightIndicator.setVisibility(View.VISIBLE);
      } else {
        ssStatisticsLeftIndicator.setVisibility(View.INVISIBLE);
        ssStatisticsRightIndicator.setVisibility(View.INVISIBLE);
      }
    }

    if (mountainInfo != null) {
      csAscentPlan.setBackgroundResource(R.color.transparent);
      csMountainPlan.setBackgroundResource(R.drawable.shape_white_right_radius);
      ImageLoader.getInstance().loadImage(getActivity(), mountainInfo.getBuildingPic(), csEndPlanImage, 0);
      if (!TextUtils.isEmpty(mountainInfo.getPercentage())) {
        csEndHeightProgress.setText(Html.fromHtml(mountainInfo.getTitle() + "<font color='#ff5a11'>" + mountainInfo.getPercentage() + "%</font>"));
      } else {
        csEndHeightProgress.setText(mountainInfo.getTitle());
      }
      csEndHeightInfo.setText(mountainInfo.getDesc());
      // The mountain plan is a single entry, so there is nothing to page and both arrows are
      // hidden.
      ssStatisticsLeftIndicator.setVisibility(View.INVISIBLE);
      ssStatisticsRightIndicator.setVisibility(View.INVISIBLE);
    }
  }
}
