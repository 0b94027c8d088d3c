/*
 * Binds the change-password screen's seven view fields, including three ClearEditText inputs and
 * the forgotten-password row, and nulls them on unbind.
 */
package com.ixnotia.app.setting.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnotia.app.R;
import com.ixnotia.app.common.view.ClearEditText;

public class UpdatePwdActivity_ViewBinding implements Unbinder {
  private UpdatePwdActivity target;

  @UiThread
  public UpdatePwdActivity_ViewBinding(UpdatePwdActivity target) {
    // Searches from the decor view, so the activity's layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdatePwdActivity_ViewBinding(UpdatePwdActivity target, View source) {
    this.target = target;

    target.leftButton = Utils.findRequiredViewAsType(source, R.id.left_button, "field 'leftButton'", ImageButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rightTextButton = Utils.findRequiredViewAsType(source, R.id.right_text_button, "field 'rightTextButton'", TextView.class);
    // The password inputs must be ClearEditText in the layout; a plain EditText under this id
    // makes the lookup throw.
    target.upEnterOldPwd = Utils.findRequiredViewAsType(source, R.id.up_enter_old_pwd, "field 'upEnterOldPwd'", ClearEditText.class);
    target.upEnterNewPwd = Utils.findRequiredViewAsType(source, R.id.up_enter_new_pwd, "field 'upEnterNewPwd'", ClearEditText.class);
    target.upEnterRepeatPwd = Utils.findRequiredViewAsType(source, R.id.up_enter_repeat_pwd, "field 'upEnterRepeatPwd'", ClearEditText.class);
    target.upForgetPwd = Utils.findRequiredViewAsType(source, R.id.up_forget_pwd, "field 'upForgetPwd'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdatePwdActivity target = this.target;
    // A second unbind throws because target is cleared first on the initial call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is reset, so views touched after unbind surface as null rather than stale
    // references.
    target.leftButton = null;
    target.tvTitle = null;
    target.rightTextButton = null;
    target.upEnterOldPwd = null;
    target.upEnterNewPwd = null;
    target.upEnterRepeatPwd = null;
    target.upForgetPwd = null;
  }
}
