/*
 * Builds riders in the server store and opens the ranking detail screen with a rank type: 0 is the
 * riding ranking, 1 is a group ranking with the group id as targetId, and 2 is the walk ranking.
 * Rows are found by nickname. The header, the first child of the list, holds the champion line and
 * the signed-in rider's own rank. Tests cover ordering, likes, group membership, the empty state
 * and paging in twenties.
 */
package com.ixnotia.app.rank;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixnotia.app.R;
import com.ixnotia.app.common.view.recyclerViewWithHeaderAndFooter.FooterHelper;
import com.ixnotia.app.common.view.recyclerViewWithHeaderAndFooter.RecyclerViewFooter;
import com.ixnotia.app.im.ImTestBase;
import com.ixnotia.app.rank.activity.RankDetailActivity;
import com.ixnotia.app.statistics.activity.UserRidingInfoActivity;
import com.ixnotia.server.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

public class RankDetailTest extends ImTestBase {

    /**
     * A rider with 0 meters gets no sport record at all, which keeps them off the ranking; the
     * record is keyed by type, mobile and user id.
     */
    private Store.User rider(String mobile, String name, String type, int meters) {
        Store.User user = registered(mobile, "secret1");
        user.nickName = name;
        if (meters > 0) {
            server.store.sport(type, mobile, user.id).meters = meters;
        }
        return user;
    }

    /**
     * targetId is only given for the group ranking; the other tests pass null.
     */
    private RankDetailActivity ranking(int rankType, String targetId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RankDetailActivity.class);
        intent.putExtra("rankType", rankType);
        intent.putExtra("targetId", targetId);
        return start(RankDetailActivity.class, intent);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theDailyRankingListsRidersByDistanceWithTheChampionAndMyOwnRank() {
        Store.User me = signedIn(rider("13800000001", "我", "riding", 3000));
        Store.User first = rider("13800000002", "冠军", "riding", 8000);
        rider("13800000003", "亚军", "riding", 5000);
        // This rider is registered but has no distance, and the expected row count of 3 shows they
        // are left out.
        rider("13800000004", "没骑", "riding", 0);

        RankDetailActivity screen = ranking(0, null);
        RecyclerView list = screen.findViewById(R.id.rank_detail_list);
        View top = row(list, "冠军");
        assertEquals("1", text(top, R.id.rank_detail_no_tag));
        // 8000 meters is shown as "8", so distance appears in kilometres.
        assertEquals("8", text(top, R.id.rank_detail_km));
        assertEquals("2", text(row(list, "亚军"), R.id.rank_detail_no_tag));
        assertEquals(3, rows(list));
        assertEquals("骑行排行", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());

        // The header reports the signed-in rider's place: 3000 meters ranks behind 8000 and 5000,
        // so "3".
        View header = list.getChildAt(0);
        assertEquals("冠军获得今日骑行冠军", text(header, R.id.rank_detail_header_champion_desc));
        assertEquals("3", text(header, R.id.rank_detail_no_tag));
        assertEquals("我", text(header, R.id.rank_detail_nickname));

        top.performClick();
        // Tapping a ranked row opens that rider's riding info with their user id as toUid.
        assertEquals(first.id, waitForScreen(UserRidingInfoActivity.class).getIntExtra("toUid", 0));
    }

    @Test
    public void aLikeIsCountedOnceAndNotOfferedForMyOwnRow() {
        signedIn(rider("13800000001", "我", "riding", 3000));
        rider("13800000002", "冠军", "riding", 8000);

        RankDetailActivity screen = ranking(0, null);
        RecyclerView list = screen.findViewById(R.id.rank_detail_list);
        View top = row(list, "冠军");
        top.findViewById(R.id.rank_detail_like_layout).performClick();
        waitUntil("the like counted", () -> "1".equals(text(row(list, "冠军"), R.id.rank_detail_like_count)));

        // A second like on the same row and a like on one's own row are both tried; reopening the
        // screen reloads counts from the server.
        row(list, "冠军").findViewById(R.id.rank_detail_like_layout).performClick();
        row(list, "我").findViewById(R.id.rank_detail_like_layout).performClick();
        // Reopened, the server's count is the same: one like, and none for my own riding.
        RankDetailActivity again = ranking(0, null);
        RecyclerView fresh = again.findViewById(R.id.rank_detail_list);
        assertEquals("1", text(row(fresh, "冠军"), R.id.rank_detail_like_count));
        assertEquals("0", text(row(fresh, "我"), R.id.rank_detail_like_count));
    }

    @Test
    public void theGroupRankingHasOnlyItsMembersAndNoLikes() {
        Store.User me = signedIn(rider("13800000001", "我", "riding", 3000));
        Store.User member = rider("13800000002", "群友", "riding", 4000);
        // The outsider has the longest distance yet must not appear, so two rows prove the list
        // holds members only.
        rider("13800000003", "外人", "riding", 9000);
        server.store.groupMembers(777).add(me.id);
        server.store.groupMembers(777).add(member.id);

        RankDetailActivity screen = ranking(1, "777");
        RecyclerView list = screen.findViewById(R.id.rank_detail_list);
        View top = row(list, "群友");
        assertEquals("1", text(top, R.id.rank_detail_no_tag));
        // The like control is hidden on group rankings.
        assertEquals(View.GONE, top.findViewById(R.id.rank_detail_has_like).getVisibility());
        assertEquals(2, rows(list));
    }

    @Test
    public void theWalkRankingIsTitledAndNumberedInOrder() {
        signedIn(rider("13800000001", "我", "walk", 3000));
        rider("13800000002", "快走", "walk", 6000);
        // A riding record does not enter the walk ranking, hence two rows.
        rider("13800000003", "骑车", "riding", 9000);

        RankDetailActivity screen = ranking(2, null);
        RecyclerView list = screen.findViewById(R.id.rank_detail_list);
        assertEquals("1", text(row(list, "快走"), R.id.rank_detail_no_tag));
        assertEquals("2", text(row(list, "我"), R.id.rank_detail_no_tag));
        assertEquals(2, rows(list));
        assertEquals("徒步排行", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        // The walk champion line uses its own wording, not the riding one.
        assertEquals("快走获得今日徒步第一", text(list.getChildAt(0), R.id.rank_detail_header_champion_desc));
    }

    @Test
    public void aDayWithoutRidersShowsTheEmptyState() {
        // With the only user at 0 meters there is no record, so the state view shows its message
        // and the list is hidden.
        signedIn(rider("13800000001", "我", "riding", 0));
        RankDetailActivity screen = ranking(0, null);
        View empty = screen.findViewById(R.id.rank_detail_state_view);
        waitUntil("the empty state", () -> textView(empty, "暂无排行数据") != null);
        assertEquals(View.GONE, screen.findViewById(R.id.rank_detail_list).getVisibility());
    }

    @Test
    public void theRankingLoadsTwentyAtATimeToTheEnd() {
        signedIn(rider("13800000001", "我", "riding", 100));
        for (int i = 0; i < 24; i++) {
            // "139" plus an eight-digit index gives each rider a distinct mobile.
            rider(String.format("139%08d", i), "骑手" + i, "riding", 1000 + i);
        }
        // Started without extras, the screen still lists these riding records.
        RecyclerView list = start(RankDetailActivity.class).findViewById(R.id.rank_detail_list);
        // 25 riders arrive as a page of 20 and then 5 more; one further scroll finds nothing and
        // sets the footer to TheEnd.
        waitUntil("the first page", () -> rows(list) == 20);
        scrollToEnd(list);
        waitUntil("the second page", () -> rows(list) == 25);
        scrollToEnd(list);
        waitUntil("the end footer", () -> FooterHelper.getFooterState(list) == RecyclerViewFooter.FooterState.TheEnd);
        assertEquals("25", text(row(list, "我"), R.id.rank_detail_no_tag));
    }
}
