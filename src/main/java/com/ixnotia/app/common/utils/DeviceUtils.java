package com.ixnotia.app.common.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * This phone's identity.
 */
public class DeviceUtils {

    /**
     * The id Android gives this app on this phone (ANDROID_ID).
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
