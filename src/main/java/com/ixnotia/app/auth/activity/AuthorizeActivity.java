/*
 * Entry screen with two buttons: one leads to account creation and the other to login, each by
 * passing a different activity class to openActivityAndFinish. The remaining BaseActivity hooks
 * are left empty because this screen loads no data and uses no presenters.
 */
package com.ixnotia.app.auth.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.google.common.collect.Lists;
import com.ixnotia.app.R;
import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.base.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 授权/登录页
 */

public class AuthorizeActivity extends BaseActivity {

    @BindView(R.id.authorize_register_button)
    TextView authorizeRegisterButton;
    @BindView(R.id.authorize_login_button)
    TextView authorizeLoginButton;

    @Override
    public int getLayoutId() {
        return R.layout.activity_authorize;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initPresenters(List<WeakReference<BasePresenter>> presenters) {

    }

    @Override
    public void initViews() {

    }

    @Override
    public void handleIntentExtras(Bundle extras) {

    }

    @Override
    public void setClickListener(View v) {
        // Dispatches on view id. The two cases are the same two buttons listed in initClickViews,
        // and any other id does nothing.
        switch (v.getId()) {
            case R.id.authorize_register_button:
                openActivityAndFinish(CreateAccountActivity.class);
                break;
            case R.id.authorize_login_button:
                openActivityAndFinish(LoginActivity.class);
                break;
        }
    }

    @Override
    public void initClickViews(List<View> views) {
        views.addAll(Lists.newArrayList(authorizeLoginButton, authorizeRegisterButton));
    }

}
