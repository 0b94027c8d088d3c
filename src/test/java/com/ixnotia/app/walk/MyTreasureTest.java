/*
 * Tests the treasure screen, a ViewPager with a page of walk red packets and a page of ZD cards.
 * Each test seeds trades or cards for one lazily registered user, then opens the screen; the
 * "routeToZdCardList" extra selects the card page. The tests then read rows of the current page's
 * list. The red packet page lists only trades titled 徒步红包, newest first, as "+" with two decimals,
 * and pages ten rows at a time.
 */
package com.ixnotia.app.walk;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixnotia.app.AppTestCase;
import com.ixnotia.app.R;
import com.ixnotia.app.walk.activity.MyTreasureActivity;
import com.ixnotia.app.wallet.activity.RedPacketActivity;
import com.ixnotia.server.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/** My treasure: the red packets and the ZD cards found on treasure walks. */
public class MyTreasureTest extends AppTestCase {

    /**
     * Null until me() first runs.
     */
    private Store.User user;
    private MyTreasureActivity screen;

    private void openMyTreasure(boolean cardsTab) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyTreasureActivity.class);
        if (cardsTab) {
            // Only the card page needs the extra; without it the pager opens on the red packet
            // page.
            intent.putExtra("routeToZdCardList", 1);
        }
        screen = start(MyTreasureActivity.class, intent);
    }

    private Store.User me() {
        // Registers and signs in once per test, so the seeded trades and cards and the opened
        // screen all belong to the same account. A test with nothing to seed calls me() before
        // opening so that it is signed in.
        if (user == null) {
            user = signedIn(registered("13800138000", "secret1"));
        }
        return user;
    }

    private void walkRedPacket(double amount) {
        server.store.addTrade(me().id, true, "徒步红包", amount, "徒步寻宝找到的红包");
    }

    private Store.RideCard walkCard(int type, String typeName, double amount) {
        // Card ids get "walk-" plus the next store id, so each call adds a distinct card.
        return card(me(), "walk-" + server.store.nextId(), type, typeName, amount);
    }

    /** The list of the tab shown now. */
    private RecyclerView list() {
        ViewPager pager = screen.findViewById(R.id.walk_log_vp);
        // Reads the page fragment at the pager's current item and its view's list.
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
        return page.findViewById(R.id.list_recycler_view);
    }

    private View row(int position) {
        // Scrolling first lets positions below the first screen (such as 11) get a view holder
        // when the layout runs.
        list().scrollToPosition(position);
        list().measure(0, 0);
        list().layout(0, 0, 480, 800);
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void theRedPacketsFoundOnWalksAreListedNewestFirst() {
        // Added in order 0.5, a ride red packet, then 1.25. The ride one is left out, giving two
        // rows: row 0 is +1.25 (newest) and row 1 is +0.50.
        walkRedPacket(0.5);
        server.store.addTrade(me().id, true, "骑行红包", 2, "骑行途中获得的红包");
        walkRedPacket(1.25);
        openMyTreasure(false);

        waitUntil("the red packets", () -> rows(list()) == 2);
        assertEquals("+1.25", text(row(0), R.id.treasure_red_packet_amount));
        assertEquals("徒步寻宝找到的红包", text(row(0), R.id.treasure_red_packet_summary));
        assertEquals("+0.50", text(row(1), R.id.treasure_red_packet_amount));
    }

    @Test
    public void tappingARedPacketOpensTheRedPacketWallet() {
        walkRedPacket(0.5);
        openMyTreasure(false);
        waitUntil("the red packets", () -> rows(list()) == 1);

        row(0).performClick();
        waitForScreen(RedPacketActivity.class);
    }

    @Test
    public void noRedPacketsShowsTheEmptyState() {
        // Signs in but adds no trades, so the list is empty.
        me();
        openMyTreasure(false);
        waitUntil("the empty state", () -> "暂无红包".equals(text(screen.findViewById(R.id.list_state_view), R.id.state_tv)));
    }

    @Test
    public void openingAWalkRedPacketCardPaysItIntoTheWalletAndMarksItOpened() {
        // Two cards, the second a red-packet card worth 0.88 that appears as row 0 with an open
        // button. Opening it shows 0.88 in a dialog, sets the card's status to 1, adds 0.88 to the
        // reward balance, and rebinds the row with the button GONE.
        walkCard(2, "知识卡", 0);
        Store.RideCard card = walkCard(4, "红包", 0.88);
        openMyTreasure(true);
        waitUntil("the cards", () -> rows(list()) == 2);
        View row = row(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.treasure_zd_card_open).getVisibility());

        row.findViewById(R.id.treasure_zd_card_open).performClick();
        waitUntil("the opened card", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.zd_card_red_packet_amount) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("0.88", text(dialog.findViewById(android.R.id.content), R.id.zd_card_red_packet_amount));
        // card is the store's own record, so it shows the update the screen's request made on the
        // server.
        assertEquals(1, card.status);
        assertEquals(0.88, server.store.wallet(me().id).rewardBalance, 0.001);
        // Fetched again because the row is rebound after the card opens.
        row = row(0);
        assertEquals("红包", text(row, R.id.treasure_zd_card_type));
        assertEquals(View.GONE, row.findViewById(R.id.treasure_zd_card_open).getVisibility());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextTenUntilAllAreShown() {
        // Amounts 0.1, 1.1 … 11.1; newest first puts the oldest, 0.1, at position 11.
        for (int i = 0; i < 12; i++) {
            walkRedPacket(0.1 + i);
        }
        openMyTreasure(false);
        waitUntil("the first page", () -> rows(list()) == 10);

        // Scrolling to position 10, one past the first page of ten, loads the next page.
        list().smoothScrollToPosition(10);
        waitUntil("the second page", () -> rows(list()) == 12);
        assertEquals("+0.10", text(row(11), R.id.treasure_red_packet_amount));
    }
}
