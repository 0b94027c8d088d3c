/*
 * Lists score history entries, and addRecords adds each page it is given to the end of the list.
 * Each row shows the date, the type name and a signed score whose sign and color come from
 * consumeFlag.
 */
package com.ixnotia.app.sign.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.common.collect.Lists;
import com.ixnotia.app.R;
import com.ixnotia.app.common.view.NumTextView;
import com.ixnotia.app.sign.model.ScoreRecordModel;

import java.util.List;

public class ScoreRecordAdapter extends RecyclerView.Adapter<ScoreRecordAdapter.ScoreRecordViewHolder> {

    private Context context;
    private List<ScoreRecordModel> records;

    public ScoreRecordAdapter(Context context) {
        this.context = context;
        records = Lists.newArrayList();
    }

    /**
     * Appends without clearing, so a page passed twice appears twice, and starting over needs a
     * new adapter.
     */
    public void addRecords(List<ScoreRecordModel> records) {
        this.records.addAll(records);
        notifyDataSetChanged();
    }

    @Override
    public ScoreRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ScoreRecordViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.score_record_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ScoreRecordViewHolder holder, int position) {
        final ScoreRecordModel record = records.get(position);

        holder.dateText.setText(record.getCreateTimeInfo());
        // The spacer is shown only on the first row; every other row hides it with GONE.
        holder.spaceView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        // With consumeFlag 1, a score of 20 shows "+20" in the main color; any other flag shows
        // "-20" in the deep text color.
        holder.moneyText.setText((record.getConsumeFlag() == 1 ? "+" : "-") + record.getScore());
        holder.moneyText.setTextColor(record.getConsumeFlag() == 1 ? context.getResources().getColor(R.color.app_main_color) :
                context.getResources().getColor(R.color.text_color_deep));
        holder.nameText.setText(record.getTypeName());
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    public class ScoreRecordViewHolder extends RecyclerView.ViewHolder {
        NumTextView moneyText;
        TextView nameText;
        TextView dateText;
        View spaceView;

        public ScoreRecordViewHolder(View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.score_record_date);
            moneyText = itemView.findViewById(R.id.score_record_money);
            nameText = itemView.findViewById(R.id.score_record_name);
            spaceView = itemView.findViewById(R.id.score_record_space);
        }

    }
}
