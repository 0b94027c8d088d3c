/*
 * Binds the seven views of the withdraw form. The constructor looks up each view by id in the
 * inflated source view and assigns it to the matching package-visible field of
 * RedPacketWithdrawFragment: three TextViews for hints and buttons and three EditTexts for amount,
 * account and name. unbind nulls every one of those fields and releases the fragment, and it can
 * run once per binding.
 */
package com.ixnotia.app.wallet.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnotia.app.R;

public class RedPacketWithdrawFragment_ViewBinding implements Unbinder {
  private RedPacketWithdrawFragment target;

  @UiThread
  public RedPacketWithdrawFragment_ViewBinding(RedPacketWithdrawFragment target, View source) {
    this.target = target;

    // Every lookup is a required lookup, so a layout missing any of these ids, or holding a view
    // of another type, makes binding fail with an exception before the fragment can use the view.
    target.withdrawServiceChargeHint = Utils.findRequiredViewAsType(source, R.id.withdraw_service_charge_hint, "field 'withdrawServiceChargeHint'", TextView.class);
    target.inputRechargeMoney = Utils.findRequiredViewAsType(source, R.id.input_recharge_money, "field 'inputRechargeMoney'", EditText.class);
    target.withdrawHint = Utils.findRequiredViewAsType(source, R.id.withdraw_hint, "field 'withdrawHint'", TextView.class);
    target.withdrawAllButton = Utils.findRequiredViewAsType(source, R.id.withdraw_all_button, "field 'withdrawAllButton'", TextView.class);
    target.withdrawAlipayAccount = Utils.findRequiredViewAsType(source, R.id.withdraw_alipay_account, "field 'withdrawAlipayAccount'", EditText.class);
    target.withdrawAlipayName = Utils.findRequiredViewAsType(source, R.id.withdraw_alipay_name, "field 'withdrawAlipayName'", EditText.class);
    target.withdrawButton = Utils.findRequiredViewAsType(source, R.id.withdraw_button, "field 'withdrawButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedPacketWithdrawFragment target = this.target;
    // After the first unbind the target is null, so a repeated call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once unbind returns, every view field of the fragment is null, so code that still runs after
    // unbinding sees null views.
    target.withdrawServiceChargeHint = null;
    target.inputRechargeMoney = null;
    target.withdrawHint = null;
    target.withdrawAllButton = null;
    target.withdrawAlipayAccount = null;
    target.withdrawAlipayName = null;
    target.withdrawButton = null;
  }
}
