/*
 * Shows users from a ranking as a list of head images in a RecyclerView. addUsers appends users
 * and clear empties the list, and both redraw everything. Binding loads each avatar, and a tap
 * opens that user's riding-info screen with the user id under "toUid".
 */
package com.ixnotia.app.im.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.common.collect.Lists;
import com.ixnotia.app.R;
import com.ixnotia.app.base.BaseActivity;
import com.ixnotia.app.common.model.UserModel;
import com.ixnotia.app.common.utils.ImageLoader;
import com.ixnotia.app.statistics.activity.UserRidingInfoActivity;

import java.util.List;

public class GroupRankAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<UserModel> users;

    public GroupRankAdapter(Context context) {
        this.context = context;
        users = Lists.newArrayList();
    }

    public void addUsers(List<UserModel> users) {
        this.users.addAll(users);
        notifyDataSetChanged();
    }

    public void clear() {
        this.users.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRankViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindRank((GroupRankViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    public GroupRankViewHolder createRankViewHolder(ViewGroup parent, int viewType) {
        return new GroupRankViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.im_item_group_rank_head, parent, false));
    }

    public void bindRank(GroupRankViewHolder holder, final int position) {
        // The context must be a BaseActivity: it is cast to Activity here and to BaseActivity when
        // a head is tapped.
        ImageLoader.getInstance().loadImageCentered((Activity) context, users.get(position).getSavatar(), holder.headImage, 0);
        // The handler captures the position at bind time but reads users.get(position) only when
        // tapped, so it uses whatever the list holds at that index at the moment of the tap.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("toUid", users.get(position).getId());
                ((BaseActivity) context).openActivity(UserRidingInfoActivity.class, bundle);
            }
        });
    }

    class GroupRankViewHolder extends RecyclerView.ViewHolder {
        ImageView headImage;

        public GroupRankViewHolder(View itemView) {
            super(itemView);
            headImage = itemView.findViewById(R.id.group_rank_head);
        }
    }
}
