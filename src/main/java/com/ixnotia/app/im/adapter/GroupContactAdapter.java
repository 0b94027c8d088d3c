/*
 * Lists groups using the same contact row layout as individual contacts, hiding the age, gender
 * and remove widgets that only people use. addGroups appends groups and clear drops them, and each
 * is followed by a full redraw. Binding gives the logo a rounded border, loads the group logo and
 * sets the name. It also wires a tap to start a group chat through ChatManager, and on every bind
 * it pushes the group's id, name and logo into ChatManager's group info cache.
 */
package com.ixnotia.app.im.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.common.collect.Lists;
import com.ixnotia.app.R;
import com.ixnotia.app.common.utils.ImageLoader;
import com.ixnotia.app.im.chat.ChatManager;
import com.ixnotia.app.im.model.GroupInfoModel;

import java.util.List;

public class GroupContactAdapter extends RecyclerView.Adapter {
    private List<GroupInfoModel> groups;
    private Context context;
    private LayoutInflater inflater;

    public GroupContactAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        groups = Lists.newArrayList();
    }

    public void addGroups(List<GroupInfoModel> groups) {
        this.groups.addAll(groups);
        notifyDataSetChanged();
    }

    public void clear() {
        this.groups.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createGroupViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindGroup((GroupContactViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    public GroupContactViewHolder createGroupViewHolder(ViewGroup parent, int viewType) {
        return new GroupContactViewHolder(inflater.inflate(R.layout.im_item_contact, parent, false));
    }

    public void bindGroup(GroupContactViewHolder holder, int position) {
        final GroupInfoModel groupInfo = groups.get(position);
        // These are hidden on every bind because the row layout is shared with ContactAdapter,
        // whose rows do show them.
        holder.age.setVisibility(View.GONE);
        holder.gender.setVisibility(View.GONE);
        holder.blackRemove.setVisibility(View.GONE);

        holder.photo.setBackgroundResource(R.drawable.shape_conversation_list_round_border);
        ImageLoader.getInstance().loadImageWithPlaceholder(context, groupInfo.getGroupLogo(), 3, holder.photo, 0);
        holder.name.setText(groupInfo.getName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The numeric group id becomes a string by concatenation with the empty string; id
                // 12 becomes "12".
                ChatManager.getInstance().startGroupChat(context, "" + groupInfo.getId(), groupInfo.getName());
            }
        });
        // Runs on each bind, not only on a tap, so every group's cache entry is refreshed as its
        // row scrolls into view.
        ChatManager.getInstance().refreshGroupInfoCache("" + groupInfo.getId(), groupInfo.getName(), groupInfo.getGroupLogo());
    }

    public class GroupContactViewHolder extends RecyclerView.ViewHolder {
        ImageView photo;
        TextView name;
        ImageView gender;
        TextView age;
        TextView blackRemove;

        public GroupContactViewHolder(View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.contact_item_photo);
            name = itemView.findViewById(R.id.contact_item_name);
            gender = itemView.findViewById(R.id.contact_item_gender);
            age = itemView.findViewById(R.id.contact_item_age);
            blackRemove = itemView.findViewById(R.id.contact_item_black_remove);
        }
    }
}
