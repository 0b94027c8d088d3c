/*
 * Holds the lock state of one reward point as plain int fields: the point's id, the lock and
 * unlock times, the locking user's id, the remaining seconds and the reward-finding value. Each
 * field is read and written through its own getter and setter, with no checks.
 */
package com.ixnotia.app.walk.model;

import java.io.Serializable;

public class LockPointModel implements Serializable {

    /**
     * 积分奖励点ID
     */
    private int id;

    /**
     * 取消锁定时间
     */
    private int unlockUnixTime;

    /**
     * 锁定时间
     */
    private int lockUnixTime;

    /**
     * 当前锁定UID
     */
    private int lockUid;

    /**
     * 锁定时是否能够发现积分奖励
     */
    private int canFindRewardTimes;

    /**
     * 剩余锁定时间
     */
    private int leaveSeconds;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Times are stored exactly as given; nothing here checks that unlock comes after lock, and
     * nothing derives leaveSeconds from them.
     */
    public int getUnlockUnixTime() {
        return unlockUnixTime;
    }

    public void setUnlockUnixTime(int unlockUnixTime) {
        this.unlockUnixTime = unlockUnixTime;
    }

    public int getLockUnixTime() {
        return lockUnixTime;
    }

    public void setLockUnixTime(int lockUnixTime) {
        this.lockUnixTime = lockUnixTime;
    }

    public int getLockUid() {
        return lockUid;
    }

    public void setLockUid(int lockUid) {
        this.lockUid = lockUid;
    }

    public int getCanFindRewardTimes() {
        return canFindRewardTimes;
    }

    public void setCanFindRewardTimes(int canFindRewardTimes) {
        this.canFindRewardTimes = canFindRewardTimes;
    }

    public int getLeaveSeconds() {
        return leaveSeconds;
    }

    public void setLeaveSeconds(int leaveSeconds) {
        this.leaveSeconds = leaveSeconds;
    }
}
