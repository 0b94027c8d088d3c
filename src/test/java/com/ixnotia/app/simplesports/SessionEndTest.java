/*
 * Runs a squat set through to the session summary. It opens the squat tab, starts the finish
 * screen for set 1 lasting 40 s, waits for the upload, taps end, and starts
 * SimpleSportsEndActivity from the intent that tap produced. It checks the summary, that the home
 * tab picked up the set, and that opening the red packet credits 0.4 to the reward balance with a
 * trade. Starting the summary again from the same intent opens a packet of 0, so the set is paid
 * only once. closeHome calls SportsTabsTest.closeHomeScreen after each test.
 */
package com.ixnotia.app.simplesports;

import android.content.Intent;
import android.view.View;

import com.ixnotia.app.AppTestCase;
import com.ixnotia.app.R;
import com.ixnotia.app.simplesports.activity.SimpleSportsEndActivity;
import com.ixnotia.app.simplesports.activity.SimpleSportsFinishActivity;
import com.ixnotia.server.Store;

import org.junit.After;
import org.junit.Test;

import static com.ixnotia.app.simplesports.SportsTabsTest.text;
import static org.junit.Assert.assertEquals;

public class SessionEndTest extends AppTestCase {

    @After
    public void closeHome() {
        SportsTabsTest.closeHomeScreen();
    }

    private static SimpleSportsEndActivity openRedPacket(SimpleSportsEndActivity end) {
        // Tapping the closed packet opens it. The helper waits for the open view and then checks
        // that the closed view is gone.
        end.findViewById(R.id.ss_end_reward_close).performClick();
        waitUntil("the red packet", () -> end.findViewById(R.id.ss_end_reward_open).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, end.findViewById(R.id.ss_end_reward_close).getVisibility());
        return end;
    }

    @Test
    public void theSummaryShowsTheSessionAndItsRedPacketPaysTheSets() {
        Store.User user = signedIn(registered("13800138000", "secret1"));
        View squat = SportsTabsTest.openTab(1, "tag_squat", R.id.squat_content_layout);
        // Set 1 of type 1, done in 40 s with a 40 s total. These are the same extras SetFinishTest
        // builds.
        SimpleSportsFinishActivity finish = start(SimpleSportsFinishActivity.class, SetFinishTest.finishedSet(1, 40, 1, 40));
        waitUntil("the upload", () -> text(finish.getWindow().getDecorView(), R.id.ss_finish_day).startsWith("今日已完成"));
        finish.findViewById(R.id.ss_finish_end).performClick();
        // The intent the end tap produced is started as a real activity, and it is reused below to
        // open the summary a second time.
        Intent opened = waitForScreen(SimpleSportsEndActivity.class);

        SimpleSportsEndActivity end = start(SimpleSportsEndActivity.class, opened);
        View screen = end.getWindow().getDecorView();
        // The group field shows the one finished set and the count field shows 10. These match the
        // simpleSportsCount and simpleSportsGroupNum extras that SetFinishTest sees on this
        // intent.
        assertEquals("1", text(screen, R.id.ss_end_group));
        assertEquals("10", text(screen, R.id.ss_end_count));
        assertEquals("40", text(screen, R.id.ss_end_second));
        assertEquals("深蹲运动益处", text(screen, R.id.ss_end_list_title));
        // The home tab took the new set in.
        waitUntil("the tab's new record", () -> text(squat, R.id.squat_goal_count).equals("1/5"));
        assertEquals("00:40", text(squat, R.id.squat_finish_time));

        openRedPacket(end);
        // The shown amount and the stored reward balance are both 0.4.
        assertEquals("0.4", text(screen, R.id.ss_end_red_packet_amount));
        assertEquals(0.4, server.store.wallet(user.id).rewardBalance, 0);
        assertEquals("深蹲运动红包", server.store.trades().get(0).tradeDesc);

        // The set is paid once.
        SimpleSportsEndActivity again = openRedPacket(start(SimpleSportsEndActivity.class, opened));
        assertEquals("0", text(again.getWindow().getDecorView(), R.id.ss_end_red_packet_amount));
        assertEquals(0.4, server.store.wallet(user.id).rewardBalance, 0);
    }
}
