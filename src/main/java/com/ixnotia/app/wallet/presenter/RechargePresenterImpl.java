/*
 * Submits a recharge: submitRecharge reads the product code and amount from the view, has
 * RechargeRequest start the call, registers it with addCall, and routes the returned order id to
 * the view.
 */
package com.ixnotia.app.wallet.presenter;

import android.content.Context;

import com.ixnotia.app.R;
import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;
import com.ixnotia.app.wallet.contract.RechargeContract;
import com.ixnotia.app.wallet.request.RechargeRequest;

public class RechargePresenterImpl extends RechargeContract.RechargePresenter {
    private RechargeRequest request;

    public RechargePresenterImpl(RechargeContract.RechargeView view, Context context) {
        super(view, context);
        request = new RechargeRequest(context);
    }

    @Override
    public void submitRecharge() {
        // Both inputs are read from the view at the moment of submitting, so the request carries
        // whatever the view returns when this runs.
        addCall(request.createRecharge(getView().getProductCode(), getView().getAmount(), new ResultCallback<String>(getView(), context) {
            @Override
            public void handleData(String orderId) {
                // A null order id is treated as failure and shown with the recharge_fail string
                // resource; only a non-null id reaches onRechargeSuccess.
                if (orderId == null) {
                    getView().showMessage(3, context.getString(R.string.recharge_fail));
                } else {
                    getView().onRechargeSuccess(orderId);
                }
            }

            @Override
            public boolean shouldHandle(Result result) {
                return false;
            }
        }));
    }
}
