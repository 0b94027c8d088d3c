/*
 * A mutable holder for a card's position and its icon. Both values start at 0, and the setters
 * store any value unchanged, with no range check.
 */
package com.ixnotia.app.riding.model;

/**
 * 跑道上的一个卡片点：distance 为该卡在本圈（400 米）内的米数，iconId 为图标资源。
 */
public class CardPointModel {
    private int distance;
    private int iconId;

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }
}
