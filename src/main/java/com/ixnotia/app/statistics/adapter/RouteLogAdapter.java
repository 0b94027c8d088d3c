/*
 * Shows a growing list of route-walk records in a RecyclerView and runs each row's expandable card
 * strip. The adapter owns the list, which addData appends to. Each RouteLogListModel carries its
 * own expanded flag and its loaded cards. The host answers onCardsRequest by calling setCardList
 * with the same row position, while getCard and updateCard find a card by row (group) and card
 * index. After each change the row is redrawn with notifyItemChanged, so the arrow, strip and
 * explanation follow the model.
 */
package com.ixnotia.app.statistics.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnotia.app.R;
import com.ixnotia.app.base.BaseActivity;
import com.ixnotia.app.common.listener.ClickListener;
import com.ixnotia.app.common.utils.NumberFormatter;
import com.ixnotia.app.statistics.model.RouteLogListModel;
import com.ixnotia.app.statistics.model.ZdCardInfoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 路线徒步记录。每行显示时间、状态、里程和用时；有 ZD 卡的行可以展开，展开时第一次通过
 * ActionListener.onCardsRequest(路线 id, 行位置) 请求这条路线的卡片，加载后横向显示，点卡片回调 onCardClick。
 * 点行的其他地方回调 onRouteClick，打开路线地图。
 */
public class RouteLogAdapter extends RecyclerView.Adapter<RouteLogAdapter.RouteLogHolder> {
    /**
     * 中途结束的路线状态
     */
    private static final int STATUS_ENDED = 98;

    /**
     * Used to inflate rows and to build each row's card adapter and layout manager.
     */
    private BaseActivity activity;
    /**
     * Only addData changes its length and it only appends, so a row position given to the listener
     * still points at the same record when setCardList or updateCard comes back.
     */
    private List<RouteLogListModel> logs = new ArrayList<>();
    /**
     * May be null; every callback site checks it first, so rows still expand without a listener
     * but never request cards.
     */
    private ActionListener actionListener;

    public RouteLogAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    public void addData(List<RouteLogListModel> list) {
        // A null list is ignored; any non-null list, even an empty one, triggers a full refresh.
        if (list != null) {
            logs.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * 放入某一行加载到的卡片
     */
    public void setCardList(int position, List<ZdCardInfoModel> cards) {
        // A position outside the list is dropped without error.
        if (position >= 0 && position < logs.size()) {
            logs.get(position).setCardList(cards);
            notifyItemChanged(position);
        }
    }

    /**
     * 把某一行的某张卡标为已打开（状态 2）
     */
    public void updateCard(int group, int item) {
        // getCard already rejects bad indexes, so only an existing card is changed and only its
        // row is redrawn.
        ZdCardInfoModel card = getCard(group, item);
        if (card != null) {
            card.setStatus(2);
            notifyItemChanged(group);
        }
    }

    public ZdCardInfoModel getCard(int group, int item) {
        if (group < 0 || group >= logs.size()) {
            return null;
        }
        List<ZdCardInfoModel> cards = logs.get(group).getCardList();
        // A row whose cards are not loaded yet (null list), or an index past the end, gives null;
        // for example item 3 of a 3-card row.
        return cards == null || item < 0 || item >= cards.size() ? null : cards.get(item);
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public RouteLogHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RouteLogHolder(LayoutInflater.from(activity).inflate(R.layout.route_log_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RouteLogHolder holder, int position) {
        final RouteLogListModel log = logs.get(position);
        // The bind-time position is captured for the click handlers. It keeps pointing at this
        // record because rows are only ever appended.
        final int group = position;
        holder.date.setText(log.getCreateTimeStr());
        holder.status.setText(log.getStatus() == STATUS_ENDED ? "中途结束" : "已到达");
        // A null distance or time is shown as 0 instead of failing when unboxed.
        holder.km.setText(NumberFormatter.formatScaled(2, log.getWalkDistanceKm() == null ? 0 : log.getWalkDistanceKm()));
        holder.minutes.setText(NumberFormatter.formatScaled(1, log.getUseMinute() == null ? 0 : log.getUseMinute()));
        holder.cardCount.setText("获得ZD卡 " + log.getZdCards() + " 张");
        holder.arrow.setImageResource(log.isShow() ? R.mipmap.top_arrow : R.mipmap.under_arrow);
        holder.cardLayout.setVisibility(log.isShow() ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                if (actionListener != null) {
                    actionListener.onRouteClick(log);
                }
            }
        });
        holder.showCards.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                // The flag is flipped first so the check below sees the new state. A closing click
                // never sends a request, and reopening after the cards have arrived does not send
                // one again.
                log.setShow(!log.isShow());
                notifyItemChanged(group);
                // 第一次展开时才请求卡片
                if (log.isShow() && log.getZdCards() > 0 && (log.getCardList() == null || log.getCardList().isEmpty())
                        && actionListener != null) {
                    // The row index travels with the request so the answer can be put back with
                    // setCardList(position, cards).
                    actionListener.onCardsRequest(log.getId(), group);
                }
            }
        });
        // There are three cases. A row with no cards earned shows the explanation text, and a row
        // with loaded cards shows the horizontal strip. A row whose earned cards are not loaded
        // yet hides both until setCardList redraws it.
        if (log.getZdCards() <= 0) {
            holder.cardList.setVisibility(View.GONE);
            holder.cardExplain.setVisibility(View.VISIBLE);
        } else if (log.getCardList() != null && !log.getCardList().isEmpty()) {
            holder.cardList.setVisibility(View.VISIBLE);
            holder.cardExplain.setVisibility(View.GONE);
            // Each time a loaded row is bound, a new card adapter and layout manager are built, so
            // the strip always matches the row's current list.
            ZdCardAdapter adapter = new ZdCardAdapter(activity);
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.cardList.setLayoutManager(layoutManager);
            holder.cardList.setAdapter(adapter);
            adapter.addCards(log.getCardList());
            adapter.setClickListener(new ZdCardAdapter.ZdCardClickListener() {
                @Override
                public void onCardClick(int cardPosition) {
                    if (actionListener != null) {
                        // The card is looked up in the row's list at click time, with the row
                        // index as group, matching getCard(group, item) and updateCard.
                        actionListener.onCardClick(group, cardPosition, log.getCardList().get(cardPosition));
                    }
                }
            });
        } else {
            // 卡片还在加载
            holder.cardList.setVisibility(View.GONE);
            holder.cardExplain.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return logs.size();
    }

    public interface ActionListener {
        void onRouteClick(RouteLogListModel model);

        void onCardClick(int group, int item, ZdCardInfoModel model);

        /**
         * 请求路线 routeId 的卡片，position 是这条路线所在的行
         */
        void onCardsRequest(int routeId, int position);
    }

    /**
     * Holds the row's views, found once when the row is inflated and reused on each bind.
     */
    static class RouteLogHolder extends RecyclerView.ViewHolder {
        TextView date;
        TextView status;
        TextView km;
        TextView minutes;
        LinearLayout showCards;
        TextView cardCount;
        ImageView arrow;
        FrameLayout cardLayout;
        RecyclerView cardList;
        TextView cardExplain;

        RouteLogHolder(View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.route_log_date);
            status = itemView.findViewById(R.id.route_log_status);
            km = itemView.findViewById(R.id.route_log_km);
            minutes = itemView.findViewById(R.id.route_log_time);
            showCards = itemView.findViewById(R.id.route_log_show_cards);
            cardCount = itemView.findViewById(R.id.route_log_card_count);
            arrow = itemView.findViewById(R.id.route_log_arrow);
            cardLayout = itemView.findViewById(R.id.route_log_card_layout);
            cardList = itemView.findViewById(R.id.route_log_card_list);
            cardExplain = itemView.findViewById(R.id.route_log_card_explain);
        }
    }
}
