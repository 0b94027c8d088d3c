/*
 * Couples a recharge view, which supplies a product code and an amount and is handed the new order
 * id on success, with an abstract presenter whose submitRecharge reads those inputs and answers
 * through the view.
 */
package com.ixnotia.app.wallet.contract;

import android.content.Context;

import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.base.BaseView;

public interface RechargeContract {
    interface RechargeView extends BaseView {
        int getProductCode();

        double getAmount();

        void onRechargeSuccess(String orderId);
    }

    abstract class RechargePresenter extends BasePresenter<RechargeView> {

        public RechargePresenter(RechargeView view, Context context) {
            super(view, context);
        }

        public abstract void submitRecharge();
    }
}
