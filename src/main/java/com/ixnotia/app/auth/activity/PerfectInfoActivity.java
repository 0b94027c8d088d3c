/*
 * Collects a new user's nickname, gender and birthday, then sends them with presenter.submit and
 * moves on to PhysicalConditionActivity. The date picker writes the birthday as a zero-padded
 * yyyy-MM-dd string and fills the constellation label from its month and day. The gender picker
 * stores a gender code and shows its name. Choosing either one enables the next button, and the
 * skip button moves on without submitting. The presenter reads the values back through the
 * getters, and onProfileUpdated dismisses the dialog and moves on.
 */
package com.ixnotia.app.auth.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.google.common.collect.Lists;
import com.ixnotia.app.R;
import com.ixnotia.app.auth.contract.ProfileContract;
import com.ixnotia.app.auth.presenter.ProfilePresenter;
import com.ixnotia.app.base.BaseActivity;
import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.citypicker.view.CityPickerDialog;
import com.ixnotia.app.common.utils.ConstellationUtil;
import com.ixnotia.app.common.utils.DateUtils;
import com.ixnotia.app.common.utils.ToastUtils;
import com.ixnotia.app.common.view.GenderPicker;
import com.ixnotia.app.common.view.LoadingDialog;

import java.lang.ref.WeakReference;
import java.util.List;

public class PerfectInfoActivity extends BaseActivity implements ProfileContract.View {

    @BindView(R.id.left_button)
    ImageButton leftButton;
    @BindView(R.id.right_text_button)
    TextView rightTextButton;
    @BindView(R.id.pi_nickname)
    EditText piNickname;
    @BindView(R.id.pi_gender)
    TextView piGender;
    @BindView(R.id.pi_birthday)
    TextView piBirthday;
    @BindView(R.id.pi_constellation)
    TextView piConstellation;
    @BindView(R.id.pi_next_button)
    TextView piNextButton;

    private ProfilePresenter profilePresenter;
    private LoadingDialog loadingDialog;
    private GenderPicker genderPicker;
    /**
     * The gender code from the picker; it starts at 0 and is passed back to GenderPicker.create as
     * the current choice.
     */
    private int gender;
    /**
     * Stays null until a date is picked; afterwards it is always yyyy-MM-dd, the form
     * showBirthdayPicker splits and getBirthday parses.
     */
    private String birthday;
    private CityPickerDialog cityPicker;
    private DatePickerDialog datePickerDialog;
    private String avatarUrl;

    @Override
    public void initViews() {
        loadingDialog = LoadingDialog.createLoadingDialog(context);
        // Skip replaces back navigation here: the left button is hidden and the back key is
        // swallowed in onKeyDown.
        rightTextButton.setVisibility(View.VISIBLE);
        rightTextButton.setText(R.string.skip);
        leftButton.setVisibility(View.GONE);
        // Stays disabled until a gender or a birthday is chosen; the nickname alone never enables
        // it.
        piNextButton.setEnabled(false);
        // Caps the nickname at 8 characters.
        piNickname.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
    }

    @Override
    public void loadData() {
        profilePresenter = new ProfilePresenter(this, this);
    }

    @Override
    public void initPresenters(List<WeakReference<BasePresenter>> presenters) {
        presenters.add(new WeakReference<BasePresenter>(profilePresenter));
    }

    @Override
    public void handleIntentExtras(Bundle extras) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_perfect_info;
    }

    @Override
    public void detach() {

    }

    @Override
    public void setClickListener(View view) {
        switch (view.getId()) {
            case R.id.right_text_button:
                // Skip opens the next screen without calling submit, so nothing entered here is
                // sent.
                openActivity(PhysicalConditionActivity.class);
                break;
            case R.id.pi_gender:
                showGenderPicker();
                break;
            case R.id.pi_birthday:
                showBirthdayPicker();
                break;
            case R.id.pi_next_button:
                loadingDialog.show();
                profilePresenter.submit();
                break;
        }
    }

    @Override
    public void initClickViews(List<View> viewsToClick) {
        viewsToClick.addAll(Lists.newArrayList(rightTextButton, piBirthday, piNextButton, piGender));
    }

    private void showBirthdayPicker() {
        // With no earlier choice the picker opens on 1 January 1980, since picker months are
        // zero-based.
        int year = 1980, month = 0, day = 1;
        if (!TextUtils.isEmpty(birthday)) {
            // Reopening restores the last date: "2001-11-25" splits into year 2001, month 10 (one
            // subtracted) and day 25.
            year = Integer.parseInt(birthday.toString().split("-")[0]);
            month = Integer.parseInt(birthday.toString().split("-")[1]) - 1;
            day = Integer.parseInt(birthday.toString().split("-")[2]);
        }
        datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // Picker months are zero-based, so 1 is added, and month and day are zero-padded.
                // Year 1992, month 2, day 7 becomes "1992-03-07", matching the pattern
                // getBirthday reads.
                int monthNum = month + 1;
                if (monthNum < 10) {
                    if (day < 10) {
                        birthday = new StringBuffer().append(year).append("-").append("0").append(monthNum).append("-").append("0").append(day).toString();
                    } else {
                        birthday = new StringBuffer().append(year).append("-").append("0").append(monthNum).append("-").append(day).toString();
                    }
                } else {
                    if (day < 10) {
                        birthday = new StringBuffer().append(year).append("-").append(monthNum).append("-").append("0").append(day).toString();
                    } else {
                        birthday = new StringBuffer().append(year).append("-").append(monthNum).append("-").append(day).toString();
                    }
                }
                piBirthday.setText(birthday);
                piConstellation.setText(ConstellationUtil.getConstellation(monthNum, day));
                enableNextButton();
            }
        }, year, month, day);
        datePickerDialog.show();
    }

    private void showGenderPicker() {
        // A new picker is built on each tap, starting from the stored gender.
        genderPicker = GenderPicker.create(context, gender);
        genderPicker.setOnGenderSelectListener(new GenderPicker.GenderSelectListener() {
            @Override
            public void onSelected(int gender, String name) {
                PerfectInfoActivity.this.gender = gender;
                piGender.setText(name);
                // Picking a gender alone is enough to enable the next button.
                enableNextButton();
            }

            @Override
            public void onCancel() {

            }
        });
        genderPicker.show();
    }

    /**
     * This only ever enables; nothing here disables the button again.
     */
    private void enableNextButton() {
        piNextButton.setEnabled(true);
        piNextButton.setBackgroundResource(R.drawable.selector_app_main_oval_bg);
    }

    @Override
    public void isActive() {
        loadingDialog.dismiss();
        ToastUtils.show(getString(R.string.not_network));
    }

    @Override
    public void showMessage(Object... msg) {
        loadingDialog.dismiss();
        // Expects the message text as a String at index 1.
        ToastUtils.show((String) msg[1]);
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    @Override
    public long getBirthday() {
        // Converts the stored yyyy-MM-dd string into a long through DateUtils.
        return DateUtils.parseDate(birthday, "yyyy-MM-dd");
    }

    @Override
    public int getGender() {
        return gender;
    }

    @Override
    public String getNickName() {
        return piNickname.getText().toString().trim();
    }

    @Override
    public String getConstellation() {
        // Returns the label the date picker filled, which is empty if no birthday was picked.
        return piConstellation.getText().toString().trim();
    }

    /**
     * Weight, BMI, height and the constellation name are not collected here; these return 0, 0, 0
     * and null.
     */
    @Override
    public double getWeight() {
        return 0;
    }

    @Override
    public double getBmi() {
        return 0;
    }

    @Override
    public int getHeight() {
        return 0;
    }

    @Override
    public String getConstellationName() {
        return null;
    }

    @Override
    public void onProfileUpdated() {
        loadingDialog.dismiss();
        // After a successful submit the flow moves on to the same screen that skip opens.
        openActivity(PhysicalConditionActivity.class);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so this screen cannot be left with it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public String getPageName() {
        return "PerfectInfoActivity";
    }
}
