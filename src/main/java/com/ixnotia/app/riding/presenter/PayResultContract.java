package com.ixnotia.app.riding.presenter;

import android.content.Context;

import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.base.BaseView;
import com.ixnotia.app.riding.model.PayResultModel;

/**
 * The view exposes every payment input: scheme, device, voucher, and the secret key and amount of
 * the wallet balance and of the red-packet balance. That is why the presenter's methods take no
 * arguments, one for each way to pay.
 */
public interface PayResultContract {

    public interface PayResultView extends BaseView {
        void showPayResult(PayResultModel payResultModel);

        String getBalanceSecretKey();

        int getSchemeId();

        int getRidingDeviceId();

        int getVoucherId();

        double getBalance();

        double getRewardBalance();

        String getRewardSecretKey();
    }

    public abstract class PayResultPresenter extends BasePresenter<PayResultView> {
        public PayResultPresenter(PayResultView view, Context context) {
            super(view, context);
        }

        public abstract void payByVoucher();

        public abstract void payFromBalance();

        public abstract void payByAlipay();

        public abstract void payByWechat();

        public abstract void payFromRewardBalance();
    }
}
