/*
 * Serializable holder that pairs a UserRidingInfoModel with an int isShow flag, which stays 0
 * until set. Serialization succeeds only if the nested model is Serializable as well.
 */
package com.ixnotia.app.profile.model;

import com.ixnotia.app.statistics.model.UserRidingInfoModel;

import java.io.Serializable;

public class RidingUserDataModel implements Serializable {

    private UserRidingInfoModel ridingInfo;
    private int isShow;

    public UserRidingInfoModel getRidingInfo() {
        return ridingInfo;
    }

    public void setRidingInfo(UserRidingInfoModel info) {
        this.ridingInfo = info;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }
}
