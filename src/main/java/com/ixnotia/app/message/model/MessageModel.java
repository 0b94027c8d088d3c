/*
 * Holds one message record as plain mutable state (id, msgDay, title, picture, URL and
 * createTime), read and written through getters and setters that store values exactly as given.
 */
package com.ixnotia.app.message.model;

public class MessageModel {

    private int id;
    private int msgDay;
    private String msgTitle;
    private String msgPic;
    private String msgUrl;
    /**
     * Kept as a long, separate from the int msgDay; nothing in this class links the two values.
     */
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
