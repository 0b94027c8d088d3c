/*
 * Read-only result: amount is a boxed Double that can be null, while canFindRewardTimes is a plain
 * int.
 */
package com.ixnotia.app.walk.model;

import java.io.Serializable;

/**
 * 领取奖励的结果：领到的金额和还能寻找奖励的次数。
 */
public class GainRewardModel implements Serializable {
    private Double amount;
    private int canFindRewardTimes;

    public Double getAmount() {
        return amount;
    }

    public int getCanFindRewardTimes() {
        return canFindRewardTimes;
    }
}
