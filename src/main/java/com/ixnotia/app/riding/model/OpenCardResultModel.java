/*
 * Read-only. expireDate is kept as the string it arrived as and is not parsed into a date here.
 */
package com.ixnotia.app.riding.model;

/**
 * 开卡结果：优惠券（卡类型 3）的金额和有效期，红包（卡类型 4）的金额。
 */
public class OpenCardResultModel {
    private double amount;
    private String expireDate;

    public double getAmount() {
        return amount;
    }

    public String getExpireDate() {
        return expireDate;
    }
}
