/*
 * Renders a mixed feed of two kinds of entry chosen by DynamicModel.getType: 1 is a like entry and
 * 2 is a daily rank entry. The type is also the RecyclerView view type, so onCreateViewHolder
 * inflates the matching layout and the holder fills only that layout's fields. Times are shortened
 * relative to today. Tapping a like entry opens the profile of its relation id, and tapping a rank
 * entry opens RankDetailActivity for that day's ranking.
 */
package com.ixnotia.app.rank.adapter;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnotia.app.R;
import com.ixnotia.app.base.BaseActivity;
import com.ixnotia.app.common.listener.ClickListener;
import com.ixnotia.app.common.utils.DateUtils;
import com.ixnotia.app.common.utils.ImageLoader;
import com.ixnotia.app.common.utils.NumberFormatter;
import com.ixnotia.app.common.view.NumTextView;
import com.ixnotia.app.rank.activity.RankDetailActivity;
import com.ixnotia.app.rank.model.DynamicModel;
import com.ixnotia.app.statistics.activity.UserRidingInfoActivity;

import java.util.ArrayList;
import java.util.List;

public class DynamicListAdapter extends RecyclerView.Adapter<DynamicListAdapter.DynamicViewHolder> {
    private List<DynamicModel> items;
    private BaseActivity activity;

    public DynamicListAdapter(BaseActivity activity) {
        this.activity = activity;
        this.items = new ArrayList<>();
    }

    /**
     * Items only ever grow; the whole list is refreshed after each append.
     */
    public void appendItems(List<DynamicModel> data) {
        this.items.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public DynamicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A view type other than 1 or 2 leaves this null, which RecyclerView.ViewHolder rejects,
        // so getType must return only those values.
        View itemView = null;

        // view type 1: like entry, 2: rank entry
        switch (viewType) {
            case 1:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ranklist_like_item, parent, false);
                break;
            case 2:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ranklist_rank_item, parent, false);
                break;
        }

        return new DynamicViewHolder(itemView, viewType);
    }

    @Override
    public void onBindViewHolder(final DynamicViewHolder holder, int position) {
        final DynamicModel model = this.items.get(position);

        String formattedTime = DateUtils.formatDate(model.getCreateTime(), "yyyy-MM-dd HH:mm");

        // getDayOffset reads the formatted string: -1 becomes the yesterday label plus hour and
        // minute, 0 keeps only hour and minute, and any other offset keeps the full date and time.
        switch (DateUtils.getDayOffset(formattedTime)) {
            case -1:
                formattedTime = activity.getString(R.string.yesterday) + DateUtils.formatDate(model.getCreateTime(),
                        "HH:mm");
                break;
            case 0:
                formattedTime = DateUtils.formatDate(model.getCreateTime(), "HH:mm");
                break;
        }

        // The view type came from the same getType, so the holder has exactly the fields this
        // branch uses.
        switch (this.items.get(position).getType()) {
            case 1:
                holder.likeTime.setText(formattedTime);
                holder.likeNickname.setText(model.getNickName());
                holder.likeGender.setText(model.getGender() == 1
                        ? R.string.man
                        : R.string.woman);
                holder.likeGeneration.setText(model.getGeneration());
                ImageLoader.getInstance().loadImageCentered(activity, model.getSavater(), holder.likeAvatar,
                        R.mipmap.defalut_photo);
                holder.rootView.setOnClickListener(new ClickListener() {
                    @Override
                    public void onViewClick(View view) {
                        Bundle bundle = new Bundle();
                        // The relation id is passed as the profile's toUid.
                        bundle.putInt("toUid", model.getRelationId());

                        activity.openActivity(UserRidingInfoActivity.class, bundle);
                    }
                });
                break;
            case 2:
                holder.rankTime.setText(formattedTime);
                // The top three are highlighted, so rank 3 gets color_ffb311 and rank 4 gets
                // color_48566e.
                holder.rankNo.setTextColor(activity.getResources().getColor(model.getRank() <= 3
                        ? R.color.color_ffb311
                        : R.color.color_48566e));
                holder.rankNo.setText(model.getRank() + "");
                // Meters become kilometers, for example 12345 gives 12.345 before formatUp with
                // argument 1.
                double km = model.getDaliyMeters() / 1000.0d;
                holder.rankKm.setText(NumberFormatter.formatUp(1, km));
                // The daily date is an int read as yyyyMMdd and rewritten in month-and-day form
                // for the champion text.
                holder.championDesc.setText(activity.getString(R.string.champion_desc,
                        DateUtils.formatDate(DateUtils.parseDate(model.getDaliyDate() + "",
                                "yyyyMMdd"), "MM月dd日")));
                ImageLoader.getInstance().loadImageCentered(activity, model.getSavater(), holder.rankAvatar,
                        R.mipmap.defalut_photo);
                holder.rootView.setOnClickListener(new ClickListener() {
                    @Override
                    public void onViewClick(View view) {
                        Bundle bundle = new Bundle();
                        // No targetId is passed, so the opened screen's getGroupId returns 0, and
                        // rankType 0 selects the variant with likes.
                        bundle.putInt("dailyDate", model.getDaliyDate());
                        bundle.putInt("rankType", 0);

                        activity.openActivity(RankDetailActivity.class, bundle);
                    }
                });
                holder.rankNickname.setText(model.getNickName());
                holder.rankGender.setText(model.getGender() == 1 ? R.string.man : R.string.woman);
                holder.rankGeneration.setText(model.getGeneration());
                break;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The entry's type drives both the layout in onCreateViewHolder and the branch in
        // onBindViewHolder.
        return items.get(position).getType();
    }

    /**
     * Only the fields for the constructor's view type are looked up; those for the other type stay
     * null.
     */
    public static class DynamicViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView likeTime;
        ImageView likeAvatar;
        TextView likeNickname;
        TextView likeGender;
        TextView likeGeneration;
        TextView rankTime;
        NumTextView rankNo;
        NumTextView rankKm;
        ImageView rankAvatar;
        TextView championDesc;

        TextView rankNickname;
        TextView rankGender;
        TextView rankGeneration;

        public DynamicViewHolder(View itemView, int viewType) {
            super(itemView);
            this.rootView = itemView;
            switch (viewType) {
                case 1:
                    likeTime = itemView.findViewById(R.id.like_time);
                    likeAvatar = itemView.findViewById(R.id.like_avatar);
                    likeNickname = itemView.findViewById(R.id.like_nickname);
                    likeGender = itemView.findViewById(R.id.like_gender);
                    likeGeneration = itemView.findViewById(R.id.like_generation);
                    break;
                case 2:
                    rankTime = itemView.findViewById(R.id.rank_time);
                    rankNo = itemView.findViewById(R.id.rank_no);
                    rankKm = itemView.findViewById(R.id.rank_km);
                    rankAvatar = itemView.findViewById(R.id.rank_avatar);
                    championDesc = itemView.findViewById(R.id.rank_champion_desc);
                    rankNickname = itemView.findViewById(R.id.rank_nickname);
                    rankGender = itemView.findViewById(R.id.rank_gender);
                    rankGeneration = itemView.findViewById(R.id.rank_generation);
                    break;

            }
        }
    }

}
