package com.ixnotia.app.wallet.model;

/**
 * The user's wallet: the cash balance (top-ups) and the red-packet balance (rewards), with the keys
 * the server wants back with a payment or a withdrawal.
 */
public class BalanceModel {
    //余额
    private double balance;
    //红包余额
    private double rewardBalance;
    //余额更新时间，0 表示没有记录
    private long updateTime;
    //余额状态
    private String statusStr;
    //余额支付秘钥
    private String secretKey;
    //红包提现秘钥
    private String rewardSecretKey;

    public double getBalance() {
        return balance;
    }

    public double getRewardBalance() {
        return rewardBalance;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getRewardSecretKey() {
        return rewardSecretKey;
    }
}
