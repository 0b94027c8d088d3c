/*
 * Holds an address's title, full name and map position, each set and read through plain accessors
 * with no checks, so any field may be null.
 */
package com.ixnotia.app.walk.model;

import com.amap.api.maps.model.LatLng;

import java.io.Serializable;

/**
 * 搜索到的地址：标题、完整名称（城市 + 区 + 标题）和坐标。保存在搜索历史里，也作为结果传回。
 */
public class AddressModel implements Serializable {
    private String title;
    private String name;
    /**
     * Stored as the map library's LatLng rather than two doubles.
     */
    private LatLng latLng;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }
}
