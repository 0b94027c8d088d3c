/*
 * Each of the five pay methods builds one request from the view's scheme id and riding device id
 * and registers it with addCall. Voucher and balance payments add a voucher id or secret key. All
 * five replies are handled the same way: null shows a type-3 retry message, and anything else goes
 * to showPayResult. Only the two balance payments check the view first; a blocked payment shows
 * the balance-empty string with type 4 and sends nothing.
 */
package com.ixnotia.app.riding.presenter2;

import android.content.Context;
import android.text.TextUtils;

import com.ixnotia.app.R;
import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;
import com.ixnotia.app.riding.model.PayResultModel;
import com.ixnotia.app.riding.presenter.PayResultContract.PayResultPresenter;
import com.ixnotia.app.riding.presenter.PayResultContract.PayResultView;
import com.ixnotia.app.riding.request.PayRequest;

/**
 * Drives payment for one scheme and device: by voucher, from the wallet or red-packet balance,
 * by Alipay or by WeChat. Every request reads its ids from the view at call time.
 */
public class PayPresenter extends PayResultPresenter {

    /**
     * Created once in the constructor and shared by all five pay methods.
     */
    private PayRequest payApi;

    public PayPresenter(PayResultView view, Context context) {
        super(view, context);
        payApi = new PayRequest(context);
    }

    @Override
    public void payByVoucher() {
        // Unlike payFromBalance, no local check runs before the voucher request.
        addCall(payApi.requestPayByVoucher(getView().getSchemeId(), getView().getRidingDeviceId(), getView().getVoucherId(), new ResultCallback<PayResultModel>(getView(), context) {
            @Override
            public void handleData(PayResultModel response) {
                // A null reply counts as failure here and in every other pay method, so
                // showPayResult never receives null.
                if (response == null) {
                    PayPresenter.this.getView().showMessage(3, "操作失败，请稍后再试");
                    return;
                }
                PayPresenter.this.getView().showPayResult(response);
            }

            @Override
            public boolean shouldHandle(Result result) {
                return false;
            }
        }));
    }

    @Override
    public void payFromBalance() {
        // The request is blocked only when the wallet secret key is empty or null and the balance
        // is zero or below. A non-empty key lets it through even with balance 0, and a positive
        // balance lets it through with an empty key, which is then sent.
        if (TextUtils.isEmpty(getView().getBalanceSecretKey()) && getView().getBalance() <= 0) {
            getView().showMessage(4, context.getString(R.string.balance_is_empty));
        } else {
            // requestPayBySecret takes the wallet key, while the red-packet path below uses
            // requestPayInfoBySecret.
            addCall(payApi.requestPayBySecret(getView().getSchemeId(), getView().getRidingDeviceId(), getView().getBalanceSecretKey(), new ResultCallback<PayResultModel>(getView(), context) {
                @Override
                public void handleData(PayResultModel response) {
                    if (response == null) {
                        PayPresenter.this.getView().showMessage(3, "操作失败，请稍后再试");
                        return;
                    }
                    // Balance payments report through the same showPayResult as the other methods,
                    // so the view cannot tell from this call which method paid.
                    PayPresenter.this.getView().showPayResult(response);
                }

                @Override
                public boolean shouldHandle(Result result) {
                    return false;
                }
            }));
        }
    }

    @Override
    public void payByAlipay() {
        // Alipay goes through requestPay and WeChat through requestPayInfo, and both send only the
        // scheme and device ids.
        addCall(payApi.requestPay(getView().getSchemeId(), getView().getRidingDeviceId(), new ResultCallback<PayResultModel>(getView(), context) {
            @Override
            public void handleData(PayResultModel response) {
                if (response == null) {
                    PayPresenter.this.getView().showMessage(3, "操作失败，请稍后再试");
                    return;
                }
                PayPresenter.this.getView().showPayResult(response);
            }

            @Override
            public boolean shouldHandle(Result result) {
                return false;
            }
        }));
    }

    @Override
    public void payByWechat() {
        addCall(payApi.requestPayInfo(getView().getSchemeId(), getView().getRidingDeviceId(), new ResultCallback<PayResultModel>(getView(), context) {
            @Override
            public void handleData(PayResultModel response) {
                if (response == null) {
                    PayPresenter.this.getView().showMessage(3, "操作失败，请稍后再试");
                    return;
                }
                PayPresenter.this.getView().showPayResult(response);
            }

            @Override
            public boolean shouldHandle(Result result) {
                return false;
            }
        }));
    }

    @Override
    public void payFromRewardBalance() {
        // Same guard as payFromBalance, with the red-packet secret key and balance in place of the
        // wallet's. Only an empty red-packet key together with a red-packet balance of zero or
        // below blocks the request.
        if (TextUtils.isEmpty(getView().getRewardSecretKey()) && getView().getRewardBalance() <= 0) {
            getView().showMessage(4, context.getString(R.string.balance_is_empty));
        } else {
            addCall(payApi.requestPayInfoBySecret(getView().getSchemeId(), getView().getRidingDeviceId(), getView().getRewardSecretKey(), new ResultCallback<PayResultModel>(getView(), context) {
                @Override
                public void handleData(PayResultModel response) {
                    if (response == null) {
                        PayPresenter.this.getView().showMessage(3, "操作失败，请稍后再试");
                        return;
                    }
                    PayPresenter.this.getView().showPayResult(response);
                }

                @Override
                public boolean shouldHandle(Result result) {
                    return false;
                }
            }));
        }
    }
}
