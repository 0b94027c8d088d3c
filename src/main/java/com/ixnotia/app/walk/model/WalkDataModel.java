/*
 * Read-only summary with getters only. The two counts are ints, distance and percent are doubles,
 * and info and title are the two text fields.
 */
package com.ixnotia.app.walk.model;

import java.io.Serializable;

/**
 * 用户的徒步寻宝数据：总里程（公里）、领到红包和卡片的次数、超过的用户百分比和提示文字。
 */
public class WalkDataModel implements Serializable {
    private double totalKms;
    private int totalRewardTimes;
    private int totalZdCardTimes;
    private double percent;
    private String info;
    private String title;

    public double getTotalKms() {
        return totalKms;
    }

    public int getTotalRewardTimes() {
        return totalRewardTimes;
    }

    public int getTotalZdCardTimes() {
        return totalZdCardTimes;
    }

    public double getPercent() {
        return percent;
    }

    public String getInfo() {
        return info;
    }

    public String getTitle() {
        return title;
    }
}
