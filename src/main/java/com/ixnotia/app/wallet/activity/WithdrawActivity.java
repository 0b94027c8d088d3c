/*
 * Shows a withdrawal screen for a frozen amount passed in the launching Bundle and submits the
 * request through WithdrawApplyPresenterImpl. handleIntentExtras supplies frozenInfo, and
 * initViews fills the balance and fee texts from it. loadData creates the presenter, which
 * initPresenters registers and the withdraw button calls. The contract methods further down hand
 * out the typed account and name and the frozen record's key and id. The outcome arrives in
 * onWithdrawSuccess, isActive, showMessage or detach, each of which closes the loading dialog
 * first.
 */
package com.ixnotia.app.wallet.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.common.collect.Lists;
import com.ixnotia.app.R;
import com.ixnotia.app.base.BaseActivity;
import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.common.activity.BrowserActivity;
import com.ixnotia.app.common.model.EventMessage;
import com.ixnotia.app.common.utils.NumberFormatter;
import com.ixnotia.app.common.utils.statusBarUtil.StatusBarUtil;
import com.ixnotia.app.common.utils.ToastUtils;
import com.ixnotia.app.common.view.LoadingDialog;
import com.ixnotia.app.common.view.ReloginDialog;
import com.ixnotia.app.wallet.contract.WithdrawApplyContract;
import com.ixnotia.app.wallet.presenter.WithdrawApplyPresenterImpl;
import com.ixnotia.app.wallet.model.FrozenInfoModel;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WithdrawActivity extends BaseActivity implements WithdrawApplyContract.FrozenWithdrawView {
    @BindView(R.id.left_button)
    ImageButton leftButton;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.right_text_button)
    TextView rightTextButton;
    @BindView(R.id.title_background)
    RelativeLayout titleBackground;
    @BindView(R.id.withdraw_balance)
    TextView withdrawBalance;
    @BindView(R.id.withdraw_alipay_account)
    EditText withdrawAlipayAccount;
    @BindView(R.id.withdraw_alipay_name)
    EditText withdrawAlipayName;
    @BindView(R.id.withdraw_fee_hint)
    TextView withdrawFeeHint;
    @BindView(R.id.withdraw_button)
    TextView withdrawButton;

    /**
     * Read from the extras under the key withDrawFrozenInfo; initViews, getSecretKey, getFrozenId
     * and onWithdrawSuccess all read through it.
     */
    private FrozenInfoModel frozenInfo;
    private WithdrawApplyContract.WithdrawApplyPresenter presenter;
    private LoadingDialog loadingDialog;

    @Override
    public void initStatusBar() {
        // The status bar uses the same color as the title background set in initViews, so the two
        // read as one strip.
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.color_242f40), 30, false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_withdraw;
    }

    @Override
    public void initViews() {
        rightTextButton.setVisibility(View.VISIBLE);
        rightTextButton.setText(R.string.rule);
        rightTextButton.setTextColor(getResources().getColor(R.color.white_70_percent_transparent));
        leftButton.setImageResource(R.mipmap.back_arrow_white);
        loadingDialog = LoadingDialog.createLoadingDialog(this);
        titleBackground.setBackgroundColor(getResources().getColor(R.color.color_242f40));
        // Without frozenInfo, the balance and fee texts keep their layout defaults.
        if (frozenInfo != null) {
            withdrawBalance.setText(NumberFormatter.formatScaled(2, frozenInfo.getWithdrawFrozenData().frozenAmount.doubleValue()));
            withdrawFeeHint.setText(getResources().getString(R.string.withdraw_fee_hint, NumberFormatter.formatScaled(1, frozenInfo.getWithdrawFrozenData().frozenFee.doubleValue())));
        }
    }

    @Override
    public void handleIntentExtras(Bundle intent) {
        frozenInfo = (FrozenInfoModel) intent.getSerializable("withDrawFrozenInfo");
    }

    @Override
    public void loadData() {
        // loadData must run before initPresenters, or a WeakReference to null is registered. It
        // must also run before any withdraw tap, since that calls presenter.
        presenter = new WithdrawApplyPresenterImpl(this, this);
    }

    @Override
    public void initPresenters(List<WeakReference<BasePresenter>> presenters) {
        // Only a weak reference is handed over, so the list does not keep the presenter alive; the
        // presenter field holds the strong reference.
        presenters.add(new WeakReference<BasePresenter>(presenter));
    }

    @Override
    public void setClickListener(View view) {
        switch (view.getId()) {
            case R.id.left_button:
                finishWithAnimation();
                break;
            case R.id.right_text_button:
                Bundle bundle = new Bundle();
                // The rules page opens in BrowserActivity, and its title reuses the same string as
                // the button text set in initViews.
                bundle.putString("browserUrl", "http://www.app-host.example/redpacket_rules.html");
                bundle.putString("browserTitle", getString(R.string.rule));
                openActivity(BrowserActivity.class, bundle);
                break;
            case R.id.withdraw_button:
                // The dialog is shown only if it is not already visible, so repeated taps do not
                // stack it. showMessage, isActive and detach dismiss it.
                if (loadingDialog != null && !loadingDialog.isShowing())
                    loadingDialog.show();
                presenter.withdraw();
                break;
        }
    }

    @Override
    public void initClickViews(List<View> views) {
        // Only these three views are registered for clicks, matching the three cases handled in
        // setClickListener.
        views.addAll(Lists.newArrayList(leftButton, rightTextButton, withdrawButton));
    }

    @Override
    public double getMinAmount() {
        return 0;
    }

    @Override
    public double getMaxAmount() {
        return 0;
    }

    @Override
    public double getFeeRate() {
        return 0;
    }

    @Override
    public double getExtraFee() {
        return 0;
    }

    @Override
    public String getAlipayName() {
        // Returns the field text as typed, without trimming; an empty field gives an empty string.
        return withdrawAlipayName.getText().toString();
    }

    @Override
    public String getSecretKey() {
        return frozenInfo.getWithdrawFrozenData().secretKey;
    }

    @Override
    public int getFrozenId() {
        return frozenInfo.getWithdrawFrozenData().id;
    }

    @Override
    public String getAlipayAccount() {
        return withdrawAlipayAccount.getText().toString();
    }

    @Override
    public void onWithdrawSuccess() {
        loadingDialog.dismiss();
        Bundle bundle = new Bundle();
        // String.valueOf passes the plain text form of frozenAmount, not the formatted text shown
        // in initViews.
        bundle.putString("amount", String.valueOf(frozenInfo.getWithdrawFrozenData().frozenAmount));
        bundle.putBoolean("fromWithDraw", true);
        openActivity(RechargeSuccessActivity.class, bundle);
        // Posts finishRedPacket on the default EventBus, so any subscriber handling that message
        // can react.
        EventBus.getDefault().post(new EventMessage("finishRedPacket", null));
    }

    @Override
    public void isActive() {
        ToastUtils.show(getString(R.string.not_network));
        loadingDialog.dismiss();
    }

    @Override
    public void showMessage(Object... args) {
        loadingDialog.dismiss();
        // Expects at least two arguments and shows the second as a String; the first is not used
        // here.
        ToastUtils.show((String) args[1]);
    }

    public void onDestroyHook() {

    }

    @Override
    public void detach() {
        // The loading dialog is closed before the relogin dialog appears, so the two are not on screen
        // together.
        loadingDialog.dismiss();
        ReloginDialog.createReloginDialog(this).show();
    }
}
