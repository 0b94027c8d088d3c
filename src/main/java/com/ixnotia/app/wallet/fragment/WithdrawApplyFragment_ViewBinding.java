/*
 * Binds the four views of WithdrawApplyFragment by id from the inflated layout into its
 * package-visible fields and clears them again in unbind. findRequiredViewAsType fails when a view
 * is missing or has another type, and names the field in its message.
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

public class WithdrawApplyFragment_ViewBinding implements Unbinder {
  private WithdrawApplyFragment target;

  @UiThread
  public WithdrawApplyFragment_ViewBinding(WithdrawApplyFragment target, View source) {
    // Kept only so unbind can find the fragment whose fields must be cleared.
    this.target = target;

    target.withdrawButton = Utils.findRequiredViewAsType(source, R.id.withdraw_button, "field 'withdrawButton'", TextView.class);
    target.withdrawFee = Utils.findRequiredViewAsType(source, R.id.withdraw_fee, "field 'withdrawFee'", TextView.class);
    target.inputRechargeMoney = Utils.findRequiredViewAsType(source, R.id.input_recharge_money, "field 'inputRechargeMoney'", EditText.class);
    target.withdrawMaxEveryDay = Utils.findRequiredViewAsType(source, R.id.withdraw_max_every_day, "field 'withdrawMaxEveryDay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawApplyFragment target = this.target;
    // The first unbind sets target to null, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so any later use of them in the fragment
    // must not happen after unbind.
    target.withdrawButton = null;
    target.withdrawFee = null;
    target.inputRechargeMoney = null;
    target.withdrawMaxEveryDay = null;
  }
}
