/*
 * Supplies rows for a RecyclerView of system messages, each with a rounded picture, a title and a
 * day. Tapping a row opens the message's page in BrowserActivity with sharing enabled. addMessages
 * appends to the adapter's own list and redraws every row, so the list only grows over this
 * adapter's lifetime.
 */
package com.ixnotia.app.message.adapter;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.common.collect.Lists;
import com.ixnotia.app.R;
import com.ixnotia.app.base.BaseActivity;
import com.ixnotia.app.common.activity.BrowserActivity;
import com.ixnotia.app.common.listener.ClickListener;
import com.ixnotia.app.common.utils.DateUtils;
import com.ixnotia.app.common.utils.ImageLoader;
import com.ixnotia.app.common.view.RoundAngleImageView;
import com.ixnotia.app.message.model.SystemMessageModel;

import java.util.List;

public class SystemMessageAdapter extends RecyclerView.Adapter {

    private BaseActivity activity;
    private List<SystemMessageModel> messages;

    public SystemMessageAdapter(BaseActivity activity) {
        this.activity = activity;
        this.messages = Lists.newArrayList();
    }

    public void addMessages(List<SystemMessageModel> messages) {
        this.messages.addAll(messages);
        notifyDataSetChanged();
    }


    public SystemMessageHolder createHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.message_item, parent, false);
        return new SystemMessageHolder(rootView);
    }

    public void bindItem(SystemMessageHolder holder, int position) {

        final SystemMessageModel model = messages.get(position);
        ImageLoader.getInstance().loadImage(
                activity, model.getMsgPic(), holder.imageView, 0);
        holder.titleView.setText(model.getMsgTitle());
        // msgDay is turned into its decimal string, parsed with the pattern yyyyMMdd, and
        // rewritten with slashes as yyyy/MM/dd.
        holder.timeView.setText(DateUtils.formatDate(
                DateUtils.parseDate(String.valueOf(model.getMsgDay()), "yyyyMMdd"), "yyyy/MM/dd"));


        // The listener is set on the whole row. Each bind replaces the listener left by the
        // holder's previous position, so a tap always opens the message currently shown.
        holder.rootView.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                // The bundle carries the message id as a string under shareRelationId, its URL
                // under browserUrl, sharing switched on, and shareType 3. These key names must
                // match what BrowserActivity looks up.
                Bundle bundle = new Bundle();
                bundle.putString("shareRelationId", String.valueOf(model.getId()));
                bundle.putString("browserUrl", model.getMsgUrl());
                bundle.putBoolean("browserShare", true);
                bundle.putInt("shareType", 3);
                activity.openActivity(BrowserActivity.class, bundle);
            }
        });
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder returns only SystemMessageHolder instances.
        bindItem((SystemMessageHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * A static nested class, so holders keep no reference to the adapter. rootView is the row
     * itself and is the view that receives taps.
     */
    public static class SystemMessageHolder extends RecyclerView.ViewHolder {
        View rootView;
        RoundAngleImageView imageView;
        TextView titleView;
        TextView timeView;

        public SystemMessageHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            imageView = itemView.findViewById(R.id.message_img);
            titleView = itemView.findViewById(R.id.message_title);
            timeView = itemView.findViewById(R.id.message_create_time);
        }
    }
}
