/*
 * Serializable, so Java serialization can write it as part of a larger object. All three values
 * are read-only once created.
 */
package com.ixnotia.app.riding.model;

import java.io.Serializable;

/**
 * 阻力档位：认真骑方案的一段阻力（ridingPower 0-20），从 startTime 到 endTime（秒）。
 */
public class DeviceDragModel implements Serializable {
    private int ridingPower;
    private int startTime;
    private int endTime;

    public int getRidingPower() {
        return ridingPower;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getEndTime() {
        return endTime;
    }
}
