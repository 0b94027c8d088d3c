/*
 * Tests the two password reset screens against the test server. InputPhoneActivity asks for a code
 * for a registered number and passes the number and code on to ResetPwdActivity, which sends the
 * new password. The reset tests skip the first screen: they store a code with
 * server.store.sendCode and build the same intent through resetScreen. Each refusal is checked by
 * its toast and by the stored password hash staying as it was at registration.
 */
package com.ixnotia.app.auth;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.ixnotia.app.AppTestCase;
import com.ixnotia.app.R;
import com.ixnotia.app.auth.activity.InputPhoneActivity;
import com.ixnotia.app.auth.activity.LoginActivity;
import com.ixnotia.app.auth.activity.ResetPwdActivity;
import com.ixnotia.app.common.utils.Md5Utils;
import com.ixnotia.app.common.utils.UserSession;
import com.ixnotia.server.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Forgotten password: phone and SMS code, then the new password twice. */
public class ForgotPasswordTest extends AppTestCase {

    private static final String MOBILE = "13800138000";

    private static void type(android.app.Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void toastShows(String text) {
        // Waits for a matching toast, since each message follows a server answer that arrives
        // later.
        waitUntil("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Builds the intent the first screen sends, with the mobile and verifycode extras that the
     * first test checks. This lets a reset start from a code the test chose.
     */
    private ResetPwdActivity resetScreen(String code) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResetPwdActivity.class);
        intent.putExtra("mobile", MOBILE);
        intent.putExtra("verifycode", code);
        return start(ResetPwdActivity.class, intent);
    }

    @Test
    public void registeredNumberGetsAResetCodeAndGoesOnWithIt() {
        registered(MOBILE, "secret1");
        InputPhoneActivity screen = start(InputPhoneActivity.class);
        type(screen, R.id.ip_enter_phone, MOBILE);
        screen.findViewById(R.id.ip_get_verify_code).performClick();
        toastShows("验证码已发送，请稍等");
        // Kind 2 is the kind this screen's request is stored under; the register flow reads kind
        // 1.
        String code = server.store.lastCode(MOBILE, 2);
        type(screen, R.id.ip_enter_verify_code, code);
        screen.findViewById(R.id.ip_set_pwd).performClick();

        Intent reset = waitForScreen(ResetPwdActivity.class);
        assertEquals(MOBILE, reset.getStringExtra("mobile"));
        assertEquals(code, reset.getStringExtra("verifycode"));
    }

    @Test
    public void aNewCodeCanBeAskedForOnComingBackFromTheReset() {
        registered(MOBILE, "secret1");
        InputPhoneActivity screen = start(InputPhoneActivity.class);
        type(screen, R.id.ip_enter_phone, MOBILE);
        screen.findViewById(R.id.ip_get_verify_code).performClick();
        toastShows("验证码已发送，请稍等");
        type(screen, R.id.ip_enter_verify_code, server.store.lastCode(MOBILE, 2));
        screen.findViewById(R.id.ip_set_pwd).performClick();
        waitForScreen(ResetPwdActivity.class);

        // Clears the first toast, whose text is the same, so the wait below can only pass on the
        // second request's toast.
        ShadowToast.reset();
        // The same InputPhoneActivity object is used again, as it would be on coming back from the
        // reset screen.
        type(screen, R.id.ip_enter_phone, MOBILE);
        View getCode = screen.findViewById(R.id.ip_get_verify_code);
        getCode.performClick();
        toastShows("验证码已发送，请稍等");
        // The button is disabled while the countdown runs, so a disabled button shows that the
        // second request went through.
        waitUntil("the countdown", () -> !getCode.isEnabled());
    }

    @Test
    public void unregisteredNumberGetsNoCode() {
        InputPhoneActivity screen = start(InputPhoneActivity.class);
        type(screen, R.id.ip_enter_phone, MOBILE);
        screen.findViewById(R.id.ip_get_verify_code).performClick();

        toastShows("该手机号未注册");
        assertNull(server.store.lastCode(MOBILE, 2));
    }

    @Test
    public void newPasswordIsSetAndTheUserSignsInAgain() {
        Store.User user = signedIn(registered(MOBILE, "secret1"));
        // Stores a real code on the server directly, so only the reset screen is exercised.
        ResetPwdActivity screen = resetScreen(server.store.sendCode(MOBILE, 2));
        type(screen, R.id.rp_enter_new_pwd, "newpass1");
        type(screen, R.id.rp_reenter_new_pwd, "newpass1");
        screen.findViewById(R.id.rp_commit_pwd).performClick();

        waitForScreen(LoginActivity.class);
        assertEquals(Md5Utils.md5("newpass1"), user.pwd);
        // A user id of 0 shows the session was cleared, so the user has to sign in again.
        assertEquals(0, UserSession.getInstance().getUserId());
    }

    @Test
    public void passwordsThatDifferAreNotSent() {
        Store.User user = registered(MOBILE, "secret1");
        ResetPwdActivity screen = resetScreen(server.store.sendCode(MOBILE, 2));
        type(screen, R.id.rp_enter_new_pwd, "newpass1");
        type(screen, R.id.rp_reenter_new_pwd, "newpass2");
        screen.findViewById(R.id.rp_commit_pwd).performClick();

        toastShows("两次输入的密码不一致");
        assertEquals(Md5Utils.md5("secret1"), user.pwd);
    }

    @Test
    public void codeTheServerDoesNotKnowIsRefused() {
        Store.User user = registered(MOBILE, "secret1");
        String code = server.store.sendCode(MOBILE, 2);
        // Passes a code that differs from the stored one: 2222 if the stored one is 1111,
        // otherwise 1111.
        ResetPwdActivity screen = resetScreen(code.equals("1111") ? "2222" : "1111");
        type(screen, R.id.rp_enter_new_pwd, "newpass1");
        type(screen, R.id.rp_reenter_new_pwd, "newpass1");
        screen.findViewById(R.id.rp_commit_pwd).performClick();

        toastShows("验证码错误");
        assertEquals(Md5Utils.md5("secret1"), user.pwd);
    }
}
