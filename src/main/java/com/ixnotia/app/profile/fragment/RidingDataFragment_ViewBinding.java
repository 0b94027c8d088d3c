/*
 * Connects the riding fragment's view fields to the layout views with the matching ids, and clears
 * them on unbind. Each lookup assigns straight into the fragment's fields. unbind clears the
 * target before nulling the fields, so a repeated call throws.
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

public class RidingDataFragment_ViewBinding implements Unbinder {

  private RidingDataFragment target;

  @UiThread
  public RidingDataFragment_ViewBinding(RidingDataFragment target, View source) {
    this.target = target;

    // Fails at bind time with the quoted field name if an id is missing or its view has another
    // type.
    target.uriCurrentMileage = Utils.findRequiredViewAsType(source, R.id.uri_current_mileage, "field 'uriCurrentMileage'", NumTextView.class);
    target.uriSportsTime = Utils.findRequiredViewAsType(source, R.id.uri_sports_time, "field 'uriSportsTime'", NumTextView.class);
    target.uriCal = Utils.findRequiredViewAsType(source, R.id.uri_cal, "field 'uriCal'", NumTextView.class);
    target.uriRidingHint = Utils.findRequiredViewAsType(source, R.id.uri_riding_hint, "field 'uriRidingHint'", TextView.class);
    target.uriRidingProgress = Utils.findRequiredViewAsType(source, R.id.uri_riding_progress, "field 'uriRidingProgress'", CustomCircleProgressBar.class);
    target.uriReferenceSize = Utils.findRequiredViewAsType(source, R.id.uri_reference_size, "field 'uriReferenceSize'", TextView.class);
    target.ridingContentLayout = Utils.findRequiredViewAsType(source, R.id.riding_content_layout, "field 'ridingContentLayout'", LinearLayout.class);
    target.ridingStateView = Utils.findRequiredViewAsType(source, R.id.riding_state_view, "field 'ridingStateView'", StateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RidingDataFragment target = this.target;
    // The null target marks bindings already released, so calling unbind twice is an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment holds none of the views, and using them fails with a
    // NullPointerException.
    target.uriCurrentMileage = null;
    target.uriSportsTime = null;
    target.uriCal = null;
    target.uriRidingHint = null;
    target.uriRidingProgress = null;
    target.uriReferenceSize = null;
    target.ridingContentLayout = null;
    target.ridingStateView = null;
  }
}
