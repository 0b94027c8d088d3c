/*
 * Connects the record screen's views to fields of a ScoreRecordActivity, and disconnects them with
 * unbind. Views are looked up by id under the source view and checked against their field types.
 * unbind nulls them and forgets the target, so a repeat call throws.
 */
package com.ixnotia.app.scores.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnotia.app.R;
import com.ixnotia.app.common.view.StateView;

public class ScoreRecordActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind.
   */
  private ScoreRecordActivity target;

  @UiThread
  public ScoreRecordActivity_ViewBinding(ScoreRecordActivity target) {
    // The decor view holds the layout only after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScoreRecordActivity_ViewBinding(ScoreRecordActivity target, View source) {
    this.target = target;

    // Binding fails, naming the quoted field, if an id is missing or has another view type.
    target.leftButton = Utils.findRequiredViewAsType(source, R.id.left_button, "field 'leftButton'", ImageButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.scoreRecordsList = Utils.findRequiredViewAsType(source, R.id.score_records_list, "field 'scoreRecordsList'", RecyclerView.class);
    target.scoreRecordsState = Utils.findRequiredViewAsType(source, R.id.score_records_state, "field 'scoreRecordsState'", StateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing the field first makes any later unbind hit the null check.
    ScoreRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftButton = null;
    target.tvTitle = null;
    target.scoreRecordsList = null;
    target.scoreRecordsState = null;
  }
}
