/*
 * Drives the app's push handling end to end under Robolectric. Each test sends JPush's
 * MESSAGE_RECEIVED broadcast with a JSON extras string and lets the main looper run. It then
 * checks the notification posted under a fixed id, the intent a tap on it would start, any dialog
 * shown, and the entries gathered in events. setUpPush turns the push preference on, registers the
 * receivers through setupPush and starts recording events before every test, so push only works
 * after it. Whether HomeActivity sits on ActivityStack changes which screen a tap opens, so tests
 * that expect in-app screens call homeIsOpen first.
 */
package com.ixnotia.app.message;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.ixnotia.app.MyApplication;
import com.ixnotia.app.auth.activity.WelcomeActivity;
import com.ixnotia.app.common.model.EventMessage;
import com.ixnotia.app.common.utils.ActivityStack;
import com.ixnotia.app.common.utils.PrefsUtils;
import com.ixnotia.app.common.utils.UserSession;
import com.ixnotia.app.common.view.ReloginDialog;
import com.ixnotia.app.home.activity.HomeActivity;
import com.ixnotia.app.im.ImTestBase;
import com.ixnotia.app.message.activity.MessageCenterActivity;
import com.ixnotia.app.rank.activity.RankListActivity;
import com.ixnotia.app.voucher.activity.MyRidingCouponActivity;
import com.ixnotia.app.wallet.activity.TradeDetailsActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A push as JPush hands it to the app: the manifest's JPushReceiver gets JPush's MESSAGE_RECEIVED
 * broadcast and passes it on to the receivers MyApplication.setupPush registered (as HomeActivity does after login).
 */
public class PushReceiverTest extends ImTestBase {
    /**
     * The Robolectric application; broadcasts are sent from it and NotificationManager and
     * PrefsUtils are reached through it.
     */
    private Context app;

    @Before
    public void setUpPush() {
        app = RuntimeEnvironment.getApplication();
        // PrefsUtils keeps one SharedPreferences for the whole run, so an earlier test's choice stays.
        PrefsUtils.putBoolean(app, "isReceiverPush", true);
        // Registers the receivers the broadcast is passed on to. recordEvents follows so that each
        // test can look in events for the strings posted while pushes are handled.
        MyApplication.getInstance().setupPush(1);
        recordEvents();
    }

    private void homeIsOpen() {
        // Only a built, not yet created HomeActivity is put on ActivityStack. In these tests that
        // alone makes a tap open MessageCenterActivity and the like instead of WelcomeActivity.
        ActivityStack.getInstance().push(Robolectric.buildActivity(HomeActivity.class).get());
    }

    private void push(String extras) {
        Intent intent = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED");
        intent.putExtra("cn.jpush.android.MESSAGE", "推送内容");
        intent.putExtra("cn.jpush.android.EXTRA", extras);
        // As JPush delivers it: to the app's package, under its category.
        app.sendBroadcast(intent.addCategory(app.getPackageName()).setPackage(app.getPackageName()));
        // Broadcasts are delivered on the main looper, so it is idled here to let the receivers
        // run before the caller checks notifications or events.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private Notification notification(int id) {
        // Returns null when nothing was posted under the id, which is how the tests assert that a
        // push showed nothing.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    /** The screen a tap on the notification opens. */
    private Intent opens(int id) {
        Notification notification = notification(id);
        // Every notification these tests open carries the broadcast's message text as its content.
        assertEquals("推送内容", shadowOf(notification).getContentText().toString());
        // The PendingIntent's saved intent is what a tap would start; nothing is actually started
        // here.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void messageCentrePushesOpenTheirTabAndTheSystemTabClearsItsNotification() {
        homeIsOpen();
        // With home open, type 8 is posted under id 909090 and carries that id, not the type, as
        // pushType. Type 80 goes under 505050 the same way and also posts updateMessageButton=1,1.
        push("{\"type\":\"8\"}");
        Intent dynamic = opens(909090);
        assertEquals(MessageCenterActivity.class.getName(), dynamic.getComponent().getClassName());
        assertEquals(909090, dynamic.getIntExtra("pushType", 0));

        push("{\"type\":\"80\"}");
        assertEquals(505050, opens(505050).getIntExtra("pushType", 0));
        assertTrue(events.contains("updateMessageButton=1,1"));

        // Posting cancelNotifi with 505050 must cancel that notification, so the lookup afterwards
        // returns null.
        EventBus.getDefault().post(new EventMessage<>("cancelNotifi", 505050));
        assertNull(notification(505050));
    }

    @Test
    public void tradeCouponAndRankPushesOpenTheirScreens() {
        homeIsOpen();
        // Each type has its own id and screen: 2 under 101010, 3 under 202020, and 98 under
        // 303030, which also posts updateRankButton=1.
        push("{\"type\":\"2\"}");
        assertEquals(TradeDetailsActivity.class.getName(), opens(101010).getComponent().getClassName());
        push("{\"type\":\"3\"}");
        assertEquals(MyRidingCouponActivity.class.getName(), opens(202020).getComponent().getClassName());
        push("{\"type\":\"98\"}");
        assertEquals(RankListActivity.class.getName(), opens(303030).getComponent().getClassName());
        assertTrue(events.contains("updateRankButton=1"));
    }

    @Test
    public void aLoginElsewhereAsksToSignInAgainButNotForOwnToken() {
        signedIn(imUser("13800000001"));
        homeIsOpen();
        start(MessageCenterActivity.class);
        String token = UserSession.getInstance().getToken();

        // A type 99 push carrying the session's own token shows no dialog. With any other token it
        // shows a ReloginDialog and posts no notification under 404040.
        push("{\"type\":\"99\",\"token\":\"" + token + "\"}");
        assertNull(ShadowDialog.getLatestDialog());

        push("{\"type\":\"99\",\"token\":\"other\"}");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ReloginDialog);
        assertTrue(dialog.isShowing());
        assertNull(notification(404040));
    }

    @Test
    public void withoutTheHomeScreenAPushStartsTheAppWithItsType() {
        // Without HomeActivity on the stack and with no saved credentials, nothing is posted.
        // After saveCredentials the same push is posted under 909090 but opens WelcomeActivity
        // with the type, 8, as pushType.
        push("{\"type\":\"8\"}");
        assertNull(notification(909090));

        UserSession.getInstance().saveCredentials("13800000001", "secret1");
        push("{\"type\":\"8\"}");
        Intent start = opens(909090);
        assertEquals(WelcomeActivity.class.getName(), start.getComponent().getClassName());
        assertEquals(8, start.getIntExtra("pushType", 0));
    }

    @Test
    public void pushesAreNotShownWhenTurnedOffAndNeedTheirExtras() {
        homeIsOpen();
        // Extras with no type and extras that are not JSON both leave the notification list empty.
        push("{}");
        push("not json");
        assertTrue(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());

        // The preference persists across tests, so it is switched off only here. A valid type 8
        // push then posts no notification and no message-button event.
        PrefsUtils.putBoolean(app, "isReceiverPush", false);
        push("{\"type\":\"8\"}");
        assertNull(notification(909090));
        assertFalse(events.contains("updateMessageButton=1,1"));
    }
}
