/*
 * Screen that edits one profile value, chosen by the integer type from the intent: 1 a nickname of
 * at most 8 characters, 2 a weight with InputFilterUtils limits of 1000 and one decimal digit, 3 a
 * height of up to three digits. handleIntentExtras must run before initViews, which sets up the
 * field, title and result key from type, and loadData must run before initPresenters so that a
 * non-null presenter is registered. Save shows a loading dialog and asks the presenter to save;
 * the getters answer only for the current type, with null or 0 for the rest. On success the
 * trimmed text goes back to the caller under the result key.
 */
package com.ixnotia.app.profile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.google.common.collect.Lists;
import com.ixnotia.app.R;
import com.ixnotia.app.base.BaseActivity;
import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.common.utils.InputFilterUtils;
import com.ixnotia.app.common.utils.KeyboardUtils;
import com.ixnotia.app.common.utils.ToastUtils;
import com.ixnotia.app.common.view.ClearEditText;
import com.ixnotia.app.common.view.LoadingDialog;
import com.ixnotia.app.common.view.ReloginDialog;
import com.ixnotia.app.profile.callback.UserInfoContract;
import com.ixnotia.app.profile.presenter.ProfileInfoPresenter;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 描述：设置个人基本信息
 */
public class SetUserInfoActivity extends BaseActivity implements UserInfoContract.View {

    @BindView(R.id.left_button)
    ImageButton leftButton;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.right_text_button)
    TextView rightTextButton;
    @BindView(R.id.set_user_info)
    ClearEditText setUserInfo;
    @BindView(R.id.set_hint)
    TextView setHint;

    private LoadingDialog loadingDialog;
    /**
     * Which value is edited, 1 to 3 as handled in initViews; 0 when the extra is missing, which
     * leaves the title unset and every getter returning null or 0.
     */
    private int type;
    private String initialValue;
    /**
     * Intent extra key for the result; stays null for any type other than 1 to 3.
     */
    private String resultKey;
    private ProfileInfoPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_user_info;
    }

    @Override
    public void initViews() {
        loadingDialog = LoadingDialog.createLoadingDialog(this);
        tvTitle.setVisibility(View.VISIBLE);
        rightTextButton.setVisibility(View.VISIBLE);
        rightTextButton.setText(R.string.save);
        // Save starts disabled and is turned on only by the text watcher below.
        setSaveEnabled(false);

        switch (type) {
            case 1:
                // The watcher is added only after this switch, so the prefilled nickname does not
                // enable save until the user edits it.
                setUserInfo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
                tvTitle.setText(R.string.nickname);
                resultKey = "updateNickname";
                setUserInfo.setText(initialValue);
                setUserInfo.setSelection(setUserInfo.getText().length());
                break;
            case 2:
                // These are static fields shared by every user of decimalFilter, so they are set
                // here each time before the filter is installed.
                InputFilterUtils.maxValue = 1000;
                InputFilterUtils.maxDecimalDigits = 1;
                setUserInfo.setFilters(new InputFilter[]{InputFilterUtils.decimalFilter});
                setHint.setVisibility(View.GONE);
                setUserInfo.setInputType(InputType.TYPE_CLASS_PHONE);
                setUserInfo.setHint(R.string.input_weight_hint);
                tvTitle.setText(R.string.weight);
                resultKey = "updateWeight";
                break;
            case 3:
                // Digits only and at most 3 of them, so any nonempty text parses in getHeight as
                // an int from 0 to 999.
                setUserInfo.setFilters(new InputFilter[]{InputFilterUtils.digitsOnlyFilter, new InputFilter.LengthFilter(3)});
                setHint.setVisibility(View.GONE);
                setUserInfo.setInputType(InputType.TYPE_CLASS_PHONE);
                setUserInfo.setHint(R.string.input_height_hint);
                tvTitle.setText(R.string.height);
                resultKey = "updateHeight";
                break;
        }

        setUserInfo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any character enables saving, including spaces, except a lone "." (no number)
                // and, for weight and height, a zero (it would not be sent, yet be shown as saved).
                // The value is trimmed only when it is read.
                if (s.length() > 0 && !".".equals(s.toString().trim())
                        && (type == 1 || !s.toString().trim().matches("[0.]*"))) {
                    // For weight, "0.0" matches [0.]* and keeps save off while "0.5" turns it on;
                    // a nickname of "0" is allowed because type 1 skips that check.
                    setSaveEnabled(true);
                } else {
                    setSaveEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void handleIntentExtras(Bundle extras) {
        // A missing type extra yields 0, and initialValue defaults to empty; it is read from the
        // same "updateNickname" key that type 1 uses for its result.
        type = extras.getInt("setUserInfoType", 0);
        initialValue = extras.getString("updateNickname", "");
    }

    @Override
    public void loadData() {
        presenter = new ProfileInfoPresenter(this, this);
    }

    @Override
    public void initPresenters(List<WeakReference<BasePresenter>> weakReferences) {
        // Registers the presenter created in loadData; a weak reference does not keep it alive.
        weakReferences.add(new WeakReference<BasePresenter>(presenter));
    }

    @Override
    public void setClickListener(View view) {
        switch (view.getId()) {
            case R.id.left_button:
                finishWithAnimation();
                break;
            case R.id.right_text_button:
                // The dialog stays up until one of the callbacks below, detach, isActive,
                // showMessage or onSaveSuccess, dismisses it.
                loadingDialog.show();
                presenter.saveUserInfo();
                break;
        }
    }

    @Override
    public void initClickViews(List<View> views) {
        // These two views are the ones setClickListener tells apart by id.
        views.addAll(Lists.newArrayList(new View[]{leftButton, rightTextButton}));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked: it hides the keyboard when the touch lands outside the
        // focused edit field, and the event is still passed on so the touch works normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View currentFocusView = this.getCurrentFocus();
            if (KeyboardUtils.isTouchOutsideEditText(currentFocusView, ev)) {
                KeyboardUtils.hideKeyboardFromWindow(currentFocusView.getWindowToken(), this);
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void detach() {
        loadingDialog.dismiss();
        ReloginDialog.createReloginDialog(this).show();
    }

    @Override
    public void isActive() {
        loadingDialog.dismiss();
        ToastUtils.show(getString(R.string.not_network));
    }

    @Override
    public void showMessage(Object... params) {
        loadingDialog.dismiss();
        // Expects at least two params, the second a String; fewer params or another type throws
        // here.
        ToastUtils.show((String) params[1]);
    }

    @Override
    public String getNickname() {
        if (type == 1) {
            return setUserInfo.getText().toString().trim();
        }

        return null;
    }

    @Override
    public String getCityCode() {
        return null;
    }

    @Override
    public int getGender() {
        return 0;
    }

    @Override
    public double getWeight() {
        if (type == 2) {
            // Save is enabled only for nonempty text that is neither a lone dot nor all zeros and
            // dots, so this parses text such as "72.5" to 72.5; "1." also parses, to 1.0.
            return Double.parseDouble(setUserInfo.getText().toString().trim());
        }

        return 0;
    }

    @Override
    public int getHeight() {
        if (type == 3) {
            return Integer.parseInt(setUserInfo.getText().toString().trim());
        }

        return 0;
    }

    @Override
    public long getBirthTime() {
        return 0;
    }

    @Override
    public void onSaveSuccess() {
        loadingDialog.dismiss();
        ToastUtils.show(getString(R.string.save_success));
        Intent data = new Intent();
        // Returns the same trimmed text the getters read, as a String, under the key set in
        // initViews.
        data.putExtra(resultKey, setUserInfo.getText().toString().trim());
        setResult(RESULT_OK, data);
        finishWithAnimation();
    }

    private void setSaveEnabled(boolean enabled) {
        rightTextButton.setEnabled(enabled);
        // The colour follows the enabled state: the main app colour when save is allowed, the
        // middle text colour when not.
        rightTextButton.setTextColor(getResources().getColor(enabled ? R.color.app_main_color : R.color.text_color_middle));
    }
}
