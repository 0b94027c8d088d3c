/*
 * Describes one reward point: its id, status, type and coordinates, the locking user's id,
 * nickName and savater, and the lock timing values that LockPointModel also carries. It is a plain
 * Serializable holder, and every accessor reads or writes one field with no conversion or
 * validation.
 */
package com.ixnotia.app.walk.model;

import java.io.Serializable;

public class PointModel implements Serializable {

    private int id;
    
    private int status;
    
    /**
     * Coordinates are boxed Doubles, so they stay null until set, and unboxing a null one throws
     * NullPointerException.
     */
    private Double rewardLat;
    
    private Double rewardLon;
    
    private int lockUid;
    
    /**
     * type starts at 0 on construction, the same value Java gives the other int fields by default,
     * so 0 alone cannot tell an unset type from one set to 0.
     */
    private int type = 0;
    
    private String nickName;
    
    private String savater;

    /**
     * 取消锁定时间
     */
    private int unlockUnixTime;

    /**
     * 锁定时间
     */
    private int lockUnixTime;

    /**
     * Because this field's name starts with get, its accessors become getGetUnixTime and
     * setGetUnixTime.
     */
    private int getUnixTime;

    /**
     * 已经锁定有多久
     */
    private int lockPassMinutes;

    /**
     * 剩余锁定时间
     */
    private int leaveSeconds;

    /**
     * 锁定时是否能够发现积分奖励
     */
    private int canFindRewardTimes;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Double getRewardLat() {
        return rewardLat;
    }

    public void setRewardLat(Double rewardLat) {
        this.rewardLat = rewardLat;
    }

    public Double getRewardLon() {
        return rewardLon;
    }

    public void setRewardLon(Double rewardLon) {
        this.rewardLon = rewardLon;
    }

    public int getLockUid() {
        return lockUid;
    }

    public void setLockUid(int lockUid) {
        this.lockUid = lockUid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSavater() {
        return savater;
    }

    public void setSavater(String savater) {
        this.savater = savater;
    }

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

    public int getGetUnixTime() {
        return getUnixTime;
    }

    public void setGetUnixTime(int getUnixTime) {
        this.getUnixTime = getUnixTime;
    }

    /**
     * lockPassMinutes counts minutes while leaveSeconds counts seconds; this class computes
     * neither from the other or from the lock times.
     */
    public int getLockPassMinutes() {
        return lockPassMinutes;
    }

    public void setLockPassMinutes(int lockPassMinutes) {
        this.lockPassMinutes = lockPassMinutes;
    }

    public int getLeaveSeconds() {
        return leaveSeconds;
    }

    public void setLeaveSeconds(int leaveSeconds) {
        this.leaveSeconds = leaveSeconds;
    }

    public int getCanFindRewardTimes() {
        return canFindRewardTimes;
    }

    public void setCanFindRewardTimes(int canFindRewardTimes) {
        this.canFindRewardTimes = canFindRewardTimes;
    }
}
