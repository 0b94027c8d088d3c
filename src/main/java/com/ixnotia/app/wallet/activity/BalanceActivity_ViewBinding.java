/*
 * Binds BalanceActivity's annotated view fields to the views with matching ids and clears them
 * again on unbind. The one-argument constructor searches the activity's decor view, and the
 * two-argument one searches any given root. unbind nulls every field once and rejects a second
 * call, so the activity must not use its views after unbinding.
 */
package com.ixnotia.app.wallet.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnotia.app.R;

public class BalanceActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which sets it to null to mark that the bindings are gone.
   */
  private BalanceActivity target;

  @UiThread
  public BalanceActivity_ViewBinding(BalanceActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BalanceActivity_ViewBinding(BalanceActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing from the layout or
    // the view has a different type. Layout and field types must therefore change together.
    target.leftButton = Utils.findRequiredViewAsType(source, R.id.left_button, "field 'leftButton'", ImageButton.class);
    target.rightTextButton = Utils.findRequiredViewAsType(source, R.id.right_text_button, "field 'rightTextButton'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.myWalletBalance = Utils.findRequiredViewAsType(source, R.id.my_wallet_balance, "field 'myWalletBalance'", TextView.class);
    target.myWalletUpdateTime = Utils.findRequiredViewAsType(source, R.id.my_wallet_update_time, "field 'myWalletUpdateTime'", TextView.class);
    target.myWalletBalanceState = Utils.findRequiredViewAsType(source, R.id.my_wallet_balance_state, "field 'myWalletBalanceState'", TextView.class);
    target.myWalletChargeList = Utils.findRequiredViewAsType(source, R.id.my_wallet_charge_list, "field 'myWalletChargeList'", RecyclerView.class);
    target.myWalletChargeByAlipay = Utils.findRequiredViewAsType(source, R.id.my_wallet_charge_by_alipay, "field 'myWalletChargeByAlipay'", RelativeLayout.class);
    target.myWalletChargeByWechat = Utils.findRequiredViewAsType(source, R.id.my_wallet_charge_by_wechat, "field 'myWalletChargeByWechat'", RelativeLayout.class);
    target.myWalletChargeButton = Utils.findRequiredViewAsType(source, R.id.my_wallet_charge_button, "field 'myWalletChargeButton'", TextView.class);
    target.myWalletChargeAgreement = Utils.findRequiredViewAsType(source, R.id.my_wallet_charge_agreement, "field 'myWalletChargeAgreement'", LinearLayout.class);
    target.myWalletAlipayTag = Utils.findRequiredViewAsType(source, R.id.my_wallet_alipay_tag, "field 'myWalletAlipayTag'", ImageView.class);
    target.myWalletWechatTag = Utils.findRequiredViewAsType(source, R.id.my_wallet_wechat_tag, "field 'myWalletWechatTag'", ImageView.class);
    target.titleBackground = Utils.findRequiredViewAsType(source, R.id.title_background, "field 'titleBackground'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local before the field is cleared, so the views below can still be reached
    // after this.target becomes null.
    BalanceActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the views, so any later access through these fields sees
    // null.
    target.leftButton = null;
    target.rightTextButton = null;
    target.tvTitle = null;
    target.myWalletBalance = null;
    target.myWalletUpdateTime = null;
    target.myWalletBalanceState = null;
    target.myWalletChargeList = null;
    target.myWalletChargeByAlipay = null;
    target.myWalletChargeByWechat = null;
    target.myWalletChargeButton = null;
    target.myWalletChargeAgreement = null;
    target.myWalletAlipayTag = null;
    target.myWalletWechatTag = null;
    target.titleBackground = null;
  }
}
