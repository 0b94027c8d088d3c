/*
 * Holds one entry of a ranking as a plain mutable bean: identifiers, a status, a creation time,
 * per-day figures, a rank position, profile strings and like counters. Each field is read and
 * written only through its own getter and setter, with no checks and no derived values, so
 * whatever a caller or a deserializer writes comes back unchanged. Fields that are never set read
 * as 0, 0.0 or null.
 */
package com.ixnotia.app.rank.model;

public class RankInfoModel {
    private int id;
    private int status;
    /**
     * createTime is a long while daliyDate is an int; the two are stored separately and nothing
     * here converts one into the other.
     */
    private long createTime;
    private int uid;
    /**
     * daliyMeters and daliyKm are independent fields, so setting one does not update the other,
     * and a producer has to fill both to keep them in agreement.
     */
    private int daliyMeters;
    private double daliyKm;
    private int daliyTimes;
    private int actualTakingTime;
    private double exCal;
    private int daliyDate;
    /**
     * rank is stored exactly as given; nothing here computes it from the daily figures or checks
     * it against other entries.
     */
    private int rank;
    private String savater;
    private String nickName;
    /**
     * canLike is an int flag rather than a boolean, and this class gives its values no meaning, so
     * callers compare it themselves.
     */
    private int canLike;
    private int likedTimes;
    private int gender;
    private String generation;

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

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getDaliyMeters() {
        return daliyMeters;
    }

    public void setDaliyMeters(int daliyMeters) {
        this.daliyMeters = daliyMeters;
    }

    public double getDaliyKm() {
        return daliyKm;
    }

    public void setDaliyKm(double daliyKm) {
        this.daliyKm = daliyKm;
    }

    public int getDaliyTimes() {
        return daliyTimes;
    }

    public void setDaliyTimes(int daliyTimes) {
        this.daliyTimes = daliyTimes;
    }

    public int getActualTakingTime() {
        return actualTakingTime;
    }

    public void setActualTakingTime(int actualTakingTime) {
        this.actualTakingTime = actualTakingTime;
    }

    public double getExCal() {
        return exCal;
    }

    public void setExCal(double exCal) {
        this.exCal = exCal;
    }

    public int getLikedTimes() {
        return likedTimes;
    }

    public void setLikedTimes(int likedTimes) {
        this.likedTimes = likedTimes;
    }

    public int getDaliyDate() {
        return daliyDate;
    }

    public void setDaliyDate(int daliyDate) {
        this.daliyDate = daliyDate;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getSavater() {
        return savater;
    }

    public void setSavater(String savater) {
        this.savater = savater;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getCanLike() {
        return canLike;
    }

    public void setCanLike(int canLike) {
        this.canLike = canLike;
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
}
