/*
 * ButterKnife view binding for AdCenterActivity. It looks up the close icon, title, state view and
 * list by id in a source view and assigns them to the activity's fields. unbind sets those fields
 * to null and clears its own target, so a second unbind throws.
 */
package com.ixnotia.app.ad.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnotia.app.R;
import com.ixnotia.app.common.view.StateView;

public class AdCenterActivity_ViewBinding implements Unbinder {
  private AdCenterActivity target;

  @UiThread
  public AdCenterActivity_ViewBinding(AdCenterActivity target) {
    // With no source given, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdCenterActivity_ViewBinding(AdCenterActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name if the id is missing or the view has
    // another type.
    target.adCenterClose = Utils.findRequiredViewAsType(source, R.id.ad_center_close, "field 'adCenterClose'", ImageView.class);
    target.adCenterTitle = Utils.findRequiredViewAsType(source, R.id.ad_center_title, "field 'adCenterTitle'", TextView.class);
    target.adCenterStateView = Utils.findRequiredViewAsType(source, R.id.ad_center_state_view, "field 'adCenterStateView'", StateView.class);
    target.adCenterList = Utils.findRequiredViewAsType(source, R.id.ad_center_list, "field 'adCenterList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdCenterActivity target = this.target;
    // The target is set to null just below, so any later unbind call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adCenterClose = null;
    target.adCenterTitle = null;
    target.adCenterStateView = null;
    target.adCenterList = null;
  }
}
