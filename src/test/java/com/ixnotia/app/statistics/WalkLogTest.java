/*
 * Checks the walk log screen, whose pager has an all-walks tab and a route-walk tab, and the route
 * map screen opened from a route row. The listing test builds walk records in the store directly.
 * The other two tests use the walk tab: they lock a near point, then either walk to it and collect
 * the reward or cancel the lock, and close the tab before opening the log. A collected point shows
 * as a walk with its red-packet amount and as a reached route with two markers on its map. A
 * cancelled lock shows as a route ended on the way.
 */
package com.ixnotia.app.statistics;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.ixnotia.app.R;
import com.ixnotia.app.common.utils.NumberFormatter;
import com.ixnotia.app.statistics.activity.RouteMapLogActivity;
import com.ixnotia.app.statistics.activity.WalkLogActivity;
import com.ixnotia.app.walk.WalkMapTestCase;
import com.ixnotia.server.Store;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The walk log: all walks, and the route walks (from a lock to the point) with their map. */
public class WalkLogTest extends WalkMapTestCase {

    private WalkLogActivity screen;

    private View page(int tab) {
        ViewPager pager = screen.findViewById(R.id.walk_log_vp);
        // The page is selected first so that the pager creates its fragment before getView is
        // asked for.
        pager.setCurrentItem(tab);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
    }

    private RecyclerView list(int tab) {
        return page(tab).findViewById(R.id.list_recycler_view);
    }

    /**
     * Unlike StatisticsTestCase.row, this version does not scroll and fails on a missing holder;
     * here it is only asked for positions 0 and 1.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Locks a near point on the walk tab, then collects it (true) or cancels the lock (false). */
    private void treasureWalk(boolean collect) {
        Marker point = lockANearPoint();
        if (collect) {
            walkTo(point);
            // After the walk, the collect button is waited for until it is enabled, and only then
            // clicked.
            waitUntil("the point in reach", () -> view(R.id.walk_top_locking_go_and_get).isEnabled());
            view(R.id.walk_top_locking_go_and_get).performClick();
            // The reward window showing its amount marks the collection as done.
            waitUntil("the reward", () -> shownWindowText(R.id.walk_reward_amount) != null);
        } else {
            view(R.id.walk_top_locking_cancel).performClick();
            waitUntil("the lock cancelled", () -> !view(R.id.walk_top_layout).isShown());
        }
        // The walk tab is closed before the log screen starts.
        closeWalkTab();
    }

    private RouteMapLogActivity openTheRoute() {
        screen = start(WalkLogActivity.class);
        // Exactly one route walk is expected on tab 1.
        waitUntil("the route walk", () -> list(1) != null && rows(list(1)) == 1);
        row(list(1), 0).performClick();
        Intent intent = waitForScreen(RouteMapLogActivity.class);
        // The captured intent is started explicitly to get the map screen.
        return start(RouteMapLogActivity.class, intent);
    }

    @Test
    public void theWalksAreListedNewestFirst() {
        Store.User me = signedIn(registered("13800138000", "secret1"));
        Store.Sport older = server.store.sport("walk", "a", me.id);
        older.meters = 800;
        older.minutes = 12;
        older.cal = 40;
        // Moved an hour earlier, so a is the older record.
        older.time -= 3600 * 1000;
        Store.Sport newer = server.store.sport("walk", "b", me.id);
        newer.meters = 1250;
        newer.minutes = 20;
        newer.cal = 62.5;
        screen = start(WalkLogActivity.class);

        waitUntil("the walks", () -> rows(list(0)) == 2);
        View row = row(list(0), 0);
        // 1250 m shows as 1.25 and 800 m as 0.80, both to two decimals. The plain walk has no red
        // packet, so its amount view is hidden.
        assertEquals("1.25", text(row, R.id.walk_log_km));
        assertEquals("20", text(row, R.id.walk_log_time));
        assertEquals("62.5", text(row, R.id.walk_log_cal));
        assertFalse(row.findViewById(R.id.walk_log_amount).isShown());
        assertEquals("0.80", text(row(list(0), 1), R.id.walk_log_km));
    }

    @Test
    public void aTreasureFoundIsAWalkWithItsRedPacketAndARouteReachedShownOnTheMap() {
        Store.User user = openWalkTabAsNewUser();
        treasureWalk(true);
        // The credited amount is read back from the wallet and formatted with NumberFormatter at
        // scale 2 to build the expected label.
        double amount = server.store.wallet(user.id).rewardBalance;

        screen = start(WalkLogActivity.class);
        waitUntil("the walk", () -> rows(list(0)) == 1);
        assertEquals("红包 +" + NumberFormatter.formatScaled(2, amount) + "元", text(row(list(0), 0), R.id.walk_log_amount));
        waitUntil("the route walk", () -> rows(list(1)) == 1);
        assertEquals("已到达", text(row(list(1), 0), R.id.route_log_status));

        RouteMapLogActivity map = openTheRoute();
        // A reached route ends at the point and hides the middle-end layout.
        waitUntil("the route details", () -> "附近的宝藏".equals(text(map.getWindow().getDecorView(), R.id.route_log_map_end)));
        assertFalse(map.findViewById(R.id.route_log_map_middle_end_layout).isShown());
        // Waits until the map screen holds two markers.
        waitUntil("the route on the map", () ->
                ((MapView) map.findViewById(R.id.route_log_map)).getMap().getMapScreenMarkers().size() == 2);
    }

    @Test
    public void aCancelledLockIsARouteEndedOnTheWay() {
        openWalkTabAsNewUser();
        treasureWalk(false);

        RouteMapLogActivity map = openTheRoute();
        // A cancelled route shows the middle-end layout, with the stop given as latitude text.
        waitUntil("the route details", () -> map.findViewById(R.id.route_log_map_middle_end_layout).isShown());
        assertTrue(text(map.getWindow().getDecorView(), R.id.route_log_map_middle_end).startsWith("北纬"));
    }
}
