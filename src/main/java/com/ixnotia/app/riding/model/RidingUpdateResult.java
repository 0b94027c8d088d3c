/*
 * Holds the outcome of a ride update: kilometres, a prize amount kept as text and the ride id.
 * UpdateDeviceDataService treats its arrival as success without reading any field.
 */
package com.ixnotia.app.riding.model;

/**
 * 骑行更新结果
 */

public class RidingUpdateResult {
    private double  kmAmount;//公里数
    private String prizeAmount;
    private int ridingId;//骑行ID

    public double getKmAmount() {
        return kmAmount;
    }

    public void setKmAmount(double kmAmount) {
        this.kmAmount = kmAmount;
    }

    public String getPrizeAmount() {
        return prizeAmount;
    }

    public void setPrizeAmount(String prizeAmount) {
        this.prizeAmount = prizeAmount;
    }

    public int getRidingId() {
        return ridingId;
    }

    public void setRidingId(int ridingId) {
        this.ridingId = ridingId;
    }
}
