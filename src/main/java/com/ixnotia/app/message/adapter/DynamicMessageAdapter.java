/*
 * Supplies rows for a RecyclerView of dynamic messages, each showing a title, content, a logo
 * image and the creation time. Messages accumulate in an internal list through addMessages and are
 * emptied by clear, and every change redraws the whole list. onCreateViewHolder and
 * onBindViewHolder only forward to createHolder and bindItem.
 */
package com.ixnotia.app.message.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.common.collect.Lists;
import com.ixnotia.app.R;
import com.ixnotia.app.base.BaseActivity;
import com.ixnotia.app.common.utils.DateUtils;
import com.ixnotia.app.common.utils.ImageLoader;
import com.ixnotia.app.message.model.DynamicMessageModel;
import com.ixnotia.app.voucher.activity.MyRidingCouponActivity;

import java.util.List;

public class DynamicMessageAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Owned by the adapter. addMessages appends to it without removing duplicates.
     */
    private List<DynamicMessageModel> messages;

    /**
     * context must be a BaseActivity, because bindItem casts it to load images and open screens;
     * any other Context fails with ClassCastException at bind time.
     */
    public DynamicMessageAdapter(Context context) {
        this.context = context;
        this.messages = Lists.newArrayList();
    }

    public void addMessages(List<DynamicMessageModel> messages) {
        this.messages.addAll(messages);
        // notifyDataSetChanged rebinds every visible row, not only the appended ones.
        notifyDataSetChanged();
    }

    public void clear() {
        messages.clear();
        notifyDataSetChanged();
    }


    public DynamicMessageHolder createHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.message_item_dynamic, parent, false);
        return new DynamicMessageHolder(rootView);
    }

    public void bindItem(DynamicMessageHolder holder, int position) {
        // Final so the click listener captures this row's message; rebinding a recycled holder
        // replaces that listener.
        final DynamicMessageModel model = messages.get(position);
        holder.contentView.setText(model.getContent());
        holder.titleView.setText(model.getTitle());
        ImageLoader.getInstance().loadImage(
                (BaseActivity) context, model.getLogo(), holder.iconView, 0);
        holder.timeView.setText(DateUtils.formatDate(
                model.getCreateTime(), "yyyy-MM-dd HH:mm"));

        // Only type 1 messages react to a tap, by opening the riding coupon screen; a tap on any
        // other type does nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (model.getType() == 1) {
                    ((BaseActivity) context).openActivity(MyRidingCouponActivity.class);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder builds only DynamicMessageHolder instances.
        bindItem((DynamicMessageHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * An inner, non-static class, so each holder keeps a reference to its adapter. It caches the
     * row's views once so that binding needs no repeated lookups.
     */
    class DynamicMessageHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView contentView;
        TextView timeView;
        ImageView iconView;
        ImageView arrowView;

        public DynamicMessageHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.dynamic_message_title);
            timeView = itemView.findViewById(R.id.dynamic_message_time);
            contentView = itemView.findViewById(R.id.dynamic_message_content);
            iconView = itemView.findViewById(R.id.dynamic_message_icon);
            arrowView = itemView.findViewById(R.id.dynamic_message_arrow);
        }
    }
}
