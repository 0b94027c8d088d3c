/*
 * Holds one day's figures for a single sport, which the squat fragment reads through the getters.
 * The fragment shows plan as the goal, actual as the finished amount and as the numerator over
 * plan, takingTime through DateUtils.formatSeconds, and maxPrize followed by 元. The other fields
 * are only carried and printed by toString. Unset int fields stay 0 and unset strings stay null.
 */
package com.ixnotia.app.simplesports.model;

/**
 * 每日单项运动基本数据
 */
public class SimpleSportsDailyDataModel {

    private int id;
    private int uid;
    private int type;
    /**
     * Denominator of the fragment's progress label and bar; with plan 5 and actual 2 the label
     * reads "2/5".
     */
    private int plan;
    /**
     * Numerator of that progress, which also becomes the finished count passed to the exercise
     * screen.
     */
    private int actual;
    private int count;
    private int countPerGroup;
    private int dailyDate;
    /**
     * Passed to DateUtils.formatSeconds for the fragment's exercise time view.
     */
    private int takingTime;
    private String secret;
    private String showSmallPic;
    private String showBigPic;
    //当日最高收益
    private int maxPrize;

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPlan() {
        return plan;
    }

    public void setPlan(int plan) {
        this.plan = plan;
    }

    public int getActual() {
        return actual;
    }

    public void setActual(int actual) {
        this.actual = actual;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCountPerGroup() {
        return countPerGroup;
    }

    public void setCountPerGroup(int countPerGroup) {
        this.countPerGroup = countPerGroup;
    }

    public int getDailyDate() {
        return dailyDate;
    }

    public void setDailyDate(int dailyDate) {
        this.dailyDate = dailyDate;
    }

    public int getTakingTime() {
        return takingTime;
    }

    public void setTakingTime(int takingTime) {
        this.takingTime = takingTime;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public String getShowSmallPic() {
        return showSmallPic;
    }

    public void setShowSmallPic(String showSmallPic) {
        this.showSmallPic = showSmallPic;
    }

    public String getShowBigPic() {
        return showBigPic;
    }

    public void setShowBigPic(String showBigPic) {
        this.showBigPic = showBigPic;
    }

    public int getMaxPrize() {
        return maxPrize;
    }

    public void setMaxPrize(int maxPrize) {
        this.maxPrize = maxPrize;
    }

    /**
     * Lists every field except id, quoting the three String fields.
     */
    @Override
    public String toString() {
        return "SimpleSportsDailyDataModel{" +
                "uid=" + uid +
                ", type=" + type +
                ", plan=" + plan +
                ", actual=" + actual +
                ", count=" + count +
                ", countPerGroup=" + countPerGroup +
                ", dailyDate=" + dailyDate +
                ", takingTime=" + takingTime +
                ", secret='" + secret + '\'' +
                ", showSmallPic='" + showSmallPic + '\'' +
                ", showBigPic='" + showBigPic + '\'' +
                ", maxPrize=" + maxPrize +
                '}';
    }
}
