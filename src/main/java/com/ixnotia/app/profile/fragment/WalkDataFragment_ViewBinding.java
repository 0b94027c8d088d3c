/*
 * Connects WalkDataFragment's view fields to views found by id under an inflated layout root, and
 * later clears them. The constructor looks up each id and assigns it to the matching field. unbind
 * drops both the fragment reference and every field, so it can complete only once per binding.
 */
package com.ixnotia.app.profile.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnotia.app.R;
import com.ixnotia.app.common.view.CustomCircleProgressBar;
import com.ixnotia.app.common.view.NumTextView;
import com.ixnotia.app.common.view.StateView;

public class WalkDataFragment_ViewBinding implements Unbinder {
  private WalkDataFragment target;

  @UiThread
  public WalkDataFragment_ViewBinding(WalkDataFragment target, View source) {
    this.target = target;

    target.walkKm = Utils.findRequiredViewAsType(source, R.id.walk_km, "field 'walkKm'", NumTextView.class);
    target.walkRedCount = Utils.findRequiredViewAsType(source, R.id.walk_red_count, "field 'walkRedCount'", NumTextView.class);
    target.walkHint = Utils.findRequiredViewAsType(source, R.id.walk_hint, "field 'walkHint'", TextView.class);
    target.walkProgress = Utils.findRequiredViewAsType(source, R.id.walk_progress, "field 'walkProgress'", CustomCircleProgressBar.class);
    target.walkReferenceSize = Utils.findRequiredViewAsType(source, R.id.walk_reference_size, "field 'walkReferenceSize'", TextView.class);
    target.walkContentLayout = Utils.findRequiredViewAsType(source, R.id.walk_content_layout, "field 'walkContentLayout'", LinearLayout.class);
    target.walkStateView = Utils.findRequiredViewAsType(source, R.id.walk_state_view, "field 'walkStateView'", StateView.class);
    target.walkCardCount = Utils.findRequiredViewAsType(source, R.id.walk_card_count, "field 'walkCardCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared before the fields, so a second call finds null and throws instead of
    // running again.
    WalkDataFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.walkKm = null;
    target.walkRedCount = null;
    target.walkHint = null;
    target.walkProgress = null;
    target.walkReferenceSize = null;
    target.walkContentLayout = null;
    target.walkStateView = null;
    target.walkCardCount = null;
  }
}
