/*
 * Looks up DynamicMessageFragment's list and state view by id in the given view and stores them in
 * its fields. unbind sets those fields back to null.
 */
package com.ixnotia.app.message.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnotia.app.R;
import com.ixnotia.app.common.view.StateView;

public class DynamicMessageFragment_ViewBinding implements Unbinder {
  private DynamicMessageFragment target;

  @UiThread
  public DynamicMessageFragment_ViewBinding(DynamicMessageFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class.
    // The quoted text names the field in that error.
    target.messageCenterList = Utils.findRequiredViewAsType(source, R.id.message_center_list, "field 'messageCenterList'", RecyclerView.class);
    target.messageCenterStateView = Utils.findRequiredViewAsType(source, R.id.message_center_state_view, "field 'messageCenterStateView'", StateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicMessageFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields means later code in the fragment sees null instead of views that have
    // been detached.
    target.messageCenterList = null;
    target.messageCenterStateView = null;
  }
}
