/*
 * Shows a level card built from three intent extras and the signed-in user's profile, and shares a
 * picture of it to one of five social channels. initViews fills two copies of the same content:
 * the on-screen level_share_* views and the share_* views inside shareLevelContentLayout, which is
 * the layout drawn into the shared bitmap. A click stores the channel in shareChannel and calls
 * shareToChannel. That method checks permissions, loads the avatar and then the icon into the
 * share copy, and only when both load captures the layout and passes it to ShareHelper.
 */
package com.ixnotia.app.share.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.common.collect.Lists;
import com.ixnotia.app.MyApplication;
import com.ixnotia.app.R;
import com.ixnotia.app.base.BaseActivity;
import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.common.model.EventMessage;
import com.ixnotia.app.common.utils.DateUtils;
import com.ixnotia.app.common.utils.ImageLoader;
import com.ixnotia.app.common.utils.ToastUtils;
import com.ixnotia.app.common.utils.statusBarUtil.StatusBarUtil;
import com.ixnotia.app.common.view.LoadingDialog;
import com.ixnotia.app.permission.PermissionDialog;
import com.ixnotia.app.share.helper.ShareHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LevelShareActivity extends BaseActivity {

    @BindView(R.id.left_button)
    ImageButton leftButton;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.title_background)
    RelativeLayout titleBackground;
    @BindView(R.id.level_share_user_avatar)
    ImageView levelShareUserAvatar;
    @BindView(R.id.level_share_nickname)
    TextView levelShareNickname;
    @BindView(R.id.level_share_time)
    TextView levelShareTime;
    @BindView(R.id.level_share_explain)
    TextView levelShareExplain;
    @BindView(R.id.level_share_icon)
    ImageView levelShareIcon;
    @BindView(R.id.level_share_text)
    TextView levelShareText;
    @BindView(R.id.level_share_wechat)
    LinearLayout levelShareWechat;
    @BindView(R.id.level_share_pyq)
    LinearLayout levelSharePyq;
    @BindView(R.id.level_share_qq)
    LinearLayout levelShareQq;
    @BindView(R.id.level_share_qzone)
    LinearLayout levelShareQzone;
    @BindView(R.id.level_share_sina)
    LinearLayout levelShareSina;
    @BindView(R.id.share_user_avatar)
    ImageView shareUserAvatar;
    @BindView(R.id.share_nickname)
    TextView shareNickname;
    @BindView(R.id.share_time)
    TextView shareTime;
    @BindView(R.id.share_explain)
    TextView shareExplain;
    @BindView(R.id.share_icon)
    ImageView shareIcon;
    @BindView(R.id.share_text)
    TextView shareText;
    @BindView(R.id.share_level_content_layout)
    LinearLayout shareLevelContentLayout;


    /**
     * Holds the three intent extras; Bundle.getString gives null for any missing key, and the same
     * values feed both copies of the card.
     */
    private String explainText;
    private String iconUrl;
    private String contentText;
    /**
     * Set by each share click before shareToChannel runs, so the permission callback can repeat
     * the share on the same channel.
     */
    private SHARE_MEDIA shareChannel;
    /**
     * Created in initViews, so shareToChannel must not run before views are set up; every path
     * through shareToChannel after show() dismisses it.
     */
    private LoadingDialog loadingDialog;

    @Override
    public void initStatusBar() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.background_color), 30, true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_level_share;
    }

    @Override
    public void handleIntentExtras(Bundle bundle) {
        // Read before initViews, which copies these strings into the views.
        explainText = bundle.getString("levelShareExplain");
        iconUrl = bundle.getString("levelShareIcon");
        contentText = bundle.getString("levelShareText");
    }

    @Override
    public void initViews() {
        // Registers for shareSuccess.
        EventBus.getDefault().register(this);
        loadingDialog = LoadingDialog.createLoadingDialog(this);
        leftButton.setImageResource(R.mipmap.close_square);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("等级分享");
        titleBackground.setBackgroundColor(getResources().getColor(R.color.background_color));
        // Only the on-screen card gets its icon and avatar here; shareIcon and shareUserAvatar
        // stay empty until shareToChannel loads them just before capture.
        ImageLoader.getInstance().loadImage(this, iconUrl, levelShareIcon, 0);
        ImageLoader.getInstance().loadImageCentered(this, MyApplication.authModel.getUserInfo().getAvatar(), levelShareUserAvatar, 0);
        levelShareNickname.setText(MyApplication.authModel.getUserInfo().getNickName());
        // Both cards show today's date as a four-digit year, two-digit month and two-digit day
        // joined by dashes.
        levelShareTime.setText(DateUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd"));
        levelShareExplain.setText(explainText);
        levelShareText.setText(contentText);
        // Fills the share_* copy that captureShareImage draws, so it matches what the user sees.
        shareNickname.setText(MyApplication.authModel.getUserInfo().getNickName());
        shareTime.setText(DateUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd"));
        shareExplain.setText(explainText);
        shareText.setText(contentText);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void setClickListener(View view) {
        // Handles exactly the six views added in initClickViews: five share buttons that each pick
        // a SHARE_MEDIA value and start the share, and the close button.
        switch (view.getId()) {
            case R.id.level_share_wechat:
                shareChannel = SHARE_MEDIA.WEIXIN;
                shareToChannel();
                break;
            case R.id.level_share_pyq:
                shareChannel = SHARE_MEDIA.WEIXIN_CIRCLE;
                shareToChannel();
                break;
            case R.id.level_share_qq:
                shareChannel = SHARE_MEDIA.QQ;
                shareToChannel();
                break;
            case R.id.level_share_qzone:
                shareChannel = SHARE_MEDIA.QZONE;
                shareToChannel();
                break;
            case R.id.level_share_sina:
                shareChannel = SHARE_MEDIA.SINA;
                shareToChannel();
                break;
            case R.id.left_button:
                finishWithAnimation();
                break;
        }
    }

    @Override
    public void initClickViews(List<View> views) {
        // These views receive the click handling routed to setClickListener; a view missing from
        // this list would never reach that switch.
        views.addAll(Lists.newArrayList(new View[]{levelShareWechat, levelSharePyq, levelShareQq, levelShareQzone, levelShareSina, leftButton}));
    }

    @Override
    public void initPresenters(List<WeakReference<BasePresenter>> presenters) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A value other than 0 (PackageManager.PERMISSION_GRANTED) for any permission shows the
        // permission dialog and stops, so the share is not retried.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != 0) {
                PermissionDialog.createDialog(context).show();
                return;
            }
        }
        // Only request code 1230 resumes the share, using the shareChannel stored by the earlier
        // click.
        if (requestCode == 1230) {
            shareToChannel();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shareSuccess(EventMessage message) {
        // Any other tag is ignored, so only a message tagged "closeShareSportsActivity" closes
        // this screen.
        if ("closeShareSportsActivity".equals(message.tag)) {
            finishWithAnimation();
        }
    }

    private void shareToChannel(){
        // Returns without showing the loading dialog when the check fails;
        // onRequestPermissionsResult can call this method again once permissions are granted.
        if (!ShareHelper.checkAndRequestPermissions(this, this)) {
            return;
        }
        loadingDialog.show();
        // The two loads are chained, with the icon requested only from the avatar's callback, so
        // the capture starts only after both images are in place.
        ImageLoader.getInstance().loadImageWithCallback(this, MyApplication.authModel.getUserInfo().getAvatar(), shareUserAvatar, 0, true, new ImageLoader.Callback() {
            @Override
            public void onResult(boolean result) {
                if (result) {
                    ImageLoader.getInstance().loadImageWithCallback(LevelShareActivity.this, iconUrl, shareIcon, 0, false, new ImageLoader.Callback() {
                        @Override
                        public void onResult(boolean iconLoaded) {
                            if (iconLoaded) {
                                loadingDialog.dismiss();
                                // The dialog is dismissed before the capture, so it is not drawn
                                // into the shared picture.
                                ShareHelper.shareImage(shareChannel, LevelShareActivity.this, captureShareImage());
                            } else {
                                ToastUtils.show("操作失败，请重新分享");
                                loadingDialog.dismiss();
                            }
                        }
                    });
                } else {
                    ToastUtils.show("操作失败，请重新分享");
                    loadingDialog.dismiss();
                }
            }
        });
    }

    // Draws the share content layout into a bitmap as tall as all its children together.
    private Bitmap captureShareImage() {
        // The bitmap height is the sum of child heights; with children 400, 300 and 200 px high, h
        // is 900. The layout must already be measured, because a zero width or height makes
        // Bitmap.createBitmap throw.
        int h = 0;
        for (int i = 0; i < shareLevelContentLayout.getChildCount(); i++) {
            h += shareLevelContentLayout.getChildAt(i).getHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(shareLevelContentLayout.getWidth(), h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        shareLevelContentLayout.draw(canvas);
        return bitmap;
    }

}
