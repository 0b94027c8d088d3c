/*
 * Connects the twelve view fields of LevelInfoActivity to views found by id and clears them on
 * unbind. The one-argument constructor searches the activity window's decor view, while the
 * two-argument form searches a given root. Each lookup throws if the id is missing or the view has
 * another type, so every field is non-null after construction. unbind nulls the same fields.
 */
package com.ixnotia.app.level.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnotia.app.R;
import com.ixnotia.app.common.view.ListViewForScrollView;
import com.ixnotia.app.common.view.StateView;
import com.ixnotia.app.level.view.XPProgressBar;

public class LevelInfoActivity_ViewBinding implements Unbinder {
  private LevelInfoActivity target;

  @UiThread
  public LevelInfoActivity_ViewBinding(LevelInfoActivity target) {
    // The decor view covers every view in the activity's window, including its title bar.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LevelInfoActivity_ViewBinding(LevelInfoActivity target, View source) {
    this.target = target;

    target.leftButton = Utils.findRequiredViewAsType(source, R.id.left_button, "field 'leftButton'", ImageButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rightButton = Utils.findRequiredViewAsType(source, R.id.right_button, "field 'rightButton'", ImageButton.class);
    target.titleBackground = Utils.findRequiredViewAsType(source, R.id.title_background, "field 'titleBackground'", RelativeLayout.class);
    target.levelIcon = Utils.findRequiredViewAsType(source, R.id.level_icon, "field 'levelIcon'", ImageView.class);
    target.levelText = Utils.findRequiredViewAsType(source, R.id.level_text, "field 'levelText'", TextView.class);
    target.levelXpProgress = Utils.findRequiredViewAsType(source, R.id.level_xp_progress, "field 'levelXpProgress'", XPProgressBar.class);
    target.levelExplain = Utils.findRequiredViewAsType(source, R.id.level_explain, "field 'levelExplain'", TextView.class);
    target.levelNextGoal = Utils.findRequiredViewAsType(source, R.id.level_next_goal, "field 'levelNextGoal'", TextView.class);
    // Bound as ListViewForScrollView, so a plain ListView under this id in the layout would fail
    // the type check.
    target.levelList = Utils.findRequiredViewAsType(source, R.id.level_list, "field 'levelList'", ListViewForScrollView.class);
    target.levelContentView = Utils.findRequiredViewAsType(source, R.id.level_content_view, "field 'levelContentView'", ScrollView.class);
    target.levelStateView = Utils.findRequiredViewAsType(source, R.id.level_state_view, "field 'levelStateView'", StateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LevelInfoActivity target = this.target;
    // A second unbind throws instead of nulling fields on an already cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the guard above sees null on any later call.
    this.target = null;

    target.leftButton = null;
    target.tvTitle = null;
    target.rightButton = null;
    target.titleBackground = null;
    target.levelIcon = null;
    target.levelText = null;
    target.levelXpProgress = null;
    target.levelExplain = null;
    target.levelNextGoal = null;
    target.levelList = null;
    target.levelContentView = null;
    target.levelStateView = null;
  }
}
