/*
 * Shows TreasureModel rows, all in one layout chosen by the constructor's type. A red-packet row
 * shows a summary, a date and an amount. A card row's image, label and button depend on its
 * status. addData appends a page. updateItem copies only the status from a new model into an
 * existing row and rebinds that row, which is how an opened card changes its look.
 */
package com.ixnotia.app.walk.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnotia.app.R;
import com.ixnotia.app.common.listener.ClickListener;
import com.ixnotia.app.common.utils.ImageLoader;
import com.ixnotia.app.common.utils.NumberFormatter;
import com.ixnotia.app.walk.model.TreasureModel;

import java.util.ArrayList;
import java.util.List;

/**
 * “我的宝藏”列表。type 1 是徒步得到的红包，type 2 是 ZD 卡；一个适配器只显示一种。
 * 点行回调 onListItemClick(type, 行数据)，点卡片上的“打开”回调 onItemChildClick(位置, 行数据)。
 */
public class TreasureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_RED_PACKET = 1;
    public static final int TYPE_ZD_CARD = 2;

    /**
     * Fixed for the adapter's life; getItemViewType returns it for every row, so all rows use one
     * holder kind.
     */
    private int type;
    private Activity activity;
    private List<TreasureModel> data = new ArrayList<>();
    private TreasureItemListener itemListener;

    public TreasureAdapter(int type, Activity activity) {
        this.type = type;
        this.activity = activity;
    }

    /**
     * 追加一页数据
     */
    public void addData(List<TreasureModel> list) {
        // A null page neither changes the data nor refreshes the view.
        if (list != null) {
            data.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * 用传入的状态更新某一行（例如卡片打开后状态变为 2），行的其他数据不变。
     */
    public void updateItem(int position, TreasureModel model) {
        // Positions outside the list are ignored, so a position that no longer matches a row does
        // nothing.
        if (position < 0 || position >= data.size()) {
            return;
        }
        // Only the status is taken from model. The row object in data keeps all its other fields.
        data.get(position).setStatus(model.getStatus());
        notifyItemChanged(position);
    }

    public void setItemListener(TreasureItemListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public int getItemViewType(int position) {
        // onCreateViewHolder builds a ZdCardHolder for type 2 and a RedPacketHolder for any other
        // value, including an unknown one.
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_ZD_CARD) {
            return new ZdCardHolder(inflater.inflate(R.layout.item_treasure_zd_card, parent, false));
        }
        return new RedPacketHolder(inflater.inflate(R.layout.item_treasure_red_packet, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final TreasureModel item = data.get(position);
        // The open button reports the position from the last bind, which is the index updateItem
        // expects.
        final int itemPosition = position;
        if (holder instanceof ZdCardHolder) {
            ZdCardHolder cardHolder = (ZdCardHolder) holder;
            cardHolder.title.setText(item.getTitle());
            cardHolder.expire.setText(item.getExpireDateStr());
            // 已打开（状态 2）的卡显示卡片图和类型名，未打开的显示默认图和“打开”按钮
            if (item.getStatus() == 2) {
                // The opened image falls back to the default card icon as its placeholder.
                ImageLoader.getInstance().loadImageCentered(activity, item.getCardOpenPic(), cardHolder.icon, R.mipmap.zd_noraml_icon);
                cardHolder.typeName.setText(item.getCardTypeName());
                cardHolder.open.setVisibility(View.GONE);
            } else {
                // Set explicitly because holders are recycled and may still show an opened card's
                // image.
                cardHolder.icon.setImageResource(R.mipmap.zd_noraml_icon);
                cardHolder.typeName.setText(item.getRelationTypeStr());
                cardHolder.open.setVisibility(View.VISIBLE);
            }
            // Attached in both states, but the button is hidden once the card is opened, so only
            // an unopened card can report an open click.
            cardHolder.open.setOnClickListener(new ClickListener() {
                @Override
                public void onViewClick(View v) {
                    if (itemListener != null) {
                        itemListener.onItemChildClick(itemPosition, item);
                    }
                }
            });
        } else {
            RedPacketHolder packetHolder = (RedPacketHolder) holder;
            packetHolder.summary.setText(item.getTradeSummary());
            packetHolder.date.setText(item.getCreateDateStr());
            // A null tradeAmount is formatted as 0, and the "+" sign is added in every case.
            packetHolder.amount.setText("+" + NumberFormatter.formatScaled(2,
                    item.getTradeAmount() == null ? 0 : item.getTradeAmount()));
        }
        // Both row kinds get this whole-row listener; a card's open button has its own listener
        // and reports separately.
        holder.itemView.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                if (itemListener != null) {
                    itemListener.onListItemClick(type, item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * onListItemClick gets the adapter's type rather than a per-row value; onItemChildClick gets
     * the row position for a later updateItem.
     */
    public interface TreasureItemListener {
        void onListItemClick(int viewType, TreasureModel item);

        void onItemChildClick(int position, TreasureModel item);
    }

    /**
     * Holds the three text views of a red-packet row.
     */
    static class RedPacketHolder extends RecyclerView.ViewHolder {
        TextView summary;
        TextView date;
        TextView amount;

        RedPacketHolder(View itemView) {
            super(itemView);
            summary = itemView.findViewById(R.id.treasure_red_packet_summary);
            date = itemView.findViewById(R.id.treasure_red_packet_date);
            amount = itemView.findViewById(R.id.treasure_red_packet_amount);
        }
    }

    /**
     * Holds the views of a card row; open is the button that is shown only while the card is
     * unopened.
     */
    static class ZdCardHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;
        TextView typeName;
        TextView expire;
        TextView open;

        ZdCardHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.treasure_zd_card_icon);
            title = itemView.findViewById(R.id.treasure_zd_card_title);
            typeName = itemView.findViewById(R.id.treasure_zd_card_type);
            expire = itemView.findViewById(R.id.treasure_zd_card_expire);
            open = itemView.findViewById(R.id.treasure_zd_card_open);
        }
    }
}
