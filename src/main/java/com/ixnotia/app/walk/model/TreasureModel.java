/*
 * Carries one record of trade, card and date fields through Android Parcels. The fields are plain
 * storage reached through accessors. The only logic is the Parcelable pair: writeToParcel writes
 * the twenty-two fields in one order, and the Parcel constructor reads them back in exactly that
 * order. createTime and tradeAmount are boxed so they can be absent, and they alone go through
 * writeValue and readValue; every other number is written as a primitive. A new field must be
 * added at the same position in both methods.
 */
package com.ixnotia.app.walk.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TreasureModel implements Parcelable{

    private int id;
    /**
     * Boxed rather than primitive, so a missing time can be null; the Parcel code preserves that
     * null.
     */
    private Long createTime;
    private Double tradeAmount;
    private int tradeType;
    private String tradeSummary;
    private String tradeDate;
    private int relationId;
    private int status;
    private int zdCardId;
    private int zdCardType;
    private String title;
    private String content;
    private String cardSpic;
    private String cardH5Url;
    private String cardTypeName;
    private String cardOpenPic;
    private String cardDesc;
    /**
     * A primitive that reads 0.0 when never set, whereas tradeAmount reads null when never set;
     * the two are kept and parceled separately.
     */
    private double amount;
    private String expireDate;
    private String expireDateStr;
    private String relationTypeStr;
    private String createDateStr;


    /**
     * Although these accessors come first, relationTypeStr and createDateStr are the last two
     * values in the parcel, after expireDateStr.
     */
    public String getRelationTypeStr() {
        return relationTypeStr;
    }

    public void setRelationTypeStr(String relationTypeStr) {
        this.relationTypeStr = relationTypeStr;
    }

    public String getCreateDateStr() {
        return createDateStr;
    }

    public void setCreateDateStr(String createDateStr) {
        this.createDateStr = createDateStr;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Double getTradeAmount() {
        return tradeAmount;
    }

    public void setTradeAmount(Double tradeAmount) {
        this.tradeAmount = tradeAmount;
    }

    public int getTradeType() {
        return tradeType;
    }

    public void setTradeType(int tradeType) {
        this.tradeType = tradeType;
    }

    public String getTradeSummary() {
        return tradeSummary;
    }

    public void setTradeSummary(String tradeSummary) {
        this.tradeSummary = tradeSummary;
    }

    public String getTradeDate() {
        return tradeDate;
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }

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

    public String getExpireDateStr() {
        return expireDateStr;
    }

    public void setExpireDateStr(String expireDateStr) {
        this.expireDateStr = expireDateStr;
    }

    /**
     * Leaves every reference field null and every int or double zero until the setters are called.
     */
    public TreasureModel() {
    }


    /**
     * Android finds this static CREATOR by name to rebuild instances from a Parcel. newArray only
     * allocates, with all slots null.
     */
    public static final Creator<TreasureModel> CREATOR = new Creator<TreasureModel>() {
        @Override
        public TreasureModel createFromParcel(Parcel in) {
            return new TreasureModel(in);
        }

        @Override
        public TreasureModel[] newArray(int size) {
            return new TreasureModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        // writeValue tags each value with its type before the data, so a null Long or Double is
        // written as a null marker and read back as null. Unboxing a null into writeLong or
        // writeDouble would throw instead.
        dest.writeValue(this.createTime);
        dest.writeValue(this.tradeAmount);
        dest.writeInt(this.tradeType);
        // writeString accepts null, so any unset string field round-trips as null.
        dest.writeString(this.tradeSummary);
        dest.writeString(this.tradeDate);
        dest.writeInt(this.relationId);
        dest.writeInt(this.status);
        dest.writeInt(this.zdCardId);
        dest.writeInt(this.zdCardType);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.cardSpic);
        dest.writeString(this.cardH5Url);
        dest.writeString(this.cardTypeName);
        dest.writeString(this.cardOpenPic);
        dest.writeString(this.cardDesc);
        // amount is written as a raw double between the card strings and the expiry strings;
        // readDouble at the matching point in the constructor depends on this position.
        dest.writeDouble(this.amount);
        dest.writeString(this.expireDate);
        dest.writeString(this.expireDateStr);
        dest.writeString(this.relationTypeStr);
        dest.writeString(this.createDateStr);
    }

    protected TreasureModel(Parcel in) {
        this.id = in.readInt();
        // readValue returns the boxed Long, or null when null was written, and the cast restores
        // the field type. A value of another type at this position would throw ClassCastException.
        this.createTime = (Long) in.readValue(Long.class.getClassLoader());
        this.tradeAmount = (Double) in.readValue(Double.class.getClassLoader());
        this.tradeType = in.readInt();
        this.tradeSummary = in.readString();
        this.tradeDate = in.readString();
        this.relationId = in.readInt();
        this.status = in.readInt();
        this.zdCardId = in.readInt();
        this.zdCardType = in.readInt();
        this.title = in.readString();
        this.content = in.readString();
        this.cardSpic = in.readString();
        this.cardH5Url = in.readString();
        this.cardTypeName = in.readString();
        this.cardOpenPic = in.readString();
        this.cardDesc = in.readString();
        this.amount = in.readDouble();
        this.expireDate = in.readString();
        this.expireDateStr = in.readString();
        this.relationTypeStr = in.readString();
        this.createDateStr = in.readString();
    }
}
