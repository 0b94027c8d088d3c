package com.ixnotia.app.sign.model;

/**
 * One line of the score ledger: when, what for, and how many points were gained or spent.
 */
public class ScoreRecordModel {
	//时间说明
	private String createTimeInfo;
	//1 获得积分，其他 消费积分
	private int consumeFlag;
	//积分
	private int score;
	//类型名称
	private String typeName;

	public String getCreateTimeInfo() {
		return createTimeInfo;
	}

	public int getConsumeFlag() {
		return consumeFlag;
	}

	public int getScore() {
		return score;
	}

	public String getTypeName() {
		return typeName;
	}
}
