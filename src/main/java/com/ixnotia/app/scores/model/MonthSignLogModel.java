/*
 * Stores one record made of ids, two integer keys, a grant flag and a creation time, all through
 * plain getters and setters. Every field is an int except createTime, which is a long and so can
 * hold values beyond the int range; unset fields read as 0.
 */
package com.ixnotia.app.scores.model;

public class MonthSignLogModel {

    private int id;
    private int uid;
    private int dateKey;
    private int monthKey;
    private int grantFlag;
    private long createTime;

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
