/*
 * Plain data holder for lottery settings: four int counts and costs plus one string key, each with
 * a getter and setter that store the value as given with no checks. The ints start at zero and the
 * key at null until set, so a reader cannot tell an unset field from a real zero.
 */
package com.ixnotia.app.sign.model;

public class LotteryRulesModel {
	//抽奖每天抽奖次数
	private int lotteryOnedayTimes;
	//抽奖当前抽奖次数
	private int lotteryThisTimes;
	//抽奖一次需要的积分
	private int lotteryOnceScore;
	//抽奖一次获得的抽奖次数
	private int lotteryOnceTimes;
	//本次抽奖key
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
