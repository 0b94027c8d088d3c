/*
 * Loads the wallet balance: loadBalance asks BalanceRequest to start the fetch, hands the returned
 * call to the base presenter through addCall, and on reply either shows the model or, when the
 * data is null, a failure message.
 */
package com.ixnotia.app.wallet.presenter;

import android.content.Context;

import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;
import com.ixnotia.app.wallet.contract.BalanceContract;
import com.ixnotia.app.wallet.request.BalanceRequest;
import com.ixnotia.app.wallet.model.BalanceModel;

public class BalancePresenterImpl extends BalanceContract.BalancePresenter {
    /**
     * Built once in the constructor from the same context and reused for every load.
     */
    private BalanceRequest request;

    public BalancePresenterImpl(BalanceContract.BalanceView view, Context context) {
        super(view, context);
        request = new BalanceRequest(context);
    }


    @Override
    public void loadBalance() {
        addCall(request.fetchBalance(new ResultCallback<BalanceModel>(getView(), context) {
            @Override
            public void handleData(BalanceModel model) {
                // A reply without data takes the message path with code 3 and returns early, so
                // showBalance is never called with null.
                if (model == null) {
                    getView().showMessage(3, "获取数据失败，请稍后再试");
                    return;
                }
                getView().showBalance(model);
            }

            @Override
            public boolean shouldHandle(Result result) {
                return false;
            }
        }));
    }
}
