/*
 * Stand-in for RongCloud's conversation list screen (io.rong.imkit.fragment.ConversationListFragment):
 * an in-process replacement; a support-library Fragment with a ListView of the connected user's
 * conversations (pinned first, then newest first), of the types named as query parameters of
 * the rong://<package>/conversationlist?private=..&group=.. URI given to setUri (all types when
 * none is named). Titles and icons come from the cached user/group info (the app's providers
 * are asked on a miss). It reloads on resume and after every change in RongIM; a row opens its
 * conversation through RongIM.startConversation.
 */
package io.rong.imkit.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConversationListFragment extends Fragment {

    private ListView listView;
    private ConversationListAdapter adapter;
    private Conversation.ConversationType[] conversationTypes = Conversation.ConversationType.values();
    /** Rows by type/target, kept across reloads so each is "created" once. */
    private Map<String, UIConversation> rows = new HashMap<>();

    private final Runnable refresher = new Runnable() {
        @Override
        public void run() {
            loadConversations();
        }
    };

    public ConversationListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new ListView(inflater.getContext());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UIConversation row = adapter.getItem(position);
                RongIM.getInstance().startConversation(getActivity(), row.getConversationType(),
                        row.getConversationTargetId(), row.getUIConversationTitle());
            }
        });
        return listView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = onResolveAdapter(getContext());
        listView.setAdapter(adapter);
        RongIM.getInstance().addChangeObserver(refresher);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadConversations();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RongIM.getInstance().removeChangeObserver(refresher);
        listView = null;
        adapter = null;
    }

    public void setUri(Uri uri) {
        List<Conversation.ConversationType> types = new ArrayList<>();
        for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
            // Only the presence of a type's query parameter counts here, and its value is ignored.
            // RongCloud's fragment also reads the value, true or false, as whether that type's
            // conversations are folded into one aggregated row. This stub never aggregates and
            // always gives one row per conversation.
            if (uri.getQueryParameter(type.getName()) != null) {
                types.add(type);
            }
        }
        if (!types.isEmpty()) {
            conversationTypes = types.toArray(new Conversation.ConversationType[0]);
        }
        loadConversations();
    }

    /** Called once for each row when it first appears. */
    public void onUIConversationCreated(UIConversation uiConversation) {
    }

    /** Called after each load with the number of rows. */
    public void onFinishLoadConversationList(int number) {
    }

    public ConversationListAdapter onResolveAdapter(Context context) {
        return new ConversationListAdapter(context);
    }

    /** Reloads the list. */
    public void onRestoreUI() {
        loadConversations();
    }

    private void loadConversations() {
        if (adapter == null) {
            return;
        }
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                if (adapter == null) {
                    return;
                }
                Map<String, UIConversation> fresh = new HashMap<>();
                List<UIConversation> list = new ArrayList<>();
                for (Conversation conversation : conversations) {
                    String key = conversation.getConversationType().getName() + "/" + conversation.getTargetId();
                    UIConversation row = rows.get(key);
                    boolean created = row == null;
                    if (created) {
                        row = new UIConversation();
                    }
                    fill(row, conversation);
                    fresh.put(key, row);
                    list.add(row);
                    if (created) {
                        onUIConversationCreated(row);
                    }
                }
                rows = fresh;
                adapter.setConversations(list);
                onFinishLoadConversationList(list.size());
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (adapter != null) {
                    adapter.setConversations(new ArrayList<UIConversation>());
                    onFinishLoadConversationList(0);
                }
            }
        }, conversationTypes);
    }

    private void fill(UIConversation row, Conversation conversation) {
        String title = conversation.getTargetId();
        Uri icon = null;
        if (conversation.getConversationType() == Conversation.ConversationType.GROUP) {
            Group group = RongUserInfoManager.getInstance().getGroupInfo(conversation.getTargetId());
            if (group != null) {
                title = group.getName() != null ? group.getName() : title;
                icon = group.getPortraitUri();
            }
        } else {
            UserInfo user = RongUserInfoManager.getInstance().getUserInfo(conversation.getTargetId());
            if (user != null) {
                title = user.getName() != null ? user.getName() : title;
                icon = user.getPortraitUri();
            }
        }
        Spannable content = RongContext.getInstance().getContentSummary(
                conversation.getLatestMessage() != null ? conversation.getLatestMessage().getContent() : null);
        row.update(conversation, title, icon, content);
    }
}
