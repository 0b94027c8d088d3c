package com.ixnotia.app.wallet.contract;

import android.content.Context;

import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.base.BaseView;

/**
 * A frozen withdrawal in progress. giveUpWithdraw gives it up: the frozen amount goes back to the
 * red-packet balance.
 */
public interface WithdrawProgressContract {
    interface WithdrawProgressView extends BaseView {
        String getSecretKey();

        /**
         * The id of the frozen withdrawal.
         */
        int getInviteId();

        void onWithdrawSuccess();
    }

    abstract class WithdrawProgressPresenter extends BasePresenter<WithdrawProgressView> {

        public WithdrawProgressPresenter(WithdrawProgressView view, Context context) {
            super(view, context);
        }

        public abstract void giveUpWithdraw();
    }
}
