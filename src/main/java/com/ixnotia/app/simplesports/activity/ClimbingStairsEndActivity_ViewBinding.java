/*
 * Binds the climbing-stairs result screen's views into fields of a ClimbingStairsEndActivity, and
 * clears them again through Butterknife's Unbinder contract. A constructor looks up each view by
 * resource id under a root view, casts it to its declared widget type and stores it on the target.
 * unbind then nulls the same fields. The binding keeps its own reference to the target, which lets
 * unbind detect a second call.
 */
package com.ixnotia.app.simplesports.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnotia.app.R;
import com.ixnotia.app.common.view.StateView;

public class ClimbingStairsEndActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity while the bindings are live. unbind sets it to null, so a repeated unbind
   * fails instead of running twice.
   */
  private ClimbingStairsEndActivity target;

  @UiThread
  public ClimbingStairsEndActivity_ViewBinding(ClimbingStairsEndActivity target) {
    // Uses the window's decor view as the search root, so each id is found anywhere in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClimbingStairsEndActivity_ViewBinding(ClimbingStairsEndActivity target, View source) {
    this.target = target;

    // Each lookup is required. If an id is absent from the layout, or the view found is not of the
    // given class, Butterknife throws and names the field in the quoted label. Layout changes must
    // therefore keep every id and type below.
    target.leftButton = Utils.findRequiredViewAsType(source, R.id.left_button, "field 'leftButton'", ImageButton.class);
    target.csShareButton = Utils.findRequiredViewAsType(source, R.id.cs_share_button, "field 'csShareButton'", LinearLayout.class);
    target.csEndTitle = Utils.findRequiredViewAsType(source, R.id.cs_end_title, "field 'csEndTitle'", TextView.class);
    target.csEndHint = Utils.findRequiredViewAsType(source, R.id.cs_end_hint, "field 'csEndHint'", TextView.class);
    target.csAscentPlan = Utils.findRequiredViewAsType(source, R.id.cs_ascent_plan, "field 'csAscentPlan'", TextView.class);
    target.csMountainPlan = Utils.findRequiredViewAsType(source, R.id.cs_mountain_plan, "field 'csMountainPlan'", TextView.class);
    target.csEndPlanImage = Utils.findRequiredViewAsType(source, R.id.cs_end_plan_image, "field 'csEndPlanImage'", ImageView.class);
    target.csEndHeightProgress = Utils.findRequiredViewAsType(source, R.id.cs_end_height_progress, "field 'csEndHeightProgress'", TextView.class);
    target.csEndHeightInfo = Utils.findRequiredViewAsType(source, R.id.cs_end_height_info, "field 'csEndHeightInfo'", TextView.class);
    target.csSportsHeight = Utils.findRequiredViewAsType(source, R.id.cs_sports_height, "field 'csSportsHeight'", TextView.class);
    target.csSportsStair = Utils.findRequiredViewAsType(source, R.id.cs_sports_stair, "field 'csSportsStair'", TextView.class);
    target.csSportsCal = Utils.findRequiredViewAsType(source, R.id.cs_sports_cal, "field 'csSportsCal'", TextView.class);
    target.climbingStairsEndRewardClose = Utils.findRequiredViewAsType(source, R.id.climbing_stairs_end_reward_close, "field 'climbingStairsEndRewardClose'", ImageView.class);
    target.climbingStairsEndRewardOpen = Utils.findRequiredViewAsType(source, R.id.climbing_stairs_end_reward_open, "field 'climbingStairsEndRewardOpen'", ImageView.class);
    target.climbingStairsEndScoreClose = Utils.findRequiredViewAsType(source, R.id.climbing_stairs_end_score_close, "field 'climbingStairsEndScoreClose'", ImageView.class);
    target.climbingStairsEndScoreOpen = Utils.findRequiredViewAsType(source, R.id.climbing_stairs_end_score_open, "field 'climbingStairsEndScoreOpen'", ImageView.class);
    target.csContentLayout = Utils.findRequiredViewAsType(source, R.id.cs_content_layout, "field 'csContentLayout'", NestedScrollView.class);
    target.csStateView = Utils.findRequiredViewAsType(source, R.id.cs_state_view, "field 'csStateView'", StateView.class);
    target.csEndShareButton = Utils.findRequiredViewAsType(source, R.id.cs_end_share_button, "field 'csEndShareButton'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target to a local before clearing the field, so the views can still be nulled on
    // it after this binding has let go.
    ClimbingStairsEndActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views. Any field added to the
    // constructor needs a matching line here.
    target.leftButton = null;
    target.csShareButton = null;
    target.csEndTitle = null;
    target.csEndHint = null;
    target.csAscentPlan = null;
    target.csMountainPlan = null;
    target.csEndPlanImage = null;
    target.csEndHeightProgress = null;
    target.csEndHeightInfo = null;
    target.csSportsHeight = null;
    target.csSportsStair = null;
    target.csSportsCal = null;
    target.climbingStairsEndRewardClose = null;
    target.climbingStairsEndRewardOpen = null;
    target.climbingStairsEndScoreClose = null;
    target.climbingStairsEndScoreOpen = null;
    target.csContentLayout = null;
    target.csStateView = null;
    target.csEndShareButton = null;
  }
}
