package com.ixnotia.app.common.view.recyclerViewWithHeaderAndFooter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Wraps a list's adapter and adds one optional header view above its items and one optional footer
 * view below them. Changes the wrapped adapter reports are passed on with the header's offset.
 */
public class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    private RecyclerView.Adapter innerAdapter;
    private View headerView;
    private View footerView;
    private RecyclerView recyclerView;

    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart + getHeaderCount(), itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            notifyItemRangeChanged(positionStart + getHeaderCount(), itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart + getHeaderCount(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart + getHeaderCount(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // notifyItemMoved moves a single item; a larger block is redrawn as a whole.
            if (itemCount == 1) {
                notifyItemMoved(fromPosition + getHeaderCount(), toPosition + getHeaderCount());
            } else {
                notifyDataSetChanged();
            }
        }
    };

    public HeaderFooterAdapter(RecyclerView.Adapter innerAdapter) {
        this.innerAdapter = innerAdapter;
        innerAdapter.registerAdapterDataObserver(dataObserver);
    }

    public RecyclerView.Adapter getInnerAdapter() {
        return innerAdapter;
    }

    public View getHeaderView() {
        return headerView;
    }

    /**
     * Shows view above the items, in place of any header set before.
     */
    public void setHeaderView(View view) {
        boolean hadHeader = headerView != null;
        headerView = view;
        if (hadHeader) {
            notifyItemChanged(0);
        } else {
            notifyItemInserted(0);
        }
    }

    public View getFooterView() {
        return footerView;
    }

    /**
     * Shows view below the items, in place of any footer set before.
     */
    public void setFooterView(View view) {
        boolean hadFooter = footerView != null;
        footerView = view;
        if (hadFooter) {
            notifyItemChanged(getItemCount() - 1);
        } else {
            notifyItemInserted(getItemCount() - 1);
        }
    }

    /**
     * True when position holds the header or the footer rather than an item of the wrapped adapter.
     */
    public boolean isHeaderOrFooter(int position) {
        return (headerView != null && position == 0)
                || (footerView != null && position == getItemCount() - 1);
    }

    private int getHeaderCount() {
        return headerView != null ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + innerAdapter.getItemCount() + (footerView != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (headerView != null && position == 0) {
            return TYPE_HEADER;
        }
        if (footerView != null && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return innerAdapter.getItemViewType(position - getHeaderCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER) {
            View view = viewType == TYPE_HEADER ? headerView : footerView;
            // Views inflated without a parent have no layout params; a header or footer spans the
            // list's width.
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return new RecyclerView.ViewHolder(view) {
            };
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        applyFullSpan(holder, position);
        if (!isHeaderOrFooter(position)) {
            innerAdapter.onBindViewHolder(holder, position - getHeaderCount());
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        applyFullSpan(holder, position);
        if (!isHeaderOrFooter(position)) {
            innerAdapter.onBindViewHolder(holder, position - getHeaderCount(), payloads);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        innerAdapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
        innerAdapter.onDetachedFromRecyclerView(recyclerView);
    }

    /**
     * A StaggeredGridLayoutManager has no span sizes, only full-span rows. Under an
     * ExStaggeredGridLayoutManager with a span lookup, a row whose span size is above 1 is made
     * full span here, at bind time, before the layout manager places it.
     */
    private void applyFullSpan(RecyclerView.ViewHolder holder, int position) {
        if (recyclerView == null || !(recyclerView.getLayoutManager() instanceof ExStaggeredGridLayoutManager)) {
            return;
        }
        GridLayoutManager.SpanSizeLookup lookup =
                ((ExStaggeredGridLayoutManager) recyclerView.getLayoutManager()).getSpanSizeLookup();
        if (lookup == null) {
            return;
        }
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        StaggeredGridLayoutManager.LayoutParams staggeredParams;
        if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
            staggeredParams = (StaggeredGridLayoutManager.LayoutParams) params;
        } else if (params != null) {
            staggeredParams = new StaggeredGridLayoutManager.LayoutParams(params);
        } else {
            staggeredParams = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        staggeredParams.setFullSpan(lookup.getSpanSize(position) > 1);
        holder.itemView.setLayoutParams(staggeredParams);
    }
}
