/*
 * Holds one route log entry (times, distance, points, ZD cards) and lets it travel through a
 * Parcel, for example between Android components. Values come in through setters or the no-arg
 * constructor, and writeToParcel and the Parcel constructor must handle the fields in exactly the
 * same order, since a Parcel carries no field names.
 */
package com.ixnotia.app.statistics.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class RouteLogListModel implements Parcelable {
    private int id;//日志id
    private int status;//日志状态
    private Long createTime;//日志创建时间
    private Integer useSeconds;//用时  以秒为单位
    private Integer walkDistance;//步行距离
    private Integer gainPoints;//获得的积分
    private Double useMinute;//用时  以分钟为单位
    private Double walkDistanceKm;//步行距离  以千米为单位
    private String createTimeStr;//日志创建时间
    private boolean isShow;
    private int zdCards;//ZD卡个数
    private List<ZdCardInfoModel> cardList;//ZD卡列表

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public int getZdCards() {
        return zdCards;
    }

    public void setZdCards(int zdCards) {
        this.zdCards = zdCards;
    }

    public List<ZdCardInfoModel> getCardList() {
        return cardList;
    }

    public void setCardList(List<ZdCardInfoModel> cardList) {
        this.cardList = cardList;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Integer getUseSeconds() {
        return useSeconds;
    }

    public void setUseSeconds(Integer useSeconds) {
        this.useSeconds = useSeconds;
    }

    public Integer getWalkDistance() {
        return walkDistance;
    }

    public void setWalkDistance(Integer walkDistance) {
        this.walkDistance = walkDistance;
    }

    public Integer getGainPoints() {
        return gainPoints;
    }

    public void setGainPoints(Integer gainPoints) {
        this.gainPoints = gainPoints;
    }

    public Double getUseMinute() {
        return useMinute;
    }

    public void setUseMinute(Double useMinute) {
        this.useMinute = useMinute;
    }

    public Double getWalkDistanceKm() {
        return walkDistanceKm;
    }

    public void setWalkDistanceKm(Double walkDistanceKm) {
        this.walkDistanceKm = walkDistanceKm;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    public RouteLogListModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields go out in the order the Parcel constructor reads them back; adding, removing or
        // reordering a field here needs the same change there, or every later field reads the
        // wrong bytes.
        dest.writeInt(this.id);
        dest.writeInt(this.status);
        // The boxed fields use writeValue, which writes a type tag before the value, so a null
        // Long, Integer or Double comes back as null rather than as zero.
        dest.writeValue(this.createTime);
        dest.writeValue(this.useSeconds);
        dest.writeValue(this.walkDistance);
        dest.writeValue(this.gainPoints);
        dest.writeValue(this.useMinute);
        dest.writeValue(this.walkDistanceKm);
        dest.writeString(this.createTimeStr);
        // Parcel has no plain boolean writer here, so the flag goes as one byte: 1 for true, 0 for
        // false, and the reader treats any non-zero byte as true.
        dest.writeByte(this.isShow ? (byte) 1 : (byte) 0);
        dest.writeInt(this.zdCards);
        dest.writeList(this.cardList);
    }

    /**
     * Rebuilds an instance from a Parcel produced by writeToParcel, reading each field in the same
     * order it was written.
     */
    protected RouteLogListModel(Parcel in) {
        this.id = in.readInt();
        this.status = in.readInt();
        this.createTime = (Long) in.readValue(Long.class.getClassLoader());
        this.useSeconds = (Integer) in.readValue(Integer.class.getClassLoader());
        this.walkDistance = (Integer) in.readValue(Integer.class.getClassLoader());
        this.gainPoints = (Integer) in.readValue(Integer.class.getClassLoader());
        this.useMinute = (Double) in.readValue(Double.class.getClassLoader());
        this.walkDistanceKm = (Double) in.readValue(Double.class.getClassLoader());
        this.createTimeStr = in.readString();
        this.isShow = in.readByte() != 0;
        this.zdCards = in.readInt();
        // readList adds into an existing list rather than returning one, so an empty ArrayList
        // must be created first; the class loader lets the Parcel find ZdCardInfoModel.
        this.cardList = new ArrayList<ZdCardInfoModel>();
        in.readList(this.cardList, ZdCardInfoModel.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild parcelled instances and to
     * make typed arrays of them.
     */
    public static final Parcelable.Creator<RouteLogListModel> CREATOR = new Parcelable.Creator<RouteLogListModel>() {
        @Override
        public RouteLogListModel createFromParcel(Parcel source) {
            return new RouteLogListModel(source);
        }

        @Override
        public RouteLogListModel[] newArray(int size) {
            return new RouteLogListModel[size];
        }
    };
}
