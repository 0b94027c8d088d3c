/*
 * Connects SportStatisticsActivity's five annotated fields, including the tab layout and the
 * pager, to views found by id under a root view, and releases them on unbind. When an id is
 * missing or a view has an unexpected type, the lookup throws an exception that names the field.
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

public class SportStatisticsActivity_ViewBinding implements Unbinder {
  private SportStatisticsActivity target;

  /**
   * The window's decor view serves as the root, so all five ids must exist in the layout set on
   * the activity.
   */
  @UiThread
  public SportStatisticsActivity_ViewBinding(SportStatisticsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SportStatisticsActivity_ViewBinding(SportStatisticsActivity target, View source) {
    this.target = target;

    target.leftButton = Utils.findRequiredViewAsType(source, R.id.left_button, "field 'leftButton'", ImageButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rightButton = Utils.findRequiredViewAsType(source, R.id.right_button, "field 'rightButton'", ImageButton.class);
    target.sportsStatisticsTabLayout = Utils.findRequiredViewAsType(source, R.id.sports_statistics_tab_layout, "field 'sportsStatisticsTabLayout'", SlidingTabLayout.class);
    target.sportsStatisticsVp = Utils.findRequiredViewAsType(source, R.id.sports_statistics_vp, "field 'sportsStatisticsVp'", ViewPager.class);
  }

  /**
   * Nulling the stored target first makes a repeated unbind throw IllegalStateException; after the
   * first call, all five view fields on the activity are null.
   */
  @Override
  @CallSuper
  public void unbind() {
    SportStatisticsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftButton = null;
    target.tvTitle = null;
    target.rightButton = null;
    target.sportsStatisticsTabLayout = null;
    target.sportsStatisticsVp = null;
  }
}
