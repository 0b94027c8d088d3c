/*
 * Holds one activity reference from construction until unbind. Construction assigns ten fields,
 * and unbind nulls the same ten and drops the reference, so a binding can be unbound once.
 */
package com.ixnotia.app.simplesports.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnotia.app.R;
import com.ixnotia.app.common.view.NumTextView;

/**
 * Binds the layout views of SimpleSportsEndActivity into its fields and clears them again in
 * unbind.
 */
public class SimpleSportsEndActivity_ViewBinding implements Unbinder {
  private SimpleSportsEndActivity target;

  @UiThread
  public SimpleSportsEndActivity_ViewBinding(SimpleSportsEndActivity target) {
    // The source defaults to the decor view, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SimpleSportsEndActivity_ViewBinding(SimpleSportsEndActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not the named class. The quoted field
    // name is used in that error.
    target.leftButton = Utils.findRequiredViewAsType(source, R.id.left_button, "field 'leftButton'", ImageButton.class);
    target.rightButton = Utils.findRequiredViewAsType(source, R.id.right_button, "field 'rightButton'", ImageButton.class);
    target.ssEndSecond = Utils.findRequiredViewAsType(source, R.id.ss_end_second, "field 'ssEndSecond'", TextView.class);
    // These three fields must be NumTextView in the layout, not plain TextView, or the type check
    // fails.
    target.ssEndGroup = Utils.findRequiredViewAsType(source, R.id.ss_end_group, "field 'ssEndGroup'", NumTextView.class);
    target.ssEndCount = Utils.findRequiredViewAsType(source, R.id.ss_end_count, "field 'ssEndCount'", NumTextView.class);
    target.ssEndListTitle = Utils.findRequiredViewAsType(source, R.id.ss_end_list_title, "field 'ssEndListTitle'", TextView.class);
    // The benefits view and both reward panels are bound as RelativeLayout; a layout giving them
    // another class fails here.
    target.ssBenefitsView = Utils.findRequiredViewAsType(source, R.id.ss_benefits_view, "field 'ssBenefitsView'", RelativeLayout.class);
    target.ssEndRedPacketAmount = Utils.findRequiredViewAsType(source, R.id.ss_end_red_packet_amount, "field 'ssEndRedPacketAmount'", NumTextView.class);
    target.ssEndRewardClose = Utils.findRequiredViewAsType(source, R.id.ss_end_reward_close, "field 'ssEndRewardClose'", RelativeLayout.class);
    target.ssEndRewardOpen = Utils.findRequiredViewAsType(source, R.id.ss_end_reward_open, "field 'ssEndRewardOpen'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimpleSportsEndActivity target = this.target;
    // A repeated unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first means the guard above rejects any second call.
    this.target = null;

    // Every field bound in the constructor is nulled here, so the activity keeps no view
    // references after unbind.
    target.leftButton = null;
    target.rightButton = null;
    target.ssEndSecond = null;
    target.ssEndGroup = null;
    target.ssEndCount = null;
    target.ssEndListTitle = null;
    target.ssBenefitsView = null;
    target.ssEndRedPacketAmount = null;
    target.ssEndRewardClose = null;
    target.ssEndRewardOpen = null;
  }
}
