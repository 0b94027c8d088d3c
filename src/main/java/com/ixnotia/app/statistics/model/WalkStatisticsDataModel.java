/*
 * Read-only totals: km comes already formatted as text, while percent stays a double for the view
 * to format.
 */
package com.ixnotia.app.statistics.model;

/**
 * 徒步统计：总里程（公里，文字）、超过的用户百分比及两行提示文字。
 */
public class WalkStatisticsDataModel {
    private String km;
    private double percent;
    private String title;
    private String info;

    public String getKm() {
        return km;
    }

    public double getPercent() {
        return percent;
    }

    public String getTitle() {
        return title;
    }

    public String getInfo() {
        return info;
    }
}
