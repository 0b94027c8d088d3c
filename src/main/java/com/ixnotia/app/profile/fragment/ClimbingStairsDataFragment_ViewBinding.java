/*
 * Connects the fragment's view fields to the views with the matching ids in the inflated layout,
 * and clears them again on unbind. The constructor looks up each id and assigns the result
 * straight to the fragment's fields, which therefore cannot be private. unbind drops the target
 * reference first and then nulls every field, so only the first call succeeds.
 */
package com.ixnotia.app.profile.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnotia.app.R;
import com.ixnotia.app.common.view.NumTextView;
import com.ixnotia.app.common.view.StateView;

public class ClimbingStairsDataFragment_ViewBinding implements Unbinder {

  /**
   * Set in the constructor and cleared by unbind. A null value marks the bindings as already
   * released.
   */
  private ClimbingStairsDataFragment target;

  @UiThread
  public ClimbingStairsDataFragment_ViewBinding(ClimbingStairsDataFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted field name when the id is absent from source
    // or the view is not the given type. A layout change that drops an id fails here at bind time.
    target.csHigh = Utils.findRequiredViewAsType(source, R.id.cs_high, "field 'csHigh'", NumTextView.class);
    target.csStair = Utils.findRequiredViewAsType(source, R.id.cs_stair, "field 'csStair'", NumTextView.class);
    target.csCal = Utils.findRequiredViewAsType(source, R.id.cs_cal, "field 'csCal'", NumTextView.class);
    target.csAscentPlan = Utils.findRequiredViewAsType(source, R.id.cs_ascent_plan, "field 'csAscentPlan'", TextView.class);
    target.csMountainPlan = Utils.findRequiredViewAsType(source, R.id.cs_mountain_plan, "field 'csMountainPlan'", TextView.class);
    target.ssStatisticsLeftIndicator = Utils.findRequiredViewAsType(source, R.id.ss_statistics_left_indicator, "field 'ssStatisticsLeftIndicator'", ImageView.class);
    target.ssStatisticsRightIndicator = Utils.findRequiredViewAsType(source, R.id.ss_statistics_right_indicator, "field 'ssStatisticsRightIndicator'", ImageView.class);
    target.csEndPlanImage = Utils.findRequiredViewAsType(source, R.id.cs_end_plan_image, "field 'csEndPlanImage'", ImageView.class);
    target.csEndHeightProgress = Utils.findRequiredViewAsType(source, R.id.cs_end_height_progress, "field 'csEndHeightProgress'", TextView.class);
    target.csEndHeightInfo = Utils.findRequiredViewAsType(source, R.id.cs_end_height_info, "field 'csEndHeightInfo'", TextView.class);
    target.csContentLayout = Utils.findRequiredViewAsType(source, R.id.cs_content_layout, "field 'csContentLayout'", LinearLayout.class);
    target.csStateView = Utils.findRequiredViewAsType(source, R.id.cs_state_view, "field 'csStateView'", StateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClimbingStairsDataFragment target = this.target;
    // A second unbind throws IllegalStateException instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field means the fragment no longer holds the views after unbinding, and any
    // later use of them fails with a NullPointerException.
    target.csHigh = null;
    target.csStair = null;
    target.csCal = null;
    target.csAscentPlan = null;
    target.csMountainPlan = null;
    target.ssStatisticsLeftIndicator = null;
    target.ssStatisticsRightIndicator = null;
    target.csEndPlanImage = null;
    target.csEndHeightProgress = null;
    target.csEndHeightInfo = null;
    target.csContentLayout = null;
    target.csStateView = null;
  }
}
