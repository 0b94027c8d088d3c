/*
 * Fetches the red packet rules: loadRedPacketRule starts the call through RedPacketRuleRequest,
 * tracks it with addCall, and on reply shows the model or a failure message when no model came
 * back.
 */
package com.ixnotia.app.wallet.presenter;

import android.content.Context;

import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;
import com.ixnotia.app.wallet.contract.RedPacketRuleContract;
import com.ixnotia.app.wallet.request.RedPacketRuleRequest;
import com.ixnotia.app.wallet.model.RedPacketRuleModel;

public class RedPacketRulePresenterImpl extends RedPacketRuleContract.RedPacketRulePresenter {
    /**
     * Created once from the presenter's context and reused for each load.
     */
    private RedPacketRuleRequest request;

    public RedPacketRulePresenterImpl(RedPacketRuleContract.RedPacketRuleView view, Context context) {
        super(view, context);
        request = new RedPacketRuleRequest(context);
    }

    @Override
    public void loadRedPacketRule() {
        addCall(request.fetchRedPacketRule(new ResultCallback<RedPacketRuleModel>(getView(), context) {
            @Override
            public void handleData(RedPacketRuleModel model) {
                // A null model shows message code 3 instead of calling showRedPacketRule, so the
                // view never receives null.
                if (model == null) {
                    getView().showMessage(3, "获取数据失败，请稍后再试");
                } else {
                    getView().showRedPacketRule(model);
                }
            }

            @Override
            public boolean shouldHandle(Result result) {
                return false;
            }
        }));
    }
}
