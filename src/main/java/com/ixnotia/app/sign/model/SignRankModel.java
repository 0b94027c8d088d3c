package com.ixnotia.app.sign.model;

/**
 * One user of the weekly sign-score ranking.
 */
public class SignRankModel {
	private int uid;
	private String nickName;
	private String savatar;
	//本周签到积分
	private int scores;

	public int getUid() {
		return uid;
	}

	public String getNickName() {
		return nickName;
	}

	public String getSavatar() {
		return savatar;
	}

	public int getScores() {
		return scores;
	}
}
