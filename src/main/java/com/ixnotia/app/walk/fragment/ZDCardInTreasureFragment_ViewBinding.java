/*
 * Connects the three list views of ZDCardInTreasureFragment to its fields by id, and clears them
 * again on unbind. Each lookup in source casts the view to the field's type and fails when the
 * view is missing or of another type. After unbind, the fragment's view fields are null.
 */
package com.ixnotia.app.walk.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnotia.app.R;
import com.ixnotia.app.common.view.StateView;

public class ZDCardInTreasureFragment_ViewBinding implements Unbinder {
  private ZDCardInTreasureFragment target;

  @UiThread
  public ZDCardInTreasureFragment_ViewBinding(ZDCardInTreasureFragment target, View source) {
    this.target = target;

    target.listStateView = Utils.findRequiredViewAsType(source, R.id.list_state_view, "field 'listStateView'", StateView.class);
    target.listRecyclerView = Utils.findRequiredViewAsType(source, R.id.list_recycler_view, "field 'listRecyclerView'", RecyclerView.class);
    target.listRefresh = Utils.findRequiredViewAsType(source, R.id.list_refresh, "field 'listRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZDCardInTreasureFragment target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listStateView = null;
    target.listRecyclerView = null;
    target.listRefresh = null;
  }
}
