/*
 * Drives the home screen under Robolectric to check the squat and arm-curl tabs. Each test signs a
 * registered user in, opens the tab at an adapter position and reads the day's record from the
 * tab's view. It then clicks the start button and checks both the intent and the session screen
 * that intent starts. openTab keeps the built controller in a static field so that closeHome, run
 * after each test, can tear it down; waitUntil polls until the tab row exists and the tab
 * fragment's content is visible.
 */
package com.ixnotia.app.simplesports;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixnotia.app.AppTestCase;
import com.ixnotia.app.R;
import com.ixnotia.app.home.activity.HomeActivity;
import com.ixnotia.app.simplesports.activity.SimpleSportsActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;

public class SportsTabsTest extends AppTestCase {

    /**
     * Static so that the static helpers openTab and closeHomeScreen can share it; it holds the
     * last home screen built, or null once that screen is torn down.
     */
    private static ActivityController<HomeActivity> homeScreen;

    /** The home screen goes, so that its tabs (one instance each, app-wide) can join the next one. */
    @After
    public void closeHome() {
        closeHomeScreen();
    }

    /**
     * Static, so it can be called without an instance; a second call does nothing because the
     * field is cleared.
     */
    static void closeHomeScreen() {
        if (homeScreen != null) {
            // The lifecycle is unwound in reverse: pause, then stop, then destroy.
            homeScreen.pause().stop().destroy();
            homeScreen = null;
        }
    }

    /** Opens the home screen's tab at this position and waits for its day's record. */
    static View openTab(int position, String tag, int contentId) {
        homeScreen = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = homeScreen.get();
        RecyclerView tabs = home.findViewById(R.id.home_tab);
        // The holder for the position is null until the list has laid out that row, so the click
        // waits for the row rather than failing on null.
        waitUntil("the tabs", () -> tabs.findViewHolderForAdapterPosition(position) != null);
        tabs.findViewHolderForAdapterPosition(position).itemView.performClick();
        // A one-element array, because the lambda can only capture effectively final locals and
        // still has to hand back the fragment it finds.
        Fragment[] tab = new Fragment[1];
        waitUntil("the day's record", () -> {
            tab[0] = home.getSupportFragmentManager().findFragmentByTag(tag);
            // These checks run in order: the fragment is found by tag, it has created its view,
            // and its content layout is visible, which the wait treats as the record having
            // loaded.
            return tab[0] != null && tab[0].getView() != null
                    && tab[0].getView().findViewById(contentId).getVisibility() == View.VISIBLE;
        });
        return tab[0].getView();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void theSquatTabShowsTodaysRecordAndStartsASession() {
        signedIn(registered("13800138000", "secret1"));
        View squat = openTab(1, "tag_squat", R.id.squat_content_layout);
        assertEquals("5", text(squat, R.id.squat_today_goal));
        assertEquals("0", text(squat, R.id.squat_finish_group));
        assertEquals("0/5", text(squat, R.id.squat_goal_count));
        assertEquals("00:00", text(squat, R.id.squat_finish_time));
        assertEquals("完成运动最高可得2元奖励", text(squat, R.id.squat_reward_explain));

        squat.findViewById(R.id.start_squat_button).performClick();
        Intent opened = waitForScreen(SimpleSportsActivity.class);
        // A default of 0 makes a missing type extra fail the check for 1, the squat. A default of
        // -1 for the count tells a missing extra apart from the expected 0.
        assertEquals(1, opened.getIntExtra("simpleSportsType", 0));
        assertEquals(0, opened.getIntExtra("simpleSportsCount", -1));
        // The intent captured from the click is started explicitly so the session screen's views
        // can be read.
        SimpleSportsActivity session = start(SimpleSportsActivity.class, opened);
        assertEquals("深蹲运动", text(session.getWindow().getDecorView(), R.id.simple_sports_name));
        assertEquals("10", text(session.getWindow().getDecorView(), R.id.simple_sports_count));
        assertEquals("第一组0/10", text(session.getWindow().getDecorView(), R.id.simple_sports_title));
    }

    @Test
    public void theArmCurlTabShowsTodaysRecordAndStartsASession() {
        signedIn(registered("13800138000", "secret1"));
        View curl = openTab(2, "tag_liftarm", R.id.lift_arm_content_layout);
        assertEquals("5", text(curl, R.id.lift_arm_today_goal));
        assertEquals("0/5", text(curl, R.id.lift_arm_goal_count));
        assertEquals("完成运动最高可得2元奖励", text(curl, R.id.lift_arm_reward_explain));

        curl.findViewById(R.id.start_lift_arm_button).performClick();
        Intent opened = waitForScreen(SimpleSportsActivity.class);
        assertEquals(2, opened.getIntExtra("simpleSportsType", 0));
        SimpleSportsActivity session = start(SimpleSportsActivity.class, opened);
        assertEquals("手臂弯举", text(session.getWindow().getDecorView(), R.id.simple_sports_name));
        // The arm-curl session asks for 12 moves in its first set, where the squat session asks
        // for 10.
        assertEquals("第一组0/12", text(session.getWindow().getDecorView(), R.id.simple_sports_title));
    }
}
