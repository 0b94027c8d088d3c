/*
 * Sets a new password for an account: the mobile number and verification code arrive as intent
 * extras, the new password and its repeat are typed here, and ResetPasswordPresenter reads all
 * four through the PasswordContract.View getters when commit is clicked. loadData must run before
 * any click so that presenter is non-null. On success the user session is cleared, the activity
 * stack is finished, and LoginActivity opens. The network and message callbacks dismiss the
 * loading dialog before showing their toast.
 */
package com.ixnotia.app.auth.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.google.common.collect.Lists;
import com.ixnotia.app.R;
import com.ixnotia.app.auth.contract.PasswordContract;
import com.ixnotia.app.auth.presenter.ResetPasswordPresenter;
import com.ixnotia.app.base.BaseActivity;
import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.common.utils.ActivityStack;
import com.ixnotia.app.common.utils.ToastUtils;
import com.ixnotia.app.common.utils.UserSession;
import com.ixnotia.app.common.view.ClearEditText;
import com.ixnotia.app.common.view.LoadingDialog;

import java.lang.ref.WeakReference;
import java.util.List;

public class ResetPwdActivity extends BaseActivity implements PasswordContract.View {
    private String mobile;
    private String verifyCode;
    @BindView(R.id.left_button)
    ImageButton leftButton;
    @BindView(R.id.rp_enter_new_pwd)
    ClearEditText rpEnterNewPwd;
    @BindView(R.id.rp_reenter_new_pwd)
    ClearEditText rpReenterNewPwd;
    @BindView(R.id.rp_commit_pwd)
    TextView rpCommitPwd;

    private ResetPasswordPresenter presenter;
    private LoadingDialog loadingDialog;

    @Override
    public void detach() {

    }

    @Override
    public void isActive() {
        loadingDialog.dismiss();
        ToastUtils.show(getString(R.string.not_network));
    }

    @Override
    public void showMessage(Object... args) {
        loadingDialog.dismiss();
        ToastUtils.show((String) args[1]);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_reset_pwd;
    }

    @Override
    public void initViews() {
        loadingDialog = LoadingDialog.createLoadingDialog(this);
        // Commit starts disabled, and only the first password field's watcher enables it, so the
        // repeat field is not checked here and may still be empty when commit is pressed.
        rpCommitPwd.setEnabled(false);
        rpEnterNewPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A length is never negative, so this branch is just the empty case.
                if (s.length() <= 0) {
                    rpCommitPwd.setEnabled(false);
                    rpCommitPwd.setBackground(getResources().getDrawable(R.drawable.app_main_oval_disable_bg));
                } else {
                    rpCommitPwd.setEnabled(true);
                    rpCommitPwd.setBackground(getResources().getDrawable(R.drawable.selector_app_main_oval_bg));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void loadData() {
        presenter = new ResetPasswordPresenter(this, this);
    }

    @Override
    public void initPresenters(List<WeakReference<BasePresenter>> presenters) {
        presenters.add(new WeakReference(presenter));
    }

    @Override
    public void handleIntentExtras(Bundle bundle) {
        // Missing keys fall back to empty strings; if this method never runs, both fields stay
        // null.
        mobile = bundle.getString("mobile", "");
        verifyCode = bundle.getString("verifycode", "");
    }

    @Override
    public void setClickListener(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                finishWithAnimation();
                break;
            case R.id.rp_commit_pwd:
                // The dialog stays up until isActive, showMessage or onResetSuccess dismisses it.
                loadingDialog.show();
                presenter.submit();
                break;
        }
    }

    @Override
    public void initClickViews(List<View> views) {
        views.addAll(Lists.newArrayList(new View[]{leftButton, rpCommitPwd}));
    }

    @Override
    public String getPhone() {
        return mobile;
    }

    @Override
    public String getCode() {
        return verifyCode;
    }

    @Override
    public String getNewPassword() {
        // Trimming drops leading and trailing spaces, so an entry of only spaces, which still
        // enables commit, is submitted as an empty string.
        return rpEnterNewPwd.getText().toString().trim();
    }

    @Override
    public String getNewPasswordRepeat() {
        return rpReenterNewPwd.getText().toString().trim();
    }

    @Override
    public void onResetSuccess() {
        loadingDialog.dismiss();
        ToastUtils.show(getString(R.string.pwd_reset_success));
        // The session is cleared before the stack is finished and LoginActivity opens, so the
        // login screen starts without the old account.
        UserSession.getInstance().clear();
        ActivityStack.getInstance().finishAll();
        openActivityAndFinish(LoginActivity.class);
    }

}
