/*
 * Checks the conversation settings screen against InProcessServer and the app's store. Covered are
 * do-not-disturb and pin, clearing history, the blacklist switch, and for groups the member grid
 * and leaving. Each test starts ConversationSettingActivity through settings with a target id and
 * a conversation type, then acts on a view. It then waits until the server shows the change, and
 * for persisted settings starts a second screen to see them read back. Private targets are IM
 * tokens, which imUser sets to the user id as a string; group targets are ids taken from the app's
 * GroupApi.
 */
package com.ixnotia.app.im;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.widget.TextView;

import com.ixnotia.app.R;
import com.ixnotia.app.base.ListModel;
import com.ixnotia.app.im.activity.ConversationSettingActivity;
import com.ixnotia.app.im.activity.GroupAllMemberActivity;
import com.ixnotia.app.im.api.GroupApi;
import com.ixnotia.app.im.model.GroupInfoModel;
import com.ixnotia.app.message.activity.MessageCenterActivity;
import com.ixnotia.server.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.rong.imlib.InProcessServer;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ConversationSettingTest extends ImTestBase {

    /**
     * The conversation type goes in as a Serializable enum extra and targetId as a string, the two
     * extras the screen is opened with.
     */
    private ConversationSettingActivity settings(String targetId, Conversation.ConversationType type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConversationSettingActivity.class);
        intent.putExtra("targetId", targetId);
        intent.putExtra("conversationType", type);
        return start(ConversationSettingActivity.class, intent);
    }

    @Test
    public void doNotDisturbAndPinAreKeptForTheConversationAndShownAgain() {
        Store.User me = signedIn(imUser("13800000001"));
        Store.User friend = imUser("13800000002");
        connect(me);

        ConversationSettingActivity screen = settings(friend.ryToken, Conversation.ConversationType.PRIVATE);
        // Both clicks are made before one wait, which passes only once the server reports the
        // conversation both pinned and set to do not disturb.
        screen.findViewById(R.id.im_setting_disturbing).performClick();
        screen.findViewById(R.id.im_setting_top).performClick();
        waitUntil("both settings stored", () -> {
            // The server may return no conversation until a setting has been written, hence the
            // null check before reading its flags.
            Conversation conversation = InProcessServer.getInstance().getConversation(me.ryToken,
                    Conversation.ConversationType.PRIVATE, friend.ryToken);
            return conversation != null && conversation.isTop() && conversation.getNotificationStatus()
                    == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB;
        });

        // A fresh screen must load both switches as checked from the server, not from the first
        // screen's state.
        ConversationSettingActivity again = settings(friend.ryToken, Conversation.ConversationType.PRIVATE);
        SwitchCompat disturb = again.findViewById(R.id.im_setting_disturbing);
        SwitchCompat top = again.findViewById(R.id.im_setting_top);
        waitUntil("the stored settings shown", () -> disturb.isChecked() && top.isChecked());
    }

    @Test
    public void clearHistoryAsksFirstThenEmptiesTheConversation() {
        Store.User me = signedIn(imUser("13800000001"));
        Store.User friend = imUser("13800000002");
        connect(me);
        // One message from the friend gives the conversation something to clear.
        InProcessServer.getInstance().send(friend.ryToken,
                Message.obtain(me.ryToken, Conversation.ConversationType.PRIVATE, TextMessage.obtain("在吗")));

        ConversationSettingActivity screen = settings(friend.ryToken, Conversation.ConversationType.PRIVATE);
        screen.findViewById(R.id.im_setting_clear_message).performClick();
        // The clear button only opens a confirmation dialog; until confirm is clicked the message
        // stays, as the count of 1 checks.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(1, InProcessServer.getInstance().getMessages(me.ryToken, Conversation.ConversationType.PRIVATE, friend.ryToken).size());
        dialog.findViewById(R.id.confirm).performClick();

        // The 聊天记录已清空 toast marks the end of the clear, after which the conversation holds no
        // messages.
        waitUntil("the result toast", () -> "聊天记录已清空".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, InProcessServer.getInstance().getMessages(me.ryToken, Conversation.ConversationType.PRIVATE, friend.ryToken).size());
    }

    @Test
    public void theBlacklistSwitchAddsAndRemovesTheUserAndBlocksTheirMessages() {
        Store.User me = signedIn(imUser("13800000001"));
        Store.User friend = imUser("13800000002");
        connect(me);

        ConversationSettingActivity screen = settings(friend.ryToken, Conversation.ConversationType.PRIVATE);
        SwitchCompat black = screen.findViewById(R.id.im_setting_private_to_black);
        black.performClick();
        waitUntil("the user blacklisted", () -> InProcessServer.getInstance().isInBlacklist(me.ryToken, friend.ryToken));
        // The switch's text becomes 移出黑名单 while the user is on the list and returns to 加入黑名单 once
        // the user is removed.
        assertEquals("移出黑名单", black.getText().toString());
        // Once the friend is blacklisted, a message from them is refused and send returns false.
        assertFalse(InProcessServer.getInstance().send(friend.ryToken,
                Message.obtain(me.ryToken, Conversation.ConversationType.PRIVATE, TextMessage.obtain("在吗"))));

        // A new screen reads the blacklist state from the server and shows the switch checked, and
        // clicking it again removes the user.
        ConversationSettingActivity again = settings(friend.ryToken, Conversation.ConversationType.PRIVATE);
        SwitchCompat shown = again.findViewById(R.id.im_setting_private_to_black);
        waitUntil("the blacklisted state shown", shown::isChecked);
        shown.performClick();
        waitUntil("the user off the blacklist", () -> !InProcessServer.getInstance().isInBlacklist(me.ryToken, friend.ryToken));
        assertEquals("加入黑名单", shown.getText().toString());
    }

    @Test
    public void aGroupShowsFifteenMembersAMoreRowAndCanBeLeft() {
        Store.User me = signedIn(imUser("13800000001"));
        me.cityCode = "310100";
        // Fifteen more users share city 310100 with the signed-in user, making a group of 16;
        // their mobiles end in i as a hex digit, 0 through e, so all of them stay distinct.
        for (int i = 0; i < 15; i++) {
            imUser("1390000000" + Integer.toString(i, 16)).cityCode = "310100";
        }
        connect(me);
        MessageCenterActivity host = start(MessageCenterActivity.class);
        // The first group that GroupApi returns is the group under test.
        ListModel<GroupInfoModel> groups = call(host, callback -> new GroupApi(host).getGroups(0, 10, callback));
        int groupId = groups.getList().get(0).getId();

        ConversationSettingActivity screen = settings(groupId + "", Conversation.ConversationType.GROUP);
        RecyclerView members = screen.findViewById(R.id.im_setting_member_list);
        // The grid shows 15 of the 16 members with the more row visible, while the blacklist
        // switch is hidden for a group conversation.
        waitUntil("the member grid", () -> members.getAdapter().getItemCount() == 15);
        assertEquals(android.view.View.VISIBLE, screen.findViewById(R.id.im_setting_member_more).getVisibility());
        assertEquals(android.view.View.GONE, screen.findViewById(R.id.im_setting_private_to_black).getVisibility());
        screen.findViewById(R.id.im_setting_member_more).performClick();
        // The more row opens the full member list for the same group id.
        assertEquals(groupId + "", waitForScreen(GroupAllMemberActivity.class).getStringExtra("targetId"));

        // Leaving the group closes the screen and removes only the signed-in user, which leaves 15
        // members.
        screen.findViewById(R.id.im_setting_group_exit).performClick();
        waitUntil("the screen to close", screen::isFinishing);
        assertFalse(server.store.groupMembers(groupId).contains(me.id));
        assertEquals(15, server.store.groupMembers(groupId).size());
    }
}
