/*
 * Fills AuthorizeActivity's two button fields from a view hierarchy and clears them on unbind. The
 * ids and field names match the activity's @BindView declarations.
 */
package com.ixnotia.app.auth.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnotia.app.R;

public class AuthorizeActivity_ViewBinding implements Unbinder {
  private AuthorizeActivity target;

  @UiThread
  public AuthorizeActivity_ViewBinding(AuthorizeActivity target) {
    // With no root given, the search uses the activity window's decor view, so the ids are found
    // only once the activity's layout is in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthorizeActivity_ViewBinding(AuthorizeActivity target, View source) {
    this.target = target;

    target.authorizeRegisterButton = Utils.findRequiredViewAsType(source, R.id.authorize_register_button, "field 'authorizeRegisterButton'", TextView.class);
    target.authorizeLoginButton = Utils.findRequiredViewAsType(source, R.id.authorize_login_button, "field 'authorizeLoginButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthorizeActivity target = this.target;
    // Because target is cleared before the fields, a second unbind throws here instead of nulling
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.authorizeRegisterButton = null;
    target.authorizeLoginButton = null;
  }
}
