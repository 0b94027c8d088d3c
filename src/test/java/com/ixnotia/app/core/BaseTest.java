/*
 * Exercises the shared screen, fragment and presenter behaviour through two real screens. The
 * pager test checks that the first page of SportStatisticsActivity fetches its data on open, while
 * the second page fetches only once it is selected. The other tests check three things: a
 * destroyed screen's pending server answer is dropped, a screen rebuilt from saved state restores
 * the login, and both the left button and the back key finish a screen.
 */
package com.ixnotia.app.core;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.TextView;

import com.ixnotia.app.AppTestCase;
import com.ixnotia.app.MyApplication;
import com.ixnotia.app.R;
import com.ixnotia.app.level.activity.LevelInfoActivity;
import com.ixnotia.app.statistics.activity.SportStatisticsActivity;
import com.ixnotia.server.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * BaseActivity, BaseFragment and BasePresenter as the screens use them.
 */
public class BaseTest extends AppTestCase {

    /**
     * The levelSportsType extra picks the sport. The server rejects 98 and 99 with a toast that
     * names the number.
     */
    private static Intent levelIntent(int sportsType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LevelInfoActivity.class);
        intent.putExtra("levelSportsType", sportsType);
        return intent;
    }

    @Test
    public void firstPageOfAPagerLoadsAndTheOthersWhenShown() {
        Store.User user = signedIn(registered("13800138000", "secret1"));
        // Stores 3 squats for today, so the second page has a non-zero figure to wait for.
        server.store.sport("squat", "today", user.id).count = 3;
        SportStatisticsActivity statistics = start(SportStatisticsActivity.class);
        // Index 0 is taken as the riding page and index 1 as the squat page, matching the views
        // read from each.
        List<Fragment> pages = statistics.getSupportFragmentManager().getFragments();
        TextView ridingHint = pages.get(0).getView().findViewById(R.id.ss_riding_hint);
        TextView squatSets = pages.get(1).getView().findViewById(R.id.ss_total_simple_sports_group);

        waitUntil("the first page's data", () -> ridingHint.getText().length() > 0);
        assertEquals("还没有骑行记录，快去骑一次吧", ridingHint.getText().toString());
        // Still 0 after the first page has loaded, which shows the second page has not fetched
        // yet.
        assertEquals("0", squatSets.getText().toString());

        ((ViewPager) statistics.findViewById(R.id.sports_statistics_vp)).setCurrentItem(1);
        waitUntil("the second page's data", () -> squatSets.getText().toString().equals("3"));
    }

    @Test
    public void closingAScreenCancelsItsPresentersCalls() {
        signedIn(registered("13800138000", "secret1"));
        ActivityController<LevelInfoActivity> level;
        // The server holds the answer until the screen is gone.
        synchronized (server) {
            // Creating and destroying the screen inside the lock means its request is sent but
            // cannot be answered until after the screen is destroyed.
            level = Robolectric.buildActivity(LevelInfoActivity.class, levelIntent(99)).setup();
            level.pause().stop().destroy();
        }
        // A screen opened afterwards gets its answer; the closed one's never shows.
        start(LevelInfoActivity.class, levelIntent(98));
        waitUntil("the second screen's answer", () -> ShadowToast.showedToast("没有这个运动类型: 98"));
        assertFalse(ShadowToast.showedToast("没有这个运动类型: 99"));
        // Exactly one toast in total, so the answer for 99 produced no toast at all.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void recreatedScreenBringsTheLoginBack() {
        Store.User user = signedIn(registered("13800138000", "secret1"));
        String token = MyApplication.authModel.getLoginToken();
        ActivityController<LevelInfoActivity> level = Robolectric.buildActivity(LevelInfoActivity.class, levelIntent(2)).setup();
        Bundle saved = new Bundle();
        // Saves the state the system would keep for a screen that is to be recreated.
        level.saveInstanceState(saved);

        MyApplication.authModel = null; // the process died
        // Rebuilding from the saved bundle must restore authModel with the same token and user.
        Robolectric.buildActivity(LevelInfoActivity.class, levelIntent(2)).setup(saved);

        assertEquals(token, MyApplication.authModel.getLoginToken());
        assertEquals(user.id, MyApplication.authModel.getUserInfo().getId());
    }

    @Test
    public void registeredClickViewsAndTheBackKeyCloseTheScreen() {
        signedIn(registered("13800138000", "secret1"));
        LevelInfoActivity first = start(LevelInfoActivity.class, levelIntent(2));
        first.findViewById(R.id.left_button).performClick();
        assertTrue(first.isFinishing());

        LevelInfoActivity second = start(LevelInfoActivity.class, levelIntent(2));
        // Sends the back key straight to the activity, so the screen's own key handling is what
        // finishes it.
        second.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(second.isFinishing());
    }
}
