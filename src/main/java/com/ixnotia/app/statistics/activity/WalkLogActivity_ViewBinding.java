/*
 * Binds the back button, title, tab strip and pager of the walk-log activity by id, and nulls them
 * on unbind. The one-argument constructor searches the window's decor view. Each lookup throws
 * when an id is missing or has the wrong view type, and unbind may run only once.
 */
package com.ixnotia.app.statistics.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.ixnotia.app.R;

public class WalkLogActivity_ViewBinding implements Unbinder {
  private WalkLogActivity target;

  @UiThread
  public WalkLogActivity_ViewBinding(WalkLogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalkLogActivity_ViewBinding(WalkLogActivity target, View source) {
    this.target = target;

    target.leftButton = Utils.findRequiredViewAsType(source, R.id.left_button, "field 'leftButton'", ImageButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.walkLogTab = Utils.findRequiredViewAsType(source, R.id.walk_log_tab, "field 'walkLogTab'", SlidingTabLayout.class);
    target.walkLogVp = Utils.findRequiredViewAsType(source, R.id.walk_log_vp, "field 'walkLogVp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalkLogActivity target = this.target;
    // A cleared target means unbind already ran, so a repeat call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftButton = null;
    target.tvTitle = null;
    target.walkLogTab = null;
    target.walkLogVp = null;
  }
}
