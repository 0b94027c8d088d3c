package com.ixnotia.app.rank.model;

/**
 * 描述：动态. type 1: someone liked the user's daily riding (relationId = the liker, with their
 * name, avatar, gender and age group); type 2: the user's daily riding rank (rank, daliyMeters,
 * daliyDate yyyyMMdd). createTime is in ms.
 */
public class DynamicModel {
    private int type;
    private long createTime;
    private int relationId;
    private String nickName;
    private int gender;
    private String generation;
    private String savater;
    private int rank;
    private int daliyMeters;
    private int daliyDate;

    public int getType() {
        return type;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getRelationId() {
        return relationId;
    }

    public String getNickName() {
        return nickName;
    }

    public int getGender() {
        return gender;
    }

    public String getGeneration() {
        return generation;
    }

    public String getSavater() {
        return savater;
    }

    public int getRank() {
        return rank;
    }

    public int getDaliyMeters() {
        return daliyMeters;
    }

    public int getDaliyDate() {
        return daliyDate;
    }
}
