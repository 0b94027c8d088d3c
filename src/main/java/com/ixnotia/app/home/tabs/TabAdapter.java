/*
 * Renders a horizontal tab strip from string titles and keeps one selected index. The selected tab
 * gets a visible indicator, white 17dip text; the others get half-transparent 15dip text and a
 * hidden indicator. A tap stores the index, redraws every tab and then tells the listener. On the
 * first bind of tab 0, the selection is forced to 0 unless it has been set to -1, which means
 * nothing is selected.
 */
package com.ixnotia.app.home.tabs;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.common.collect.Lists;
import com.ixnotia.app.R;

import java.util.List;

public class TabAdapter extends RecyclerView.Adapter {
    private List<String> titles;
    private Context context;
    // 用于标记是否为第一次加载数据
    private boolean firstBind = true;
    // 如果设置为-1默认全部都不选中
    private int selectedPosition;
    private OnTabSelectListener listener;

    public TabAdapter(Context context) {
        this.context = context;
        titles = Lists.newArrayList();
    }

    public void setListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Titles are appended, and firstBind is not reset, so adding titles later does not re-force
     * tab 0.
     */
    public void addTitles(List<String> titles) {
        this.titles.addAll(titles);
        notifyDataSetChanged();
    }

    /**
     * The selection index and firstBind are kept, so a stale index can match a tab after new
     * titles arrive.
     */
    public void clearTitles() {
        titles.clear();
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * No redraw is requested here; call notifyDataSetChanged afterwards, and note that a value
     * other than -1 set before the first bind is overwritten by 0 when tab 0 first binds.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * 创建ViewHolder
     */
    public TabViewHolder createTabViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_tab, parent, false);
        return new TabViewHolder(view);
    }

    /**
     * 绑定ViewHolder
     */
    public void bindTab(TabViewHolder holder, final int position) {
        final String title = titles.get(position);
        // Runs only once: it sets selectedPosition to 0 and styles tab 0 as selected, whatever non
        // -1 value was stored before.
        if (position == 0 && firstBind && selectedPosition != -1) {
            firstBind = false;
            selectedPosition = 0;
            holder.indicatorView.setVisibility(View.VISIBLE);
            holder.titleView.setTextColor(context.getResources().getColor(R.color.white));
            holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        } else if (selectedPosition == position) {
            holder.indicatorView.setVisibility(View.VISIBLE);
            holder.titleView.setTextColor(context.getResources().getColor(R.color.white));
            holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        } else if (selectedPosition == -1){
            firstBind = false;
            holder.titleView.setTextColor(context.getResources().getColor(R.color.white_50_percent_transparent));
            holder.indicatorView.setVisibility(View.INVISIBLE);
            holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        } else {
            holder.titleView.setTextColor(context.getResources().getColor(R.color.white_50_percent_transparent));
            holder.indicatorView.setVisibility(View.INVISIBLE);
            holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        }
        holder.titleView.setText(title);
        // A tap redraws all tabs before the listener runs, so the listener sees the new
        // getSelectedPosition.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onTabSelected(position);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTabViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTab((TabViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    class TabViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        View indicatorView;

        public TabViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.home_tab_title);
            indicatorView = itemView.findViewById(R.id.home_tab_indicator);
        }
    }

    public interface OnTabSelectListener {
        void onTabSelected(int position);
    }
}
