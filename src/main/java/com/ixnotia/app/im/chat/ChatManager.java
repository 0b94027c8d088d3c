package com.ixnotia.app.im.chat;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.ixnotia.app.MyApplication;
import com.ixnotia.app.R;
import com.ixnotia.app.base.BaseActivity;
import com.ixnotia.app.common.model.EventMessage;
import com.ixnotia.app.common.model.UserModel;
import com.ixnotia.app.common.utils.Logger;
import com.ixnotia.app.im.api.GroupApi;
import com.ixnotia.app.im.api.UserApi;
import com.ixnotia.app.im.conversation.CustomExtensionModule;
import com.ixnotia.app.im.conversation.CustomTextMessageTemplate;
import com.ixnotia.app.im.conversation.TargetConversationFragment;
import com.ixnotia.app.im.conversation.TextMessageItemProvider;
import com.ixnotia.app.im.model.GroupModel;
import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;

import org.greenrobot.eventbus.EventBus;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import java.util.Iterator;
import java.util.List;

/**
 * Wraps RongIM setup and common chat calls as a process-wide singleton. initInstance must run
 * before getInstance, and the constructor initialises the SDK, so that happens once per process.
 */
public class ChatManager {

    public static final String RONG_SCHEME = "rong";

    private Context appContext;

    private ChatManager(Context context) {
        this.appContext = context;

        initRongIm();
    }

    /**
     * Returns false if reading the application flags throws.
     */
    private boolean isDebuggable() {
        boolean isDebuggable = false;

        try {
            ApplicationInfo applicationInfo = appContext.getApplicationInfo();
            int appFlags = applicationInfo.flags;
            isDebuggable = (0 != (appFlags & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (Exception ignored) {
        }

        return isDebuggable;
    }

    /**
     * RongIM.init runs before any template, extension or provider registration, since each of
     * those goes through the SDK it sets up.
     */
    private void initRongIm(){
        RongIM.init(appContext, appKey);
        RongIM.registerMessageTemplate(new TextMessageItemProvider());

        RongIM.registerMessageTemplate(new CustomTextMessageTemplate());
        List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();

        IExtensionModule defaultModule = null;
        if (moduleList != null) {
            for (IExtensionModule module : moduleList) {
                if (module instanceof DefaultExtensionModule) {
                    defaultModule = module;
                    break;
                }
            }
            // CustomExtensionModule is registered only in place of a DefaultExtensionModule. If
            // the module list is null or holds no default module, no custom module is added. Only
            // the first default module found is replaced.
            if (defaultModule != null) {
                RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
                RongExtensionManager.getInstance().registerExtensionModule(new CustomExtensionModule());
            }
        }

        RongIM.getInstance().setMessageAttachedUserInfo(true);

        // Providers are registered last, after the SDK and the extension modules are set up.
        registerMessageListener();
        registerUserInfoProvider();
        registerGroupInfoProvider();
        registerGroupUserInfoProvider();
    }

    /**
     * 接收消息的监听
     *
     */
    private void registerMessageListener() {
        // Every received message triggers a fresh total-unread query, and the listener returns
        // false each time.
        RongIM.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(Message message, int i) {
                updateUnreadCount();

                return false;
            }
        });
    }

    /**
     * 群成员信息提供者，缓存中没有时向服务器请求
     */
    private void registerGroupUserInfoProvider() {
        // On a cache miss this returns null and starts a server fetch. The fetched entry later
        // reaches the SDK through refreshGroupUserInfoCache.
        RongIM.setGroupUserInfoProvider(new RongIM.GroupUserInfoProvider() {
            @Override
            public GroupUserInfo getGroupUserInfo(String groupId, String userId) {
                GroupUserInfo userInfo = RongUserInfoManager.getInstance().getGroupUserInfo(groupId, userId);
                if (userInfo != null) {
                    return userInfo;
                } else {
                    requestGroupUserInfo(groupId, userId);
                }

                return null;
            }
        }, true);
    }

    /**
     * Only non-empty, all-digit ids are fetched; others are dropped silently. A digit string over
     * 2147483647 makes Integer.parseInt throw.
     */
    private void requestGroupUserInfo(final String groupId, final String userId) {
        if (!TextUtils.isEmpty(userId) && TextUtils.isDigitsOnly(userId)) {
            UserApi api = new UserApi(appContext);
            api.getUserInfo(Integer.parseInt(userId), new ResultCallback<UserModel>(null, appContext){
                @Override
                public void handleData(UserModel model) {
                    if (model != null) {
                        Uri portraitUri = Uri.parse(model.getAvatar()).buildUpon()
                                .appendQueryParameter(GENDER, model.getGender() + "")
                                .appendQueryParameter(AGE, model.getGeneration())
                                .build();

                        // The cached group member entry carries only the nickname from the user
                        // record.
                        GroupUserInfo userInfo = new GroupUserInfo(groupId, userId, model.getNickName());

                        RongIM.getInstance().refreshGroupUserInfoCache(userInfo);
                    }
                }

                @Override
                public boolean shouldHandle(Result result) {
                    return false;
                }
            });
        }
    }

    private static ChatManager instance = null;
    public  static final String GENDER = "gender";
    public  static final String AGE = "age";
    public static final String NICK_NAME = "nickName";
    private static final String alternateAppKey = "YOUR_RONG_ALTERNATE_APP_KEY";
    private static final String appKey = "YOUR_RONG_APP_KEY";

    public static final String TARGET_ID = "targetId";
    public static final String CONVERSATION_TYPE = "conversationType";
    public static final String TITLE = "title";
    public static final String UID = "uid";

    public static final String IS_FROM_PUSH = "isFromPush";
    public static final String  REFRESH_HISTORY_MESSAGE = "refreshHistoryMessage";

    /**
     * Only the first call's context is kept and passed to RongIM.init; later calls ignore their
     * argument. The context is held for as long as the singleton lives.
     */
    public static synchronized ChatManager initInstance(Context context) {
        if (instance == null) {
            instance = new ChatManager(context);
        }

        return instance;
    }

    /**
     * Throws NullPointerException until initInstance has created the instance.
     */
    public static synchronized ChatManager getInstance(){
        if(instance == null){
            throw new NullPointerException("please init first");
        }

        return instance;
    }

    public void logout(){
        RongIM.getInstance().logout();
    }

    public void disconnect(){
        RongIM.getInstance().disconnect();
    }

    /**
     * A null or empty token returns without connecting. Exceptions from RongIM.connect are
     * swallowed, and the token and error callbacks do nothing.
     */
    public void connect(String imToken) {
        if (TextUtils.isEmpty(imToken)) {
            return;
        }

        try {
            RongIM.connect(imToken, new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {

                }

                public void connect(String imToken) {

                }

                @Override
                public void onSuccess(String o) {
                    // This call resolves to the callback's own empty connect(String), not to
                    // ChatManager.connect, so a successful connect triggers nothing further.
                    connect(o);
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * The context must be a BaseActivity or the cast throws ClassCastException. The transition is
     * applied right after the chat activity is started.
     */
    public  void startGroupChat(Context context, String groupId, String title) {
        RongIM.getInstance().startGroupChat(context, groupId, title);
        ((BaseActivity)context).overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_close_exit);
    }

    public  void startPrivateChat(Context context, String targetUserId, String title) {
        RongIM.getInstance().startPrivateChat(context, targetUserId, title);
        ((BaseActivity)context).overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_close_exit);
    }

    public  ConversationListFragment createConversationListFragment() {
        ConversationListFragment fragment = new ConversationListFragment();
        Uri uri = Uri.parse(RONG_SCHEME + "://" + appContext.getApplicationInfo().packageName)
                .buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //设置私聊会话是否聚合显示
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")//设置群组会话是否聚合显示
                .build();

        fragment.setUri(uri);
        return fragment;
    }

    /**
     * Lists the same two types that the conversation list URI configures.
     */
    public  Conversation.ConversationType[] getConversationTypes() {
        return new Conversation.ConversationType[]{Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP};
    }

    public  void sendImageMessage(Conversation.ConversationType conversationType, ImageMessage imageMessage, String targetId) {
        Message rongMessage = Message.obtain(targetId, conversationType, imageMessage);
        RongIM.getInstance().sendImageMessage(rongMessage, null, null, new RongIMClient.SendImageMessageCallback() {
            @Override
            public void onSuccess(Message message) {
                Logger.info("send", "message send succ");
            }

            @Override
            public void onProgress(Message message, int i) {
                Logger.info("send", "message send progress =" + i);
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                Logger.info("send", "message send error =" + errorCode);
            }

            @Override
            public void onAttached(Message message) {
            }
        });
    }

    /**
     * Sends a fixed text from user "21" to private target "35"; results are only logged.
     */
    public void sendTestMessage(){
        TextMessage txtMsg = TextMessage.obtain("werwer");
        UserInfo info = new UserInfo("21", "testuser", null);
        txtMsg.setUserInfo(info);
        Message message = Message.obtain("35", Conversation.ConversationType.PRIVATE, txtMsg);

        RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
                Logger.info("send", "message send succ");
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                Logger.info("send", "message send error " + errorCode);
            }
        });
    }

    /**
     * Always returns null, so every lookup starts a server request. The result arrives later
     * through refreshGroupInfoCache.
     */
    public  void registerGroupInfoProvider() {
        RongIM.setGroupInfoProvider(new RongIM.GroupInfoProvider() {
            @Override
            public Group getGroupInfo(String groupId) {
                requestGroupInfo(groupId);
                return null;
            }
        }, true);
    }

    /**
     * Merge rule: an empty name or portrait keeps the cached value. With no cached group, missing
     * fields stay null. For example, ("7", "", "p.png") over a cached "Team" gives name "Team" and
     * portrait "p.png".
     */
    public  void refreshGroupInfoCache(String groupId, String groupName, String groupPortrait) {
        Group groupInfo = RongUserInfoManager.getInstance().getGroupInfo(groupId);
        Group newGroupInfo = new Group(groupId, null, null);
        if (groupInfo != null) {
            if (!TextUtils.isEmpty(groupName)) {
                newGroupInfo.setName(groupName);
            } else {
                newGroupInfo.setName(groupInfo.getName());
            }

            if (!TextUtils.isEmpty(groupPortrait)) {
                newGroupInfo.setPortraitUri(Uri.parse(groupPortrait));
            } else {
                newGroupInfo.setPortraitUri(groupInfo.getPortraitUri());
            }
        } else {
            if (!TextUtils.isEmpty(groupName)) {
                newGroupInfo.setName(groupName);
            }

            if (!TextUtils.isEmpty(groupPortrait)) {
                newGroupInfo.setPortraitUri(Uri.parse(groupPortrait));
            }
        }

        RongIM.getInstance().refreshGroupInfoCache(newGroupInfo);
    }

    /**
     * Only non-empty, all-digit ids are requested, with the same int-range limit as parseInt. An
     * empty logo passes null, so the merge keeps any cached portrait.
     */
    public void requestGroupInfo(String groupId) {
        if (!TextUtils.isEmpty(groupId) && TextUtils.isDigitsOnly(groupId)) {
            GroupApi groupApi = new GroupApi(appContext);
            groupApi.getGroupDetail(Integer.parseInt(groupId), 0, 0, new ResultCallback<GroupModel>(null, appContext){
                @Override
                public void handleData(GroupModel model) {
                    if (model != null && model.getGroupBaseInfo() != null) {
                        String id       = model.getGroupBaseInfo().getId() + "";
                        String title    = model.getGroupBaseInfo().getName();

                        Uri portraitUri = null;
                        if (model.getGroupBaseInfo() != null && !TextUtils.isEmpty(model.getGroupBaseInfo().getGroupLogo())) {
                            portraitUri = Uri.parse(model.getGroupBaseInfo().getGroupLogo());
                        }

                        Group group = new Group(id, title, portraitUri);
                        refreshGroupInfoCache(id, title, portraitUri != null ? portraitUri.toString() : null);
                    }
                }

                @Override
                public boolean shouldHandle(Result result) {
                    return false;
                }
            });
        }
    }

    /**
     * Cache first; on a miss it requests the user from the server and returns null for now.
     */
    public  void registerUserInfoProvider(){
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider(){
            @Override
            public UserInfo getUserInfo(String userId) {
                UserInfo cachedUserInfo = RongContext.getInstance().getUserInfoFromCache(userId);
                if (cachedUserInfo == null) {
                    requestUserInfo(userId);
                    return null;
                } else {
                    return cachedUserInfo;
                }
            }
        }, true);
    }

    /**
     * Requires MyApplication.authModel and its user info to be non-null. Gender and generation are
     * appended to the avatar URL as query parameters, e.g. gender 1 gives
     * "<avatar>?gender=1&age=<generation>".
     */
    public  void refreshSelfUserInfo() {
        Uri portraitUri = Uri.parse(MyApplication.authModel.getUserInfo().getSavatar()).buildUpon()
                .appendQueryParameter(GENDER, MyApplication.authModel.getUserInfo().getGender() + "")
                .appendQueryParameter(AGE, MyApplication.authModel.getUserInfo().getGeneration())
                .build();

        refreshUserInfoCache("" + MyApplication.authModel.getUserInfo().getId(), MyApplication.authModel.getUserInfo().getNickName(), portraitUri);
    }

    /**
     * Same merge rule as groups: an empty nickname or a null avatar keeps the cached value. The
     * merged UserInfo goes out with GET_USER_INFO_SUCCESS.
     */
    public void refreshUserInfoCache(String uid, String nickName, Uri avatar) {
        UserInfo curUserInfo = RongUserInfoManager.getInstance().getUserInfo(uid);
        UserInfo newUserInfo = new UserInfo(uid, null, null);
        if (curUserInfo != null) {
            if (!TextUtils.isEmpty(nickName)) {
                newUserInfo.setName(nickName);
            } else {
                newUserInfo.setName(curUserInfo.getName());
            }

            if (avatar != null) {
                newUserInfo.setPortraitUri(avatar);
            } else {
                newUserInfo.setPortraitUri(curUserInfo.getPortraitUri());
            }
        } else {
            if (!TextUtils.isEmpty(nickName)) {
                newUserInfo.setName(nickName);
            }

            if (avatar != null) {
                newUserInfo.setPortraitUri(avatar);
            }
        }

        RongIM.getInstance().refreshUserInfoCache(newUserInfo);
        EventBus.getDefault().post(new EventMessage(GET_USER_INFO_SUCCESS, newUserInfo));
    }

    /**
     * A successful fetch yields two GET_USER_INFO_SUCCESS events: the merged one from
     * refreshUserInfoCache and the unmerged one built here.
     */
    public  void requestUserInfo(String uid) {
        if (!TextUtils.isEmpty(uid) && TextUtils.isDigitsOnly(uid)) {
            UserApi userApi = new UserApi(appContext);
            userApi.getUserInfo(Integer.parseInt(uid), new ResultCallback<UserModel>(null, appContext){
                @Override
                public void handleData(UserModel model) {
                    if (model != null) {
                        // The avatar carries gender and generation as query parameters, in the
                        // same form as refreshSelfUserInfo.
                        Uri portraitUri = Uri.parse(model.getSavatar()).buildUpon()
                                .appendQueryParameter(GENDER, model.getGender() + "")
                                .appendQueryParameter(AGE, model.getGeneration())
                                .build();

                        UserInfo userInfo = new UserInfo(model.getId() + "", model.getNickName(), portraitUri);
                        refreshUserInfoCache("" + model.getId(), model.getNickName(), portraitUri);
                        EventBus.getDefault().post(new EventMessage(GET_USER_INFO_SUCCESS, userInfo));
                    }
                }

                @Override
                public boolean shouldHandle(Result result) {
                    return false;
                }
            });
        }
    }

    /**
     * The context must be a BaseActivity. The fragment is committed immediately, and the commit is
     * allowed even after the activity's state has been saved, so it may be lost on restore.
     */
    public ConversationFragment openConversation(final Context context, final Conversation.ConversationType type, final String targetId, int containerId) {
        final TargetConversationFragment fragment = TargetConversationFragment.newInstance(type, targetId);

        Uri uri = Uri.parse(RONG_SCHEME + "://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(type.getName().toLowerCase())
                .appendQueryParameter(TARGET_ID, targetId).build();

        FragmentTransaction transaction = ((BaseActivity)context).getSupportFragmentManager().beginTransaction();
        // Replaces a conversation fragment already there (restored with the activity's state).
        transaction.replace(containerId, fragment);
        transaction.commitNowAllowingStateLoss();

        return fragment;
    }

    public static final String GET_CONVERSATION_STATUS = "getConversationStatus";
    /**
     * The event value is true only for DO_NOT_DISTURB. Errors also send false, so listeners cannot
     * tell an error from NOTIFY.
     */
    public  void getNotificationStatus(Conversation.ConversationType type, String targetId) {
        RongIM.getInstance().getConversationNotificationStatus(type, targetId, new RongIMClient.ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                handleNotificationStatus((Conversation.ConversationNotificationStatus)o);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                EventBus.getDefault().post(new EventMessage(GET_CONVERSATION_STATUS, false));
            }

            public void handleNotificationStatus(Conversation.ConversationNotificationStatus status){
                boolean pushing = false;
                if (Conversation.ConversationNotificationStatus.DO_NOT_DISTURB == status) {
                    pushing = true;
                }

                EventBus.getDefault().post(new EventMessage(GET_CONVERSATION_STATUS, pushing));
            }
        });
    }

    public static final String SET_CONVERSATION_STATUS = "setConversationStatus";
    /**
     * pushing true maps to DO_NOT_DISTURB, false to NOTIFY. On success the event reflects the
     * status the SDK returns; on error it carries false.
     */
    public  void setNotificationStatus(Conversation.ConversationType type, String targetId, final boolean pushing) {
        Conversation.ConversationNotificationStatus status = pushing ? Conversation.ConversationNotificationStatus.DO_NOT_DISTURB : Conversation.ConversationNotificationStatus.NOTIFY;
        RongIM.getInstance().setConversationNotificationStatus(type, targetId, status, new RongIMClient.ResultCallback(){
            @Override
            public void onSuccess(Object o) {
                handleNotificationStatus((Conversation.ConversationNotificationStatus)o);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                EventBus.getDefault().post(new EventMessage(SET_CONVERSATION_STATUS, false));
            }

            public void handleNotificationStatus(Conversation.ConversationNotificationStatus status){
                boolean pushing = false;
                if (Conversation.ConversationNotificationStatus.DO_NOT_DISTURB == status) {
                    pushing = true;
                }

                EventBus.getDefault().post(new EventMessage(SET_CONVERSATION_STATUS, pushing));
            }
        });
    }

    public static final String SET_IS_TO_TOP = "setIsToTop";
    /**
     * On success the event carries the requested isTop, not the SDK's Boolean result. On error it
     * carries false.
     */
    public  void setConversationTop(Conversation.ConversationType type, String targetId, final boolean isTop) {
        RongIM.getInstance().setConversationToTop(type, targetId, isTop, new RongIMClient.ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                handleTopResult((Boolean)o);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                EventBus.getDefault().post(new EventMessage(SET_IS_TO_TOP, false));
            }

            public void handleTopResult(Boolean result){
                if(isTop){
                    EventBus.getDefault().post(new EventMessage(SET_IS_TO_TOP, true));
                }
                else{
                    EventBus.getDefault().post(new EventMessage(SET_IS_TO_TOP, false));
                }
            }
        });
    }

    public static final String GET_IS_TOP = "getIsTop";
    /**
     * If the conversation comes back null, no GET_IS_TOP event is sent.
     */
    public  void getConversationTop(Conversation.ConversationType type, String targetId) {
        RongIM.getInstance().getConversation(type, targetId, new RongIMClient.ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                handleConversation((Conversation)o);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                EventBus.getDefault().post(new EventMessage(GET_IS_TOP, false));
            }

            public void handleConversation(Conversation conversation) {
                if (conversation != null) {
                    EventBus.getDefault().post(new EventMessage(GET_IS_TOP, conversation.isTop()));
                }
            }
        });
    }

    public static final String CLEAR_MESSAGE = "clearMessage";
    /**
     * On success the event carries the SDK's Boolean result; on error it carries false.
     */
    public  void clearConversationMessages(Conversation.ConversationType type, String targetId) {
        RongIM.getInstance().clearMessages(type, targetId, new RongIMClient.ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                handleClearResult((Boolean)o);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                EventBus.getDefault().post(new EventMessage(CLEAR_MESSAGE, false));
            }

            public void handleClearResult(Boolean result){
                EventBus.getDefault().post(new EventMessage(CLEAR_MESSAGE, result));
            }
        });
    }

    public  void queryBlacklistStatus(String targetId, RongIMClient.ResultCallback<RongIMClient.BlacklistStatus> callback) {
        RongIM.getInstance().getBlacklistStatus(targetId, callback);
    }

    /**
     * Only "1,0" (count above zero) or "0,0" is sent; the count itself goes only to the log. On
     * error no event is sent.
     */
    public  void updateUnreadCount() {
        RongIM.getInstance().getTotalUnreadCount(new RongIMClient.ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                handleUnread((Integer)o);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }

            public void handleUnread(Integer count){
                Logger.info("unread", "im unread message = " + count);
                if (count > 0) {
                    EventBus.getDefault().post(new EventMessage("updateMessageButton", "1,0"));
                } else {
                    EventBus.getDefault().post(new EventMessage("updateMessageButton", "0,0"));
                }
            }
        });
    }

    public static final String UPDATE_CONVERSATION_LIST = "updateConversationList";
    public static final String IM_PUSH                  = "imPush";
    public static final String HIDE_RED_DOT             = "hideRedDot";
    public static final String GET_USER_INFO_SUCCESS    = "getUserInfoSuccess";
    public static final String UPDATE_USER_INFO         = "updateUserInfo";
}
