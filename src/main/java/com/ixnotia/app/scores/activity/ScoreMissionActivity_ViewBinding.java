/*
 * Connects the mission screen's views to fields of a ScoreMissionActivity, and disconnects them
 * again with unbind. Each view is looked up by id under the source view and checked against its
 * field's type. unbind nulls the fields and forgets the target, so a second call throws.
 */
package com.ixnotia.app.scores.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnotia.app.R;
import com.ixnotia.app.common.view.ListViewForScrollView;
import com.ixnotia.app.common.view.StateView;

public class ScoreMissionActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind.
   */
  private ScoreMissionActivity target;

  @UiThread
  public ScoreMissionActivity_ViewBinding(ScoreMissionActivity target) {
    // Needs the activity's content view to be set already, because the lookup walks the decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScoreMissionActivity_ViewBinding(ScoreMissionActivity target, View source) {
    this.target = target;

    // Binding fails here, naming the quoted field, if an id is missing from the layout or has
    // another view type.
    target.leftButton = Utils.findRequiredViewAsType(source, R.id.left_button, "field 'leftButton'", ImageButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.scoreMissionDiffScore = Utils.findRequiredViewAsType(source, R.id.score_mission_diff_score, "field 'scoreMissionDiffScore'", TextView.class);
    target.scoreMissionList = Utils.findRequiredViewAsType(source, R.id.score_mission_list, "field 'scoreMissionList'", ListViewForScrollView.class);
    target.scoreMissionContentView = Utils.findRequiredViewAsType(source, R.id.score_mission_content_view, "field 'scoreMissionContentView'", ScrollView.class);
    target.scoreMissionStateView = Utils.findRequiredViewAsType(source, R.id.score_mission_state_view, "field 'scoreMissionStateView'", StateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target field is cleared before the views, so the null check stops any repeat call.
    ScoreMissionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftButton = null;
    target.tvTitle = null;
    target.scoreMissionDiffScore = null;
    target.scoreMissionList = null;
    target.scoreMissionContentView = null;
    target.scoreMissionStateView = null;
  }
}
