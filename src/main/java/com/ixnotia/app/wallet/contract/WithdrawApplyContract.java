package com.ixnotia.app.wallet.contract;

import android.content.Context;

import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.base.BaseView;

/**
 * Frozen withdrawals of the red-packet balance. applyWithdraw (the apply form, ApplyView) freezes
 * the amount typed: it leaves the red-packet balance and waits until enough friends are invited.
 * withdraw (the withdraw screen, FrozenWithdrawView) then pays a frozen amount out to Alipay.
 */
public interface WithdrawApplyContract {

    /**
     * What both screens give the presenter and hear back.
     */
    interface WithdrawApplyView extends BaseView {
        String getSecretKey();

        void onWithdrawSuccess();
    }

    interface ApplyView extends WithdrawApplyView {
        double getRedPacketAmount();

        double getInputAmount();

        /**
         * 单日最高提现金额
         */
        double getWithdrawLimitAmount();

        double getWithdrawFeeAmount();
    }

    interface FrozenWithdrawView extends WithdrawApplyView {
        double getMinAmount();

        double getMaxAmount();

        double getFeeRate();

        double getExtraFee();

        String getAlipayName();

        String getAlipayAccount();

        int getFrozenId();
    }

    abstract class WithdrawApplyPresenter extends BasePresenter<WithdrawApplyView> {

        public WithdrawApplyPresenter(WithdrawApplyView view, Context context) {
            super(view, context);
        }

        public abstract void applyWithdraw();

        public abstract void withdraw();
    }
}
