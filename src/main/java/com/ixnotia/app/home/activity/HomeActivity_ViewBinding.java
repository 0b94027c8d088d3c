/*
 * Looks up seven views of the home screen by resource id and assigns them to the target activity's
 * fields, then sets those fields back to null on unbind. The second constructor does the lookups.
 * unbind works once per binding, because it drops the stored target.
 */
package com.ixnotia.app.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnotia.app.R;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // The window's decor view is the root, so ids are searched across the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field when the id is absent, or when the
    // view is of another class.
    target.homeGoProfile = Utils.findRequiredViewAsType(source, R.id.home_go_profile, "field 'homeGoProfile'", ImageButton.class);
    target.homeShowNotification = Utils.findRequiredViewAsType(source, R.id.home_show_notification, "field 'homeShowNotification'", ImageButton.class);
    target.homeTab = Utils.findRequiredViewAsType(source, R.id.home_tab, "field 'homeTab'", RecyclerView.class);
    target.homeTopBg = Utils.findRequiredViewAsType(source, R.id.home_top_bg, "field 'homeTopBg'", RelativeLayout.class);
    target.homeTabWalkText = Utils.findRequiredViewAsType(source, R.id.home_tab_walk_text, "field 'homeTabWalkText'", TextView.class);
    // Assigned as a plain View, so no class check applies here.
    target.homeTabWalkIndicator = Utils.findRequiredView(source, R.id.home_tab_walk_indicator, "field 'homeTabWalkIndicator'");
    target.homeTabWalk = Utils.findRequiredViewAsType(source, R.id.home_tab_walk, "field 'homeTabWalk'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a second unbind call fails the null check above.
    this.target = null;

    target.homeGoProfile = null;
    target.homeShowNotification = null;
    target.homeTab = null;
    target.homeTopBg = null;
    target.homeTabWalkText = null;
    target.homeTabWalkIndicator = null;
    target.homeTabWalk = null;
  }
}
