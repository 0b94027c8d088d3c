/*
 * Sends the give-up request for the frozen withdrawal the view names, through
 * FrozenWithdrawRequest, keeps the Call with addCall, and calls the view's onWithdrawSuccess from
 * handleData.
 */
package com.ixnotia.app.wallet.presenter;

import android.content.Context;

import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;
import com.ixnotia.app.wallet.contract.WithdrawProgressContract;
import com.ixnotia.app.wallet.request.FrozenWithdrawRequest;

public class WithdrawProgressPresenterImpl extends WithdrawProgressContract.WithdrawProgressPresenter {
    private FrozenWithdrawRequest request;

    public WithdrawProgressPresenterImpl(WithdrawProgressContract.WithdrawProgressView view, Context context) {
        super(view, context);
        request = new FrozenWithdrawRequest(context);
    }

    @Override
    public void giveUpWithdraw() {
        // Nothing is checked first: the id and secret key are read from the view at the moment of
        // the call and sent as they are.
        addCall(request.giveUpWithdraw(getView().getInviteId(), getView().getSecretKey(),
                new ResultCallback<Object>(getView(), context) {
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
