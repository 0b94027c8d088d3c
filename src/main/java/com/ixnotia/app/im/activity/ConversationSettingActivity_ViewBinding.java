/*
 * Binds the settings screen's title bar, member grid, "more" row, three switches and two action
 * texts into ConversationSettingActivity's fields, and nulls them on unbind. Without a root view,
 * the constructor uses the activity window's decor view, so any id in the content layout can be
 * found. Each lookup is required, so a missing id or wrong view type fails while binding and not
 * at first use.
 */
package com.ixnotia.app.im.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnotia.app.R;

public class ConversationSettingActivity_ViewBinding implements Unbinder {
  private ConversationSettingActivity target;

  @UiThread
  public ConversationSettingActivity_ViewBinding(ConversationSettingActivity target) {
    // Delegates to the two-argument constructor, using the whole window as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConversationSettingActivity_ViewBinding(ConversationSettingActivity target, View source) {
    this.target = target;

    target.leftButton = Utils.findRequiredViewAsType(source, R.id.left_button, "field 'leftButton'", ImageButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imSettingMemberList = Utils.findRequiredViewAsType(source, R.id.im_setting_member_list, "field 'imSettingMemberList'", RecyclerView.class);
    target.imSettingMemberMore = Utils.findRequiredViewAsType(source, R.id.im_setting_member_more, "field 'imSettingMemberMore'", RelativeLayout.class);
    // The disturbing, top and blacklist controls must all be SwitchCompat instances in the layout,
    // or the cast check fails.
    target.imSettingDisturbing = Utils.findRequiredViewAsType(source, R.id.im_setting_disturbing, "field 'imSettingDisturbing'", SwitchCompat.class);
    target.imSettingTop = Utils.findRequiredViewAsType(source, R.id.im_setting_top, "field 'imSettingTop'", SwitchCompat.class);
    target.imSettingPrivateToBlack = Utils.findRequiredViewAsType(source, R.id.im_setting_private_to_black, "field 'imSettingPrivateToBlack'", SwitchCompat.class);
    target.imSettingClearMessage = Utils.findRequiredViewAsType(source, R.id.im_setting_clear_message, "field 'imSettingClearMessage'", TextView.class);
    target.imSettingGroupExit = Utils.findRequiredViewAsType(source, R.id.im_setting_group_exit, "field 'imSettingGroupExit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConversationSettingActivity target = this.target;
    // The target is cleared before the fields, so only the first unbind succeeds and any later
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftButton = null;
    target.tvTitle = null;
    target.imSettingMemberList = null;
    target.imSettingMemberMore = null;
    target.imSettingDisturbing = null;
    target.imSettingTop = null;
    target.imSettingPrivateToBlack = null;
    target.imSettingClearMessage = null;
    target.imSettingGroupExit = null;
  }
}
