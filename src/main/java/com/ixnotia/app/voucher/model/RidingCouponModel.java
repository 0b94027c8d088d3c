/*
 * Holds one coupon. Every field except selected has only a getter, so selected is the one value
 * that code here can change.
 */
package com.ixnotia.app.voucher.model;

import java.io.Serializable;

/**
 * 骑行优惠券。status：1 待使用、2 已使用、-2 已过期；voucherStatus 为状态文字；
 * canUseStatus 为 1 时可用于本次骑行；selected 只在本地记录是否选中。
 */
public class RidingCouponModel implements Serializable {
    private int id;
    /**
     * A primitive double, so unlike the Double amounts in the walk models it can never be null.
     */
    private double amount;
    private long expireTime;
    private String voucherStatus;
    private int status;
    private int canUseStatus;
    /**
     * Starts as false on every new instance.
     */
    private boolean selected;

    public int getId() {
        return id;
    }

    public double getAmount() {
        return amount;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getVoucherStatus() {
        return voucherStatus;
    }

    public int getStatus() {
        return status;
    }

    public int getCanUseStatus() {
        return canUseStatus;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
