/*
 * Tests the sign screen. openSign starts SignActivity and waits until its info block is visible.
 * popupAfter taps a button and waits for a showing popup that differs from the one that was latest
 * before the tap. The cases are a first sign-in with its score, streak and disabled button, which
 * also persist on reopening, and a third day in a row that grants a voucher. The other cases are a
 * second sign-in the same day that the server refuses, and the screen's links to the ledger, the
 * two rule pages and the user's record.
 */
package com.ixnotia.app.sign;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixnotia.app.AppTestCase;
import com.ixnotia.app.R;
import com.ixnotia.app.common.activity.BrowserActivity;
import com.ixnotia.app.sign.activity.ScoreRecordActivity;
import com.ixnotia.app.sign.activity.SignActivity;
import com.ixnotia.app.statistics.activity.UserRidingInfoActivity;
import com.ixnotia.server.SignEndpoints;
import com.ixnotia.server.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SignInTest extends AppTestCase {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private SignActivity openSign() {
        SignActivity sign = start(SignActivity.class);
        // The info block becomes visible once the sign data has arrived, so checks after this read
        // loaded values.
        waitUntil("the sign info", () -> sign.findViewById(R.id.sign_info_content).getVisibility() == View.VISIBLE);
        return sign;
    }

    private static PopupWindow popupAfter(View button) {
        // Captured before the tap so a popup from an earlier sign-in is not mistaken for the new
        // result.
        PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        button.performClick();
        PopupWindow[] shown = new PopupWindow[1];
        waitUntil("the sign-in result", () -> {
            shown[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return shown[0] != null && shown[0] != before && shown[0].isShowing();
        });
        return shown[0];
    }

    @Test
    public void signingInAddsTheDaysScoreAndStartsTheStreak() {
        Store.User user = signedIn(registered("13800138000", "secret1"));
        SignActivity sign = openSign();
        // A new user starts at 0 points with no streak line shown.
        assertEquals("0积分", text(sign.getWindow().getDecorView(), R.id.sign_score));
        assertEquals(View.GONE, sign.findViewById(R.id.sign_days).getVisibility());

        PopupWindow popup = popupAfter(sign.findViewById(R.id.sign_button));
        assertEquals("获得5积分", text(popup.getContentView(), R.id.sign_score_get));
        // After day 1 the hint says 2 more days to a voucher, which the three-day test below
        // confirms.
        assertEquals("再签到2天可获得骑行券", text(popup.getContentView(), R.id.ss_reward_hint));
        assertEquals("5积分", text(sign.getWindow().getDecorView(), R.id.sign_score));
        assertEquals("已连续签到1天", text(sign.getWindow().getDecorView(), R.id.sign_days));
        assertEquals("已签到", text(sign.getWindow().getDecorView(), R.id.sign_button));
        // The button turns into a disabled "已签到" once the sign-in succeeds.
        assertFalse(sign.findViewById(R.id.sign_button).isEnabled());
        assertEquals(5, server.endpoints(SignEndpoints.class).score(user.id));

        // Later the same day the screen opens signed.
        SignActivity again = openSign();
        assertEquals("已签到", text(again.getWindow().getDecorView(), R.id.sign_button));
        assertFalse(again.findViewById(R.id.sign_button).isEnabled());
        assertEquals("已连续签到1天", text(again.getWindow().getDecorView(), R.id.sign_days));
    }

    @Test
    public void theThirdDayInARowGrantsARidingVoucher() {
        Store.User user = signedIn(registered("13800138000", "secret1"));
        // Seeds two earlier consecutive sign-ins, so today's makes the third.
        server.endpoints(SignEndpoints.class).signedBefore(user, 2);
        SignActivity sign = openSign();
        assertEquals("已连续签到2天", text(sign.getWindow().getDecorView(), R.id.sign_days));

        PopupWindow popup = popupAfter(sign.findViewById(R.id.sign_button));
        // The voucher day shows a popup whose views use the sswh_ ids. It gives 10 points instead
        // of 5, plus the voucher.
        assertEquals("获得10积分", text(popup.getContentView(), R.id.sswh_score_get));
        assertEquals("获得1元骑行券", text(popup.getContentView(), R.id.sign_reward_get));
        // After the voucher the countdown restarts at 4 days.
        assertEquals("再签到4天可获得骑行券", text(popup.getContentView(), R.id.sswh_reward_hint));
        assertEquals("已连续签到3天", text(sign.getWindow().getDecorView(), R.id.sign_days));
        // Exactly one coupon was created, owned by this user, with amount 1.0 compared exactly.
        assertEquals(1, server.store.coupons().size());
        assertEquals(user.id, server.store.coupons().get(0).uid);
        assertEquals(1.0, server.store.coupons().get(0).amount, 0);
    }

    @Test
    public void aSecondSignInTheSameDayShowsTheServersRefusal() {
        signedIn(registered("13800138000", "secret1"));
        // Both screens open before any sign-in, so the first still shows an enabled button and 0
        // points.
        SignActivity first = openSign();
        SignActivity second = openSign();
        popupAfter(second.findViewById(R.id.sign_button));

        // The stale screen's tap reaches the server, which refuses. The button stays enabled and
        // the score text does not change.
        first.findViewById(R.id.sign_button).performClick();
        waitUntil("the refusal", () -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(first.findViewById(R.id.sign_button).isEnabled());
        assertEquals("0积分", text(first.getWindow().getDecorView(), R.id.sign_score));
    }

    @Test
    public void theLinksOpenTheLedgerTheRulesAndTheUsersRecord() {
        Store.User user = signedIn(registered("13800138000", "secret1"));
        SignActivity sign = openSign();
        // Each link is tapped in turn and the screen it starts is checked. The browser links pass
        // their address in the "browserUrl" extra.
        sign.findViewById(R.id.right_text_button).performClick();
        waitForScreen(ScoreRecordActivity.class);
        sign.findViewById(R.id.sign_show_rules).performClick();
        assertEquals("http://www.sign-service.example/IntegralExplain.html",
                waitForScreen(BrowserActivity.class).getStringExtra("browserUrl"));
        sign.findViewById(R.id.show_lottery_draw_rules).performClick();
        assertEquals("http://www.sign-service.example/app/common/getLotteryRule",
                waitForScreen(BrowserActivity.class).getStringExtra("browserUrl"));
        sign.findViewById(R.id.sign_avatar).performClick();
        // The avatar passes the signed-in user's id as "toUid". The default of 0 makes the check
        // fail if the extra is missing.
        assertEquals(user.id, waitForScreen(UserRidingInfoActivity.class).getIntExtra("toUid", 0));
    }
}
