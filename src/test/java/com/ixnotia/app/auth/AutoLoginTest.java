/*
 * Checks the splash screen when account credentials are saved in UserSession and there is no
 * in-memory login. With a token the server still accepts, it signs in again and hands its pushType
 * extra on to Home. After the server has logged that token out, it goes to the login screen
 * instead.
 */
package com.ixnotia.app.auth;

import android.content.Intent;

import com.ixnotia.app.AppTestCase;
import com.ixnotia.app.MyApplication;
import com.ixnotia.app.auth.activity.LoginActivity;
import com.ixnotia.app.auth.activity.WelcomeActivity;
import com.ixnotia.app.common.utils.UserSession;
import com.ixnotia.app.home.activity.HomeActivity;
import com.ixnotia.server.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/** The splash screen signs in again with a saved account. */
public class AutoLoginTest extends AppTestCase {

    private static final String MOBILE = "13800138000";

    private static Intent splash(int pushType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class);
        intent.putExtra("pushType", pushType);
        return intent;
    }

    @Test
    public void savedAccountSignsInWithTheTokenAndHomeGetsThePush() {
        Store.User user = signedIn(registered(MOBILE, "secret1"));
        // Kept to prove that the splash fetched a fresh token rather than reusing this one.
        String oldToken = UserSession.getInstance().getToken();
        UserSession.getInstance().saveCredentials(MOBILE, "secret1");
        // Clearing the in-memory login makes the splash rebuild it from the server's answer, which
        // the last assertion checks.
        MyApplication.authModel = null;

        start(WelcomeActivity.class, splash(98));

        Intent home = waitForScreen(HomeActivity.class);
        assertEquals(98, home.getIntExtra("pushType", 0));
        assertNotEquals(oldToken, UserSession.getInstance().getToken());
        assertEquals(user, server.store.userByToken(UserSession.getInstance().getToken()));
        assertEquals(user.id, MyApplication.authModel.getUserInfo().getId());
    }

    @Test
    public void expiredTokenFallsBackToTheLoginScreen() {
        signedIn(registered(MOBILE, "secret1"));
        UserSession.getInstance().saveCredentials(MOBILE, "secret1");
        // Logs the current token out on the server before the splash starts, so the sign-in the
        // splash attempts finds it unknown.
        server.store.logout(UserSession.getInstance().getToken());

        start(WelcomeActivity.class, splash(0));

        waitForScreen(LoginActivity.class);
    }
}
