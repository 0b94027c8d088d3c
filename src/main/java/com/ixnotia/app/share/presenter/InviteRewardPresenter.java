/*
 * Fetches the invite reward and hands it to the view's showReward, following the same request
 * pattern as SharePresenter's load.
 */
package com.ixnotia.app.share.presenter;

import android.content.Context;

import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;
import com.ixnotia.app.share.contract.InviteContract;
import com.ixnotia.app.share.model.InviteRewardModel;
import com.ixnotia.app.share.request.InviteRewardRequest;

public class InviteRewardPresenter extends InviteContract.InvitePresenter {

    InviteRewardRequest api;

    public InviteRewardPresenter(InviteContract.InviteView view, Context context) {
        super(view, context);
        api = new InviteRewardRequest(context);
    }

    @Override
    public void load() {
        addCall(api.requestInviteReward(new ResultCallback<InviteRewardModel>(getView(), context) {
            @Override
            public boolean shouldHandle(Result result) {
                return false;
            }

            @Override
            public void handleData(InviteRewardModel model) {
                // A null model is dropped silently, with no message to the view; SharePresenter
                // reports a failure in the same case.
                if (model == null) {
                    return;
                }
                getView().showReward(model);
            }
        }));
    }
}
