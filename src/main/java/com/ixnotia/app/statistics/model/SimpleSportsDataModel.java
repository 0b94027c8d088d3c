/*
 * Holds one day's simple exercise figures: a count, a round number, a duration both as an int and
 * as a minutes string, and an int date key with a date name for display. It only has plain getters
 * and setters and does no validation or conversion.
 */
package com.ixnotia.app.statistics.model;

/**
 * <p>
 * 简单运动数据
 */
public class SimpleSportsDataModel {

    //运动次数
    private int count;
    //轮数
    private int round;
    //时长
    private int takingTime;
    //分钟
    private String minsTime;
    //运动日期
    private int dateKey;
    //运动日期名称
    private String exerciesDateName;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getRound() {
        return round;
    }

    public void setRound(int round) {
        this.round = round;
    }

    public int getTakingTime() {
        return takingTime;
    }

    /**
     * takingTime and minsTime are stored separately. Setting one does not update the other, so the
     * caller must set both.
     */
    public void setTakingTime(int takingTime) {
        this.takingTime = takingTime;
    }

    public String getMinsTime() {
        return minsTime;
    }

    public void setMinsTime(String minsTime) {
        this.minsTime = minsTime;
    }

    public int getDateKey() {
        return dateKey;
    }

    public void setDateKey(int dateKey) {
        this.dateKey = dateKey;
    }

    public String getExerciesDateName() {
        return exerciesDateName;
    }

    public void setExerciesDateName(String exerciesDateName) {
        this.exerciesDateName = exerciesDateName;
    }
}
