/*
 * Shows pages of walk records in a RecyclerView. Each page is appended to a list the adapter owns,
 * and each record's raw units are converted for display when its row is bound.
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
import com.ixnotia.app.common.utils.NumberFormatter;
import com.ixnotia.app.statistics.model.WalkLogModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部徒步记录：每行显示时间、里程（公里）、用时（分钟）、消耗（千卡）和得到的红包。
 */
public class WalkLogAdapter extends RecyclerView.Adapter<WalkLogAdapter.WalkLogHolder> {
    private BaseActivity activity;
    /**
     * Nothing here clears it; each addData appends, so it holds every page loaded so far.
     */
    private List<WalkLogModel> logs = new ArrayList<>();

    public WalkLogAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * 追加一页记录
     */
    public void addData(List<WalkLogModel> list) {
        // Null is skipped; a non-null page, even an empty one, refreshes the whole list.
        if (list != null) {
            logs.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public WalkLogHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WalkLogHolder(LayoutInflater.from(activity).inflate(R.layout.walk_log_item, parent, false));
    }

    @Override
    public void onBindViewHolder(WalkLogHolder holder, int position) {
        WalkLogModel log = logs.get(position);
        holder.date.setText(DateUtils.formatDate(log.getCreateTime(), "yyyy-MM-dd HH:mm"));
        // Distance is stored in metres and shown in kilometres to 2 places; for example 1500 m
        // becomes 1.5 before formatting.
        holder.km.setText(NumberFormatter.formatScaled(2, log.getWalkDistance() / 1000.0));
        holder.minutes.setText(String.valueOf(log.getUseMinute()));
        holder.cal.setText(NumberFormatter.formatScaled(1, log.getkCal()));
        // The red-packet line appears only for a positive amount. The else branch hides it again,
        // because a reused row may still show an earlier amount.
        if (log.getAmount() > 0) {
            holder.amount.setVisibility(View.VISIBLE);
            holder.amount.setText("红包 +" + NumberFormatter.formatScaled(2, log.getAmount()) + "元");
        } else {
            holder.amount.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return logs.size();
    }

    static class WalkLogHolder extends RecyclerView.ViewHolder {
        TextView date;
        TextView km;
        TextView minutes;
        TextView cal;
        TextView amount;

        WalkLogHolder(View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.walk_log_date);
            km = itemView.findViewById(R.id.walk_log_km);
            minutes = itemView.findViewById(R.id.walk_log_time);
            cal = itemView.findViewById(R.id.walk_log_cal);
            amount = itemView.findViewById(R.id.walk_log_amount);
        }
    }
}
