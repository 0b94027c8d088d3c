/*
 * Lists riding logs, each row having a collapsible section of cards. Tapping a row header toggles
 * its show flag; if the log reports cards but none are loaded, it asks ZdCardListener to fetch
 * them. The caller then feeds data back through updateCardList, markCardOpened and
 * updateCardResult. Each of these changes the model and rebinds every row. Each bind builds a new
 * horizontal ZdCardAdapter for the row, and card taps go back out through onZdCardClick with both
 * positions. Positions are not range-checked and must index logs and the row's card list.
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
import com.ixnotia.app.common.utils.DateUtils;
import com.ixnotia.app.common.utils.NumberFormatter;
import com.ixnotia.app.common.view.CircleProgressView;
import com.ixnotia.app.common.view.NumTextView;
import com.ixnotia.app.riding.model.OpenCardResultModel;
import com.ixnotia.app.statistics.model.RidingLogModel;
import com.ixnotia.app.statistics.model.ZdCardInfoModel;

import java.util.ArrayList;
import java.util.List;

public class RidingLogAdapter extends RecyclerView.Adapter {

    /**
     * Only grows; addLogs appends and nothing here removes entries.
     */
    private List<RidingLogModel> logs = new ArrayList<>();
    private BaseActivity activity;
    /**
     * Together with expandedPosition, this records the card last opened, so that row scrolls back
     * to it on rebind. Both start at 0, so row 0 scrolls to card 0 until markCardOpened runs.
     */
    private int selectedCardPosition;

    private int expandedPosition;
    private ZdCardListener cardListener;

    public RidingLogAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Appends without removing duplicates and refreshes every row.
     */
    public void addLogs(List<RidingLogModel> logs) {
        this.logs.addAll(logs);
        notifyDataSetChanged();
    }

    /**
     * Flips the row's show flag; the full refresh then rebinds the arrow icon and card section.
     */
    private void toggleExpanded(int position) {
        if (logs.get(position).isShow()) {
            logs.get(position).setShow(false);
        } else {
            logs.get(position).setShow(true);
        }
        notifyDataSetChanged();
    }

    /**
     * Stores the position pair that bindLogHolder uses to scroll, before the refresh that redraws
     * the card as opened.
     */
    public void markCardOpened(int position, int cardPos) {
        expandedPosition = position;
        selectedCardPosition = cardPos;
        logs.get(position).getCardList().get(cardPos).setStatus(2); //修改卡片为已开启
        notifyDataSetChanged();
    }

    /**
     * Once the list is non-empty, the next bind swaps the row's loading view for the card list.
     */
    public void updateCardList(int position, List<ZdCardInfoModel> cardList) {
        logs.get(position).setCardList(cardList);
        notifyDataSetChanged();
    }

    /**
     * Copies the amount and expiry returned for an opened card into that card's model.
     */
    public void updateCardResult(int position, int cardPos, OpenCardResultModel result) {
        logs.get(position).getCardList().get(cardPos).setAmount(result.getAmount());
        logs.get(position).getCardList().get(cardPos).setExpireDateStr(result.getExpireDate());
        notifyDataSetChanged();
    }

    public ZdCardInfoModel getCard(int position, int cardPos) {
        return logs.get(position).getCardList().get(cardPos);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createLogHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindLogHolder((RidingLogHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return logs.size();
    }

    public RidingLogHolder createLogHolder(ViewGroup parent, int viewType) {
        return new RidingLogHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.riding_log_item, parent, false));
    }

    /**
     * Each bind rebuilds the whole row from its model, including click listeners, because rows are
     * recycled.
     */
    public void bindLogHolder(final RidingLogHolder holder, final int position) {
        final RidingLogModel log = logs.get(position);
        holder.dateText.setText(DateUtils.formatDate(log.getCreateTime(), "yyyy-MM-dd HH:mm"));
        // Meters to kilometres; for example, 12345 m becomes 12.345 before being formatted with
        // scale 1.
        double mileage = log.getRidingMeters() / 1000.0;
        holder.mileageText.setText(NumberFormatter.formatScaled(1, mileage));
        holder.timeText.setText(log.getActualTakingTime() + "");
        holder.calText.setText(NumberFormatter.formatScaled(1, log.getExCal() / 1000.0));

        holder.cardLayout.setVisibility(log.isShow() ? View.VISIBLE : View.GONE);
        holder.arrowIcon.setImageResource(log.isShow() ? R.mipmap.top_arrow : R.mipmap.under_arrow);

        holder.cardCountText.setText(activity.getString(R.string.get_zd_card_count, log.getZdCards()));
        // Captures position and log at bind time. Every change calls notifyDataSetChanged, so rows
        // are rebound and these captures are refreshed.
        holder.showCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleExpanded(position);
                // Only logs that report cards and have none loaded trigger a request; logs with
                // zero cards just toggle.
                if (log.getZdCards() > 0) {
                    if (log.getCardList() != null && log.getCardList().size() > 0) {
                        return; //已有卡片数据无需请求
                    }
                    if (cardListener != null) {
                        cardListener.onZdCardRequest(position, log.getId());
                    }
                }
            }
        });

        // Three states: cards loaded shows the list, cards reported but not loaded shows the
        // spinner, and no cards shows the explanation text.
        if (log.getZdCards() > 0) {
            if (log.getCardList() != null && log.getCardList().size() > 0) {
                // A new adapter and layout manager are built on each bind, so the nested list is
                // rebuilt on every refresh.
                ZdCardAdapter adapter = new ZdCardAdapter(activity);
                LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                holder.cardRecycler.setLayoutManager(layoutManager);
                holder.cardRecycler.setAdapter(adapter);
                holder.cardRecycler.setVisibility(View.VISIBLE);
                holder.cardExplainText.setVisibility(View.GONE);
                holder.loadingView.setVisibility(View.GONE);

                adapter.addCards(log.getCardList());
                if (expandedPosition == position) { //由本次点击触发开启后需要滚动
                    holder.cardRecycler.scrollToPosition(selectedCardPosition);
                }
                adapter.setClickListener(new ZdCardAdapter.ZdCardClickListener() { //处理子item的点击事件
                    @Override
                    public void onCardClick(int cardPosition) {
                        if (cardListener != null) {
                            // The card is read from the model when tapped, so it reflects any
                            // later updateCardResult.
                            cardListener.onZdCardClick(position, cardPosition, log.getCardList().get(cardPosition));
                        }
                    }
                });
            } else {
                holder.cardRecycler.setVisibility(View.GONE);
                holder.cardExplainText.setVisibility(View.GONE);
                holder.loadingView.setVisibility(View.VISIBLE);
            }
        } else {
            holder.cardRecycler.setVisibility(View.GONE);
            holder.cardExplainText.setVisibility(View.VISIBLE);
            holder.loadingView.setVisibility(View.GONE);
        }
    }

    public void setCardListener(ZdCardListener cardListener) {
        this.cardListener = cardListener;
    }

    public interface ZdCardListener {
        void onZdCardRequest(int position, int logId);

        void onZdCardClick(int position, int cardPosition, ZdCardInfoModel card);
    }

    /**
     * Keeps the row's views so binding does not repeat the lookups.
     */
    public static class RidingLogHolder extends RecyclerView.ViewHolder {

        private TextView dateText;
        private NumTextView mileageText;
        private NumTextView timeText;
        private NumTextView calText;
        private FrameLayout cardLayout;
        private RecyclerView cardRecycler;
        private TextView cardExplainText;
        private LinearLayout showCardLayout;
        private TextView cardCountText;
        private ImageView arrowIcon;
        private CircleProgressView loadingView;

        public RidingLogHolder(View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.riding_log_date);
            timeText = itemView.findViewById(R.id.riding_log_time);
            calText = itemView.findViewById(R.id.riding_log_cal);
            mileageText = itemView.findViewById(R.id.riding_log_mileage);
            cardLayout = itemView.findViewById(R.id.riding_zd_card_layout);
            cardRecycler = itemView.findViewById(R.id.riding_zd_card_list);
            cardExplainText = itemView.findViewById(R.id.riding_zd_card_explain);
            showCardLayout = itemView.findViewById(R.id.riding_show_zd_card);
            cardCountText = itemView.findViewById(R.id.riding_get_zd_card_count);
            arrowIcon = itemView.findViewById(R.id.riding_icon);
            loadingView = itemView.findViewById(R.id.riding_zd_card_loading);
        }
    }
}
