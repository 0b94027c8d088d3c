/*
 * Converts dp to pixels with the display density, and reads the version name of the package given,
 * returning "" when that package isn't installed.
 */
package com.ixnotia.app.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Screen density conversions and the app's version name.
 */
public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static String getVersionName(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
