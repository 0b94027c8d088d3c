/*
 * Static helpers for the image picker screens: the status bar height read by reflection, a grid
 * column width derived from screen size, an external storage check and display metrics.
 */
package com.ixnotia.app.imagepicker.core;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.util.DisplayMetrics;

public class ImageUtils {

    /**
     * 根据Context类获取手机状态栏高度。
     */
    public static int getStatusBarHeight(Context context) {
        // Stays -1 when any reflective step throws.
        int result = -1;
        try {
            // Reads the resource id from the status_bar_height field of the internal dimen class,
            // then turns it into pixels.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            int resId = Integer.parseInt(c.getField("status_bar_height").get(o)
                    .toString());
            // 根据资源ID获取响应的尺寸值
            result = context.getResources().getDimensionPixelSize(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /***** 列表页面根据屏幕自适应 *******/
    public static int getColumnWidth(Activity activity) {
        int mScreenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        // Columns are the width divided by densityDpi, with a minimum of 3. For example, 1080 /
        // 480 gives 2, which is raised to 3; at density 3.0 the two 6 px gaps leave 1068, so each
        // column is 356.
        int mImageDimension = mScreenWidth / activity.getResources().getDisplayMetrics().densityDpi;
        if (mImageDimension < 3) {
            mImageDimension = 3;
        }
        int mImgGridWidth = mScreenWidth - (int) (2 * activity.getResources().getDisplayMetrics().density) *
                (mImageDimension - 1);
        return mImgGridWidth / mImageDimension;
    }

    /**
     * 判断sdcard是否被挂载
     */
    public static boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * 获取屏幕宽高
     */
    public static DisplayMetrics getDisplayMetrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        return metrics;
    }
}
