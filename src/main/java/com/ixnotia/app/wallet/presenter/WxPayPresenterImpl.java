/*
 * Creates a payment order: requestWxPay sends the view's amount through WxPayRequest, tracks the
 * call with addCall, and hands the returned WXPayRequsetModel to the view or shows a failure
 * message if it is null.
 */
package com.ixnotia.app.wallet.presenter;

import android.content.Context;

import com.ixnotia.app.R;
import com.ixnotia.app.common.model.WXPayRequsetModel;
import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;
import com.ixnotia.app.wallet.contract.WxPayContract;
import com.ixnotia.app.wallet.request.WxPayRequest;

public class WxPayPresenterImpl extends WxPayContract.WxPayPresenter {
    WxPayRequest request;

    public WxPayPresenterImpl(WxPayContract.WxPayView view, Context context) {
        super(view, context);
        request = new WxPayRequest(context);
    }

    @Override
    public void requestWxPay() {
        // The amount is read from the view when the request is made, not cached in the presenter.
        addCall(request.createWxPayOrder(getView().getAmount(), new ResultCallback<WXPayRequsetModel>(getView(), context) {
            @Override
            public void handleData(WXPayRequsetModel wxPayOrder) {
                // A null order reuses the recharge_fail string; only a non-null order reaches
                // showWxPayOrder.
                if (wxPayOrder == null) {
                    getView().showMessage(3, context.getString(R.string.recharge_fail));
                } else {
                    getView().showWxPayOrder(wxPayOrder);
                }
            }

            @Override
            public boolean shouldHandle(Result result) {
                return false;
            }
        }));
    }
}
