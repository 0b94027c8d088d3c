/*
 * Connects the simple-sports fragment's view fields to the layout views with the matching ids, and
 * clears them on unbind. unbind first drops the target, so a second call throws instead of
 * clearing anything again.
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

public class SimpleSportsDataFragment_ViewBinding implements Unbinder {

  private SimpleSportsDataFragment target;

  @UiThread
  public SimpleSportsDataFragment_ViewBinding(SimpleSportsDataFragment target, View source) {
    this.target = target;

    // Throws with the quoted field name when an id is absent or the view is the wrong type, so
    // layout mismatches fail at bind time.
    target.ssdGroup = Utils.findRequiredViewAsType(source, R.id.ssd_group, "field 'ssdGroup'", NumTextView.class);
    target.ssdCount = Utils.findRequiredViewAsType(source, R.id.ssd_count, "field 'ssdCount'", NumTextView.class);
    target.ssdTime = Utils.findRequiredViewAsType(source, R.id.ssd_time, "field 'ssdTime'", NumTextView.class);
    target.ssdProgress = Utils.findRequiredViewAsType(source, R.id.ssd_progress, "field 'ssdProgress'", CustomCircleProgressBar.class);
    target.ssdReferenceSize = Utils.findRequiredViewAsType(source, R.id.ssd_reference_size, "field 'ssdReferenceSize'", TextView.class);
    target.ssdContentLayout = Utils.findRequiredViewAsType(source, R.id.ssd_content_layout, "field 'ssdContentLayout'", LinearLayout.class);
    target.ssdStateView = Utils.findRequiredViewAsType(source, R.id.ssd_state_view, "field 'ssdStateView'", StateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimpleSportsDataFragment target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field, so the fragment keeps no view references after unbinding.
    target.ssdGroup = null;
    target.ssdCount = null;
    target.ssdTime = null;
    target.ssdProgress = null;
    target.ssdReferenceSize = null;
    target.ssdContentLayout = null;
    target.ssdStateView = null;
  }
}
