/*
 * Connects the score screen's views to fields of a MyScoreActivity, and later disconnects them.
 * The two-argument constructor looks up each view by id under the source view, checks it against
 * the declared type, and stores it in the matching field. unbind nulls those same fields and
 * forgets the target. The one-argument constructor uses the window's decor view as the source, so
 * it only finds views once the activity's content view is in place.
 */
package com.ixnotia.app.scores.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnotia.app.R;
import com.ixnotia.app.common.view.ListViewForScrollView;
import com.ixnotia.app.common.view.NumTextView;
import com.ixnotia.app.common.view.StateView;

public class MyScoreActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind runs. After that it is null, and that null is how a
   * second unbind is detected.
   */
  private MyScoreActivity target;

  @UiThread
  public MyScoreActivity_ViewBinding(MyScoreActivity target) {
    // getDecorView contains the layout only after the content view is set, so this constructor
    // must run after that point.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyScoreActivity_ViewBinding(MyScoreActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the id is missing or the view has another type.
    // The quoted field text names the offending field in that failure.
    target.leftButton = Utils.findRequiredViewAsType(source, R.id.left_button, "field 'leftButton'", ImageButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rightTextButton = Utils.findRequiredViewAsType(source, R.id.right_text_button, "field 'rightTextButton'", TextView.class);
    target.scoreAvatar = Utils.findRequiredViewAsType(source, R.id.score_avatar, "field 'scoreAvatar'", ImageView.class);
    target.myScore = Utils.findRequiredViewAsType(source, R.id.my_score, "field 'myScore'", NumTextView.class);
    target.scoreMissionList = Utils.findRequiredViewAsType(source, R.id.score_mission_list, "field 'scoreMissionList'", ListViewForScrollView.class);
    target.lotteryDrawExplain = Utils.findRequiredViewAsType(source, R.id.lottery_draw_explain, "field 'lotteryDrawExplain'", TextView.class);
    target.lotteryDrawRecycler = Utils.findRequiredViewAsType(source, R.id.lottery_draw_recycler, "field 'lotteryDrawRecycler'", RecyclerView.class);
    target.lotteryTimes = Utils.findRequiredViewAsType(source, R.id.lottery_times, "field 'lotteryTimes'", TextView.class);
    target.showLotteryDrawRules = Utils.findRequiredViewAsType(source, R.id.show_lottery_draw_rules, "field 'showLotteryDrawRules'", LinearLayout.class);
    target.scoreInfoContent = Utils.findRequiredViewAsType(source, R.id.score_info_content, "field 'scoreInfoContent'", LinearLayout.class);
    target.scoreInfoState = Utils.findRequiredViewAsType(source, R.id.score_info_state, "field 'scoreInfoState'", StateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is cleared before the views are released. Any
    // later call then hits the null check and throws instead of running twice.
    MyScoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field lets the views be collected while the activity object may still be
    // referenced.
    target.leftButton = null;
    target.tvTitle = null;
    target.rightTextButton = null;
    target.scoreAvatar = null;
    target.myScore = null;
    target.scoreMissionList = null;
    target.lotteryDrawExplain = null;
    target.lotteryDrawRecycler = null;
    target.lotteryTimes = null;
    target.showLotteryDrawRules = null;
    target.scoreInfoContent = null;
    target.scoreInfoState = null;
  }
}
