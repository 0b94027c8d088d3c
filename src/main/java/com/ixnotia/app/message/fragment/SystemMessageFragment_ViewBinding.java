/*
 * Looks up SystemMessageFragment's list and state view by id in the given view and stores them in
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

public class SystemMessageFragment_ViewBinding implements Unbinder {
  private SystemMessageFragment target;

  @UiThread
  public SystemMessageFragment_ViewBinding(SystemMessageFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another class. The quoted
    // text names the field in that error.
    target.messageCenterList = Utils.findRequiredViewAsType(source, R.id.message_center_list, "field 'messageCenterList'", RecyclerView.class);
    target.messageCenterStateView = Utils.findRequiredViewAsType(source, R.id.message_center_state_view, "field 'messageCenterStateView'", StateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemMessageFragment target = this.target;
    // Calling unbind a second time throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so code that runs later must not touch them.
    target.messageCenterList = null;
    target.messageCenterStateView = null;
  }
}
