/*
 * Checks the message center's three tabs against notices and chats in the store and
 * InProcessServer. messageCenter starts a screen with optional push extras, while pager and tab
 * reach the ViewPager and each tab fragment's view. Tests check which tab a push type selects and
 * its unread dot, and the contacts button. They also check the system tab's notices opening the
 * browser and the dynamic tab's own notices and empty state. Last come the letters tab's rows with
 * names, unread badges and do-not-disturb dots.
 */
package com.ixnotia.app.message;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.ixnotia.app.R;
import com.ixnotia.app.common.activity.BrowserActivity;
import com.ixnotia.app.im.ImTestBase;
import com.ixnotia.app.im.activity.ContactsActivity;
import com.ixnotia.app.message.activity.MessageCenterActivity;
import com.ixnotia.app.voucher.activity.MyRidingCouponActivity;
import com.ixnotia.server.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import io.rong.imlib.InProcessServer;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class MessageCenterTest extends ImTestBase {
    /**
     * Copies any extras onto an intent for MessageCenterActivity; null opens the screen with none.
     */
    private MessageCenterActivity messageCenter(Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageCenterActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return start(MessageCenterActivity.class, intent);
    }

    private static ViewPager pager(MessageCenterActivity screen) {
        return screen.findViewById(R.id.message_center_vp);
    }

    private static View tab(MessageCenterActivity screen, int index) {
        // Returns the view of the fragment the pager adapter's getItem gives for that index; the
        // tests use 0 for letters, 1 for dynamic and 2 for system notices.
        return ((android.support.v4.app.FragmentPagerAdapter) pager(screen).getAdapter()).getItem(index).getView();
    }

    @Test
    public void aPushTypeOpensItsTabAndTheSystemFlagMarksTheSystemTab() {
        signedIn(imUser("13800000001"));
        // Without a push type the first tab is shown, while 909090 and 8 select tab 1 and 505050
        // selects tab 2.
        assertEquals(0, pager(messageCenter(null)).getCurrentItem());
        assertEquals(1, pager(messageCenter(new Intent().putExtra("pushType", 909090))).getCurrentItem());
        assertEquals(1, pager(messageCenter(new Intent().putExtra("pushType", 8))).getCurrentItem());
        assertEquals(2, pager(messageCenter(new Intent().putExtra("pushType", 505050))).getCurrentItem());

        // Type 80 with the system flag opens tab 2 and shows its dot, while tab 0 shows no dot
        // after it is selected.
        MessageCenterActivity marked = messageCenter(new Intent().putExtra("pushType", 80).putExtra("isSystemMessage", true));
        assertEquals(2, pager(marked).getCurrentItem());
        SlidingTabLayout tabs = marked.findViewById(R.id.message_center_tab);
        assertEquals(View.VISIBLE, tabs.getMsgView(2).getVisibility());
        pager(marked).setCurrentItem(0);
        assertEquals(View.GONE, tabs.getMsgView(0).getVisibility());
    }

    @Test
    public void theContactsButtonOpensTheAddressBook() {
        signedIn(imUser("13800000001"));
        messageCenter(null).findViewById(R.id.right_button).performClick();
        waitForScreen(ContactsActivity.class);
    }

    @Test
    public void theSystemTabListsNoticesOpensOneInTheBrowserAndClearsTheMark() {
        signedIn(imUser("13800000001"));
        Store.Notice notice = server.store.postNotice(true, 0, "版本更新", "新版本上线", "", "http://example.com/n/1", 0);
        // Events are recorded before the screen opens so the ones it posts while starting are
        // kept.
        recordEvents();

        MessageCenterActivity screen = messageCenter(new Intent().putExtra("pushType", 505050));
        // Opening from push type 505050 cancels that notification and posts the message button
        // mark 0,0.
        assertTrue(events.contains("cancelNotifi=505050"));
        assertTrue(events.contains("updateMessageButton=0,0"));
        RecyclerView list = tab(screen, 2).findViewById(R.id.message_center_list);
        row(list, "版本更新").performClick();

        // The notice opens in the browser as shareable, with its id as shareRelationId and
        // shareType 3.
        Intent browser = waitForScreen(BrowserActivity.class);
        assertEquals(String.valueOf(notice.id), browser.getStringExtra("shareRelationId"));
        assertEquals("http://example.com/n/1", browser.getStringExtra("browserUrl"));
        assertTrue(browser.getBooleanExtra("browserShare", false));
        assertEquals(3, browser.getIntExtra("shareType", 0));
    }

    @Test
    public void theDynamicTabListsMyNoticesAndACouponNoticeOpensMyCoupons() {
        Store.User me = signedIn(imUser("13800000001"));
        server.store.postNotice(false, me.id, "新的联系人", "小明 添加你为联系人", "", null, 0);
        server.store.postNotice(false, me.id, "骑行券到账", "你获得一张骑行券", "", null, 1);
        // A notice for another user must not be listed, which leaves the tab with 2 rows.
        server.store.postNotice(false, me.id + 1, "别人的", "不是我的", "", null, 1);

        MessageCenterActivity screen = messageCenter(new Intent().putExtra("pushType", 909090));
        RecyclerView list = tab(screen, 1).findViewById(R.id.message_center_list);
        row(list, "新的联系人").performClick();
        // Clicking the contact notice starts no screen, while the coupon notice opens the coupon
        // list.
        assertNull(nextStartedActivity());
        row(list, "骑行券到账").performClick();
        waitForScreen(MyRidingCouponActivity.class);
        assertEquals(2, rows(list));
    }

    @Test
    public void anEmptyDynamicTabShowsItsEmptyState() {
        signedIn(imUser("13800000001"));
        MessageCenterActivity screen = messageCenter(new Intent().putExtra("pushType", 909090));
        View empty = tab(screen, 1).findViewById(R.id.message_center_state_view);
        // An empty dynamic tab hides its list and shows the state view with the no_dynamic text.
        waitUntil("the empty dynamic tab", () -> empty.getVisibility() == View.VISIBLE
                && tab(screen, 1).findViewById(R.id.message_center_list).getVisibility() == View.GONE
                && textView(empty, RuntimeEnvironment.getApplication().getString(R.string.no_dynamic)) != null);
    }

    @Test
    public void theLettersTabListsChatsWithNameUnreadCountAndLastMessage() {
        Store.User me = signedIn(imUser("13800000001"));
        Store.User friend = imUser("13800000002");
        friend.nickName = "小明";
        Store.User quiet = imUser("13800000003");
        quiet.nickName = "小红";
        connect(me);
        // The friend sends two messages and the quiet user three, and then the quiet user's chat
        // is set to do not disturb.
        for (Store.User from : new Store.User[]{friend, friend, quiet, quiet, quiet}) {
            InProcessServer.getInstance().send(from.ryToken,
                    Message.obtain(me.ryToken, Conversation.ConversationType.PRIVATE, TextMessage.obtain("在吗")));
        }
        InProcessServer.getInstance().setNotificationStatus(me.ryToken, Conversation.ConversationType.PRIVATE,
                quiet.ryToken, Conversation.ConversationNotificationStatus.DO_NOT_DISTURB);

        MessageCenterActivity screen = messageCenter(null);
        ListView letters = find(tab(screen, 0), ListView.class);
        View[] rows = new View[2];
        // Rows are matched by their shown name, so the test holds for either order of the two
        // chats.
        waitUntil("both chats with names", () -> {
            for (int i = 0; i < letters.getChildCount(); i++) {
                View row = letters.getChildAt(i);
                String name = ((TextView) row.findViewById(R.id.im_conversation_list_name)).getText().toString();
                if (name.equals("小明")) {
                    rows[0] = row;
                } else if (name.equals("小红")) {
                    rows[1] = row;
                }
            }
            return rows[0] != null && rows[1] != null;
        });
        // The friend's row shows the badge 2 and the last message text.
        assertEquals("2", ((TextView) rows[0].findViewById(R.id.im_conversation_list_unread)).getText().toString());
        assertEquals("在吗", ((TextView) rows[0].findViewById(R.id.im_conversation_list_msg)).getText().toString());
        // A do-not-disturb chat shows a dot and the count in its text instead of a badge.
        assertEquals(View.GONE, rows[1].findViewById(R.id.im_conversation_list_unread).getVisibility());
        assertEquals(View.VISIBLE, rows[1].findViewById(R.id.im_list_unread_dot).getVisibility());
        assertEquals("[3条]在吗", ((TextView) rows[1].findViewById(R.id.im_conversation_list_msg)).getText().toString());

        // The click position is the row's child index plus the first visible position, which is
        // its adapter position, and the intent it records opens the friend's private conversation.
        letters.performItemClick(rows[0], letters.indexOfChild(rows[0]) + letters.getFirstVisiblePosition(), 0);
        Intent chat = nextStartedActivity();
        assertEquals("/conversation/private", chat.getData().getPath());
        assertEquals(friend.ryToken, chat.getData().getQueryParameter("targetId"));
    }
}
