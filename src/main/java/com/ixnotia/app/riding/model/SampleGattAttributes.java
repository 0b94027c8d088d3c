/*
 * String constants in 128-bit text form, each a 16-bit assigned number set into the Bluetooth base
 * UUID.
 */
package com.ixnotia.app.riding.model;

/**
 * 标准 GATT 属性的 UUID：心率测量特征（0x2A37）和客户端特征配置描述符（0x2902）。
 */
public class SampleGattAttributes {
    public static final String HEART_RATE_MEASUREMENT = "00002a37-0000-1000-8000-00805f9b34fb";
    public static final String CLIENT_CHARACTERISTIC_CONFIG = "00002902-0000-1000-8000-00805f9b34fb";
}
