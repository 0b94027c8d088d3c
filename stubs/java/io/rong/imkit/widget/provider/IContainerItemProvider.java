/*
 * Stand-in for RongCloud's item provider types (io.rong.imkit.widget.provider.IContainerItemProvider):
 * an in-process replacement; a MessageProvider draws one kind of message content in the
 * conversation screen (ConversationFragment) and gives its one-line summary for the
 * conversation list. It is registered through RongIM.registerMessageTemplate with a @ProviderTag.
 */
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.MessageContent;

public interface IContainerItemProvider {

    abstract class MessageProvider<T extends MessageContent> implements IContainerItemProvider {

        public abstract View newView(Context context, ViewGroup group);

        public abstract void bindView(View view, int position, T content, UIMessage message);

        public abstract Spannable getContentSummary(T content);

        public abstract void onItemClick(View view, int position, T content, UIMessage message);
    }
}
