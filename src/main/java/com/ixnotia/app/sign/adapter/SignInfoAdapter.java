/*
 * Draws a row of sign-in days, one item per day, joined by connector lines. Each item's icon,
 * score color and left line follow its signFlag, while its right line follows lineStatus. So
 * markSigned updates one day and the line on the next day. addSigns appends days and getSign reads
 * one back for the caller.
 */
package com.ixnotia.app.sign.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.common.collect.Lists;
import com.ixnotia.app.R;
import com.ixnotia.app.sign.model.SignModel;

import java.util.List;

public class SignInfoAdapter extends RecyclerView.Adapter<SignInfoAdapter.SignInfoViewHolder> {

    private Context context;
    private List<SignModel> signs;

    public SignInfoAdapter(Context context) {
        this.context = context;
        signs = Lists.newArrayList();
    }

    public void addSigns(List<SignModel> signs) {
        this.signs.addAll(signs);
        notifyDataSetChanged();
    }

    /**
     * With 7 days, markSigned(2) sets day 2's signFlag and day 3's lineStatus; markSigned(6) sets
     * only day 6, since no day follows. A position past the end changes nothing but still redraws.
     */
    public void markSigned(int position) {
        if (position <= signs.size() - 1) {
            SignModel model = signs.get(position);
            model.setSignFlag(1);

        }

        if (position < signs.size() - 1) {
            SignModel model = signs.get(position + 1);
            model.setLineStatus(1);
        }
        notifyDataSetChanged();
    }

    public SignModel getSign(int position) {
        return signs.get(position);
    }

    @Override
    public SignInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SignInfoViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sign_info_item, parent, false));
    }

    @Override
    public void onBindViewHolder(SignInfoViewHolder holder, int position) {
        final SignModel model = signs.get(position);

        // The left line is hidden on the last day and the right line on the first, so no line runs
        // past either end.
        holder.leftLine.setVisibility(position == signs.size() - 1 ? View.INVISIBLE : View.VISIBLE);
        holder.rightLine.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        holder.dayText.setText(context.getString(R.string.day_num, model.getDays()));

        // A voucher day shows the reward tag in place of the day number.
        if (model.getVoucherFlag() == 1) {
            holder.rewardTagText.setVisibility(View.VISIBLE);
            holder.dayText.setVisibility(View.GONE);
        } else {
            holder.rewardTagText.setVisibility(View.GONE);
            holder.dayText.setVisibility(View.VISIBLE);
        }

        holder.scoreText.setText("+" + model.getScore());
        holder.scoreText.setTextColor(context.getResources()
                .getColor(model.getSignFlag() == 1 ? R.color.app_main_color : R.color.text_color_middle));
        holder.signIcon.setImageResource(model.getSignFlag() == 1 ? R.mipmap.signed_icon : R.mipmap.unsign_icon);

        // mutate gives each row its own drawable state, so setting a color here does not recolor
        // other views that share the same background.
        GradientDrawable leftBack = (GradientDrawable) holder.leftLine.getBackground().mutate();
        GradientDrawable rightBack = (GradientDrawable) holder.rightLine.getBackground().mutate();

        // Each connector is colored from its own side: the left one by this day's signFlag, the
        // right one by lineStatus, which markSigned sets when the previous day is signed.
        leftBack.setColor(context.getResources().getColor(model.getSignFlag() == 1 ? R.color.color_ffb311 : R.color.color_e4e4e4));
        rightBack.setColor(context.getResources().getColor(model.getLineStatus() == 1 ? R.color.color_ffb311 : R.color.color_e4e4e4));
    }

    @Override
    public int getItemCount() {
        return signs.size();
    }

    public static class SignInfoViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView dayText;
        TextView rewardTagText;
        ImageView signIcon;
        TextView scoreText;
        View leftLine;
        View rightLine;

        public SignInfoViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            dayText = itemView.findViewById(R.id.sign_info_day);
            rewardTagText = itemView.findViewById(R.id.sign_info_reward_tag);
            signIcon = itemView.findViewById(R.id.sign_info_img);
            scoreText = itemView.findViewById(R.id.sign_info_score);
            leftLine = itemView.findViewById(R.id.sign_info_line_left);
            rightLine = itemView.findViewById(R.id.sign_info_line_right);
        }
    }
}
