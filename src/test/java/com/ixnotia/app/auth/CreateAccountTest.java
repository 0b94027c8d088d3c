/*
 * Walks the first register screen against the test server. requestCode starts the screen, types
 * the number and asks for a code; the tests then type the code and a password and press next. Each
 * test checks the screen's reaction through the latest toast and also checks the server's store,
 * so a refused step must leave no user and no code behind.
 */
package com.ixnotia.app.auth;

import android.widget.EditText;

import com.ixnotia.app.AppTestCase;
import com.ixnotia.app.MyApplication;
import com.ixnotia.app.R;
import com.ixnotia.app.auth.activity.CreateAccountActivity;
import com.ixnotia.app.auth.activity.PerfectInfoActivity;
import com.ixnotia.app.common.utils.Md5Utils;
import com.ixnotia.app.common.utils.UserSession;
import com.ixnotia.server.Store;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** The first register step: phone check, SMS code, code check and the account itself. */
public class CreateAccountTest extends AppTestCase {

    private static final String MOBILE = "13900139000";

    /**
     * Set by requestCode or by the test itself; type reads it, so it must be set first.
     */
    private CreateAccountActivity screen;

    private void type(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private void toastShows(String text) {
        // Polls the latest toast rather than reading it once, because the toast follows a server
        // answer that arrives later.
        waitUntil("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Types the phone and asks for a code; returns the code the server sent. */
    private String requestCode() {
        screen = start(CreateAccountActivity.class);
        type(R.id.ca_enter_phone, MOBILE);
        screen.findViewById(R.id.ca_get_verify_code).performClick();
        toastShows("验证码已发送，请稍等");
        // Reads the last code stored for the number under kind 1, the kind this screen's request
        // produces. The null check in the registered-number test relies on this returning null
        // when no code was sent.
        return server.store.lastCode(MOBILE, 1);
    }

    @Test
    public void newNumberGetsACodeRegistersAndGoesOnToThePersonalInfo() {
        String code = requestCode();
        type(R.id.ca_enter_verify_code, code);
        type(R.id.ca_enter_pwd, "secret1");
        screen.findViewById(R.id.ca_next_button).performClick();

        waitForScreen(PerfectInfoActivity.class);
        Store.User user = server.store.userByMobile(MOBILE);
        // The store keeps the MD5 hash of the password, not the password itself.
        assertEquals(Md5Utils.md5("secret1"), user.pwd);
        assertEquals(user.id, UserSession.getInstance().getUserId());
        assertEquals(user, server.store.userByToken(UserSession.getInstance().getToken()));
        assertEquals(user.id, MyApplication.authModel.getUserInfo().getId());
    }

    @Test
    public void registeredNumberIsTurnedAwayBeforeACodeIsSent() {
        registered(MOBILE, "secret1");
        screen = start(CreateAccountActivity.class);
        type(R.id.ca_enter_phone, MOBILE);
        screen.findViewById(R.id.ca_get_verify_code).performClick();

        toastShows("该手机号已注册");
        assertNull(server.store.lastCode(MOBILE, 1));
    }

    @Test
    public void wrongCodeIsRefusedAndNoAccountIsMade() {
        String code = requestCode();
        // Picks a code that cannot match: if the sent code is 1111 it types 2222, otherwise it
        // types 1111.
        type(R.id.ca_enter_verify_code, code.equals("1111") ? "2222" : "1111");
        type(R.id.ca_enter_pwd, "secret1");
        screen.findViewById(R.id.ca_next_button).performClick();

        toastShows("验证码错误");
        assertNull(server.store.userByMobile(MOBILE));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void passwordShorterThanSixIsRefusedBeforeRegistering() {
        String code = requestCode();
        type(R.id.ca_enter_verify_code, code);
        // Five characters, one short of the six-character minimum the toast names.
        type(R.id.ca_enter_pwd, "12345");
        screen.findViewById(R.id.ca_next_button).performClick();

        toastShows("密码长度不能少于6位");
        assertNull(server.store.userByMobile(MOBILE));
    }
}
