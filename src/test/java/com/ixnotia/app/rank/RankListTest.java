/*
 * Checks the rank feed screen. Both a like received and the user's rank on a past day appear as
 * rows, and each row opens its own screen. An empty feed shows its state view and a shortcut to
 * today's riding ranking. The local rider helper also sets the ride's time, so rides dated
 * yesterday rank separately from today's.
 */
package com.ixnotia.app.rank;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixnotia.app.R;
import com.ixnotia.app.im.ImTestBase;
import com.ixnotia.app.rank.activity.RankDetailActivity;
import com.ixnotia.app.rank.activity.RankListActivity;
import com.ixnotia.app.statistics.activity.UserRidingInfoActivity;
import com.ixnotia.server.Store;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The rank feed ("动态"): likes received and past daily ranks. */
public class RankListTest extends ImTestBase {
    /**
     * One day in milliseconds, used to date rides to the previous day.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    private Store.User rider(String mobile, String name, long time, int meters) {
        Store.User user = registered(mobile, "secret1");
        user.nickName = name;
        Store.Sport ride = server.store.sport("riding", mobile, user.id);
        ride.meters = meters;
        ride.time = time;
        return user;
    }

    @Test
    public void theFeedShowsALikeAndMyRankOfYesterdayAndEachOpensItsScreen() {
        long yesterday = System.currentTimeMillis() - DAY;
        Store.User me = rider("13800000001", "我", yesterday, 4000);
        rider("13800000002", "快骑", yesterday, 9000);
        Store.User fan = rider("13800000003", "粉丝", System.currentTimeMillis(), 1000);
        // Gives me a record on the ranking the fan opens below; only meters are set on it here.
        server.store.sport("riding", "today", me.id).meters = 2000;

        // The fan likes my riding of today on the daily ranking.
        signedIn(fan);
        RecyclerView ranking = start(RankDetailActivity.class).findViewById(R.id.rank_detail_list);
        row(ranking, "我").findViewById(R.id.rank_detail_like_layout).performClick();
        waitUntil("the like counted", () -> "1".equals(((TextView) row(ranking, "我")
                .findViewById(R.id.rank_detail_like_count)).getText().toString()));

        signedIn(me);
        // Recording starts only now, so the checked events are the ones opening the feed produced.
        recordEvents();
        RankListActivity feed = start(RankListActivity.class);
        assertTrue(events.contains("cancelNotifi=303030"));
        assertTrue(events.contains("updateRankButton=0"));
        RecyclerView list = feed.findViewById(R.id.rank_list);
        row(list, "粉丝").performClick();
        assertEquals(fan.id, waitForScreen(UserRidingInfoActivity.class).getIntExtra("toUid", 0));

        View rank = row(list, "我");
        assertEquals("2", ((TextView) rank.findViewById(R.id.rank_no)).getText().toString());
        // The label is built from the ride's day formatted in the default time zone, followed by a
        // fixed suffix.
        assertEquals(new SimpleDateFormat("MM月dd日").format(new Date(yesterday)) + "骑行冠军",
                ((TextView) rank.findViewById(R.id.rank_champion_desc)).getText().toString());
        rank.performClick();
        Intent detail = waitForScreen(RankDetailActivity.class);
        // The day is passed as an int in yyyyMMdd form, formatted here the same way for
        // comparison.
        int day = Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date(yesterday)));
        assertEquals(day, detail.getIntExtra("dailyDate", 0));
        assertEquals(0, detail.getIntExtra("rankType", -1));

        // That day's ranking, not today's.
        RecyclerView ofThatDay = start(RankDetailActivity.class, detail).findViewById(R.id.rank_detail_list);
        assertEquals("1", ((TextView) row(ofThatDay, "快骑").findViewById(R.id.rank_detail_no_tag)).getText().toString());
        // Only the two riders of yesterday are listed, not the fan, whose ride is dated now.
        assertEquals(2, rows(ofThatDay));
    }

    @Test
    public void anEmptyFeedSaysSoAndTodaysRankingIsOneTapAway() {
        signedIn(registered("13800000001", "secret1"));
        RankListActivity feed = start(RankListActivity.class);
        View empty = feed.findViewById(R.id.rank_list_state_view);
        waitUntil("the empty state", () -> textView(empty, "暂无记录") != null);

        feed.findViewById(R.id.rank_show_today).performClick();
        Intent today = waitForScreen(RankDetailActivity.class);
        assertEquals(0, today.getIntExtra("rankType", -1));
        // Today's ranking is opened with no dailyDate, so the default 0 comes back.
        assertEquals(0, today.getIntExtra("dailyDate", 0));
    }
}
