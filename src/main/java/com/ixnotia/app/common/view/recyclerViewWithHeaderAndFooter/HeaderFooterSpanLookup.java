package com.ixnotia.app.common.view.recyclerViewWithHeaderAndFooter;

import android.support.v7.widget.GridLayoutManager;

/**
 * Span sizes for a grid wrapped in a HeaderFooterAdapter: the header and footer take the whole row,
 * every item one span.
 */
public class HeaderFooterSpanLookup extends GridLayoutManager.SpanSizeLookup {

    private HeaderFooterAdapter adapter;
    private int spanCount;

    /**
     * @param spanCount the layout manager's span count
     */
    public HeaderFooterSpanLookup(HeaderFooterAdapter adapter, int spanCount) {
        this.adapter = adapter;
        this.spanCount = spanCount;
    }

    @Override
    public int getSpanSize(int position) {
        return adapter.isHeaderOrFooter(position) ? spanCount : 1;
    }
}
