/*
 * Keeps the invited users in its own list and binds each row to one entry by position. Callers
 * append pages with addData and start over with clearData; both redraw every row through
 * notifyDataSetChanged, so the row count always equals the list size.
 */
package com.ixnotia.app.wallet.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.common.collect.Lists;
import com.ixnotia.app.R;
import com.ixnotia.app.common.utils.DateUtils;
import com.ixnotia.app.wallet.model.FrozenInfoModel;

import java.util.List;

/**
 * The friends who registered through the user's invitation: nickname and registration time.
 */
public class InviteUserAdapter extends RecyclerView.Adapter<InviteUserAdapter.InviteUserHolder> {

    private List<FrozenInfoModel.InviteUserInfo> users;

    public InviteUserAdapter(Context context) {
        users = Lists.newArrayList();
    }

    public void clearData() {
        users.clear();
        notifyDataSetChanged();
    }

    /**
     * A null list adds nothing but still redraws; entries are appended as given, so a page added
     * twice appears twice.
     */
    public void addData(List<FrozenInfoModel.InviteUserInfo> users) {
        if (users != null) {
            this.users.addAll(users);
        }
        notifyDataSetChanged();
    }

    @Override
    public InviteUserHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params while RecyclerView attaches it itself.
        return new InviteUserHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.invite_user_item, parent, false));
    }

    @Override
    public void onBindViewHolder(InviteUserHolder holder, int position) {
        FrozenInfoModel.InviteUserInfo user = users.get(position);
        holder.nameText.setText(user.nickName);
        holder.dateText.setText(DateUtils.formatDate(user.createTime, "yyyy-MM-dd HH:mm"));
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    public static class InviteUserHolder extends RecyclerView.ViewHolder {
        /**
         * Found once when a row is created, then reused on every bind.
         */
        TextView nameText;
        TextView dateText;

        public InviteUserHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.invite_user_name);
            dateText = itemView.findViewById(R.id.invite_user_date);
        }
    }
}
