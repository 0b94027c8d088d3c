/*
 * Fills CreateAccountActivity's ten view fields from a view hierarchy and sets them back to null
 * on unbind. Each field's id and type match its @BindView declaration in the activity, and the
 * class passed to each lookup is the type that lookup checks. Listeners, filters and text watchers
 * are not touched here; the activity's initViews installs all of them.
 */
package com.ixnotia.app.auth.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnotia.app.R;
import com.ixnotia.app.common.view.ClearEditText;

public class CreateAccountActivity_ViewBinding implements Unbinder {
  private CreateAccountActivity target;

  @UiThread
  public CreateAccountActivity_ViewBinding(CreateAccountActivity target) {
    // With no root given, the search defaults to the activity's decor view, so the layout must
    // already be in place for the ids to be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateAccountActivity_ViewBinding(CreateAccountActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class makes the call throw, with
    // the quoted field name in the message, instead of leaving the field null.
    target.leftButton = Utils.findRequiredViewAsType(source, R.id.left_button, "field 'leftButton'", ImageButton.class);
    target.caEnterPhone = Utils.findRequiredViewAsType(source, R.id.ca_enter_phone, "field 'caEnterPhone'", ClearEditText.class);
    target.caEnterVerifyCode = Utils.findRequiredViewAsType(source, R.id.ca_enter_verify_code, "field 'caEnterVerifyCode'", ClearEditText.class);
    target.caGetVerifyCode = Utils.findRequiredViewAsType(source, R.id.ca_get_verify_code, "field 'caGetVerifyCode'", TextView.class);
    target.caEnterPwd = Utils.findRequiredViewAsType(source, R.id.ca_enter_pwd, "field 'caEnterPwd'", ClearEditText.class);
    target.caShowPwd = Utils.findRequiredViewAsType(source, R.id.ca_show_pwd, "field 'caShowPwd'", CheckBox.class);
    target.caShowAgreement = Utils.findRequiredViewAsType(source, R.id.ca_show_agreement, "field 'caShowAgreement'", LinearLayout.class);
    target.caEditScrollView = Utils.findRequiredViewAsType(source, R.id.ca_edit_scroll_view, "field 'caEditScrollView'", ScrollView.class);
    target.caGoLogin = Utils.findRequiredViewAsType(source, R.id.ca_go_login, "field 'caGoLogin'", LinearLayout.class);
    target.caNextButton = Utils.findRequiredViewAsType(source, R.id.ca_next_button, "field 'caNextButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateAccountActivity target = this.target;
    // Because target is cleared first, the first unbind succeeds and any later call throws, so the
    // fields are cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftButton = null;
    target.caEnterPhone = null;
    target.caEnterVerifyCode = null;
    target.caGetVerifyCode = null;
    target.caEnterPwd = null;
    target.caShowPwd = null;
    target.caShowAgreement = null;
    target.caEditScrollView = null;
    target.caGoLogin = null;
    target.caNextButton = null;
  }
}
