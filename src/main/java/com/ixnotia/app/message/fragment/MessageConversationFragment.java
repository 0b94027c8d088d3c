/*
 * Extends the imkit ConversationListFragment. It chooses which conversation types are listed,
 * supplies ConversationAdapter, requests user info for private conversations, and redraws the list
 * on two EventBus events. onViewCreated registers with EventBus and onDestroyView unregisters, so
 * the subscriber methods receive events only between those two calls. updateUserInfo writes the
 * portrait into currentConversation, which is the conversation most recently passed to
 * onUIConversationCreated.
 */
package com.ixnotia.app.message.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.ixnotia.app.common.model.EventMessage;
import com.ixnotia.app.im.adapter.ConversationAdapter;
import com.ixnotia.app.im.chat.ChatManager;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * //消息列表
 */
public class MessageConversationFragment extends ConversationListFragment {

    private ConversationAdapter adapter;
    /**
     * Replaced by every conversation passed to onUIConversationCreated, so it holds the last one
     * built.
     */
    private UIConversation currentConversation;

    public static MessageConversationFragment newInstance() {
        Bundle bundle = new Bundle();
        MessageConversationFragment fragment = new MessageConversationFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        //设置会话列表界面的对话显示条件
        Uri mUri = Uri.parse("rong://" + getContext().getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //设置私聊会话显示
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")//设置群组会话显示
                .build();
        setUri(mUri);
    }

    @Override
    public void onUIConversationCreated(UIConversation uiConversation) {
        currentConversation = uiConversation;
        // Only private conversations trigger a user-info request, keyed by their target id.
        if (uiConversation.getConversationType() == Conversation.ConversationType.PRIVATE) {
            //请求用户信息
            ChatManager.getInstance().requestUserInfo(uiConversation.getConversationTargetId());
        }
        // The base method runs only after currentConversation has been updated.
        super.onUIConversationCreated(uiConversation);

    }

    @Override
    public void onFinishLoadConversationList(int number) {
        super.onFinishLoadConversationList(number);

    }



    @Override
    public ConversationListAdapter onResolveAdapter(Context context) {
        // The same instance is kept in the adapter field and returned for the base fragment to
        // draw rows with.
        adapter = new ConversationAdapter(context);
        return adapter;
    }

    //收到清除消息事件后刷新列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateItem(EventMessage<Boolean> event) {
        // Events with any other tag are ignored; onRestoreUI redraws the list.
        if ("clearMessage".equals(event.tag)) {
            onRestoreUI();
        }
    }

    //用户信息更新后刷新会话头像
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUserInfo(EventMessage<UserInfo> event) {
        if ("updateUserInfo".equals(event.tag)) {
            // The portrait URI is set on currentConversation, and then onRestoreUI redraws the
            // list.
            currentConversation.setIconUrl(event.content.getPortraitUri());
            onRestoreUI();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }


}
