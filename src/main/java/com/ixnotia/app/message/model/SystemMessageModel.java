/*
 * Plain data holder for one message entry: each private field is read and written only through its
 * matching getter and setter, with no checks or derived values, so any int, long or null String is
 * stored exactly as given.
 */
package com.ixnotia.app.message.model;

/**
 * 单个消息的实体类
 *
 */

public class SystemMessageModel {
    private int id;
    /**
     * Day of the message, kept as an int apart from createTime.
     */
    private int msgDay;// 消息日期
    private String msgTitle;
    private String msgPic;
    private String msgUrl;
    private long createTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMsgDay() {
        return msgDay;
    }

    public void setMsgDay(int msgDay) {
        this.msgDay = msgDay;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public String getMsgPic() {
        return msgPic;
    }

    public void setMsgPic(String msgPic) {
        this.msgPic = msgPic;
    }

    public String getMsgUrl() {
        return msgUrl;
    }

    public void setMsgUrl(String msgUrl) {
        this.msgUrl = msgUrl;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
