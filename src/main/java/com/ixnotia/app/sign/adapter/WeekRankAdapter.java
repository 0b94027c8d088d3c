/*
 * Shows the weekly rank list in the order given to replaceRanks, so a row's position is its rank.
 * Each row shows the rank number, avatar, nickname and score, and a tap opens
 * UserRidingInfoActivity for that user.
 */
package com.ixnotia.app.sign.adapter;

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
import com.ixnotia.app.common.listener.ClickListener;
import com.ixnotia.app.common.utils.ImageLoader;
import com.ixnotia.app.common.view.NumTextView;
import com.ixnotia.app.sign.model.SignRankModel;
import com.ixnotia.app.statistics.activity.UserRidingInfoActivity;

import java.util.List;

public class WeekRankAdapter extends RecyclerView.Adapter<WeekRankAdapter.WeekRankViewHolder> {

    private List<SignRankModel> ranks;
    private BaseActivity activity;

    public WeekRankAdapter(BaseActivity activity) {
        this.activity = activity;
        ranks = Lists.newArrayList();
    }

    /**
     * Clears before adding, so each call shows only the new list; an empty list leaves the view
     * empty.
     */
    public void replaceRanks(List<SignRankModel> ranks) {
        this.ranks.clear();
        this.ranks.addAll(ranks);
        notifyDataSetChanged();
    }

    @Override
    public WeekRankViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WeekRankViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sign_week_rank_item, parent, false));
    }

    @Override
    public void onBindViewHolder(WeekRankViewHolder holder, int position) {
        final SignRankModel rank = ranks.get(position);

        // The rank follows the position, so index 0 shows "1". The first three rows use the
        // highlight color and the rest use the middle text color.
        holder.rankText.setTextColor(activity.getResources().getColor(position <= 2 ? R.color.color_ffb311 : R.color.text_color_middle));
        holder.rankText.setText((position + 1) + "");
        // The divider is hidden under the last row.
        holder.divider.setVisibility(position == ranks.size() - 1 ? View.GONE : View.VISIBLE);
        ImageLoader.getInstance().loadImageCentered(activity, rank.getSavatar(), holder.avatarImage, R.mipmap.defalut_photo);
        holder.nicknameText.setText(rank.getNickName());
        holder.scoreText.setText(activity.getString(R.string.scores, rank.getScores()));

        holder.rootView.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                // The clicked user's uid goes in a Bundle under the key toUid for the opened
                // activity.
                Bundle bundle = new Bundle();
                bundle.putInt("toUid", rank.getUid());
                activity.openActivity(UserRidingInfoActivity.class, bundle);
            }
        });
    }

    @Override
    public int getItemCount() {
        return ranks.size();
    }

    public static class WeekRankViewHolder extends RecyclerView.ViewHolder {
        View rootView;

        NumTextView rankText;
        ImageView avatarImage;
        TextView nicknameText;
        TextView scoreText;
        View divider;

        public WeekRankViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            rankText = itemView.findViewById(R.id.swr_rank);
            avatarImage = itemView.findViewById(R.id.swr_avatar);
            nicknameText = itemView.findViewById(R.id.swr_nickname);
            scoreText = itemView.findViewById(R.id.swr_score);
            divider = itemView.findViewById(R.id.swr_line);
        }
    }
}
