/*
 * Holds the personal-center summary that PersonalCenterPresenter passes to its view. Each field
 * has a plain getter and setter with no checks, conversion or derived values, so numbers stay zero
 * and strings stay null until set.
 */
package com.ixnotia.app.profile.model;

public class PersonalCenterModel {
    private int uid;
    /**
     * Stored apart from totalRidingKms, and setting one never updates the other, so the two can
     * disagree: for example, 1500 here beside 0.0 there.
     */
    private int totalRidingMeters;
    private int totalTakingTime;
    private int totalTimes;
    private double totalHours;
    private double totalRidingKms;
    /**
     * totalCal (double) and totalKCal (int) are two independent fields, and neither setter touches
     * the other.
     */
    private double totalCal;
    /**
     * savater and the other string fields stay null when never set, so readers of the getters must
     * allow for null.
     */
    private String savater;
    private String nickName;
    private int score;
    private String info;
    private String title;
    /**
     * percent is a double while completePercent is an int, and nothing ties them together or
     * limits either to a range such as 0 to 100.
     */
    private double percent;
    private int totalKCal;
    private int voucherNums;
    /**
     * Kept as an int rather than a boolean, so any value, not only 0 or 1, can be stored and read
     * back.
     */
    private int grantVoucherFlag;
    private int completePercent;


    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getTotalRidingMeters() {
        return totalRidingMeters;
    }

    public void setTotalRidingMeters(int totalRidingMeters) {
        this.totalRidingMeters = totalRidingMeters;
    }

    public int getTotalTakingTime() {
        return totalTakingTime;
    }

    public void setTotalTakingTime(int totalTakingTime) {
        this.totalTakingTime = totalTakingTime;
    }

    public int getTotalTimes() {
        return totalTimes;
    }

    public void setTotalTimes(int totalTimes) {
        this.totalTimes = totalTimes;
    }

    public double getTotalHours() {
        return totalHours;
    }

    public void setTotalHours(double totalHours) {
        this.totalHours = totalHours;
    }

    public double getTotalRidingKms() {
        return totalRidingKms;
    }

    public void setTotalRidingKms(double totalRidingKms) {
        this.totalRidingKms = totalRidingKms;
    }

    public double getTotalCal() {
        return totalCal;
    }

    public void setTotalCal(double totalCal) {
        this.totalCal = totalCal;
    }

    public String getSavater() {
        return savater;
    }

    public void setSavater(String savater) {
        this.savater = savater;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public double getPercent() {
        return percent;
    }

    public void setPercent(double percent) {
        this.percent = percent;
    }

    public int getTotalKCal() {
        return totalKCal;
    }

    public void setTotalKCal(int totalKCal) {
        this.totalKCal = totalKCal;
    }

    public int getVoucherNums() {
        return voucherNums;
    }

    public void setVoucherNums(int voucherNums) {
        this.voucherNums = voucherNums;
    }

    public int getGrantVoucherFlag() {
        return grantVoucherFlag;
    }

    public void setGrantVoucherFlag(int grantVoucherFlag) {
        this.grantVoucherFlag = grantVoucherFlag;
    }

    public int getCompletePercent() {
        return completePercent;
    }

    public void setCompletePercent(int completePercent) {
        this.completePercent = completePercent;
    }
}
