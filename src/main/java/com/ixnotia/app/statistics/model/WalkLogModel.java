/*
 * A read-only record with mixed units. Distance is whole metres, which WalkLogAdapter divides by
 * 1000.0, so 2350 becomes 2.35 km.
 */
package com.ixnotia.app.statistics.model;

/**
 * 一次徒步（找到一个宝藏）的记录：时间（毫秒）、步行距离（米）、用时（分钟）、消耗（千卡）和得到的红包金额（元）。
 */
public class WalkLogModel {
    private long createTime;
    private int walkDistance;
    private int useMinute;
    private double kCal;
    private double amount;

    public long getCreateTime() {
        return createTime;
    }

    public int getWalkDistance() {
        return walkDistance;
    }

    public int getUseMinute() {
        return useMinute;
    }

    public double getkCal() {
        return kCal;
    }

    public double getAmount() {
        return amount;
    }
}
