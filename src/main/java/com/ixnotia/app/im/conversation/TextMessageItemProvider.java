/*
 * Renders text chat messages in a list row holding two text views: one for sent messages and one
 * for received ones. It also builds short summaries of text messages. newView inflates the row and
 * stores a holder as its tag. bindView then shows the side that matches the message direction,
 * sets its text, and attaches link handlers to both views. Link clicks go first to a registered
 * conversation listener; otherwise web links open in the app's own web view screen.
 */
package com.ixnotia.app.im.conversation;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixnotia.app.R;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.emoticon.AndroidEmoji;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.AutoLinkTextView;
import io.rong.imkit.widget.ILinkClickListener;
import io.rong.imkit.widget.LinkTextViewMovementMethod;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

/**
 * Customized text message display style.
 */
@ProviderTag(messageContent = TextMessage.class,showReadState = true)
public class TextMessageItemProvider extends IContainerItemProvider.MessageProvider {

    /**
     * Caches the row's two text views, created in newView and read back from the row tag on each
     * bind.
     */
    private static class TextMessageViewHolder {
        AutoLinkTextView leftMessageView;
        AutoLinkTextView rightMessageView;
        boolean sentFlag;
    }

    @Override
    public void bindView(View v, int position, MessageContent content, UIMessage message) {
        this.bindTextMessage(v, position, (TextMessage)content, message);
    }

    @Override
    public Spannable getContentSummary(MessageContent data) {
        return this.buildSummary((TextMessage)data);
    }

    @Override
    public void onItemClick(View view, int position, MessageContent content, UIMessage message) {
        this.onTextItemClick(view, position, (TextMessage)content, message);
    }

    public TextMessageItemProvider() {
    }

    public void bindTextMessage(View view, int position, TextMessage content, final UIMessage message) {
        // The row must come from newView, which stored this holder as its tag.
        final TextMessageViewHolder holder = (TextMessageViewHolder)view.getTag();
        // Sent messages use the right view and all others the left one. The unused view is hidden
        // because rows are reused for both directions.
        if(message.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.leftMessageView.setVisibility(View.GONE);
            holder.rightMessageView.setVisibility(View.VISIBLE);
            this.setTextContent(holder.rightMessageView, message);
        } else {
            holder.rightMessageView.setVisibility(View.GONE);
            holder.leftMessageView.setVisibility(View.VISIBLE);
            this.setTextContent(holder.leftMessageView, message);
        }

        // Handlers are rebuilt on every bind so each captures the message now shown in this row,
        // not one from an earlier use of the recycled row.
        holder.leftMessageView.setMovementMethod(new LinkTextViewMovementMethod(new ILinkClickListener() {
            @Override
            public boolean onLinkClick(String link) {
                return TextMessageItemProvider.this.handleLinkClick(holder.leftMessageView, link, message);
            }
        }));
        holder.rightMessageView.setMovementMethod(new LinkTextViewMovementMethod(new ILinkClickListener() {
            @Override
            public boolean onLinkClick(String link) {
                return TextMessageItemProvider.this.handleLinkClick(holder.rightMessageView, link, message);
            }
        }));
    }

    private boolean handleLinkClick(AutoLinkTextView view, String link, UIMessage message) {
        boolean handled = false;
        RongIM.ConversationBehaviorListener listener = RongContext.getInstance().getConversationBehaviorListener();
        RongIM.ConversationClickListener clickListener = RongContext.getInstance().getConversationClickListener();
        if (listener != null) {
            handled = listener.onMessageLinkClick(view.getContext(), link);
        } else if (clickListener != null) {
            handled = clickListener.onMessageLinkClick(view.getContext(), link, message.getMessage());
        }

        if ((listener != null || clickListener != null) && handled) {
            return true;
        } else {
            String urlLink = link.toLowerCase();
            if (!urlLink.startsWith("http") && !urlLink.startsWith("https")) {
                return handled;
            } else {
                Intent intent = new Intent("io.rong.imkit.intent.action.webview");
                intent.setPackage(view.getContext().getPackageName());
                intent.putExtra("url", link);
                view.getContext().startActivity(intent);
                return true;
            }
        }
    }

    private void setTextContent(final AutoLinkTextView textView, final UIMessage message) {
        // The message is stored under a tag key so a delayed update can later check that the view
        // still shows this message.
        textView.setTag(R.id.left_message, message);
        if(message.getTextMessageContent() != null) {
            int length = message.getTextMessageContent().length();
            // A text over 500 characters, say 600, is set 50 ms later through the view's handler
            // when one exists. Shorter texts, or a view without a handler, are set at once. Null
            // content leaves the text unchanged.
            if(textView.getHandler() != null && length > 500) {
                textView.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // If the row was rebound to another message during the delay, the tag no
                        // longer matches and this stale text is dropped.
                        if(textView.getTag(R.id.left_message) == message) {
                            textView.setText(message.getTextMessageContent());
                        }
                    }
                }, 50L);
            } else {
                textView.setText(message.getTextMessageContent());
            }
        }

    }

    /**
     * Does nothing here; tapping a text row has no effect unless this is overridden.
     */
    public void onTextItemClick(View view, int position, TextMessage content, UIMessage message) {
    }

    /**
     * Returns null for a null message or null content. Otherwise it keeps at most the first 100
     * characters, so a 250-character text becomes 100 before emoji conversion.
     */
    public Spannable buildSummary(TextMessage data) {
        if(data == null) {
            return null;
        }else {
            String content = data.getContent();
            if(content != null) {
                if (content.length() > 100) {
                    content = content.substring(0, 100);
                }
                return new SpannableString(AndroidEmoji.ensure(content));
            }else {
                return null;
            }
        }
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View result = inflater.inflate(R.layout.im_item_text_message, (ViewGroup)null);
        TextMessageViewHolder holder = new TextMessageViewHolder();
        holder.leftMessageView = result.findViewById(R.id.left_message);
        holder.rightMessageView = result.findViewById(R.id.right_message);
        // Storing the holder as the tag lets each bind reach both views without looking them up
        // again.
        result.setTag(holder);
        return result;
    }

}
