/*
 * Holds the data for one card: its ids, its status and type codes, its title and text, its image
 * and page addresses, an amount and its expiry date. Each field has a plain getter and setter with
 * no validation. The int status and type codes have no named values in this class, so their
 * meanings come from the code that fills the model.
 */
package com.ixnotia.app.statistics.model;

/**
 * <p>
 * 卡片信息
 */
public class ZdCardInfoModel {

    /**
     * An id kept separately from zdCardId. This class only stores it and returns it.
     */
    private int relationId;
    //卡ID
    private int zdCardId;
    //卡状态
    private int status;
    //卡类型
    private int zdCardType;
    //内容
    private String content;
    //到期日期
    private String expireDate;
    //到期日期文字
    private String expireDateStr;
    //卡标题
    private String title;
    //小图地址
    private String cardSpic;
    //链接地址
    private String cardH5Url;
    //类型名
    private String cardTypeName;
    //开卡图
    private String cardOpenPic;
    //金额
    private double amount;
    //卡描述
    private String cardDesc;

    public int getRelationId() {
        return relationId;
    }

    public void setRelationId(int relationId) {
        this.relationId = relationId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * The card's own id. It is independent of relationId, and the class does not relate the two.
     */
    public int getZdCardId() {
        return zdCardId;
    }

    public void setZdCardId(int zdCardId) {
        this.zdCardId = zdCardId;
    }

    public int getZdCardType() {
        return zdCardType;
    }

    public void setZdCardType(int zdCardType) {
        this.zdCardType = zdCardType;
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

    public String getCardTypeName() {
        return cardTypeName;
    }

    public void setCardTypeName(String cardTypeName) {
        this.cardTypeName = cardTypeName;
    }

    public String getCardOpenPic() {
        return cardOpenPic;
    }

    public void setCardOpenPic(String cardOpenPic) {
        this.cardOpenPic = cardOpenPic;
    }

    public double getAmount() {
        return amount;
    }

    /**
     * The amount is stored as a double without rounding, exactly as the caller passes it.
     */
    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getCardDesc() {
        return cardDesc;
    }

    public void setCardDesc(String cardDesc) {
        this.cardDesc = cardDesc;
    }

    public String getExpireDate() {
        return expireDate;
    }

    /**
     * expireDate and expireDateStr are set independently. No code here formats one from the other,
     * so a caller that changes one must update the other.
     */
    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public String getExpireDateStr() {
        return expireDateStr;
    }

    public void setExpireDateStr(String expireDateStr) {
        this.expireDateStr = expireDateStr;
    }
}
