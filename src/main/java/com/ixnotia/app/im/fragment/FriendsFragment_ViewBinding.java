/*
 * Attaches the three views of FriendsFragment's layout to its fields and detaches them again. The
 * constructor looks each view up by id in source and casts it to the field's type, passing the
 * field description that ButterKnife puts in its error when a required view is missing; unbind
 * drops the target and nulls the fields.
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

public class FriendsFragment_ViewBinding implements Unbinder {
  private FriendsFragment target;

  @UiThread
  public FriendsFragment_ViewBinding(FriendsFragment target, View source) {
    this.target = target;

    target.messageCenterList = Utils.findRequiredViewAsType(source, R.id.list_recycler_view, "field 'messageCenterList'", RecyclerView.class);
    target.messageCenterStateView = Utils.findRequiredViewAsType(source, R.id.list_state_view, "field 'messageCenterStateView'", StateView.class);
    target.listRefresh = Utils.findRequiredViewAsType(source, R.id.list_refresh, "field 'listRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendsFragment target = this.target;
    // Only the first unbind succeeds; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageCenterList = null;
    target.messageCenterStateView = null;
    target.listRefresh = null;
  }
}
