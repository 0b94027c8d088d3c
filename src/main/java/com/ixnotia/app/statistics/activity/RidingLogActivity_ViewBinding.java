/*
 * Binds RidingLogActivity's four annotated view fields to views found by id under a root view, and
 * clears them again on unbind. Each lookup fails with an exception naming the field when the id is
 * missing or the view has a different type.
 */
package com.ixnotia.app.statistics.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnotia.app.R;
import com.ixnotia.app.common.view.StateView;

public class RidingLogActivity_ViewBinding implements Unbinder {
  private RidingLogActivity target;

  /**
   * Searches the whole window through its decor view, so the activity's layout must already be in
   * place for the lookups to succeed.
   */
  @UiThread
  public RidingLogActivity_ViewBinding(RidingLogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RidingLogActivity_ViewBinding(RidingLogActivity target, View source) {
    this.target = target;

    target.leftButton = Utils.findRequiredViewAsType(source, R.id.left_button, "field 'leftButton'", ImageButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ridingLogList = Utils.findRequiredViewAsType(source, R.id.riding_log_list, "field 'ridingLogList'", RecyclerView.class);
    target.ridingLogStateView = Utils.findRequiredViewAsType(source, R.id.riding_log_state_view, "field 'ridingLogStateView'", StateView.class);
  }

  /**
   * The stored target is cleared first, so a second call throws instead of nulling the fields
   * again; after that, the activity's bound views are null.
   */
  @Override
  @CallSuper
  public void unbind() {
    RidingLogActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftButton = null;
    target.tvTitle = null;
    target.ridingLogList = null;
    target.ridingLogStateView = null;
  }
}
