/*
 * One static counter shared by all code; it starts at zero.
 */
package com.ixnotia.app.walk.utils;

/**
 * 锁定宝藏后剩余的倒计时秒数，锁屏期间由 WalkScreenLockReceiver 按实际流逝的时间扣减。
 */
public class TreasureLockCountdown {
    public static int remainingSeconds;
}
