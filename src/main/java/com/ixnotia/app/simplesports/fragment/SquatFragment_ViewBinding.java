/*
 * Connects SquatFragment's view fields to the views of an inflated layout and releases them again.
 * The constructor looks up each layout id in source and assigns the result to the matching field,
 * failing if a required view is absent or not of the expected class. unbind clears those fields
 * and the stored target, so it must be called once after binding, and a second call throws. Both
 * steps are marked to run on the UI thread.
 */
package com.ixnotia.app.simplesports.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnotia.app.R;
import com.ixnotia.app.common.view.GradientProgressBar;
import com.ixnotia.app.common.view.NumTextView;
import com.ixnotia.app.common.view.StateView;

public class SquatFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; null marks the bindings as already cleared.
   */
  private SquatFragment target;

  @UiThread
  public SquatFragment_ViewBinding(SquatFragment target, View source) {
    this.target = target;

    // Each lookup names its field in the description, so a missing or mistyped view is reported
    // against that field.
    target.squatTodayGoal = Utils.findRequiredViewAsType(source, R.id.squat_today_goal, "field 'squatTodayGoal'", NumTextView.class);
    target.squatFinishGroup = Utils.findRequiredViewAsType(source, R.id.squat_finish_group, "field 'squatFinishGroup'", NumTextView.class);
    target.squatFinishTime = Utils.findRequiredViewAsType(source, R.id.squat_finish_time, "field 'squatFinishTime'", NumTextView.class);
    target.squatGoalProgressBar = Utils.findRequiredViewAsType(source, R.id.squat_goal_progress_bar, "field 'squatGoalProgressBar'", GradientProgressBar.class);
    target.squatGoalCount = Utils.findRequiredViewAsType(source, R.id.squat_goal_count, "field 'squatGoalCount'", TextView.class);
    target.squatRewardExplain = Utils.findRequiredViewAsType(source, R.id.squat_reward_explain, "field 'squatRewardExplain'", TextView.class);
    target.showSquatBenefits = Utils.findRequiredViewAsType(source, R.id.show_squat_benefits, "field 'showSquatBenefits'", TextView.class);
    target.squatDemoImg = Utils.findRequiredViewAsType(source, R.id.squat_demo_img, "field 'squatDemoImg'", ImageView.class);
    target.startSquatButton = Utils.findRequiredViewAsType(source, R.id.start_squat_button, "field 'startSquatButton'", TextView.class);
    target.squatContentLayout = Utils.findRequiredViewAsType(source, R.id.squat_content_layout, "field 'squatContentLayout'", LinearLayout.class);
    target.squatStateView = Utils.findRequiredViewAsType(source, R.id.squat_state_view, "field 'squatStateView'", StateView.class);
    target.squatBottomActivityView = Utils.findRequiredViewAsType(source, R.id.squat_bottom_activity_view, "field 'squatBottomActivityView'", RelativeLayout.class);
    target.squatActivitySummary = Utils.findRequiredViewAsType(source, R.id.squat_activity_summary, "field 'squatActivitySummary'", TextView.class);
    target.squatActivityInfo = Utils.findRequiredViewAsType(source, R.id.squat_activity_info, "field 'squatActivityInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SquatFragment target = this.target;
    // Guards against a second unbind, which would otherwise silently do nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target means this binder no longer keeps the fragment reachable.
    this.target = null;

    // Nulling every field stops the fragment from holding views of a discarded layout; the
    // fragment must not touch these views after unbind.
    target.squatTodayGoal = null;
    target.squatFinishGroup = null;
    target.squatFinishTime = null;
    target.squatGoalProgressBar = null;
    target.squatGoalCount = null;
    target.squatRewardExplain = null;
    target.showSquatBenefits = null;
    target.squatDemoImg = null;
    target.startSquatButton = null;
    target.squatContentLayout = null;
    target.squatStateView = null;
    target.squatBottomActivityView = null;
    target.squatActivitySummary = null;
    target.squatActivityInfo = null;
  }
}
