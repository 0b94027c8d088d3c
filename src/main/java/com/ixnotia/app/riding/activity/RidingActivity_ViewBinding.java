/*
 * Connects RidingActivity's fields to the views in its layout and later detaches them. The
 * two-argument constructor looks up each view by id under a root view, checks that it has the
 * declared type and stores it in the matching activity field. unbind() reverses this by setting
 * every one of those fields to null and can run only once per binding. The layout must already be
 * in place when the binding is constructed, and the activity should not touch the views after
 * unbind().
 */
package com.ixnotia.app.riding.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnotia.app.R;
import com.ixnotia.app.common.view.NumTextView;
import com.ixnotia.app.riding.view.DragBarChatIndicator;
import com.ixnotia.app.riding.view.DragProgressBar;
import com.ixnotia.app.riding.view.TrackView;

/**
 * Holds the binding between one RidingActivity and its views; one instance binds one activity
 * once.
 */
public class RidingActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled in. It is set to null by unbind(), and that null is what makes a
   * second unbind() fail.
   */
  private RidingActivity target;

  @UiThread
  public RidingActivity_ViewBinding(RidingActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or every lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RidingActivity_ViewBinding(RidingActivity target, View source) {
    // Kept so that unbind() can reach the same activity later.
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws an exception naming the field if the id is
    // absent under source or the view is of another type. The layout must therefore contain all 18
    // ids with these view classes.
    target.deviceRidingMode = Utils.findRequiredViewAsType(source, R.id.device_riding_mode, "field 'deviceRidingMode'", TextView.class);
    target.deviceTrack = Utils.findRequiredViewAsType(source, R.id.device_track, "field 'deviceTrack'", TrackView.class);
    target.deviceRidingTime = Utils.findRequiredViewAsType(source, R.id.device_riding_time, "field 'deviceRidingTime'", NumTextView.class);
    target.deviceRidingMileage = Utils.findRequiredViewAsType(source, R.id.device_riding_mileage, "field 'deviceRidingMileage'", NumTextView.class);
    target.deviceRidingHeart = Utils.findRequiredViewAsType(source, R.id.device_riding_heart, "field 'deviceRidingHeart'", NumTextView.class);
    target.deviceRidingCal = Utils.findRequiredViewAsType(source, R.id.device_riding_cal, "field 'deviceRidingCal'", NumTextView.class);
    target.deviceDragText = Utils.findRequiredViewAsType(source, R.id.device_drag_text, "field 'deviceDragText'", TextView.class);
    target.deviceDragProgressBar = Utils.findRequiredViewAsType(source, R.id.device_drag_progress_bar, "field 'deviceDragProgressBar'", DragProgressBar.class);
    target.deviceLowDrag = Utils.findRequiredViewAsType(source, R.id.device_low_drag, "field 'deviceLowDrag'", TextView.class);
    target.deviceHighDrag = Utils.findRequiredViewAsType(source, R.id.device_high_drag, "field 'deviceHighDrag'", TextView.class);
    target.deviceWaywardRidingLayout = Utils.findRequiredViewAsType(source, R.id.device_wayward_riding_layout, "field 'deviceWaywardRidingLayout'", RelativeLayout.class);
    target.deviceSeriousBarChat = Utils.findRequiredViewAsType(source, R.id.device_serious_bar_chat, "field 'deviceSeriousBarChat'", DragBarChatIndicator.class);
    target.deviceSeriousRidingLayout = Utils.findRequiredViewAsType(source, R.id.device_serious_riding_layout, "field 'deviceSeriousRidingLayout'", RelativeLayout.class);
    target.deviceOperationButton = Utils.findRequiredViewAsType(source, R.id.device_operation_button, "field 'deviceOperationButton'", TextView.class);
    target.deviceZdCardExplain = Utils.findRequiredViewAsType(source, R.id.device_zd_card_explain, "field 'deviceZdCardExplain'", TextView.class);
    target.deviceZdCardList = Utils.findRequiredViewAsType(source, R.id.device_zd_card_list, "field 'deviceZdCardList'", RecyclerView.class);
    target.deviceTrackLength = Utils.findRequiredViewAsType(source, R.id.device_track_length, "field 'deviceTrackLength'", TextView.class);
    target.deviceRidingShowDragExplain = Utils.findRequiredViewAsType(source, R.id.device_riding_show_drag_explain, "field 'deviceRidingShowDragExplain'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads and clears the field before nulling the views, so any later call hits the check and
    // throws instead of working on a stale target.
    RidingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases each view reference held by the activity. This list must name the same 18 fields
    // the constructor filled, or a view stays referenced.
    target.deviceRidingMode = null;
    target.deviceTrack = null;
    target.deviceRidingTime = null;
    target.deviceRidingMileage = null;
    target.deviceRidingHeart = null;
    target.deviceRidingCal = null;
    target.deviceDragText = null;
    target.deviceDragProgressBar = null;
    target.deviceLowDrag = null;
    target.deviceHighDrag = null;
    target.deviceWaywardRidingLayout = null;
    target.deviceSeriousBarChat = null;
    target.deviceSeriousRidingLayout = null;
    target.deviceOperationButton = null;
    target.deviceZdCardExplain = null;
    target.deviceZdCardList = null;
    target.deviceTrackLength = null;
    target.deviceRidingShowDragExplain = null;
  }
}
