/*
 * Serializable and read-only. Android's BluetoothAdapter takes addresses in this uppercase,
 * colon-separated form.
 */
package com.ixnotia.app.riding.model;

import java.io.Serializable;

/**
 * 设备信息：二维码对应的单车，deviceMac 为蓝牙地址（大写，冒号分隔）。
 */
public class DeviceInfoModel implements Serializable {
    private int id;
    private String deviceMac;

    public int getId() {
        return id;
    }

    public String getDeviceMac() {
        return deviceMac;
    }
}
