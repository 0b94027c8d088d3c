/*
 * Checks the trade list against trades seeded into the store: a first page of ten, newest first,
 * further rows loaded by scrolling to the end, and an empty-state message when there are none.
 * open seeds trades 1..n, and the shared list field is read by rowText.
 */
package com.ixnotia.app.wallet;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixnotia.app.AppTestCase;
import com.ixnotia.app.R;
import com.ixnotia.app.wallet.activity.TradeDetailsActivity;
import com.ixnotia.server.Store;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class TradeDetailsTest extends AppTestCase {

    private RecyclerView list;

    private TradeDetailsActivity open(int trades) {
        Store.User user = signedIn(registered("13800138000", "secret1"));
        for (int i = 1; i <= trades; i++) {
            // Odd i gives a "充值" trade and even i a "提现" one, each of amount i; e.g. trade 15
            // shows "+15.00" and trade 14 "-14.00".
            server.store.addTrade(user.id, i % 2 == 1, i % 2 == 1 ? "充值" : "提现", i, "交易" + i);
        }
        TradeDetailsActivity activity = start(TradeDetailsActivity.class);
        list = activity.findViewById(R.id.trade_details_list);
        return activity;
    }

    private String rowText(int position, int id) {
        // A holder exists only for rows laid out on screen, so the row is scrolled to before
        // waiting for it.
        list.scrollToPosition(position);
        waitUntil("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        open(15);
        // Of the 15 trades only 10 arrive first; trade 15, added last, is at the top.
        waitUntil("the first page", () -> rows(list) == 10);
        assertEquals("交易15", rowText(0, R.id.trade_details_name));
        assertEquals("+15.00", rowText(0, R.id.trade_details_money));
        assertEquals("充值", rowText(0, R.id.trade_details_type));
        assertEquals("-14.00", rowText(1, R.id.trade_details_money));
        assertEquals("提现", rowText(1, R.id.trade_details_type));

        // After the second page arrives, the oldest trade, 交易1, sits at position 14.
        scrollToEndAndWaitFor(list, 15);
        assertEquals("交易1", rowText(14, R.id.trade_details_name));
    }

    @Test
    public void noTradesShowsTheEmptyState() {
        TradeDetailsActivity activity = open(0);
        TextView state = activity.findViewById(R.id.trade_details_state).findViewById(R.id.state_tv);
        waitUntil("the empty state", () -> state.isShown());
        assertEquals("暂无交易记录", state.getText().toString());
        // When there are no trades the list itself is hidden, not just left empty.
        assertEquals(View.GONE, list.getVisibility());
    }
}
