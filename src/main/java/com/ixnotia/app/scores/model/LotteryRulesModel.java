/*
 * Carries four int values and one String, lotteryThisSkey, each exposed through a plain getter and
 * setter with no checks. Any int, including zero or a negative, is stored as given. Fields never
 * set keep Java defaults, 0 for the ints and null for the key, so callers reading lotteryThisSkey
 * should allow for null.
 */
package com.ixnotia.app.scores.model;

/**
 * 抽奖规则
 */
public class LotteryRulesModel {
    private int lotteryOnedayTimes;
    private int lotteryThisTimes;
    private int lotteryOnceScore;
    private int lotteryOnceTimes;
    private String lotteryThisSkey;

    public int getLotteryOnedayTimes() {
        return lotteryOnedayTimes;
    }

    public void setLotteryOnedayTimes(int lotteryOnedayTimes) {
        this.lotteryOnedayTimes = lotteryOnedayTimes;
    }

    public int getLotteryThisTimes() {
        return lotteryThisTimes;
    }

    public void setLotteryThisTimes(int lotteryThisTimes) {
        this.lotteryThisTimes = lotteryThisTimes;
    }

    public int getLotteryOnceScore() {
        return lotteryOnceScore;
    }

    public void setLotteryOnceScore(int lotteryOnceScore) {
        this.lotteryOnceScore = lotteryOnceScore;
    }

    public int getLotteryOnceTimes() {
        return lotteryOnceTimes;
    }

    public void setLotteryOnceTimes(int lotteryOnceTimes) {
        this.lotteryOnceTimes = lotteryOnceTimes;
    }

    public String getLotteryThisSkey() {
        return lotteryThisSkey;
    }

    public void setLotteryThisSkey(String lotteryThisSkey) {
        this.lotteryThisSkey = lotteryThisSkey;
    }
}
