/*
 * Plain Serializable bean with a getter and a setter per field and no checks, so values stay
 * exactly as set. Being Serializable lets it go into a Bundle or an ObjectOutputStream; its fields
 * are primitives and Strings, which serialize as they are. A new instance holds 0 in its numeric
 * fields and null in its Strings until they are set.
 */
package com.ixnotia.app.common.model;

import java.io.Serializable;

/**
 * A user as the server describes one; the signed-in user's own is MyApplication.authModel.getUserInfo().
 */
public class UserModel implements Serializable {
    private int id;
    private int uid;
    private String nickName;
    private String avatar;
    private String savatar;
    /**
     * Same int type as ProfileContract.View.getGender, where -1 stands for a step that does not
     * collect the gender.
     */
    private int gender;
    private String generation;
    private String ryToken;
    private long birthday;
    /**
     * A String like the one ConstellationUtil.getConstellation returns, which gives "" for a month
     * outside 1-12.
     */
    private String constellation;
    /**
     * height as int and weight as double match the parameter types of BmiUtil.calculate(int
     * heightCm, double weightKg).
     */
    private int height;
    private double weight;
    /**
     * A double and a String, the result types of BmiUtil.calculate and BmiUtil.getLevel.
     */
    private double bmiData;
    private String bmiInfo;
    private String cityName;
    /**
     * Held as a String, while ProvinceCity holds its code as an int.
     */
    private String cityCode;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSavatar() {
        return savatar;
    }

    public void setSavatar(String savatar) {
        this.savatar = savatar;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getGeneration() {
        return generation;
    }

    public void setGeneration(String generation) {
        this.generation = generation;
    }

    public String getRyToken() {
        return ryToken;
    }

    public void setRyToken(String ryToken) {
        this.ryToken = ryToken;
    }

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public double getBmiData() {
        return bmiData;
    }

    public void setBmiData(double bmiData) {
        this.bmiData = bmiData;
    }

    public String getBmiInfo() {
        return bmiInfo;
    }

    public void setBmiInfo(String bmiInfo) {
        this.bmiInfo = bmiInfo;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}
