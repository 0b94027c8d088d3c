/*
 * Binds the countdown TextView into CountDownActivity's countDown field and clears it on unbind.
 * With no root given, it searches from the decor view. A missing or mistyped count_down view makes
 * binding throw, and a second unbind throws IllegalStateException.
 */
package com.ixnotia.app.simplesports.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnotia.app.R;

public class CountDownActivity_ViewBinding implements Unbinder {
  private CountDownActivity target;

  @UiThread
  public CountDownActivity_ViewBinding(CountDownActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CountDownActivity_ViewBinding(CountDownActivity target, View source) {
    this.target = target;

    target.countDown = Utils.findRequiredViewAsType(source, R.id.count_down, "field 'countDown'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CountDownActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countDown = null;
  }
}
