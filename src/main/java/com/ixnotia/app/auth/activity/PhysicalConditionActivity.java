/*
 * Collects height and weight for the profile, shows a live BMI and level as the user types, and
 * submits them through a ProfilePresenter. Both text watchers write the same shared bmi field and
 * set the finish button's state, so an edit in either field refreshes the label and the button.
 * The presenter is created in loadData and registered in initPresenters, so it must exist before a
 * click reaches submit; it then reads height, weight and BMI back through the ProfileContract.View
 * getters. Skipping and a successful update both call finishAll on the ActivityStack and then open
 * HomeActivity.
 */
package com.ixnotia.app.auth.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.google.common.collect.Lists;
import com.ixnotia.app.R;
import com.ixnotia.app.auth.contract.ProfileContract;
import com.ixnotia.app.auth.presenter.ProfilePresenter;
import com.ixnotia.app.base.BaseActivity;
import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.common.utils.ActivityStack;
import com.ixnotia.app.common.utils.BmiUtil;
import com.ixnotia.app.common.utils.InputFilterUtils;
import com.ixnotia.app.common.utils.ToastUtils;
import com.ixnotia.app.common.view.ClearEditText;
import com.ixnotia.app.common.view.LoadingDialog;
import com.ixnotia.app.home.activity.HomeActivity;

import java.lang.ref.WeakReference;
import java.util.List;

public class PhysicalConditionActivity extends BaseActivity implements ProfileContract.View {

    @BindView(R.id.left_button)
    ImageButton leftButton;

    @BindView(R.id.right_text_button)
    TextView rightTextButton;

    @BindView(R.id.pc_height)
    ClearEditText pcHeight;

    @BindView(R.id.pc_weight)
    ClearEditText pcWeight;

    @BindView(R.id.pc_BMI)
    TextView pcBMI;

    @BindView(R.id.pc_finish_button)
    TextView pcFinishButton;

    private LoadingDialog loadingDialog;
    private ProfilePresenter presenter;

    /**
     * Holds the last BMI a watcher computed, written only when both inputs are long enough;
     * getBmiLevel reads it, so it stays 0.0 until the inputs first qualify and is not reset when
     * they are later cleared.
     */
    private double bmi;

    @Override
    public int getLayoutId() {
        return R.layout.activtity_physical_condition;
    }

    @Override
    public void initViews() {
        loadingDialog = LoadingDialog.createLoadingDialog(this);
        pcFinishButton.setEnabled(false);
        rightTextButton.setVisibility(View.VISIBLE);
        rightTextButton.setText(R.string.skip);
        // These are static fields on InputFilterUtils, assigned before its filters are attached
        // below, so any other screen using those shared filters sees the same values.
        InputFilterUtils.maxValue = 1000;
        InputFilterUtils.maxDecimalDigits = 1;
        // Height accepts digits only, at most three characters, so a complete height has exactly
        // three digits, for example 175.
        pcHeight.setFilters(new InputFilter[]{InputFilterUtils.digitsOnlyFilter, new InputFilter.LengthFilter(3)});
        pcWeight.setFilters(new InputFilter[]{InputFilterUtils.decimalFilter});

        pcHeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // BMI is shown only when height has exactly 3 digits and weight has at least 2
                // characters: height "175" with weight "7" blanks the label, while "70" computes
                // it.
                if ((s.length() == 3) && !TextUtils.isEmpty(pcWeight.getText().toString())) {
                    if (pcWeight.getText().toString().length() >= 2) {
                        bmi = BmiUtil.calculate(Integer.parseInt(s.toString()), Double.parseDouble(pcWeight.getText().toString()));
                        // Appends the level text to the double's default string form, so the label
                        // shows the full unrounded value followed by the level.
                        pcBMI.setText(bmi + BmiUtil.getLevel(bmi));
                    } else {
                        pcBMI.setText("");
                    }
                } else {
                    pcBMI.setText("");
                }

                // Finish is enabled as soon as both fields are non-empty, even while the BMI label
                // is blank, for example height "17" with weight "7".
                if (s.length() > 0 && !TextUtils.isEmpty(pcWeight.getText().toString())) {
                    pcFinishButton.setEnabled(true);
                    // The background changes together with the enabled state, so the button's look
                    // matches whether it can be pressed.
                    pcFinishButton.setBackground(getResources().getDrawable(R.drawable.selector_app_main_oval_bg));
                } else {
                    pcFinishButton.setEnabled(false);
                    pcFinishButton.setBackground(getResources().getDrawable(R.drawable.app_main_oval_disable_bg));
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        pcWeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirrors the height watcher with the roles swapped: s is the weight text here,
                // and the height is read from its own field.
                if ((s.length() >= 2) && !TextUtils.isEmpty(pcHeight.getText().toString())) {
                    // With the three-character length filter on height, this check holds only for
                    // exactly three digits.
                    if (pcHeight.getText().toString().length() >= 3) {
                        bmi = BmiUtil.calculate(Integer.parseInt(pcHeight.getText().toString()), Double.parseDouble(s.toString()));
                        pcBMI.setText(bmi + BmiUtil.getLevel(bmi));
                    } else {
                        pcBMI.setText("");
                    }
                } else {
                    pcBMI.setText("");
                }

                if (s.length() > 0 && !TextUtils.isEmpty(pcHeight.getText().toString())) {
                    pcFinishButton.setEnabled(true);
                    pcFinishButton.setBackground(getResources().getDrawable(R.drawable.selector_app_main_oval_bg));
                } else {
                    pcFinishButton.setEnabled(false);
                    pcFinishButton.setBackground(getResources().getDrawable(R.drawable.app_main_oval_disable_bg));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void detach() {

    }

    @Override
    public void handleIntentExtras(Bundle bundle) {

    }

    @Override
    public void loadData() {
        // presenter stays null until this runs; submit and initPresenters both use it.
        presenter = new ProfilePresenter(this, this);
    }

    @Override
    public void initPresenters(List<WeakReference<BasePresenter>> presenters) {
        presenters.add(new WeakReference(presenter));
    }

    @Override
    public void setClickListener(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                finishWithAnimation();
                break;
            case R.id.right_text_button:
                // Skip leaves the same way a successful update does, finishAll and then
                // HomeActivity, without submitting anything.
                ActivityStack.getInstance().finishAll();
                openActivityAndFinish(HomeActivity.class);
                break;
            case R.id.pc_finish_button:
                // Dismissed again by isActive, showMessage or onProfileUpdated.
                loadingDialog.show();
                presenter.submit();
                break;
        }
    }

    @Override
    public void initClickViews(List<View> views) {
        // Only these three views are passed to setClickListener, which is why its switch handles
        // exactly their ids.
        views.addAll(Lists.newArrayList(new View[]{leftButton, rightTextButton, pcFinishButton}));
    }

    @Override
    public void isActive() {
        // The dialog is dismissed before the toast, so a submit that fails for lack of network
        // does not leave it on screen.
        loadingDialog.dismiss();
        ToastUtils.show(getString(R.string.not_network));
    }

    @Override
    public void showMessage(Object... args) {
        loadingDialog.dismiss();
        // The message text is expected at args[1]; fewer than two arguments, or a non-String in
        // that slot, throws.
        ToastUtils.show((String) args[1]);
    }

    @Override
    public double getWeight() {
        // An empty string makes this parse throw; the finish button is enabled only while both
        // fields are non-empty, and that is what keeps submit away from this case.
        return Double.parseDouble(pcWeight.getText().toString());
    }

    @Override
    public int getHeight() {
        return Integer.parseInt(pcHeight.getText().toString());
    }

    @Override
    public double getBmi() {
        // Computed from the current height and weight, as submitted alongside it.
        return BmiUtil.calculate(getHeight(), getWeight());
    }

    public String getBmiLevel() {
        // Unlike getBmi, this uses the cached field, so it matches the value last shown on the
        // label rather than recomputing from the current text.
        return BmiUtil.getLevel(bmi);
    }

    @Override
    public void onProfileUpdated() {
        loadingDialog.dismiss();
        ActivityStack.getInstance().finishAll();
        openActivityAndFinish(HomeActivity.class);
    }

    /**
     * Nickname, birthday, gender and constellation are not collected here: null, 0, -1 (no gender)
     * and null.
     */
    @Override
    public String getNickName() {
        return null;
    }

    @Override
    public long getBirthday() {
        return 0;
    }

    @Override
    public int getGender() {
        return -1;
    }

    @Override
    public String getConstellation() {
        return null;
    }

    @Override
    public String getConstellationName() {
        return null;
    }

    @Override
    public String getPageName() {
        return "PhysicalConditionActivity";
    }
}
