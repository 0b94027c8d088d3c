/*
 * Holds one banner entry as plain mutable state: a picture count, a picture URL and a clickH5Url
 * link, each read and written through its own getter and setter with no checks.
 */
package com.ixnotia.app.home.model;

public class BannerModel {

    private int adPicNums;
    private String adPicUrl;
    private String clickH5Url;

    public int getAdPicNums() {
        return adPicNums;
    }

    public void setAdPicNums(int adPicNums) {
        this.adPicNums = adPicNums;
    }

    public String getAdPicUrl() {
        return adPicUrl;
    }

    public void setAdPicUrl(String adPicUrl) {
        this.adPicUrl = adPicUrl;
    }

    public String getClickH5Url() {
        return clickH5Url;
    }

    public void setClickH5Url(String clickH5Url) {
        this.clickH5Url = clickH5Url;
    }
}
