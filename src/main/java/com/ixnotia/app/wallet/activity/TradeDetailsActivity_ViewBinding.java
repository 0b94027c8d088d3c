package com.ixnotia.app.wallet.activity;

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

public class TradeDetailsActivity_ViewBinding implements Unbinder {
  private TradeDetailsActivity target;

  @UiThread
  public TradeDetailsActivity_ViewBinding(TradeDetailsActivity target) {
    // Searching from the window's decor view covers everything in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TradeDetailsActivity_ViewBinding(TradeDetailsActivity target, View source) {
    this.target = target;

    target.leftButton = Utils.findRequiredViewAsType(source, R.id.left_button, "field 'leftButton'", ImageButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tradeDetailsList = Utils.findRequiredViewAsType(source, R.id.trade_details_list, "field 'tradeDetailsList'", RecyclerView.class);
    target.tradeDetailsState = Utils.findRequiredViewAsType(source, R.id.trade_details_state, "field 'tradeDetailsState'", StateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TradeDetailsActivity target = this.target;
    // Because the target field is nulled just after this check, calling unbind again always
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftButton = null;
    target.tvTitle = null;
    target.tradeDetailsList = null;
    target.tradeDetailsState = null;
  }
}
