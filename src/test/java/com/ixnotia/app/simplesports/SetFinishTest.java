/*
 * Tests the screen shown after a squat set. Each test signs in a user, opens the squat tab,
 * optionally overwrites the stored squat secret, and starts SimpleSportsFinishActivity with an
 * intent from finishedSet, which SessionEndTest also uses. The screen uploads the set, which the
 * server stores as a Sport record. Its next button restarts SimpleSportsActivity with the running
 * totals, and its end button or the back key opens SimpleSportsEndActivity. When the upload is
 * refused, the screen reports failure, a toast appears and nothing is stored.
 */
package com.ixnotia.app.simplesports;

import android.content.Intent;
import android.view.KeyEvent;

import com.ixnotia.app.AppTestCase;
import com.ixnotia.app.R;
import com.ixnotia.app.common.utils.PrefsUtils;
import com.ixnotia.app.simplesports.activity.SimpleSportsActivity;
import com.ixnotia.app.simplesports.activity.SimpleSportsEndActivity;
import com.ixnotia.app.simplesports.activity.SimpleSportsFinishActivity;
import com.ixnotia.server.Store;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.ixnotia.app.simplesports.SportsTabsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The screen after a finished set (SimpleSportsActivity opens it with these extras). */
public class SetFinishTest extends AppTestCase {

    private Store.User user;
    private SimpleSportsFinishActivity finish;

    @After
    public void closeHome() {
        SportsTabsTest.closeHomeScreen();
    }

    /** The squat tab was shown today (it keeps the day's set size and secret), then set 1 was done in 40 s. */
    private void squatTabThenFirstSet(String secret) {
        user = signedIn(registered("13800138000", "secret1"));
        SportsTabsTest.openTab(1, "tag_squat", R.id.squat_content_layout);
        // With null the tab's own stored secret is used. A string replaces it under
        // "simpleSportsSecretSquat" after the tab has run, so the finish screen works with the
        // replaced value.
        if (secret != null) {
            PrefsUtils.putString(RuntimeEnvironment.getApplication(), "simpleSportsSecretSquat", secret);
        }
        finish = start(SimpleSportsFinishActivity.class, finishedSet(1, 40, 1, 40));
    }

    /**
     * Package-private and static so other tests can build the same intent. The extra names must
     * match those the finish screen reads.
     */
    static Intent finishedSet(int count, int useTime, int type, int totalUseTime) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimpleSportsFinishActivity.class);
        intent.putExtra("simpleSportsCount", count);
        intent.putExtra("simpleSportsUseTime", useTime);
        intent.putExtra("simpleSportsType", type);
        intent.putExtra("simpleSportsTotalUseTime", totalUseTime);
        return intent;
    }

    private String screen(int id) {
        return text(finish.getWindow().getDecorView(), id);
    }

    @Test
    public void aFinishedSetIsUploadedAndTheNextOneStarts() {
        squatTabThenFirstSet(null);
        assertEquals("深蹲运动 第一组完成", screen(R.id.ss_finish_title));
        assertEquals("10", screen(R.id.ss_finish_count));
        assertEquals("40", screen(R.id.ss_finish_time));
        // The day's progress appears only after the upload succeeds, so it is polled; 1 of 5 sets
        // is done.
        waitUntil("the upload", () -> screen(R.id.ss_finish_day).equals("今日已完成1/5组"));
        Store.Sport sport = server.store.sports().get(0);
        assertEquals("squat", sport.type);
        assertEquals(user.id, sport.uid);
        // One Sport record of type "squat" for this user with count 1, the first set.
        assertEquals(1, sport.count);

        finish.findViewById(R.id.ss_finish_next).performClick();
        Intent next = waitForScreen(SimpleSportsActivity.class);
        // The next set carries type 1, the 1 set done so far, and the 40 s running total.
        assertEquals(1, next.getIntExtra("simpleSportsType", 0));
        assertEquals(1, next.getIntExtra("simpleSportsCount", 0));
        assertEquals(40, next.getIntExtra("simpleSportsTotalUseTime", 0));
        // The finish screen closes itself once the next set starts.
        assertTrue(finish.isFinishing());
    }

    @Test
    public void endingOrGoingBackOpensTheSessionSummary() {
        squatTabThenFirstSet(null);
        finish.findViewById(R.id.ss_finish_end).performClick();
        Intent end = waitForScreen(SimpleSportsEndActivity.class);
        // The end tap passes 10 as the group number, 1 set done, and the 40 s total.
        assertEquals(10, end.getIntExtra("simpleSportsGroupNum", 0));
        assertEquals(1, end.getIntExtra("simpleSportsCount", 0));
        assertEquals(40, end.getIntExtra("simpleSportsTotalUseTime", 0));
        assertTrue(finish.isFinishing());

        // Set 2 took 30 s, so the running total passed in is 70.
        SimpleSportsFinishActivity another = start(SimpleSportsFinishActivity.class, finishedSet(2, 30, 1, 70));
        // The back key also leads to the summary, carrying the 70 s total.
        another.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(70, waitForScreen(SimpleSportsEndActivity.class).getIntExtra("simpleSportsTotalUseTime", 0));
    }

    @Test
    public void aSetSignedWithAnOutdatedSecretIsRefused() {
        // A secret other than the one the tab stored, which the server rejects.
        squatTabThenFirstSet("0123456789abcdef");
        waitUntil("the refusal", () -> screen(R.id.ss_finish_day).equals("本组成绩保存失败"));
        assertEquals("运动数据校验失败", ShadowToast.getTextOfLatestToast());
        // The refused set leaves the store empty.
        assertTrue(server.store.sports().isEmpty());
    }
}
