/*
 * Binds ResetPwdActivity's back button, both password fields and the commit button by resource id
 * from a root view, and sets them back to null on unbind. The lookups are required, so a missing
 * id or a wrong view type throws an error naming the field.
 */
package com.ixnotia.app.auth.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnotia.app.R;
import com.ixnotia.app.common.view.ClearEditText;

public class ResetPwdActivity_ViewBinding implements Unbinder {
  private ResetPwdActivity target;

  @UiThread
  public ResetPwdActivity_ViewBinding(ResetPwdActivity target) {
    // The decor view root makes every view in the activity's layout reachable.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPwdActivity_ViewBinding(ResetPwdActivity target, View source) {
    this.target = target;

    target.leftButton = Utils.findRequiredViewAsType(source, R.id.left_button, "field 'leftButton'", ImageButton.class);
    target.rpEnterNewPwd = Utils.findRequiredViewAsType(source, R.id.rp_enter_new_pwd, "field 'rpEnterNewPwd'", ClearEditText.class);
    target.rpReenterNewPwd = Utils.findRequiredViewAsType(source, R.id.rp_reenter_new_pwd, "field 'rpReenterNewPwd'", ClearEditText.class);
    target.rpCommitPwd = Utils.findRequiredViewAsType(source, R.id.rp_commit_pwd, "field 'rpCommitPwd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPwdActivity target = this.target;
    // Clearing twice throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftButton = null;
    target.rpEnterNewPwd = null;
    target.rpReenterNewPwd = null;
    target.rpCommitPwd = null;
  }
}
