/*
 * Binds the rows of a ranking list: rank number, avatar, nickname, gender, generation and
 * distance, with or without a like column chosen once by showLikes. A row tap opens that user's
 * profile. A like tap is acted on only while the model's canLike is 1; it plays an animation and
 * forwards the model and position to the OnLikeClickListener. markLiked then flips that row to
 * liked and raises its count, and the refresh redraws the icon.
 */
package com.ixnotia.app.rank.adapter;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.common.collect.Lists;
import com.ixnotia.app.MyApplication;
import com.ixnotia.app.R;
import com.ixnotia.app.base.BaseActivity;
import com.ixnotia.app.common.listener.ClickListener;
import com.ixnotia.app.common.utils.ImageLoader;
import com.ixnotia.app.common.utils.NumberFormatter;
import com.ixnotia.app.common.view.NumTextView;
import com.ixnotia.app.rank.model.RankInfoModel;
import com.ixnotia.app.statistics.activity.UserRidingInfoActivity;

import java.util.List;

public class RankDetailAdapter extends RecyclerView.Adapter<RankDetailAdapter.RankDetailViewHolder> {

    private BaseActivity activity;
    private List<RankInfoModel> items;
    private OnLikeClickListener listener;
    /**
     * Fixed at construction; decides for every row whether the like column or the distance-only
     * layout is shown.
     */
    private boolean showLikes = true;

    public RankDetailAdapter(BaseActivity activity, boolean showLikes) {
        this.activity = activity;
        this.showLikes = showLikes;
        this.items = Lists.newArrayList();
    }

    /**
     * Items are only appended, so a position captured during binding keeps pointing at the same
     * model.
     */
    public void appendItems(List<RankInfoModel> data) {
        this.items.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Sets canLike to 2, which makes the row show the liked icon and ignore further taps, and
     * raises the count, for example from 5 to 6; a position outside the list changes nothing.
     */
    public void markLiked(int position) {
        for (int i = 0; i < items.size(); i++) {
            if (i == position) {
                items.get(position).setCanLike(2);
                items.get(position).setLikedTimes(items.get(position).getLikedTimes() + 1);
            }
        }
        this.notifyDataSetChanged();
    }


    @Override
    public RankDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rank_detail_item, parent, false);

        return new RankDetailViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RankDetailViewHolder holder, final int position) {
        final RankInfoModel model = items.get(position);

        if (this.showLikes) {
            holder.hasLike.setVisibility(View.VISIBLE);
            holder.noLike.setVisibility(View.GONE);

            holder.km.setText(NumberFormatter.formatUp(1, model.getDaliyKm()));
            holder.likeCount.setText(model.getLikedTimes() + "");
        } else {
            holder.hasLike.setVisibility(View.GONE);
            holder.noLike.setVisibility(View.VISIBLE);

            holder.kmNoLike.setText(NumberFormatter.formatUp(1, model.getDaliyKm()));
        }

        holder.rankNo.setText("" + model.getRank());
        // The top three are highlighted, so rank 3 gets color_ffb311 and rank 4 gets
        // text_color_middle.
        holder.rankNo.setTextColor(activity.getResources().getColor(model.getRank() <= 3 ? R.color.color_ffb311 :
                R.color.text_color_middle));
        holder.nickname.setText(model.getNickName());

        ImageLoader.getInstance().loadImageCentered(activity, model.getSavater(), holder.avatar, R.mipmap.defalut_photo);

        holder.gender.setText(model.getGender() == 1
                ? R.string.man
                : R.string.woman);

        holder.generation.setText(model.getGeneration());

        holder.rootView.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putInt("toUid", model.getUid());

                activity.openActivity(UserRidingInfoActivity.class, bundle);
            }
        });

        // The signed-in user's own row always shows the plain like icon, whatever canLike says.
        if (MyApplication.authModel.getUserInfo().getId() == model.getUid()) {
            holder.likeButton.setImageResource(R.mipmap.like_icon);
        } else {
            // canLike 1 shows the icon for a like still available, and any other value shows the
            // liked icon.
            holder.likeButton.setImageResource(model.getCanLike() == 1 ? R.mipmap.like_icon : R.mipmap.liked_icon);
        }

        holder.likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are ignored once the row is liked or canLike is anything other than 1.
                if (model.getCanLike() != 1) return;

                holder.likeButton.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.like_anim));

                if (listener != null) {
                    // The position is the one captured when this row was bound and goes back to
                    // the activity for markLiked.
                    listener.onLikeClick(model, position);
                }
            }
        });

        // The divider is set visible on every bind, so no row can keep a hidden divider.
        holder.divideLine.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class RankDetailViewHolder extends RecyclerView.ViewHolder {
        TextView rankNo;
        ImageView avatar;
        TextView nickname;
        NumTextView km;
        NumTextView likeCount;
        ImageView likeButton;
        View divideLine;
        LinearLayout likeLayout;
        TextView gender;
        TextView generation;

        View rootView;

        LinearLayout noLike;
        LinearLayout hasLike;
        NumTextView kmNoLike;

        public RankDetailViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            rankNo = itemView.findViewById(R.id.rank_detail_no_tag);
            avatar = itemView.findViewById(R.id.rank_detail_avatar);
            nickname = itemView.findViewById(R.id.rank_detail_nickname);
            km = itemView.findViewById(R.id.rank_detail_km);
            likeCount = itemView.findViewById(R.id.rank_detail_like_count);
            likeButton = itemView.findViewById(R.id.rank_detail_like_button);
            divideLine = itemView.findViewById(R.id.rank_detail_divide_line);
            likeLayout = itemView.findViewById(R.id.rank_detail_like_layout);
            gender = itemView.findViewById(R.id.rank_detail_gender);
            generation = itemView.findViewById(R.id.rank_detail_generation);

            noLike = itemView.findViewById(R.id.rank_detail_no_like);
            hasLike = itemView.findViewById(R.id.rank_detail_has_like);
            kmNoLike = itemView.findViewById(R.id.rank_detail_km_no_like);
        }
    }


    /**
     * Implemented by the screen that sends the like request for the tapped row.
     */
    public interface OnLikeClickListener {
        public void onLikeClick(RankInfoModel model, int position);
    }

    public void setLikeListener(OnLikeClickListener listener) {
        this.listener = listener;
    }
}
