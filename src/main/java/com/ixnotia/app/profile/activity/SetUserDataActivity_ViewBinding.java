/*
 * Binds five views of SetUserDataActivity to its fields by resource id and clears them again on
 * unbind. Each lookup throws at once if the id is missing or the view has a different type.
 */
package com.ixnotia.app.profile.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnotia.app.R;
import com.ixnotia.app.common.view.ClearEditText;

public class SetUserDataActivity_ViewBinding implements Unbinder {
  private SetUserDataActivity target;

  @UiThread
  public SetUserDataActivity_ViewBinding(SetUserDataActivity target) {
    // With no root given, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetUserDataActivity_ViewBinding(SetUserDataActivity target, View source) {
    this.target = target;

    target.leftButton = Utils.findRequiredViewAsType(source, R.id.left_button, "field 'leftButton'", ImageButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rightTextButton = Utils.findRequiredViewAsType(source, R.id.right_text_button, "field 'rightTextButton'", TextView.class);
    target.setUserInfo = Utils.findRequiredViewAsType(source, R.id.set_user_info, "field 'setUserInfo'", ClearEditText.class);
    target.setHint = Utils.findRequiredViewAsType(source, R.id.set_hint, "field 'setHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetUserDataActivity target = this.target;
    // unbind works only once: the target reference is cleared first, so a second call throws
    // instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftButton = null;
    target.tvTitle = null;
    target.rightTextButton = null;
    target.setUserInfo = null;
    target.setHint = null;
  }
}
