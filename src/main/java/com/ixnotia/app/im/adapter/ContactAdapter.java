/*
 * Shows users as contact rows in a RecyclerView, filling each row's photo, nickname, gender icon
 * and age label from a UserModel. Callers change the rows through addUsers and clear, and each
 * call asks the whole list to redraw. onCreateViewHolder and onBindViewHolder only delegate to the
 * public create and bind helpers. Tapping a row opens that user's riding-info screen. Tapping the
 * row's remove label hands the user id to an optional listener, and the mode given at construction
 * decides whether that label is shown.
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

public class ContactAdapter extends RecyclerView.Adapter {
    /**
     * Only the identity of these two values matters: bindContact compares mode against each to
     * decide whether the remove label is visible.
     */
    public static final int MODE_SHOW_REMOVE = 0x183;
    public static final int MODE_HIDE_REMOVE = 0x1b1;
    private List<UserModel> users;
    private Context context;
    private int mode;
    /**
     * Optional; while it is null, taps on the remove label do nothing.
     */
    private OnBlackRemoveListener listener;

    public ContactAdapter(Context context, int mode) {
        this.context = context;
        this.mode = mode;
        users = Lists.newArrayList();
    }

    public void setOnBlackRemoveListener(OnBlackRemoveListener listener) {
        this.listener = listener;
    }

    /**
     * Appends rather than replaces, so passing the same list twice shows every user twice; call
     * clear first to reload.
     */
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
        return createContactViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindContact((ContactViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    public ContactViewHolder createContactViewHolder(ViewGroup parent, int viewType) {
        return new ContactViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.im_item_contact, parent, false));
    }

    public void bindContact(ContactViewHolder holder, int position) {
        final UserModel user = users.get(position);
        // A mode equal to neither constant leaves the label's visibility as the recycled holder
        // last had it.
        if (mode == MODE_HIDE_REMOVE) {
            holder.blackRemove.setVisibility(View.GONE);
        } else if (mode == MODE_SHOW_REMOVE) {
            holder.blackRemove.setVisibility(View.VISIBLE);
        }

        // The context is cast to BaseActivity here and again in the row click handler, so the
        // adapter must be built with a BaseActivity or binding throws ClassCastException.
        ImageLoader.getInstance().loadImageCentered((BaseActivity) context, user.getSavatar(), holder.photo, R.mipmap.defalut_photo);
        holder.name.setText(user.getNickName());
        // Gender code 1 picks the man icon; any other value, including 0, picks the woman icon.
        holder.gender.setImageResource(user.getGender() == 1 ? R.mipmap.man_icon : R.mipmap.woman_icon);
        holder.age.setText(user.getGeneration());

        // The listener captures this row's user, so rebinding a recycled holder replaces it and
        // taps always follow the user bound last.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("toUid", user.getId());
                ((BaseActivity) context).openActivity(UserRidingInfoActivity.class, bundle);
            }
        });

        holder.blackRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemRemove(user.getId());
                }
            }
        });
    }

    class ContactViewHolder extends RecyclerView.ViewHolder {
        ImageView photo;
        TextView name;
        ImageView gender;
        TextView age;
        TextView blackRemove;

        public ContactViewHolder(View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.contact_item_photo);
            name = itemView.findViewById(R.id.contact_item_name);
            gender = itemView.findViewById(R.id.contact_item_gender);
            age = itemView.findViewById(R.id.contact_item_age);
            blackRemove = itemView.findViewById(R.id.contact_item_black_remove);
        }
    }

    public interface OnBlackRemoveListener {
        void onItemRemove(int uid);
    }
}
