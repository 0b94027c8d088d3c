/*
 * Holds one day's riding figures: the distance both in metres and in kilometres, an int date key
 * and a date name for display. It only has getters and setters and does no checks.
 */
package com.ixnotia.app.statistics.model;

/**
 * <p>
 * 骑行数据
 */
public class RidingDataModel {

    //骑行米数
    private int ridingMeters;
    //骑行Km数
    private double ridingKms;
    //骑行日期
    private int dateKey;
    //骑行日期名称
    private String ridingDateName;

    public int getRidingMeters() {
        return ridingMeters;
    }

    /**
     * The metres and kilometres fields are set independently. Nothing in this class keeps them
     * consistent with each other.
     */
    public void setRidingMeters(int ridingMeters) {
        this.ridingMeters = ridingMeters;
    }

    public double getRidingKms() {
        return ridingKms;
    }

    public void setRidingKms(double ridingKms) {
        this.ridingKms = ridingKms;
    }

    public int getDateKey() {
        return dateKey;
    }

    public void setDateKey(int dateKey) {
        this.dateKey = dateKey;
    }

    public String getRidingDateName() {
        return ridingDateName;
    }

    public void setRidingDateName(String ridingDateName) {
        this.ridingDateName = ridingDateName;
    }
}
