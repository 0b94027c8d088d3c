/*
 * Splash screen that waits one second and then picks the next screen: saved credentials start an
 * automatic login through LoginPresenter, and otherwise a stored first-use flag chooses between
 * GuideActivity and AuthorizeActivity. The presenter reads the phone, password, token and user id
 * from UserSession through the LoginContract.View getters. A successful login forwards the launch
 * extras to HomeActivity, while showMessage or detach sends the user to LoginActivity instead.
 */
package com.ixnotia.app.auth.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.google.common.base.Preconditions;
import com.ixnotia.app.R;
import com.ixnotia.app.auth.contract.LoginContract;
import com.ixnotia.app.auth.presenter.LoginPresenter;
import com.ixnotia.app.base.BaseActivity;
import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.common.utils.ActivityStack;
import com.ixnotia.app.common.utils.PrefsUtils;
import com.ixnotia.app.common.utils.ToastUtils;
import com.ixnotia.app.common.utils.UserSession;
import com.ixnotia.app.common.utils.statusBarUtil.StatusBarUtil;
import com.ixnotia.app.home.activity.HomeActivity;

import java.lang.ref.WeakReference;
import java.util.List;

public class WelcomeActivity extends BaseActivity implements LoginContract.View {

    private Handler handler;
    private LoginPresenter presenter;
    private Bundle bundle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    public void initStatusBar() {
        StatusBarUtil.setStatusBarColor(this, 0, 0, true);
    }

    @Override
    public void initViews() {
        handler = new Handler();
        // When this fires, presenter must already have been set by loadData, because the
        // auto-login branch calls it directly.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The runnable acts only while WelcomeActivity is still on the activity stack, so
                // a splash closed during the delay does not open another screen.
                if (ActivityStack.getInstance().containsActivity(WelcomeActivity.class)) {
                    if (hasSavedCredentials()) {
                        presenter.autoLogin();
                        // This early return skips removeCallbacks; the next screen then comes from
                        // onLoginSuccess or showMessage.
                        return;
                    }
                    // The flag defaults to true when it was never stored, so a first launch goes
                    // to GuideActivity.
                    if (PrefsUtils.getBoolean(WelcomeActivity.this, "isFirstUse", true)) {
                        openActivityAndFinish(GuideActivity.class);
                    } else {
                        openActivityAndFinish(AuthorizeActivity.class);
                    }
                }
                handler.removeCallbacks(this);
            }
        }, 1000);
    }

    @Override
    public void detach() {
        // Detaching also falls back to manual login.
        openActivityAndFinish(LoginActivity.class);
    }

    @Override
    public void isActive() {
        // There is only a toast and no navigation here, so the splash stays on screen.
        ToastUtils.show(getString(R.string.not_network));
    }

    @Override
    public void showMessage(Object... args) {
        // Any message ends the auto-login attempt by switching to manual login; the arguments are
        // ignored.
        openActivityAndFinish(LoginActivity.class);
    }

    @Override
    public void initClickViews(List<View> views) {
        // do nothing
    }

    @Override
    public void setClickListener(View v) {
        // do nothing
    }

    @Override
    public void handleIntentExtras(Bundle bundle) {
        // Kept so onLoginSuccess can forward the same extras to HomeActivity.
        this.bundle = bundle;
    }

    @Override
    public void loadData() {
        presenter = new LoginPresenter(this, this);
    }

    @Override
    public void initPresenters(List<WeakReference<BasePresenter>> presenters) {
        // checkNotNull throws a NullPointerException if this runs before loadData has created the
        // presenter.
        presenters.add(new WeakReference(Preconditions.checkNotNull(presenter)));
    }

    @Override
    public String getPassword() {
        // The account array holds the mobile at index 0 and the password's digest at index 1.
        return UserSession.getInstance().getAccount()[1];
    }

    @Override
    public String getPhone() {
        return UserSession.getInstance().getAccount()[0];
    }

    @Override
    public void onLoginSuccess() {
        openActivityAndFinish(HomeActivity.class, bundle);
    }

    @Override
    public String getLoginToken() {
        return UserSession.getInstance().getToken();
    }

    @Override
    public int getUserId() {
        return UserSession.getInstance().getUserId();
    }

    private boolean hasSavedCredentials() {
        // Auto-login needs both the saved mobile and the saved password digest to be non-empty.
        return !TextUtils.isEmpty(UserSession.getInstance().getAccount()[0]) &&
                !TextUtils.isEmpty(UserSession.getInstance().getAccount()[1]);
    }
}
