/*
 * Wraps a share SDK: initSdk registers the platform keys, checkAndRequestPermissions gates sharing
 * on runtime permissions, and shareWebPage or shareImage send content to one platform. Web-page
 * content travels through four static fields. Callers fill them with the setters right before
 * shareWebPage reads them, so the values are shared across the whole process. Both share methods
 * report the outcome through the same listener, which only shows a toast.
 */
package com.ixnotia.app.share.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.ixnotia.app.R;
import com.ixnotia.app.common.utils.ToastUtils;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Holds the share content in static fields, so all callers share one set of values and the last
 * setter wins. All four setters must run before shareWebPage, which reads whatever is stored at that
 * moment.
 */
public class ShareHelper {

    private static String shareTitle;
    private static String shareDescription;
    private static String thumbUrl;
    private static String shareUrl;

    /**
     * Callers match this code in onRequestPermissionsResult to recognise the answer to the request
     * made below.
     */
    public final static int PERMISSION_REQUEST_CODE = 1230;
    /**
     * The whole array is requested at once whenever any single entry is missing.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };

    /**
     * 初始化分享平台
     */
    public static void initSdk(Context context) {
        // Registers the share API and the keys for each platform the popup offers. This has to run
        // before shareWebPage targets any of them.
        UMShareAPI.get(context);
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET", "http://sns.whalecloud.com");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        Config.DEBUG = true;
    }

    /**
     * 权限检测
     */
    public static boolean checkAndRequestPermissions(Context context, Object objects) {
        // Below Android 6.0 permissions are granted at install time, so the method returns true
        // without checking anything.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (int i = 0; i < PERMISSIONS.length; i++) {
                int checkResult = ContextCompat.checkSelfPermission(context, PERMISSIONS[i]);
                // Stops at the first missing permission. For example, if only CALL_PHONE is
                // denied, all five are still passed to the request, and the system prompts only
                // for those not yet granted.
                if (checkResult != PackageManager.PERMISSION_GRANTED) {
                    // An object that is neither an Activity nor a support Fragment gets no
                    // request, but the method still returns false.
                    if (objects instanceof  Activity) {
                        ActivityCompat.requestPermissions((Activity) objects, PERMISSIONS, PERMISSION_REQUEST_CODE);
                    } else if (objects instanceof  Fragment) {
                        ((Fragment)objects).requestPermissions(PERMISSIONS, PERMISSION_REQUEST_CODE);
                    }
                    // false means the answer is not known yet, so the caller has to wait for the
                    // permission callback before sharing.
                    return false;
                }
            }
        }

        return true;
    }

    public static void shareWebPage(SHARE_MEDIA shareMedia, Activity activity) {
        ShareAction shareAction = new ShareAction(activity);
        UMImage thumbnail;
        // A null or empty thumbUrl falls back to the bundled logo image.
        if (TextUtils.isEmpty(thumbUrl)) {
            thumbnail = new UMImage(activity, R.mipmap.desk_logo);
        } else {
            thumbnail = new UMImage(activity, thumbUrl);
        }

        // The page is built fresh on each call from the static fields, so a value left from an
        // earlier share is reused if its setter was not called again.
        UMWeb webpage = new UMWeb(shareUrl);
        webpage.setDescription(shareDescription);
        webpage.setThumb(thumbnail);
        webpage.setTitle(shareTitle);
        shareAction.withMedia(webpage);
        shareAction.setPlatform(shareMedia)
                .setCallback(RESULT_TOAST)
                .share();
    }

    /**
     * Tells the user how a share ended.
     */
    private static final UMShareListener RESULT_TOAST = new UMShareListener() {
        // onStart is left empty; only the three end states show a toast: success, failure and
        // cancel.
        @Override
        public void onStart(SHARE_MEDIA media) {

        }

        @Override
        public void onResult(SHARE_MEDIA media) {
            ToastUtils.show("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA media, Throwable throwable) {
            ToastUtils.show("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA media) {
            ToastUtils.show("分享取消");
        }
    };


    /**
     * Shares an image, such as a card drawn into a bitmap, to the platform given; the static share
     * content is not used.
     */
    public static void shareImage(SHARE_MEDIA shareMedia, Activity activity, Bitmap image) {
        new ShareAction(activity)
                .withMedia(new UMImage(activity, image))
                .setPlatform(shareMedia)
                .setCallback(RESULT_TOAST)
                .share();
    }

    /**
     * The setters only store values; nothing is checked until shareWebPage runs.
     */
    public static void setShareTitle(String title) {
        ShareHelper.shareTitle = title;
    }

    public static void setThumbUrl(String thumbUrl) {
        ShareHelper.thumbUrl = thumbUrl;
    }

    public static void setShareUrl(String shareUrl) {
        ShareHelper.shareUrl = shareUrl;
    }

    public static void setShareDescription(String shareDescription) {
        ShareHelper.shareDescription = shareDescription;
    }
}
