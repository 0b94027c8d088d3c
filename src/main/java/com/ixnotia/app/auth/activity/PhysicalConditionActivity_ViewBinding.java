/*
 * Binds PhysicalConditionActivity's back and skip buttons, its height and weight ClearEditText
 * fields, the BMI label and the finish button by resource id from a root view, and sets them back
 * to null on unbind. Each lookup is required and type-checked, so a missing id or a mismatched
 * view type throws an error naming the field.
 */
package com.ixnotia.app.auth.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnotia.app.R;
import com.ixnotia.app.common.view.ClearEditText;

public class PhysicalConditionActivity_ViewBinding implements Unbinder {
  private PhysicalConditionActivity target;

  @UiThread
  public PhysicalConditionActivity_ViewBinding(PhysicalConditionActivity target) {
    // Uses the window's decor view as the root, which covers every view in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhysicalConditionActivity_ViewBinding(PhysicalConditionActivity target, View source) {
    this.target = target;

    target.leftButton = Utils.findRequiredViewAsType(source, R.id.left_button, "field 'leftButton'", ImageButton.class);
    target.rightTextButton = Utils.findRequiredViewAsType(source, R.id.right_text_button, "field 'rightTextButton'", TextView.class);
    target.pcHeight = Utils.findRequiredViewAsType(source, R.id.pc_height, "field 'pcHeight'", ClearEditText.class);
    target.pcWeight = Utils.findRequiredViewAsType(source, R.id.pc_weight, "field 'pcWeight'", ClearEditText.class);
    // The BMI label and the finish button are bound as TextView, so the layout can use any
    // TextView subclass for them.
    target.pcBMI = Utils.findRequiredViewAsType(source, R.id.pc_BMI, "field 'pcBMI'", TextView.class);
    target.pcFinishButton = Utils.findRequiredViewAsType(source, R.id.pc_finish_button, "field 'pcFinishButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhysicalConditionActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftButton = null;
    target.rightTextButton = null;
    target.pcHeight = null;
    target.pcWeight = null;
    target.pcBMI = null;
    target.pcFinishButton = null;
  }
}
