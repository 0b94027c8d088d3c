/*
 * Serializable holder that pairs a SimpleSportStatisticsModel, kept in deepInfo, with an int
 * isShow flag. ArmUserDataModel uses the same statistics type, and isShow is 0 until set.
 */
package com.ixnotia.app.profile.model;

import com.ixnotia.app.statistics.model.SimpleSportStatisticsModel;

import java.io.Serializable;

public class SquatUserDataModel implements Serializable {
    private SimpleSportStatisticsModel deepInfo;
    private int isShow;

    public SimpleSportStatisticsModel getDeepInfo() {
        return deepInfo;
    }

    public void setDeepInfo(SimpleSportStatisticsModel deepInfo) {
        this.deepInfo = deepInfo;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }
}
