/*
 * id and logo have no setters, while name and focus do. A screen can therefore relabel a mode, and
 * move the selection by setting focus to 1 on one item and to some other value on the rest.
 */
package com.ixnotia.app.riding.model;

/**
 * 支付方式：id 1 支付宝、2 微信、3 红包余额、4 余额、5 优惠券；focus 为 1 时选中。
 */
public class PayModeModel {
    private int id;
    private String name;
    private String logo;
    private int focus;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public int getFocus() {
        return focus;
    }

    public void setFocus(int focus) {
        this.focus = focus;
    }
}
