/*
 * Connects WithdrawActivity's view fields to the views with matching ids, and clears them again.
 * The one-argument constructor searches the activity window's decor view, so the layout must
 * already be set when it runs; the two-argument form takes any root. findRequiredViewAsType throws
 * an exception naming the field when an id is missing or the view has another type.
 */
package com.ixnotia.app.wallet.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnotia.app.R;

public class WithdrawActivity_ViewBinding implements Unbinder {
  private WithdrawActivity target;

  @UiThread
  public WithdrawActivity_ViewBinding(WithdrawActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawActivity_ViewBinding(WithdrawActivity target, View source) {
    this.target = target;

    target.leftButton = Utils.findRequiredViewAsType(source, R.id.left_button, "field 'leftButton'", ImageButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rightTextButton = Utils.findRequiredViewAsType(source, R.id.right_text_button, "field 'rightTextButton'", TextView.class);
    target.titleBackground = Utils.findRequiredViewAsType(source, R.id.title_background, "field 'titleBackground'", RelativeLayout.class);
    target.withdrawBalance = Utils.findRequiredViewAsType(source, R.id.withdraw_balance, "field 'withdrawBalance'", TextView.class);
    target.withdrawAlipayAccount = Utils.findRequiredViewAsType(source, R.id.withdraw_alipay_account, "field 'withdrawAlipayAccount'", EditText.class);
    target.withdrawAlipayName = Utils.findRequiredViewAsType(source, R.id.withdraw_alipay_name, "field 'withdrawAlipayName'", EditText.class);
    target.withdrawFeeHint = Utils.findRequiredViewAsType(source, R.id.withdraw_fee_hint, "field 'withdrawFeeHint'", TextView.class);
    target.withdrawButton = Utils.findRequiredViewAsType(source, R.id.withdraw_button, "field 'withdrawButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied and the field nulled first, so a second unbind finds null and throws
    // instead of running twice.
    WithdrawActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field drops the activity's hold on the view tree. After this the fields must
    // not be used until a new binding is made.
    target.leftButton = null;
    target.tvTitle = null;
    target.rightTextButton = null;
    target.titleBackground = null;
    target.withdrawBalance = null;
    target.withdrawAlipayAccount = null;
    target.withdrawAlipayName = null;
    target.withdrawFeeHint = null;
    target.withdrawButton = null;
  }
}
