/*
 * Requests the available pay modes, which needs no input from the view, and passes the reply list
 * to showPayModes. When the reply is null, the view gets a fixed type-3 failure message and
 * showPayModes is not called.
 */
package com.ixnotia.app.riding.presenter2;

import android.content.Context;

import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;
import com.ixnotia.app.riding.model.PayModeModel;
import com.ixnotia.app.riding.presenter.PayModeContract;
import com.ixnotia.app.riding.presenter.PayModeContract.PayModeView;
import com.ixnotia.app.riding.request.PayModeRequest;

import java.util.List;

public class PayModePresenter extends PayModeContract.PayModePresenter {
    private PayModeRequest payModeApi;

    public PayModePresenter(PayModeView view, Context context) {
        super(view, context);
        payModeApi = new PayModeRequest(context);
    }

    @Override
    public void loadPayModes() {
        addCall(payModeApi.requestPayModes(new ResultCallback<List<PayModeModel>>(getView(), context) {
            @Override
            public void handleData(List<PayModeModel> response) {
                if (response == null || response.size() < 0) {
                    PayModePresenter.this.getView().showMessage(3, "获取数据失败，请稍后再试");
                    return;
                }
                // The list reaches the view as the same object the request returned, in its order.
                PayModePresenter.this.getView().showPayModes(response);
            }

            @Override
            public boolean shouldHandle(Result result) {
                return false;
            }
        }));
    }
}
