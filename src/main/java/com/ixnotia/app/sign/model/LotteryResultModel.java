/*
 * Plain holder for one string key, read and written through a single getter and setter.
 */
package com.ixnotia.app.sign.model;

public class LotteryResultModel {
	//抽奖key
	private String skey;
	public String getSkey() {
		return skey;
	}

	public void setSkey(String skey) {
		this.skey = skey;
	}

}
