/*
 * Withdrawal contract: the view supplies the IMEI, a long date, user id, amount, channel, account
 * name, type, balance and bank details, and it hears of success. The presenter declares withdraw
 * and loadBalance.
 */
package com.ixnotia.app.auth.contract;

import android.content.Context;

import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.base.BaseView;

public interface WithdrawContract {

    interface View extends BaseView {
        String getImei();
        long getDate();
        int getUserId();
        double getWithdrawAmount();
        int getChannel();
        String getAccountName();
        String getType();
        double getBalance();
        String getBankSn();
        String getBankCardNumber();

        void onWithdrawSuccess();
    }

    abstract class Presenter extends BasePresenter<View> {
        public Presenter(View v, Context context) {
            super(v, context);
        }

        public abstract void withdraw();

        public abstract void loadBalance();

    }
}
