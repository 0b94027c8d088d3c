/*
 * Carries the reply to a sign request: integer counts and flags, a String expireDate and a double
 * voucherAmount, each behind a plain getter and setter. In SignActivity.onSignSuccess the score is
 * added to the running total and posted on the EventBus, so a score of 5 lifts 120 to 125. Unset
 * numeric fields read as 0 and expireDate as null.
 */
package com.ixnotia.app.scores.model;

public class SignResult {
    private int score;
    private int signDays;
    private String expireDate;
    private double voucherAmount;
    private int voucherFlag;
    private int nextVoucherDay;

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getSignDays() {
        return signDays;
    }

    public void setSignDays(int signDays) {
        this.signDays = signDays;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public double getVoucherAmount() {
        return voucherAmount;
    }

    public void setVoucherAmount(double voucherAmount) {
        this.voucherAmount = voucherAmount;
    }

    public int getVoucherFlag() {
        return voucherFlag;
    }

    public void setVoucherFlag(int voucherFlag) {
        this.voucherFlag = voucherFlag;
    }

    public int getNextVoucherDay() {
        return nextVoucherDay;
    }

    public void setNextVoucherDay(int nextVoucherDay) {
        this.nextVoucherDay = nextVoucherDay;
    }
}
