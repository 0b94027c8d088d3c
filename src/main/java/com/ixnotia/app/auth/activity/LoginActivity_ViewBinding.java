/*
 * Looks up each view LoginActivity marks with BindView by its id, casts it to the field's type and
 * assigns it to that field. unbind later nulls them.
 */
package com.ixnotia.app.auth.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnotia.app.R;
import com.ixnotia.app.common.view.ClearEditText;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The decor view is used as the root, so every bound id must be inside the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or its view is not of the expected class,
    // so all seven views must exist in the layout.
    target.leftButton = Utils.findRequiredViewAsType(source, R.id.left_button, "field 'leftButton'", ImageButton.class);
    target.loginGoReg = Utils.findRequiredViewAsType(source, R.id.login_go_reg, "field 'loginGoReg'", TextView.class);
    target.loginEnterPhone = Utils.findRequiredViewAsType(source, R.id.login_enter_phone, "field 'loginEnterPhone'", ClearEditText.class);
    target.loginEnterPwd = Utils.findRequiredViewAsType(source, R.id.login_enter_pwd, "field 'loginEnterPwd'", ClearEditText.class);
    target.loginShowPwd = Utils.findRequiredViewAsType(source, R.id.login_show_pwd, "field 'loginShowPwd'", CheckBox.class);
    target.loginForgotPwd = Utils.findRequiredViewAsType(source, R.id.login_forgot_pwd, "field 'loginForgotPwd'", TextView.class);
    target.loginButton = Utils.findRequiredViewAsType(source, R.id.login_button, "field 'loginButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // target is nulled on the first call, so a second unbind hits this check and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops this object's references to the views.
    target.leftButton = null;
    target.loginGoReg = null;
    target.loginEnterPhone = null;
    target.loginEnterPwd = null;
    target.loginShowPwd = null;
    target.loginForgotPwd = null;
    target.loginButton = null;
  }
}
