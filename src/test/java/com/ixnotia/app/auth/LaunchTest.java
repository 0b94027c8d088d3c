/*
 * Covers start-up and sign-in. The isFirstUse preference decides whether WelcomeActivity goes to
 * the guide or straight to the authorize screen. The login screen either reaches Home, or shows
 * the server's error and stays. waitForScreen returns the started intent, so the test creates each
 * next screen with start before driving it.
 */
package com.ixnotia.app.auth;

import com.ixnotia.app.AppTestCase;
import com.ixnotia.app.R;
import com.ixnotia.app.auth.activity.AuthorizeActivity;
import com.ixnotia.app.auth.activity.GuideActivity;
import com.ixnotia.app.auth.activity.LoginActivity;
import com.ixnotia.app.auth.activity.WelcomeActivity;
import com.ixnotia.app.common.utils.PrefsUtils;
import com.ixnotia.app.common.utils.UserSession;
import com.ixnotia.app.home.activity.HomeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.content.Context;
import android.widget.EditText;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LaunchTest extends AppTestCase {

    @Test
    public void firstStartShowsTheGuideThenTheLoginScreen() {
        // Setting the flag explicitly fixes which branch the welcome screen takes.
        PrefsUtils.putBoolean(RuntimeEnvironment.getApplication(), "isFirstUse", true);
        start(WelcomeActivity.class);
        waitForScreen(GuideActivity.class);

        GuideActivity guide = start(GuideActivity.class);
        // Because the read uses a default of true, the assertion passes only if the guide itself
        // stored false.
        assertFalse(PrefsUtils.getBoolean(guide, "isFirstUse", true));
        guide.findViewById(R.id.guide_skip).performClick();
        waitForScreen(AuthorizeActivity.class);

        AuthorizeActivity authorize = start(AuthorizeActivity.class);
        authorize.findViewById(R.id.authorize_login_button).performClick();
        waitForScreen(LoginActivity.class);
    }

    @Test
    public void laterStartsGoStraightToSignIn() {
        PrefsUtils.putBoolean(RuntimeEnvironment.getApplication(), "isFirstUse", false);
        start(WelcomeActivity.class);
        waitForScreen(AuthorizeActivity.class);
    }

    @Test
    public void registeredUserLogsInAndLandsOnTheWalkTab() {
        registered("13800138000", "secret1");
        LoginActivity login = start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.login_enter_phone)).setText("13800138000");
        ((EditText) login.findViewById(R.id.login_enter_pwd)).setText("secret1");
        login.findViewById(R.id.login_button).performClick();

        waitForScreen(HomeActivity.class);
        assertEquals("13800138000", UserSession.getInstance().getAccount()[0]);
        // Checks that the plain password text appears nowhere in the user_session preferences.
        assertFalse(login.getSharedPreferences("user_session", Context.MODE_PRIVATE).getAll().toString().contains("secret1"));
        HomeActivity home = start(HomeActivity.class);
        // Home opens on the fragment tagged tag_walk.
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("tag_walk").isVisible());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() {
        registered("13800138000", "secret1");
        LoginActivity login = start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.login_enter_phone)).setText("13800138000");
        ((EditText) login.findViewById(R.id.login_enter_pwd)).setText("wrong11");
        login.findViewById(R.id.login_button).performClick();

        // Waits for any toast and then compares it, so a different message fails with a clear
        // mismatch instead of a timeout.
        waitUntil("the error toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // No activity was started, so the user stays on the login screen.
        assertNull(nextStartedActivity());
    }
}
