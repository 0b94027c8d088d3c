/*
 * Binds the eight header and share-target views of WithdrawShareActivity into its fields by id,
 * with the type each field declares, and nulls them again on unbind. Each binding object serves
 * one target and may be unbound once.
 */
package com.ixnotia.app.share.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnotia.app.R;

public class WithdrawShareActivity_ViewBinding implements Unbinder {
  private WithdrawShareActivity target;

  @UiThread
  public WithdrawShareActivity_ViewBinding(WithdrawShareActivity target) {
    // Without an explicit source, views are looked up in the activity's decor view, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawShareActivity_ViewBinding(WithdrawShareActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view is not of the
    // given class. The quoted field name appears in that message.
    target.leftButton = Utils.findRequiredViewAsType(source, R.id.left_button, "field 'leftButton'", ImageButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.shareCenterHint = Utils.findRequiredViewAsType(source, R.id.share_center_hint, "field 'shareCenterHint'", TextView.class);
    target.shareWechat = Utils.findRequiredViewAsType(source, R.id.share_wechat, "field 'shareWechat'", TextView.class);
    target.shareWechatCircle = Utils.findRequiredViewAsType(source, R.id.share_wechat_circle, "field 'shareWechatCircle'", TextView.class);
    target.shareQq = Utils.findRequiredViewAsType(source, R.id.share_qq, "field 'shareQq'", TextView.class);
    target.shareQzone = Utils.findRequiredViewAsType(source, R.id.share_qzone, "field 'shareQzone'", TextView.class);
    target.shareWeibo = Utils.findRequiredViewAsType(source, R.id.share_weibo, "field 'shareWeibo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawShareActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the guard above trips on any later call.
    this.target = null;

    target.leftButton = null;
    target.tvTitle = null;
    target.shareCenterHint = null;
    target.shareWechat = null;
    target.shareWechatCircle = null;
    target.shareQq = null;
    target.shareQzone = null;
    target.shareWeibo = null;
  }
}
