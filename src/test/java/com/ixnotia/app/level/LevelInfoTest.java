/*
 * Checks the level screen, opened through levels with a sport type extra, against sport records in
 * the store. The riding case sums two rides into a level and checks its texts, the grade rows and
 * the share screen's extras. The squat case checks the text shown when there is no level yet. An
 * unknown type checks the server's message and the error state.
 */
package com.ixnotia.app.level;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnotia.app.R;
import com.ixnotia.app.im.ImTestBase;
import com.ixnotia.app.level.activity.LevelInfoActivity;
import com.ixnotia.app.share.activity.LevelShareActivity;
import com.ixnotia.server.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class LevelInfoTest extends ImTestBase {

    /**
     * The sport type travels as the int extra levelSportsType; 1, 2 and 9 are the values these
     * tests pass.
     */
    private LevelInfoActivity levels(int sportsType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LevelInfoActivity.class);
        intent.putExtra("levelSportsType", sportsType);
        return start(LevelInfoActivity.class, intent);
    }

    private static String text(LevelInfoActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Builds the row straight from the adapter with no recycled view, so any position can be read
     * whether or not the list has laid it out.
     */
    private static String gradeState(ListView grades, int position) {
        ListAdapter adapter = grades.getAdapter();
        View row = adapter.getView(position, null, grades);
        return ((TextView) row.findViewById(R.id.level_item_state)).getText().toString();
    }

    @Test
    public void showsMyLevelItsProgressTheGradesAndSharesIt() {
        Store.User me = signedIn(registered("13800000001", "secret1"));
        // Two rides of 60000 and 15000 meters add up to the 75 km the texts show, enough for LV2
        // and short of the 100 km needed for LV3.
        server.store.sport("riding", "r1", me.id).meters = 60000;
        server.store.sport("riding", "r2", me.id).meters = 15000;

        LevelInfoActivity screen = levels(1);
        waitUntil("the level", () -> screen.findViewById(R.id.level_content_view).getVisibility() == View.VISIBLE);
        assertEquals("骑行·LV2等级", text(screen, R.id.level_text));
        assertEquals("LV3/累计骑行100公里", text(screen, R.id.level_next_goal));
        assertEquals("已累计骑行75公里，获得骑行LV2", text(screen, R.id.level_explain));
        ListView grades = screen.findViewById(R.id.level_list);
        // There are six grade rows; rows 1, 2 and 3 show achieved, in progress at 50% and not
        // achieved.
        assertEquals(6, grades.getAdapter().getCount());
        assertEquals("已获得", gradeState(grades, 1));
        assertEquals("进行中 50%", gradeState(grades, 2));
        assertEquals("未获得", gradeState(grades, 3));

        screen.findViewById(R.id.right_button).performClick();
        Intent share = waitForScreen(LevelShareActivity.class);
        // The share screen gets the level title and an explain text with the same 75 km total.
        assertEquals("骑行·LV2等级", share.getStringExtra("levelShareText"));
        assertEquals("已累计在悦步进行75公里骑行", share.getStringExtra("levelShareExplain"));
    }

    @Test
    public void withoutALevelItSaysNoneYet() {
        signedIn(registered("13800000001", "secret1"));
        LevelInfoActivity screen = levels(2);
        waitUntil("the level", () -> screen.findViewById(R.id.level_content_view).getVisibility() == View.VISIBLE);
        assertEquals("还未获得深蹲等级", text(screen, R.id.level_text));
        assertEquals("LV1/累计深蹲10组", text(screen, R.id.level_next_goal));
    }

    @Test
    public void anUnknownSportShowsTheServersMessageAndTheErrorState() {
        signedIn(registered("13800000001", "secret1"));
        LevelInfoActivity screen = levels(9);
        // For type 9 the server's error text is shown as a toast, the content view is hidden and
        // the state view is shown.
        waitUntil("the server's message", () -> "没有这个运动类型: 9".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, screen.findViewById(R.id.level_content_view).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.level_state_view).getVisibility());
    }
}
