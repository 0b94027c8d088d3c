/*
 * Exercises the chat screen and the unread mark through ChatManager, RongIM and InProcessServer.
 * Tests sign in, connect the IM and open a chat. openedChat then resolves the recorded rong intent
 * to ConversationActivity and starts it. Messages are checked in the screen's list and in
 * InProcessServer's stored messages and unread counts. Group chats are checked for their title,
 * rider ranking and settings button. Back is checked for where it leads with and without the push
 * flag. One test collects message button marks from EventBus, and each test unregisters
 * afterwards.
 */
package com.ixnotia.app.im;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnotia.app.R;
import com.ixnotia.app.base.ListModel;
import com.ixnotia.app.common.model.EventMessage;
import com.ixnotia.app.home.activity.HomeActivity;
import com.ixnotia.app.im.activity.ConversationActivity;
import com.ixnotia.app.im.activity.ConversationSettingActivity;
import com.ixnotia.app.im.api.GroupApi;
import com.ixnotia.app.im.chat.ChatManager;
import com.ixnotia.app.im.model.GroupInfoModel;
import com.ixnotia.app.message.activity.MessageCenterActivity;
import com.ixnotia.app.rank.activity.RankDetailActivity;
import com.ixnotia.server.Store;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;

import io.rong.imkit.RongIM;
import io.rong.imlib.InProcessServer;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ConversationTest extends ImTestBase {
    /**
     * Holds the contents of updateMessageButton events in arrival order, and is only filled while
     * the test is registered on EventBus.
     */
    private final List<String> messageButton = new ArrayList<>();

    @Subscribe
    public void onEvent(EventMessage<Object> event) {
        // Events with other tags are ignored, and the content of this tag is cast to String, such
        // as 1,0 or 0,0.
        if ("updateMessageButton".equals(event.tag)) {
            messageButton.add((String) event.content);
        }
    }

    @After
    public void stopListening() {
        // Unregistering after each test means this instance stops collecting events once its test
        // ends.
        EventBus.getDefault().unregister(this);
    }

    /** The screen ChatManager opened through its rong:// URI. */
    private ConversationActivity openedChat(MessageCenterActivity host) {
        // Starting a chat only records an intent, so it is resolved against the package manager to
        // prove the rong URI maps to ConversationActivity, then started here with that same
        // intent.
        Intent chat = nextStartedActivity();
        ResolveInfo target = host.getPackageManager().resolveActivity(chat, 0);
        assertEquals(ConversationActivity.class.getName(), target.activityInfo.name);
        return start(ConversationActivity.class, chat);
    }

    /**
     * Types into the first EditText under the conversation view and clicks the shown view whose
     * text is 发送.
     */
    private void send(ConversationActivity screen, String text) {
        View conversation = screen.findViewById(R.id.fl_conversation);
        find(conversation, EditText.class).setText(text);
        textView(conversation, "发送").performClick();
    }

    @Test
    public void startPrivateChatOpensTheConversationAndASentMessageIsStoredAndListed() {
        Store.User me = signedIn(imUser("13800000001"));
        Store.User friend = imUser("13800000002");
        friend.nickName = "小明";
        connect(me);

        MessageCenterActivity host = start(MessageCenterActivity.class);
        // The friend's numeric id is passed as the target, and imUser makes the IM token the same
        // string, so this addresses the friend's conversation.
        ChatManager.getInstance().startPrivateChat(host, friend.id + "", friend.nickName);
        ConversationActivity screen = openedChat(host);
        TextView title = screen.findViewById(R.id.tv_title);
        waitUntil("the friend's name as title", () -> "小明".equals(title.getText().toString()));

        send(screen, "你好");
        ListView list = find(screen.findViewById(R.id.fl_conversation), ListView.class);
        // The sent message is listed once in the screen's list, and its content is read back as a
        // TextMessage.
        waitUntil("the message in the list", () -> list.getAdapter().getCount() == 1);
        assertEquals("你好", ((TextMessage) ((Message) list.getAdapter().getItem(0)).getContent()).getContent());

        // On the server the message sits in the friend's private conversation with me, carries my
        // token as sender user info, and counts as the friend's one unread message.
        List<Message> received = InProcessServer.getInstance().getMessages(friend.ryToken, Conversation.ConversationType.PRIVATE, me.ryToken);
        assertEquals(1, received.size());
        assertEquals("你好", ((TextMessage) received.get(0).getContent()).getContent());
        assertEquals(me.ryToken, received.get(0).getContent().getUserInfo().getUserId());
        assertEquals(1, InProcessServer.getInstance().getTotalUnreadCount(friend.ryToken));
    }

    @Test
    public void aReceivedMessageMarksTheMessageButtonUntilTheChatIsRead() {
        Store.User me = signedIn(imUser("13800000001"));
        Store.User friend = imUser("13800000002");
        connect(me);
        // Registering here lets onEvent collect the marks posted during this test.
        EventBus.getDefault().register(this);

        // The friend writes from their phone.
        InProcessServer.getInstance().send(friend.ryToken,
                Message.obtain(me.ryToken, Conversation.ConversationType.PRIVATE, TextMessage.obtain("在吗")));
        // One unread message from the friend produces the mark 1,0.
        waitUntil("the unread mark", () -> messageButton.contains("1,0"));

        MessageCenterActivity host = start(MessageCenterActivity.class);
        // The chat is opened through RongIM with the token and no title; opening it must bring my
        // total unread count to 0.
        RongIM.getInstance().startPrivateChat(host, friend.ryToken, null);
        openedChat(host);
        waitUntil("the chat to be read", () -> InProcessServer.getInstance().getTotalUnreadCount(me.ryToken) == 0);
        // Clearing first means the next wait sees only marks posted after the read, and
        // updateUnreadCount must then post 0,0.
        messageButton.clear();
        ChatManager.getInstance().updateUnreadCount();
        waitUntil("the mark to go", () -> messageButton.contains("0,0"));
    }

    @Test
    public void groupChatShowsNameMemberCountAndRidersAndOpensRankingAndSettings() {
        Store.User me = signedIn(imUser("13800000001"));
        Store.User rider = imUser("13800000002");
        for (Store.User user : new Store.User[]{me, rider}) {
            user.cityCode = "310100";
            user.cityName = "上海";
        }
        // Only the rider has a ride, of 5000 meters, so the ranking list has one entry.
        Store.Sport ride = server.store.sport("riding", "r1", rider.id);
        ride.meters = 5000;
        connect(me);

        MessageCenterActivity host = start(MessageCenterActivity.class);
        ListModel<GroupInfoModel> groups = call(host, callback -> new GroupApi(host).getGroups(0, 10, callback));
        GroupInfoModel group = groups.getList().get(0);
        ChatManager.getInstance().startGroupChat(host, group.getId() + "", group.getName());
        ConversationActivity screen = openedChat(host);

        TextView title = screen.findViewById(R.id.tv_title);
        // The title is the group name followed by its member count, which is 2 for the two users
        // of city 310100.
        waitUntil("the group title", () -> "上海骑行群(2)".equals(title.getText().toString()));
        View ranking = screen.findViewById(R.id.conversation_rank_rl);
        assertEquals(View.VISIBLE, ranking.getVisibility());
        android.support.v7.widget.RecyclerView riders = screen.findViewById(R.id.conversation_rank_list);
        assertEquals(1, riders.getAdapter().getItemCount());

        ranking.performClick();
        Intent rank = waitForScreen(RankDetailActivity.class);
        assertEquals(group.getId() + "", rank.getStringExtra("targetId"));
        // The ranking opens RankDetailActivity for this group with rankType 1.
        assertEquals(1, rank.getIntExtra("rankType", -1));

        // The right title button opens the settings for this group with the GROUP conversation
        // type.
        screen.findViewById(R.id.right_button).performClick();
        Intent settings = waitForScreen(ConversationSettingActivity.class);
        assertEquals(group.getId() + "", settings.getStringExtra("targetId"));
        assertEquals(Conversation.ConversationType.GROUP, settings.getSerializableExtra("conversationType"));
    }

    @Test
    public void backGoesHomeToTheConversationListOrPlainHomeAfterAPush() {
        Store.User me = signedIn(imUser("13800000001"));
        Store.User friend = imUser("13800000002");
        connect(me);

        // Opening by URI without isFromPush makes back go to HomeActivity, asking it for the
        // conversation list.
        Uri uri = Uri.parse("rong://com.ixnotia.app/conversation/private?targetId=" + friend.id);
        ConversationActivity chat = start(ConversationActivity.class, new Intent(Intent.ACTION_VIEW, uri));
        chat.findViewById(R.id.left_button).performClick();
        Intent home = waitForScreen(HomeActivity.class);
        assertEquals("toConversationList", home.getStringExtra("conversationList"));

        ConversationActivity fromPush = start(ConversationActivity.class, new Intent(Intent.ACTION_VIEW,
                uri.buildUpon().appendQueryParameter("isFromPush", "true").build()));
        // Waiting for a fragment lets the pushed conversation finish loading before back is
        // pressed.
        waitUntil("the pushed conversation", () -> fromPush.getSupportFragmentManager().getFragments().size() > 0);
        fromPush.findViewById(R.id.left_button).performClick();
        home = waitForScreen(HomeActivity.class);
        // After a push, back opens HomeActivity with no extras and finishes the chat.
        assertNull(home.getExtras());
        assertTrue(fromPush.isFinishing());
    }
}
