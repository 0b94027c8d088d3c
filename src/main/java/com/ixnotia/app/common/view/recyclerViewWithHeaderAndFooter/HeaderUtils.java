package com.ixnotia.app.common.view.recyclerViewWithHeaderAndFooter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts a header view on a list whose adapter is a HeaderFooterAdapter.
 */
public class HeaderUtils {

    /**
     * Adds headerView above the list's items. A list that already has a header, or whose adapter is
     * not a HeaderFooterAdapter, is left as it is, so calling this again on each reload adds nothing.
     */
    public static void addHeaders(RecyclerView recyclerView, View headerView) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (!(adapter instanceof HeaderFooterAdapter)) {
            return;
        }
        HeaderFooterAdapter headerFooterAdapter = (HeaderFooterAdapter) adapter;
        if (headerFooterAdapter.getHeaderView() == null) {
            headerFooterAdapter.setHeaderView(headerView);
        }
    }
}
