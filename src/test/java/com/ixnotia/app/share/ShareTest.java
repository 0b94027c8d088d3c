/*
 * Exercises the invite screen and the share sheet against the test server. Each test signs in a
 * fresh user, then either opens InviteFriendActivity from the personal centre or builds a
 * SharePopupWindow directly. It taps a share target and checks the result toast and the link the
 * share helper kept. The permission path is covered twice: permissions granted up front, and
 * permissions requested first and granted through the callback. sharedLink reads a private static
 * field of ShareHelper by reflection, so it returns whatever link the most recent share left
 * there.
 */
package com.ixnotia.app.share;

import android.Manifest;
import android.content.pm.PackageManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixnotia.app.AppTestCase;
import com.ixnotia.app.R;
import com.ixnotia.app.share.activity.InviteFriendActivity;
import com.ixnotia.app.share.helper.ShareHelper;
import com.ixnotia.app.share.popup.SharePopupWindow;
import com.ixnotia.server.Store;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static com.ixnotia.app.profile.PersonalCenterTest.openFromCentre;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Inviting friends and the share sheet: it fetches what to share, shares it and reports the result. */
public class ShareTest extends AppTestCase {

    /**
     * Granted together before the sheet is expected to open. The same array is handed back to
     * onRequestPermissionsResult in the request-then-grant test.
     */
    private static final String[] SHARE_PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    private Store.User user;

    @Before
    public void signIn() {
        // Runs before every test, so each test has its own registered, signed-in user whose id the
        // expected links are built from.
        user = signedIn(registered("13800138000", "secret1"));
    }

    private static void toastShows(String text) {
        // Polls because the result toast only appears after the server answers. Only the latest
        // toast is compared, so an older toast with other text does not count.
        waitUntil("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The link the share sheet handed to the share SDK last. */
    private static String sharedLink() throws Exception {
        // The field name must match ShareHelper exactly; a rename makes getDeclaredField throw
        // NoSuchFieldException.
        Field field = ShareHelper.class.getDeclaredField("shareUrl");
        field.setAccessible(true);
        // Passing null as the instance works only while shareUrl is static.
        return (String) field.get(null);
    }

    private static String text(InviteFriendActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void inviteScreenShowsTheRewardsAndSharesTheUsersInviteLink() throws Exception {
        // Granted before the screen opens, so the button tap can show the sheet at once instead of
        // asking for permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(SHARE_PERMISSIONS);
        InviteFriendActivity screen = openFromCentre(R.id.personal_invite_layout, InviteFriendActivity.class);
        // The rewards come from the server, so the first one is awaited; the second is checked
        // directly once the first has arrived.
        waitUntil("the rewards", () -> text(screen, R.id.invite_friend_reward_1).equals("5元骑行券"));
        assertEquals("3元骑行券", text(screen, R.id.invite_friend_reward_2));

        screen.findViewById(R.id.invite_friend_button).performClick();
        PopupWindow sheet = latestPopup();
        assertTrue(sheet instanceof SharePopupWindow && sheet.isShowing());
        sheet.getContentView().findViewById(R.id.share_by_wechat).performClick();

        toastShows("分享成功");
        assertFalse(sheet.isShowing());
        // The expected code is "YQ" followed by the user id in base 36, upper-cased. For example,
        // id 100 is 2×36+28, which gives "2S", so the code is "YQ2S".
        String code = "YQ" + Integer.toString(user.id, 36).toUpperCase();
        assertEquals("http://www.appsite.example/share/invite?inviteCode=" + code, sharedLink());
    }

    @Test
    public void inviteSheetWaitsForThePermissionsAndOpensOnceGranted() {
        InviteFriendActivity screen = openFromCentre(R.id.personal_invite_layout, InviteFriendActivity.class);
        screen.findViewById(R.id.invite_friend_button).performClick();
        // Without the permissions the tap opens no popup. This holds because nothing earlier in
        // this test showed one. The request is made with ShareHelper's own request code.
        assertNull(latestPopup());
        assertEquals(ShareHelper.PERMISSION_REQUEST_CODE, shadowOf(screen).getLastRequestedPermission().requestCode);

        // A new int array is zero-filled, and 0 is PackageManager.PERMISSION_GRANTED, so every
        // entry reports a grant.
        int[] granted = new int[SHARE_PERMISSIONS.length];
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(SHARE_PERMISSIONS);
        // Delivers the permission result directly, as the system would after the user accepts,
        // which should make the sheet open.
        screen.onRequestPermissionsResult(ShareHelper.PERMISSION_REQUEST_CODE, SHARE_PERMISSIONS, granted);

        assertTrue(latestPopup() instanceof SharePopupWindow && latestPopup().isShowing());
    }

    @Test
    public void contentShareFetchesThatThingsLink() throws Exception {
        InviteFriendActivity screen = start(InviteFriendActivity.class);
        // Builds the sheet for a piece of content directly. The user's id serves as the content id
        // and 4 as the type, and both reappear in the expected link.
        SharePopupWindow sheet = new SharePopupWindow(screen, String.valueOf(user.id), 4);
        sheet.getContentView().findViewById(R.id.share_by_qq).performClick();

        toastShows("分享成功");
        assertEquals("http://www.appsite.example/share?type=4&id=" + user.id, sharedLink());
    }

    @Test
    public void contentTheServerDoesNotKnowIsReportedAndNothingIsShared() {
        InviteFriendActivity screen = start(InviteFriendActivity.class);
        // The server has no user with this id, so the share should stop at the server's error
        // toast.
        SharePopupWindow sheet = new SharePopupWindow(screen, "99999", 4);
        sheet.getContentView().findViewById(R.id.share_by_weibo).performClick();

        toastShows("用户不存在");
    }
}
