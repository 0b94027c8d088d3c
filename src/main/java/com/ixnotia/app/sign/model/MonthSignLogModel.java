/*
 * Plain record of one sign-in entry: row id, user id, day and month keys, a grant flag and a
 * creation timestamp, each with a getter and setter and no validation. The keys and flag are ints
 * whose encoding is not fixed by this class, and createTime alone is a long.
 */
package com.ixnotia.app.sign.model;

public class MonthSignLogModel {
    private int id;
    private int uid;
    private int dateKey; // 签到日
    private int monthKey; // 签到月
    private int grantFlag; // 领取成功标识
    private long createTime; // 签到时间戳

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getDateKey() {
        return dateKey;
    }

    public void setDateKey(int dateKey) {
        this.dateKey = dateKey;
    }

    public int getMonthKey() {
        return monthKey;
    }

    public void setMonthKey(int monthKey) {
        this.monthKey = monthKey;
    }

    public int getGrantFlag() {
        return grantFlag;
    }

    public void setGrantFlag(int grantFlag) {
        this.grantFlag = grantFlag;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
