/*
 * Connects DiscoverActivity's four view fields to views in its layout and disconnects them again.
 * The one-argument constructor searches the activity window's decor view, while the two-argument
 * form searches any given root. Each lookup throws if the id is absent or the view has another
 * type, so every bound field is non-null once construction returns.
 */
package com.ixnotia.app.discover.activity;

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

public class DiscoverActivity_ViewBinding implements Unbinder {
  private DiscoverActivity target;

  @UiThread
  public DiscoverActivity_ViewBinding(DiscoverActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiscoverActivity_ViewBinding(DiscoverActivity target, View source) {
    this.target = target;

    target.leftButton = Utils.findRequiredViewAsType(source, R.id.left_button, "field 'leftButton'", ImageButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.discoverTab = Utils.findRequiredViewAsType(source, R.id.discover_tab, "field 'discoverTab'", SlidingTabLayout.class);
    target.discoverVp = Utils.findRequiredViewAsType(source, R.id.discover_vp, "field 'discoverVp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverActivity target = this.target;
    // A second unbind throws instead of passing silently, because the first call already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftButton = null;
    target.tvTitle = null;
    target.discoverTab = null;
    target.discoverVp = null;
  }
}
