/*
 * Runs the feedback screen: the user types up to 100 characters, the title-bar submit button
 * becomes active once at least two are entered, and a tap shows a loading dialog and calls the
 * presenter's submit. The presenter reads the text back through getFeedbackContent and answers
 * through one of the view callbacks, each of which dismisses that same dialog. A counter under the
 * input shows how many characters remain.
 */
package com.ixnotia.app.setting.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.google.common.collect.Lists;
import com.ixnotia.app.R;
import com.ixnotia.app.base.BaseActivity;
import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.common.utils.ToastUtils;
import com.ixnotia.app.common.view.LoadingDialog;
import com.ixnotia.app.common.view.ReloginDialog;
import com.ixnotia.app.setting.contract.FeedbackContract;
import com.ixnotia.app.setting.presenter.FeedbackPresenter;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * description : 意见反馈
 */
public class FeedbackActivity extends BaseActivity implements FeedbackContract.FeedbackView {
    @BindView(R.id.left_button)
    ImageButton leftButton;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.right_text_button)
    TextView rightTextButton;
    @BindView(R.id.feedback_inout_content)
    EditText feedbackInoutContent;
    @BindView(R.id.text_count)
    TextView textCount;
    private FeedbackPresenter presenter;
    private LoadingDialog loadingDialog;

    /**
     * Called when there is no network; closes the pending loading dialog before showing the
     * notice.
     */
    @Override
    public void isActive() {
        loadingDialog.dismiss();
        ToastUtils.show(getString(R.string.not_network));
    }

    /**
     * Expects at least two arguments, the second being the String to show; the first is not read
     * here.
     */
    @Override
    public void showMessage(Object... args) {
        loadingDialog.dismiss();
        String message = (String) args[1];
        ToastUtils.show(message);
    }

    /**
     * Drops the loading dialog and asks the user to sign in again.
     */
    @Override
    public void detach() {
        loadingDialog.dismiss();
        ReloginDialog.createReloginDialog(this).show();
    }

    /**
     * Returned trimmed, so surrounding whitespace never reaches the presenter.
     */
    @Override
    public String getFeedbackContent() {
        return feedbackInoutContent.getText().toString().trim();
    }

    /**
     * Closes the screen once the success notice is shown.
     */
    @Override
    public void onSubmitSuccess() {
        loadingDialog.dismiss();
        ToastUtils.show(getString(R.string.feedback_commit_success));
        finishWithAnimation();
    }

    @Override
    public void handleIntentExtras(Bundle extras) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_feedback;
    }

    @Override
    public void initViews() {
        loadingDialog = LoadingDialog.createLoadingDialog(this);
        tvTitle.setText(R.string.feedback);
        tvTitle.setVisibility(View.VISIBLE);
        // The layout is riding's FeedbackFragment's: this screen shows the back arrow and submits
        // from the title bar only.
        leftButton.setVisibility(View.VISIBLE);
        findViewById(R.id.feedback_submit).setVisibility(View.GONE);
        rightTextButton.setText(R.string.commit);
        rightTextButton.setVisibility(View.VISIBLE);
        // Starts disabled; the watcher below enables it once two characters are typed.
        updateSubmitButton(false);
        // Shows the full allowance of 100 before any typing, matching the length filter set next.
        textCount.setText(getString(R.string.feedback_textcount, 100));
        //只允许输入100个字
        feedbackInoutContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        feedbackInoutContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: "a" keeps the button disabled and "ab" enables it; deleting back to one
                // character disables it again.
                if (s.length() >= 2) {
                    updateSubmitButton(true);
                } else {
                    updateSubmitButton(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Remaining count: 37 characters typed shows 63; the filter caps input at 100, so
                // the count never drops below 0.
                textCount.setText(getString(R.string.feedback_textcount, 100 - s.length()));
            }
        });
    }

    @Override
    public void loadData() {
        // Must run before initPresenters, which registers this presenter; otherwise a reference to
        // null is added.
        presenter = new FeedbackPresenter(this, this);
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
            // Shows the loading dialog before submitting; each result callback above dismisses it.
            case R.id.right_text_button:
                loadingDialog.show();
                presenter.submit();
                break;
            default:
                break;
        }
    }

    @Override
    public void initClickViews(List<View> clickViews) {
        // Only these two views are listed, matching the ids handled in setClickListener.
        clickViews.addAll(Lists.newArrayList(new View[]{leftButton, rightTextButton}));
    }

    /**
     * Greys the text when disabled so the button's state is visible.
     */
    private void updateSubmitButton(boolean enabled) {
        rightTextButton.setEnabled(enabled);
        rightTextButton.setTextColor(getResources().getColor(enabled ? R.color.app_main_color
                : R.color.text_color_middle));
    }
}
