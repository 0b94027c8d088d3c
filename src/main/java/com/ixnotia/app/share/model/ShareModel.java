package com.ixnotia.app.share.model;

/**
 * What the server sends to share. The invite share fills desc, pic, inviteUrl and inviteCode; the
 * share of one item (a card, a ride, a sport, statistics) fills content, picUrl and h5Url. Both
 * carry a title.
 */
public class ShareModel {
    private String desc;
    private String pic;
    private String inviteUrl;
    private String inviteCode;
    private String content;
    private String picUrl;
    private String h5Url;
    private String title;

    public String getDesc() {
        return desc;
    }

    public String getPic() {
        return pic;
    }

    public String getInviteUrl() {
        return inviteUrl;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public String getContent() {
        return content;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getH5Url() {
        return h5Url;
    }

    public String getTitle() {
        return title;
    }
}
