/*
 * Binds four views of ScoreRecordActivity to its annotated fields by resource ID and clears those
 * fields again on unbind.
 */
package com.ixnotia.app.sign.activity;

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
  private ScoreRecordActivity target;

  @UiThread
  public ScoreRecordActivity_ViewBinding(ScoreRecordActivity target) {
    // Uses the activity's window decor view as the root in which all IDs are looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScoreRecordActivity_ViewBinding(ScoreRecordActivity target, View source) {
    this.target = target;

    // Each lookup fails if the ID is absent from the layout or the view has a different type,
    // naming the field in the message.
    target.leftButton = Utils.findRequiredViewAsType(source, R.id.left_button, "field 'leftButton'", ImageButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.scoreRecordsList = Utils.findRequiredViewAsType(source, R.id.score_records_list, "field 'scoreRecordsList'", RecyclerView.class);
    target.scoreRecordsState = Utils.findRequiredViewAsType(source, R.id.score_records_state, "field 'scoreRecordsState'", StateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScoreRecordActivity target = this.target;
    // A second unbind throws, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftButton = null;
    target.tvTitle = null;
    target.scoreRecordsList = null;
    target.scoreRecordsState = null;
  }
}
