/*
 * Declares the withdrawal view, which exposes amount, account, real name and secret key inputs
 * plus a success hook, together with an abstract presenter whose submitWithdraw pulls those inputs
 * and reports back through the view.
 */
package com.ixnotia.app.wallet.contract;

import android.content.Context;

import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.base.BaseView;

public interface WithdrawContract {
    interface WithdrawView extends BaseView {
        double getWithdrawAmount();

        String getAccount();

        String getRealName();

        String getSecretKey();

        void onWithdrawSuccess();
    }

    abstract class WithdrawPresenter extends BasePresenter<WithdrawView> {

        public WithdrawPresenter(WithdrawView view, Context context) {
            super(view, context);
        }

        public abstract void submitWithdraw();
    }
}
