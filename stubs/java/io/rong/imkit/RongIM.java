/*
 * Stand-in for RongCloud's IM kit entry point (io.rong.imkit.RongIM): an in-process
 * replacement. It connects the user to io.rong.imlib.InProcessServer, sends and stores
 * messages, answers conversation lists, unread counts, do-not-disturb and pin flags, clearing,
 * removal and blacklist status, delivers received messages to the app's receive listener, and
 * opens the app's conversation screen through its rong:// URI. Every callback is answered on
 * the main thread (posted to the main Looper).
 * connect: the token itself is taken as the user id (the app's server is to hand out its
 * decimal user id as the IM token, ryToken); onSuccess gets that id. There is nothing better to
 * go on: the app registers no user of its own before connect, and its providers only answer
 * for ids they are asked about. An empty token gets onTokenIncorrect.
 * Messages waiting for the user are delivered to the receive listener right after connect.
 */
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.InProcessServer;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class RongIM {

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface GroupInfoProvider {
        Group getGroupInfo(String groupId);
    }

    public interface GroupUserInfoProvider {
        GroupUserInfo getGroupUserInfo(String groupId, String userId);
    }

    public interface ConversationClickListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String targetId);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String targetId);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link, Message message);

        boolean onMessageLongClick(Context context, View view, Message message);
    }

    public interface ConversationBehaviorListener {
        boolean onMessageLinkClick(Context context, String link);
    }

    public interface OnSendMessageListener {
        /** May change the message; returning null cancels the send. */
        Message onSend(Message message);

        /** errorCode is null when the message was sent. */
        boolean onSent(Message message, SentMessageErrorCode errorCode);
    }

    public enum SentMessageErrorCode {
        NOT_CONNECTED,
        REJECTED_BY_BLACKLIST
    }

    private static final RongIM INSTANCE = new RongIM();
    private static Handler mainHandler;

    private final InProcessServer server = InProcessServer.getInstance();
    private String currentUserId;
    private RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus =
            RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    private RongIMClient.OnReceiveMessageListener receiveMessageListener;
    private boolean messageAttachedUserInfo;
    private final List<Runnable> changeObservers = new ArrayList<>();

    private RongIM() {
    }

    /** Nothing to set up for the in-process server; the app key is not checked. */
    public static void init(Context context, String appKey) {
        handler();
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void registerMessageTemplate(io.rong.imkit.widget.provider.IContainerItemProvider.MessageProvider provider) {
        RongContext.getInstance().registerMessageTemplate(provider);
    }

    public static void connect(final String token, final RongIMClient.ConnectCallback callback) {
        // Only an empty token is refused here; any other string connects. The RongCloud SDK checks
        // the token with its server and also calls onTokenIncorrect for a token it rejects.
        if (TextUtils.isEmpty(token)) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onTokenIncorrect();
                    }
                }
            });
            return;
        }
        INSTANCE.connectAs(token, callback);
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        INSTANCE.receiveMessageListener = listener;
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        RongUserInfoManager.getInstance().setUserInfoProvider(provider, isCacheUserInfo);
    }

    public static void setGroupInfoProvider(GroupInfoProvider provider, boolean isCacheGroupInfo) {
        RongUserInfoManager.getInstance().setGroupInfoProvider(provider, isCacheGroupInfo);
    }

    public static void setGroupUserInfoProvider(GroupUserInfoProvider provider, boolean isCacheGroupUserInfo) {
        RongUserInfoManager.getInstance().setGroupUserInfoProvider(provider, isCacheGroupUserInfo);
    }

    private synchronized void connectAs(final String userId, final RongIMClient.ConnectCallback callback) {
        if (currentUserId != null && !currentUserId.equals(userId)) {
            server.disconnect(currentUserId);
        }
        currentUserId = userId;
        connectionStatus = RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED;
        final List<Message> waiting = server.connect(userId, new InProcessServer.Receiver() {
            @Override
            public void onReceived(final Message message) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(message, 0);
                    }
                });
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(userId);
                }
                for (int i = 0; i < waiting.size(); i++) {
                    deliver(waiting.get(i), waiting.size() - 1 - i);
                }
            }
        });
    }

    /** Runs on the main thread. */
    private void deliver(Message message, int left) {
        UserInfo sender = message.getContent() != null ? message.getContent().getUserInfo() : null;
        if (sender != null && sender.getUserId() != null) {
            RongUserInfoManager.getInstance().setUserInfo(sender);
        }
        if (receiveMessageListener != null) {
            receiveMessageListener.onReceived(message, left);
        }
        runChangeObservers();
    }

    public RongIMClient.ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return connectionStatus;
    }

    /** Disconnects; the user's conversations stay readable until logout. */
    public synchronized void disconnect() {
        if (currentUserId != null) {
            server.disconnect(currentUserId);
        }
        connectionStatus = RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    }

    public synchronized void logout() {
        disconnect();
        currentUserId = null;
    }

    /** When on, the connected user's cached info goes along with each message sent. */
    public void setMessageAttachedUserInfo(boolean attached) {
        messageAttachedUserInfo = attached;
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        RongUserInfoManager.getInstance().setUserInfo(userInfo);
        notifyChanged();
    }

    public void refreshGroupInfoCache(Group group) {
        RongUserInfoManager.getInstance().setGroupInfo(group);
        notifyChanged();
    }

    public void refreshGroupUserInfoCache(GroupUserInfo groupUserInfo) {
        RongUserInfoManager.getInstance().setGroupUserInfo(groupUserInfo);
        notifyChanged();
    }

    public void startPrivateChat(Context context, String targetUserId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, targetUserId, title);
    }

    public void startGroupChat(Context context, String targetGroupId, String title) {
        startConversation(context, Conversation.ConversationType.GROUP, targetGroupId, title);
    }

    /** Opens rong://<package>/conversation/<type>?targetId=..&title=.. in the app itself. */
    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        Uri.Builder builder = Uri.parse("rong://" + context.getPackageName()).buildUpon()
                .appendPath("conversation")
                .appendPath(type.getName())
                .appendQueryParameter("targetId", targetId);
        if (title != null) {
            builder.appendQueryParameter("title", title);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, builder.build());
        intent.setPackage(context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * pushContent and pushData are ignored here, and in sendImageMessage too. In the RongCloud SDK
     * they carry the push notification text and extra data for a receiver who is offline.
     */
    public void sendMessage(Message message, String pushContent, String pushData,
                            final IRongCallback.ISendMessageCallback callback) {
        final Message toSend = beforeSend(message);
        if (toSend == null) {
            return;
        }
        final RongIMClient.ErrorCode error = send(toSend);
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onAttached(toSend);
                    if (error == null) {
                        callback.onSuccess(toSend);
                    } else {
                        callback.onError(toSend, error);
                    }
                }
                afterSend(toSend, error);
            }
        });
    }

    public void sendImageMessage(Message message, String pushContent, String pushData,
                                 final RongIMClient.SendImageMessageCallback callback) {
        final Message toSend = beforeSend(message);
        if (toSend == null) {
            return;
        }
        final RongIMClient.ErrorCode error = send(toSend);
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onAttached(toSend);
                    if (error == null) {
                        // Progress is reported once, at 100, right after the send. The SDK instead
                        // reports upload progress step by step while the image uploads, before
                        // onSuccess.
                        callback.onProgress(toSend, 100);
                        callback.onSuccess(toSend);
                    } else {
                        callback.onError(toSend, error);
                    }
                }
                afterSend(toSend, error);
            }
        });
    }

    private Message beforeSend(Message message) {
        OnSendMessageListener listener = RongContext.getInstance().getOnSendMessageListener();
        if (listener != null) {
            message = listener.onSend(message);
        }
        if (message != null && messageAttachedUserInfo && currentUserId != null) {
            MessageContent content = message.getContent();
            if (content != null && content.getUserInfo() == null) {
                content.setUserInfo(RongUserInfoManager.getInstance().getUserInfoFromCache(currentUserId));
            }
        }
        return message;
    }

    private synchronized RongIMClient.ErrorCode send(Message message) {
        if (currentUserId == null
                || connectionStatus != RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            return RongIMClient.ErrorCode.NOT_CONNECTED;
        }
        return server.send(currentUserId, message) ? null : RongIMClient.ErrorCode.REJECTED_BY_BLACKLIST;
    }

    /** Runs on the main thread. */
    private void afterSend(Message message, RongIMClient.ErrorCode error) {
        OnSendMessageListener listener = RongContext.getInstance().getOnSendMessageListener();
        if (listener != null) {
            listener.onSent(message, error == null ? null : SentMessageErrorCode.valueOf(error.name()));
        }
        runChangeObservers();
    }

    public void getConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        String userId = currentUser(callback);
        if (userId != null) {
            Conversation conversation = server.getConversation(userId, type, targetId);
            answer(callback, conversation != null ? conversation.getNotificationStatus()
                    : Conversation.ConversationNotificationStatus.NOTIFY);
        }
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  Conversation.ConversationNotificationStatus status,
                                                  RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        String userId = currentUser(callback);
        if (userId != null) {
            server.setNotificationStatus(userId, type, targetId, status);
            answer(callback, status);
            notifyChanged();
        }
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop,
                                     RongIMClient.ResultCallback<Boolean> callback) {
        String userId = currentUser(callback);
        if (userId != null) {
            server.setTop(userId, type, targetId, isTop);
            answer(callback, Boolean.TRUE);
            notifyChanged();
        }
    }

    /** Answers null when the user has no such conversation. */
    public void getConversation(Conversation.ConversationType type, String targetId,
                                RongIMClient.ResultCallback<Conversation> callback) {
        String userId = currentUser(callback);
        if (userId != null) {
            answer(callback, server.getConversation(userId, type, targetId));
        }
    }

    /** The connected user's conversations of the given types: pinned first, then newest first. */
    public void getConversationList(RongIMClient.ResultCallback<List<Conversation>> callback,
                                    Conversation.ConversationType... types) {
        String userId = currentUser(callback);
        if (userId != null) {
            answer(callback, server.getConversationList(userId, types));
        }
    }

    /** All messages of the conversation, oldest first. */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId,
                                   RongIMClient.ResultCallback<List<Message>> callback) {
        String userId = currentUser(callback);
        if (userId != null) {
            answer(callback, server.getMessages(userId, type, targetId));
        }
    }

    public void clearMessages(Conversation.ConversationType type, String targetId,
                              RongIMClient.ResultCallback<Boolean> callback) {
        String userId = currentUser(callback);
        if (userId != null) {
            server.clearMessages(userId, type, targetId);
            answer(callback, Boolean.TRUE);
            notifyChanged();
        }
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId,
                                          RongIMClient.ResultCallback<Boolean> callback) {
        String userId = currentUser(callback);
        if (userId != null) {
            // Observers are told only when something changed, so a screen that clears on every
            // refresh does not refresh itself for ever.
            if (server.clearUnread(userId, type, targetId)) {
                notifyChanged();
            }
            answer(callback, Boolean.TRUE);
        }
    }

    public void removeConversation(Conversation.ConversationType type, String targetId,
                                   RongIMClient.ResultCallback<Boolean> callback) {
        String userId = currentUser(callback);
        if (userId != null) {
            server.removeConversation(userId, type, targetId);
            answer(callback, Boolean.TRUE);
            notifyChanged();
        }
    }

    /** Whether userId is on the connected user's blacklist. */
    public void getBlacklistStatus(String userId, RongIMClient.ResultCallback<RongIMClient.BlacklistStatus> callback) {
        String current = currentUser(callback);
        if (current != null) {
            answer(callback, server.isInBlacklist(current, userId)
                    ? RongIMClient.BlacklistStatus.IN_BLACK_LIST : RongIMClient.BlacklistStatus.NOT_IN_BLACK_LIST);
        }
    }

    public void getTotalUnreadCount(RongIMClient.ResultCallback<Integer> callback) {
        String userId = currentUser(callback);
        if (userId != null) {
            answer(callback, server.getTotalUnreadCount(userId));
        }
    }

    /** The connected user's id, or null (before connect, after logout). */
    public synchronized String getCurrentUserId() {
        return currentUserId;
    }

    /** The kit's screens register here to be refreshed (on the main thread) after each change. */
    public void addChangeObserver(Runnable observer) {
        changeObservers.add(observer);
    }

    public void removeChangeObserver(Runnable observer) {
        changeObservers.remove(observer);
    }

    private void notifyChanged() {
        post(new Runnable() {
            @Override
            public void run() {
                runChangeObservers();
            }
        });
    }

    private void runChangeObservers() {
        for (Runnable observer : new ArrayList<>(changeObservers)) {
            observer.run();
        }
    }

    /** Returns the connected user's id, or answers NOT_CONNECTED and returns null. */
    private String currentUser(final RongIMClient.ResultCallback<?> callback) {
        String userId = getCurrentUserId();
        if (userId == null && callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(RongIMClient.ErrorCode.NOT_CONNECTED);
                }
            });
        }
        return userId;
    }

    private static <T> void answer(final RongIMClient.ResultCallback<T> callback, final T value) {
        if (callback == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(value);
            }
        });
    }

    private static synchronized Handler handler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    private static void post(Runnable runnable) {
        handler().post(runnable);
    }
}
