/*
 * Runs the change-password screen: three fields of at most 12 characters, old, new and repeat,
 * with a save button enabled once the new one reaches six characters. Save shows a loading dialog
 * and calls the presenter, which reads the trimmed fields through the getters; each result
 * callback closes the dialog. On success the session is cleared, every activity is finished and
 * the login screen opens. A row links to the forgotten-password flow.
 */
package com.ixnotia.app.setting.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.common.collect.Lists;
import com.ixnotia.app.R;
import com.ixnotia.app.auth.activity.InputPhoneActivity;
import com.ixnotia.app.auth.activity.LoginActivity;
import com.ixnotia.app.base.BaseActivity;
import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.common.utils.ActivityStack;
import com.ixnotia.app.common.utils.ToastUtils;
import com.ixnotia.app.common.utils.UserSession;
import com.ixnotia.app.common.view.ClearEditText;
import com.ixnotia.app.common.view.LoadingDialog;
import com.ixnotia.app.common.view.ReloginDialog;
import com.ixnotia.app.setting.contract.UpdatePwdContract;
import com.ixnotia.app.setting.presenter.ChangePasswordPresenter;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * description : 修改密码Activity
 *
 */
public class UpdatePwdActivity extends BaseActivity implements UpdatePwdContract.UpdatePwdView {
    @BindView(R.id.left_button)
    ImageButton leftButton;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.right_text_button)
    TextView rightTextButton;
    @BindView(R.id.up_enter_old_pwd)
    ClearEditText upEnterOldPwd;
    @BindView(R.id.up_enter_new_pwd)
    ClearEditText upEnterNewPwd;
    @BindView(R.id.up_enter_repeat_pwd)
    ClearEditText upEnterRepeatPwd;
    @BindView(R.id.up_forget_pwd)
    RelativeLayout upForgetPwd;
    private ChangePasswordPresenter presenter;
    private LoadingDialog loadingDialog;

    @Override
    public void handleIntentExtras(Bundle extras) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_pwd;
    }

    @Override
    public void isActive() {
        loadingDialog.dismiss();
        ToastUtils.show(getString(R.string.not_network));
    }

    @Override
    public void showMessage(Object... args) {
        loadingDialog.dismiss();
        // Expects at least two arguments, the second a String; the first is unused here.
        String message = (String) args[1];
        ToastUtils.show(message);
    }

    @Override
    public void detach() {
        loadingDialog.dismiss();
        ReloginDialog.createReloginDialog(this).show();
    }

    /**
     * The three getters trim, so a password typed with surrounding spaces is handed over without
     * them.
     */
    @Override
    public String getOldPassword() {
        return upEnterOldPwd.getText().toString().trim();
    }

    @Override
    public String getNewPassword() {
        return upEnterNewPwd.getText().toString().trim();
    }

    @Override
    public String getRepeatPassword() {
        return upEnterRepeatPwd.getText().toString().trim();
    }

    @Override
    public void onUpdateSuccess() {
        loadingDialog.dismiss();
        ToastUtils.show(getString(R.string.update_pwd_success));
        //修改成功，需要把本地信息清空，跳转到LoginActivity
        UserSession.getInstance().clear();
        // Finishing the whole stack before opening login leaves no screen that assumes the old
        // session.
        ActivityStack.getInstance().finishAll();
        openActivityAndFinish(LoginActivity.class);
    }

    @Override
    public void initViews() {
        loadingDialog = LoadingDialog.createLoadingDialog(this);
        tvTitle.setText(R.string.update_pwd);
        tvTitle.setVisibility(View.VISIBLE);
        // Save starts disabled until the new-password field reaches six characters.
        updateSaveButton(false);
        rightTextButton.setText(R.string.save);
        rightTextButton.setVisibility(View.VISIBLE);
        // Each field accepts at most 12 characters; typing past that is dropped.
        upEnterOldPwd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        upEnterNewPwd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        upEnterRepeatPwd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});

        // Only the new-password field is watched, so the old and repeat fields never change the
        // button's state.
        upEnterNewPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: "abc12" (5) keeps save disabled, "abc123" (6) enables it; the filter
                // caps it at 12.
                if (s.length() >= 6) {
                    updateSaveButton(true);
                } else {
                    updateSaveButton(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public void loadData() {
        // Must exist before initPresenters registers it, or a reference to null is added.
        presenter = new ChangePasswordPresenter(this, this);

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
            case R.id.right_text_button:
                // The loading dialog shown here is closed by whichever result callback the
                // presenter invokes.
                loadingDialog.show();
                presenter.submit();
                break;
            case R.id.up_forget_pwd:
                // Opens the forgotten-password flow on top, leaving this screen in place.
                openActivity(InputPhoneActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void initClickViews(List<View> clickViews) {
        // The forgotten-password row is clickable as a whole, not just its text.
        clickViews.addAll(Lists.newArrayList(new View[]{leftButton, rightTextButton, upForgetPwd}));
    }

    /**
     * Colour follows the enabled state so a disabled button reads as inactive.
     */
    private void updateSaveButton(boolean enabled) {
        rightTextButton.setEnabled(enabled);
        rightTextButton.setTextColor(getResources().getColor(enabled ? R.color.app_main_color
                : R.color.text_color_middle));
    }
}
