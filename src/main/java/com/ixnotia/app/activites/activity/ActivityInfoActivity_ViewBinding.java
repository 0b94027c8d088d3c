/*
 * Connects ActivityInfoActivity's five view fields to views found by id under a root view, by
 * default the window's decor view, and sets them back to null on unbind. The activity's WebView
 * callbacks null-check mWb and mProgressBar because those callbacks can run after this unbind.
 */
package com.ixnotia.app.activites.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnotia.app.R;

@UiThread
public class ActivityInfoActivity_ViewBinding implements Unbinder {
  private ActivityInfoActivity target;

  @UiThread
  public ActivityInfoActivity_ViewBinding(ActivityInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityInfoActivity_ViewBinding(ActivityInfoActivity target, View source) {
    this.target = target;

    // Every id must be present with the stated type, or construction throws with the field name in
    // the message.
    target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.left_button, "field 'mBtnBack'", ImageButton.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRightButton = Utils.findRequiredViewAsType(source, R.id.right_button, "field 'mRightButton'", ImageButton.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", ProgressBar.class);
    target.mWb = Utils.findRequiredViewAsType(source, R.id.wb, "field 'mWb'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind fails on the check above instead
    // of clearing the fields again.
    this.target = null;

    target.mBtnBack = null;
    target.mTvTitle = null;
    target.mRightButton = null;
    target.mProgressBar = null;
    target.mWb = null;
  }
}
