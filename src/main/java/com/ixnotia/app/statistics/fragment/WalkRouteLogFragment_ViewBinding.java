/*
 * Binds the fragment's three list views by id into its fields and clears them again on unbind;
 * unbind may run once, and a second call throws IllegalStateException.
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

public class WalkRouteLogFragment_ViewBinding implements Unbinder {
    private WalkRouteLogFragment target;

    @UiThread
    public WalkRouteLogFragment_ViewBinding(WalkRouteLogFragment target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, when the id is missing from the inflated layout or
        // the view has another type.
        target.listStateView = Utils.findRequiredViewAsType(source, R.id.list_state_view, "field 'listStateView'", StateView.class);
        target.listRecyclerView = Utils.findRequiredViewAsType(source, R.id.list_recycler_view, "field 'listRecyclerView'", RecyclerView.class);
        target.listRefresh = Utils.findRequiredViewAsType(source, R.id.list_refresh, "field 'listRefresh'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WalkRouteLogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped before the fields are cleared, so the null check catches a repeat
        // call.
        this.target = null;

        target.listStateView = null;
        target.listRecyclerView = null;
        target.listRefresh = null;
    }
}
