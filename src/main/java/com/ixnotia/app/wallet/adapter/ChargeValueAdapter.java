/*
 * Lists the selectable top-up amounts and marks at most one of them as selected. The selection
 * lives in each ChargeValueModel's flag, which selectItem sets and onBindViewHolder reads when
 * rows are bound. Either a tap or a newly appended batch selects a row and passes its value to the
 * registered listener. Taps do nothing until a listener is set.
 */
package com.ixnotia.app.wallet.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.common.collect.Lists;
import com.ixnotia.app.R;
import com.ixnotia.app.common.utils.NumberFormatter;
import com.ixnotia.app.wallet.model.ChargeValueModel;

import java.util.List;

public class ChargeValueAdapter extends RecyclerView.Adapter<ChargeValueAdapter.ChargeValueHolder> {

    private Context context;
    /**
     * Grows only through appendModels; rows are never removed.
     */
    private List<ChargeValueModel> models;
    private OnValueSelectedListener listener;

    public ChargeValueAdapter(Context context) {
        models = Lists.newArrayList();
        this.context = context;
    }

    /**
     * The whole list, after appending, must hold at least two entries, because its second entry
     * is read by index; with fewer, get(1) throws. The listener gets that second amount, so the
     * caller learns the default choice without a click.
     */
    public void appendModels(List<ChargeValueModel> models) {
        this.models.addAll(models);
        // the second value is selected by default
        selectItem(1);
        if (listener != null)
            listener.onValueSelected(this.models.get(1).getValue());
    }

    /**
     * Single-selection pass. For index 1 in a list of four, the flags become false, true, false,
     * false. An index outside the list clears every flag. The whole list is then redrawn.
     */
    public void selectItem(int index) {
        for (int i = 0; i < models.size(); i++) {
            if (i == index) {
                models.get(index).setSelected(true);
                continue;
            }
            models.get(i).setSelected(false);
        }
        notifyDataSetChanged();
    }

    @Override
    public ChargeValueHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.charge_value_item, parent, false);
        return new ChargeValueHolder(view);
    }

    @Override
    public void onBindViewHolder(final ChargeValueHolder holder, final int position) {
        final ChargeValueModel model = models.get(position);
        TextView valueText = holder.valueText;
        // The value is formatted with formatUp at scale 1 and followed by the currency string
        // resource.
        valueText.setText(NumberFormatter.formatUp(1, model.getValue()) + context.getResources().getString(R.string.rmb));
        // Every branch sets all three styles because a recycled holder still carries the previous
        // row's background, colour and tag visibility.
        if (model.isSelected()) {
            holder.backgroundView.setBackgroundResource(R.drawable.riding_mode_seleted_bg);
            holder.valueText.setTextColor(context.getResources().getColor(R.color.app_main_color));
            holder.selectedTag.setVisibility(View.VISIBLE);
        } else {
            holder.backgroundView.setBackgroundResource(R.drawable.riding_mode_bg);
            holder.valueText.setTextColor(context.getResources().getColor(R.color.text_color_deep));
            holder.selectedTag.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener a tap changes nothing, not even the highlight.
                if (listener != null) {
                    // Selects the position captured when this row was bound, then selectItem
                    // redraws every row.
                    selectItem(position);
                    listener.onValueSelected(model.getValue());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    public void setOnValueSelectedListener(OnValueSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnValueSelectedListener {

        void onValueSelected(double price);
    }

    public static class ChargeValueHolder extends RecyclerView.ViewHolder {

        RelativeLayout backgroundView;
        TextView valueText;
        ImageView selectedTag;
        View itemView;

        /**
         * Looks up the three child views once per holder, so binding does not search the layout
         * again.
         */
        public ChargeValueHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            backgroundView = itemView.findViewById(R.id.charge_value_bg);
            valueText = itemView.findViewById(R.id.charge_value_text);
            selectedTag = itemView.findViewById(R.id.change_value_selected_tag);
        }
    }
}
