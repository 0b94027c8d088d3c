/*
 * Shows the horizontal strip of cards inside a riding log row. Cards are appended through
 * addCards. A card with status 2 shows its opened image and type name; any other card shows a
 * placeholder icon and the click-to-get text. Taps report only this adapter's position to
 * ZdCardClickListener, and RidingLogAdapter adds the row position before passing it on.
 * RidingLogAdapter builds a new instance on every bind, so cards are not appended twice.
 */
package com.ixnotia.app.statistics.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.common.collect.Lists;
import com.ixnotia.app.R;
import com.ixnotia.app.base.BaseActivity;
import com.ixnotia.app.common.utils.ImageLoader;
import com.ixnotia.app.statistics.model.ZdCardInfoModel;

import java.util.List;

public class ZdCardAdapter extends RecyclerView.Adapter {

    private List<ZdCardInfoModel> cards;
    private BaseActivity activity;

    private ZdCardClickListener clickListener;

    public ZdCardAdapter(BaseActivity activity) {
        this.activity = activity;
        this.cards = Lists.newArrayList();
    }

    /**
     * Appends and refreshes the whole strip.
     */
    public void addCards(List<ZdCardInfoModel> cards) {
        this.cards.addAll(cards);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCard((ZdCardHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return cards != null ? cards.size() : 0;
    }

    public ZdCardHolder createHolder(ViewGroup parent, int viewType) {
        return new ZdCardHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.zd_card_item, parent, false));
    }

    /**
     * Both branches set the icon and the text because holders are recycled; without the else, a
     * reused holder could keep another card's image and name.
     */
    public void bindCard(ZdCardHolder holder, final int position) {
        if (cards.get(position).getStatus() == 2) { //表示已经拆开
            // The normal icon is passed to the image loader as its fallback resource.
            ImageLoader.getInstance().loadImageCentered(activity, cards.get(position).getCardOpenPic(), holder.icon, R.mipmap.zd_noraml_icon);
            holder.nameText.setText(cards.get(position).getCardTypeName());
        } else {
            holder.icon.setImageResource(R.mipmap.zd_noraml_icon);
            holder.nameText.setText(activity.getString(R.string.click_get));
        }

        // The position captured here is reported on tap. The list only changes through addCards,
        // which rebinds every holder.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onCardClick(position);
                }
            }
        });
    }

    public void setClickListener(ZdCardClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public static class ZdCardHolder extends RecyclerView.ViewHolder {

        View rootView;
        ImageView icon;
        TextView nameText;

        public ZdCardHolder(View itemView) {
            super(itemView);
            // The whole item view is the click target, so a tap anywhere on the card counts.
            this.rootView = itemView;
            icon = itemView.findViewById(R.id.zd_card_icon);
            nameText = itemView.findViewById(R.id.zd_card_name);
        }
    }

    /**
     * The position given is this strip's adapter position, not the log row's.
     */
    public interface ZdCardClickListener {
        void onCardClick(int position);
    }
}
