/*
 * Signs the user in with phone and password: the phone field accepts at most 11 digits, the
 * password at most 12 characters, and a saved account number is prefilled. The login button is
 * enabled only while the password is non-empty. Tapping it shows the loading dialog and calls
 * presenter.login, which reads getPhone and getPassword; onLoginSuccess opens HomeActivity and
 * finishes. Back, via the button or the key, returns to AuthorizeActivity, and other links lead to
 * registration or the forgot-password flow.
 */
package com.ixnotia.app.auth.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.ixnotia.app.R;
import com.ixnotia.app.auth.contract.LoginContract;
import com.ixnotia.app.auth.presenter.LoginPresenter;
import com.ixnotia.app.base.BaseActivity;
import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.common.utils.InputFilterUtils;
import com.ixnotia.app.common.utils.ToastUtils;
import com.ixnotia.app.common.utils.UserSession;
import com.ixnotia.app.common.view.ClearEditText;
import com.ixnotia.app.common.view.LoadingDialog;
import com.ixnotia.app.home.activity.HomeActivity;

import java.lang.ref.WeakReference;
import java.util.List;

public class LoginActivity extends BaseActivity implements LoginContract.View {

    @BindView(R.id.left_button)
    ImageButton leftButton;
    @BindView(R.id.login_go_reg)
    TextView loginGoReg;
    @BindView(R.id.login_enter_phone)
    ClearEditText loginEnterPhone;
    @BindView(R.id.login_enter_pwd)
    ClearEditText loginEnterPwd;
    @BindView(R.id.login_show_pwd)
    CheckBox loginShowPwd;
    @BindView(R.id.login_forgot_pwd)
    TextView loginForgotPwd;
    @BindView(R.id.login_button)
    TextView loginButton;

    private LoginPresenter presenter;
    private LoadingDialog loadingDialog;

    @Override
    public void initViews() {
        loginButton.setEnabled(false);
        loadingDialog = LoadingDialog.createLoadingDialog(this);
        // Digits only, at most 11, so pasted text is filtered the same way as typed text.
        loginEnterPhone.setFilters(new InputFilter[]{InputFilterUtils.digitsOnlyFilter, new InputFilter.LengthFilter(11)});
        loginEnterPwd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        // Index 0 of the saved account is used as the phone; the cursor is placed after the
        // prefilled number.
        if (!TextUtils.isEmpty(UserSession.getInstance().getAccount()[0])) {
            loginEnterPhone.setText(UserSession.getInstance().getAccount()[0]);
            loginEnterPhone.setSelection(UserSession.getInstance().getAccount()[0].length());
        }
        loginShowPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //如果选中，显示密码
                    loginEnterPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    //否则隐藏密码
                    loginEnterPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Changing the transformation method resets the cursor, so it is moved to the
                // trimmed text's length, which never exceeds the real length.
                loginEnterPwd.setSelection(loginEnterPwd.getText().toString().trim().length());

            }
        });
        loginEnterPwd.addTextChangedListener(new TextWatcher() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button depends only on the password being non-empty; an empty phone still
                // lets login be tapped.
                if (s.length() > 0) {
                    loginButton.setEnabled(true);
                    loginButton.setBackground(getResources().getDrawable(R.drawable.selector_app_main_oval_bg));
                } else {
                    loginButton.setEnabled(false);
                    loginButton.setBackground(getResources().getDrawable(R.drawable.app_main_oval_disable_bg));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void loadData() {
        presenter = new LoginPresenter(this, this);
    }

    @Override
    public void initPresenters(List<WeakReference<BasePresenter>> presenters) {
        // checkNotNull throws at once if loadData has not yet created the presenter, instead of
        // registering a null reference.
        presenters.add(new WeakReference<BasePresenter>(Preconditions.checkNotNull(presenter)));
    }

    @Override
    public void handleIntentExtras(Bundle extras) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void detach() {

    }

    @Override
    public void setClickListener(View view) {
        switch (view.getId()) {
            case R.id.left_button:
                // Going back replaces this screen with AuthorizeActivity rather than just closing
                // it.
                openActivityAndFinish(AuthorizeActivity.class);
                break;
            case R.id.login_go_reg:
                openActivityAndFinish(CreateAccountActivity.class);
                break;
            case R.id.login_forgot_pwd:
                // Forgot-password keeps this screen open underneath, so returning lands back on
                // login.
                openActivity(InputPhoneActivity.class);
                break;
            case R.id.login_button:
                loadingDialog.show();
                // presenter.login pulls the credentials through getPhone and getPassword; each
                // view callback dismisses the dialog.
                presenter.login();
                break;
        }
    }

    @Override
    public void initClickViews(List<View> viewsToClick) {
        viewsToClick.addAll(Lists.newArrayList(leftButton, loginButton, loginForgotPwd, loginGoReg));
    }

    @Override
    public void isActive() {
        loadingDialog.dismiss();
        ToastUtils.show(getString(R.string.not_network));
    }

    @Override
    public void showMessage(Object... msg) {
        loadingDialog.dismiss();
        // Expects the message text as a String at index 1; index 0 is not read.
        ToastUtils.show((String) msg[1]);
    }

    @Override
    public String getPassword() {
        return loginEnterPwd.getText().toString().trim();
    }

    @Override
    public String getPhone() {
        return loginEnterPhone.getText().toString().trim();
    }

    @Override
    public void onLoginSuccess() {
        loadingDialog.dismiss();
        ToastUtils.show(getString(R.string.login_successful));
        openActivityAndFinish(HomeActivity.class);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key does the same as the left button, and returning false skips the
        // default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            openActivityAndFinish(AuthorizeActivity.class);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * This screen logs in with the phone and password only: no saved token and user id (null and 0).
     */
    @Override
    public String getLoginToken() {
        return null;
    }

    @Override
    public int getUserId() {
        return 0;
    }
}
