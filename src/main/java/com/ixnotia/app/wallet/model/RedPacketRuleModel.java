package com.ixnotia.app.wallet.model;

/**
 * The rule of red-packet withdrawals: the smallest amount and the flat fee of each withdrawal.
 */
public class RedPacketRuleModel {
    //最小提现金额
    private double minWithdraw;
    //提现手续费
    private double fee;

    public double getMinWithdraw() {
        return minWithdraw;
    }

    public double getFee() {
        return fee;
    }
}
