package com.ixnotia.app.common.model;

/**
 * This phone's identity, filled once at start by MyApplication.
 */
public class DeviceInfo {
    private String id;
    private String imei;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }
}
