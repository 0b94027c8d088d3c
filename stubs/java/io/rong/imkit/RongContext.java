/*
 * Stand-in for RongCloud's kit context (io.rong.imkit.RongContext): an in-process replacement;
 * holds the listeners the app sets for the conversation screen, the message templates (item
 * providers) the app registers, and answers cached user info.
 */
package io.rong.imkit;

import android.text.Spannable;
import android.text.SpannableString;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import java.util.HashMap;
import java.util.Map;

public class RongContext {

    private static final RongContext INSTANCE = new RongContext();

    private RongIM.OnSendMessageListener onSendMessageListener;
    private RongIM.ConversationClickListener conversationClickListener;
    private final Map<Class<?>, IContainerItemProvider.MessageProvider> templates = new HashMap<>();

    private RongContext() {
    }

    public static RongContext getInstance() {
        return INSTANCE;
    }

    public void setOnSendMessageListener(RongIM.OnSendMessageListener listener) {
        onSendMessageListener = listener;
    }

    public RongIM.OnSendMessageListener getOnSendMessageListener() {
        return onSendMessageListener;
    }

    public void setConversationClickListener(RongIM.ConversationClickListener listener) {
        conversationClickListener = listener;
    }

    public RongIM.ConversationClickListener getConversationClickListener() {
        return conversationClickListener;
    }

    /** The app sets no behavior listener (only the click listener), so there is none. */
    public RongIM.ConversationBehaviorListener getConversationBehaviorListener() {
        return null;
    }

    public UserInfo getUserInfoFromCache(String userId) {
        return RongUserInfoManager.getInstance().getUserInfoFromCache(userId);
    }

    /** Registers the provider for the content class named by its @ProviderTag; untagged ones are ignored. */
    public void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
        if (tag != null) {
            templates.put(tag.messageContent(), provider);
        }
    }

    /** The provider registered for this content class, or null. */
    public IContainerItemProvider.MessageProvider getMessageTemplate(Class<?> contentClass) {
        return templates.get(contentClass);
    }

    /** One-line summary of a content: from its provider when there is one. */
    @SuppressWarnings("unchecked")
    public Spannable getContentSummary(MessageContent content) {
        Spannable summary = null;
        if (content != null) {
            IContainerItemProvider.MessageProvider provider = getMessageTemplate(content.getClass());
            if (provider != null) {
                summary = provider.getContentSummary(content);
            } else if (content instanceof TextMessage && ((TextMessage) content).getContent() != null) {
                summary = new SpannableString(((TextMessage) content).getContent());
            } else if (content instanceof ImageMessage) {
                summary = new SpannableString("[图片]");
            }
        }
        return summary != null ? summary : new SpannableString("");
    }
}
