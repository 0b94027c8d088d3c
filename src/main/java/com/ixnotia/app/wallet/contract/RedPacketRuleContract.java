/*
 * Pairs the red packet rule screen's view, which displays a RedPacketRuleModel through
 * showRedPacketRule, with an abstract presenter tied to that view type through BasePresenter;
 * implementations supply loadRedPacketRule to fetch and deliver it.
 */
package com.ixnotia.app.wallet.contract;

import android.content.Context;

import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.base.BaseView;
import com.ixnotia.app.wallet.model.RedPacketRuleModel;

public interface RedPacketRuleContract {
    interface RedPacketRuleView extends BaseView {
        void showRedPacketRule(RedPacketRuleModel model);
    }

    abstract class RedPacketRulePresenter extends BasePresenter<RedPacketRuleView> {

        public RedPacketRulePresenter(RedPacketRuleView view, Context context) {
            super(view, context);
        }

        public abstract void loadRedPacketRule();
    }
}
