/*
 * ButterKnife-style binder for RankFragment. The constructor fills the fragment's three view
 * fields from the inflated layout, and unbind sets them back to null. unbind works once per
 * binder; a second call throws IllegalStateException.
 */
package com.ixnotia.app.rank.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnotia.app.R;
import com.ixnotia.app.common.view.StateView;

public class RankFragment_ViewBinding implements Unbinder {
    private RankFragment target;

    @UiThread
    public RankFragment_ViewBinding(RankFragment target, View source) {
        this.target = target;

        // Each lookup fails if the view is missing from the layout or has a different type, so all
        // three views must be present in the layout.
        target.fragmentRankList = Utils.findRequiredViewAsType(source, R.id.fragment_rank_list, "field 'fragmentRankList'", RecyclerView.class);
        target.rankEmpty = Utils.findRequiredViewAsType(source, R.id.rank_empty, "field 'rankEmpty'", StateView.class);
        target.rankNested = Utils.findRequiredViewAsType(source, R.id.rank_nested, "field 'rankNested'", NestedScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RankFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields are nulled, so a repeated unbind hits the check
        // above.
        this.target = null;

        target.fragmentRankList = null;
        target.rankEmpty = null;
        target.rankNested = null;

    }
}
