/*
 * Checks the daily sign popup on Home. A user is signed in before each test and Home is opened
 * with nothing stored about an earlier start today, so Home offers the SignPopup. Pressing its
 * sign button replaces it with a SignSuccessPopup that shows the score earned. Popups are read as
 * the latest popup window of the application, and the controller is taken down after each test.
 */
package com.ixnotia.app.home;

import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixnotia.app.AppTestCase;
import com.ixnotia.app.R;
import com.ixnotia.app.home.activity.HomeActivity;
import com.ixnotia.app.sign.dialog.SignPopup;
import com.ixnotia.app.sign.dialog.SignSuccessPopup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The daily sign popup that Home shows on the first start of a day. */
public class DailySignTest extends AppTestCase {

    private ActivityController<HomeActivity> controller;

    @Before
    public void signIn() {
        signedIn(registered("13800138000", "secret1"));
    }

    @After
    public void closeHome() {
        controller.pause().stop().destroy();
    }

    private static PopupWindow latestPopup() {
        // Always the most recent popup, so after the sign tap it is the success popup rather than
        // the sign one.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static String text(PopupWindow popup, int id) {
        return ((TextView) popup.getContentView().findViewById(id)).getText().toString();
    }

    @Test
    public void firstStartOfTheDayOffersSigningAndShowsTheScoreEarned() {
        // Unlike HomeTest, no preLoginTime is stored, so this is the first start of the day.
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        // Both the type and the showing state are awaited, since the popup may exist before it is
        // shown.
        waitUntil("the sign popup", () -> latestPopup() instanceof SignPopup && latestPopup().isShowing());
        PopupWindow sign = latestPopup();
        assertEquals("连续签到3天/7天/15天可获得骑行券", text(sign, R.id.sign_reward_hint));

        sign.getContentView().findViewById(R.id.sign_button).performClick();

        waitUntil("the sign result", () -> latestPopup() instanceof SignSuccessPopup);
        // The sign popup has closed and the success popup is showing.
        assertTrue(!sign.isShowing() && latestPopup().isShowing());
        assertEquals("获得5积分", text(latestPopup(), R.id.sign_score_get));
    }
}
