/*
 * Holds one entry of the signDetail list in SignInfoModel: a day number, a line status, a score,
 * and sign and voucher flags. All five are ints with plain getters and setters, none is checked,
 * and each starts at zero until set.
 */
package com.ixnotia.app.sign.model;

/*每日签到详情*/
public class SignModel {
    private int days;
    private int lineStatus;
    private int score;
    private int signFlag;
    private int voucherFlag;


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
