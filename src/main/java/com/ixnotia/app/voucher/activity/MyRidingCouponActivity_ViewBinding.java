/*
 * Links MyRidingCouponActivity's five bound fields, from back button to pager, to their views by
 * id and releases them later. The one-argument form looks in the window's decor view, so the
 * layout must already be inflated there. A missing id or a wrong view type makes the lookup fail.
 * unbind runs at most once per binding: it drops the activity reference and nulls the fields, and
 * a repeat call throws IllegalStateException.
 */
package com.ixnotia.app.voucher.activity;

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

public class MyRidingCouponActivity_ViewBinding implements Unbinder {

  private MyRidingCouponActivity target;

  @UiThread
  public MyRidingCouponActivity_ViewBinding(MyRidingCouponActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyRidingCouponActivity_ViewBinding(MyRidingCouponActivity target, View source) {
    this.target = target;

    target.leftButton = Utils.findRequiredViewAsType(source, R.id.left_button, "field 'leftButton'", ImageButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rightTextButton = Utils.findRequiredViewAsType(source, R.id.right_text_button, "field 'rightTextButton'", TextView.class);
    target.ridingCouponTabLayout = Utils.findRequiredViewAsType(source, R.id.riding_coupon_tab_layout, "field 'ridingCouponTabLayout'", SlidingTabLayout.class);
    target.ridingCouponVp = Utils.findRequiredViewAsType(source, R.id.riding_coupon_vp, "field 'ridingCouponVp'", ViewPager.class);

  }

  @CallSuper
  @Override
  public void unbind() {
    MyRidingCouponActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target before the fields makes a repeat unbind throw.
    this.target = null;

    target.leftButton = null;
    target.tvTitle = null;
    target.rightTextButton = null;
    target.ridingCouponTabLayout = null;
    target.ridingCouponVp = null;
  }
}
