/*
 * Checks the settings screens: changing the password, logging out, clearing the image cache and
 * sending feedback. Each test signs in and keeps the session token, so it can later see whether
 * the server's store still maps that token to a user. changePassword fills the three password
 * fields and taps the title's right button; feedbacks reads the feedback the server's auth
 * endpoints received.
 */
package com.ixnotia.app.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixnotia.app.AppTestCase;
import com.ixnotia.app.R;
import com.ixnotia.app.auth.activity.AuthorizeActivity;
import com.ixnotia.app.auth.activity.LoginActivity;
import com.ixnotia.app.common.utils.Md5Utils;
import com.ixnotia.app.common.utils.UserSession;
import com.ixnotia.app.common.view.ReloginDialog;
import com.ixnotia.app.setting.activity.FeedbackActivity;
import com.ixnotia.app.setting.activity.SettingActivity;
import com.ixnotia.app.setting.activity.UpdatePwdActivity;
import com.ixnotia.server.AuthEndpoints;
import com.ixnotia.server.Store;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import static com.ixnotia.app.profile.PersonalCenterTest.openFromCentre;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Settings: change password, logout, clearing the cache, feedback. */
public class SettingTest extends AppTestCase {

    private Store.User user;
    /**
     * The token of the signed-in session, read before any test logs out.
     */
    private String token;

    @Before
    public void signIn() {
        user = signedIn(registered("13800138000", "secret1"));
        token = UserSession.getInstance().getToken();
    }

    private static void type(android.app.Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void toastShows(String text) {
        waitUntil("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Returns the screen so a test can check whether it stayed open.
     */
    private UpdatePwdActivity changePassword(String old, String password, String repeat) {
        UpdatePwdActivity screen = start(UpdatePwdActivity.class);
        type(screen, R.id.up_enter_old_pwd, old);
        type(screen, R.id.up_enter_new_pwd, password);
        type(screen, R.id.up_enter_repeat_pwd, repeat);
        screen.findViewById(R.id.right_text_button).performClick();
        return screen;
    }

    private List<AuthEndpoints.Feedback> feedbacks() {
        return server.endpoints(AuthEndpoints.class).feedbacks();
    }

    @Test
    public void changedPasswordIsKeptAndTheUserSignsInAgain() {
        changePassword("secret1", "newpass1", "newpass1");

        // A changed password ends the session: the store keeps the new MD5, drops the old token,
        // and the local user id goes back to 0.
        waitForScreen(LoginActivity.class);
        assertEquals(Md5Utils.md5("newpass1"), user.pwd);
        assertNull(server.store.userByToken(token));
        assertEquals(0, UserSession.getInstance().getUserId());
    }

    @Test
    public void wrongOldPasswordIsShownAndNothingChanges() {
        UpdatePwdActivity screen = changePassword("wrong11", "newpass1", "newpass1");

        // The server refuses a wrong old password; the stored hash is unchanged and the screen
        // stays open.
        toastShows("原密码错误");
        assertEquals(Md5Utils.md5("secret1"), user.pwd);
        assertFalse(screen.isFinishing());
    }

    @Test
    public void newPasswordsThatDifferAreNotSent() {
        changePassword("secret1", "newpass1", "newpass2");

        // Differing new passwords are caught on the screen, so the stored hash never changes.
        toastShows("两次输入的密码不一致");
        assertEquals(Md5Utils.md5("secret1"), user.pwd);
    }

    @Test
    public void logoutEndsTheSessionAndGoesBackToTheAuthorizeScreen() {
        // Opened from its row in the personal centre, as a user would.
        SettingActivity screen = openFromCentre(R.id.personal_setting_layout, SettingActivity.class);
        screen.findViewById(R.id.setting_logout).performClick();
        // Logout asks for confirmation first.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();

        waitForScreen(AuthorizeActivity.class);
        assertNull(server.store.userByToken(token));
        assertEquals("", UserSession.getInstance().getToken());
        assertEquals(0, UserSession.getInstance().getUserId());
    }

    @Test
    public void logoutWithAnExpiredSessionAsksToSignInAgain() {
        // The token is dropped in the store first, so the logout request is refused and the
        // sign-in-again dialog appears.
        server.store.logout(token);
        SettingActivity screen = start(SettingActivity.class);
        screen.findViewById(R.id.setting_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();

        waitUntil("the sign-in-again dialog", () -> ShadowDialog.getLatestDialog() instanceof ReloginDialog
                && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tologin).performClick();
        waitForScreen(LoginActivity.class);
    }

    @Test
    public void theCacheSizeIsShownAndClearingEmptiesIt() throws IOException {
        Glide.tearDown(); // one per JVM here: an earlier test's Glide would clear that test's folder
        File cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image_manager_disk_cache");
        cache.mkdirs();
        // 1024 + 2560 = 3584 bytes, which shows as 3584 / 1024 = "3.50KB".
        Files.write(new File(cache, "a.0").toPath(), new byte[1024]);
        Files.write(new File(cache, "b.0").toPath(), new byte[2560]);
        SettingActivity screen = openFromCentre(R.id.personal_setting_layout, SettingActivity.class);
        TextView size = screen.findViewById(R.id.setting_cache_size);
        assertEquals("3.50KB", size.getText().toString());

        screen.findViewById(R.id.setting_clean_cache).performClick();
        waitUntil("the cleared size", () -> size.getText().toString().equals("0.0B"));
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
        // A missing folder counts as empty as well.
        assertEquals(0, cache.list() == null ? 0 : cache.list().length);
    }

    @Test
    public void feedbackIsSentAndTheScreenCloses() {
        FeedbackActivity screen = openFromCentre(R.id.personal_feedback_layout, FeedbackActivity.class);
        // The feedback screen shows the back button and hides its own submit button; sending goes
        // through the title's right button.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.left_button).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.feedback_submit).getVisibility());
        type(screen, R.id.feedback_inout_content, "骑行结束后地图不刷新");
        screen.findViewById(R.id.right_text_button).performClick();

        toastShows("提交成功，感谢您的反馈");
        assertTrue(screen.isFinishing());
        assertEquals(1, feedbacks().size());
        // The store keeps the text as typed, along with the sender's user id.
        assertEquals("骑行结束后地图不刷新", feedbacks().get(0).text);
        assertEquals(user.id, feedbacks().get(0).uid);
    }

    @Test
    public void blankFeedbackIsRefusedByTheServer() {
        FeedbackActivity screen = openFromCentre(R.id.personal_feedback_layout, FeedbackActivity.class);
        // Only spaces: the text is sent, the server refuses it with the length rule, nothing is
        // stored and the screen stays open.
        type(screen, R.id.feedback_inout_content, "   ");
        screen.findViewById(R.id.right_text_button).performClick();

        toastShows("反馈内容需为2-100个字");
        assertTrue(feedbacks().isEmpty());
        assertFalse(screen.isFinishing());
    }
}
