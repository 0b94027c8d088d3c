/*
 * Binds the fragment's two view fields from its inflated layout and clears them on unbind. The
 * constructor looks each view up by id and required type, and unbind sets both fields back to null
 * so the fragment no longer refers to them.
 */
package com.ixnotia.app.voucher.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnotia.app.R;
import com.ixnotia.app.common.view.StateView;

public class RidingCouponFragment_ViewBinding implements Unbinder {
  private RidingCouponFragment target;

  @UiThread
  public RidingCouponFragment_ViewBinding(RidingCouponFragment target, View source) {
    this.target = target;

    target.rcStateView = Utils.findRequiredViewAsType(source, R.id.rc_state_view, "field 'rcStateView'", StateView.class);
    target.rcList = Utils.findRequiredViewAsType(source, R.id.rc_list, "field 'rcList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RidingCouponFragment target = this.target;
    // target was cleared by the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcStateView = null;
    target.rcList = null;
  }
}
