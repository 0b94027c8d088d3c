/*
 * Shows the invite-friends screen. Two reward lines start at 0元 and are refilled by showReward
 * once InviteRewardPresenter loads the amounts. The invite button opens a share popup at the
 * bottom, but only after ShareHelper's permission check passes; otherwise
 * onRequestPermissionsResult opens it when code 1230 comes back fully granted. The window is
 * dimmed to 0.4 alpha while the popup shows, and its dismiss listener restores 1.
 */
package com.ixnotia.app.share.activity;

import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.google.common.collect.Lists;
import com.ixnotia.app.R;
import com.ixnotia.app.base.BaseActivity;
import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.common.utils.ToastUtils;
import com.ixnotia.app.common.view.ReloginDialog;
import com.ixnotia.app.share.contract.InviteContract;
import com.ixnotia.app.share.helper.ShareHelper;
import com.ixnotia.app.share.model.InviteRewardModel;
import com.ixnotia.app.share.popup.SharePopupWindow;
import com.ixnotia.app.share.presenter.InviteRewardPresenter;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 邀请好友
 */
public class InviteFriendActivity extends BaseActivity implements InviteContract.InviteView {
    @BindView(R.id.left_button)
    ImageButton leftButton;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.invite_friend_reward_1)
    TextView inviteFriendReward1;
    @BindView(R.id.invite_friend_reward_2)
    TextView inviteFriendReward2;
    @BindView(R.id.invite_friend_button)
    TextView inviteFriendButton;
    @BindView(R.id.show_reward_rules)
    TextView showRewardRules;
    private InviteRewardPresenter presenter;
    private SharePopupWindow sharePopup;

    @Override
    public int getLayoutId() {
        return R.layout.activity_invite_friend;
    }

    @Override
    public void initViews() {
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.invite_friends);

        // Created once here and reused each time the popup is shown.
        sharePopup = new SharePopupWindow(this, null, 0);

        // Both lines show 0元 inside a colored font tag until showReward replaces them;
        // Html.fromHtml turns the tag into styled text.
        inviteFriendReward1.setText(Html.fromHtml(getString(R.string.riding_coupon_value, "<font color='#fff60d'>0元</font>")));
        inviteFriendReward2.setText(Html.fromHtml(getString(R.string.riding_coupon_value, "<font color='#fff60d'>0元</font>")));
        // setFlags replaces all existing paint flags with the underline flag alone, which is why
        // anti-aliasing is turned back on next.
        showRewardRules.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        showRewardRules.getPaint().setAntiAlias(true);
    }

    @Override
    public void loadData() {
        // The presenter is built here, and load starts the reward request right away.
        presenter = new InviteRewardPresenter(this, this);
        presenter.load();
    }


    @Override
    public void initPresenters(List<WeakReference<BasePresenter>> presenters) {
        // Wraps the presenter field as it is now, so the reference holds null if this runs before
        // loadData.
        presenters.add(new WeakReference<BasePresenter>(presenter));
    }

    @Override
    public void initClickViews(List<View> clickViews) {
        clickViews.addAll(Lists.newArrayList(leftButton, showRewardRules, inviteFriendButton));
    }

    @Override
    public void setClickListener(View v) {
        // The back button closes with the base class's exit animation; the invite button goes
        // through the permission check in showSharePopup.
        switch (v.getId()) {
            case R.id.left_button:
                finishWithAnimation();
                break;
            case R.id.invite_friend_button:
                showSharePopup();
                break;
        }
    }

    @Override
    public void showReward(InviteRewardModel model) {
        // Fills the amounts into the same format string: a getToYou of 5 gives a colored "5元" in
        // the first line, and getInvited fills the second line.
        inviteFriendReward1.setText(Html.fromHtml(getString(R.string.riding_coupon_value, "<font color='#fff60d'>" + model.getToYou() + "元</font>")));
        inviteFriendReward2.setText(Html.fromHtml(getString(R.string.riding_coupon_value, "<font color='#fff60d'>" + model.getInvited() + "元</font>")));
    }

    /**
     * On this screen isActive only shows the no-network toast.
     */
    @Override
    public void isActive() {
        ToastUtils.show(getString(R.string.not_network));
    }

    @Override
    public void showMessage(Object... args) {
        // args[0] is ignored and args[1] is cast to String, so a call with fewer than two args, or
        // a non-String second arg, throws.
        ToastUtils.show((String) args[1]);
    }

    @Override
    public void detach() {
        // detach opens a relogin dialog here.
        ReloginDialog.createReloginDialog(context).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // A single denied permission ends the method with a toast. An empty results array skips
        // the loop and goes on to the switch.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.show(getString(R.string.no_permission_hint));
                return;
            }
        }

        // Only request code 1230 opens the popup, and only when every result was granted; other
        // codes are ignored.
        switch (requestCode) {
            case 1230:
                showSharePopup();
                break;
        }

    }

    @Override
    public void handleIntentExtras(Bundle extras) {

    }

    private void showSharePopup() {
        // On a false result nothing is shown, and the popup can then open only from
        // onRequestPermissionsResult.
        if (!ShareHelper.checkAndRequestPermissions(this, this))
            return;

        // Anchored on the popup's own content view at the bottom, with no offset.
        sharePopup.showAtLocation(sharePopup.getContentView(), Gravity.BOTTOM, 0, 0);
        // The listener is set again on every show; it restores full window alpha when the popup
        // closes.
        sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ToastUtils.setBackgroundAlpha(InviteFriendActivity.this, 1f);
            }
        });
        // Dims the window behind the popup once it is showing.
        ToastUtils.setBackgroundAlpha(this, 0.4f);
    }
}
