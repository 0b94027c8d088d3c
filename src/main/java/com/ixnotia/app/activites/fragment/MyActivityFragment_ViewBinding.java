/*
 * Binds the four view fields of MyActivityFragment to the views with the matching ids under the
 * given root, and nulls them on unbind. ButterKnife's findRequiredViewAsType throws when an id is
 * missing or its view has a different class, so the layout must provide all four with these types.
 */
package com.ixnotia.app.activites.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnotia.app.R;
import com.ixnotia.app.common.view.StateView;

public class MyActivityFragment_ViewBinding implements Unbinder {
  private MyActivityFragment target;

  /**
   * Must run on the UI thread per its annotation; the fragment's view fields hold usable values
   * only after it returns.
   */
  @UiThread
  public MyActivityFragment_ViewBinding(MyActivityFragment target, View source) {
    this.target = target;

    target.listStateView = Utils.findRequiredViewAsType(source, R.id.list_state_view, "field 'listStateView'", StateView.class);
    target.listRecyclerView = Utils.findRequiredViewAsType(source, R.id.list_recycler_view, "field 'listRecyclerView'", RecyclerView.class);
    target.activityButtonText = Utils.findRequiredViewAsType(source, R.id.activity_button_text, "field 'activityButtonText'", TextView.class);
    target.activityBottomButton = Utils.findRequiredViewAsType(source, R.id.activity_bottom_button, "field 'activityBottomButton'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyActivityFragment target = this.target;
    // The target is dropped on the first unbind, so calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Afterwards the fragment keeps no references to the released views.
    target.listStateView = null;
    target.listRecyclerView = null;
    target.activityButtonText = null;
    target.activityBottomButton = null;
  }
}
