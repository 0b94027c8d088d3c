/*
 * Shows a read-only list of simple sports log rows. addLogs appends entries and refreshes
 * everything. Each row shows the update time, actual over planned groups, a count and minutes.
 * There is one view type, so each holder the RecyclerView hands back is a SimpleSportsLogHolder.
 */
package com.ixnotia.app.statistics.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnotia.app.R;
import com.ixnotia.app.base.BaseActivity;
import com.ixnotia.app.common.utils.DateUtils;
import com.ixnotia.app.common.view.NumTextView;
import com.ixnotia.app.statistics.model.SimpleSportsLogModel;

import java.util.ArrayList;
import java.util.List;

public class SimpleSportsLogAdapter extends RecyclerView.Adapter {

    private List<SimpleSportsLogModel> logs = new ArrayList<>();
    private BaseActivity activity;

    public SimpleSportsLogAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Appends without removing duplicates; there is no way to clear or replace the list.
     */
    public void addLogs(List<SimpleSportsLogModel> logs) {
        this.logs.addAll(logs);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns SimpleSportsLogHolder.
        bindHolder((SimpleSportsLogHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return logs.size();
    }

    public SimpleSportsLogHolder createHolder(ViewGroup parent, int viewType) {
        return new SimpleSportsLogHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_sports_log_item, parent, false));
    }

    public void bindHolder(SimpleSportsLogHolder holder, int position) {
        SimpleSportsLogModel log = logs.get(position);
        // Uses the update time, not a creation time, formatted to the minute.
        holder.dateText.setText(DateUtils.formatDate(log.getUpdateTime(), "yyyy-MM-dd HH:mm"));
        // For example, 3 groups done out of 5 planned shows "3/5".
        holder.groupText.setText(log.getActual() + "/" + log.getPlan());
        // Concatenating with an empty string makes a String, so setText receives text rather than
        // a number it could treat as a resource id.
        holder.countText.setText(log.getCount() + "");
        holder.timeText.setText(log.getMins());
    }

    public static class SimpleSportsLogHolder extends RecyclerView.ViewHolder {

        private TextView dateText;
        private NumTextView groupText;
        private NumTextView countText;
        private NumTextView timeText;

        public SimpleSportsLogHolder(View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.simple_sports_log_date);
            groupText = itemView.findViewById(R.id.simple_sports_log_group);
            countText = itemView.findViewById(R.id.simple_sports_log_count);
            timeText = itemView.findViewById(R.id.simple_statistics_log_time);
        }
    }
}
