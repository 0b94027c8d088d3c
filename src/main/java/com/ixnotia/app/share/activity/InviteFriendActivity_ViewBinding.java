/*
 * Binds the six view fields of InviteFriendActivity by id and clears them again in unbind. The
 * one-argument constructor looks the views up in the window's decor view, while the two-argument
 * one takes any root view. findRequiredViewAsType throws if a view is missing or has the wrong
 * type, and the field description goes into its message.
 */
package com.ixnotia.app.share.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnotia.app.R;

public class InviteFriendActivity_ViewBinding implements Unbinder {
  private InviteFriendActivity target;

  @UiThread
  public InviteFriendActivity_ViewBinding(InviteFriendActivity target) {
    // The whole window's decor view serves as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteFriendActivity_ViewBinding(InviteFriendActivity target, View source) {
    this.target = target;

    target.leftButton = Utils.findRequiredViewAsType(source, R.id.left_button, "field 'leftButton'", ImageButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.inviteFriendReward1 = Utils.findRequiredViewAsType(source, R.id.invite_friend_reward_1, "field 'inviteFriendReward1'", TextView.class);
    target.inviteFriendReward2 = Utils.findRequiredViewAsType(source, R.id.invite_friend_reward_2, "field 'inviteFriendReward2'", TextView.class);
    target.inviteFriendButton = Utils.findRequiredViewAsType(source, R.id.invite_friend_button, "field 'inviteFriendButton'", TextView.class);
    target.showRewardRules = Utils.findRequiredViewAsType(source, R.id.show_reward_rules, "field 'showRewardRules'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteFriendActivity target = this.target;
    // unbind may run only once: a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the guard above trips on any later call.
    this.target = null;

    target.leftButton = null;
    target.tvTitle = null;
    target.inviteFriendReward1 = null;
    target.inviteFriendReward2 = null;
    target.inviteFriendButton = null;
    target.showRewardRules = null;
  }
}
