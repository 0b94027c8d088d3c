/*
 * A read-only, Serializable profile card. Every field has a getter and none has a setter, so
 * values are set only when the object is built, for example by deserialization.
 */
package com.ixnotia.app.statistics.model;

import java.io.Serializable;

/**
 * 一个骑行用户的资料卡：头像、昵称、年龄段、星座、性别、积分，骑行总里程（公里）、总时长（小时）、
 * 总消耗（千卡），超过的用户百分比及提示文字，以及封面图片地址。showUploadCover 为 1 时点封面去编辑资料。
 */
public class UserRidingInfoModel implements Serializable {
    private String savater;
    private String nickName;
    private String generation;
    private String constellation;
    private int gender;
    private int score;
    private String cityName;
    private double totalRidingKms;
    private double totalHours;
    /**
     * A boxed Double, unlike the other totals, so it can be null and callers must check it before
     * unboxing.
     */
    private Double totalKCal;
    private double percent;
    private String info;
    private String title;
    /**
     * An array rather than a list, and null when the field was never set.
     */
    private String[] userCoverPics;
    /**
     * An int flag rather than a boolean, so a caller must compare it with 1 rather than test it as
     * true or false.
     */
    private int showUploadCover;

    public String getSavater() {
        return savater;
    }

    public String getNickName() {
        return nickName;
    }

    public String getGeneration() {
        return generation;
    }

    public String getConstellation() {
        return constellation;
    }

    public int getGender() {
        return gender;
    }

    public int getScore() {
        return score;
    }

    public String getCityName() {
        return cityName;
    }

    public double getTotalRidingKms() {
        return totalRidingKms;
    }

    public double getTotalHours() {
        return totalHours;
    }

    public Double getTotalKCal() {
        return totalKCal;
    }

    public double getPercent() {
        return percent;
    }

    public String getInfo() {
        return info;
    }

    public String getTitle() {
        return title;
    }

    public String[] getUserCoverPics() {
        return userCoverPics;
    }

    public int getShowUploadCover() {
        return showUploadCover;
    }
}
