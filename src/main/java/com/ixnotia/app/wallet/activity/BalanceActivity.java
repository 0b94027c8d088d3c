/*
 * Shows the wallet balance and lets the user top it up by choosing an amount from a two-column
 * grid and paying through Alipay or WeChat Pay. Four presenters feed the screen through the view
 * callbacks: one loads the balance, one the selectable amounts, and one each creates an Alipay or
 * a WeChat order. The chosen amount and pay method are fields shared by the click handler, the
 * payment callbacks and the success screen. Alipay results come back through a worker thread and a
 * main-thread Handler, while WeChat results and balance refreshes arrive as EventBus messages
 * filtered by tag.
 */
package com.ixnotia.app.wallet.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.google.common.collect.Lists;
import com.ixnotia.app.R;
import com.ixnotia.app.base.BaseActivity;
import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.common.activity.BrowserActivity;
import com.ixnotia.app.common.model.EventMessage;
import com.ixnotia.app.common.model.WXPayRequsetModel;
import com.ixnotia.app.common.model.ZFBPayResult;
import com.ixnotia.app.common.utils.DateUtils;
import com.ixnotia.app.common.utils.DensityUtils;
import com.ixnotia.app.common.utils.NumberFormatter;
import com.ixnotia.app.common.utils.ToastUtils;
import com.ixnotia.app.common.utils.statusBarUtil.StatusBarUtil;
import com.ixnotia.app.common.view.LoadingDialog;
import com.ixnotia.app.common.view.ReloginDialog;
import com.ixnotia.app.wallet.adapter.ChargeValueAdapter;
import com.ixnotia.app.wallet.contract.BalanceContract;
import com.ixnotia.app.wallet.contract.ChargeValueContract;
import com.ixnotia.app.wallet.contract.RechargeContract;
import com.ixnotia.app.wallet.contract.WxPayContract;
import com.ixnotia.app.wallet.presenter.BalancePresenterImpl;
import com.ixnotia.app.wallet.presenter.ChargeValuePresenterImpl;
import com.ixnotia.app.wallet.presenter.RechargePresenterImpl;
import com.ixnotia.app.wallet.presenter.WxPayPresenterImpl;
import com.ixnotia.app.wallet.model.BalanceModel;
import com.ixnotia.app.wallet.model.ChargeValueModel;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BalanceActivity extends BaseActivity implements RechargeContract.RechargeView, ChargeValueContract.ChargeValueView, WxPayContract.WxPayView, BalanceContract.BalanceView {

    /**
     * payMethod holds one of these two values. The click handler and updatePayMethodTags compare
     * against exactly these two, so any other value selects no provider.
     */
    private static final int PAY_METHOD_ALIPAY = 1;
    private static final int PAY_METHOD_WECHAT = 2;

    /**
     * The what-code payByAlipay uses to post the Alipay result map to paymentHandler.
     */
    private static final int MSG_PAY_RESULT = 1;

    @BindView(R.id.left_button)
    ImageButton leftButton;
    @BindView(R.id.right_text_button)
    TextView rightTextButton;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.my_wallet_balance)
    TextView myWalletBalance;
    @BindView(R.id.my_wallet_update_time)
    TextView myWalletUpdateTime;
    @BindView(R.id.my_wallet_balance_state)
    TextView myWalletBalanceState;
    @BindView(R.id.my_wallet_charge_list)
    RecyclerView myWalletChargeList;
    @BindView(R.id.my_wallet_charge_by_alipay)
    RelativeLayout myWalletChargeByAlipay;
    @BindView(R.id.my_wallet_charge_by_wechat)
    RelativeLayout myWalletChargeByWechat;
    @BindView(R.id.my_wallet_charge_button)
    TextView myWalletChargeButton;
    @BindView(R.id.my_wallet_charge_agreement)
    LinearLayout myWalletChargeAgreement;
    @BindView(R.id.my_wallet_alipay_tag)
    ImageView myWalletAlipayTag;
    @BindView(R.id.my_wallet_wechat_tag)
    ImageView myWalletWechatTag;
    @BindView(R.id.title_background)
    RelativeLayout titleBackground;

    private ChargeValueAdapter chargeAdapter;

    private RechargePresenterImpl alipayPresenter;
    private WxPayPresenterImpl wechatPresenter;
    private ChargeValuePresenterImpl chargeConfigPresenter;
    private BalancePresenterImpl walletPresenter;

    private IWXAPI wxApi;

    /**
     * Amount from the last grid selection. It stays 0 until the adapter reports one, and it is
     * also the amount passed to the success screen.
     */
    private double selectedAmount;
    /**
     * Starts as PAY_METHOD_ALIPAY in initViews and changes only when one of the two provider rows
     * is clicked.
     */
    private int payMethod;

    /**
     * Created in initViews and dismissed by every presenter callback here except showChargeValues,
     * so those callbacks depend on initViews having run first.
     */
    private LoadingDialog loadingDialog;

    /**
     * Reports the missing network and closes the spinner left open by the pending request.
     */
    @Override
    public void isActive() {
        ToastUtils.show(getString(R.string.not_network));
        loadingDialog.dismiss();
    }

    /**
     * Expects the message text as the second argument. params[1] is cast to String, so a call with
     * fewer than two arguments throws.
     */
    @Override
    public void showMessage(Object... params) {
        loadingDialog.dismiss();
        ToastUtils.show((String) params[1]);
    }

    @Override
    public void detach() {
        // Treats the callback as a lost session: the spinner closes and the re-login dialog opens.
        loadingDialog.dismiss();
        ReloginDialog informDialog = ReloginDialog.createReloginDialog(this);
        informDialog.show();
    }


    @Override
    public void showBalance(BalanceModel balanceModel) {
        loadingDialog.dismiss();
        // The balance is formatted with formatScaled at scale 2 before its length decides the font
        // size.
        String incomeStr = NumberFormatter.formatScaled(2, balanceModel.getBalance());
        // Long strings get a smaller font: "1234.56" has seven characters and gets 39dp, while
        // "123.45" has six and keeps 44dp. dp2px is needed because the size unit is set to pixels.
        myWalletBalance.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dp2px(this, incomeStr.length() > 6 ? 39.0F : 44.0F));
        myWalletBalance.setText(incomeStr);
        // An update time of 0 hides both the state and time labels. Any other value is shown as
        // yyyy-MM-dd HH:mm next to the status text.
        if (balanceModel.getUpdateTime() == 0) {
            myWalletBalanceState.setVisibility(View.GONE);
            myWalletUpdateTime.setVisibility(View.GONE);
        } else {
            myWalletBalanceState.setVisibility(View.VISIBLE);
            myWalletUpdateTime.setVisibility(View.VISIBLE);
            myWalletUpdateTime.setText(getString(R.string.update_time, DateUtils.formatDate(balanceModel.getUpdateTime(), "yyyy-MM-dd HH:mm")));
            myWalletBalanceState.setText(getString(R.string.balance_state, balanceModel.getStatusStr()));
        }
    }

    @Override
    public void showChargeValues(List<ChargeValueModel> chargeValues) {
        // Appending also makes the adapter select its second entry and call the listener, which
        // sets selectedAmount and enables the charge button. The spinner is not dismissed here.
        chargeAdapter.appendModels(chargeValues);
    }

    /**
     * Returns the amount last chosen in the grid, or 0 before any choice.
     */
    @Override
    public double getAmount() {
        return selectedAmount;
    }

    @Override
    public void showWxPayOrder(WXPayRequsetModel response) {
        loadingDialog.dismiss();
        payByWechat(response);
    }

    @Override
    public void onRechargeSuccess(String response) {
        loadingDialog.dismiss();
        payByAlipay(response);
    }

    @Override
    public void initStatusBar() {
        StatusBarUtil.setStatusBarColor(this, this.getResources().getColor(R.color.color_242f40), 30, false);
    }

    @Override
    public void handleIntentExtras(Bundle bundle) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_balance;
    }

    /**
     * Registers for EventBus messages and builds the spinner, the grid and its listener. The
     * screen starts with Alipay chosen and the charge button disabled. The button is enabled only
     * when a value is selected, either by a click or by the default selection made when the values
     * load.
     */
    @Override
    public void initViews() {
        EventBus.getDefault().register(this);
        tvTitle.setText(R.string.balance);
        tvTitle.setTextColor(getResources().getColor(R.color.white));
        leftButton.setImageResource(R.mipmap.back_arrow_white);
        titleBackground.setBackgroundColor(getResources().getColor(R.color.color_242f40));
        loadingDialog = LoadingDialog.createLoadingDialog(this);
        loadingDialog.show();
        chargeAdapter = new ChargeValueAdapter(this);
        // Two amounts per row.
        myWalletChargeList.setLayoutManager(new GridLayoutManager(this, 2));
        myWalletChargeList.setHasFixedSize(true);
        myWalletChargeList.setAdapter(chargeAdapter);
        chargeAdapter.setOnValueSelectedListener(new ChargeValueAdapter.OnValueSelectedListener() {
            @Override
            public void onValueSelected(double price) {
                selectedAmount = price;
                setChargeButtonEnabled(true);
            }
        });
        payMethod = PAY_METHOD_ALIPAY;
        updatePayMethodTags();
        setChargeButtonEnabled(false);
    }

    @Override
    public void loadData() {
        // Each presenter gets this activity as both its context and its view. Only the balance and
        // the charge values are requested now; the two order presenters wait for the charge
        // button.
        walletPresenter = new BalancePresenterImpl(this, this);
        chargeConfigPresenter = new ChargeValuePresenterImpl(this, this);
        alipayPresenter = new RechargePresenterImpl(this, this);
        wechatPresenter = new WxPayPresenterImpl(this, this);
        walletPresenter.loadBalance();
        chargeConfigPresenter.loadChargeValues();
    }

    @Override
    public void initPresenters(List<WeakReference<BasePresenter>> presenters) {
        presenters.add(new WeakReference<BasePresenter>(walletPresenter));
        presenters.add(new WeakReference<BasePresenter>(chargeConfigPresenter));
        presenters.add(new WeakReference<BasePresenter>(alipayPresenter));
        presenters.add(new WeakReference<BasePresenter>(wechatPresenter));
    }

    @Override
    public void initClickViews(List<View> views) {
        views.addAll(Lists.newArrayList(leftButton, rightTextButton, myWalletChargeByAlipay,
                myWalletChargeByWechat, myWalletChargeAgreement, myWalletChargeButton));
    }

    @Override
    public void setClickListener(View v) {
        // Only the agreement case fills this bundle.
        Bundle bundle;
        switch (v.getId()) {
            case R.id.left_button:
                finishWithAnimation();
                break;
            case R.id.my_wallet_charge_by_alipay:
                payMethod = PAY_METHOD_ALIPAY;
                updatePayMethodTags();
                break;
            case R.id.my_wallet_charge_by_wechat:
                payMethod = PAY_METHOD_WECHAT;
                updatePayMethodTags();
                break;
            case R.id.my_wallet_charge_agreement:
                bundle = new Bundle();
                bundle.putString("browserUrl", "http://www.wallet-app.example/charge_agreement.html");
                bundle.putString("browserTitle", getString(R.string.charge_agreement));
                openActivity(BrowserActivity.class, bundle);
                break;
            case R.id.my_wallet_charge_button:
                // The spinner stays up until a presenter callback dismisses it.
                loadingDialog.show();
                if (payMethod == PAY_METHOD_ALIPAY) {
                    alipayPresenter.submitRecharge();
                } else if (payMethod == PAY_METHOD_WECHAT) {
                    wechatPresenter.requestWxPay();
                }
                break;
        }
    }

    /**
     * Shows the checked icon on the selected provider and the normal icon on the other. Any other
     * payMethod value leaves both icons as they were.
     */
    private void updatePayMethodTags() {
        switch (payMethod) {
            case PAY_METHOD_ALIPAY:
                myWalletAlipayTag.setImageResource(R.mipmap.black_checked_icon);
                myWalletWechatTag.setImageResource(R.mipmap.black_normal_icon);
                break;
            case PAY_METHOD_WECHAT:
                myWalletAlipayTag.setImageResource(R.mipmap.black_normal_icon);
                myWalletWechatTag.setImageResource(R.mipmap.black_checked_icon);
                break;
        }
    }

    /**
     * The background is swapped together with the enabled state so that a disabled button also
     * looks disabled.
     */
    private void setChargeButtonEnabled(boolean enabled) {
        myWalletChargeButton.setEnabled(enabled);
        myWalletChargeButton.setBackgroundResource(enabled ? R.drawable.selector_app_main_button : R.drawable.app_main_button_disable_bg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateWallet(EventMessage model) {
        // EventBus delivers every EventMessage to both subscribers, so each one filters by tag.
        // This one reloads the balance and shows the spinner, which showBalance later closes.
        if ("updateWallet".equals(model.tag)) {
            loadingDialog.show();
            walletPresenter.loadBalance();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxPayResult(EventMessage model) {
        // Opens the success screen with the amount as text. For example, a selectedAmount of 50.0
        // becomes "50.0".
        if ("wxPayResult".equals(model.tag)) {
            Bundle bundle = new Bundle();
            bundle.putString("amount", String.valueOf(selectedAmount));
            openActivity(RechargeSuccessActivity.class, bundle);
        }
    }

    /**
     * Created on the thread that constructs the activity, so handleMessage runs there and can
     * update views. payByAlipay posts to it from its worker thread.
     */
    private Handler paymentHandler = new Handler() {
        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_PAY_RESULT:
                    // msg.obj is the map returned by PayTask.payV2, which is why the cast is
                    // unchecked.
                    ZFBPayResult payResult = new ZFBPayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // Alipay reports a completed payment with status 9000
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("amount", String.valueOf(selectedAmount));
                        openActivity(RechargeSuccessActivity.class, bundle);
                    } else {
                        Toast.makeText(BalanceActivity.this, R.string.pay_fail, Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread. Its result map is
     * posted back to paymentHandler instead of being used on that thread.
     */
    private void payByAlipay(String params) {
        final String payParams = params;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(BalanceActivity.this);
                Map<String, String> result = alipay.payV2(payParams, true);
                Message msg = new Message();
                msg.what = MSG_PAY_RESULT;
                msg.obj = result;
                paymentHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(runnable);
        payThread.start();
    }

    /**
     * Creates the WeChat API and registers the app id on every call. A PayReq is sent only when
     * the server's return_code is "SUCCESS"; otherwise a payment-failure toast is shown.
     */
    private void payByWechat(WXPayRequsetModel response) {
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        if ("SUCCESS".equals(response.getReturn_code())) {
            PayReq request = new PayReq();
            // The partner, prepay id, nonce, timestamp and signature all come from the server
            // response. packageValue is the fixed "Sign=WXPay" string the WeChat pay request uses.
            request.appId = "YOUR_WECHAT_APP_ID";
            request.partnerId = response.getMch_id();
            request.prepayId = response.getPrepay_id();
            request.packageValue = "Sign=WXPay";
            request.nonceStr = response.getNonce_str();
            request.timeStamp = response.getTimestamp();
            request.sign = response.getSign();
            // sendReq only starts WeChat. The success screen opens later, when an EventMessage
            // tagged wxPayResult arrives.
            wxApi.sendReq(request);
        } else {
            ToastUtils.show(getString(R.string.pay_fail));
        }
    }

    @Override
    public int getProductCode() {
        return 1;
    }
}
