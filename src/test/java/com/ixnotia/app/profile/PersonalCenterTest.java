/*
 * Checks PersonalCenterActivity against the test server's Store: its summary of nickname, riding
 * totals, score, coupons and profile completion, the screen each row leads to, and how it picks up
 * changes made on other screens. Each test signs a user in through ImTestBase and seeds
 * server.store where needed. It then starts screens and polls with waitUntil, because the data
 * arrives asynchronously. waitForScreen gives the intent of the next started activity, and start
 * builds that screen from it as a user's tap would.
 */
package com.ixnotia.app.profile;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixnotia.app.R;
import com.ixnotia.app.home.activity.HomeActivity;
import com.ixnotia.app.im.ImTestBase;
import com.ixnotia.app.profile.activity.PersonalCenterActivity;
import com.ixnotia.app.profile.activity.ProfileActivity;
import com.ixnotia.app.profile.activity.SetUserInfoActivity;
import com.ixnotia.app.setting.activity.FeedbackActivity;
import com.ixnotia.app.setting.activity.SettingActivity;
import com.ixnotia.app.share.activity.InviteFriendActivity;
import com.ixnotia.app.sign.activity.SignActivity;
import com.ixnotia.app.statistics.activity.SportStatisticsActivity;
import com.ixnotia.app.statistics.activity.UserRidingInfoActivity;
import com.ixnotia.app.voucher.activity.MyRidingCouponActivity;
import com.ixnotia.app.wallet.activity.MyWalletActivity;
import com.ixnotia.server.Store;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class PersonalCenterTest extends ImTestBase {

    /**
     * Reads a view's text as a String. The cast throws if the id belongs to a view that is not a
     * TextView.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void homeOpensThePersonalCentreWithMyRidingScoreAndCoupons() {
        Store.User me = signedIn(registered("13800000001", "secret1"));
        me.nickName = "骑手小王";
        me.gender = 1;
        // A ride of 12000 m, 90 min and 300 kcal must show as 12 km, 1.5 h (90 / 60) and 300.
        Store.Sport ride = server.store.sport("riding", "r1", me.id);
        ride.meters = 12000;
        ride.minutes = 90;
        ride.cal = 300;
        // One granted coupon makes the coupon count read 1张.
        server.store.grantCoupon(me.id, 5, 30);

        // The centre is reached by clicking the home screen's button, so it is built from the
        // intent that click started.
        start(HomeActivity.class).findViewById(R.id.home_go_profile).performClick();
        PersonalCenterActivity centre = start(PersonalCenterActivity.class, waitForScreen(PersonalCenterActivity.class));
        // The nickname is polled first because the summary loads after the screen starts; the
        // other fields are read once it is there.
        waitUntil("my summary", () -> "骑手小王".equals(text(centre, R.id.personal_nickname)));
        assertEquals("12", text(centre, R.id.personal_riding_km));
        assertEquals("1.5", text(centre, R.id.personal_riding_hours));
        assertEquals("300", text(centre, R.id.personal_riding_kcal));
        assertEquals("骑行爱好者", text(centre, R.id.personal_riding_title));
        // No sign-in has been made yet, so the score reads 0积分.
        assertEquals("0积分", text(centre, R.id.personal_score));
        assertEquals("1张", text(centre, R.id.personal_coupon_nums));
        // nickname and gender of the eight profile parts
        assertEquals("25%", text(centre, R.id.personal_complete_percent));
    }

    @Test
    public void eachPartOpensItsScreen() {
        Store.User me = signedIn(registered("13800000001", "secret1"));
        PersonalCenterActivity centre = start(PersonalCenterActivity.class);
        // Waits for the user's own nickname, so the rows are clicked only after the summary has
        // loaded.
        waitUntil("my summary", () -> me.nickName.equals(text(centre, R.id.personal_nickname)));

        centre.findViewById(R.id.personal_user_layout).performClick();
        // The user row opens UserRidingInfoActivity with the signed-in user's own id as toUid;
        // each later row is checked only by the screen it starts.
        assertEquals(me.id, waitForScreen(UserRidingInfoActivity.class).getIntExtra("toUid", 0));
        centre.findViewById(R.id.personal_complete_layout).performClick();
        waitForScreen(ProfileActivity.class);
        centre.findViewById(R.id.personal_riding_layout).performClick();
        waitForScreen(SportStatisticsActivity.class);
        centre.findViewById(R.id.personal_score_layout).performClick();
        waitForScreen(SignActivity.class);
        centre.findViewById(R.id.personal_coupon_layout).performClick();
        waitForScreen(MyRidingCouponActivity.class);
        centre.findViewById(R.id.personal_wallet_layout).performClick();
        waitForScreen(MyWalletActivity.class);
        centre.findViewById(R.id.personal_invite_layout).performClick();
        waitForScreen(InviteFriendActivity.class);
        centre.findViewById(R.id.personal_feedback_layout).performClick();
        waitForScreen(FeedbackActivity.class);
        centre.findViewById(R.id.personal_setting_layout).performClick();
        waitForScreen(SettingActivity.class);
    }

    /** Opens a screen as the user does: the personal centre, then the row that leads to it. */
    public static <T extends Activity> T openFromCentre(int row, Class<T> type) {
        // A new centre is started and the row is clicked on it. The returned screen is built from
        // the intent that click started, so any extras the centre set reach it.
        start(PersonalCenterActivity.class).findViewById(row).performClick();
        return start(type, waitForScreen(type));
    }

    @Test
    public void aSignInOnMyScoreShowsTheNewScoreOnComingBack() {
        signedIn(registered("13800000001", "secret1"));
        // A controller instead of a started activity lets the centre be paused, stopped and later
        // restarted, as when a user leaves the screen and comes back.
        ActivityController<PersonalCenterActivity> centre = startController(PersonalCenterActivity.class, null);
        waitUntil("my score", () -> "0积分".equals(text(centre.get(), R.id.personal_score)));
        centre.get().findViewById(R.id.personal_score_layout).performClick();
        // Stopping the centre before the sign screen opens means that coming back below goes
        // through restart and resume.
        centre.pause().stop();
        SignActivity sign = start(SignActivity.class, waitForScreen(SignActivity.class));
        waitUntil("the sign info", () -> sign.findViewById(R.id.sign_info_content).getVisibility() == View.VISIBLE);
        sign.findViewById(R.id.sign_button).performClick();
        // The sign button is disabled once the sign-in has gone through, so its state marks
        // completion.
        waitUntil("the sign-in", () -> !sign.findViewById(R.id.sign_button).isEnabled());
        sign.findViewById(R.id.left_button).performClick();

        // Coming back must refresh the score from 0积分 to 5积分; the test triggers no reload other
        // than the restart.
        centre.restart().resume();
        waitUntil("the new score", () -> "5积分".equals(text(centre.get(), R.id.personal_score)));
    }

    @Test
    public void aNicknameEditedOnTheProfileShowsHereToo() {
        signedIn(registered("13800000001", "secret1"));
        PersonalCenterActivity centre = start(PersonalCenterActivity.class);
        // Both screens are started directly. The editor's result is passed to the profile by hand
        // because Robolectric does not route results between activities started this way.
        ProfileActivity profile = start(ProfileActivity.class);
        profile.findViewById(R.id.profile_set_nickname).performClick();
        ShadowActivity.IntentForResult request = shadowOf(profile).getNextStartedActivityForResult();
        SetUserInfoActivity editor = start(SetUserInfoActivity.class, request.intent);
        ((EditText) editor.findViewById(R.id.set_user_info)).setText("新名字");
        editor.findViewById(R.id.right_text_button).performClick();
        waitUntil("the save", editor::isFinishing);
        shadowOf(profile).receiveResult(request.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());

        // The centre is never restarted, so the new name has to reach it while it stays open.
        waitUntil("the new name in the centre", () -> "新名字".equals(text(centre, R.id.personal_nickname)));
    }
}
