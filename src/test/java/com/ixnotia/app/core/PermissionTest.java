/*
 * Checks permission handling on two levels. refusedOnTheShareScreen takes a signed-in user to the
 * level share screen, taps a share button, answers the recorded permission request with every
 * entry denied and returns the PermissionDialog that follows; two tests press its buttons. The
 * third test calls PermissionHelper directly on a bare Activity: while one permission of the list
 * is missing it returns false and requests the whole list, and once all are granted it returns
 * true.
 */
package com.ixnotia.app.core;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import com.ixnotia.app.AppTestCase;
import com.ixnotia.app.R;
import com.ixnotia.app.permission.PermissionDialog;
import com.ixnotia.app.permission.PermissionHelper;
import com.ixnotia.app.share.activity.LevelShareActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Asking for permissions (PermissionHelper) and the dialog shown when the user refuses them
 * (PermissionDialog): "去开启" opens this app's page of the system settings, "取消" just closes it.
 */
public class PermissionTest extends AppTestCase {

    /** The level share screen asks for its permissions on a share tap; the user refuses them. */
    private Dialog refusedOnTheShareScreen() {
        // The share screen needs a signed-in user and is given its level text as an extra.
        signedIn(registered("13800138000", "secret1"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LevelShareActivity.class);
        intent.putExtra("levelShareText", "深蹲·LV1等级");
        LevelShareActivity share = start(LevelShareActivity.class, intent);
        // The share tap is what makes the screen request its permissions.
        share.findViewById(R.id.level_share_wechat).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(share).getLastRequestedPermission();
        // One result per requested permission, every one of them denied.
        int[] denied = new int[request.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // The request also started the system's permission screen; taking it here leaves the later
        // nextStartedActivity calls to see only what the dialog starts.
        nextStartedActivity(); // the system's permission screen
        // The result is delivered by hand with the recorded request code and names, as the system
        // would after a refusal.
        share.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PermissionDialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void openButtonLeadsToTheAppsSettings() {
        Dialog dialog = refusedOnTheShareScreen();

        // The confirm button closes the dialog and opens the details settings page for the package
        // com.ixnotia.app.
        dialog.findViewById(R.id.confirm).performClick();

        assertFalse(dialog.isShowing());
        Intent settings = nextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.parse("package:com.ixnotia.app"), settings.getData());
    }

    @Test
    public void cancelButtonOnlyClosesTheDialog() {
        Dialog dialog = refusedOnTheShareScreen();

        dialog.findViewById(R.id.cancel).performClick();

        assertFalse(dialog.isShowing());
        // Nothing is started, because the permission screen was already taken in
        // refusedOnTheShareScreen.
        assertNull(nextStartedActivity());
    }

    @Test
    public void helperAsksForTheWholeListWhileOneIsMissing() {
        // A plain activity that is set up is enough to receive a request.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // Only the camera is granted, so at least one permission of the list is still missing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        assertFalse(PermissionHelper.checkAndRequestPermissions(screen, screen,
                PermissionHelper.CAMERA_STORAGE_PERMISSIONS, PermissionHelper.REQUEST_CODE_CAMERA_STORAGE));
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        // The request carries REQUEST_CODE_CAMERA_STORAGE, checked here by its value.
        assertEquals(1000, request.requestCode);
        // The whole list is requested, the already granted camera included.
        assertArrayEquals(PermissionHelper.CAMERA_STORAGE_PERMISSIONS, request.requestedPermissions);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionHelper.CAMERA_STORAGE_PERMISSIONS);
        assertTrue(PermissionHelper.checkAndRequestPermissions(screen, screen,
                PermissionHelper.CAMERA_STORAGE_PERMISSIONS, PermissionHelper.REQUEST_CODE_CAMERA_STORAGE));
    }
}
