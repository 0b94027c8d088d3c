/*
 * Runs the settings screen: it shows the image cache size and app version, and routes taps to
 * going back, changing the password, an about page in the in-app browser, clearing the disk cache,
 * or logging out. Logout asks for confirmation, shows a loading dialog and calls the presenter,
 * whose callbacks close that dialog. Cache clearing runs on a worker thread and hands back to the
 * main thread through a Handler, which refreshes the size label.
 */
package com.ixnotia.app.setting.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.common.collect.Lists;
import com.ixnotia.app.R;
import com.ixnotia.app.auth.activity.AuthorizeActivity;
import com.ixnotia.app.base.BaseActivity;
import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.common.activity.BrowserActivity;
import com.ixnotia.app.common.utils.ActivityStack;
import com.ixnotia.app.common.utils.DensityUtils;
import com.ixnotia.app.common.utils.ImageLoader;
import com.ixnotia.app.common.utils.ToastUtils;
import com.ixnotia.app.common.utils.UserSession;
import com.ixnotia.app.common.view.LoadingDialog;
import com.ixnotia.app.common.view.MessageDialog;
import com.ixnotia.app.common.view.ReloginDialog;
import com.ixnotia.app.im.chat.ChatManager;
import com.ixnotia.app.setting.contract.SettingContract;
import com.ixnotia.app.setting.presenter.LogoutPresenter;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * description : 系统设置 Activity
 *
 */
public class SettingActivity extends BaseActivity implements SettingContract.SettingView {
    @BindView(R.id.left_button)
    ImageButton leftButton;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.setting_update_pwd)
    RelativeLayout settingUpdatePwd;
    @BindView(R.id.setting_about_us)
    RelativeLayout settingAboutUs;
    @BindView(R.id.setting_check_version)
    RelativeLayout settingCheckVersion;
    @BindView(R.id.setting_logout)
    TextView settingLogout;
    @BindView(R.id.setting_new_version_tag)
    TextView settingNewVersionTag;
    @BindView(R.id.setting_cache_size)
    TextView settingCacheSize;
    @BindView(R.id.setting_clean_cache)
    TextView settingCleanCache;
    @BindView(R.id.setting_current_version)
    TextView settingCurrentVersion;

    private LogoutPresenter presenter;
    private LoadingDialog loadingDialog;
    private MessageDialog confirmDialog;


    @Override
    public void handleIntentExtras(Bundle extras) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initViews() {
        loadingDialog = LoadingDialog.createLoadingDialog(this);
        tvTitle.setText(R.string.setting);
        tvTitle.setVisibility(View.VISIBLE);
        // The new-version marker starts hidden; nothing else on this screen shows it.
        settingNewVersionTag.setVisibility(View.GONE);
        // Size is read once here and again after a clear, not kept live.
        settingCacheSize.setText(getString(R.string.clean_cache_size, ImageLoader.getInstance().getCacheSize()));
        settingCurrentVersion.setText(getString(R.string.app_current_version,
                DensityUtils.getVersionName(this, getPackageName())));
    }

    @Override
    public void loadData() {
        // Must run before initPresenters, which otherwise registers a reference to null.
        presenter = new LogoutPresenter(this, this);
    }

    @Override
    public void initPresenters(List<WeakReference<BasePresenter>> refs) {
        refs.add(new WeakReference<BasePresenter>(presenter));
    }

    @Override
    public void setClickListener(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                finishWithAnimation();
                break;
            case R.id.setting_logout:
                showConfirm(getString(R.string.check_logout));
                break;
            case R.id.setting_clean_cache:
                clearCache();
                break;
            case R.id.setting_about_us:
                Bundle bundle = new Bundle();
                bundle.putString("browserTitle", getString(R.string.about_us));
                bundle.putString("browserUrl", "http://www.appsite.example/about");
                openActivity(BrowserActivity.class, bundle);
                break;
            case R.id.setting_update_pwd:
                openActivity(UpdatePwdActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void initClickViews(List<View> clickViews) {
        // The version-check row is bound but not listed, so taps on it reach no case below.
        clickViews.addAll(Lists.newArrayList(new View[]{leftButton, settingUpdatePwd, settingAboutUs, settingCleanCache, settingLogout}));
    }

    private void showConfirm(String message) {
        // A fresh dialog is built on each tap, replacing any earlier one held in confirmDialog.
        confirmDialog = MessageDialog.createMessageDialog(this, null, message, null, null);
        confirmDialog.setCallback(new MessageDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                // Guards against showing the loading dialog twice if confirm fires while it is
                // already up.
                if (loadingDialog != null && !loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
                presenter.logout();
            }

            @Override
            public void onCancel() {

            }
        });
        confirmDialog.show();
    }

    private void clearCache() {
        loadingDialog.show();
        // Glide's disk cache clear must run off the main thread, so it goes to a new worker
        // thread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    //在后台线程清除缓存
                    Glide.get(getApplicationContext()).clearDiskCache();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sent even after a failure, so the loading dialog is always dismissed and the
                // size re-read.
                cacheHandler.sendEmptyMessage(0);
            }

        }.start();
    }

    /**
     * Created with the activity, so it handles messages on the main thread where the views may be
     * touched; the message contents are ignored.
     */
    private Handler cacheHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            loadingDialog.dismiss();
            ToastUtils.show(getString(R.string.finish_clear_cache));
            settingCacheSize.setText(getString(R.string.clean_cache_size, ImageLoader.getInstance().getCacheSize()));
        }
    };

    @Override
    public void isActive() {
        // Reached when the network is unavailable; the pending dialog is closed before the notice.
        loadingDialog.dismiss();
        ToastUtils.show(getString(R.string.not_network));
    }

    @Override
    public void showMessage(Object... args) {
        loadingDialog.dismiss();
        // Expects at least two arguments, the second a String; the first is not read.
        String message = (String) args[1];
        ToastUtils.show(message);
    }

    @Override
    public void detach() {
        // Closes the loading dialog and prompts the user to sign in again.
        loadingDialog.dismiss();
        ReloginDialog.createReloginDialog(SettingActivity.this).show();
    }

    @Override
    public void onLogoutSuccess() {
        com.umeng.analytics.MobclickAgent.onProfileSignOff();
        loadingDialog.dismiss();
        UserSession.getInstance().clear();
        ChatManager.getInstance().logout();//登出聊天
        ActivityStack.getInstance().finishAll();
        openActivityAndFinish(AuthorizeActivity.class);
    }
}
