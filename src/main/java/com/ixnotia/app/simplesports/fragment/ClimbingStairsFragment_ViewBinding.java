/*
 * Binds the sixteen views of a climbing-stairs fragment's layout into that fragment's fields and
 * later clears them, following the ButterKnife view-binding pattern. The constructor looks up each
 * view by resource id under the given root view and casts it to the field's declared type. It must
 * therefore run after the layout is inflated and before the fragment reads any of these fields.
 * unbind nulls the same fields and drops the reference to the fragment, and it works once per
 * binding.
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

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.ixnotia.app.R;
import com.ixnotia.app.common.view.GradientProgressBar;
import com.ixnotia.app.common.view.NumTextView;
import com.ixnotia.app.common.view.StateView;

public class ClimbingStairsFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; unbind sets this to null, which is how a second unbind
   * call is detected.
   */
  private ClimbingStairsFragment target;

  /**
   * Each lookup uses Utils.findRequiredViewAsType, which throws an exception naming the quoted
   * field when the id is absent under source or the view has another type. A layout edit that
   * drops or retypes one of these ids therefore fails here, at binding time, rather than later as
   * a null field.
   */
  @UiThread
  public ClimbingStairsFragment_ViewBinding(ClimbingStairsFragment target, View source) {
    this.target = target;

    target.climbingStairsTodayGoal = Utils.findRequiredViewAsType(source, R.id.climbing_stairs_today_goal, "field 'climbingStairsTodayGoal'", NumTextView.class);
    target.climbingStairsFinishHeight = Utils.findRequiredViewAsType(source, R.id.climbing_stairs_finish_height, "field 'climbingStairsFinishHeight'", NumTextView.class);
    target.climbingStairsCompleteStep = Utils.findRequiredViewAsType(source, R.id.climbing_stairs_complete_step, "field 'climbingStairsCompleteStep'", NumTextView.class);
    target.climbingStairsCal = Utils.findRequiredViewAsType(source, R.id.climbing_stairs_cal, "field 'climbingStairsCal'", NumTextView.class);
    target.climbingStairsGoalProgressBar = Utils.findRequiredViewAsType(source, R.id.climbing_stairs_goal_progress_bar, "field 'climbingStairsGoalProgressBar'", GradientProgressBar.class);
    target.climbingStairsGoalCount = Utils.findRequiredViewAsType(source, R.id.climbing_stairs_goal_count, "field 'climbingStairsGoalCount'", TextView.class);
    target.climbingStairsRewardExplain = Utils.findRequiredViewAsType(source, R.id.climbing_stairs_reward_explain, "field 'climbingStairsRewardExplain'", TextView.class);
    target.showClimbingStairsBenefits = Utils.findRequiredViewAsType(source, R.id.show_climbing_stairs_benefits, "field 'showClimbingStairsBenefits'", TextView.class);
    // The banner is bound like any other view, but its declared type is ConvenientBanner, so the
    // layout element under this id must be that class or a subclass.
    target.climbingStairsDemoImg = Utils.findRequiredViewAsType(source, R.id.climbing_stairs_demo_img, "field 'climbingStairsDemoImg'", ConvenientBanner.class);
    target.climbingStairsContentLayout = Utils.findRequiredViewAsType(source, R.id.climbing_stairs_content_layout, "field 'climbingStairsContentLayout'", LinearLayout.class);
    target.startClimbingStairsButton = Utils.findRequiredViewAsType(source, R.id.start_climbing_stairs_button, "field 'startClimbingStairsButton'", TextView.class);
    target.climbingStairsActivitySummary = Utils.findRequiredViewAsType(source, R.id.climbing_stairs_activity_summary, "field 'climbingStairsActivitySummary'", TextView.class);
    target.climbingStairsActivityInfo = Utils.findRequiredViewAsType(source, R.id.climbing_stairs_activity_info, "field 'climbingStairsActivityInfo'", TextView.class);
    target.climbingStairsBannerTopArrow = Utils.findRequiredViewAsType(source, R.id.climbing_stairs_banner_top_arrow, "field 'climbingStairsBannerTopArrow'", ImageView.class);
    target.climbingStairsBottomActivityView = Utils.findRequiredViewAsType(source, R.id.climbing_stairs_bottom_activity_view, "field 'climbingStairsBottomActivityView'", RelativeLayout.class);
    target.climbingStairsStateView = Utils.findRequiredViewAsType(source, R.id.climbing_stairs_state_view, "field 'climbingStairsStateView'", StateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied into a local so the field can be cleared before the view fields are
    // nulled; a second call then finds null and throws.
    ClimbingStairsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled so the fragment stops holding the view tree; fragment code that
    // touches these fields after unbind sees null.
    target.climbingStairsTodayGoal = null;
    target.climbingStairsFinishHeight = null;
    target.climbingStairsCompleteStep = null;
    target.climbingStairsCal = null;
    target.climbingStairsGoalProgressBar = null;
    target.climbingStairsGoalCount = null;
    target.climbingStairsRewardExplain = null;
    target.showClimbingStairsBenefits = null;
    target.climbingStairsDemoImg = null;
    target.climbingStairsContentLayout = null;
    target.startClimbingStairsButton = null;
    target.climbingStairsActivitySummary = null;
    target.climbingStairsActivityInfo = null;
    target.climbingStairsBannerTopArrow = null;
    target.climbingStairsBottomActivityView = null;
    target.climbingStairsStateView = null;
  }
}
