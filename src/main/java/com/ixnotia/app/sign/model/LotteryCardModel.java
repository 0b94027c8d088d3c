package com.ixnotia.app.sign.model;

/**
 * One lottery card. The server fills it when a card is drawn; a blank card (no-argument
 * constructor) stands for a card not drawn yet. opened is kept by the app only.
 */
public class LotteryCardModel {
	private int id;
	//卡片类型 1广告卡 2知识卡 3代金券卡 4红包卡
	private int cardType;
	//卡片类型名
	private String cardTypeName;
	//卡片描述
	private String cardDesc;
	//翻开后卡片标题图标
	private String cardOpenPic;
	//知识卡标题
	private String title;
	//知识卡内容
	private String content;
	//代金券或红包金额
	private double amount;
	//代金券有效期
	private String expireDate;
	//广告卡图片
	private String cardSpic;
	//广告卡详情页
	private String cardH5Url;
	//是否已翻开
	private boolean opened;

	public LotteryCardModel() {
	}

	public int getId() {
		return id;
	}

	public int getCardType() {
		return cardType;
	}

	public String getCardTypeName() {
		return cardTypeName;
	}

	public String getCardDesc() {
		return cardDesc;
	}

	public String getCardOpenPic() {
		return cardOpenPic;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public double getAmount() {
		return amount;
	}

	public String getExpireDate() {
		return expireDate;
	}

	public String getCardSpic() {
		return cardSpic;
	}

	public String getCardH5Url() {
		return cardH5Url;
	}

	public boolean isOpened() {
		return opened;
	}

	public void setOpened(boolean opened) {
		this.opened = opened;
	}
}
