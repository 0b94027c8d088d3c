/*
 * Carries the result of a payment request: an Alipay order string, a WeChat pay request model and
 * a riding log id, with plain getters and setters and no checks.
 */
package com.ixnotia.app.riding.model;

import com.ixnotia.app.common.model.WXPayRequsetModel;

/**
 * 支付结果
 */

public class PayResultModel {
    private String alipayOrderInfo;
    /**
     * Held as a structured model, while the Alipay order arrives as a single string.
     */
    private WXPayRequsetModel wxpayOrderInfo;
    private String ridingLogId;

    public String getAlipayOrderInfo() {
        return alipayOrderInfo;
    }

    public void setAlipayOrderInfo(String alipayOrderInfo) {
        this.alipayOrderInfo = alipayOrderInfo;
    }

    public String getRidingLogId() {
        return ridingLogId;
    }

    public void setRidingLogId(String ridingLogId) {
        this.ridingLogId = ridingLogId;
    }

    public WXPayRequsetModel getWxpayOrderInfo() {
        return wxpayOrderInfo;
    }

    public void setWxpayOrderInfo(WXPayRequsetModel wxpayOrderInfo) {
        this.wxpayOrderInfo = wxpayOrderInfo;
    }
}
