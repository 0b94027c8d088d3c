/*
 * Connects RidingEndActivity's fields to the views of its ride summary layout and releases them
 * again. The two-argument constructor finds each view by id under a root view, checks its declared
 * type and stores it in the matching field, including the buttons the activity later registers for
 * clicks. unbind() sets all of those fields back to null and works only once. The binding must be
 * created after the layout is in place and before the activity reads these fields.
 */
package com.ixnotia.app.riding.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnotia.app.R;
import com.ixnotia.app.common.view.NumTextView;
import com.ixnotia.app.statistics.view.CustomCircleProgressBar;

/**
 * Holds the binding between one RidingEndActivity and its views for a single bind and unbind
 * cycle.
 */
public class RidingEndActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled in. It becomes null in unbind(), which makes any second call throw.
   */
  private RidingEndActivity target;

  @UiThread
  public RidingEndActivity_ViewBinding(RidingEndActivity target) {
    // Searches from the window's decor view, so the content view has to be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RidingEndActivity_ViewBinding(RidingEndActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type. The layout must provide all 15 ids with these classes.
    target.leftButton = Utils.findRequiredViewAsType(source, R.id.left_button, "field 'leftButton'", ImageButton.class);
    target.rightButton = Utils.findRequiredViewAsType(source, R.id.right_button, "field 'rightButton'", ImageButton.class);
    target.endMileage = Utils.findRequiredViewAsType(source, R.id.end_mileage, "field 'endMileage'", NumTextView.class);
    target.endSportsTime = Utils.findRequiredViewAsType(source, R.id.end_sports_time, "field 'endSportsTime'", NumTextView.class);
    target.endCal = Utils.findRequiredViewAsType(source, R.id.end_cal, "field 'endCal'", TextView.class);
    target.endZdCardList = Utils.findRequiredViewAsType(source, R.id.end_zd_card_list, "field 'endZdCardList'", RecyclerView.class);
    target.endZdCardExplain = Utils.findRequiredViewAsType(source, R.id.end_zd_card_explain, "field 'endZdCardExplain'", TextView.class);
    target.endRidingDistance = Utils.findRequiredViewAsType(source, R.id.end_riding_distance, "field 'endRidingDistance'", TextView.class);
    target.endRidingProgress = Utils.findRequiredViewAsType(source, R.id.end_riding_progress, "field 'endRidingProgress'", CustomCircleProgressBar.class);
    target.endRidingReference = Utils.findRequiredViewAsType(source, R.id.end_riding_reference, "field 'endRidingReference'", TextView.class);
    target.endRidingRewardClose = Utils.findRequiredViewAsType(source, R.id.end_riding_reward_close, "field 'endRidingRewardClose'", RelativeLayout.class);
    target.endRidingRewardOpen = Utils.findRequiredViewAsType(source, R.id.end_riding_reward_open, "field 'endRidingRewardOpen'", RelativeLayout.class);
    target.endRidingRewardView = Utils.findRequiredViewAsType(source, R.id.end_riding_reward_view, "field 'endRidingRewardView'", FrameLayout.class);
    target.endRidingRewardExplain = Utils.findRequiredViewAsType(source, R.id.end_riding_reward_explain, "field 'endRidingRewardExplain'", TextView.class);
    target.endRidingRedPacketAmount = Utils.findRequiredViewAsType(source, R.id.end_riding_red_packet_amount, "field 'endRidingRedPacketAmount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RidingEndActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated unbind() fails at the check above.
    this.target = null;

    // Drops every view reference the constructor stored. These 15 fields must stay in step with
    // the constructor's list.
    target.leftButton = null;
    target.rightButton = null;
    target.endMileage = null;
    target.endSportsTime = null;
    target.endCal = null;
    target.endZdCardList = null;
    target.endZdCardExplain = null;
    target.endRidingDistance = null;
    target.endRidingProgress = null;
    target.endRidingReference = null;
    target.endRidingRewardClose = null;
    target.endRidingRewardOpen = null;
    target.endRidingRewardView = null;
    target.endRidingRewardExplain = null;
    target.endRidingRedPacketAmount = null;
  }
}
