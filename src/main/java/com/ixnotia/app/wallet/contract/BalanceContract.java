/*
 * Pairs the balance screen's view, which receives a BalanceModel through showBalance, with an
 * abstract presenter bound to that view type through BasePresenter, whose loadBalance an
 * implementation must supply.
 */
package com.ixnotia.app.wallet.contract;

import android.content.Context;

import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.base.BaseView;
import com.ixnotia.app.wallet.model.BalanceModel;

public interface BalanceContract {
    interface BalanceView extends BaseView {
        void showBalance(BalanceModel model);
    }

    abstract class BalancePresenter extends BasePresenter<BalanceView> {

        public BalancePresenter(BalanceView view, Context context) {
            super(view, context);
        }

        public abstract void loadBalance();
    }
}
