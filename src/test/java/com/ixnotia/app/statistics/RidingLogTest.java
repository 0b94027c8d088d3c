/*
 * Checks the riding log screen against rides seeded into the test server's store for the signed-in
 * user. It covers row order and formatting, the card strip fetched when a ride's card button is
 * tapped, opening an unopened card, the empty state, and paging on scroll. Each test seeds
 * records, starts the activity and then polls with waitUntil, because the list fills only after
 * the server answers. row scrolls to a row and lays it out before its text is read.
 */
package com.ixnotia.app.statistics;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixnotia.app.R;
import com.ixnotia.app.statistics.activity.RidingLogActivity;
import com.ixnotia.server.Store;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

/** The riding log: the user's rides, newest first, and the cards each ride earned. */
public class RidingLogTest extends StatisticsTestCase {

    /**
     * Set by each test when it starts the screen; list() reads through it, so list() cannot be
     * used before start.
     */
    private RidingLogActivity screen;

    private RecyclerView list() {
        return screen.findViewById(R.id.riding_log_list);
    }

    /**
     * The record is created in the store through sport, which signs the user in on first use, and
     * is returned so a caller can adjust it further.
     */
    private Store.Sport ride(String key, int daysAgo, int meters, int minutes, double kcal) {
        Store.Sport ride = sport("riding", key, daysAgo);
        ride.meters = meters;
        ride.minutes = minutes;
        ride.cal = kcal;
        return ride;
    }

    @Test
    public void theRidesAreListedNewestFirst() {
        ride("101", 2, 5000, 20, 150);
        ride("102", 0, 12345, 35, 320.5);
        screen = start(RidingLogActivity.class);

        waitUntil("the rides", () -> rows(list()) == 2);
        View newest = row(list(), 0);
        // 12345 meters shows as 12.3 and the 5000-meter ride as 5.0, both to one decimal.
        assertEquals("12.3", text(newest, R.id.riding_log_mileage));
        assertEquals("35", text(newest, R.id.riding_log_time));
        assertEquals("320.5", text(newest, R.id.riding_log_cal));
        // No card was seeded for this ride, so the count is 0.
        assertEquals("获得0张ZD卡", text(newest, R.id.riding_get_zd_card_count));
        assertEquals("5.0", text(row(list(), 1), R.id.riding_log_mileage));
    }

    @Test
    public void aRidesCardsAreFetchedOnTapAndAnUnopenedOneIsOpened() {
        ride("101", 0, 5000, 20, 150);
        // The returned card is kept so that its status can be checked after it is opened.
        Store.RideCard card = card(me(), "101", 4, "红包", 0.66);
        screen = start(RidingLogActivity.class);
        waitUntil("the ride", () -> rows(list()) == 1);
        assertEquals("获得1张ZD卡", text(row(list(), 0), R.id.riding_get_zd_card_count));

        row(list(), 0).findViewById(R.id.riding_show_zd_card).performClick();
        waitUntil("the ride's card", () -> firstCard() != null);
        assertEquals("点击领取", text(firstCard(), R.id.zd_card_name));

        firstCard().performClick();
        waitUntil("the opened card", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.zd_card_red_packet_amount) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("0.66", text(dialog.findViewById(android.R.id.content), R.id.zd_card_red_packet_amount));
        // Opening the card sets its status to 1 in the store and credits 0.66 to the reward
        // balance, which is compared with a 0.001 tolerance because it is a double.
        assertEquals(1, card.status);
        assertEquals(0.66, server.store.wallet(me().id).rewardBalance, 0.001);
        // After the dialog, the strip's first card is redrawn with its name in place of the claim
        // label.
        waitUntil("the card shown opened", () -> firstCard() != null && "红包".equals(text(firstCard(), R.id.zd_card_name)));
    }

    /** The first card shown in the first ride's card strip, or null. */
    private View firstCard() {
        RecyclerView cards = row(list(), 0).findViewById(R.id.riding_zd_card_list);
        // No adapter or no items means the strip has not loaded yet; returning null lets waitUntil
        // keep polling.
        if (cards.getAdapter() == null || cards.getAdapter().getItemCount() == 0) {
            return null;
        }
        View card = row(cards, 0);
        // A row can exist before its name view is bound, and that case also counts as not yet
        // shown.
        return card == null || card.findViewById(R.id.zd_card_name) == null ? null : card;
    }

    @Test
    public void withoutRidesTheEmptyStateShows() {
        // Only signs a user in, with no rides seeded.
        me();
        screen = start(RidingLogActivity.class);
        // The state view may be absent until loading ends, so its presence is checked before its
        // text is read.
        waitUntil("the empty state", () -> screen.findViewById(R.id.state_tv) != null
                && "暂无运动记录".equals(text(screen, R.id.state_tv)));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextTenRides() {
        // Ride i is made i days ago with 1000*(i+1) meters, so the newest is 1.0 km and the
        // oldest, at position 12, is 13.0 km.
        for (int i = 0; i < 13; i++) {
            ride(String.valueOf(100 + i), i, 1000 * (i + 1), 10, 50);
        }
        screen = start(RidingLogActivity.class);
        // The first page holds ten rows, leaving three rides for the next page.
        waitUntil("the first page", () -> rows(list()) == 10);

        // Scrolling to position 10, past the first page, is what asks for the next page.
        list().smoothScrollToPosition(10);
        waitUntil("the second page", () -> rows(list()) == 13);
        assertEquals("13.0", text(row(list(), 12), R.id.riding_log_mileage));
    }
}
