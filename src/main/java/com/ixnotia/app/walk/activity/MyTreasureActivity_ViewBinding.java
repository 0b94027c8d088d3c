/*
 * Fills the four view fields of MyTreasureActivity (button, title, tab strip, pager) by looking up
 * their ids under a root view, and unbind nulls them again. The one-argument constructor uses the
 * window's decor view as that root. A missing view or a view of the wrong type makes
 * findRequiredViewAsType throw, with the field name as its description.
 */
package com.ixnotia.app.walk.activity;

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

public class MyTreasureActivity_ViewBinding implements Unbinder {
  private MyTreasureActivity target;

  @UiThread
  public MyTreasureActivity_ViewBinding(MyTreasureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyTreasureActivity_ViewBinding(MyTreasureActivity target, View source) {
    this.target = target;

    target.leftButton = Utils.findRequiredViewAsType(source, R.id.left_button, "field 'leftButton'", ImageButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.walkLogTab = Utils.findRequiredViewAsType(source, R.id.walk_log_tab, "field 'walkLogTab'", SlidingTabLayout.class);
    target.walkLogVp = Utils.findRequiredViewAsType(source, R.id.walk_log_vp, "field 'walkLogVp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTreasureActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftButton = null;
    target.tvTitle = null;
    target.walkLogTab = null;
    target.walkLogVp = null;
  }
}
