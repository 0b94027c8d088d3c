/*
 * Shows a feedback form whose text box takes at most 100 characters, counts down the characters
 * left, and enables the submit button once two or more characters are typed. Tapping submit shows
 * a loading dialog and asks FeedbackPresenter to submit, and the text is exposed through
 * getFeedbackContent. Each outcome callback first dismisses that dialog. Success shows a toast and
 * closes the host activity, an ended session opens a re-login dialog, and errors or a missing
 * network show a toast.
 */
package com.ixnotia.app.riding.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.google.common.collect.Lists;
import com.ixnotia.app.R;
import com.ixnotia.app.base.BaseActivity;
import com.ixnotia.app.base.BaseFragment;
import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.common.utils.ToastUtils;
import com.ixnotia.app.common.view.LoadingDialog;
import com.ixnotia.app.common.view.ReloginDialog;
import com.ixnotia.app.setting.contract.FeedbackContract;
import com.ixnotia.app.setting.presenter.FeedbackPresenter;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 意见反馈
 */

public class FeedbackFragment extends BaseFragment implements FeedbackContract.FeedbackView {
    @BindView(R.id.feedback_inout_content)
    EditText feedbackInoutContent;
    @BindView(R.id.text_count)
    TextView textCount;
    @BindView(R.id.feedback_submit)
    TextView feedbackSubmit;

    private LoadingDialog loadingDialog;
    private FeedbackPresenter presenter;

    public static FeedbackFragment newInstance() {
        Bundle args = new Bundle();
        FeedbackFragment fragment = new FeedbackFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_feedback;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void initViews() {
        loadingDialog = LoadingDialog.createLoadingDialog(context);

        // Starts disabled because the box starts empty; the watcher below turns it on at two
        // characters.
        setSubmitEnabled(false);
        textCount.setText(getString(R.string.feedback_textcount, 100));
        // This 100 must match the 100 used for the counter, since the remaining count is 100 minus
        // the current length.
        feedbackInoutContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        feedbackInoutContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the raw text, spaces included, while getFeedbackContent trims, so for
                // example two spaces enable the button but yield an empty string.
                if (s.length() >= 2) {
                    setSubmitEnabled(true);
                } else {
                    setSubmitEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Remaining characters, e.g. 37 typed shows 63; the length filter keeps this from
                // going below zero.
                textCount.setText(getString(R.string.feedback_textcount, 100 - s.length()));
            }
        });
    }

    @Override
    public void initListeners() {
        // The presenter takes this fragment as its view; initPresenters wraps this field, so this
        // must run before it.
        presenter = new FeedbackPresenter(this, context);
    }

    @Override
    public void initPresenters(List<WeakReference<BasePresenter>> presenters) {
        presenters.add(new WeakReference<BasePresenter>(presenter));
    }

    @Override
    public void initClickViews(List<View> views) {
        // Registers the submit button so its taps reach onViewClick.
        views.addAll(Lists.newArrayList(feedbackSubmit));
    }

    @Override
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.feedback_submit: // 提交反馈
                // Stays up until one of the presenter callbacks below dismisses it.
                loadingDialog.show();
                presenter.submit();
                break;
            // Casts the host context to BaseActivity to close with its exit animation.
            case R.id.left_button:
                ((BaseActivity) context).finishWithAnimation();
                break;
        }
    }

    @Override
    public void isActive() {
        loadingDialog.dismiss();
        ToastUtils.show(getString(R.string.not_network));
    }

    @Override
    public void showMessage(Object... args) {
        loadingDialog.dismiss();
        // Takes the second argument as the message text; the first is not read here.
        ToastUtils.show((String) args[1]); // 提交失败
    }

    @Override
    public String getFeedbackContent() {
        // Trimmed, so leading and trailing whitespace is never returned.
        return feedbackInoutContent.getText().toString().trim();
    }

    @Override
    public void detach() {
        loadingDialog.dismiss();
        // The session ended, so the loading dialog gives way to the re-login dialog.
        ReloginDialog dialog = ReloginDialog.createReloginDialog(context);
        dialog.show();
    }

    @Override
    public void onSubmitSuccess() {
        loadingDialog.dismiss();
        ToastUtils.show(getString(R.string.feedback_commit_success));
        ((BaseActivity) context).finishWithAnimation();
    }

    private void setSubmitEnabled(boolean enabled) {
        feedbackSubmit.setEnabled(enabled);
    }

    @Override
    protected void onVisibleAgain() {
    }

    @Override
    protected void onInvisible() {
    }
}
