/*
 * Binds the eight views of WithdrawProgressFragment by id from the inflated layout into its
 * package-visible fields, and unbind sets them all back to null. findRequiredViewAsType fails with
 * the field name when a view is missing or has the wrong type. The first unbind also clears the
 * stored target, so a second unbind throws.
 */
package com.ixnotia.app.wallet.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnotia.app.R;
import com.ixnotia.app.common.view.StateView;

public class WithdrawProgressFragment_ViewBinding implements Unbinder {
  private WithdrawProgressFragment target;

  @UiThread
  public WithdrawProgressFragment_ViewBinding(WithdrawProgressFragment target, View source) {
    // The target is kept only so unbind can clear this fragment's fields later.
    this.target = target;

    target.progressInviteHint = Utils.findRequiredViewAsType(source, R.id.progress_invite_hint, "field 'progressInviteHint'", TextView.class);
    // StateView is looked up as the app's own view class, so the layout must declare that type for
    // this id.
    target.progressInviteEmpty = Utils.findRequiredViewAsType(source, R.id.progress_invite_empty, "field 'progressInviteEmpty'", StateView.class);
    target.progressInviteOverNum = Utils.findRequiredViewAsType(source, R.id.progress_invite_over_num, "field 'progressInviteOverNum'", TextView.class);
    // The RecyclerView comes from the support library, matching the class the fragment imports for
    // this field.
    target.progressInviteList = Utils.findRequiredViewAsType(source, R.id.progress_invite_list, "field 'progressInviteList'", RecyclerView.class);
    target.progressInviteLayout = Utils.findRequiredViewAsType(source, R.id.progress_invite_layout, "field 'progressInviteLayout'", LinearLayout.class);
    target.progressGiveUp = Utils.findRequiredViewAsType(source, R.id.progress_give_up, "field 'progressGiveUp'", TextView.class);
    target.progressInvite = Utils.findRequiredViewAsType(source, R.id.progress_invite, "field 'progressInvite'", TextView.class);
    target.progressBottomLayout = Utils.findRequiredViewAsType(source, R.id.progress_bottom_layout, "field 'progressBottomLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawProgressFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null first marks the bindings as cleared before the fields are reset.
    this.target = null;

    // After this point the fragment must not touch these view fields until a new binding fills
    // them again.
    target.progressInviteHint = null;
    target.progressInviteEmpty = null;
    target.progressInviteOverNum = null;
    target.progressInviteList = null;
    target.progressInviteLayout = null;
    target.progressGiveUp = null;
    target.progressInvite = null;
    target.progressBottomLayout = null;
  }
}
