/*
 * Plain data holder for one ad: picture count and URL, click targets, summary, info, content, and
 * a numeric type with its name. The no-arg constructor leaves the ints at 0 and the strings null
 * until the setters fill them. Each getter and setter reads or writes one field and does no
 * checks.
 */
package com.ixnotia.app.ad.model;

public class AdModel {
    private int adPicNums;
    private String adPicUrl;
    private String clickH5Url;
    private String clickAndroid;
    private String summary;
    private String adInfo;
    private String adContent;
    private int type;
    private String typeName;

    /**
     * Creates an empty ad; every field stays at its default until its setter runs.
     */
    public AdModel() {
    }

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

    public String getClickAndroid() {
        return clickAndroid;
    }

    public void setClickAndroid(String clickAndroid) {
        this.clickAndroid = clickAndroid;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getAdInfo() {
        return adInfo;
    }

    public void setAdInfo(String adInfo) {
        this.adInfo = adInfo;
    }

    public String getAdContent() {
        return adContent;
    }

    public void setAdContent(String adContent) {
        this.adContent = adContent;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
