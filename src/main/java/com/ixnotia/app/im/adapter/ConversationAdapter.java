/*
 * Draws each row of a RongCloud conversation list, replacing the library adapter's row layout and
 * binding with the app's own. newView inflates a row and stores a ConversationViewHolder as its
 * tag, and bindView reads that tag back to fill the avatar, title, last message, unread marker and
 * time from a UIConversation. Private chats take a gender code from a "gender" query parameter on
 * the icon URL and post a refreshHistoryMessage event on the EventBus each time a row is bound.
 * Group chats get a rounded border around the logo. Rows with notification status 0 show an unread
 * dot and put the count into the message text, while other rows show a numeric badge capped at
 * "99+".
 */
package com.ixnotia.app.im.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnotia.app.R;
import com.ixnotia.app.base.BaseActivity;
import com.ixnotia.app.common.model.EventMessage;
import com.ixnotia.app.common.utils.DateUtils;
import com.ixnotia.app.common.utils.ImageLoader;

import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.model.Conversation;

public class ConversationAdapter extends ConversationListAdapter {
    /**
     * Shown instead of the count when more than 99 messages are unread.
     */
    public static final String MAX_UNREAD_TEXT = "99+";
    private Context context;
    private LayoutInflater inflater;

    public ConversationAdapter(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    protected View newView(Context context, int position, ViewGroup group) {
        View view = inflater.inflate(R.layout.im_item_conversation_list, group, false);
        // The holder lives in the view's tag, so bindView reuses its looked-up widgets instead of
        // calling findViewById on every bind.
        view.setTag(new ConversationViewHolder(view));
        return view;
    }

    @Override
    protected void bindView(View view, int position, UIConversation data) {
        final ConversationViewHolder holder = (ConversationViewHolder) view.getTag();

        // Both unread widgets are hidden first because the row may be recycled; the branches below
        // then show only the one that applies.
        holder.unreadWithBlock.setVisibility(View.GONE);
        holder.unreadCount.setVisibility(View.GONE);

        // Only the last row drops its divider; with 5 conversations, position 4 hides it and
        // positions 0 to 3 show it.
        if (position == getCount() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        if (data.getConversationType() == Conversation.ConversationType.PRIVATE) {
            int gender = 0;
            // With no icon URL the gender stays 0, and the logo frame and avatar are left as the
            // recycled row had them.
            if (data.getIconUrl() != null) {
                String g = data.getIconUrl().getQueryParameter("gender");
                if (!TextUtils.isEmpty(g)) {
                    // Integer.parseInt throws NumberFormatException if the parameter is present
                    // but not a whole number.
                    gender = Integer.parseInt(g);
                }
                // Resource id 0 removes any background from the logo frame, undoing the group
                // border a recycled row may carry.
                holder.logoFrame.setBackgroundResource(0);
                ImageLoader.getInstance().loadImageCentered((BaseActivity) context, data.getIconUrl().toString(), holder.avatar, 0);
            }
            holder.gender.setVisibility(View.GONE);
            holder.gender.setImageResource(gender == 1 ? R.mipmap.man : R.mipmap.woman);
            // The payload joins the target id and latest message id with a comma; target "42" with
            // message id 7 gives "42,7". The event is posted on every bind, so scrolling a private
            // row back into view posts it again.
            org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage("refreshHistoryMessage", data.getConversationTargetId() + "," + data.getLatestMessageId()));
        } else if (data.getConversationType() == Conversation.ConversationType.GROUP) {
            holder.gender.setVisibility(View.GONE);
            holder.logoFrame.setBackgroundResource(R.drawable.shape_conversation_list_round_border);
            ImageLoader.getInstance().loadImageWithPlaceholder(context, data.getIconUrl(), 3, holder.avatar, R.mipmap.defalut_photo);
        }
        holder.title.setText(data.getUIConversationTitle());

        String content;
        // Status value 0 takes the path with the unread dot and the count folded into the message
        // text; any other value uses the numeric badge.
        if (data.getNotificationStatus().getValue() == 0) {
            holder.unreadWithBlock.setVisibility(View.VISIBLE);
            if (data.getUnReadMessageCount() > 0) {
                holder.unreadDot.setVisibility(View.VISIBLE);
                // For example, 3 unread messages with content "hi" gives "[3条]hi".
                content = "[" + data.getUnReadMessageCount() + "条]" + data.getConversationContent();
            } else {
                content = data.getConversationContent().toString();
                holder.unreadDot.setVisibility(View.GONE);
            }
        } else {
            holder.unreadWithBlock.setVisibility(View.GONE);
            if (data.getUnReadMessageCount() > 0) {
                holder.unreadCount.setVisibility(View.VISIBLE);
                // For example, 150 unread messages shows "99+", while 99 shows "99".
                if (data.getUnReadMessageCount() > 99) {
                    holder.unreadCount.setText(MAX_UNREAD_TEXT);
                } else {
                    holder.unreadCount.setText("" + data.getUnReadMessageCount());
                }
            } else {
                holder.unreadCount.setVisibility(View.GONE);
            }
            content = data.getConversationContent().toString();
        }

        // SPANNABLE keeps any spans carried by the conversation content supplied by the library.
        holder.content.setText(content, TextView.BufferType.SPANNABLE);

        // The day label picks the format: a match with the first literal shows HH:mm, a match with
        // the second shows the label itself, times that DateUtils.isRecent accepts use
        // formatRecent, and all other times fall back to MM-dd.
        String day = DateUtils.getDayLabel(data.getUIConversationTime());
        if (day.equals("今天")) {
            holder.time.setText(DateUtils.formatDate(data.getUIConversationTime(), "HH:mm"));
        } else if (day.equals("昨天")) {
            holder.time.setText(day);
        } else if (DateUtils.isRecent(data.getUIConversationTime())) {
            holder.time.setText(DateUtils.formatRecent(data.getUIConversationTime()));
        } else {
            holder.time.setText(DateUtils.formatDate(data.getUIConversationTime(), "MM-dd"));
        }
    }

    /**
     * A plain holder for the list row, filled once per inflated view and kept in the view's tag.
     */
    class ConversationViewHolder {
        ImageView avatar;
        TextView title;
        ImageView gender;
        TextView content;
        TextView time;
        TextView unreadCount;
        View divider;

        LinearLayout unreadWithBlock;
        ImageView blockIcon;
        View unreadDot;
        FrameLayout logoFrame;

        public ConversationViewHolder(View itemView) {
            avatar = itemView.findViewById(R.id.im_conversation_list_head_img);
            title = itemView.findViewById(R.id.im_conversation_list_name);
            gender = itemView.findViewById(R.id.im_conversation_list_gender);
            content = itemView.findViewById(R.id.im_conversation_list_msg);
            time = itemView.findViewById(R.id.im_conversation_list_time);
            unreadCount = itemView.findViewById(R.id.im_conversation_list_unread);
            divider = itemView.findViewById(R.id.im_conversation_list_divider);
            unreadWithBlock = itemView.findViewById(R.id.im_list_unread_with_block);
            blockIcon = itemView.findViewById(R.id.im_list_block);
            unreadDot = itemView.findViewById(R.id.im_list_unread_dot);
            logoFrame = itemView.findViewById(R.id.conversation_list_logo_fl);
        }
    }
}
