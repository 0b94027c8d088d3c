/*
 * Shows how many users were invited and the withdrawal amount, with the amount coloured, and lets
 * the user share an invite to one of five social platforms. A tap records the platform in
 * shareMedia and calls requestShare. That call needs a positive frozenId, delivered by a sticky
 * EventBus event, and the permissions checked by ShareHelper; it then shows a loading dialog and
 * asks the presenter for share content. The presenter answers through the ShareView callbacks:
 * showShare passes the content to ShareHelper and shares to the recorded platform, while the
 * others show a toast or a relogin dialog.
 */
package com.ixnotia.app.share.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.google.common.collect.Lists;
import com.ixnotia.app.R;
import com.ixnotia.app.base.BaseActivity;
import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.common.model.EventMessage;
import com.ixnotia.app.common.utils.Logger;
import com.ixnotia.app.common.utils.ToastUtils;
import com.ixnotia.app.common.view.LoadingDialog;
import com.ixnotia.app.common.view.ReloginDialog;
import com.ixnotia.app.share.contract.ShareContract;
import com.ixnotia.app.share.presenter.SharePresenter;
import com.ixnotia.app.share.helper.ShareHelper;
import com.ixnotia.app.share.model.ShareModel;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WithdrawShareActivity extends BaseActivity implements ShareContract.ShareView {

  @BindView(R.id.left_button)
  ImageButton leftButton;
  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.share_center_hint)
  TextView shareCenterHint;
  @BindView(R.id.share_wechat)
  TextView shareWechat;
  @BindView(R.id.share_wechat_circle)
  TextView shareWechatCircle;
  @BindView(R.id.share_qq)
  TextView shareQq;
  @BindView(R.id.share_qzone)
  TextView shareQzone;
  @BindView(R.id.share_weibo)
  TextView shareWeibo;

  private int inviteUserCount;
  /**
   * Boxed, but filled from getDouble with a default of 0, so it is never null after
   * handleIntentExtras runs.
   */
  private Double withdrawAmount;
  /**
   * Stays 0 until a sticky event tagged frozenId arrives; while it is 0 or less, every share tap
   * is dropped.
   */
  private int frozenId;
  private LoadingDialog loadingDialog;
  /**
   * Set by the tap and read later in showShare, so the platform tapped most recently before the
   * response arrives is the one shared to.
   */
  private SHARE_MEDIA shareMedia;

  private SharePresenter presenter;

  @Override
  public void initViews() {
    // The subscriber is sticky, so a frozenId event posted before this registration is still
    // delivered once registered.
    EventBus.getDefault().register(this);
    tvTitle.setText(R.string.invite_user_to_withdraw);
    loadingDialog = LoadingDialog.createLoadingDialog(this);

    // Relies on handleIntentExtras having already filled inviteUserCount and withdrawAmount. This call
    // and the length below both use String.valueOf(withdrawAmount), so the coloured range matches
    // the inserted text. Change one and change both.
    shareCenterHint.setText(getString(R.string.share_center_hint, inviteUserCount, String.valueOf(withdrawAmount)));
    String text = shareCenterHint.getText().toString();
    Spannable span = new SpannableString(shareCenterHint.getText());
    // colour the amount that directly precedes the currency character
    int position = text.indexOf("元");
    int textLength = String.valueOf(withdrawAmount).length();
    // Worked example: an amount of 12.5 gives 12.5 as text, length 4; if 元 sits at index 20,
    // indices 16 to 19 are coloured, end exclusive.
    span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_main_color)), position - textLength, position, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    shareCenterHint.setText(span);
  }

  @Override
  public void handleIntentExtras(Bundle arguments) {
    inviteUserCount = arguments.getInt("withdrawInviteUsers", 0);
    withdrawAmount = arguments.getDouble("amount", 0);
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_withdraw_share;
  }

  @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
  public void getFrozenId(EventMessage<Integer> event) {
    // Events with any other tag are ignored.
    if (event.tag.equals("frozenId")) {
      this.frozenId = event.content;
    }
  }

  @Override
  public void loadData() {
    presenter = new SharePresenter(this, this);
  }

  @Override
  public void initPresenters(List<WeakReference<BasePresenter>> presenters) {
    presenters.add(new WeakReference<BasePresenter>(presenter));
  }

  @Override
  public void setClickListener(View v) {
    switch (v.getId()) {
      case R.id.left_button:
        finishWithAnimation();
        break;
      case R.id.share_wechat:
        shareMedia = SHARE_MEDIA.WEIXIN;
        requestShare();
        break;
      case R.id.share_wechat_circle:
        shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
        requestShare();
        break;
      case R.id.share_qq:
        shareMedia = SHARE_MEDIA.QQ;
        requestShare();
        break;
      case R.id.share_qzone:
        shareMedia = SHARE_MEDIA.QZONE;
        requestShare();
        break;
      case R.id.share_weibo:
        shareMedia = SHARE_MEDIA.SINA;
        requestShare();
        break;
      default:
        break;
    }
  }

  private void requestShare() {
    // Without a frozen id the tap only logs and returns; the user gets no toast.
    if (this.frozenId <= 0) {
      Logger.info("zd", "提现冻结id = " + frozenId);
      return;
    }

    // When this returns false the share stops here, and it restarts only through
    // onRequestPermissionsResult with request code 1230.
    if (!ShareHelper.checkAndRequestPermissions(this, this)) return;
    loadingDialog.show();
    // The reply comes back through showShare on success or through isActive, showMessage or
    // detach, and each of these dismisses the dialog shown above.
    presenter.share(String.valueOf(frozenId), 7);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    // Any denied permission shows a hint and aborts; an empty result array passes the loop.
    for (int i = 0; i < grantResults.length; i++) {
      if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
        ToastUtils.show(getString(R.string.no_permission_hint));
        return;
      }
    }
    // Retries the whole requestShare, so the frozenId check runs again.
    if (requestCode == 1230)
      requestShare();
  }

  @Override
  public void initClickViews(List<View> views) {
    views.addAll(Lists.newArrayList(new View[]{shareWechat, shareWechatCircle, shareQq,
      shareQzone, shareWeibo, leftButton}));
  }

  @Override
  public void showShare(ShareModel shareModel) {
    // All ShareHelper setters must run before shareWebPage.
    loadingDialog.dismiss();
    ShareHelper.setShareTitle(shareModel.getContent());
    ShareHelper.setThumbUrl(shareModel.getPicUrl());
    ShareHelper.setShareDescription(shareModel.getTitle());
    ShareHelper.setShareUrl(shareModel.getH5Url());
    ShareHelper.shareWebPage(shareMedia, this);
  }

  @Override
  public void isActive() {
    loadingDialog.dismiss();
    ToastUtils.show(getString(R.string.not_network));
  }

  @Override
  public void showMessage(Object... objects) {
    loadingDialog.dismiss();
    // Reads the second argument as the message text; the first argument is not used here.
    ToastUtils.show((String) objects[1]);
  }

  @Override
  public void detach() {
    loadingDialog.dismiss();
    ReloginDialog.createReloginDialog(this).show();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Pairs with the register call in initViews.
    EventBus.getDefault().unregister(this);
  }
}
