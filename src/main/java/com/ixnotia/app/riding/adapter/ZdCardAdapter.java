/*
 * Displays cards in a RecyclerView where each row shows either the card's open picture and type
 * name or a default icon with the click_get string, depending on the model's isClick flag. Cards
 * are appended with addCards, and a row click passes only the row position to the listener. The
 * adapter changes no state of its own on a click, so any update has to come from the caller, for
 * example by changing the models returned by getCards and then asking for a redraw.
 */
package com.ixnotia.app.riding.adapter;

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
import com.ixnotia.app.common.utils.Logger;
import com.ixnotia.app.riding.model.ZdCardModel;

import java.util.ArrayList;
import java.util.List;

public class ZdCardAdapter extends RecyclerView.Adapter<ZdCardAdapter.CardViewHolder> {
    private BaseActivity activity;
    private ArrayList<ZdCardModel> cards;
    private OnCardClickListener listener;

    public ZdCardAdapter(BaseActivity activity) {
        this.activity = activity;
        cards = Lists.newArrayList();
    }

    public void addCards(List<ZdCardModel> mCards) {
        cards.addAll(mCards);
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, not a copy, so edits made through it change what the adapter
     * shows, but rows are only redrawn after a notify call.
     */
    public ArrayList<ZdCardModel> getCards() {
        return cards;
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.zd_card_item, parent, false);
        return new CardViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CardViewHolder holder, final int position) {
        if (cards.get(position).isClick()) {
            // zd_noraml_icon also serves as the placeholder while the open picture loads, so an
            // opened card first looks the same as an unopened one.
            ImageLoader.getInstance().loadImageCentered(activity, cards.get(position).getCardOpenPic(), holder.iconView, R.mipmap.zd_noraml_icon);
            holder.nameText.setText(cards.get(position).getCardTypeName());
        } else {
            holder.iconView.setImageResource(R.mipmap.zd_noraml_icon);
            holder.nameText.setText(activity.getString(R.string.click_get));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onCardClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Logs the size on every call, and RecyclerView calls this often, so the log line repeats
        // during scrolling and layout.
        Logger.info("zd", "===========size=" + cards.size());
        return cards != null ? cards.size() : 0;
    }

    public void setListener(OnCardClickListener listener) {
        this.listener = listener;
    }

    public static class CardViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        ImageView iconView;
        TextView nameText;

        public CardViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            this.iconView = rootView.findViewById(R.id.zd_card_icon);
            this.nameText = rootView.findViewById(R.id.zd_card_name);
        }
    }


    public interface OnCardClickListener {
        void onCardClick(int index);
    }
}
