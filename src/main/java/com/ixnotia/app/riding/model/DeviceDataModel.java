/*
 * Holds one ride snapshot: distance, calories, speed, heart rate and ride time, plus the ids and
 * status needed to report it. BluetoothLeService updates one instance per accepted frame and posts
 * it on EventBus, while UpdateDeviceDataService reads the copy kept in DeviceDataStore.
 */
package com.ixnotia.app.riding.model;

import java.io.Serializable;

/**
 * 设备信息
 */

public class DeviceDataModel implements Serializable {
    /**
     * Whole meters only; BluetoothLeService keeps the fractional part itself and adds it on the
     * next update.
     */
    private int  ridingMeters;// 米数
    /**
     * Running total; each update adds to the previous value rather than replacing it.
     */
    private double   exCal;//卡路里
    private double   speed; // 速度
    private int    heart; // 心率
    private int    time;
    /**
     * UpdateDeviceDataService reports idKey as the riding log id and time as the riding time.
     */
    private String idKey;
    /**
     * UpdateDeviceDataService reports this value as the ride status.
     */
    private int ridingStatus;
    private int uid;
    private double ridingKm;

    public int getRidingMeters() {
        return ridingMeters;
    }

    public void setRidingMeters(int ridingMeters) {
        this.ridingMeters = ridingMeters;
    }

    public double getExCal() {
        return exCal;
    }

    public void setExCal(double exCal) {
        this.exCal = exCal;
    }

    public double getSpeed() {
        return speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public int getHeart() {
        return heart;
    }

    public void setHeart(int heart) {
        this.heart = heart;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getIdKey() {
        return idKey;
    }

    public void setIdKey(String idKey) {
        this.idKey = idKey;
    }

    public int getRidingStatus() {
        return ridingStatus;
    }

    public void setRidingStatus(int ridingStatus) {
        this.ridingStatus = ridingStatus;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public double getRidingKm() {
        // Derived from ridingMeters on each call: 2500 meters gives 2.5.
        return ridingMeters/1000.0;
    }

    public void setRidingKm(double ridingKm) {
        this.ridingKm = ridingKm;
    }
}
