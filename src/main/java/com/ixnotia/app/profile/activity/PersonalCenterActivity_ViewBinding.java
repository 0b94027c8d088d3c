/*
 * Links PersonalCenterActivity's annotated fields to views in its layout. The constructor finds
 * each id under a root view and writes the match straight into the activity's field, and unbind
 * writes null back. The object holds the activity until unbind, which may run only once, because a
 * second call throws. The one-argument constructor searches the window's decor view, so it must
 * run after the activity's content view is set, or the first required lookup throws.
 */
package com.ixnotia.app.profile.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnotia.app.R;

/**
 * Implements Unbinder, so the owner can release all twenty-one view references with a single
 * unbind call.
 */
public class PersonalCenterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a repeated unbind is detected.
   */
  private PersonalCenterActivity target;

  @UiThread
  public PersonalCenterActivity_ViewBinding(PersonalCenterActivity target) {
    // Passes the decor view, the root of the whole window, so ids anywhere in the activity's
    // content are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalCenterActivity_ViewBinding(PersonalCenterActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class. The quoted
    // field name is used only to describe the failure in the error.
    target.leftButton = Utils.findRequiredViewAsType(source, R.id.left_button, "field 'leftButton'", ImageButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.personalUserLayout = Utils.findRequiredViewAsType(source, R.id.personal_user_layout, "field 'personalUserLayout'", RelativeLayout.class);
    target.personalAvatar = Utils.findRequiredViewAsType(source, R.id.personal_avatar, "field 'personalAvatar'", ImageView.class);
    target.personalNickname = Utils.findRequiredViewAsType(source, R.id.personal_nickname, "field 'personalNickname'", TextView.class);
    target.personalCompleteLayout = Utils.findRequiredViewAsType(source, R.id.personal_complete_layout, "field 'personalCompleteLayout'", RelativeLayout.class);
    target.personalCompletePercent = Utils.findRequiredViewAsType(source, R.id.personal_complete_percent, "field 'personalCompletePercent'", TextView.class);
    // This row is cast to LinearLayout, while the other rows are RelativeLayout, so the layout
    // file must use exactly these view types.
    target.personalRidingLayout = Utils.findRequiredViewAsType(source, R.id.personal_riding_layout, "field 'personalRidingLayout'", LinearLayout.class);
    target.personalRidingKm = Utils.findRequiredViewAsType(source, R.id.personal_riding_km, "field 'personalRidingKm'", TextView.class);
    target.personalRidingHours = Utils.findRequiredViewAsType(source, R.id.personal_riding_hours, "field 'personalRidingHours'", TextView.class);
    target.personalRidingKcal = Utils.findRequiredViewAsType(source, R.id.personal_riding_kcal, "field 'personalRidingKcal'", TextView.class);
    target.personalRidingTitle = Utils.findRequiredViewAsType(source, R.id.personal_riding_title, "field 'personalRidingTitle'", TextView.class);
    target.personalRidingInfo = Utils.findRequiredViewAsType(source, R.id.personal_riding_info, "field 'personalRidingInfo'", TextView.class);
    target.personalScoreLayout = Utils.findRequiredViewAsType(source, R.id.personal_score_layout, "field 'personalScoreLayout'", RelativeLayout.class);
    target.personalScore = Utils.findRequiredViewAsType(source, R.id.personal_score, "field 'personalScore'", TextView.class);
    target.personalCouponLayout = Utils.findRequiredViewAsType(source, R.id.personal_coupon_layout, "field 'personalCouponLayout'", RelativeLayout.class);
    target.personalCouponNums = Utils.findRequiredViewAsType(source, R.id.personal_coupon_nums, "field 'personalCouponNums'", TextView.class);
    target.personalWalletLayout = Utils.findRequiredViewAsType(source, R.id.personal_wallet_layout, "field 'personalWalletLayout'", RelativeLayout.class);
    target.personalInviteLayout = Utils.findRequiredViewAsType(source, R.id.personal_invite_layout, "field 'personalInviteLayout'", RelativeLayout.class);
    target.personalFeedbackLayout = Utils.findRequiredViewAsType(source, R.id.personal_feedback_layout, "field 'personalFeedbackLayout'", RelativeLayout.class);
    target.personalSettingLayout = Utils.findRequiredViewAsType(source, R.id.personal_setting_layout, "field 'personalSettingLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared before the views are, which makes any later
    // call fail at the check below.
    PersonalCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each reference lets the views be freed even while the activity object is still
    // reachable.
    target.leftButton = null;
    target.tvTitle = null;
    target.personalUserLayout = null;
    target.personalAvatar = null;
    target.personalNickname = null;
    target.personalCompleteLayout = null;
    target.personalCompletePercent = null;
    target.personalRidingLayout = null;
    target.personalRidingKm = null;
    target.personalRidingHours = null;
    target.personalRidingKcal = null;
    target.personalRidingTitle = null;
    target.personalRidingInfo = null;
    target.personalScoreLayout = null;
    target.personalScore = null;
    target.personalCouponLayout = null;
    target.personalCouponNums = null;
    target.personalWalletLayout = null;
    target.personalInviteLayout = null;
    target.personalFeedbackLayout = null;
    target.personalSettingLayout = null;
  }
}
