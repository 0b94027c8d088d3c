/*
 * Shows the settings for one chat, either private or group, and sends each switch and button to
 * ChatManager, RongIM or a presenter. handleIntentExtras must run before initViews and loadData,
 * because both read the stored target id and conversation type. Status results come back as tagged
 * Boolean EventMessage events that onEvent applies to the switches on the main thread. The
 * clearingMessage flag, shared by setClickListener, onInvited and onEvent, decides whether a clear
 * result is shown to the user.
 */
package com.ixnotia.app.im.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.common.collect.Lists;
import com.ixnotia.app.R;
import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.base.BaseActivity;
import com.ixnotia.app.base.ListContract;
import com.ixnotia.app.base.ListModel;
import com.ixnotia.app.common.model.EventMessage;
import com.ixnotia.app.common.model.UserModel;
import com.ixnotia.app.common.utils.ActivityStack;
import com.ixnotia.app.common.utils.ToastUtils;
import com.ixnotia.app.common.view.MessageDialog;
import com.ixnotia.app.common.view.NoScrollGridLayoutManager;
import com.ixnotia.app.common.view.ReloginDialog;
import com.ixnotia.app.im.adapter.ConversationDetailAdapter;
import com.ixnotia.app.im.chat.ChatManager;
import com.ixnotia.app.im.presenter.FriendRelationPresenter;
import com.ixnotia.app.im.presenter.GroupInvitePresenter;
import com.ixnotia.app.im.presenter.GroupMemberListPresenter;
import com.ixnotia.app.im.settings.GroupInviteContract;
import com.ixnotia.app.im.settings.SwitchSettingContract;

import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class ConversationSettingActivity extends BaseActivity implements ListContract.ListView<UserModel>, SwitchSettingContract.SwitchSettingView, GroupInviteContract.InviteView {
  /**
   * Page size for the group member preview; with 20 members in total the "more" row is shown and
   * 15 members are listed, and with 15 members the row stays hidden.
   */
  private static final int MAX_PREVIEW_MEMBERS = 15;
  @BindView(R.id.left_button)
  ImageButton leftButton;
  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.im_setting_member_list)
  RecyclerView imSettingMemberList;
  @BindView(R.id.im_setting_member_more)
  RelativeLayout imSettingMemberMore;
  @BindView(R.id.im_setting_disturbing)
  SwitchCompat imSettingDisturbing;
  @BindView(R.id.im_setting_top)
  SwitchCompat imSettingTop;

  @BindView(R.id.im_setting_private_to_black)
  SwitchCompat imSettingPrivateToBlack;

  @BindView(R.id.im_setting_clear_message)
  TextView imSettingClearMessage;
  @BindView(R.id.im_setting_group_exit)
  TextView imSettingGroupExit;
  private Conversation.ConversationType conversationType;
  /**
   * Read from the intent; for group chats it must be numeric, because getGroupId parses it as an
   * int.
   */
  private String chatTargetId;

  private ListContract.ListPresenter presenter;
  private SwitchSettingContract.SwitchSettingPresenter blacklistPresenter;
  private GroupInviteContract.InvitePresenter quitPresenter;

  private ConversationDetailAdapter memberAdapter;

  private MessageDialog confirmDialog;

  /**
   * When true, the result event of a message clear is not toasted; the clear-history button resets
   * it to false.
   */
  private boolean clearingMessage;

  @Override
  public void initViews() {
    // Registration is needed so onEvent receives the notification, top and clear events.
    org.greenrobot.eventbus.EventBus.getDefault().register(this);
    // The private layout is used only when a target id exists and the type is not GROUP; an empty
    // id or a missing type falls into the group layout.
    if (!TextUtils.isEmpty(chatTargetId) && conversationType != Conversation.ConversationType.GROUP) {
      tvTitle.setText(R.string.im_talk_setting);
      imSettingGroupExit.setVisibility(View.GONE);
      imSettingPrivateToBlack.setVisibility(View.VISIBLE);
    } else {
      imSettingGroupExit.setVisibility(View.VISIBLE);
      imSettingPrivateToBlack.setVisibility(View.GONE);
      tvTitle.setText(R.string.detail_group_info);
    }

    memberAdapter = new ConversationDetailAdapter(this);
    NoScrollGridLayoutManager layoutManager = new NoScrollGridLayoutManager(this, 5);
    layoutManager.setScrollEnabled(false);
    imSettingMemberList.setLayoutManager(layoutManager);
    imSettingMemberList.setAdapter(memberAdapter);

    // A private chat's grid holds just the other user, built from cached user info; if no info is
    // cached, an empty UserModel is still added. parseInt throws NumberFormatException for a
    // non-numeric user id.
    if (Conversation.ConversationType.PRIVATE == conversationType) {
      memberAdapter.clear();
      UserInfo info = RongUserInfoManager.getInstance().getUserInfo(chatTargetId);
      UserModel model = new UserModel();
      if (info != null) {
        model.setUid(Integer.parseInt(info.getUserId()));
        model.setNickName(info.getName());
        if (info.getPortraitUri() != null) {
          model.setAvatar(info.getPortraitUri().toString());
          model.setSavatar(info.getPortraitUri().toString());
        }
      }
      memberAdapter.addUser(model);

      // The blacklist switch and its label start from this query; on error the switch is left
      // unchecked and the label is not changed.
      ChatManager.getInstance().queryBlacklistStatus(chatTargetId, new RongIMClient.ResultCallback<RongIMClient.BlacklistStatus>() {
        @Override
        public void onSuccess(final RongIMClient.BlacklistStatus blacklistStatus) {
          if (blacklistStatus == RongIMClient.BlacklistStatus.IN_BLACK_LIST) {
            imSettingPrivateToBlack.setChecked(true);
            imSettingPrivateToBlack.setText(R.string.im_remove_black_list);
          } else {
            imSettingPrivateToBlack.setChecked(false);
            imSettingPrivateToBlack.setText(R.string.im_into_black_list);
          }
        }

        @Override
        public void onError(final RongIMClient.ErrorCode errorCode) {
          imSettingPrivateToBlack.setChecked(false);
        }
      });
    }

    // setChecked from onEvent also fires this listener whenever the state changes, so applying a
    // fetched status writes the same value back through ChatManager.
    imSettingDisturbing.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ChatManager.getInstance().setNotificationStatus(conversationType, chatTargetId, isChecked);
      }
    });

    imSettingTop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ChatManager.getInstance().setConversationTop(conversationType, chatTargetId, isChecked);
      }
    });

    // A CompoundButton toggles itself before running its click listener, so isChecked here is the
    // state the user asked for; onBlacklistAdded or onBlacklistRemoved then sets the final state.
    imSettingPrivateToBlack.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        blacklistPresenter.setBlacklisted(chatTargetId, imSettingPrivateToBlack.isChecked());
      }
    });

    // Keeps the label in step with every check change, whether it comes from a click, the initial
    // query or a presenter callback.
    imSettingPrivateToBlack.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
          imSettingPrivateToBlack.setText(R.string.im_remove_black_list);
        } else {
          imSettingPrivateToBlack.setText(R.string.im_into_black_list);
        }
      }
    });

    // The disturbing and top switches are only set when the events tagged getConversationStatus
    // and getIsTop reach onEvent.
    ChatManager.getInstance().getNotificationStatus(conversationType, chatTargetId);
    ChatManager.getInstance().getConversationTop(conversationType, chatTargetId);
  }

  @Override
  public void handleIntentExtras(Bundle extras) {
    chatTargetId = extras.getString("targetId");
    // Without this extra the type is null, which initViews treats as a group chat.
    conversationType = (Conversation.ConversationType) extras.getSerializable("conversationType");
  }

  @Override
  public void loadData() {
    // All three presenters are created for either chat type, but only a group fetches members,
    // starting at offset 0 with up to MAX_PREVIEW_MEMBERS entries.
    presenter = new GroupMemberListPresenter(this, this);
    blacklistPresenter = new FriendRelationPresenter(this, this);
    quitPresenter = new GroupInvitePresenter(this, this);
    if (conversationType == Conversation.ConversationType.GROUP) {
      presenter.onEvent(0, MAX_PREVIEW_MEMBERS, chatTargetId);
    }
  }

  @Override
  public void showData(ListModel<UserModel> object) {
    if (object.getTotalCount() > MAX_PREVIEW_MEMBERS) {
      imSettingMemberMore.setVisibility(View.VISIBLE);
    } else {
      imSettingMemberMore.setVisibility(View.GONE);
    }

    // Clearing first makes each result replace the grid rather than add to it.
    memberAdapter.clear();
    memberAdapter.addUsers(object.getList());
  }

  @Override
  public void initPresenters(List<WeakReference<BasePresenter>> presenters) {
    // The fields are wrapped as they are at call time, so a presenter not yet created by loadData
    // is held as a null reference.
    presenters.addAll(Lists.<WeakReference<BasePresenter>>newArrayList(new WeakReference(presenter), new WeakReference(blacklistPresenter),
        new WeakReference(quitPresenter)));
  }

  @Override
  public void setClickListener(View v) {
    switch (v.getId()) {
      case R.id.left_button:
        finishWithAnimation();
        break;
      case R.id.im_setting_member_more:
        openGroupMembers();
        break;
      case R.id.im_setting_clear_message:
        // The flag is cleared so the result of this confirmed clear is toasted.
        showClearMessageDialog(getString(R.string.confirm_clear_message));
        clearingMessage = false;
        break;
      case R.id.im_setting_group_exit:
        quitPresenter.invite();
        // Set for a group exit so the clear done in onInvited stays silent.
        clearingMessage = true;
        break;
    }
  }

  private void openGroupMembers() {
    Bundle args = new Bundle();
    args.putString("targetId", chatTargetId);
    openActivity(GroupAllMemberActivity.class, args);
  }

  @Override
  public void initClickViews(List<View> views) {
    views.addAll(Lists.newArrayList(leftButton, imSettingMemberMore, imSettingClearMessage,
        imSettingGroupExit));
  }

  @Override
  public void isActive() {
    ToastUtils.show(getString(R.string.not_network));
  }

  @Override
  public void showMessage(Object... object) {
    // Only the second argument is used, and it must be a String.
    ToastUtils.show((String) object[1]);
  }

  @Override
  public void detach() {
    ReloginDialog.createReloginDialog(context).show();
  }

  /**
   * 展示清空聊天记录的对话框
   */

  private void showClearMessageDialog(String warnText) {
    // Confirming clears the chat history; the outcome arrives as a clearMessage event and is
    // toasted, because the clear button has set clearingMessage to false.
    confirmDialog = MessageDialog.createMessageDialog(this, null, warnText, null, null);
    confirmDialog.setCallback(new MessageDialog.ConfirmListener() {

      @Override
      public void onConfirm() {
        ChatManager.getInstance().clearConversationMessages(conversationType, chatTargetId);
      }

      @Override
      public void onCancel() {

      }
    });

    confirmDialog.show();
  }

  /**
   * The get and set results for a switch are handled the same way: the Boolean content becomes the
   * checked state.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(EventMessage<Boolean> event) {
    //获取通知免打为状态
    if (event.tag.equals("getConversationStatus")) {
      imSettingDisturbing.setChecked(event.content);
    } else if (event.tag.equals("setConversationStatus")) {
      imSettingDisturbing.setChecked(event.content);
    } else if ("getIsTop".equals(event.tag)) {
      imSettingTop.setChecked(event.content);
    } else if ("setIsToTop".equals(event.tag)) {
      imSettingTop.setChecked(event.content);
    } else if ("clearMessage".equals(event.tag)) {
      // A clear that follows a group exit has clearingMessage true and shows no toast.
      if (!clearingMessage) {
        if (event.content) {
          ToastUtils.show(R.string.im_message_clear_succ);
        } else {
          ToastUtils.show(R.string.im_message_clear_fail);
        }
      }
    }
  }

  @Override
  public void onBlacklistAdded(boolean checked) {
    // After the switch is set, two events tagged updateContacts and updateBlackList, with empty
    // content, are posted for other subscribers.
    imSettingPrivateToBlack.setChecked(checked);
    //退出群聊，或者添加到黑名单更新联系人列表
    EventMessage msg = new EventMessage<>("updateContacts", "");
    org.greenrobot.eventbus.EventBus.getDefault().post(msg);
    msg = new EventMessage<>("updateBlackList", "");
    org.greenrobot.eventbus.EventBus.getDefault().post(msg);
  }

  @Override
  public void onBlacklistRemoved(boolean unchecked) {
    // Unlike onBlacklistAdded, the argument is inverted: true here unchecks the blacklist switch.
    imSettingPrivateToBlack.setChecked(!unchecked);
    //退出群聊，或者添加到黑名单更新联系人列表
    EventMessage msg = new EventMessage<>("updateContacts", "");
    // Posts the same two refresh events as onBlacklistAdded.
    org.greenrobot.eventbus.EventBus.getDefault().post(msg);
    msg = new EventMessage<>("updateBlackList", "");
    org.greenrobot.eventbus.EventBus.getDefault().post(msg);
  }

  @Override
  public int getGroupId() {
    // Throws NumberFormatException if the target id is not numeric.
    return Integer.parseInt(chatTargetId);
  }

  @Override
  public void onInvited() {
    //直接退出群
    RongIM.getInstance().removeConversation(conversationType, chatTargetId, new RongIMClient.ResultCallback<Boolean>() {

      @Override
      public void onSuccess(final Boolean aBoolean) {
        if (aBoolean) {
          ChatManager.getInstance().clearConversationMessages(conversationType, chatTargetId);
          ActivityStack.getInstance().finishActivity(ConversationActivity.class);
          finishWithAnimation();
        } else {
          clearingMessage = false;
        }
      }

      @Override
      public void onError(final RongIMClient.ErrorCode errorCode) {
        clearingMessage = false;
      }
    });
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_conversation_setting;
  }

  @Override
  public void showEmptyView() {

  }
}
