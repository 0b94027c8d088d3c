/*
 * Edits one profile value chosen by the setUserInfoType argument: 1 for a nickname, 2 for a
 * weight, 3 for a height. readArguments reads the type and the current nickname, and initView then
 * sets the input filters, keyboard, hint and title for that type. Save shows a loading dialog and
 * calls presenter.updateUserInfo. The nickname, weight and height getters each give a real value
 * only for the active type. On success the trimmed text goes back to the caller under a per-type
 * key with RESULT_OK. Each error callback dismisses the dialog first.
 */
package com.ixnotia.app.profile.activity;

import android.app.Activity;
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
import com.ixnotia.app.common.view.LoadingDialog2;
import com.ixnotia.app.profile.contract.ProfileContract;
import com.ixnotia.app.profile.presenter.ProfilePresenter;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 用户数据设置界面
 */

public class SetUserDataActivity extends BaseActivity implements ProfileContract.ProfileView {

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

    /**
     * 设置类型 1-修改昵称，2-体重，3-身高
     */
    private int setUserInfoType;

    private LoadingDialog loadingDialog;
    private ProfilePresenter presenter;

    private String nickname;

    /**
     * 返回结果的key
     */
    private String updateKey;

    /**
     * Depends on setUserInfoType and nickname already being read. The prefilled nickname is set
     * before the text watcher is attached, so save stays disabled until the user edits the field.
     */
    @Override
    public void initView() {
        //初始化loading
        loadingDialog = LoadingDialog.create(this);

        tvTitle.setVisibility(View.VISIBLE);
        rightTextButton.setVisibility(View.VISIBLE);
        rightTextButton.setText(R.string.save);
        updateSaveButton(false);
        // Any other type, including the default 0, matches no case, so there is no filter and no
        // title text, and updateKey stays null.
        switch (setUserInfoType) {
            case 1:
                // LengthFilter counts chars, so the nickname is capped at 8 of them.
                setUserInfo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
                //昵称
                tvTitle.setText(R.string.nickname);
                updateKey = "updateNickname";
                //设置内容
                setUserInfo.setText(nickname);
                // Moves the cursor to the end of the prefilled nickname.
                setUserInfo.setSelection(setUserInfo.getText().length());
                break;
            case 2:
                //体重
                InputFilterUtils.maxValue = 1000;
                InputFilterUtils.decimalDigits = 1;
                setUserInfo.setFilters(new InputFilter[]{InputFilterUtils.decimalFilter});
                setHint.setVisibility(View.GONE);
                setUserInfo.setInputType(InputType.TYPE_CLASS_PHONE);
                setUserInfo.setHint(R.string.input_weight_hint);
                tvTitle.setText(R.string.weight);
                updateKey = "updateWeight";
                break;
            case 3:
                //身高
                setUserInfo.setFilters(new InputFilter[]{InputFilterUtils.integerFilter, new InputFilter.LengthFilter(3)});
                setHint.setVisibility(View.GONE);
                setUserInfo.setInputType(InputType.TYPE_CLASS_PHONE);
                setUserInfo.setHint(R.string.input_height_hint);
                tvTitle.setText(R.string.height);
                updateKey = "updateHeight";
                break;
        }

        //输入框监听
        setUserInfo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Save is enabled exactly while the field holds at least one character.
                if (charSequence.length() > 0) {
                    updateSaveButton(true);
                } else {
                    updateSaveButton(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void readArguments(Bundle arguments) {
        // A missing type falls back to 0 and a missing nickname to an empty string.
        setUserInfoType = arguments.getInt("setUserInfoType", 0);
        nickname = arguments.getString("updateNickname", "");
    }

    @Override
    public void createPresenter() {
        presenter = new ProfilePresenter(this, this);
    }

    @Override
    public void collectPresenters(List<WeakReference<BasePresenter>> presenters) {
        // The list holds the presenter only weakly; the activity's own field is what keeps the
        // presenter alive.
        presenters.add(new WeakReference(presenter));
    }

    @Override
    public void setClickListener(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                finishPage();
                break;
            case R.id.right_text_button:
                // The dialog is shown first and is dismissed by onSaveSuccess or by any of the
                // three error callbacks.
                loadingDialog.show();
                presenter.updateUserInfo();
                break;
        }
    }

    @Override
    public void collectClickViews(List<View> views) {
        views.addAll(Lists.newArrayList(new View[]{leftButton, rightTextButton}));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //按下时判断是否需要隐藏键盘
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // On each press, the focused view and the touch event go to KeyboardUtils, which
            // decides whether to close the keyboard. The event is dispatched normally either way.
            View v = getCurrentFocus();
            if (KeyboardUtils.shouldHideKeyboard(v, ev)) {
                KeyboardUtils.hideKeyboard(v.getWindowToken(), this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_user_info;
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    @Override
    public long getDefaultId() {
        return 0;
    }

    @Override
    public int getDefaultType() {
        return 0;
    }

    /**
     * 网络异常
     */
    @Override
    public void showNetworkError() {
        loadingDialog.dismiss();
        ToastUtils.show(getString(R.string.not_network));
    }

    /**
     * 显示错误信息
     */
    @Override
    public void showError(Object... messages) {
        loadingDialog.dismiss();
        // Reads the message from index 1, so callers must pass at least two items with a String in
        // that slot; anything other than a String there throws ClassCastException.
        ToastUtils.show((String) messages[1]);
    }

    @Override
    public void showErrorDialog() {
        loadingDialog.dismiss();
        LoadingDialog2.create(this).show();
    }

    @Override
    public String getNickname() {
        // Each of these getters answers only for its own type; the other types get null or 0.
        return setUserInfoType == 1 ? setUserInfo.getText().toString().trim() : null;
    }

    @Override
    public double getWeight() {
        // Parses the trimmed text. An empty field would throw NumberFormatException, and save is
        // enabled only while the field is non-empty.
        return setUserInfoType == 2 ? Double.parseDouble(setUserInfo.getText().toString().trim()) : 0;
    }

    @Override
    public int getHeight() {
        return setUserInfoType == 3 ? Integer.parseInt(setUserInfo.getText().toString().trim()) : 0;
    }

    @Override
    public void onSaveSuccess() {
        loadingDialog.dismiss();
        ToastUtils.show(getString(R.string.save_success));
        Intent intent = new Intent();
        // The caller reads the result under updateKey, for example "updateWeight" for type 2. The
        // value is the trimmed text as typed, not the parsed number.
        intent.putExtra(updateKey, setUserInfo.getText().toString().trim());
        setResult(Activity.RESULT_OK, intent);
        finishPage();
    }


    /**
     * 更新保存按钮的可用状态
     *
     * @param isUsable True为可用
     */
    private void updateSaveButton(boolean isUsable) {
        rightTextButton.setEnabled(isUsable);
        // The colour follows the enabled state: the main colour when usable, the middle text
        // colour otherwise.
        rightTextButton.setTextColor(getResources().getColor(isUsable ? R.color.app_main_color : R.color.text_color_middle));
    }
}
