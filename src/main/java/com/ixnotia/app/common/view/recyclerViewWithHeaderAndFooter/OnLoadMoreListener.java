package com.ixnotia.app.common.view.recyclerViewWithHeaderAndFooter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * Scroll listener of a paged list: when a scroll comes to rest with the last row in view,
 * onLoadMore is called, and every scroll calls onScrolled(). Override onLoadMore to request the
 * next page.
 */
public class OnLoadMoreListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null || layoutManager.getItemCount() == 0) {
            return;
        }
        if (findLastVisiblePosition(layoutManager) >= layoutManager.getItemCount() - 1) {
            onLoadMore(recyclerView);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // A layout pass also reports a scroll, of 0 px; only real movement counts.
        if (dx != 0 || dy != 0) {
            onScrolled();
        }
    }

    /**
     * The last row came into view.
     *
     * @param view the RecyclerView
     */
    public void onLoadMore(View view) {
    }

    /**
     * The list moved.
     */
    public void onScrolled() {
    }

    private int findLastVisiblePosition(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            int last = RecyclerView.NO_POSITION;
            for (int position : ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, position);
            }
            return last;
        }
        return RecyclerView.NO_POSITION;
    }
}
