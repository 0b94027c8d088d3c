/*
 * Checks MyApplication's start-up by calling its onCreate again on the Robolectric application and
 * reading the static state it fills: the instance, device info, screen size and the kept user
 * session. The session test saves credentials, token and user id through UserSession first, so
 * onCreate has to read them back rather than reset them. The push test calls setupPush after
 * saving credentials, then sends a MESSAGE_RECEIVED_ACTION broadcast and expects exactly one
 * notification carrying the pushed text.
 */
package com.ixnotia.app.core;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.ixnotia.app.AppTestCase;
import com.ixnotia.app.MyApplication;
import com.ixnotia.app.common.utils.UserSession;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/**
 * MyApplication's start (its real onCreate, run again here as a new start of the app) and the push
 * set-up it does after a login.
 */
public class MyApplicationTest extends AppTestCase {

    private static MyApplication app() {
        // The cast holds because the Robolectric application is the app's MyApplication.
        return (MyApplication) RuntimeEnvironment.getApplication();
    }

    @Test
    public void startFillsTheDeviceInfoAndScreenSize() {
        // The Android id is set before onCreate, and the test expects both the id and the IMEI of
        // deviceInfo to come from it.
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");

        app().onCreate();

        assertSame(app(), MyApplication.getInstance());
        assertEquals("9774d56d682e549c", MyApplication.deviceInfo.getId());
        assertEquals("9774d56d682e549c", MyApplication.deviceInfo.getImei());
        DisplayMetrics metrics = app().getResources().getDisplayMetrics();
        // The screen fields must match the display metrics of the app's resources, field by field.
        assertEquals(metrics.widthPixels, MyApplication.screenWidth);
        assertEquals(metrics.heightPixels, MyApplication.screenHeight);
        assertEquals(metrics.densityDpi, MyApplication.screenDensityDpi);
    }

    @Test
    public void theSessionKeptOnThePhoneComesBackOnTheNextStart() {
        UserSession.getInstance().saveCredentials("13800138000", "e14fcd72fc01736928c70c08a0328de5");
        UserSession.getInstance().saveLoginToken("token-1");
        UserSession.getInstance().saveUserId(10001);
        // The password is taken from getAccount before the restart, so the check is only that
        // onCreate keeps it unchanged, whatever form UserSession stores it in.
        String passwordKept = UserSession.getInstance().getAccount()[1];

        app().onCreate();

        assertEquals("13800138000", UserSession.getInstance().getAccount()[0]);
        assertEquals(passwordKept, UserSession.getInstance().getAccount()[1]);
        assertEquals("token-1", UserSession.getInstance().getToken());
        assertEquals(10001, UserSession.getInstance().getUserId());
    }

    @Test
    public void afterSetupPushAPushedMessageBecomesANotification() {
        UserSession.getInstance().saveCredentials("13800138000", "e14fcd72fc01736928c70c08a0328de5");
        // Credentials are saved first because push is set up after a login.
        app().setupPush(10001);

        Intent push = new Intent(MyApplication.MESSAGE_RECEIVED_ACTION);
        push.putExtra("message", "您有一条新消息");
        // The extras are a JSON string, here naming a type.
        push.putExtra("extras", "{\"type\":\"8\"}");
        app().sendBroadcast(push);
        // The broadcast is delivered on the main looper, so it has to idle before the notification
        // can be there.
        ShadowLooper.idleMainLooper();

        NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).size());
        // The notification is looked up by the id it is posted under, and its content text must be
        // the pushed message.
        assertEquals("您有一条新消息", shadowOf(shadowOf(notifications).getNotification(909090)).getContentText());
    }
}
