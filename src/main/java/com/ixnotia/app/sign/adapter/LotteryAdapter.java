/*
 * Shows a list of lottery cards, each face down until opened. replaceCards swaps in a fresh list,
 * and taps are forwarded through OnCardClickListener. openCard writes the revealed card back, so
 * its next bind shows the front with the type's name and icon.
 */
package com.ixnotia.app.sign.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.common.collect.Lists;
import com.ixnotia.app.R;
import com.ixnotia.app.sign.model.LotteryCardModel;

import java.util.List;

public class LotteryAdapter extends RecyclerView.Adapter<LotteryAdapter.LotteryViewHolder> {

    private List<LotteryCardModel> cards;
    private OnCardClickListener listener;

    public LotteryAdapter() {
        cards = Lists.newArrayList();
    }

    public void replaceCards(List<LotteryCardModel> cards) {
        this.cards.clear();
        this.cards.addAll(cards);
        notifyDataSetChanged();
    }

    /**
     * Only a card not yet opened is replaced: the given model is marked opened and stored at
     * position. Tapping an opened card leaves it as it was, though the list is still redrawn.
     */
    public void openCard(LotteryCardModel model, int position) {
        if (!cards.get(position).isOpened()) {
            model.setOpened(true);
            cards.set(position, model);
        }

        notifyDataSetChanged();
    }

    @Override
    public LotteryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LotteryViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.lottery_draw_item, parent, false));
    }

    @Override
    public void onBindViewHolder(LotteryViewHolder holder, final int position) {
        final LotteryCardModel model = cards.get(position);

        // Front and back are swapped with INVISIBLE rather than GONE, so the card keeps its size
        // whichever side shows.
        if (model.isOpened()) {
            holder.cardTypeText.setText(model.getCardTypeName());

            // Types 1 to 4 pick an icon; any other type keeps whatever icon the view already has.
            switch (model.getCardType()) {
                case 1 :
                    holder.cardTypeIcon.setImageResource(R.mipmap.lottery_ad_icon);
                    break;
                case 2 :
                    holder.cardTypeIcon.setImageResource(R.mipmap.lottery_knowlegle);
                    break;
                case 3 :
                    holder.cardTypeIcon.setImageResource(R.mipmap.lottery_voucher_icon);
                    break;
                case 4 :
                    holder.cardTypeIcon.setImageResource(R.mipmap.lottery_redpacket_icon);
                    break;
                default:
                    break;
            }
            holder.cardFront.setVisibility(View.VISIBLE);
            holder.cardBack.setVisibility(View.INVISIBLE);
        } else {
            holder.cardBack.setVisibility(View.VISIBLE);
            holder.cardFront.setVisibility(View.INVISIBLE);
        }

        // The click passes the model and position captured at bind time, and the listener has to
        // be set before any card is tapped.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCardClick(model, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    public void setListener(OnCardClickListener listener) {
        this.listener = listener;
    }

    public interface OnCardClickListener {
        public void onCardClick(LotteryCardModel model, int position);
    }

    /**
     * Holds the two faces of a card plus the type icon and label shown on the front.
     */
    public static class LotteryViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout cardRoot;
        LinearLayout cardFront;
        LinearLayout cardBack;
        ImageView cardTypeIcon;
        TextView cardTypeText;
        View rootView;

        public LotteryViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            cardRoot = itemView.findViewById(R.id.lottery_card_root);
            cardBack = itemView.findViewById(R.id.lottery_card_back);
            cardFront = itemView.findViewById(R.id.lottery_card_front);
            cardTypeIcon = itemView.findViewById(R.id.lottery_card_type_icon);
            cardTypeText = itemView.findViewById(R.id.lottery_card_type_text);
        }
    }

}
