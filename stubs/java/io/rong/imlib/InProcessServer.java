/*
 * Stand-in for RongCloud's IM server: an in-process replacement that keeps, per user and in
 * memory, the conversations (type + target id), their messages, unread counts, do-not-disturb
 * and pin-to-top flags, and each user's blacklist, and routes every sent message to its
 * receivers. A connected receiver gets the message at once; one who is not connected gets it on
 * their next connect. The app tells the IM server nothing about group membership, so a group
 * message goes to every other user that has connected here.
 * addToBlacklist/removeFromBlacklist stand for RongCloud's server API, through which the app's
 * own server keeps the IM blacklist in step with its add/removeBlacklist endpoints.
 */
package io.rong.imlib;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class InProcessServer {

    /** Gets each message routed to a connected user. */
    public interface Receiver {
        void onReceived(Message message);
    }

    private static final InProcessServer INSTANCE = new InProcessServer();

    /** user id -> (conversation key -> conversation) */
    private final Map<String, Map<String, Conversation>> conversations = new HashMap<>();
    /** user id + conversation key -> messages, oldest first */
    private final Map<String, List<Message>> messages = new HashMap<>();
    /** user id -> messages routed while the user was not connected */
    private final Map<String, List<Message>> pending = new HashMap<>();
    private final Map<String, Set<String>> blacklists = new HashMap<>();
    private final Set<String> users = new LinkedHashSet<>();
    private final Map<String, Receiver> online = new HashMap<>();
    private int lastMessageId;

    private InProcessServer() {
    }

    public static InProcessServer getInstance() {
        return INSTANCE;
    }

    /** Marks the user connected; returns the messages that were waiting for them. */
    public synchronized List<Message> connect(String userId, Receiver receiver) {
        users.add(userId);
        online.put(userId, receiver);
        List<Message> waiting = pending.remove(userId);
        return waiting != null ? waiting : new ArrayList<Message>();
    }

    public synchronized void disconnect(String userId) {
        online.remove(userId);
    }

    /**
     * Stores the message in the sender's conversation and routes a received copy to each
     * receiver. Returns false, storing nothing, when the receiver of a private message has the
     * sender on their blacklist.
     */
    public synchronized boolean send(String senderId, Message message) {
        Conversation.ConversationType type = message.getConversationType();
        String targetId = message.getTargetId();
        if (type == Conversation.ConversationType.PRIVATE && isInBlacklist(targetId, senderId)) {
            return false;
        }

        message.setMessageId(++lastMessageId);
        message.setSenderUserId(senderId);
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSentTime(System.currentTimeMillis());
        store(senderId, message, false);

        List<String> receivers = type == Conversation.ConversationType.PRIVATE
                ? Collections.singletonList(targetId) : new ArrayList<>(users);
        for (String receiverId : receivers) {
            if (receiverId.equals(senderId)) {
                continue;
            }
            // A private message shows up in the receiver's conversation with the sender.
            String receivedTarget = type == Conversation.ConversationType.PRIVATE ? senderId : targetId;
            Message copy = Message.obtain(receivedTarget, type, message.getContent());
            copy.setMessageId(++lastMessageId);
            copy.setSenderUserId(senderId);
            copy.setMessageDirection(Message.MessageDirection.RECEIVE);
            copy.setSentTime(message.getSentTime());
            store(receiverId, copy, true);

            Receiver receiver = online.get(receiverId);
            if (receiver != null) {
                receiver.onReceived(copy);
            } else {
                List<Message> waiting = pending.get(receiverId);
                if (waiting == null) {
                    waiting = new ArrayList<>();
                    pending.put(receiverId, waiting);
                }
                waiting.add(copy);
            }
        }
        return true;
    }

    private void store(String userId, Message message, boolean unread) {
        Conversation conversation = obtainConversation(userId, message.getConversationType(), message.getTargetId());
        String key = userId + "/" + key(message.getConversationType(), message.getTargetId());
        List<Message> list = messages.get(key);
        if (list == null) {
            list = new ArrayList<>();
            messages.put(key, list);
        }
        list.add(message);
        conversation.setLatestMessage(message);
        conversation.setSentTime(message.getSentTime());
        if (unread) {
            conversation.setUnreadMessageCount(conversation.getUnreadMessageCount() + 1);
        }
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type.getName() + "/" + targetId;
    }

    private Map<String, Conversation> conversationsOf(String userId) {
        Map<String, Conversation> map = conversations.get(userId);
        if (map == null) {
            map = new LinkedHashMap<>();
            conversations.put(userId, map);
        }
        return map;
    }

    private Conversation obtainConversation(String userId, Conversation.ConversationType type, String targetId) {
        Map<String, Conversation> map = conversationsOf(userId);
        Conversation conversation = map.get(key(type, targetId));
        if (conversation == null) {
            conversation = new Conversation(type, targetId);
            map.put(key(type, targetId), conversation);
        }
        return conversation;
    }

    /** The conversation, or null when the user has none with that target. */
    public synchronized Conversation getConversation(String userId, Conversation.ConversationType type, String targetId) {
        return conversationsOf(userId).get(key(type, targetId));
    }

    /** The user's conversations of the given types: pinned ones first, then newest first. */
    public synchronized List<Conversation> getConversationList(String userId, Conversation.ConversationType... types) {
        List<Conversation.ConversationType> wanted = Arrays.asList(types);
        List<Conversation> list = new ArrayList<>();
        for (Conversation conversation : conversationsOf(userId).values()) {
            if (wanted.contains(conversation.getConversationType())) {
                list.add(conversation);
            }
        }
        Collections.sort(list, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                if (a.isTop() != b.isTop()) {
                    return a.isTop() ? -1 : 1;
                }
                return Long.compare(b.getSentTime(), a.getSentTime());
            }
        });
        return list;
    }

    /** The conversation's messages, oldest first. */
    public synchronized List<Message> getMessages(String userId, Conversation.ConversationType type, String targetId) {
        List<Message> list = messages.get(userId + "/" + key(type, targetId));
        return list != null ? new ArrayList<>(list) : new ArrayList<Message>();
    }

    public synchronized int getTotalUnreadCount(String userId) {
        int total = 0;
        for (Conversation conversation : conversationsOf(userId).values()) {
            total += conversation.getUnreadMessageCount();
        }
        return total;
    }

    /** Returns true when there was something unread to clear. */
    public synchronized boolean clearUnread(String userId, Conversation.ConversationType type, String targetId) {
        Conversation conversation = getConversation(userId, type, targetId);
        if (conversation == null || conversation.getUnreadMessageCount() == 0) {
            return false;
        }
        conversation.setUnreadMessageCount(0);
        return true;
    }

    /** Pins or unpins the conversation, creating it when the user has none yet. */
    public synchronized void setTop(String userId, Conversation.ConversationType type, String targetId, boolean top) {
        obtainConversation(userId, type, targetId).setTop(top);
    }

    /** Sets the conversation's notification status, creating it when the user has none yet. */
    public synchronized void setNotificationStatus(String userId, Conversation.ConversationType type, String targetId,
                                                   Conversation.ConversationNotificationStatus status) {
        obtainConversation(userId, type, targetId).setNotificationStatus(status);
    }

    /** Deletes the conversation's messages; the conversation itself stays, empty and read. */
    public synchronized void clearMessages(String userId, Conversation.ConversationType type, String targetId) {
        messages.remove(userId + "/" + key(type, targetId));
        Conversation conversation = getConversation(userId, type, targetId);
        if (conversation != null) {
            conversation.setLatestMessage(null);
            conversation.setUnreadMessageCount(0);
        }
    }

    /** Takes the conversation off the user's list; its messages stay until cleared. */
    public synchronized void removeConversation(String userId, Conversation.ConversationType type, String targetId) {
        conversationsOf(userId).remove(key(type, targetId));
    }

    public synchronized void addToBlacklist(String userId, String blackUserId) {
        Set<String> set = blacklists.get(userId);
        if (set == null) {
            set = new HashSet<>();
            blacklists.put(userId, set);
        }
        set.add(blackUserId);
    }

    public synchronized void removeFromBlacklist(String userId, String blackUserId) {
        Set<String> set = blacklists.get(userId);
        if (set != null) {
            set.remove(blackUserId);
        }
    }

    public synchronized boolean isInBlacklist(String userId, String otherUserId) {
        Set<String> set = blacklists.get(userId);
        return set != null && set.contains(otherUserId);
    }
}
