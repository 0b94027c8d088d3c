/*
 * Fills the twelve view fields of the route-log activity from its layout and clears them again,
 * following the ButterKnife binding pattern. Construction must come after the activity's content
 * view is set, because every id is looked up in the window's view tree. unbind releases the fields
 * once, and a second call throws.
 */
package com.ixnotia.app.statistics.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.ixnotia.app.R;
import com.ixnotia.app.common.view.NumTextView;

public class RouteMapLogActivity_ViewBinding implements Unbinder {
  private RouteMapLogActivity target;

  @UiThread
  public RouteMapLogActivity_ViewBinding(RouteMapLogActivity target) {
    // The one-argument form searches from the activity's decor view, so an id anywhere in the
    // window, such as left_button, can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RouteMapLogActivity_ViewBinding(RouteMapLogActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted field name when an id is missing or the view
    // has a different class. For example, the view under route_log_map must be an AMap MapView for
    // binding to succeed.
    target.leftButton = Utils.findRequiredViewAsType(source, R.id.left_button, "field 'leftButton'", ImageButton.class);
    target.routeLogMap = Utils.findRequiredViewAsType(source, R.id.route_log_map, "field 'routeLogMap'", MapView.class);
    target.routeLogMapCreateTime = Utils.findRequiredViewAsType(source, R.id.route_log_map_create_time, "field 'routeLogMapCreateTime'", TextView.class);
    target.routeLogMapStart = Utils.findRequiredViewAsType(source, R.id.route_log_map_start, "field 'routeLogMapStart'", TextView.class);
    target.routeLogMapMiddleEnd = Utils.findRequiredViewAsType(source, R.id.route_log_map_middle_end, "field 'routeLogMapMiddleEnd'", TextView.class);
    target.routeLogMapMiddleEndLayout = Utils.findRequiredViewAsType(source, R.id.route_log_map_middle_end_layout, "field 'routeLogMapMiddleEndLayout'", LinearLayout.class);
    target.routeLogMapEndDot = Utils.findRequiredViewAsType(source, R.id.route_log_map_end_dot, "field 'routeLogMapEndDot'", ImageView.class);
    target.routeLogMapEndName = Utils.findRequiredViewAsType(source, R.id.route_log_map_end_name, "field 'routeLogMapEndName'", TextView.class);
    target.routeLogMapEnd = Utils.findRequiredViewAsType(source, R.id.route_log_map_end, "field 'routeLogMapEnd'", TextView.class);
    target.routeLogMapKm = Utils.findRequiredViewAsType(source, R.id.route_log_map_km, "field 'routeLogMapKm'", NumTextView.class);
    target.routeLogMapTime = Utils.findRequiredViewAsType(source, R.id.route_log_map_time, "field 'routeLogMapTime'", NumTextView.class);
    target.routeLogMapInfoLayout = Utils.findRequiredViewAsType(source, R.id.route_log_map_info_layout, "field 'routeLogMapInfoLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target before nulling the fields makes unbind single-use; a second call finds null
    // and throws IllegalStateException.
    RouteMapLogActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so the activity no longer holds
    // references to these views.
    target.leftButton = null;
    target.routeLogMap = null;
    target.routeLogMapCreateTime = null;
    target.routeLogMapStart = null;
    target.routeLogMapMiddleEnd = null;
    target.routeLogMapMiddleEndLayout = null;
    target.routeLogMapEndDot = null;
    target.routeLogMapEndName = null;
    target.routeLogMapEnd = null;
    target.routeLogMapKm = null;
    target.routeLogMapTime = null;
    target.routeLogMapInfoLayout = null;
  }
}
