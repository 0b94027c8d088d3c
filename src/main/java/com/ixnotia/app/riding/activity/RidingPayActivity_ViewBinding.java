/*
 * Butter Knife binding for RidingPayActivity: it fills the activity's six @BindView fields from
 * the view tree and sets them back to null on unbind. The one-argument constructor uses the
 * window's decor view as the root.
 */
package com.ixnotia.app.riding.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnotia.app.R;

/**
 * @desc: 骑行方案-支付页面.
 */
public class RidingPayActivity_ViewBinding implements Unbinder {
  private RidingPayActivity target;

  @UiThread
  public RidingPayActivity_ViewBinding(RidingPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RidingPayActivity_ViewBinding(RidingPayActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type.
    target.leftButton = Utils.findRequiredViewAsType(source, R.id.left_button, "field 'leftButton'", ImageButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rightTextButton = Utils.findRequiredViewAsType(source, R.id.right_text_button, "field 'rightTextButton'", TextView.class);
    target.payModeList = Utils.findRequiredViewAsType(source, R.id.pay_mode_list, "field 'payModeList'", RecyclerView.class);
    target.payRidingScheme = Utils.findRequiredViewAsType(source, R.id.pay_riding_scheme, "field 'payRidingScheme'", TextView.class);
    target.payButton = Utils.findRequiredViewAsType(source, R.id.pay_button, "field 'payButton'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RidingPayActivity target = this.target;
    // target is cleared before the fields are reset, so a second unbind call throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftButton = null;
    target.tvTitle = null;
    target.rightTextButton = null;
    target.payModeList = null;
    target.payRidingScheme = null;
    target.payButton = null;
  }
}
