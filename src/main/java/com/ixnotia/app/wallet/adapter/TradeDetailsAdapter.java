/*
 * Shows trade history rows, appending each batch passed to addItems and redrawing the list. A
 * row's badge colour and amount sign both follow its income flag: 1 gives the orange badge and a
 * "+" amount, and any other value gives the green badge and "-". Only the first row shows the
 * spacer view.
 */
package com.ixnotia.app.wallet.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.common.collect.Lists;
import com.ixnotia.app.R;
import com.ixnotia.app.common.utils.DateUtils;
import com.ixnotia.app.common.utils.NumberFormatter;
import com.ixnotia.app.common.view.NumTextView;
import com.ixnotia.app.wallet.model.TradeDetailsModel;

import java.util.List;

public class TradeDetailsAdapter extends RecyclerView.Adapter<TradeDetailsAdapter.TradeDetailsHolder> {

    private Context context;
    private List<TradeDetailsModel> items;

    public TradeDetailsAdapter(Context context) {
        this.context = context;
        this.items = Lists.newArrayList();
    }

    /**
     * Appends and never clears, so earlier rows stay when a later batch arrives.
     */
    public void addItems(List<TradeDetailsModel> models) {
        items.addAll(models);
        notifyDataSetChanged();
    }

    @Override
    public TradeDetailsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.trade_details_item, parent, false);
        return new TradeDetailsHolder(view);
    }

    @Override
    public void onBindViewHolder(TradeDetailsHolder holder, int position) {
        TradeDetailsModel model = items.get(position);
        int color = model.getIncomeFlag() == 1 ? context.getResources().getColor(R.color.color_ff7e45) : context.getResources().getColor(R.color.color_5ebd2b);
        ((GradientDrawable) holder.typeView.getBackground().mutate()).setColor(color);
        holder.typeView.setText(model.getTradeTypeStr());
        holder.dateView.setText(DateUtils.formatDate(model.getCreateTime(), "yyyy-MM-dd  HH:mm:ss"));
        // The spacer appears only above the first row. Other positions must set it to GONE because
        // recycled holders may still show it.
        holder.spaceView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        // For example, incomeFlag 1 shows "+" before the amount formatted at scale 2, and
        // incomeFlag 0 shows "-" before it.
        holder.moneyView.setText((model.getIncomeFlag() == 1 ? "+" : "-") + NumberFormatter.formatScaled(2, model.getTradeAmount()));
        holder.stateView.setText(model.getTradeStatusStr());
        holder.nameView.setText(model.getTradeDesc());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class TradeDetailsHolder extends RecyclerView.ViewHolder {
        TextView typeView;
        TextView dateView;
        NumTextView moneyView;
        TextView stateView;
        TextView nameView;
        View spaceView;

        public TradeDetailsHolder(View itemView) {
            super(itemView);
            typeView = itemView.findViewById(R.id.trade_details_type);
            dateView = itemView.findViewById(R.id.trade_details_date);
            moneyView = itemView.findViewById(R.id.trade_details_money);
            stateView = itemView.findViewById(R.id.trade_details_state);
            nameView = itemView.findViewById(R.id.trade_details_name);
            spaceView = itemView.findViewById(R.id.trade_details_space);
        }
    }
}
