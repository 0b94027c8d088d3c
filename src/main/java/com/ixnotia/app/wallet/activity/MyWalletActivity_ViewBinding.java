/*
 * Copies seven views of a MyWalletActivity from a view tree into its fields, and clears them
 * again. The one-argument constructor searches the activity's whole window. The two-argument
 * constructor looks up each id with Utils.findRequiredViewAsType, which fails if a view is missing
 * or has the wrong type. unbind nulls all seven fields and works once per binding; a second call
 * throws.
 */
package com.ixnotia.app.wallet.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnotia.app.R;

public class MyWalletActivity_ViewBinding implements Unbinder {
  private MyWalletActivity target;

  @UiThread
  public MyWalletActivity_ViewBinding(MyWalletActivity target) {
    // The decor view is the root of the window, so every id in the inflated layout can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWalletActivity_ViewBinding(MyWalletActivity target, View source) {
    this.target = target;

    target.leftButton = Utils.findRequiredViewAsType(source, R.id.left_button, "field 'leftButton'", ImageButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rightTextButton = Utils.findRequiredViewAsType(source, R.id.right_text_button, "field 'rightTextButton'", TextView.class);
    target.myWalletBalance = Utils.findRequiredViewAsType(source, R.id.my_wallet_balance, "field 'myWalletBalance'", TextView.class);
    target.showMyWallet = Utils.findRequiredViewAsType(source, R.id.show_my_wallet, "field 'showMyWallet'", RelativeLayout.class);
    target.myWalletRedPacket = Utils.findRequiredViewAsType(source, R.id.my_wallet_red_packet, "field 'myWalletRedPacket'", TextView.class);
    target.showRedPacket = Utils.findRequiredViewAsType(source, R.id.show_red_packet, "field 'showRedPacket'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWalletActivity target = this.target;
    // The target is read into a local before the field is nulled. That makes a second unbind fail
    // here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftButton = null;
    target.tvTitle = null;
    target.rightTextButton = null;
    target.myWalletBalance = null;
    target.showMyWallet = null;
    target.myWalletRedPacket = null;
    target.showRedPacket = null;
  }
}
