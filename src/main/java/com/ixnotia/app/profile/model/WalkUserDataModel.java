/*
 * Serializable holder of a WalkDataModel and an int isShow flag. WalkDataFragment receives it
 * through its arguments and shows walkInfo only when isShow is 1.
 */
package com.ixnotia.app.profile.model;

import com.ixnotia.app.walk.model.WalkDataModel;

import java.io.Serializable;

public class WalkUserDataModel implements Serializable {
    private WalkDataModel walkInfo;
    private int isShow;

    public WalkDataModel getWalkInfo() {
        return walkInfo;
    }

    public void setWalkInfo(WalkDataModel walkInfo) {
        this.walkInfo = walkInfo;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }
}
