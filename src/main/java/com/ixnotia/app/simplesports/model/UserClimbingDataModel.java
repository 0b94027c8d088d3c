/*
 * Serializable holder for a user's climbing data. It pairs two ClimbingBuildingInfoModel values,
 * one for building climbing and one for moon-landing progress, with plain getters and setters.
 */
package com.ixnotia.app.simplesports.model;

import java.io.Serializable;

public class UserClimbingDataModel implements Serializable {
    private ClimbingBuildingInfoModel buildingInfo; //用户楼宇爬升信息
    private ClimbingBuildingInfoModel moonInfo; //用户登月信息

    public ClimbingBuildingInfoModel getBuildingInfo() {
        return buildingInfo;
    }

    public void setBuildingInfo(ClimbingBuildingInfoModel buildingInfo) {
        this.buildingInfo = buildingInfo;
    }

    public ClimbingBuildingInfoModel getMoonInfo() {
        return moonInfo;
    }

    public void setMoonInfo(ClimbingBuildingInfoModel moonInfo) {
        this.moonInfo = moonInfo;
    }
}
