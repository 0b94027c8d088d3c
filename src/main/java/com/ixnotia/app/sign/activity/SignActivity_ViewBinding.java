/*
 * Connects SignActivity to the views of its layout and later lets go of them. Building the binding
 * looks up fifteen views by resource id and stores each one, cast to its type, in a field of the
 * activity. unbind clears those same fields and the stored target. The two calls must pair: unbind
 * runs at most once after construction, and a second call throws.
 */
package com.ixnotia.app.sign.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnotia.app.R;
import com.ixnotia.app.common.view.NumTextView;
import com.ixnotia.app.common.view.StateView;

public class SignActivity_ViewBinding implements Unbinder {
  private SignActivity target;

  /**
   * Uses the window's decor view as the search root, so a view anywhere in the activity's window
   * can be found. The activity's layout must already be set, or the required lookups below fail.
   */
  @UiThread
  public SignActivity_ViewBinding(SignActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignActivity_ViewBinding(SignActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is not found under source or the view is
    // not of the given class. The quoted text names the field in that message.
    target.leftButton = Utils.findRequiredViewAsType(source, R.id.left_button, "field 'leftButton'", ImageButton.class);
    target.rightTextButton = Utils.findRequiredViewAsType(source, R.id.right_text_button, "field 'rightTextButton'", TextView.class);
    target.signAvatar = Utils.findRequiredViewAsType(source, R.id.sign_avatar, "field 'signAvatar'", ImageView.class);
    target.avatarLayout = Utils.findRequiredViewAsType(source, R.id.avatar_layout, "field 'avatarLayout'", RelativeLayout.class);
    target.signScore = Utils.findRequiredViewAsType(source, R.id.sign_score, "field 'signScore'", NumTextView.class);
    target.signDays = Utils.findRequiredViewAsType(source, R.id.sign_days, "field 'signDays'", TextView.class);
    target.signInfoList = Utils.findRequiredViewAsType(source, R.id.sign_info_list, "field 'signInfoList'", RecyclerView.class);
    target.signButton = Utils.findRequiredViewAsType(source, R.id.sign_button, "field 'signButton'", TextView.class);
    target.signShowRules = Utils.findRequiredViewAsType(source, R.id.sign_show_rules, "field 'signShowRules'", TextView.class);
    target.signInfoState = Utils.findRequiredViewAsType(source, R.id.sign_info_state, "field 'signInfoState'", StateView.class);
    target.signInfoContent = Utils.findRequiredViewAsType(source, R.id.sign_info_content, "field 'signInfoContent'", LinearLayout.class);
    target.lotteryDrawRecycler = Utils.findRequiredViewAsType(source, R.id.lottery_draw_recycler, "field 'lotteryDrawRecycler'", RecyclerView.class);
    target.lotteryTimes = Utils.findRequiredViewAsType(source, R.id.lottery_times, "field 'lotteryTimes'", TextView.class);
    target.showLotteryDrawRules = Utils.findRequiredViewAsType(source, R.id.show_lottery_draw_rules, "field 'showLotteryDrawRules'", LinearLayout.class);
    target.lotteryDrawExplain = Utils.findRequiredViewAsType(source, R.id.lottery_draw_explain, "field 'lotteryDrawExplain'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads and clears target before nulling the fields, so a second unbind finds null and throws
    // instead of clearing twice.
    SignActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every view reference so the activity no longer holds its views after unbind. Any code
    // that reads these fields afterwards gets null.
    target.leftButton = null;
    target.rightTextButton = null;
    target.signAvatar = null;
    target.avatarLayout = null;
    target.signScore = null;
    target.signDays = null;
    target.signInfoList = null;
    target.signButton = null;
    target.signShowRules = null;
    target.signInfoState = null;
    target.signInfoContent = null;
    target.lotteryDrawRecycler = null;
    target.lotteryTimes = null;
    target.showLotteryDrawRules = null;
    target.lotteryDrawExplain = null;
  }
}
