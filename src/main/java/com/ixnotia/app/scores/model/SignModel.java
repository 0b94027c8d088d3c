/*
 * Holds one entry of the SignInfoModel.signDetail list as five plain int fields with getters and
 * setters. SignActivity passes these entries to SignAdapter without reading them itself, and unset
 * fields read as 0.
 */
package com.ixnotia.app.scores.model;

public class SignModel {

    private int days;
    private int voucherFlag;
    private int score;
    private int signFlag;
    private int lineStatus;

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public int getVoucherFlag() {
        return voucherFlag;
    }

    public void setVoucherFlag(int voucherFlag) {
        this.voucherFlag = voucherFlag;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getSignFlag() {
        return signFlag;
    }

    public void setSignFlag(int signFlag) {
        this.signFlag = signFlag;
    }

    public int getLineStatus() {
        return lineStatus;
    }

    public void setLineStatus(int lineStatus) {
        this.lineStatus = lineStatus;
    }

}
