/*
 * Assigns SimpleSportsLogActivity's four annotated view fields from views looked up by id under a
 * root view, and nulls them on unbind. A lookup throws an exception naming the field when the id
 * is absent or the view is not of the declared type.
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

public class SimpleSportsLogActivity_ViewBinding implements Unbinder {
  private SimpleSportsLogActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content must be set before
   * this runs.
   */
  @UiThread
  public SimpleSportsLogActivity_ViewBinding(SimpleSportsLogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SimpleSportsLogActivity_ViewBinding(SimpleSportsLogActivity target, View source) {
    this.target = target;

    target.leftButton = Utils.findRequiredViewAsType(source, R.id.left_button, "field 'leftButton'", ImageButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.simpleSportsLogList = Utils.findRequiredViewAsType(source, R.id.simple_sports_log_list, "field 'simpleSportsLogList'", RecyclerView.class);
    target.simpleSportsLogStateView = Utils.findRequiredViewAsType(source, R.id.simple_sports_log_state_view, "field 'simpleSportsLogStateView'", StateView.class);
  }

  /**
   * The target reference is nulled before the fields, so calling unbind a second time throws
   * IllegalStateException instead of clearing the fields twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    SimpleSportsLogActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftButton = null;
    target.tvTitle = null;
    target.simpleSportsLogList = null;
    target.simpleSportsLogStateView = null;
  }
}
