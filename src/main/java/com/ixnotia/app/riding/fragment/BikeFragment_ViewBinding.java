/*
 * Connects BikeFragment's @BindView fields to the views in its layout and clears them again. The
 * constructor looks up each view by id in source and assigns it to the matching field. unbind
 * nulls the same fields, so the fragment no longer holds the views, and a binding can be unbound
 * only once.
 */
package com.ixnotia.app.riding.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnotia.app.R;
import com.ixnotia.app.common.view.StateView;

public class BikeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are set; it becomes null once unbind has run.
   */
  private BikeFragment target;

  /**
   * Every lookup is required: if an id is missing from source, Utils throws, and the quoted "field
   * '...'" text names the field in that error. findRequiredViewAsType also casts the view to the
   * given class.
   */
  @UiThread
  public BikeFragment_ViewBinding(BikeFragment target, View source) {
    this.target = target;

    target.homeWaywardRiding = Utils.findRequiredViewAsType(source, R.id.home_wayward_riding, "field 'homeWaywardRiding'", TextView.class);
    // The two indicator fields are plain View, so they use findRequiredView with no cast.
    target.homeWaywardRidingIndicator = Utils.findRequiredView(source, R.id.home_wayward_riding_indicator, "field 'homeWaywardRidingIndicator'");
    target.homeWaywardRidingView = Utils.findRequiredViewAsType(source, R.id.home_wayward_riding_view, "field 'homeWaywardRidingView'", LinearLayout.class);
    target.homeSeriousRiding = Utils.findRequiredViewAsType(source, R.id.home_serious_riding, "field 'homeSeriousRiding'", TextView.class);
    target.homeSeriousRidingIndicator = Utils.findRequiredView(source, R.id.home_serious_riding_indicator, "field 'homeSeriousRidingIndicator'");
    target.homeSeriousRidingView = Utils.findRequiredViewAsType(source, R.id.home_serious_riding_view, "field 'homeSeriousRidingView'", LinearLayout.class);
    target.homeShowDragChangeExplain = Utils.findRequiredViewAsType(source, R.id.home_show_drag_change_explain, "field 'homeShowDragChangeExplain'", ImageButton.class);
    target.homeRidingTitle = Utils.findRequiredViewAsType(source, R.id.home_riding_title, "field 'homeRidingTitle'", TextView.class);
    target.homeLayout = Utils.findRequiredViewAsType(source, R.id.home_layout, "field 'homeLayout'", LinearLayout.class);
    target.homePriceVp = Utils.findRequiredViewAsType(source, R.id.home_price_vp, "field 'homePriceVp'", ViewPager.class);
    target.homeVpIndicator = Utils.findRequiredViewAsType(source, R.id.home_vp_indicator, "field 'homeVpIndicator'", LinearLayout.class);
    target.homeSelectMode = Utils.findRequiredViewAsType(source, R.id.home_select_mode, "field 'homeSelectMode'", TextView.class);
    target.homeScanCodeButton = Utils.findRequiredViewAsType(source, R.id.home_scan_code_button, "field 'homeScanCodeButton'", RelativeLayout.class);
    target.homeSchemeLayout = Utils.findRequiredViewAsType(source, R.id.home_scheme_layout, "field 'homeSchemeLayout'", RelativeLayout.class);
    target.homeStateView = Utils.findRequiredViewAsType(source, R.id.home_state_view, "field 'homeStateView'", StateView.class);
    target.homeShowStatistics = Utils.findRequiredViewAsType(source, R.id.home_show_statistics, "field 'homeShowStatistics'", ImageButton.class);
    target.ridingBottomActivityView = Utils.findRequiredViewAsType(source, R.id.riding_bottom_activity_view, "field 'ridingBottomActivityView'", RelativeLayout.class);
    target.ridingActivitySummary = Utils.findRequiredViewAsType(source, R.id.riding_activity_summary, "field 'ridingActivitySummary'", TextView.class);
    target.ridingActivityInfo = Utils.findRequiredViewAsType(source, R.id.riding_activity_info, "field 'ridingActivityInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BikeFragment target = this.target;
    // A second call finds target already null and throws IllegalStateException, so the bindings
    // are cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Sets every bound field to null, one for each field assigned in the constructor.
    target.homeWaywardRiding = null;
    target.homeWaywardRidingIndicator = null;
    target.homeWaywardRidingView = null;
    target.homeSeriousRiding = null;
    target.homeSeriousRidingIndicator = null;
    target.homeSeriousRidingView = null;
    target.homeShowDragChangeExplain = null;
    target.homeRidingTitle = null;
    target.homeLayout = null;
    target.homePriceVp = null;
    target.homeVpIndicator = null;
    target.homeSelectMode = null;
    target.homeScanCodeButton = null;
    target.homeSchemeLayout = null;
    target.homeStateView = null;
    target.homeShowStatistics = null;
    target.ridingBottomActivityView = null;
    target.ridingActivitySummary = null;
    target.ridingActivityInfo = null;
  }
}
