/*
 * Read-only holder of an area's name and centre, with the centre kept as two separate doubles and
 * no setters.
 */
package com.ixnotia.app.walk.model;

import java.io.Serializable;

/**
 * 服务区域：名称和中心点，地图上显示为带名称的标记和范围圆。
 */
public class AreaModel implements Serializable {
    private String name;
    private double centerLat;
    private double centerLon;

    public String getName() {
        return name;
    }

    public double getCenterLat() {
        return centerLat;
    }

    public double getCenterLon() {
        return centerLon;
    }
}
