package com.ixnotia.app.wallet.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnotia.app.R;
import com.ixnotia.app.common.view.NoScrollViewPager;
import com.ixnotia.app.common.view.StateView;

public class RedPacketActivity_ViewBinding implements Unbinder {
  private RedPacketActivity target;

  @UiThread
  public RedPacketActivity_ViewBinding(RedPacketActivity target) {
    // Starting at the decor view means every view in the activity's layout can be reached.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RedPacketActivity_ViewBinding(RedPacketActivity target, View source) {
    this.target = target;

    target.leftButton = Utils.findRequiredViewAsType(source, R.id.left_button, "field 'leftButton'", ImageButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.titleBackground = Utils.findRequiredViewAsType(source, R.id.title_background, "field 'titleBackground'", RelativeLayout.class);
    target.redPacketBalance = Utils.findRequiredViewAsType(source, R.id.red_packet_balance, "field 'redPacketBalance'", TextView.class);
    target.redPacketVp = Utils.findRequiredViewAsType(source, R.id.red_packet_vp, "field 'redPacketVp'", NoScrollViewPager.class);
    target.redPacketStateView = Utils.findRequiredViewAsType(source, R.id.red_packet_state_view, "field 'redPacketStateView'", StateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedPacketActivity target = this.target;
    // Nulling the stored target after reading it lets a repeated unbind throw here instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftButton = null;
    target.tvTitle = null;
    target.titleBackground = null;
    target.redPacketBalance = null;
    target.redPacketVp = null;
    target.redPacketStateView = null;
  }
}
