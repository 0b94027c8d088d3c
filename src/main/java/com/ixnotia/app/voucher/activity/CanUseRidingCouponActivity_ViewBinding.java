/*
 * Connects the five @BindView fields of CanUseRidingCouponActivity to their views by id and clears
 * them again. The one-argument constructor searches the window's decor view, so it needs the
 * content view already set. Each lookup fails if its id is missing or has another view type.
 * unbind nulls the fields and forgets the activity, so a second call throws IllegalStateException.
 */
package com.ixnotia.app.voucher.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnotia.app.R;
import com.ixnotia.app.common.view.StateView;

public class CanUseRidingCouponActivity_ViewBinding implements Unbinder  {

  private CanUseRidingCouponActivity target;

  @UiThread
  public CanUseRidingCouponActivity_ViewBinding(CanUseRidingCouponActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CanUseRidingCouponActivity_ViewBinding(CanUseRidingCouponActivity target, View source) {
    this.target = target;

    target.leftButton = Utils.findRequiredViewAsType(source, R.id.left_button, "field 'leftButton'", ImageButton.class);
    target.rightTextButton = Utils.findRequiredViewAsType(source, R.id.right_text_button, "field 'rightTextButton'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rcStateView = Utils.findRequiredViewAsType(source, R.id.rc_state_view, "field 'rcStateView'", StateView.class);
    target.rcList = Utils.findRequiredViewAsType(source, R.id.rc_list, "field 'rcList'", RecyclerView.class);

  }

  @Override
  @CallSuper
  public void unbind() {
    CanUseRidingCouponActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call fail fast.
    this.target = null;

    target.leftButton = null;
    target.rightTextButton = null;
    target.tvTitle = null;
    target.rcStateView = null;
    target.rcList = null;
  }
}
