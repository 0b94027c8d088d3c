/*
 * Collects a phone number, a verification code and a password, and drives registration through two
 * presenters, with this activity acting as their view. Clicking the code button shows the loading
 * dialog and calls checkMobile. onPhoneChecked then either reports the number as registered or
 * calls sendCode, and onCodeSent starts a 60-second countdown on the button. Clicking next shows
 * the dialog and calls verifyCode. onVerifySuccess hands off to registerPresenter.authenticate,
 * and submit stops the timer and opens PerfectInfoActivity. The dialog is dismissed in isActive,
 * showMessage, onCodeSent, submit and the registered branch of onPhoneChecked.
 */
package com.ixnotia.app.auth.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.common.collect.Lists;
import com.ixnotia.app.R;
import com.ixnotia.app.auth.contract.AuthContract;
import com.ixnotia.app.auth.contract.SettingsContract;
import com.ixnotia.app.auth.presenter.RegisterPresenter;
import com.ixnotia.app.auth.presenter.VerifyCodePresenter;
import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.base.BaseActivity;
import com.ixnotia.app.common.activity.BrowserActivity;
import com.ixnotia.app.common.utils.DensityUtils;
import com.ixnotia.app.common.utils.InputFilterUtils;
import com.ixnotia.app.common.utils.ToastUtils;
import com.ixnotia.app.common.view.ClearEditText;
import com.ixnotia.app.common.view.LoadingDialog;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 创建账号界面 - 输入验证码界面
 */

public class CreateAccountActivity extends BaseActivity implements AuthContract.View, SettingsContract.View {

    /**
     * 返回键
     */
    @BindView(R.id.left_button)
    ImageButton leftButton;
    /**
     * 手机号输入框
     */
    @BindView(R.id.ca_enter_phone)
    ClearEditText caEnterPhone;
    /**
     * 获取验证码button
     */
    @BindView(R.id.ca_get_verify_code)
    TextView caGetVerifyCode;
    /**
     * 验证码输入框
     */
    @BindView(R.id.ca_enter_verify_code)
    ClearEditText caEnterVerifyCode;
    @BindView(R.id.ca_enter_pwd)
    ClearEditText caEnterPwd;
    @BindView(R.id.ca_show_pwd)
    CheckBox caShowPwd;
    @BindView(R.id.ca_show_agreement)
    LinearLayout caShowAgreement;
    @BindView(R.id.ca_edit_scroll_view)
    ScrollView caEditScrollView;
    @BindView(R.id.ca_go_login)
    LinearLayout caGoLogin;
    @BindView(R.id.ca_next_button)
    TextView caNextButton;

    private RegisterPresenter registerPresenter;
    private VerifyCodePresenter verifyCodePresenter;

    /**
     * Created in initViews. It is shown when a request starts and dismissed by the callback that
     * ends it, and onKeyDown swallows the back key while it is showing.
     */
    private LoadingDialog loadingDialog;

    /**
     * There is one timer for the countdown. submit and onDestroy both cancel it and set it to
     * null, and both check for null first, so either may run first.
     */
    private Timer timer = new Timer();
    private TimerTask countDownTask;
    /**
     * Seconds left on the code button. startCountDown resets it to 60, and each run of the task
     * takes one away.
     */
    private int countDown;

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_account;
    }

    @Override
    public void loadData() {
        registerPresenter = new RegisterPresenter(this, this);
        verifyCodePresenter = new VerifyCodePresenter(this, this);
    }

    @Override
    public void detach() {

    }

    @Override
    public void initPresenters(List<WeakReference<BasePresenter>> presenters) {
        // These fields are read here, so they hold presenters only if loadData has already
        // assigned them. The list keeps only weak references to them.
        presenters.add(new WeakReference<BasePresenter>(registerPresenter));
        presenters.add(new WeakReference<BasePresenter>(verifyCodePresenter));
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void initViews() {
        loadingDialog = LoadingDialog.createLoadingDialog(this);
        // Both action buttons start disabled, and the text watchers below enable each one once its
        // input field is non-empty.
        caNextButton.setEnabled(false);
        caGetVerifyCode.setEnabled(false);
        // Phone input passes through InputFilterUtils.digitsOnlyFilter and is capped at 11
        // characters; the password is capped at 12.
        caEnterPhone.setFilters(new InputFilter[]{InputFilterUtils.digitsOnlyFilter, new InputFilter.LengthFilter(11)});
        caEnterPwd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        caShowPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // When checked, the password shows as plain text; when unchecked, it is masked
                // again.
                if (isChecked)
                    caEnterPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                else
                    caEnterPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                // Swapping the transformation method moves the cursor, so it is put back at the
                // end. Because the length is trimmed, leading or trailing spaces leave the cursor
                // short of the true end.
                caEnterPwd.setSelection(caEnterPwd.getText().toString().trim().length());
            }
        });

        caEnterVerifyCode.addTextChangedListener(new TextWatcher() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Next stays enabled only while the code field has at least one character. An
                // empty field disables it and shows the disabled background.
                if (s.length() <= 0) {
                    caNextButton.setEnabled(false);
                    caNextButton.setBackground(getResources().getDrawable(R.drawable.app_main_oval_disable_bg));
                } else {
                    caNextButton.setEnabled(true);
                    caNextButton.setBackground(getResources().getDrawable(R.drawable.selector_app_main_oval_bg));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        caEnterPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The code button follows only whether the phone field is non-empty, so a single
                // digit is enough to enable it.
                if (s.length() > 0) {
                    caGetVerifyCode.setEnabled(true);
                    caGetVerifyCode.setBackground(getResources().getDrawable(R.drawable.selector_app_main_button));
                } else {
                    caGetVerifyCode.setEnabled(false);
                    caGetVerifyCode.setBackground(getResources().getDrawable(R.drawable.app_main_button_disable_bg));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Registered only above API 23. When the password field has focus and the scroll position
        // lands between 100 and 130 px, the view is pushed 10 dp further. The new position passes
        // through this listener again, so the view keeps moving until it leaves that window.
        if (Build.VERSION.SDK_INT > 23) {
            caEditScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (caEnterPwd.hasFocus() && scrollY >= 100 && scrollY <= 130)
                        caEditScrollView.setScrollY(scrollY + DensityUtils.dp2px(context, 10.0F));
                }
            });
        }
    }

    @Override
    public void handleIntentExtras(Bundle extras) {

    }


    @Override
    public void setClickListener(View v) {
        Bundle bundle;
        switch (v.getId()) {
            case R.id.ca_get_verify_code:
                // Both request clicks show the loading dialog before calling a presenter. The
                // callbacks listed on the class dismiss it.
                loadingDialog.show();
                verifyCodePresenter.checkMobile();
                break;
            case R.id.ca_next_button:
                loadingDialog.show();
                verifyCodePresenter.verifyCode();
                break;
            case R.id.left_button:
                openActivityAndFinish(AuthorizeActivity.class);
                break;
            case R.id.ca_go_login:
                openActivityAndFinish(LoginActivity.class);
                break;
            case R.id.ca_show_agreement:
                // The agreement page opens in BrowserActivity through openActivity, with its
                // address and title passed under the keys browserUrl and browserTitle.
                bundle = new Bundle();
                bundle.putString("browserUrl", "http://www.app-host.example/agreement.html");
                bundle.putString("browserTitle", getString(R.string.zd_user_agreement));
                openActivity(BrowserActivity.class, bundle);
                break;
        }
    }

    @Override
    public void initClickViews(List<View> views) {
        // These are the five views whose ids setClickListener switches on.
        views.addAll(Lists.newArrayList(leftButton, caGetVerifyCode, caGoLogin, caNextButton, caShowAgreement));
    }

    /**
     * 执行60秒倒计时
     */
    private void startCountDown() {
        // Worked example: countDown starts at 60, and the task runs at once and then every 1000
        // ms, so the button shows 59, 58 and so on. On the 60th run, about 59 seconds after the
        // first, the count reaches 0, the task cancels itself and the button gets its normal label
        // back.
        countDown = 60;
        // Cancelling any earlier task stops a repeated send from running two countdowns on the
        // same button.
        if (countDownTask != null)
            countDownTask.cancel();
        countDownTask = new TimerTask() {
            @Override
            public void run() {
                countDown -= 1;
                // View updates are posted to the UI thread because TimerTask.run executes on the
                // Timer's own thread.
                runOnUiThread(new Runnable() {
                    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void run() {
                        caGetVerifyCode.setText(String.format(getString(R.string.count_down), countDown));
                        // Each tick forces the disabled state, whatever the phone field's watcher
                        // last set.
                        caGetVerifyCode.setEnabled(false);
                        caGetVerifyCode.setBackground(getResources().getDrawable(R.drawable.app_main_button_disable_bg));
                        if (countDown <= 0) {
                            countDownTask.cancel();
                            caGetVerifyCode.setEnabled(true);
                            caGetVerifyCode.setText(getString(R.string.get_verfiy_code));
                            caGetVerifyCode.setBackground(getResources().getDrawable(R.drawable.selector_app_main_button));
                        }
                    }
                });
            }
        };
        timer.schedule(countDownTask, 0, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Same teardown as submit. The null checks let it run after submit has already set the
        // timer to null.
        if (countDownTask != null)
            countDownTask.cancel();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 无网络提示
     */
    @Override
    public void isActive() {
        // The loading dialog is dismissed before the toast, so a lost connection does not leave
        // the screen with the back key swallowed.
        loadingDialog.dismiss();
        ToastUtils.show(getString(R.string.not_network));
    }

    /**
     * 提示信息
     *
     * @param objects objects[1] 为提示文字
     */
    @Override
    public void showMessage(Object... objects) {
        loadingDialog.dismiss();
        // Expects at least two arguments with a String at index 1. Fewer arguments throw
        // ArrayIndexOutOfBoundsException, and another type throws ClassCastException; objects[0]
        // is not read.
        String msg = (String) objects[1];
        ToastUtils.show(msg);
    }

    /**
     * 获取用户输入的手机号
     *
     * @return
     */
    @Override
    public String getPhone() {
        return caEnterPhone.getText().toString().trim();
    }

    /**
     * 获取用户输入的验证码
     *
     * @return
     */
    @Override
    public String getCode() {
        return caEnterVerifyCode.getText().toString().trim();
    }

    @Override
    public void onPhoneChecked(boolean isRegistered) {
        // A registered number ends the request here. Otherwise the dialog stays up and the send
        // step starts at once.
        if (isRegistered) {
            loadingDialog.dismiss();
            ToastUtils.show(getString(R.string.mobile_has_reg));
        } else {
            verifyCodePresenter.sendCode();
        }
    }

    /**
     * 验证码校验通过，提交返回结果
     */
    @Override
    public void onVerifySuccess() {
        // The dialog shown by the next click stays up through authentication, and submit dismisses
        // it.
        registerPresenter.authenticate();
    }

    /**
     * 验证码发送成功
     */
    @Override
    public void onCodeSent() {
        loadingDialog.dismiss();
        ToastUtils.show("验证码已发送，请稍等");
        // The countdown starts only after a confirmed send, so a request that fails leaves the
        // button usable.
        startCountDown();
    }

    /**
     * 获取用户输入的密码
     */
    @Override
    public String getPassword() {
        return caEnterPwd.getText().toString().trim();
    }

    /**
     * 注册成功 进入用户信息完善界面
     */
    @Override
    public void submit() {
        // Stops the countdown and discards the timer before leaving, the same teardown onDestroy
        // performs.
        if (countDownTask != null)
            countDownTask.cancel();
        if (timer != null)
            timer.cancel();
        timer = null;
        loadingDialog.dismiss();
        ToastUtils.show(getString(R.string.create_account_success));
        openActivityAndFinish(PerfectInfoActivity.class);
    }

    /**
     * 获取当前界面类型
     *
     * @return
     */
    @Override
    public int getChannel() {
        return 1;
    }

    /**
     * 返回键：加载中时拦截，否则回到授权页
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // While the dialog is showing, the back key is consumed so the user stays on the screen
        // during a request. Otherwise back goes to AuthorizeActivity and returns false, and other
        // keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (loadingDialog.isShowing())
                return true;
            else
                openActivityAndFinish(AuthorizeActivity.class);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
