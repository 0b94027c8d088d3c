/*
 * Serializable holder that pairs a SimpleSportStatisticsModel in armInfo with an int isShow flag,
 * so both can travel together inside a Bundle. isShow is 0 until it is set.
 */
package com.ixnotia.app.profile.model;

import com.ixnotia.app.statistics.model.SimpleSportStatisticsModel;

import java.io.Serializable;

public class ArmUserDataModel implements Serializable {
    private SimpleSportStatisticsModel armInfo;
    private int isShow;

    public SimpleSportStatisticsModel getArmInfo() {
        return armInfo;
    }

    public void setArmInfo(SimpleSportStatisticsModel armInfo) {
        this.armInfo = armInfo;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }
}
