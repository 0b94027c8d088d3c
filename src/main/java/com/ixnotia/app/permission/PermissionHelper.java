/*
 * Holds request codes and permission groups for runtime permission checks.
 * checkAndRequestPermissions returns true on devices below API 23 or when every permission in the
 * array is already granted. Otherwise, at the first missing permission, it requests the whole
 * array through an Activity or a support Fragment and returns false. The caller then gets the
 * outcome in its permission-result callback, matched by the request code.
 */
package com.ixnotia.app.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

public class PermissionHelper {
    /**
     * Request codes that callers match in their permission-result callbacks.
     */
    public static final int REQUEST_CODE_CAMERA_STORAGE = 1000;
    public static final int REQUEST_CODE_LOCATION = 1100;
    public static final int REQUEST_CODE_STORAGE = 1200;
    public static final int REQUEST_CODE_CAMERA_LOCATION = REQUEST_CODE_STORAGE;

    public static final String[] CAMERA_STORAGE_PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static final String[] LOCATION_PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    public static final String[] STORAGE_PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static final String[] CAMERA_LOCATION_PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /**
     * 检查在6.0系统上运行的访问权限
     */
    public static boolean checkAndRequestPermissions(Context context, Object object, String[] permissions, int requestCode) {
        // Below API 23 permissions are granted at install time, so the loop is skipped and true is
        // returned. An empty array also returns true.
        if (Build.VERSION.SDK_INT >= 23) {
            for (int i = 0; i < permissions.length; i++) {
                boolean hasPermission = ContextCompat.checkSelfPermission(context, permissions[i]) == PackageManager.PERMISSION_GRANTED;
                // The first missing permission triggers a request for the full array, not only for
                // the missing entries.
                if (!hasPermission) {
                    // If object is neither an Activity nor a support Fragment, nothing is
                    // requested, but false is still returned.
                    if (object instanceof Activity) {
                        ActivityCompat.requestPermissions((Activity) object, permissions, requestCode);
                    } else if (object instanceof Fragment) {
                        ((Fragment) object).requestPermissions(permissions, requestCode);
                    }
                    return false;
                }
            }
        }
        return true;
    }
}
