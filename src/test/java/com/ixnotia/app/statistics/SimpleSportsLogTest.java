/*
 * Tests the simple-sport session log: filtering by type with the newest first, the per-row set and
 * move figures, and how paging recovers after a failed load. squatLog seeds squat sessions and
 * opens the squat log at its first page of ten. A failure is caused either by marking the emulated
 * network disconnected through the ConnectivityManager shadow, or by swapping the server's log
 * endpoint for one that throws. In both cases the footer shows its network-error state, and the
 * tests check that the retry or the next scroll loads the page that failed.
 */
package com.ixnotia.app.statistics;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixnotia.app.R;
import com.ixnotia.app.common.view.recyclerViewWithHeaderAndFooter.FooterHelper;
import com.ixnotia.app.common.view.recyclerViewWithHeaderAndFooter.HeaderFooterAdapter;
import com.ixnotia.app.common.view.recyclerViewWithHeaderAndFooter.RecyclerViewFooter;
import com.ixnotia.app.statistics.activity.SimpleSportsLogActivity;
import com.ixnotia.server.ReplacementServer;
import com.ixnotia.server.StatisticsEndpoints;
import com.ixnotia.server.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The session log of one simple sport (1 squat, 2 arm curl). */
public class SimpleSportsLogTest extends StatisticsTestCase {

    private SimpleSportsLogActivity screen;

    private RecyclerView list() {
        return screen.findViewById(R.id.simple_sports_log_list);
    }

    /**
     * Moves are stored only through cal, at 0.5 per move. Session c's 80 moves give cal 40, and
     * its row shows 80.
     */
    private void session(String type, String key, int daysAgo, int sets, int moves, int minutes) {
        Store.Sport sport = sport(type, key, daysAgo);
        sport.count = sets;
        sport.cal = moves * 0.5;
        sport.minutes = minutes;
    }

    /** The squat log of this many sessions, showing its first page. */
    private RecyclerView squatLog(int sessions) {
        // Session i is made i days ago, so s0 is the newest.
        for (int i = 0; i < sessions; i++) {
            session("squat", "s" + i, i, 3, 60, 8);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimpleSportsLogActivity.class);
        intent.putExtra("simpleSportsType", 1);
        screen = start(SimpleSportsLogActivity.class, intent);
        // The wait is for exactly ten rows, so callers must seed at least ten sessions.
        waitUntil("the first page", () -> rows(list()) == 10);
        return list();
    }

    /** The user comes to the end of the list and swipes on. */
    private static void swipeAtTheEnd(RecyclerView list) {
        // Scrolls to the last adapter position and then swipes up, which asks for the next page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        swipeUp(list);
    }

    private static void waitForTheErrorFooter(RecyclerView list) {
        waitUntil("the error footer", () -> FooterHelper.getFooterState(list) == RecyclerViewFooter.FooterState.NetWorkError);
    }

    private static void setConnected(boolean connected) {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both the mobile and the wifi entries are replaced, so neither type reports a connection
        // while offline.
        NetworkInfo.State state = connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(connectivity).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
                    connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED, type, 0, connected, state));
        }
    }

    @Test
    public void theRetryAfterAnOfflineScrollLoadsTheNextPageNotTheFirstAgain() {
        // 12 sessions give ten rows on the first page and two left for the second.
        RecyclerView log = squatLog(12);
        setConnected(false);
        swipeAtTheEnd(log);
        waitForTheErrorFooter(log);

        setConnected(true);
        ((HeaderFooterAdapter) log.getAdapter()).getFooterView().performClick();
        waitUntil("the retried page", () -> rows(log) > 10);
        // Ending at 12 rather than 10 or 20 matches the second page, the two remaining sessions.
        assertEquals(12, rows(log));
    }

    @Test
    public void aScrollAfterAFailedPageLoadsThatPageNotTheOneAfter() {
        // 22 sessions make three pages of 10, 10 and 2.
        RecyclerView log = squatLog(22);
        // Every request to the log endpoint now fails with status 500.
        server.on("statistics/getSimpleSportsLogs", request -> {
            throw new ReplacementServer.ApiError(500, "服务器忙");
        });
        try {
            swipeAtTheEnd(log);
            waitForTheErrorFooter(log);
        } finally {
            // Re-registering the statistics endpoints in finally restores normal answers even if
            // the wait fails, so the next swipe can succeed.
            server.endpoints(StatisticsEndpoints.class).register(server);
        }

        swipeAtTheEnd(log);
        waitUntil("the failed page", () -> rows(log) > 10);
        // 20 rows means the failed second page was loaded; the third page would have brought the
        // count to 12.
        assertEquals(20, rows(log));
    }

    @Test
    public void theSquatSessionsAreListedNewestFirst() {
        session("squat", "a", 1, 3, 60, 8);
        // An arm session on the same day as c, which the squat log leaves out.
        session("arm", "b", 0, 5, 100, 12);
        session("squat", "c", 0, 4, 80, 10);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimpleSportsLogActivity.class);
        intent.putExtra("simpleSportsType", 1);
        screen = start(SimpleSportsLogActivity.class, intent);

        waitUntil("the squat sessions", () -> rows(list()) == 2);
        View newest = row(list(), 0);
        // Sets show over a fixed 5: 4/5 for c and 3/5 for a.
        assertEquals("4/5", text(newest, R.id.simple_sports_log_group));
        assertEquals("80", text(newest, R.id.simple_sports_log_count));
        assertEquals("10", text(newest, R.id.simple_statistics_log_time));
        assertEquals("3/5", text(row(list(), 1), R.id.simple_sports_log_group));
    }
}
