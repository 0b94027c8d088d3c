package com.ixnotia.app.wallet.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnotia.app.R;

public class RechargeSuccessActivity_ViewBinding implements Unbinder {
  private RechargeSuccessActivity target;

  @UiThread
  public RechargeSuccessActivity_ViewBinding(RechargeSuccessActivity target) {
    // Without an explicit source, lookups start at the window's decor view, which contains the
    // whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeSuccessActivity_ViewBinding(RechargeSuccessActivity target, View source) {
    this.target = target;

    target.leftButton = Utils.findRequiredViewAsType(source, R.id.left_button, "field 'leftButton'", ImageButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rsAmount = Utils.findRequiredViewAsType(source, R.id.rs_amount, "field 'rsAmount'", TextView.class);
    target.rsFinish = Utils.findRequiredViewAsType(source, R.id.rs_finish, "field 'rsFinish'", TextView.class);
    target.rsTitle = Utils.findRequiredViewAsType(source, R.id.rs_title, "field 'rsTitle'", TextView.class);
    target.rsContent = Utils.findRequiredViewAsType(source, R.id.rs_content, "field 'rsContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeSuccessActivity target = this.target;
    // The target is kept in a local and the field is nulled first, so a repeated unbind throws
    // instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftButton = null;
    target.tvTitle = null;
    target.rsAmount = null;
    target.rsFinish = null;
    target.rsTitle = null;
    target.rsContent = null;
  }
}
