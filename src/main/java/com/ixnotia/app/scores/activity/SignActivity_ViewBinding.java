/*
 * Looks up each view field that SignActivity marks with @BindView and assigns it through Butter
 * Knife's helpers, and unbind later sets all ten fields back to null. The one-argument constructor
 * binds against the window's decor view, so the activity's layout must already be set when the
 * binding is created.
 */
package com.ixnotia.app.scores.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnotia.app.R;
import com.ixnotia.app.common.view.NumTextView;
import com.ixnotia.app.common.view.StateView;

public class SignActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private SignActivity target;

  @UiThread
  public SignActivity_ViewBinding(SignActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignActivity_ViewBinding(SignActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class,
    // and the quoted field name is used in that error message.
    target.leftButton = Utils.findRequiredViewAsType(source, R.id.left_button, "field 'leftButton'", ImageButton.class);
    target.signAvatar = Utils.findRequiredViewAsType(source, R.id.sign_avatar, "field 'signAvatar'", ImageView.class);
    target.signScore = Utils.findRequiredViewAsType(source, R.id.sign_score, "field 'signScore'", NumTextView.class);
    target.signDays = Utils.findRequiredViewAsType(source, R.id.sign_days, "field 'signDays'", TextView.class);
    target.signInfoList = Utils.findRequiredViewAsType(source, R.id.sign_info_list, "field 'signInfoList'", RecyclerView.class);
    target.signButton = Utils.findRequiredViewAsType(source, R.id.sign_button, "field 'signButton'", TextView.class);
    target.signShowRules = Utils.findRequiredViewAsType(source, R.id.sign_show_rules, "field 'signShowRules'", TextView.class);
    target.signInfoState = Utils.findRequiredViewAsType(source, R.id.sign_info_state, "field 'signInfoState'", StateView.class);
    target.signInfoContent = Utils.findRequiredViewAsType(source, R.id.sign_info_content, "field 'signInfoContent'", LinearLayout.class);
    target.signProgress = Utils.findRequiredViewAsType(source, R.id.sign_progress, "field 'signProgress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignActivity target = this.target;
    // A second unbind fails fast instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views.
    target.leftButton = null;
    target.signAvatar = null;
    target.signScore = null;
    target.signDays = null;
    target.signInfoList = null;
    target.signButton = null;
    target.signShowRules = null;
    target.signInfoState = null;
    target.signInfoContent = null;
    target.signProgress = null;
  }
}
