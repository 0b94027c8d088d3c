package com.ixnotia.app.im.conversation;

import io.rong.imkit.model.ProviderTag;
import io.rong.message.TextMessage;

/**
 * The app's text message template, registered after TextMessageItemProvider. It draws text
 * messages with TextMessageItemProvider's left/right bubbles and link handling; being tagged for
 * TextMessage it is the provider the conversation screen uses for text.
 */
@ProviderTag(messageContent = TextMessage.class, showReadState = true)
public class CustomTextMessageTemplate extends TextMessageItemProvider {
}
