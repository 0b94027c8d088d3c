/*
 * Submits a withdrawal: submitWithdraw first checks that the view's account and real name are
 * non-empty, showing a message and stopping at the first blank one, then sends amount, name,
 * secret key and account through WithdrawRequest and calls onWithdrawSuccess on reply.
 */
package com.ixnotia.app.wallet.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;
import com.ixnotia.app.wallet.contract.WithdrawContract;
import com.ixnotia.app.wallet.request.WithdrawRequest;

public class WithdrawPresenterImpl extends WithdrawContract.WithdrawPresenter {
    WithdrawRequest request;

    public WithdrawPresenterImpl(WithdrawContract.WithdrawView view, Context context) {
        super(view, context);
        request = new WithdrawRequest(context);
    }

    @Override
    public void submitWithdraw() {
        // Checks run in order, account then real name, so with both blank only the account message
        // appears; TextUtils.isEmpty also treats null as empty.
        if (TextUtils.isEmpty(getView().getAccount())) {
            getView().showMessage(3, "请填写您的支付宝账号");
            return;
        } else if (TextUtils.isEmpty(getView().getRealName())) {
            getView().showMessage(3, "请填写您的支付宝实名");
            return;
        }
        // The view getters are called again here, so the values sent are those returned at this
        // point, not the ones checked above.
        addCall(request.submitWithdraw(getView().getWithdrawAmount(), getView().getRealName(),
                getView().getSecretKey(), getView().getAccount(), new ResultCallback(getView(), context) {
                    @Override
                    public void handleData(Object object) {
                        getView().onWithdrawSuccess();
                    }

                    @Override
                    public boolean shouldHandle(Result result) {
                        return false;
                    }
                }));
    }
}
