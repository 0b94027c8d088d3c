/*
 * Tests the rider card screen, which is opened with a toUid extra. For another user it shows that
 * rider's profile fields, riding totals and cover pictures, shows the talk button and hides the
 * edit button. For the signed-in user's own id it shows an edit button that opens profile editing.
 * Each test signs in through me(), sets the other rider up directly in the server store, starts
 * the screen and polls until the server's data shows. An unknown id makes the screen show the
 * server's message as a toast.
 */
package com.ixnotia.app.statistics;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.ixnotia.app.R;
import com.ixnotia.app.common.activity.ImagePreviewActivity;
import com.ixnotia.app.common.model.ImageInfo;
import com.ixnotia.app.profile.activity.ProfileActivity;
import com.ixnotia.app.statistics.activity.UserRidingInfoActivity;
import com.ixnotia.server.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A rider's card: profile, riding totals, cover pictures; chat with others, edit your own. */
public class UserRidingInfoTest extends StatisticsTestCase {

    private UserRidingInfoActivity screen;

    /**
     * A second registered user with profile fields and one ride of 25000 m, 90 min and 600 kcal.
     * The ride goes straight into the store under the rider's id, because sport would attach it to
     * the signed-in user.
     */
    private Store.User rider() {
        Store.User rider = registered("13900139000", "secret1");
        rider.nickName = "骑士小王";
        rider.generation = "90后";
        rider.constellation = "狮子座";
        rider.gender = 1;
        Store.Sport ride = server.store.sport("riding", "201", rider.id);
        ride.meters = 25000;
        ride.minutes = 90;
        ride.cal = 600;
        return rider;
    }

    /**
     * Picture 2 below, with setFlag 1, is expected first in the preview, ahead of picture 1 with
     * 0.
     */
    private static Store.CoverPic cover(int id, String url, int setFlag) {
        Store.CoverPic pic = new Store.CoverPic();
        pic.id = id;
        pic.picUrl = url;
        pic.setFlag = setFlag;
        return pic;
    }

    /**
     * The screen reads whose card to show from the toUid extra.
     */
    private void open(int toUid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserRidingInfoActivity.class);
        intent.putExtra("toUid", toUid);
        screen = start(UserRidingInfoActivity.class, intent);
    }

    private ViewPager banner() {
        // The banner's inner ViewPager holds the picture pages; clicking its first child stands
        // for tapping the picture on show.
        return ((ConvenientBanner<?>) screen.findViewById(R.id.uri_pic)).getViewPager();
    }

    @Test
    public void anotherRidersCardShowsTheirTotalsAndCoverPicturesMainFirst() {
        // Signs in first, so the rider created next is a different user.
        me();
        Store.User rider = rider();
        rider.coverPics.add(cover(1, "http://127.0.0.1:18080/files/a.jpg", 0));
        rider.coverPics.add(cover(2, "http://127.0.0.1:18080/files/b.jpg", 1));
        open(rider.id);

        waitUntil("the rider's card", () -> "骑士小王".equals(text(screen, R.id.uri_nickname)));
        // 25000 m shows as 25.0 km, 90 minutes as 1.5 hours and 600 kcal as 600.0.
        assertEquals("25.0", text(screen, R.id.uri_current_mileage));
        assertEquals("1.5", text(screen, R.id.uri_sports_time));
        assertEquals("600.0", text(screen, R.id.uri_cal));
        assertEquals("90后", text(screen, R.id.uri_age));
        assertEquals("狮子座", text(screen, R.id.uri_constellation));
        assertEquals("骑行爱好者", text(screen, R.id.uri_reference_size));
        // isShown also requires every ancestor to be visible, so these lines check what is on
        // screen rather than a view's own flag.
        assertTrue(screen.findViewById(R.id.uri_talk).isShown());
        assertFalse(screen.findViewById(R.id.right_text_button).isShown());

        ViewPager banner = banner();
        banner.getChildAt(0).performClick();
        Intent preview = waitForScreen(ImagePreviewActivity.class);
        @SuppressWarnings("unchecked")
        List<ImageInfo> pictures = (List<ImageInfo>) preview.getSerializableExtra("IMAGE_INFO");
        assertEquals(2, pictures.size());
        // Picture 2 comes first even though it was added second.
        assertEquals("http://127.0.0.1:18080/files/b.jpg", pictures.get(0).bigImageUrl);
        assertEquals("http://127.0.0.1:18080/files/a.jpg", pictures.get(1).bigImageUrl);
    }

    @Test
    public void talkingToARiderOpensTheChatAndAddsThemAsAContact() {
        me();
        Store.User rider = rider();
        open(rider.id);
        waitUntil("the rider's card", () -> "骑士小王".equals(text(screen, R.id.uri_nickname)));

        screen.findViewById(R.id.uri_talk).performClick();
        // The chat is opened with a data URI that carries the rider's id as targetId, and the card
        // screen finishes itself.
        Intent chat = nextStartedActivity();
        assertTrue(chat.getData().toString().contains("targetId=" + rider.id));
        assertTrue(screen.isFinishing());
        // The contact is added after the click, so the wait polls the store's notices for one sent
        // to the rider with the new-contact title.
        waitUntil("the contact added", () -> {
            for (Store.Notice notice : server.store.notices()) {
                if (notice.uid == rider.id && notice.title.equals("新的联系人")) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void onYourOwnCardTheEditButtonOpensProfileEditing() {
        // me() both signs in and supplies the id, so this opens the user's own card.
        open(me().id);
        assertFalse(screen.findViewById(R.id.uri_talk).isShown());
        assertEquals("编辑资料", text(screen, R.id.right_text_button));

        screen.findViewById(R.id.right_text_button).performClick();
        Intent edit = waitForScreen(ProfileActivity.class);
        assertTrue(edit.getBooleanExtra("fromEditProfile", false));
    }

    @Test
    public void onYourOwnCardWithoutCoverPicturesTheBannerLeadsToUploadingOne() {
        open(me().id);
        // Waits for a new user's default nickname, which shows that the card has loaded.
        waitUntil("the card", () -> "用户8000".equals(text(screen, R.id.uri_nickname)));

        // With no cover pictures, the banner's first page leads to profile editing instead of a
        // preview.
        banner().getChildAt(0).performClick();
        Intent edit = waitForScreen(ProfileActivity.class);
        assertTrue(edit.getBooleanExtra("fromEditProfile", false));
    }

    @Test
    public void anUnknownRiderShowsTheServersMessage() {
        me();
        // No user has this id, so the server's error text is expected as a toast.
        open(99999);
        waitUntil("the message", () -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
