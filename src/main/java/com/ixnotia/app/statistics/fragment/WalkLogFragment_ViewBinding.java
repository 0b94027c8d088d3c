/*
 * Binds the state view, recycler view and refresh layout of WalkLogFragment by id and clears them
 * in unbind. A lookup throws IllegalStateException when its id is missing or the view has the
 * wrong class, and a second unbind throws because the first nulls the target.
 */
package com.ixnotia.app.statistics.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnotia.app.R;
import com.ixnotia.app.common.view.StateView;

public class WalkLogFragment_ViewBinding implements Unbinder {
    private WalkLogFragment target;

    @UiThread
    public WalkLogFragment_ViewBinding(WalkLogFragment target, View source) {
        this.target = target;

        target.listStateView = Utils.findRequiredViewAsType(source, R.id.list_state_view, "field 'listStateView'", StateView.class);
        target.listRecyclerView = Utils.findRequiredViewAsType(source, R.id.list_recycler_view, "field 'listRecyclerView'", RecyclerView.class);
        target.listRefresh = Utils.findRequiredViewAsType(source, R.id.list_refresh, "field 'listRefresh'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WalkLogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references lets the old view hierarchy be released while the fragment
        // object lives on.
        target.listStateView = null;
        target.listRecyclerView = null;
        target.listRefresh = null;
    }
}
