package com.ixnotia.app.common.utils;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.Toast;

import com.ixnotia.app.MyApplication;

/**
 * Short toasts on the app's context, and the dimming of a screen behind a popup.
 */
public class ToastUtils {

    public static void show(String message) {
        Toast.makeText(MyApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
    }

    public static void show(int messageRes) {
        show(MyApplication.getInstance().getString(messageRes));
    }

    /**
     * Dims the activity's window: 1 is clear, lower values darken it.
     */
    public static void setBackgroundAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }
}
