/*
 * Fills the four view fields of InputAddressActivity by looking up their ids under a root view,
 * and unbind nulls them again. The one-argument constructor uses the window's decor view as that
 * root. A missing view or a view of the wrong type makes findRequiredViewAsType throw, with the
 * field name as its description.
 */
package com.ixnotia.app.walk.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnotia.app.R;

public class InputAddressActivity_ViewBinding implements Unbinder {
  private InputAddressActivity target;

  @UiThread
  public InputAddressActivity_ViewBinding(InputAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputAddressActivity_ViewBinding(InputAddressActivity target, View source) {
    this.target = target;

    target.inputCancel = Utils.findRequiredViewAsType(source, R.id.input_cancel, "field 'inputCancel'", TextView.class);
    target.inputEt = Utils.findRequiredViewAsType(source, R.id.input_et, "field 'inputEt'", EditText.class);
    target.inputList = Utils.findRequiredViewAsType(source, R.id.input_list, "field 'inputList'", RecyclerView.class);
    target.inputLoading = Utils.findRequiredViewAsType(source, R.id.input_loading, "field 'inputLoading'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputAddressActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputCancel = null;
    target.inputEt = null;
    target.inputList = null;
    target.inputLoading = null;
  }
}
