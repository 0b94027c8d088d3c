/*
 * Stand-in for RongCloud's displayed message (io.rong.imkit.model.UIMessage): an in-process
 * replacement; wraps a stored message for the item providers of the conversation screen.
 */
package io.rong.imkit.model;

import io.rong.imkit.emoticon.AndroidEmoji;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

public class UIMessage {

    private final Message message;

    private UIMessage(Message message) {
        this.message = message;
    }

    public static UIMessage obtain(Message message) {
        return new UIMessage(message);
    }

    public Message getMessage() {
        return message;
    }

    public Message.MessageDirection getMessageDirection() {
        return message.getMessageDirection();
    }

    /** The text of a text message, or null for other contents. */
    public CharSequence getTextMessageContent() {
        if (message.getContent() instanceof TextMessage) {
            String text = ((TextMessage) message.getContent()).getContent();
            return text != null ? AndroidEmoji.ensure(text) : null;
        }
        return null;
    }
}
