/*
 * Checks Home's sport tabs and a push target. TAGS lists the tab fragments in tab order, and
 * waitForTab waits until exactly the fragment of the given index is added and not hidden. Bike,
 * squat and curl are picked through the three items of the home_tab strip at positions 0 to 2,
 * while walk has its own view outside the strip. Before each test a user is signed in and
 * preLoginTime is set to now, and Home opens on the walk tab, which keeps the screen on. A
 * pushType extra of 98 makes Home open the rank list.
 */
package com.ixnotia.app.home;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.WindowManager;

import com.ixnotia.app.AppTestCase;
import com.ixnotia.app.R;
import com.ixnotia.app.common.utils.PrefsUtils;
import com.ixnotia.app.home.activity.HomeActivity;
import com.ixnotia.app.rank.activity.RankListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Home: the sport tabs (bike, squat and curl in the strip, walk beside it) and push targets. */
public class HomeTest extends AppTestCase {

    /**
     * The index of a tag is the tab number used by waitForTab; indexes 0 to 2 are also the strip
     * positions.
     */
    private static final String[] TAGS = {"tag_bike", "tag_squat", "tag_liftarm", "tag_walk"};

    private ActivityController<HomeActivity> controller;
    private HomeActivity home;

    @Before
    public void signIn() {
        signedIn(registered("13800138000", "secret1"));
        // Signed today already: no sign popup in the way.
        PrefsUtils.putLong(RuntimeEnvironment.getApplication(), "preLoginTime", System.currentTimeMillis());
    }

    private void openHome(Intent intent) {
        controller = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        home = controller.get();
    }

    @After
    public void closeHome() {
        controller.pause().stop().destroy();
    }

    /**
     * Waits until the fragment at index shown is added and not hidden and every other one is
     * missing, not added or hidden; waitForTab(3) keeps waiting while tag_bike is still visible.
     */
    private void waitForTab(int shown) {
        waitUntil(TAGS[shown] + " to show", () -> {
            for (int i = 0; i < TAGS.length; i++) {
                Fragment fragment = home.getSupportFragmentManager().findFragmentByTag(TAGS[i]);
                boolean visible = fragment != null && fragment.isAdded() && !fragment.isHidden();
                if (visible != (i == shown)) {
                    return false;
                }
            }
            return true;
        });
    }

    private void clickStripTab(int position) {
        RecyclerView strip = home.findViewById(R.id.home_tab);
        // The item must be laid out, since findViewHolderForAdapterPosition returns null for a
        // position with no attached view.
        strip.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void tabsSwitchBetweenBikeSquatCurlAndWalk() {
        openHome(null);
        // Home starts on walk, and walk is not part of the strip, which holds 3 items.
        waitForTab(3);
        assertEquals(3, ((RecyclerView) home.findViewById(R.id.home_tab)).getAdapter().getItemCount());

        assertTrue(keepsScreenOn());

        clickStripTab(0);
        waitForTab(0);
        // Leaving walk for bike clears the keep-screen-on flag; going back to walk sets it again.
        assertFalse(keepsScreenOn());
        clickStripTab(1);
        waitForTab(1);
        clickStripTab(2);
        waitForTab(2);
        home.findViewById(R.id.home_tab_walk).performClick();
        waitForTab(3);
        assertTrue(keepsScreenOn());
    }

    @Test
    public void aPushOpensTheScreenItNames() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class);
        // pushType 98 is the push that names the rank list.
        intent.putExtra("pushType", 98);
        openHome(intent);

        waitForScreen(RankListActivity.class);
    }

    /** The walk tab keeps the screen on. */
    private boolean keepsScreenOn() {
        // Tests the keep-screen-on bit in the window's flags.
        return (home.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }
}
