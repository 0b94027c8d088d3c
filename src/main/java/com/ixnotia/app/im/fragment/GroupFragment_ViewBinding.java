/*
 * Looks up GroupFragment's recycler view, state view and refresh layout by id in source, casting
 * each to its field type and assigning it directly, so this binding must sit in the fragment's
 * package to reach those package-private fields. unbind reverses this by nulling the fields.
 */
package com.ixnotia.app.im.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnotia.app.R;
import com.ixnotia.app.common.view.StateView;

public class GroupFragment_ViewBinding implements Unbinder {
  private GroupFragment target;

  @UiThread
  public GroupFragment_ViewBinding(GroupFragment target, View source) {
    this.target = target;

    target.messageCenterList = Utils.findRequiredViewAsType(source, R.id.list_recycler_view, "field 'messageCenterList'", RecyclerView.class);
    target.messageCenterStateView = Utils.findRequiredViewAsType(source, R.id.list_state_view, "field 'messageCenterStateView'", StateView.class);
    target.listRefresh = Utils.findRequiredViewAsType(source, R.id.list_refresh, "field 'listRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupFragment target = this.target;
    // Only the first unbind succeeds; later calls find target already null and throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageCenterList = null;
    target.messageCenterStateView = null;
    target.listRefresh = null;
  }
}
