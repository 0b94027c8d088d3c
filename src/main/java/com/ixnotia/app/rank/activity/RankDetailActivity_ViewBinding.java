/*
 * Butter Knife binding that fills the four @BindView fields of RankDetailActivity by view id and
 * clears them again on unbind. A view that is absent or of another type makes
 * Utils.findRequiredViewAsType fail during binding.
 */
package com.ixnotia.app.rank.activity;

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

public class RankDetailActivity_ViewBinding implements Unbinder {
  private RankDetailActivity target;

  @UiThread
  public RankDetailActivity_ViewBinding(RankDetailActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RankDetailActivity_ViewBinding(RankDetailActivity target, View source) {
    this.target = target;

    target.leftButton = Utils.findRequiredViewAsType(source, R.id.left_button, "field 'leftButton'", ImageButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rankDetailList = Utils.findRequiredViewAsType(source, R.id.rank_detail_list, "field 'rankDetailList'", RecyclerView.class);
    target.rankDetailStateView = Utils.findRequiredViewAsType(source, R.id.rank_detail_state_view, "field 'rankDetailStateView'", StateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankDetailActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftButton = null;
    target.tvTitle = null;
    target.rankDetailList = null;
    target.rankDetailStateView = null;
  }
}
