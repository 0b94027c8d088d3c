package com.ixnotia.app.im.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.common.collect.Lists;
import com.ixnotia.app.MyApplication;
import com.ixnotia.app.R;
import com.ixnotia.app.auth.model.AuthModel;
import com.ixnotia.app.base.BaseActivity;
import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.common.model.EventMessage;
import com.ixnotia.app.common.model.UserModel;
import com.ixnotia.app.common.utils.ActivityStack;
import com.ixnotia.app.common.utils.UserSession;
import com.ixnotia.app.common.view.NoScrollLinearLayoutManager;
import com.ixnotia.app.common.view.ReloginDialog;
import com.ixnotia.app.home.activity.HomeActivity;
import com.ixnotia.app.im.adapter.GroupRankAdapter;
import com.ixnotia.app.im.chat.ChatManager;
import com.ixnotia.app.im.presenter.GroupDetailPresenter;
import com.ixnotia.app.im.model.GroupModel;
import com.ixnotia.app.im.settings.GroupContract;
import com.ixnotia.app.rank.activity.RankDetailActivity;
import com.ixnotia.app.statistics.activity.UserRidingInfoActivity;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 会话界面
 */

public class ConversationActivity extends BaseActivity implements GroupContract.GroupView,
        RongIM.ConversationClickListener, RongIM.OnSendMessageListener {

    /**
     * Bundle key and value given to HomeActivity when leaving a conversation that was not opened
     * from a push.
     */
    public static final String CONVERSATION_LIST_KEY = "conversationList";
    public static final String TO_CONVERSATION_LIST_VALUE = "toConversationList";
    @BindView(R.id.left_button)
    ImageButton leftButton;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.right_button)
    ImageButton rightButton;
    @BindView(R.id.conversation_rank_list)
    RecyclerView conversationRankList;
    @BindView(R.id.conversation_rank_count)
    TextView conversationRankCount;
    @BindView(R.id.conversation_rank_rl)
    RelativeLayout conversationRankRl;

    private String targetId; // 会话目标id
    private Conversation.ConversationType conversationType; // 会话类型
    private String title;
    @BindView(R.id.fl_conversation)
    FrameLayout flConversation;
    private ConversationFragment conversationFragment; // 通过融云自带Fragment创建会话界面
    private GroupDetailPresenter conversationPresenter;
    private GroupRankAdapter rankAdapter;
    private boolean fromPush = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_conversation;
    }

    @Override
    public void handleIntentExtras(Bundle bundle) {

    }

    @Override
    public void loadData() {
        conversationPresenter = new GroupDetailPresenter(this, this);
        // conversationType is parsed in initViews, so group data only loads if initViews has run
        // first.
        if(conversationType == Conversation.ConversationType.GROUP){
            conversationPresenter.loadGroup();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        // 连接已断开时重新连接
        if (RongIM.getInstance().getCurrentConnectionStatus()
                == RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED) {
            // Reconnects only when the status is DISCONNECTED. This needs MyApplication.authModel
            // to be set.
            ChatManager.getInstance().connect(MyApplication.authModel.getUserInfo().getRyToken());
        }
        // The conversation fragment is created again inside fl_conversation after a state restore.
        openConversation();
    }

    @Override
    public void initViews() {
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        // Without a data URI, targetId and conversationType stay null, and neither the Rong
        // listeners nor the conversation are set up.
        if (intent == null || intent.getData() == null) {
            return;
        }
        targetId = intent.getData().getQueryParameter("targetId");
        // The last path segment is uppercased with Locale.US to match the enum names, so "group"
        // becomes GROUP in any device locale. An unknown segment makes valueOf throw.
        conversationType = Conversation.ConversationType.valueOf(intent.getData().getLastPathSegment().toUpperCase(Locale.US));
        title = intent.getData().getQueryParameter("title");
        rightButton.setVisibility(View.VISIBLE);
        // Must follow the parsing above, because openConversation reads targetId and
        // conversationType.
        handleIntent(intent);
        // 处理群聊界面
        if (conversationType == Conversation.ConversationType.GROUP) {
            rightButton.setImageResource(R.mipmap.im_group_setting);
            conversationRankRl.setVisibility(View.VISIBLE);
            NoScrollLinearLayoutManager layoutManager = new NoScrollLinearLayoutManager(this);
            // 不可滚动
            layoutManager.setScrollEnabled(false);
            rankAdapter = new GroupRankAdapter(ConversationActivity.this);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            conversationRankList.setLayoutManager(layoutManager);
            conversationRankList.setAdapter(rankAdapter);
        } else if (conversationType == Conversation.ConversationType.PRIVATE) { // 处理私聊界面
            rightButton.setImageResource(R.mipmap.im_private_setting);
            conversationRankRl.setVisibility(View.GONE);
            // The title comes from the cache if it is present. Otherwise it is filled in later by
            // setPrivateTitle when "getUserInfoSuccess" arrives.
            UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(targetId);
            if (userInfo != null) {
                tvTitle.setText(userInfo.getName());
            } else {
                ChatManager.getInstance().requestUserInfo(targetId);
            }
        }
        // 设置会话消息监听
        RongContext.getInstance().setOnSendMessageListener(this);
        // 设置会话点击事件监听
        RongContext.getInstance().setConversationClickListener(this);
    }

    @Override
    public void initClickViews(List<View> views) {
        views.addAll(Lists.<View>newArrayList(leftButton, rightButton, conversationRankRl));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setPrivateTitle(EventMessage<UserInfo> event) {
        if (event.tag.equals("getUserInfoSuccess")) { // 刷新用户名
            // User-info events arrive for any user, so the title changes only in a private chat
            // whose target matches.
            if (conversationType == Conversation.ConversationType.PRIVATE && event.content.getUserId().equals(targetId)) {
                tvTitle.setText(event.content.getName());
            }
        }
    }

    private void handleIntent(Intent intent) {
        if (intent == null || intent.getData() == null) {
            return;
        }
        // 是否来自推送
        if (intent.getData().getScheme().equals("rong") && intent.getData().getQueryParameter("isFromPush") != null) {
            if (intent.getData().getQueryParameter("isFromPush").equals("true")) {
                fromPush = true;
            }
        }
        // 打开会话界面
        openConversation();
    }

    private void openConversation() {
        if (fromPush) {
            // When opened from a push, authModel may not be set yet, so it is rebuilt from the
            // stored session. The Rong token is read from it next.
            if (MyApplication.authModel == null) { // 未初始化Token，则设置当前用户token
                AuthModel authModel = new AuthModel();
                authModel.setLoginToken(UserSession.getInstance().getToken());
                UserModel userModel = (UserModel) UserSession.getInstance().getUserInfo();
                authModel.setUserInfo(userModel);
                MyApplication.authModel = authModel;
            }
            // 建立连接，成功后创建会话
            RongIM.connect(MyApplication.authModel.getUserInfo().getRyToken(), new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {
                    detach();
                }

                @Override
                public void onSuccess(String o) {
                    openConversationAfterConnect(o);
                }

                public void openConversationAfterConnect(String o) {
                    // 创建会话界面，填入会话目标Id和会话类型
                    conversationFragment = ChatManager.getInstance().openConversation(ConversationActivity.this, conversationType, targetId,R.id.fl_conversation);
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    Toast.makeText(ConversationActivity.this, errorCode.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // 创建会话界面，填入会话目标Id和会话类型
            conversationFragment = ChatManager.getInstance().openConversation(this,conversationType,targetId,R.id.fl_conversation);
        }
    }


    private boolean firstResume = true;

    @Override
    protected void onDestroy() {
        if (RongContext.getInstance().getOnSendMessageListener() == this) {
            RongContext.getInstance().setOnSendMessageListener(null);
        }
        if (RongContext.getInstance().getConversationClickListener() == this) {
            RongContext.getInstance().setConversationClickListener(null);
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (firstResume) {
            firstResume = false;
        }
        // A conversation opened on top clears the shared listeners when it is destroyed.
        RongContext.getInstance().setOnSendMessageListener(this);
        RongContext.getInstance().setConversationClickListener(this);
    }

    @Override
    public void initPresenters(List<WeakReference<BasePresenter>> elements) {
        elements.add(new WeakReference(conversationPresenter));
    }

    @Override
    public void setClickListener(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.left_button: // 返回
                handleBackPressed();
                break;
            case R.id.right_button: // 群聊、私聊设置
                bundle.putString("targetId", targetId);
                bundle.putSerializable("conversationType", conversationType);
                // The settings screen receives the same target id and type that this conversation
                // was opened with.
                openActivity(ConversationSettingActivity.class,bundle);
                break;
            case R.id.conversation_rank_rl: {
                bundle.putString("targetId",targetId);
                bundle.putInt("rankType",1);
                openActivity(RankDetailActivity.class,bundle);
            } break;
        }
    }

    @Override
    public boolean onMessageClick(Context context, View view, Message message) {
        return false;
    }

    @Override
    public boolean onMessageLinkClick(Context context, String s, Message message) {
        return false;
    }

    @Override
    public boolean onMessageLongClick(Context context, View view, Message message) {
        return false;
    }

    @Override
    public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String s) {
        // 点击会话用户头像，打开用户骑行记录界面
        Bundle bundle = new Bundle();
        // User ids must be numeric text, or parseInt throws NumberFormatException.
        int toUid = Integer.parseInt(userInfo.getUserId());
        bundle.putInt("toUid",toUid);
        openActivity(UserRidingInfoActivity.class,bundle);
        return false;
    }

    @Override
    public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String s) {
        return false;
    }

    @Override
    public Message onSend(Message message) {
        // 生成挂载当前用户信息的消息内容
        Uri uri = Uri.parse(MyApplication.authModel.getUserInfo().getSavatar())
                .buildUpon().appendQueryParameter("nickName",
                        MyApplication.authModel.getUserInfo().getNickName()).build();
        UserInfo userInfo = new UserInfo(MyApplication.authModel.getUserInfo().getId() + "",
                MyApplication.authModel.getUserInfo().getNickName(),
                uri);
        message.getContent().setUserInfo(userInfo);
        return message;
    }

    @Override
    public boolean onSent(Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
        return false;
    }

    @Override
    public void isActive() {

    }

    @Override
    public void detach() {
        ReloginDialog.createReloginDialog(this).show();
    }

    @Override
    public void showMessage(Object... objects) {

    }

    @Override
    public int getGroupId() {
        return Integer.parseInt(targetId);
    }

    @Override
    public void showGroup(GroupModel groupModel) {
        // The title is formatted from the intent's title and the group's member count.
        tvTitle.setText(getString(R.string.group_title_unit, title, groupModel.getGroupUserCount()));
        // The rank strip shows only when the riding count is positive. An empty user list leaves
        // the previous rank entries in place.
        if (groupModel.getRidingCount() > 0) {
            conversationRankRl.setVisibility(View.VISIBLE);
            conversationRankCount.setText(getString(R.string.group_rank));
            if (rankAdapter != null && groupModel.getUserList().size() > 0) {
                rankAdapter.clear();
                rankAdapter.addUsers(groupModel.getUserList());
            }
        }else{
            conversationRankRl.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed to handleBackPressed. super.onKeyDown is never called, so every key skips
        // its default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPressed();
        }
        return false;
    }

    private void handleBackPressed() {
        // Acts when the fragment is missing or did not consume back itself.
        if (conversationFragment == null || !conversationFragment.onBackPressed()) {
            // From a push there is no earlier screen, so home is opened and the stack is cleared.
            // fromPush is reset so this happens only once.
            if (fromPush) {
                fromPush = false;
                openActivity(HomeActivity.class);
                ActivityStack.getInstance().finishAll();
            } else {
                Bundle bundle = new Bundle();
                // Otherwise home is opened with the extra that asks for the conversation list.
                bundle.putString(CONVERSATION_LIST_KEY,TO_CONVERSATION_LIST_VALUE);
                openActivity(HomeActivity.class,bundle);
            }
        }
    }
}
