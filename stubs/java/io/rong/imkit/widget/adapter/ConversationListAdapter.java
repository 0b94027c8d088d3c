/*
 * Stand-in for RongCloud's conversation list adapter (io.rong.imkit.widget.adapter.ConversationListAdapter):
 * an in-process replacement; a BaseAdapter over the rows ConversationListFragment loads. By
 * default a row is one TextView (title, summary, unread count); the app overrides
 * newView/bindView with its own row.
 */
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import io.rong.imkit.model.UIConversation;

import java.util.ArrayList;
import java.util.List;

public class ConversationListAdapter extends BaseAdapter {

    private final Context context;
    private final List<UIConversation> conversations = new ArrayList<>();

    public ConversationListAdapter(Context context) {
        this.context = context;
    }

    /** Replaces the rows (used by ConversationListFragment). */
    public void setConversations(List<UIConversation> rows) {
        conversations.clear();
        conversations.addAll(rows);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return conversations.size();
    }

    @Override
    public UIConversation getItem(int position) {
        return conversations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : newView(context, position, parent);
        bindView(view, position, getItem(position));
        return view;
    }

    protected View newView(Context context, int position, ViewGroup group) {
        TextView view = new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    protected void bindView(View view, int position, UIConversation data) {
        String text = data.getUIConversationTitle() + "\n" + data.getConversationContent();
        if (data.getUnReadMessageCount() > 0) {
            text += "  (" + data.getUnReadMessageCount() + ")";
        }
        ((TextView) view).setText(text);
    }
}
