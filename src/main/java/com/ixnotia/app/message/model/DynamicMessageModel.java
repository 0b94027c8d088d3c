package com.ixnotia.app.message.model;

/**
 * One "dynamic" notice of the message centre: title, text, icon URL, creation time (ms) and type
 * (1 = a riding coupon notice, which opens the coupon list).
 */
public class DynamicMessageModel {

    private String title;
    private String content;
    private String logo;
    private long createTime;
    private int type;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getLogo() {
        return logo;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getType() {
        return type;
    }
}
