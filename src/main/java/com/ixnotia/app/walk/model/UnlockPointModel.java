/*
 * Read-only result of releasing a point: its id and the remaining search count, both plain ints.
 */
package com.ixnotia.app.walk.model;

import java.io.Serializable;

/**
 * 取消锁定的结果：被释放的点和还能寻找奖励的次数。
 */
public class UnlockPointModel implements Serializable {
    private int id;
    private int canFindRewardTimes;

    public int getId() {
        return id;
    }

    public int getCanFindRewardTimes() {
        return canFindRewardTimes;
    }
}
