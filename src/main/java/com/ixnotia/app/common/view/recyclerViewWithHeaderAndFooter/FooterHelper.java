package com.ixnotia.app.common.view.recyclerViewWithHeaderAndFooter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Shows and reads the paging footer (a RecyclerViewFooter) of a list whose adapter is a
 * HeaderFooterAdapter.
 */
public class FooterHelper {

    /**
     * Sets the footer's state, adding the footer the first time it has something to show.
     *
     * @param pageSize      a list holding fewer items than this gets no footer change (there is no
     *                      next page to load); 0 always applies the state
     * @param retryListener called when the footer is tapped in the NetWorkError state; may be null
     */
    public static void setFooterState(Activity activity, RecyclerView recyclerView, int pageSize,
                                      RecyclerViewFooter.FooterState state, View.OnClickListener retryListener) {
        if (activity == null || activity.isFinishing() || recyclerView == null
                || !(recyclerView.getAdapter() instanceof HeaderFooterAdapter)) {
            return;
        }
        HeaderFooterAdapter adapter = (HeaderFooterAdapter) recyclerView.getAdapter();
        if (adapter.getInnerAdapter().getItemCount() < pageSize) {
            return;
        }

        RecyclerViewFooter footer;
        if (adapter.getFooterView() instanceof RecyclerViewFooter) {
            footer = (RecyclerViewFooter) adapter.getFooterView();
        } else {
            // A list without a footer shows nothing in the Normal state anyway.
            if (state == RecyclerViewFooter.FooterState.Normal) {
                return;
            }
            footer = new RecyclerViewFooter(activity);
            adapter.setFooterView(footer);
            // Brings the new footer into view, so the loading, end or error text is seen.
            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
        }
        footer.setState(state);
        // Only the error state can be tapped; the other states drop any earlier retry listener.
        if (state == RecyclerViewFooter.FooterState.NetWorkError) {
            footer.setOnClickListener(retryListener);
        } else {
            footer.setOnClickListener(null);
            footer.setClickable(false);
        }
    }

    /**
     * The footer's state; Normal when the list has no footer.
     */
    public static RecyclerViewFooter.FooterState getFooterState(RecyclerView recyclerView) {
        if (recyclerView != null && recyclerView.getAdapter() instanceof HeaderFooterAdapter) {
            View footer = ((HeaderFooterAdapter) recyclerView.getAdapter()).getFooterView();
            if (footer instanceof RecyclerViewFooter) {
                return ((RecyclerViewFooter) footer).getState();
            }
        }
        return RecyclerViewFooter.FooterState.Normal;
    }
}
