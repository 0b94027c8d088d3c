/*
 * Binds the member list screen's recycler view, state view, back button and title into
 * GroupAllMemberActivity's fields, and nulls them on unbind. The one-argument constructor searches
 * the window's decor view. Each view is required, so a missing id or wrong type fails at bind
 * time.
 */
package com.ixnotia.app.im.activity;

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

public class GroupAllMemberActivity_ViewBinding implements Unbinder {
  private GroupAllMemberActivity target;

  @UiThread
  public GroupAllMemberActivity_ViewBinding(GroupAllMemberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupAllMemberActivity_ViewBinding(GroupAllMemberActivity target, View source) {
    this.target = target;

    // The state view must be the app's StateView class, or the cast check fails.
    target.messageCenterList = Utils.findRequiredViewAsType(source, R.id.message_center_list, "field 'messageCenterList'", RecyclerView.class);
    target.messageCenterStateView = Utils.findRequiredViewAsType(source, R.id.message_center_state_view, "field 'messageCenterStateView'", StateView.class);
    target.leftButton = Utils.findRequiredViewAsType(source, R.id.left_button, "field 'leftButton'", ImageButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupAllMemberActivity target = this.target;
    // Only the first unbind succeeds; after that the target is null and the call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageCenterList = null;
    target.messageCenterStateView = null;
    target.leftButton = null;
    target.tvTitle = null;
  }
}
