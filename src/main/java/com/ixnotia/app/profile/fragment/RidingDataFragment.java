/*
 * Shows a user's total riding figures from a RidingUserDataModel passed in the arguments:
 * distance, hours, calories, a hint, a circular progress bar and a title. The screen is read-only.
 * The lifecycle, reload and click hooks are empty, and no clickable views are registered. An
 * isShow other than 1 swaps the content for an empty-state view.
 */
package com.ixnotia.app.profile.fragment;

import android.os.Bundle;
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
import com.ixnotia.app.profile.model.RidingUserDataModel;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 骑行记录
 */
public class RidingDataFragment extends BaseFragment {

  @BindView(R.id.uri_current_mileage)
  NumTextView uriCurrentMileage;
  @BindView(R.id.uri_sports_time)
  NumTextView uriSportsTime;
  @BindView(R.id.uri_cal)
  NumTextView uriCal;
  @BindView(R.id.uri_riding_hint)
  TextView uriRidingHint;
  @BindView(R.id.uri_riding_progress)
  CustomCircleProgressBar uriRidingProgress;
  @BindView(R.id.uri_reference_size)
  TextView uriReferenceSize;
  @BindView(R.id.riding_content_layout)
  LinearLayout ridingContentLayout;
  @BindView(R.id.riding_state_view)
  StateView ridingStateView;
  /**
   * Stays null when the arguments lack "userRidingData", and then initViews leaves the inflated
   * layout as it is.
   */
  private RidingUserDataModel ridingUserData;

  public static RidingDataFragment newInstance(RidingUserDataModel ridingUserDataModel) {
    Bundle args = new Bundle();
    // The key must match the one read in initViews.
    args.putSerializable("userRidingData", ridingUserDataModel);
    RidingDataFragment fragment = new RidingDataFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public int getLayoutId() {
    return R.layout.user_riding_data_fragment;
  }

  @Override
  protected void initViews() {
    Bundle bundle = getArguments();
    if (bundle != null) {
      ridingUserData = (RidingUserDataModel) bundle.getSerializable("userRidingData");
    }
    if (ridingUserData != null) {
      // getRidingInfo() is used without a check, so it must be non-null whenever isShow is 1.
      if (ridingUserData.getIsShow() == 1) {
        // Kilometres and hours go through NumberFormatUtils.formatDecimal, while calories are
        // joined with "" and show the value as Java turns it into text.
        uriCurrentMileage.setText(NumberFormatUtils.formatDecimal(1, ridingUserData
            .getRidingInfo().getTotalRidingKms()));
        uriSportsTime.setText(NumberFormatUtils.formatDecimal(1, ridingUserData
            .getRidingInfo().getTotalHours()));
        uriCal.setText("" + ridingUserData
            .getRidingInfo().getTotalKCal());
        uriRidingHint.setText(ridingUserData.getRidingInfo().getInfo());
        // The percent is handed to the progress bar unchanged, so its scale is whatever
        // CustomCircleProgressBar expects.
        uriRidingProgress.setProgress(ridingUserData.getRidingInfo().getPercent());
        uriReferenceSize.setText(ridingUserData.getRidingInfo().getTitle());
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

  }

  @Override
  public void addPresenters(List<WeakReference<BasePresenter>> weakReferences) {

  }

  @Override
  public void addClickableViews(List<View> list) {

  }

  /**
   * Hides the content layout, gives the StateView an icon, a hint and a top margin of 60dp in
   * pixels, then puts it in its empty state.
   */
  private void showEmptyState() {
    ridingContentLayout.setVisibility(View.GONE);
    ridingStateView.setVisibility(View.VISIBLE);
    ridingStateView.setIconRes(
        R.mipmap.sign_week_rank_empty_icon).setHintText("暂无运动记录")
        .setTopMargin(DensityUtils.dp2px(getActivity(), 60.0F)).apply();
    ridingStateView.setState(StateView.StateType.STATE_EMPTY);
  }
}
