/*
 * Shows the summary after a set is stopped: totals from the Bundle become set and rep counts, the
 * benefit panel for the sport type is inflated, and a reward can be fetched and shown. initViews
 * reads the fields that handleIntentExtras fills, so that method must run first. Tapping the
 * closed reward shows a loading dialog and calls AmountPresenter.load, and each presenter callback
 * dismisses that dialog before showing the title, a toast or a relogin dialog. Sharing depends on
 * a permission check, and onRequestPermissionsResult opens the share popup again.
 */
package com.ixnotia.app.simplesports.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.common.collect.Lists;
import com.ixnotia.app.R;
import com.ixnotia.app.base.BaseActivity;
import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.common.model.EventMessage;
import com.ixnotia.app.common.utils.PrefsUtils;
import com.ixnotia.app.common.utils.ToastUtils;
import com.ixnotia.app.common.utils.statusBarUtil.StatusBarUtil;
import com.ixnotia.app.common.view.LoadingDialog;
import com.ixnotia.app.common.view.NumTextView;
import com.ixnotia.app.common.view.ReloginDialog;
import com.ixnotia.app.permission.PermissionDialog;
import com.ixnotia.app.share.helper.ShareHelper;
import com.ixnotia.app.share.popup.SharePopupWindow;
import com.ixnotia.app.simplesports.contract.SportsTitleContract;
import com.ixnotia.app.simplesports.presenter.AmountPresenter;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SimpleSportsEndActivity extends BaseActivity implements SportsTitleContract.TitleView {

    @BindView(R.id.left_button)
    ImageButton leftButton;
    @BindView(R.id.right_button)
    ImageButton rightButton;
    @BindView(R.id.ss_end_second)
    TextView ssEndSecond;
    @BindView(R.id.ss_end_group)
    NumTextView ssEndGroup;
    @BindView(R.id.ss_end_count)
    NumTextView ssEndCount;
    @BindView(R.id.ss_end_list_title)
    TextView ssEndListTitle;
    @BindView(R.id.ss_benefits_view)
    RelativeLayout ssBenefitsView;
    @BindView(R.id.ss_end_red_packet_amount)
    NumTextView ssEndRedPacketAmount;
    @BindView(R.id.ss_end_reward_close)
    RelativeLayout ssEndRewardClose;
    @BindView(R.id.ss_end_reward_open)
    RelativeLayout ssEndRewardOpen;
    private int totalCount; // 总组数
    private int groupNum; // 总次数
    private int totalUseTime;
    private SharePopupWindow sharePopup;
    private LoadingDialog loadingDialog;
    private int sportsType;
    private AmountPresenter presenter;

    @Override
    public void initStatusBar() {
        StatusBarUtil.setTransparent(this);
    }

    @Override
    public void initViews() {
        loadingDialog = LoadingDialog.createLoadingDialog(this);
        sharePopup = new SharePopupWindow(this, PrefsUtils.getString(this, "simpleSportsId", ""), 6);
        // Sets counted here: the finished set count minus the value stored under
        // simpleSportsTotalGroupCount; with 2 finished and 0 stored this is 2.
        int count = totalCount - PrefsUtils.getInt(this, "simpleSportsTotalGroupCount", 0);
        // Reps of the unfinished set: total reps minus finished sets times set size, for example
        // 24 - 2 * 10 = 4.
        int group = groupNum - totalCount * PrefsUtils.getInt(this, "simpleSportsCountPreGroup", 0);
        ssEndGroup.setText(count + "");
        // Integer addition runs before the string join, so with group 4, count 2 and 10 per set
        // this shows 24.
        ssEndCount.setText(group + count * PrefsUtils.getInt(this, "simpleSportsCountPreGroup", 0) + "");
        ssEndSecond.setText(totalUseTime + "");
        ssBenefitsView.removeAllViews();
        // Also posts an event named for the sport type, with no payload, on the default EventBus;
        // other types add no panel and post nothing.
        switch (sportsType) {
            case 1:
                ssBenefitsView.addView(LayoutInflater.from(this).inflate(R.layout.squat_benefits_layout, null));
                ssEndListTitle.setText("深蹲运动益处");
                EventBus.getDefault().post(new EventMessage("squatDailyData", null));
                break;
            case 2:
                ssBenefitsView.addView(LayoutInflater.from(this).inflate(R.layout.lift_arm_benfits_layout, null));
                ssEndListTitle.setText("手臂弯举益处");
                EventBus.getDefault().post(new EventMessage("liftArmDailyData", null));
                break;
        }
    }

    @Override
    public void handleIntentExtras(Bundle bundle) {
        totalCount = bundle.getInt("simpleSportsCount");
        groupNum = bundle.getInt("simpleSportsGroupNum");
        sportsType = bundle.getInt("simpleSportsType");
        totalUseTime = bundle.getInt("simpleSportsTotalUseTime");
    }

    @Override
    public void loadData() {
        // initPresenters wraps whatever presenter holds when it runs, so if it ran before this
        // line it would wrap null.
        presenter = new AmountPresenter(this, this);
    }

    @Override
    public void initPresenters(List<WeakReference<BasePresenter>> presenters) {
        presenters.add(new WeakReference<>(presenter));
    }

    @Override
    public void setClickListener(View view) {
        switch (view.getId()) {
            case R.id.left_button:
                finishWithAnimation();
                break;
            case R.id.right_button:
                showSharePopup();
                break;
            // Only the closed reward reacts to taps; the answer arrives in showTitle or in one of
            // the error callbacks.
            case R.id.ss_end_reward_close:
                loadingDialog.show();
                presenter.load();
                break;
            default:
                break;
        }
    }

    @Override
    public void initClickViews(List<View> views) {
        views.addAll(Lists.newArrayList(new View[]{leftButton, rightButton, ssEndRewardClose}));
    }

    @Override
    public void isActive() {
        loadingDialog.dismiss();
        ToastUtils.show(getString(R.string.not_network));
    }

    @Override
    public void showMessage(Object... messages) {
        loadingDialog.dismiss();
        // The text is taken from the second argument, so callers must pass at least two arguments
        // with a String at index 1.
        ToastUtils.show((String) messages[1]);
    }

    @Override
    public void detach() {
        loadingDialog.dismiss();
        ReloginDialog.createReloginDialog(this).show();
    }

    @Override
    public int getSportsType() {
        return sportsType;
    }

    @Override
    public void showTitle(String title) {
        loadingDialog.dismiss();
        // Swaps the closed reward view for the open one and shows the returned amount in it.
        ssEndRewardClose.setVisibility(View.GONE);
        ssEndRewardOpen.setVisibility(View.VISIBLE);
        ssEndRedPacketAmount.setText(title);
    }

    private void showSharePopup() {
        // When the check fails this returns without showing anything; onRequestPermissionsResult
        // opens the popup again for request code 1230 once every result is granted.
        if (!ShareHelper.checkAndRequestPermissions(this, this)) {
            return;
        }
        sharePopup.showAtLocation(sharePopup.getContentView(), Gravity.BOTTOM, 0, 0);
        sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ToastUtils.setBackgroundAlpha(SimpleSportsEndActivity.this, 1.0f);
            }
        });
        ToastUtils.setBackgroundAlpha(this, 0.4f);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        for (int i = 0; i < grantResults.length; i++) {
            // A single denied result shows the permission dialog and stops, whatever the request
            // code.
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                PermissionDialog.createDialog(context).show();
                return;
            }
        }
        if (requestCode == 1230) {
            showSharePopup();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_simple_sports_end;
    }
}
