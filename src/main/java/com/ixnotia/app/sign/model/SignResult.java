/*
 * Carries the outcome of a sign-in back to the caller: score earned, day count, and voucher
 * details made of a flag, an amount, an expiry string and the days left until the next voucher.
 * Values are stored as given. voucherAmount is a double, so amounts are binary floating point, and
 * expireDate is never parsed here.
 */
package com.ixnotia.app.sign.model;

public class SignResult {
	//获得积分
	private int score;
	//累计签到天数
	private int signDays;
	//代金券使用有效期
	private String expireDate;
	//代金券金额
	private double voucherAmount;
	//是否获得代金券
	private int voucherFlag;
	//距离下次送代金券还有几天，单位天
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
