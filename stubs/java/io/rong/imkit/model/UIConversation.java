/*
 * Stand-in for RongCloud's displayed conversation (io.rong.imkit.model.UIConversation): an
 * in-process replacement; one row of the conversation list, filled by ConversationListFragment
 * from the stored conversation and the cached user/group info.
 */
package io.rong.imkit.model;

import android.net.Uri;
import android.text.Spannable;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class UIConversation {

    private Conversation.ConversationType conversationType;
    private String targetId;
    private String senderId;
    private int latestMessageId;
    private String title;
    private Uri iconUrl;
    private Conversation.ConversationNotificationStatus notificationStatus;
    private int unreadMessageCount;
    private Spannable content;
    private long time;

    /** Takes the conversation's state; the icon is kept when no new one is known. */
    public void update(Conversation conversation, String title, Uri iconUrl, Spannable content) {
        Message latest = conversation.getLatestMessage();
        this.conversationType = conversation.getConversationType();
        this.targetId = conversation.getTargetId();
        this.senderId = latest != null ? latest.getSenderUserId() : null;
        this.latestMessageId = latest != null ? latest.getMessageId() : 0;
        this.title = title;
        if (iconUrl != null) {
            this.iconUrl = iconUrl;
        }
        this.notificationStatus = conversation.getNotificationStatus();
        this.unreadMessageCount = conversation.getUnreadMessageCount();
        this.content = content;
        this.time = conversation.getSentTime();
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getConversationTargetId() {
        return targetId;
    }

    /** Sender of the latest message, or null when there is none. */
    public String getConversationSenderId() {
        return senderId;
    }

    public int getLatestMessageId() {
        return latestMessageId;
    }

    public String getUIConversationTitle() {
        return title;
    }

    public Uri getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(Uri iconUrl) {
        this.iconUrl = iconUrl;
    }

    public Conversation.ConversationNotificationStatus getNotificationStatus() {
        return notificationStatus;
    }

    public int getUnReadMessageCount() {
        return unreadMessageCount;
    }

    public Spannable getConversationContent() {
        return content;
    }

    public long getUIConversationTime() {
        return time;
    }
}
