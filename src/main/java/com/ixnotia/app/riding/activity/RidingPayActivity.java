/*
 * Shows the chosen riding scheme, lets the user pick a payment mode, takes payment and then opens
 * RidingActivity. The scheme, device id and MAC come in through handleIntentExtras. loadData
 * starts the balance and pay-mode presenters, whose callbacks showBalance and showPayModes fill
 * the adapter in whichever order they arrive. The pay button sends payMode to a PayPresenter call;
 * PayPresenter reads this class's getters and answers through showPayResult. Alipay then reports
 * through handler, and WeChat through a "wxPayResult" EventBus message; balance, reward and
 * voucher modes open the riding screen at once. Back and the other-scheme button also disconnect
 * the device, stop the BLE service and switch Bluetooth off.
 */
package com.ixnotia.app.riding.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.google.common.collect.Lists;
import com.ixnotia.app.R;
import com.ixnotia.app.base.BaseActivity;
import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.common.model.EventMessage;
import com.ixnotia.app.common.model.WXPayRequsetModel;
import com.ixnotia.app.common.model.ZFBPayResult;
import com.ixnotia.app.common.utils.ActivityStack;
import com.ixnotia.app.common.utils.NumberFormatter;
import com.ixnotia.app.common.utils.ToastUtils;
import com.ixnotia.app.common.view.LoadingDialog;
import com.ixnotia.app.common.view.ReloginDialog;
import com.ixnotia.app.home.activity.HomeActivity;
import com.ixnotia.app.home.model.SchemeInfoModel;
import com.ixnotia.app.riding.adapter.PayModeAdapter;
import com.ixnotia.app.riding.presenter.PayModeContract;
import com.ixnotia.app.riding.presenter.PayResultContract;
import com.ixnotia.app.riding.presenter2.PayModePresenter;
import com.ixnotia.app.riding.presenter2.PayPresenter;
import com.ixnotia.app.riding.model.PayModeModel;
import com.ixnotia.app.riding.model.PayResultModel;
import com.ixnotia.app.riding.model.RidingDataModel;
import com.ixnotia.app.riding.service.BluetoothLeService;
import com.ixnotia.app.voucher.activity.CanUseRidingCouponActivity;
import com.ixnotia.app.voucher.model.RidingCouponListInfo;
import com.ixnotia.app.voucher.model.RidingCouponModel;
import com.ixnotia.app.wallet.contract.BalanceContract;
import com.ixnotia.app.wallet.presenter.BalancePresenterImpl;
import com.ixnotia.app.wallet.model.BalanceModel;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @desc: 骑行方案-支付页面.
 */
public class RidingPayActivity extends BaseActivity implements PayResultContract.PayResultView, PayModeContract.PayModeView, BalanceContract.BalanceView {
    /**
     * Message code that marks the Alipay result posted from the payment thread; handler's switch
     * acts on no other value.
     */
    private static final int ALIPAY_FLAG = 1;
    @BindView(R.id.left_button)
    ImageButton leftButton;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.right_text_button)
    TextView rightTextButton;
    @BindView(R.id.pay_mode_list)
    RecyclerView payModeList;
    @BindView(R.id.pay_riding_scheme)
    TextView payRidingScheme;
    @BindView(R.id.pay_button)
    RelativeLayout payButton;

    /**
     * Selected mode code as dispatched in setClickListener: 1 Alipay, 2 WeChat, 3 reward balance,
     * 4 balance, 5 voucher. initViews sets it to 2 and the adapter listener overwrites it.
     */
    private int payMode;
    private int schemeId;
    private int deviceId;
    private LoadingDialog loadingDialog;
    private PayPresenter payPresenter;
    private PayModePresenter payModePresenter;
    private BalancePresenterImpl balancePresenter;
    private RidingCouponModel coupon;
    private PayModeAdapter payModeAdapter;
    private SchemeInfoModel scheme;
    private String ridingLogId;
    private String deviceMac;
    /**
     * Stays null until showBalance stores it, so showPayModes uses it to tell whether the balance
     * amounts have already arrived.
     */
    private String balanceSecretKey;
    private String rewardSecretKey;
    private double balance;
    private double rewardBalance;
    private IWXAPI wxApi;

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_pay;
    }

    @Override
    public void initViews() {
        // Registration lets getRidingCouponInfo and wxPayResult receive their events on the main
        // thread.
        EventBus.getDefault().register(this);
        loadingDialog = LoadingDialog.createLoadingDialog(this);
        // Shown until showBalance, showMessage, isActive or detach dismisses it.
        loadingDialog.show();
        leftButton.setVisibility(View.GONE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.please_pay);
        rightTextButton.setVisibility(View.VISIBLE);
        rightTextButton.setText(R.string.select_other_scheme);
        payMode = 2;
        // Without a scheme extra the summary text stays empty and schemeId stays 0. Example: type
        // 1, interval 30 and price 5 give "<wayward_riding> 30<min>/5<rmb>".
        if (scheme != null) {
            String schemeType = getString(scheme.getSchemeType() == 1 ? R.string.wayward_riding : R.string.serious_riding);
            String ridingInterval = scheme.getRidingIntervel() + getString(R.string.min) + "/" + scheme.getRidingPrice() + getString(R.string.rmb);
            payRidingScheme.setText(schemeType + " " + ridingInterval);
            schemeId = scheme.getId();
        }
        payModeList.setLayoutManager(new LinearLayoutManager(this));
        payModeAdapter = new PayModeAdapter(this);
        payModeAdapter.setListener(new PayModeAdapter.OnModeSelectedListener() {
            @Override
            public void onModeSelected(int modeType) {
                payMode = modeType;
                // Mode 5 opens the coupon list and passes the scheme price as "amount". The chosen
                // coupon comes back as a "ridingCouponInfo" event handled by getRidingCouponInfo.
                if (payMode == 5) {
                    Bundle bundle = new Bundle();
                    bundle.putDouble("amount", scheme.getRidingPrice());
                    openActivity(CanUseRidingCouponActivity.class, bundle);
                }
            }
        });
        payModeList.setAdapter(payModeAdapter);
        EventBus.getDefault().post(new EventMessage("updateRidingScheme", null));
    }

    @Override
    public void handleIntentExtras(Bundle extras) {
        // The keys match those ScanCodeActivity puts in its bundle before opening this screen.
        scheme = (SchemeInfoModel) extras.getSerializable("schemeInfo");
        deviceId = extras.getInt("deviceId");
        deviceMac = extras.getString("deviceMac");
    }

    @Override
    public void loadData() {
        // Every presenter gets this activity as its view. Balance and pay modes load at once,
        // while payPresenter acts only when pay is pressed.
        balancePresenter = new BalancePresenterImpl(this, this);
        balancePresenter.loadBalance();
        payModePresenter = new PayModePresenter(this, this);
        payModePresenter.loadPayModes();
        payPresenter = new PayPresenter(this, this);
    }

    @Override
    public void initPresenters(List<WeakReference<BasePresenter>> presenters) {
        presenters.add(new WeakReference<BasePresenter>(balancePresenter));
        presenters.add(new WeakReference<BasePresenter>(payModePresenter));
        presenters.add(new WeakReference<BasePresenter>(payPresenter));
    }

    @Override
    public void setClickListener(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.pay_button:
                // The dialog is dismissed later by payWithAlipay, payWithWechat, or the error
                // callbacks showMessage, isActive and detach.
                loadingDialog.show();
                switch (payMode) {
                    case 1:
                        payPresenter.payByAlipay();
                        break;
                    case 2:
                        payPresenter.payByWechat();
                        break;
                    case 3:
                        payPresenter.payFromRewardBalance();
                        break;
                    case 4:
                        payPresenter.payFromBalance();
                        break;
                    case 5:
                        payPresenter.payByVoucher();
                        break;
                    default:
                        break;
                }
                break;
            case R.id.right_text_button:
                // Tears down the BLE link, clears the whole activity stack and restarts from
                // HomeActivity.
                stopBluetoothRiding();
                ActivityStack.getInstance().finishAll();
                openActivityAndFinish(HomeActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void initClickViews(List<View> clickViews) {
        clickViews.addAll(Lists.newArrayList(new View[]{rightTextButton, payButton}));
    }

    @Override
    public void isActive() {
        loadingDialog.dismiss();
        ToastUtils.show(getString(R.string.not_network));
    }

    @Override
    public void showMessage(Object... args) {
        loadingDialog.dismiss();
        // The message text is taken from args[1]; args[0] is not read here.
        ToastUtils.show(((String) args[1]));
    }

    @Override
    public void detach() {
        loadingDialog.dismiss();
        ReloginDialog.createReloginDialog(this).show();
    }

    @Override
    public void showPayModes(List<PayModeModel> models) {
        payModeAdapter.addPayModes(models);
        // The balance may have come first; its amounts then go onto the modes now.
        if (balanceSecretKey != null) {
            // Covers the case where the balance arrived before the modes, so the amounts are
            // re-applied to the freshly added rows.
            payModeAdapter.appendVoucherValues(NumberFormatter.formatUp(2, balance), NumberFormatter.formatUp(2, rewardBalance));
        }
    }

    @Override
    public void showBalance(BalanceModel balance) {
        loadingDialog.dismiss();
        // Fills the rows right away, then keeps the keys and amounts so PayPresenter can read them
        // back through the getters below.
        payModeAdapter.appendVoucherValues(NumberFormatter.formatUp(2, balance.getBalance()), NumberFormatter.formatUp(2, balance.getRewardBalance()));
        balanceSecretKey = balance.getSecretKey();
        this.balance = balance.getBalance();
        rewardSecretKey = balance.getRewardSecretKey();
        rewardBalance = balance.getRewardBalance();
    }

    @Override
    public int getSchemeId() {
        return schemeId;
    }

    @Override
    public int getRidingDeviceId() {
        return deviceId;
    }

    @Override
    public int getVoucherId() {
        // Gives 0 when no coupon was chosen or the coupon event carried null content.
        return coupon != null ? coupon.getId() : 0;
    }

    @Override
    public String getBalanceSecretKey() {
        return balanceSecretKey;
    }

    @Override
    public String getRewardSecretKey() {
        return rewardSecretKey;
    }

    @Override
    public double getBalance() {
        return balance;
    }

    @Override
    public double getRewardBalance() {
        return rewardBalance;
    }

    @Override
    public void showPayResult(PayResultModel payResult) {
        ridingLogId = payResult.getRidingLogId();
        // The branch depends on both the server reply and the current payMode. Example: payMode 1
        // with empty Alipay order info matches no branch, so nothing happens. ridingLogId is
        // stored first so every path into openRidingActivity passes it on.
        if (!TextUtils.isEmpty(payResult.getAlipayOrderInfo()) && payMode == 1) {
            loadingDialog.show();
            payWithAlipay(payResult.getAlipayOrderInfo());
        } else if (payResult.getWxpayOrderInfo() != null && payMode == 2) {
            loadingDialog.show();
            payWithWechat(payResult.getWxpayOrderInfo());
        } else if (payMode == 4 || payMode == 5 || payMode == 3) {
            openRidingActivity();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared coupon list data when the screen goes away.
        RidingCouponListInfo.clearData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Tears down Bluetooth first, then lets default back handling run.
            stopBluetoothRiding();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRidingCouponInfo(EventMessage<RidingCouponModel> em) {
        // coupon is replaced even when the content is null, which sets getVoucherId back to 0 but
        // leaves the adapter text unchanged. Example: amount 5 shows formatUp(1, 5) followed by
        // the rmb string.
        if ("ridingCouponInfo".equals(em.tag)) {
            coupon = em.content;
            if (em.content != null) {
                payModeAdapter.setVoucherValue(NumberFormatter.formatUp(1, coupon.getAmount()) + getString(R.string.rmb));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxPayResult(EventMessage em) {
        // Any message with this tag opens the riding screen; its content is not checked.
        if ("wxPayResult".equals(em.tag)) {
            openRidingActivity();
        }
    }

    private void openRidingActivity() {
        // Builds the extras for RidingActivity. The title is "type-name-interval", or
        // "type-interval" when the name is empty; for example, name "A" and interval 30 give
        // "<type>-A-30<min>".
        RidingDataModel.clearData();
        String schemeType = getString(scheme.getSchemeType() == 1 ? R.string.wayward_riding : R.string.serious_riding);
        String ridingInterval = scheme.getRidingIntervel() + getString(R.string.min);
        Bundle bundle = new Bundle();
        bundle.putString("ridingLogId", ridingLogId);
        bundle.putInt("ridingType", scheme.getSchemeType());
        bundle.putInt("ridingTime", scheme.getRidingIntervel());
        bundle.putInt("ridingSchemeId", scheme.getId());
        bundle.putString("deviceMac", deviceMac);
        if (!TextUtils.isEmpty(scheme.getSchemeName())) {
            bundle.putString("ridingDeviceTitle", schemeType + "-" + scheme.getSchemeName() + "-" + ridingInterval);
        } else {
            bundle.putString("ridingDeviceTitle", schemeType + "-" + ridingInterval);
        }
        openActivityAndFinish(RidingActivity.class, bundle);
    }

    private void payWithAlipay(final String orderInfo) {
        loadingDialog.dismiss();
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // PayTask.payV2 blocks until the payment flow ends, so it runs on its own thread.
                // The result map is handed to handler as an ALIPAY_FLAG message so it is handled
                // on the activity thread.
                PayTask alipay = new PayTask(RidingPayActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = ALIPAY_FLAG;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void payWithWechat(WXPayRequsetModel wxpayOrderInfo) {
        // Sends a PayReq built from the server's prepay fields only when return_code is "SUCCESS";
        // otherwise it shows the failure toast. The final outcome arrives later as the
        // "wxPayResult" event.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        if ("SUCCESS".equals(wxpayOrderInfo.getReturn_code())) {
            loadingDialog.dismiss();
            PayReq req = new PayReq();
            req.appId = "YOUR_WECHAT_APP_ID";
            req.partnerId = wxpayOrderInfo.getMch_id();
            req.prepayId = wxpayOrderInfo.getPrepay_id();
            req.packageValue = "Sign=WXPay";
            req.nonceStr = wxpayOrderInfo.getNonce_str();
            req.timeStamp = wxpayOrderInfo.getTimestamp();
            req.sign = wxpayOrderInfo.getSign();
            wxApi.sendReq(req);
        } else {
            loadingDialog.dismiss();
            ToastUtils.show(getString(R.string.pay_fail));
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity, so
     * handleMessage and the delayed runnables run there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ALIPAY_FLAG:
                    ZFBPayResult payResult = new ZFBPayResult((Map<String, String>) msg.obj);
                    // 9000、8000、6004 之外的状态均提示支付失败
                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000") || TextUtils.equals(resultStatus, "8000") || TextUtils.equals(resultStatus, "6004")) {
                        // Every status that passes this check opens the riding screen with the
                        // ridingLogId stored in showPayResult.
                        openRidingActivity();
                    } else {
                        ToastUtils.show(RidingPayActivity.this.getString(R.string.pay_fail));
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Both tasks are posted with the same 100 ms delay, so they run in posting order: the
     * disconnect event comes before the service stops. The adapter is disabled right away, before
     * either task runs.
     */
    private void stopBluetoothRiding() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new EventMessage("com.ixnotia.DEVICE_DISCONNECT", null));
                handler.removeCallbacks(this);
            }
        }, 100L);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent bleIntent = new Intent(RidingPayActivity.this, BluetoothLeService.class);
                stopService(bleIntent);
                handler.removeCallbacks(this);
            }
        }, 100L);
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter.isEnabled()) {
            bluetoothAdapter.disable();
        }
    }
}
