/*
 * A read-only chart point whose label format depends on the period type it was asked for.
 */
package com.ixnotia.app.statistics.model;

/**
 * 徒步图表的一个周期：步行公里数和周期名（天 "yyyyMMdd"，周 "yyyy-MM-dd~yyyy-MM-dd"，月 "yyyyMM"）。
 */
public class WalkChartModel {
    private double walkKms;
    private String walkDateName;

    public double getWalkKms() {
        return walkKms;
    }

    public String getWalkDateName() {
        return walkDateName;
    }
}
