/*
 * Lists users as avatar-and-name cells in a RecyclerView. The backing list is changed by addUsers,
 * addUser and clear, and each call asks for a full redraw. Binding loads the avatar with the
 * default photo as placeholder and sets the nickname. Tapping a cell opens the riding-info screen,
 * passing the user's uid under "toUid".
 */
package com.ixnotia.app.im.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.common.collect.Lists;
import com.ixnotia.app.R;
import com.ixnotia.app.base.BaseActivity;
import com.ixnotia.app.common.model.UserModel;
import com.ixnotia.app.common.utils.ImageLoader;
import com.ixnotia.app.statistics.activity.UserRidingInfoActivity;

import java.util.List;

public class ConversationDetailAdapter extends RecyclerView.Adapter {
    private List<UserModel> users;
    private Context context;

    public ConversationDetailAdapter(Context context) {
        this.context = context;
        users = Lists.newArrayList();
    }

    public void addUsers(List<UserModel> users) {
        this.users.addAll(users);
        notifyDataSetChanged();
    }

    public void addUser(UserModel user) {
        // Adds to the end with no check for a user already in the list, so the same user can
        // appear twice.
        this.users.add(user);
        notifyDataSetChanged();
    }

    public void clear() {
        this.users.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createUserViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindUser((ConversationDetailViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    public ConversationDetailViewHolder createUserViewHolder(ViewGroup parent, int viewType) {
        return new ConversationDetailViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.im_item_conversation_detail, parent, false));
    }

    public void bindUser(ConversationDetailViewHolder holder, int position) {
        final UserModel user = users.get(position);
        holder.name.setText(user.getNickName());
        // The context is cast to BaseActivity for image loading and again when a cell is tapped,
        // so it must be a BaseActivity.
        ImageLoader.getInstance().loadImageCentered((BaseActivity) context, user.getSavatar(), holder.avatar, R.mipmap.defalut_photo);
        // Rebinding a recycled holder replaces this listener, so a tap always goes to the user
        // bound to the cell last.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("toUid", user.getUid());
                ((BaseActivity) context).openActivity(UserRidingInfoActivity.class, bundle);
            }
        });
    }

    class ConversationDetailViewHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView name;

        public ConversationDetailViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.item_conversation_setting_head_img);
            name = itemView.findViewById(R.id.item_conversation_setting_name);
        }
    }
}
