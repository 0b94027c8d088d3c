/*
 * Starts the home screen through a Robolectric ActivityController with a signed-in user and
 * follows the day's sign prompt. Tapping the prompt's sign button signs in on the server and
 * replaces the prompt with a success popup showing 5 points. That popup's lottery button opens
 * SignActivity and closes the popup. The controller is kept in a field so that closeHome can take
 * the home activity through its lifecycle after each test.
 */
package com.ixnotia.app.sign;

import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixnotia.app.AppTestCase;
import com.ixnotia.app.R;
import com.ixnotia.app.home.activity.HomeActivity;
import com.ixnotia.app.sign.activity.SignActivity;
import com.ixnotia.server.SignEndpoints;
import com.ixnotia.server.Store;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The first home screen of the day asks to sign in; its success popup leads to the sign screen. */
public class SignFromHomeTest extends AppTestCase {

    private ActivityController<HomeActivity> home;

    @After
    public void closeHome() {
        // Takes the activity through pause, stop and destroy in lifecycle order.
        home.pause().stop().destroy();
    }

    private static PopupWindow waitForPopup(int viewId) {
        // A one-element array lets the lambda hand out the popup it found, since a lambda may only
        // capture effectively final locals.
        PopupWindow[] shown = new PopupWindow[1];
        waitUntil("a popup", () -> {
            shown[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            // A popup is told apart by a view it contains, because the latest popup may still be
            // the prompt when the success popup is awaited.
            return shown[0] != null && shown[0].isShowing() && shown[0].getContentView().findViewById(viewId) != null;
        });
        return shown[0];
    }

    @Test
    public void theDaysPromptSignsInAndLeadsToTheSignScreen() {
        Store.User user = signedIn(registered("13800138000", "secret1"));
        home = Robolectric.buildActivity(HomeActivity.class).setup();

        PopupWindow prompt = waitForPopup(R.id.sign_reward_hint);
        prompt.getContentView().findViewById(R.id.sign_button).performClick();
        PopupWindow success = waitForPopup(R.id.score_lottery);
        assertFalse(prompt.isShowing());
        assertEquals("获得5积分", ((TextView) success.getContentView().findViewById(R.id.sign_score_get)).getText().toString());
        // The server's score matches the 5 points the popup reports.
        assertEquals(5, server.endpoints(SignEndpoints.class).score(user.id));

        success.getContentView().findViewById(R.id.score_lottery).performClick();
        waitForScreen(SignActivity.class);
        assertFalse(success.isShowing());
    }
}
