/*
 * Corrects the shared countdown TreasureLockCountdown.remainingSeconds for time spent with the
 * screen off. On screen-off it stores the wall-clock time and the seconds remaining. On user
 * unlock it subtracts the elapsed time from that saved value and clears the saved state.
 */
package com.ixnotia.app.walk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixnotia.app.walk.utils.TreasureLockCountdown;

/**
 * Keeps TreasureLockCountdown in step with wall-clock time while the screen is off. State
 * lives in instance fields, so both broadcasts must reach the same receiver instance.
 */
public class WalkScreenLockReceiver extends BroadcastReceiver {

    private long lastScreenOffTime;
    private int savedLockSeconds;
    /**
     * Starts true so the first screen-off with time remaining is recorded. It stays false until an
     * unlock applies the correction, so repeated screen-off broadcasts keep the earliest start.
     */
    private boolean canRecordLock = true;

    @Override
    public void onReceive(Context context, Intent intent) {
        assert intent != null;
        assert intent.getAction() != null;
        switch (intent.getAction()) {
            // 屏幕熄灭，开始锁屏计时
            case Intent.ACTION_SCREEN_OFF:
                if (TreasureLockCountdown.remainingSeconds > 0 && canRecordLock) {
                    lastScreenOffTime = System.currentTimeMillis();
                    savedLockSeconds = TreasureLockCountdown.remainingSeconds;
                    canRecordLock = false;
                }
                break;

            // 开屏，计算出正确时间计时
            case Intent.ACTION_USER_PRESENT:
                if (lastScreenOffTime > 0 && savedLockSeconds > 0) {
                    long elapsedTime = System.currentTimeMillis() - lastScreenOffTime;
                    long totalLockTime = 1000L * savedLockSeconds;
                    if (elapsedTime >= totalLockTime) {
                        TreasureLockCountdown.remainingSeconds = 0;
                    } else {
                        // Whole seconds are truncated: with 90 s saved and 30.5 s elapsed, the
                        // result is (90000 - 30500) / 1000 = 59.
                        TreasureLockCountdown.remainingSeconds = (int) ((totalLockTime - elapsedTime) / 1000);
                    }
                    canRecordLock = true;
                    lastScreenOffTime = 0;
                    savedLockSeconds = 0;
                } else {
                    return;
                }
                break;
            default:
                break;
        }
    }
}
