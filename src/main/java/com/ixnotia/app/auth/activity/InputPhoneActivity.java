/*
 * Runs a two-step phone check before a password reset: the phone field unlocks the get-code button
 * and the code field unlocks the set-password button. Tapping get-code shows the loading dialog
 * and calls checkMobile; onPhoneChecked asks the presenter to sendCode only for registered
 * numbers, and onCodeSent starts a 60-second countdown on the button. Tapping set-password calls
 * verifyCode, and onVerifySuccess stops the countdown and opens ResetPwdActivity with the phone
 * and code. The presenter reads the entered values back through getPhone and getCode.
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
import com.ixnotia.app.auth.contract.SettingsContract;
import com.ixnotia.app.auth.presenter.VerifyCodePresenter;
import com.ixnotia.app.base.BaseActivity;
import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.common.utils.ToastUtils;
import com.ixnotia.app.common.view.ClearEditText;
import com.ixnotia.app.common.view.LoadingDialog;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class InputPhoneActivity extends BaseActivity implements SettingsContract.View {

    @BindView(R.id.left_button)
    ImageButton leftButton;
    @BindView(R.id.ip_enter_phone)
    ClearEditText ipEnterPhone;
    @BindView(R.id.ip_enter_verify_code)
    ClearEditText ipEnterVerifyCode;
    @BindView(R.id.ip_get_verify_code)
    TextView ipGetVerifyCode;
    @BindView(R.id.ip_set_pwd)
    TextView ipSetPwd;

    private VerifyCodePresenter presenter;
    private LoadingDialog loadingDialog;
    /**
     * Seconds left on the get-code button; set to 60 by startCountDown, decremented on the Timer
     * thread and read on the UI thread to format the label.
     */
    private int countdown;
    /**
     * Holds one Timer that is reused across countdowns; it is nulled in onDestroy and
     * onVerifySuccess and rebuilt by startCountDown when null.
     */
    private Timer timer = new Timer();
    /**
     * The current tick task; it is cancelled before a new one is made, so only one countdown ticks
     * at a time.
     */
    private TimerTask countDownTask;

    @Override
    public void initViews() {
        loadingDialog = LoadingDialog.createLoadingDialog(this);
        // Both action buttons start disabled; the watchers below turn them on once their field
        // holds at least one character.
        ipSetPwd.setEnabled(false);
        ipGetVerifyCode.setEnabled(false);
        ipEnterVerifyCode.addTextChangedListener(new TextWatcher() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only emptiness is checked, not the code's content; the background drawable is
                // swapped so the enabled state is visible.
                if (s.length() > 0) {
                    ipSetPwd.setEnabled(true);
                    ipSetPwd.setBackground(getResources().getDrawable(R.drawable.selector_app_main_oval_bg));
                } else {
                    ipSetPwd.setEnabled(false);
                    ipSetPwd.setBackground(getResources().getDrawable(R.drawable.app_main_oval_disable_bg));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        ipEnterPhone.addTextChangedListener(new TextWatcher() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty phone text enables get-code; the number itself is checked later by
                // checkMobile.
                if (s.length() > 0) {
                    ipGetVerifyCode.setEnabled(true);
                    ipGetVerifyCode.setBackground(getResources().getDrawable(R.drawable.selector_app_main_button));
                } else {
                    ipGetVerifyCode.setEnabled(false);
                    ipGetVerifyCode.setBackground(getResources().getDrawable(R.drawable.app_main_button_disable_bg));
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
        // The presenter only exists after loadData, so initPresenters must run after it or a null
        // reference gets registered.
        presenter = new VerifyCodePresenter(this, this);
    }

    @Override
    public void initPresenters(List<WeakReference<BasePresenter>> presenters) {
        // Only a weak reference is handed over; the presenter field is what keeps the presenter
        // alive.
        presenters.add(new WeakReference<BasePresenter>(presenter));
    }

    @Override
    public void handleIntentExtras(Bundle extras) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_input_phone;
    }

    @Override
    public void detach() {

    }

    @Override
    public void setClickListener(View view) {
        switch (view.getId()) {
            case R.id.left_button:
                finishWithAnimation();
                break;
            case R.id.ip_set_pwd:
                // The dialog is shown before each request, and each view callback below dismisses
                // it.
                loadingDialog.show();
                presenter.verifyCode();
                break;
            case R.id.ip_get_verify_code:
                loadingDialog.show();
                // The dialog stays up through checkMobile and, for a registered number, through
                // sendCode until onCodeSent dismisses it.
                presenter.checkMobile();
                break;
        }
    }

    @Override
    public int getChannel() {
        return 2;
    }

    @Override
    public void initClickViews(List<View> viewsToClick) {
        viewsToClick.addAll(Lists.newArrayList(leftButton, ipGetVerifyCode, ipSetPwd));
    }

    /**
     * 倒计时
     */
    private void startCountDown() {
        // The first tick fires at once and shows 59; the 60th tick, about 59 s later, reaches 0
        // and restores the button.
        countdown = 60;
        if (countDownTask != null)
            countDownTask.cancel();
        countDownTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's background thread, so every view change is posted through
                // runOnUiThread.
                countdown--;
                runOnUiThread(new Runnable() {
                    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void run() {
                        ipGetVerifyCode.setText(String.format(getString(R.string.count_down), countdown));
                        ipGetVerifyCode.setEnabled(false);
                        ipGetVerifyCode.setBackground(getResources().getDrawable(R.drawable.app_main_button_disable_bg));
                        // At zero the disabled label written just above is replaced in the same
                        // pass with the get-code text and the enabled style.
                        if (countdown <= 0) {
                            countDownTask.cancel();
                            ipGetVerifyCode.setEnabled(true);
                            ipGetVerifyCode.setText(getString(R.string.get_verfiy_code));
                            ipGetVerifyCode.setBackground(getResources().getDrawable(R.drawable.selector_app_main_button));
                        }
                    }
                });
            }
        };
        // A cancelled Timer cannot schedule new tasks, so a fresh one is built after
        // onVerifySuccess or onDestroy has nulled it.
        if (timer == null) {
            timer = new Timer();
        }
        timer.schedule(countDownTask, 0, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticks so no update is posted to views of a destroyed activity.
        if (countDownTask != null) {
            countDownTask.cancel();
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void isActive() {
        loadingDialog.dismiss();
        ToastUtils.show(getString(R.string.not_network));
    }

    @Override
    public void showMessage(Object... msg) {
        loadingDialog.dismiss();
        // Expects the message text as a String at index 1; index 0 is not read here.
        ToastUtils.show((String) msg[1]);
    }

    @Override
    public String getPhone() {
        return ipEnterPhone.getText().toString().trim();
    }

    @Override
    public String getCode() {
        return ipEnterVerifyCode.getText().toString().trim();
    }

    @Override
    public void onPhoneChecked(boolean registered) {
        // Only a registered number gets a code; otherwise the request chain ends here with a
        // toast.
        if (registered) {
            presenter.sendCode();
        } else {
            loadingDialog.dismiss();
            ToastUtils.show(getString(R.string.mobile_not_reg));
        }
    }

    @Override
    public void onVerifySuccess() {
        // Stops the countdown before leaving; nulling the timer makes any later startCountDown
        // create a new one.
        if (countDownTask != null)
            countDownTask.cancel();
        if (timer != null)
            timer.cancel();
        timer = null;
        loadingDialog.dismiss();
        goToResetPassword();
    }

    @Override
    public void onCodeSent() {
        loadingDialog.dismiss();
        ToastUtils.show("验证码已发送，请稍等");
        // The countdown starts only after the code is sent, which keeps the button disabled for
        // the next 60 seconds.
        startCountDown();
    }

    private void goToResetPassword() {
        Bundle extras = new Bundle();
        // The trimmed phone and code go to ResetPwdActivity under the keys "mobile" and
        // "verifycode".
        extras.putString("mobile", getPhone());
        extras.putString("verifycode", getCode());
        openActivity(ResetPwdActivity.class, extras);
    }
}
