/*
 * Describes one card offered to the rider: text, images, an H5 link, a type code, a meter grant,
 * an amount and an expiry date, plus flags for whether it was taken and clicked. cardType takes
 * one of the four constants declared below. All fields are primitives or strings, so Serializable
 * lets a card pass whole through Java serialization.
 */
package com.ixnotia.app.riding.model;

import java.io.Serializable;

/**
 * 卡信息
 */

public class ZdCardModel implements Serializable{

    /**
     * Read through isGet() and written through setGet(), not through getter names that repeat the
     * is prefix.
     */
    private boolean isGet;
    private int id;
    private String title;
    private String content;
    private String cardTypeName;
    private String cardSpic;
    private String cardH5Url;
    private int cardType;
    private int meterGrant;
    private String cardOpenPic;
    private String cardDesc;
    /**
     * Numeric amount; amountDecode below is a separate string field, and this class never converts
     * between the two.
     */
    private double amount;
    /**
     * Kept as text; nothing here parses or compares it.
     */
    private String expireDate;

    /**
     * 增加卡片解析后的金额字段
     */
private String amountDecode;
    /**
     * Defaults to -1 instead of 0 when the source sets no value.
     */
    private int relationId = -1;
    /**
     * Accessed through isClick() and setClick(), the same pattern as isGet.
     */
    private boolean isClick;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCardSpic() {
        return cardSpic;
    }

    public void setCardSpic(String cardSpic) {
        this.cardSpic = cardSpic;
    }

    public String getCardH5Url() {
        return cardH5Url;
    }

    public void setCardH5Url(String cardH5Url) {
        this.cardH5Url = cardH5Url;
    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public int getMeterGrant() {
        return meterGrant;
    }

    public void setMeterGrant(int meterGrant) {
        this.meterGrant = meterGrant;
    }

    public String getAmountDecode() {
        return amountDecode;
    }

    public void setAmountDecode(String amountDecode) {
        this.amountDecode = amountDecode;
    }

    public String getCardOpenPic() {
        return cardOpenPic;
    }

    public void setCardOpenPic(String cardOpenPic) {
        this.cardOpenPic = cardOpenPic;
    }

    public int getRelationId() {
        return relationId;
    }

    public void setRelationId(int relationId) {
        this.relationId = relationId;
    }

    /**
     * Values for cardType: a card whose cardType is 3 matches VOUCHER, and one whose cardType is 4
     * matches REDPACKET.
     */
    public static final int ADCARD = 1;//免费广告卡
    public static final int KNOWCARD = 2;//知识卡
    public static final int VOUCHER = 3;//优惠卷
    public static final int REDPACKET = 4;//红包

    public boolean  isClick() {
        return isClick;
    }
    public void setClick(boolean click) {
        isClick = click;
    }

    public String getCardTypeName() {
        return cardTypeName;
    }

    public void setCardTypeName(String cardTypeName) {
        this.cardTypeName = cardTypeName;
    }

    public boolean isGet() {
        return isGet;
    }

    public void setGet(boolean get) {
        isGet = get;
    }

    public String getCardDesc() {
        return cardDesc;
    }

    public void setCardDesc(String cardDesc) {
        this.cardDesc = cardDesc;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }
}
