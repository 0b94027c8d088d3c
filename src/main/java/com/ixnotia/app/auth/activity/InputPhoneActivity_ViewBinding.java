/*
 * Looks up each view InputPhoneActivity marks with BindView by its id, casts it to the field's
 * type and stores it in that field. unbind later clears those fields.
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

public class InputPhoneActivity_ViewBinding implements Unbinder {
  private InputPhoneActivity target;

  @UiThread
  public InputPhoneActivity_ViewBinding(InputPhoneActivity target) {
    // Uses the window's decor view as the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputPhoneActivity_ViewBinding(InputPhoneActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found or the view has another type, so the
    // layout must contain all five views.
    target.leftButton = Utils.findRequiredViewAsType(source, R.id.left_button, "field 'leftButton'", ImageButton.class);
    target.ipEnterPhone = Utils.findRequiredViewAsType(source, R.id.ip_enter_phone, "field 'ipEnterPhone'", ClearEditText.class);
    target.ipEnterVerifyCode = Utils.findRequiredViewAsType(source, R.id.ip_enter_verify_code, "field 'ipEnterVerifyCode'", ClearEditText.class);
    target.ipGetVerifyCode = Utils.findRequiredViewAsType(source, R.id.ip_get_verify_code, "field 'ipGetVerifyCode'", TextView.class);
    target.ipSetPwd = Utils.findRequiredViewAsType(source, R.id.ip_set_pwd, "field 'ipSetPwd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputPhoneActivity target = this.target;
    // A second unbind finds target already null and throws, so bindings can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftButton = null;
    target.ipEnterPhone = null;
    target.ipEnterVerifyCode = null;
    target.ipGetVerifyCode = null;
    target.ipSetPwd = null;
  }
}
