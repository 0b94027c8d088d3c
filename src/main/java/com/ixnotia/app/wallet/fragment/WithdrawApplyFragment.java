/*
 * Shows a withdraw form and sends the withdraw request through the presenter. newInstance packs
 * the amounts and key into arguments, and initViews reads them back, shows the fee and the daily
 * limit, and keeps the withdraw button disabled until the typed amount parses above zero. A click
 * on the button opens a confirmation dialog; confirming shows the loading dialog and calls
 * presenter.applyWithdraw, and the presenter reads its inputs back through the ApplyView getters.
 * Every result callback dismisses the loading dialog; success also opens WithdrawShareActivity and
 * posts a "changeNextPage" event.
 */
package com.ixnotia.app.wallet.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.ixnotia.app.R;
import com.ixnotia.app.base.BaseFragment;
import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.common.model.EventMessage;
import com.ixnotia.app.common.utils.InputFilterUtils;
import com.ixnotia.app.common.utils.ToastUtils;
import com.ixnotia.app.common.view.MessageDialog;
import com.ixnotia.app.common.view.LoadingDialog;
import com.ixnotia.app.common.view.ReloginDialog;
import com.ixnotia.app.share.activity.WithdrawShareActivity;
import com.ixnotia.app.wallet.contract.WithdrawApplyContract;
import com.ixnotia.app.wallet.presenter.WithdrawApplyPresenterImpl;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the view side of WithdrawApplyContract, so the presenter only sees the getters and
 * result callbacks below.
 */
public class WithdrawApplyFragment extends BaseFragment implements WithdrawApplyContract.ApplyView {

    /**
     * 红包金额
     */
    private double redPacketAmount;

    private double pendingAmount;

    /**
     * 单日最高提现金额
     */
    private double withdrawLimitAmount;

    /**
     * 手续费
     */
    private double withdrawFeeAmount;

    /**
     * 秘钥
     */
    private String secretKey;

    /**
     * 邀请好友参数
     */
    private int inviteUsers;

    /**
     * Filled by WithdrawApplyFragment_ViewBinding and set back to null by its unbind, so these
     * views are usable only between the two.
     */
    @BindView(R.id.withdraw_button)
    TextView withdrawButton;

    @BindView(R.id.withdraw_fee)
    TextView withdrawFee;

    @BindView(R.id.input_recharge_money)
    EditText inputRechargeMoney;

    @BindView(R.id.withdraw_max_every_day)
    TextView withdrawMaxEveryDay;

    private LoadingDialog loadingDialog;


    private WithdrawApplyContract.WithdrawApplyPresenter presenter;


    @Override
    public void initListeners() {
        // initPresenters wraps this field, so it must already be set when that method runs;
        // otherwise the list would get a reference to null.
        presenter = new WithdrawApplyPresenterImpl(this, context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_withdraw_apply;
    }

    @SuppressLint("StringFormatMatches")
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void initViews() {
        // Without arguments every amount stays 0, inviteUsers stays 0 and secretKey stays null.
        if (null != getArguments()) {
            redPacketAmount = getArguments().getDouble("redPacketAmount", 0);
            withdrawLimitAmount = getArguments().getDouble("withdrawLimitAmount", 0);
            // The key "withDrawFeeAmount" must match newInstance exactly; a different spelling
            // would fall back to 0 without any error.
            withdrawFeeAmount = getArguments().getDouble("withDrawFeeAmount", 0);
            secretKey = getArguments().getString("withDrawSecretKey");
            inviteUsers = getArguments().getInt("withdrawInviteUsers", 0);
        }
        // The fee and limit doubles are formatted into string resources; the lint suppression
        // above covers the format argument types.
        withdrawFee.setText(getString(R.string.service_charge_hint, withdrawFeeAmount));
        withdrawMaxEveryDay.setText(getString(R.string.withdraw_max_every_day, withdrawLimitAmount));
        // One loading dialog is created here and shared by the confirm path and every presenter
        // callback.
        loadingDialog = LoadingDialog.createLoadingDialog(getActivity());
        // Typed text passes through InputFilterUtils.decimalFilter before the watcher below sees it.
        inputRechargeMoney.setFilters(new InputFilter[]{InputFilterUtils.decimalFilter});
        // The field starts empty, so the button starts disabled and is changed only by the watcher
        // below.
        withdrawButton.setEnabled(false);
        inputRechargeMoney.addTextChangedListener(new TextWatcher() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The length check short-circuits, so empty text never reaches parseDouble. "12.5"
                // enables the button, while "0" or "0.00" parses to 0 and keeps it disabled.
                if (charSequence.length() > 0 && Double.parseDouble(inputRechargeMoney.getText().toString()) > 0) {
                    withdrawButton.setEnabled(true);
                    // The background is swapped together with the enabled flag so the button's
                    // look matches its state.
                    withdrawButton.setBackground(getResources().getDrawable(R.drawable.selector_app_main_button));
                } else {
                    withdrawButton.setEnabled(false);
                    withdrawButton.setBackground(getResources().getDrawable(R.drawable.app_main_button_disable_bg));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void initPresenters(List<WeakReference<BasePresenter>> baseRefPresenters) {
        // Passed as a WeakReference, so this list does not keep the presenter alive by itself.
        baseRefPresenters.add(new WeakReference<BasePresenter>(presenter));
    }

    @Override
    protected void onInvisible() {
    }

    public void onRetry() {

    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void onVisibleAgain() {

    }

    @Override
    public void onViewClick(View view) {
        // Only withdrawButton is registered in initClickViews, so any other id falls to default
        // and does nothing.
        switch (view.getId()) {
            case R.id.withdraw_button:
                showConfirmDialog();
                break;
            default:
                break;
        }
    }

    public String getHint() {
        return null;
    }

    public int getPageType() {
        return 0;
    }

    public String getSubtitle() {
        return null;
    }

    /**
     * 显示确认提现对话框
     */
    private void showConfirmDialog() {
        final MessageDialog dialog = MessageDialog.createMessageDialog(context, "", getString(R.string.confirm_apply_withdraw), getString(R.string.confirm), getString(R.string.cancel));

        dialog.setCallback(new MessageDialog.ConfirmListener() {

            @Override
            public void onConfirm() {
                // The loading dialog is shown before the request, and each result callback
                // (success, no network, message, relogin) dismisses it.
                loadingDialog.show();
                presenter.applyWithdraw();
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    public void initClickViews(List<View> views) {
        views.add(withdrawButton);
    }


    @Override
    public double getRedPacketAmount() {
        return redPacketAmount;
    }

    @Override
    public double getInputAmount() {
        // Empty text returns 0 instead of reaching parseDouble; otherwise the text is parsed as
        // typed.
        return TextUtils.isEmpty(inputRechargeMoney.getText().toString()) ? 0 : Double.parseDouble(inputRechargeMoney.getText().toString());
    }

    @Override
    public double getWithdrawLimitAmount() {
        return withdrawLimitAmount;
    }

    @Override
    public double getWithdrawFeeAmount() {
        return withdrawFeeAmount;
    }

    @Override
    public String getSecretKey() {
        return secretKey;
    }

    @Override
    public void onWithdrawSuccess() {
        Bundle bundle = new Bundle();
        bundle.putInt("withdrawInviteUsers", inviteUsers);
        // The amount is read from the field again when success arrives, not saved at confirm time.
        bundle.putDouble("amount", getInputAmount());
        openActivity(WithdrawShareActivity.class, bundle);

        // The event has no payload; whichever subscriber handles "changeNextPage" decides what the
        // next page is.
        EventBus.getDefault().post(new EventMessage("changeNextPage", null));
        loadingDialog.dismiss();
    }

    @Override
    public void isActive() {
        ToastUtils.show(getString(R.string.not_network));
        loadingDialog.dismiss();
    }

    @Override
    public void showMessage(Object... o) {
        // The presenter is expected to pass the message text as a String at index 1; index 0 is
        // not used here.
        ToastUtils.show((String) o[1]);
        loadingDialog.dismiss();
    }

    @Override
    public void detach() {
        loadingDialog.dismiss();
        // A session problem dismisses the loading dialog first, then shows the relogin dialog over
        // the activity.
        ReloginDialog.createReloginDialog(getActivity()).show();
    }

    /**
     * 初始化Fragment
     */
    public static WithdrawApplyFragment newInstance(double redPacketAmount, double withdrawFeeAmount, String secretKey, double withdrawLimitAmount, int inviteUsers) {
        // The parameter order (fee before key, limit fourth) differs from the order of the puts
        // below, so callers must follow the signature rather than the bundle.
        WithdrawApplyFragment instance = new WithdrawApplyFragment();
        Bundle bundle = new Bundle();
        bundle.putDouble("redPacketAmount", redPacketAmount);
        bundle.putDouble("withdrawLimitAmount", withdrawLimitAmount);
        bundle.putString("withDrawSecretKey", secretKey);
        bundle.putDouble("withDrawFeeAmount", withdrawFeeAmount);
        bundle.putInt("withdrawInviteUsers", inviteUsers);
        instance.setArguments(bundle);

        return instance;
    }
}
