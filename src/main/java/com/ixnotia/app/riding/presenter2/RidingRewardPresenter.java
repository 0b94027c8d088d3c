/*
 * Fetches detail for the view's reward riding log id and shows only its amount, ignoring the rest
 * of the reply map; a null reply calls nothing on the view.
 */
package com.ixnotia.app.riding.presenter2;

import android.content.Context;

import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;
import com.ixnotia.app.riding.presenter.AmountContract.AmountPresenter;
import com.ixnotia.app.riding.presenter.AmountContract.AmountView;
import com.ixnotia.app.riding.request.DetailRequest;

import java.util.Map;

/**
 * Requests detail for the view's riding log id and shows the "amount" value from the reply.
 */
public class RidingRewardPresenter extends AmountPresenter {

    /**
     * Package-private, unlike the private request fields in the sibling presenters.
     */
    DetailRequest rewardApi;

    public RidingRewardPresenter(AmountView view, Context context) {
        super(view, context);
        rewardApi = new DetailRequest(context);
    }

    @Override
    public void loadAmount() {
        addCall(rewardApi.requestDetail(getView().getRewardRidingLogId(), new ResultCallback<Map<String, Object>>(getView(), context) {
            @Override
            public void handleData(Map<String, Object> response) {
                if (response != null) {
                    // amount is cast to Double and unboxed, so a reply value of 12.5 reaches
                    // showAmount as 12.5.
                    RidingRewardPresenter.this.getView().showAmount(((Double) response.get("amount")).doubleValue());
                }
            }

            @Override
            public boolean shouldHandle(Result result) {
                return false;
            }
        }));
    }
}
