/*
 * Binds the two views of the rules fragment: the constructor looks each one up by id in the
 * inflated source view and stores it in the fragment's package-visible fields. unbind nulls those
 * fields and drops its own target reference. Each binding object can therefore be unbound only
 * once.
 */
package com.ixnotia.app.wallet.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnotia.app.R;

public class RedPacketExplainFragment_ViewBinding implements Unbinder {
  private RedPacketExplainFragment target;

  @UiThread
  public RedPacketExplainFragment_ViewBinding(RedPacketExplainFragment target, View source) {
    this.target = target;

    // Butter Knife's required lookup fails with an exception if the id is missing from the layout
    // or the view has a different type.
    target.redPacketWb = Utils.findRequiredViewAsType(source, R.id.red_packet_wb, "field 'redPacketWb'", WebView.class);
    target.withdrawButton = Utils.findRequiredViewAsType(source, R.id.withdraw_button, "field 'withdrawButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedPacketExplainFragment target = this.target;
    // The target is cleared on the first call, so a second call fails here instead of touching the
    // fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.redPacketWb = null;
    target.withdrawButton = null;
  }
}
