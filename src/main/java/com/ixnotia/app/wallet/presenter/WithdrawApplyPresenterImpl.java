/*
 * Checks the apply and withdraw forms on the client and, when the checks pass, sends the request
 * through FrozenWithdrawRequest and registers the Call with addCall. Each method casts the shared
 * view to the screen type it expects, so calling it from the other screen throws
 * ClassCastException. A failed check shows a message and returns without sending; a successful
 * answer calls the view's onWithdrawSuccess.
 */
package com.ixnotia.app.wallet.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.ixnotia.app.common.utils.NumberFormatter;
import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;
import com.ixnotia.app.wallet.contract.WithdrawApplyContract;
import com.ixnotia.app.wallet.model.FrozenInfoModel;
import com.ixnotia.app.wallet.request.FrozenWithdrawRequest;

public class WithdrawApplyPresenterImpl extends WithdrawApplyContract.WithdrawApplyPresenter {
    private FrozenWithdrawRequest request;

    public WithdrawApplyPresenterImpl(WithdrawApplyContract.WithdrawApplyView view, Context context) {
        super(view, context);
        request = new FrozenWithdrawRequest(context);
    }

    /**
     * Called by the apply form (ApplyView). The amount plus the flat fee must fit in the red-packet
     * balance and the amount must not pass the daily limit; otherwise nothing is sent.
     */
    @Override
    public void applyWithdraw() {
        final WithdrawApplyContract.ApplyView view = (WithdrawApplyContract.ApplyView) getView();
        double amount = view.getInputAmount();
        if (amount <= 0) {
            view.showMessage(3, "请输入提现金额");
            return;
        }
        // A limit of zero or less means no daily limit: with limit 200 an amount of 250 stops
        // here, while with limit 0 any amount goes on.
        if (view.getWithdrawLimitAmount() > 0 && amount > view.getWithdrawLimitAmount()) {
            view.showMessage(3, "单日最高提现" + NumberFormatter.formatUp(2, view.getWithdrawLimitAmount()) + "元");
            return;
        }
        // The fee is added before comparing: balance 10 and fee 2 accept an amount of 8 (10 is not
        // above 10) but refuse 9 (11 > 10).
        if (amount + view.getWithdrawFeeAmount() > view.getRedPacketAmount()) {
            view.showMessage(3, "红包余额不足以支付手续费");
            return;
        }
        // Only the amount and secret key are sent; fee, limit and balance are checked on the
        // client only.
        addCall(request.applyWithdraw(amount, view.getSecretKey(), new ResultCallback<FrozenInfoModel>(view, context) {
            @Override
            public void handleData(FrozenInfoModel data) {
                getView().onWithdrawSuccess();
            }

            @Override
            public boolean shouldHandle(Result result) {
                return false;
            }
        }));
    }

    /**
     * Called by the withdraw screen (FrozenWithdrawView): pays the frozen amount out to the Alipay
     * account typed. Account is checked before real name.
     */
    @Override
    public void withdraw() {
        final WithdrawApplyContract.FrozenWithdrawView view = (WithdrawApplyContract.FrozenWithdrawView) getView();
        // isEmpty treats null and an empty string alike; a value made of spaces passes.
        if (TextUtils.isEmpty(view.getAlipayAccount())) {
            view.showMessage(3, "请填写您的支付宝账号");
            return;
        } else if (TextUtils.isEmpty(view.getAlipayName())) {
            view.showMessage(3, "请填写您的支付宝实名");
            return;
        }
        addCall(request.withdrawFrozen(view.getFrozenId(), view.getSecretKey(), view.getAlipayAccount(),
                view.getAlipayName(), new ResultCallback<Object>(view, context) {
                    @Override
                    public void handleData(Object data) {
                        getView().onWithdrawSuccess();
                    }

                    @Override
                    public boolean shouldHandle(Result result) {
                        return false;
                    }
                }));
    }
}
