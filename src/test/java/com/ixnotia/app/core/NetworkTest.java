/*
 * Exercises the branches of the app's request callback through LevelInfoActivity, which asks the
 * server for the level of a signed-in user. Each test signs in on the replacement server, shapes
 * the answer (data, an unknown sport type, a logged-out token or a stopped server), opens the
 * screen and waits for the visible result. stopServer closes the server's port through reflection
 * and sets serverStopped, and the @After restarts the server only when that flag is set. The
 * no-network case also marks both mobile and wifi as disconnected, which changes the toast from a
 * load failure to no network.
 */
package com.ixnotia.app.core;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.ixnotia.app.AppTestCase;
import com.ixnotia.app.R;
import com.ixnotia.app.common.utils.UserSession;
import com.ixnotia.app.common.view.ReloginDialog;
import com.ixnotia.app.level.activity.LevelInfoActivity;
import com.ixnotia.server.ReplacementServer;
import com.ixnotia.server.Store;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * ResultCallback's branches, through the level screen and its presenter (level/getLevelInfo needs a
 * signed-in user): 200 hands the data to the screen, another code shows the server's text, 401 asks
 * to sign in again, no answer shows a load failure (or no network).
 */
public class NetworkTest extends AppTestCase {

    /**
     * JUnit builds a new instance for each test, so this starts false every time; stopServer sets
     * it and restartServer reads it.
     */
    private boolean serverStopped;

    /**
     * The sport type travels as the levelSportsType extra; type 2 gives the squat level in these
     * tests and 99 is one the server rejects.
     */
    private static LevelInfoActivity openLevel(int sportsType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LevelInfoActivity.class);
        intent.putExtra("levelSportsType", sportsType);
        return start(LevelInfoActivity.class, intent);
    }

    @Test
    public void successHandsTheDataToTheScreen() {
        Store.User user = signedIn(registered("13800138000", "secret1"));
        // A squat count of 12 today is what puts the user at the LV1 text checked below.
        server.store.sport("squat", "today", user.id).count = 12;

        LevelInfoActivity level = openLevel(2);

        TextView levelText = level.findViewById(R.id.level_text);
        // The answer comes back asynchronously, so the test waits for the text instead of
        // asserting straight after the start.
        waitUntil("the level", () -> levelText.getText().length() > 0);
        assertEquals("深蹲·LV1等级", levelText.getText().toString());
    }

    @Test
    public void otherCodeShowsTheServersMessage() {
        signedIn(registered("13800138000", "secret1"));

        openLevel(99);

        waitUntil("the error toast", () -> ShadowToast.getTextOfLatestToast() != null);
        // The toast carries the server's own message, including the rejected type 99.
        assertEquals("没有这个运动类型: 99", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void expiredLoginAsksToSignInAgain() {
        signedIn(registered("13800138000", "secret1"));
        // The server forgets the token while the phone still holds it, so the next request is
        // answered with 401.
        server.store.logout(UserSession.getInstance().getToken());

        openLevel(2);

        waitUntil("the sign-in dialog", () -> ShadowDialog.getLatestDialog() instanceof ReloginDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The 401 branch clears the stored token to an empty string and shows no toast.
        assertEquals("", UserSession.getInstance().getToken());
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noAnswerShowsALoadFailure() throws Exception {
        signedIn(registered("13800138000", "secret1"));
        // Stopped before the screen opens, so the level request gets no answer at all.
        stopServer();

        openLevel(2);

        waitUntil("the failure toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.load_data_fail),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noAnswerWithoutNetworkShowsNoNetwork() throws Exception {
        signedIn(registered("13800138000", "secret1"));
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            // Both network types are replaced with disconnected entries, so the no-answer branch
            // sees no network.
            shadowOf(connectivity).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.DISCONNECTED, type, 0, false, NetworkInfo.State.DISCONNECTED));
        }
        stopServer();

        openLevel(2);

        waitUntil("the no-network toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.not_network),
                ShadowToast.getTextOfLatestToast());
    }

    /** Closes the server's port, so requests get no answer (it is started again after the test). */
    private void stopServer() throws Exception {
        // Reaches ReplacementServer's private http field to stop the HttpServer of the inherited
        // server with no delay.
        Field http = ReplacementServer.class.getDeclaredField("http");
        http.setAccessible(true);
        ((HttpServer) http.get(server)).stop(0);
        serverStopped = true;
    }

    @After
    public void restartServer() throws Exception {
        if (serverStopped) {
            // running is static (it is set with a null target); it is cleared before start is
            // called again, so the next test finds a listening server.
            Field running = ReplacementServer.class.getDeclaredField("running");
            running.setAccessible(true);
            running.set(null, null);
            ReplacementServer.start();
        }
    }
}
