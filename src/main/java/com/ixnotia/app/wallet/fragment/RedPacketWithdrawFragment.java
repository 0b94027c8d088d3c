/*
 * A withdraw form for the red packet balance. Balance, fee, secret key and minimum amount arrive
 * as arguments and are read in initViews. A text watcher enables the submit button only for a
 * positive amount. On submit, onViewClick checks the amount against the minimum, the fee and the
 * balance, shows a loading dialog and asks WithdrawPresenterImpl to submit. The presenter gets the
 * amount, name, account and key through this fragment's getters. It reports back through
 * onWithdrawSuccess, showMessage, isActive or detach, and each of these dismisses the dialog.
 * initListeners must create the presenter before initPresenters wraps it, or a null reference is
 * registered.
 */
package com.ixnotia.app.wallet.fragment;

import android.annotation.TargetApi;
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
import com.ixnotia.app.base.BaseFragment;
import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.common.utils.InputFilterUtils;
import com.ixnotia.app.common.utils.NumberFormatter;
import com.ixnotia.app.common.utils.ToastUtils;
import com.ixnotia.app.common.view.LoadingDialog;
import com.ixnotia.app.common.view.ReloginDialog;
import com.ixnotia.app.wallet.activity.RechargeSuccessActivity;
import com.ixnotia.app.wallet.contract.WithdrawContract;
import com.ixnotia.app.wallet.presenter.WithdrawPresenterImpl;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 提现界面
 */
public class RedPacketWithdrawFragment extends BaseFragment implements WithdrawContract.WithdrawView {
    @BindView(R.id.withdraw_service_charge_hint)
    TextView withdrawServiceChargeHint;
    @BindView(R.id.input_recharge_money)
    EditText inputRechargeMoney;
    @BindView(R.id.withdraw_hint)
    TextView withdrawHint;
    @BindView(R.id.withdraw_all_button)
    TextView withdrawAllButton;
    @BindView(R.id.withdraw_alipay_account)
    EditText withdrawAlipayAccount;
    @BindView(R.id.withdraw_alipay_name)
    EditText withdrawAlipayName;
    @BindView(R.id.withdraw_button)
    TextView withdrawButton;
    private double redPacketAmount;
    private double withdrawFeeAmount;
    private double withdrawLimitAmount;
    private String secretKey;
    private WithdrawPresenterImpl withdrawPresenter;
    private double serviceCharge;
    private LoadingDialog loadingDialog;

    /**
     * The keys, including "withDrawFeeAmount" and "withDrawSecretKey" with a capital D, must match
     * those read in initViews.
     */
    public static RedPacketWithdrawFragment newInstance(double amount, double withdrawFeeAmount,
                                                        String secretKey, double withdrawLimitAmount) {
        Bundle args = new Bundle();
        RedPacketWithdrawFragment fragment = new RedPacketWithdrawFragment();
        args.putDouble("redPacketAmount", amount);
        args.putDouble("withDrawFeeAmount", withdrawFeeAmount);
        args.putString("withDrawSecretKey", secretKey);
        args.putDouble("withdrawLimitAmount", withdrawLimitAmount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {
        loadingDialog = LoadingDialog.createLoadingDialog(getActivity());
        Bundle bundle = getArguments();
        if (null != bundle) {
            redPacketAmount = bundle.getDouble("redPacketAmount", 0);
            withdrawFeeAmount = bundle.getDouble("withDrawFeeAmount", 0);
            secretKey = bundle.getString("withDrawSecretKey", "");
            withdrawLimitAmount = bundle.getDouble("withdrawLimitAmount", 0);
        }
        withdrawButton.setEnabled(false);
        // The fee is inserted by string concatenation, so 2.0 appears as "2.0" and is not
        // formatted to two decimals like the other hints.
        withdrawServiceChargeHint.setText(getResources().getString(R.string.servic_charge_hint, withdrawFeeAmount + ""));
        withdrawHint.setText("可提现金额" + NumberFormatter.formatUp(2, redPacketAmount) + "元");
        // All later fee checks use serviceCharge, which starts out as a copy of the fee argument.
        serviceCharge = withdrawFeeAmount;
        inputRechargeMoney.setFilters(new InputFilter[]{InputFilterUtils.decimalFilter});
        inputRechargeMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @TargetApi(16)
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The length test comes first, so empty text never reaches parseDouble. For "0"
                // the button is disabled and the balance hint returns; for "5" it is enabled and
                // the hint switches to the fee.
                if (s.length() > 0 && Double.parseDouble(inputRechargeMoney.getText().toString()) > 0) {
                    withdrawButton.setEnabled(true);
                    withdrawButton.setBackground(getResources().getDrawable(R.drawable.selector_app_main_button));
                    withdrawHint.setText("手续费" + NumberFormatter.formatUp(2, serviceCharge) + "元");
                } else {
                    withdrawButton.setEnabled(false);
                    withdrawButton.setBackground(getResources().getDrawable(R.drawable.app_main_button_disable_bg));
                    withdrawHint.setText("可提现金额" + NumberFormatter.formatUp(2, redPacketAmount) + "元");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_withdraw;
    }

    @Override
    public void initPresenters(List<WeakReference<BasePresenter>> presenters) {
        presenters.add(new WeakReference<BasePresenter>(withdrawPresenter));
    }

    @Override
    public void initListeners() {
        withdrawPresenter = new WithdrawPresenterImpl(this, getActivity());
    }

    @Override
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.withdraw_button:
                // The checks run in this order. With balance 10, fee 2 and minimum 1, an input of
                // 9 fails the fee check because 10 - 9 = 1 < 2, while 8 passes because 10 - 8 = 2
                // is not less than 2.
                if (Double.parseDouble(inputRechargeMoney.getText().toString()) < withdrawLimitAmount) {
                    ToastUtils.show("您输入的金额未达到提现要求");
                    return;
                }
                if ((redPacketAmount - Double.parseDouble(inputRechargeMoney.getText().toString())) < serviceCharge) {
                    ToastUtils.show("红包余额不足以支付手续费");
                    return;
                }
                if (Double.parseDouble(inputRechargeMoney.getText().toString()) > redPacketAmount) {
                    ToastUtils.show("提现金额已超过可提现的红包余额");
                    return;
                }
                // The dialog stays up until one of the presenter callbacks dismisses it.
                loadingDialog.show();
                withdrawPresenter.submitWithdraw();
                break;
            case R.id.withdraw_all_button:
                String amountHint;
                // When the balance does not exceed the fee, the whole balance is filled in;
                // otherwise the fee is left over. Balance 10 with fee 2 fills in 8 at scale 2, and
                // setText fires the watcher, which enables the button.
                if (redPacketAmount <= serviceCharge) {
                    amountHint = NumberFormatter.formatScaled(2, redPacketAmount);
                } else {
                    amountHint = NumberFormatter.formatScaled(2, redPacketAmount - serviceCharge);
                }
                inputRechargeMoney.setText(amountHint);
                // Places the cursor after the filled-in amount.
                inputRechargeMoney.setSelection(amountHint.length());
                withdrawHint.setText("手续费" + NumberFormatter.formatUp(2, serviceCharge) + "元");
                break;
            default:
                break;
        }
    }

    @Override
    public void initClickViews(List<View> clickViews) {
        clickViews.addAll(Lists.newArrayList(new View[]{withdrawAllButton, withdrawButton}));
    }

    @Override
    public void isActive() {
        ToastUtils.show(getString(R.string.not_network));
        loadingDialog.dismiss();
    }

    @Override
    public void showMessage(Object... contents) {
        loadingDialog.dismiss();
        // The message text is expected at index 1, so callers must pass at least two items with a
        // String second.
        ToastUtils.show((String) contents[1]);
    }

    @Override
    public void detach() {
        loadingDialog.dismiss();
        // The dialog is dismissed before the relogin dialog is shown, so the two never overlap.
        ReloginDialog.createReloginDialog(getActivity()).show();
    }

    @Override
    public double getWithdrawAmount() {
        // The text is parsed again on every call, so the presenter and onWithdrawSuccess both see
        // the current field content.
        return Double.parseDouble(inputRechargeMoney.getText().toString());
    }

    @Override
    public String getRealName() {
        return withdrawAlipayName.getText().toString();
    }

    @Override
    public String getSecretKey() {
        return secretKey;
    }

    @Override
    public String getAccount() {
        return withdrawAlipayAccount.getText().toString();
    }

    @Override
    public void onWithdrawSuccess() {
        loadingDialog.dismiss();
        Bundle bundle = new Bundle();
        bundle.putBoolean("fromWithDraw", true);
        // The amount shown on the success screen is read back from the input field, so the field
        // must still hold the submitted value.
        bundle.putString("amount", NumberFormatter.formatScaled(2, getWithdrawAmount()));
        openActivity(RechargeSuccessActivity.class, bundle);
        // The success screen is started first, then the host activity is closed, which removes
        // this form.
        getActivity().finish();
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void onVisibleAgain() {

    }

    @Override
    protected void onInvisible() {

    }
}
