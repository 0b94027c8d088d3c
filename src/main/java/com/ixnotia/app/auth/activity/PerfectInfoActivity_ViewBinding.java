/*
 * Looks up the views of a PerfectInfoActivity layout by resource id and stores them in the
 * activity's fields, then sets those fields back to null on unbind. The one-argument constructor
 * searches the activity window's decor view, while the two-argument one searches whatever root it
 * is given. Every lookup is required, so a missing id or a view of the wrong type fails at binding
 * time, with the quoted field name in the error message.
 */
package com.ixnotia.app.auth.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnotia.app.R;

public class PerfectInfoActivity_ViewBinding implements Unbinder {
  private PerfectInfoActivity target;

  @UiThread
  public PerfectInfoActivity_ViewBinding(PerfectInfoActivity target) {
    // Delegates with the window's decor view as the root, so any view in the activity's content
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PerfectInfoActivity_ViewBinding(PerfectInfoActivity target, View source) {
    this.target = target;

    target.leftButton = Utils.findRequiredViewAsType(source, R.id.left_button, "field 'leftButton'", ImageButton.class);
    target.rightTextButton = Utils.findRequiredViewAsType(source, R.id.right_text_button, "field 'rightTextButton'", TextView.class);
    target.piNickname = Utils.findRequiredViewAsType(source, R.id.pi_nickname, "field 'piNickname'", EditText.class);
    target.piGender = Utils.findRequiredViewAsType(source, R.id.pi_gender, "field 'piGender'", TextView.class);
    target.piBirthday = Utils.findRequiredViewAsType(source, R.id.pi_birthday, "field 'piBirthday'", TextView.class);
    target.piConstellation = Utils.findRequiredViewAsType(source, R.id.pi_constellation, "field 'piConstellation'", TextView.class);
    target.piNextButton = Utils.findRequiredViewAsType(source, R.id.pi_next_button, "field 'piNextButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PerfectInfoActivity target = this.target;
    // Each binding may be cleared only once: a second call finds target already null and throws
    // instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftButton = null;
    target.rightTextButton = null;
    target.piNickname = null;
    target.piGender = null;
    target.piBirthday = null;
    target.piConstellation = null;
    target.piNextButton = null;
  }
}
