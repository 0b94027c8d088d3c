/*
 * A read-only set of totals. Implementing Serializable lets it be put into an Intent or Bundle as
 * one object, along with the ClimbingBuildingInfoModel values it holds.
 */
package com.ixnotia.app.statistics.model;

import com.ixnotia.app.simplesports.model.ClimbingBuildingInfoModel;
import java.io.Serializable;
import java.util.List;

/**
 * 一项简单运动（1 深蹲、2 手臂弯举、3 爬楼）的累计数据：总组数（爬楼为总高度）、总次数（爬楼为总台阶数）、
 * 总时长（小时，文字）、消耗（千卡）、超过的用户百分比；爬楼另有各楼宇的进度和累计成就。
 */
public class SimpleSportStatisticsModel implements Serializable {
    private int totalRound;
    private int totalCount;
    private String hours;
    private double kCal;
    private double percent;
    /**
     * Uses the same ClimbingBuildingInfoModel as the climbing screen, one entry per building.
     */
    private List<ClimbingBuildingInfoModel> buildingInfo;
    /**
     * A single ClimbingBuildingInfoModel rather than a list, for the overall achievement.
     */
    private ClimbingBuildingInfoModel totalAchieve;

    public int getTotalRound() {
        return totalRound;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public String getHours() {
        return hours;
    }

    public double getkCal() {
        return kCal;
    }

    public double getPercent() {
        return percent;
    }

    public List<ClimbingBuildingInfoModel> getBuildingInfo() {
        return buildingInfo;
    }

    public ClimbingBuildingInfoModel getTotalAchieve() {
        return totalAchieve;
    }
}
