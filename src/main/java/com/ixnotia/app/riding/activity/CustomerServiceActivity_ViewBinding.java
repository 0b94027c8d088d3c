/*
 * Binds the four annotated views of CustomerServiceActivity by id and clears them again. The
 * one-argument constructor searches from the activity window's decor view. Each lookup uses
 * findRequiredViewAsType, which fails with the field name in its message if the view is absent or
 * of the wrong type. unbind nulls the stored target first, so a second call throws
 * IllegalStateException.
 */
package com.ixnotia.app.riding.activity;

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

public class CustomerServiceActivity_ViewBinding implements Unbinder {
  private CustomerServiceActivity target;

  @UiThread
  public CustomerServiceActivity_ViewBinding(CustomerServiceActivity target) {
    // Uses the decor view as the search root so that every id in the activity's content layout can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerServiceActivity_ViewBinding(CustomerServiceActivity target, View source) {
    this.target = target;

    target.leftButton = Utils.findRequiredViewAsType(source, R.id.left_button, "field 'leftButton'", ImageButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.csTab = Utils.findRequiredViewAsType(source, R.id.cs_tab, "field 'csTab'", SlidingTabLayout.class);
    target.csVp = Utils.findRequiredViewAsType(source, R.id.cs_vp, "field 'csVp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerServiceActivity target = this.target;
    // A null target means unbind already ran, so clearing twice is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the activity holding no references to these views after unbinding.
    target.leftButton = null;
    target.tvTitle = null;
    target.csTab = null;
    target.csVp = null;
  }
}
