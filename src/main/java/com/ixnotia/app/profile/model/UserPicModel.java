/*
 * Read-only data for one cover picture: its id, its URL, and the flag UserPicAdapter reads to show
 * the main label.
 */
package com.ixnotia.app.profile.model;

/**
 * 描述：用户封面图片. setFlag 1 marks the main cover.
 */
public class UserPicModel {
    private int id;
    private String picUrl;
    private int setFlag;

    public int getId() {
        return id;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getSetFlag() {
        return setFlag;
    }
}
