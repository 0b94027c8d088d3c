package com.ixnotia.app.common.model;

/**
 * A WeChat pay order made by the server, as the WeChat pay request needs it. return_code is
 * "SUCCESS" when the order was made.
 */
public class WXPayRequsetModel {
    private String return_code;
    private String mch_id;
    private String prepay_id;
    private String nonce_str;
    private String timestamp;
    private String sign;

    public String getReturn_code() {
        return return_code;
    }

    public String getMch_id() {
        return mch_id;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public String getNonce_str() {
        return nonce_str;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
