/*
 * Read-only record of one route walk, with getters only.
 */
package com.ixnotia.app.walk.model;

import java.io.Serializable;

/**
 * 一次路线徒步的记录：起终点地址和坐标、走过的距离（米）和用时（分钟）。状态 98 表示中途结束，
 * lastGeoAdd 是结束时所在的地址。
 */
public class RouteDataModel implements Serializable {
    /**
     * The time arrives already formatted as text, unlike the numeric fields.
     */
    private String createTimeStr;
    private int status;
    private String lastGeoAdd;
    private String fromAddress;
    private String toAddress;
    /**
     * walkDistance and useMinute are boxed Doubles and can be null, while the four coordinates are
     * primitive doubles.
     */
    private Double walkDistance;
    private Double useMinute;
    private double fromLat;
    private double fromLon;
    private double toLat;
    private double toLon;

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public int getStatus() {
        return status;
    }

    public String getLastGeoAdd() {
        return lastGeoAdd;
    }

    public String getFromAddress() {
        return fromAddress;
    }

    public String getToAddress() {
        return toAddress;
    }

    public Double getWalkDistance() {
        return walkDistance;
    }

    public Double getUseMinute() {
        return useMinute;
    }

    public double getFromLat() {
        return fromLat;
    }

    public double getFromLon() {
        return fromLon;
    }

    public double getToLat() {
        return toLat;
    }

    public double getToLon() {
        return toLon;
    }
}
