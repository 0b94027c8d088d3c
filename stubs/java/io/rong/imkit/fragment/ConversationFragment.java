/*
 * Stand-in for RongCloud's conversation screen (io.rong.imkit.fragment.ConversationFragment): an
 * in-process replacement; a support-library Fragment with a ListView of the conversation's
 * messages (sender name above each, sent ones on the right), drawn by the item provider the app
 * registered for the content class, or as a TextView of the content's summary, plus an input
 * box and a "发送" button that sends a TextMessage through RongIM. The conversation comes from
 * the rong://<package>/conversation/<type>?targetId=.. URI given to setUri. Showing it clears
 * its unread count; it reloads on resume and after every change in RongIM. A tap on a sender
 * name or a message goes to the app's ConversationClickListener (RongContext).
 */
package io.rong.imkit.fragment;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ConversationFragment extends Fragment {

    private Conversation.ConversationType conversationType;
    private String targetId;
    private ListView listView;
    private EditText inputView;
    private final List<Message> messages = new ArrayList<>();
    private final MessageListAdapter adapter = new MessageListAdapter();

    private final Runnable refresher = new Runnable() {
        @Override
        public void run() {
            loadMessages();
        }
    };

    public ConversationFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        listView = new ListView(context);
        listView.setAdapter(adapter);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        // The input bar has only a text box and a send button. It never reads
        // RongExtensionManager, so registered extension modules and their plugins, such as
        // ImagePlugin, show nothing here. In the SDK's conversation screen, these plugins fill the
        // input bar's plugin board.
        LinearLayout inputBar = new LinearLayout(context);
        inputBar.setOrientation(LinearLayout.HORIZONTAL);
        inputView = new EditText(context);
        inputBar.addView(inputView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Button sendButton = new Button(context);
        sendButton.setText("发送");
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
        inputBar.addView(sendButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(inputBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        RongIM.getInstance().addChangeObserver(refresher);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadMessages();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RongIM.getInstance().removeChangeObserver(refresher);
        listView = null;
        inputView = null;
    }

    public void setUri(Uri uri) {
        conversationType = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
        targetId = uri.getQueryParameter("targetId");
        loadMessages();
    }

    /** Nothing here (no emoji or plugin board) takes the back key. */
    public boolean onBackPressed() {
        return false;
    }

    private void loadMessages() {
        if (conversationType == null || listView == null) {
            return;
        }
        RongIM.getInstance().getHistoryMessages(conversationType, targetId, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> list) {
                messages.clear();
                messages.addAll(list);
                adapter.notifyDataSetChanged();
                if (listView != null && !messages.isEmpty()) {
                    listView.setSelection(messages.size() - 1);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        RongIM.getInstance().clearMessagesUnreadStatus(conversationType, targetId, null);
    }

    private void sendText() {
        String text = inputView.getText().toString();
        if (conversationType == null || TextUtils.isEmpty(text.trim())) {
            return;
        }
        inputView.setText("");
        Message message = Message.obtain(targetId, conversationType, TextMessage.obtain(text));
        RongIM.getInstance().sendMessage(message, null, null, null);
    }

    private static class RowHolder {
        LinearLayout root;
        TextView senderView;
        View contentView;
        IContainerItemProvider.MessageProvider provider;
    }

    private class MessageListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Message getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        @SuppressWarnings("unchecked")
        public View getView(final int position, View convertView, ViewGroup parent) {
            final Message message = messages.get(position);
            final Context context = parent.getContext();
            final IContainerItemProvider.MessageProvider provider =
                    RongContext.getInstance().getMessageTemplate(message.getContent().getClass());
            RowHolder holder = convertView != null ? (RowHolder) convertView.getTag() : null;
            if (holder == null || holder.provider != provider) {
                holder = newRow(context, parent, provider);
            }

            final String senderId = message.getSenderUserId();
            UserInfo sender = RongUserInfoManager.getInstance().getUserInfo(senderId);
            String name = sender != null && sender.getName() != null ? sender.getName() : senderId;
            if (conversationType == Conversation.ConversationType.GROUP) {
                GroupUserInfo member = RongUserInfoManager.getInstance().getGroupUserInfo(targetId, senderId);
                if (member != null && member.getNickname() != null) {
                    name = member.getNickname();
                }
            }
            final UserInfo senderInfo = sender != null ? sender : new UserInfo(senderId, name, null);
            holder.senderView.setText(name);
            holder.root.setGravity(message.getMessageDirection() == Message.MessageDirection.SEND
                    ? Gravity.END : Gravity.START);

            final UIMessage uiMessage = UIMessage.obtain(message);
            if (provider != null) {
                provider.bindView(holder.contentView, position, message.getContent(), uiMessage);
            } else {
                ((TextView) holder.contentView).setText(RongContext.getInstance().getContentSummary(message.getContent()));
            }

            // No portrait is drawn in these rows, so the sender-name label receives the portrait
            // click and long-click callbacks. In the SDK's conversation screen these callbacks
            // fire from the sender's avatar.
            holder.senderView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RongIM.ConversationClickListener listener = RongContext.getInstance().getConversationClickListener();
                    if (listener != null) {
                        listener.onUserPortraitClick(context, conversationType, senderInfo, targetId);
                    }
                }
            });
            holder.senderView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    RongIM.ConversationClickListener listener = RongContext.getInstance().getConversationClickListener();
                    return listener != null && listener.onUserPortraitLongClick(context, conversationType, senderInfo, targetId);
                }
            });
            holder.contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RongIM.ConversationClickListener listener = RongContext.getInstance().getConversationClickListener();
                    if ((listener == null || !listener.onMessageClick(context, v, message)) && provider != null) {
                        provider.onItemClick(v, position, message.getContent(), uiMessage);
                    }
                }
            });
            holder.contentView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    RongIM.ConversationClickListener listener = RongContext.getInstance().getConversationClickListener();
                    return listener != null && listener.onMessageLongClick(context, v, message);
                }
            });
            return holder.root;
        }

        private RowHolder newRow(Context context, ViewGroup parent, IContainerItemProvider.MessageProvider provider) {
            RowHolder holder = new RowHolder();
            holder.provider = provider;
            holder.root = new LinearLayout(context);
            holder.root.setOrientation(LinearLayout.VERTICAL);
            int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
            holder.root.setPadding(padding, padding, padding, padding);
            holder.senderView = new TextView(context);
            holder.senderView.setTextColor(Color.GRAY);
            holder.root.addView(holder.senderView);
            holder.contentView = provider != null ? provider.newView(context, parent) : new TextView(context);
            holder.root.addView(holder.contentView);
            holder.root.setTag(holder);
            return holder;
        }
    }
}
