/*
 * A read-only record. actual and plan together give the set ratio, for example 3 of 5 sets done,
 * while mins comes as text, not a number.
 */
package com.ixnotia.app.statistics.model;

/**
 * 一次简单运动记录：时间（毫秒）、完成组数/计划组数、总次数和用时（分钟，文字）。
 */
public class SimpleSportsLogModel {
    private long updateTime;
    private int actual;
    private int plan;
    private int count;
    private String mins;

    public long getUpdateTime() {
        return updateTime;
    }

    public int getActual() {
        return actual;
    }

    public int getPlan() {
        return plan;
    }

    public int getCount() {
        return count;
    }

    public String getMins() {
        return mins;
    }
}
