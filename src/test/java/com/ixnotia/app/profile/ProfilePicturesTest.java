/*
 * Runs the picture flows of ProfileActivity against the test server's Store, with Robolectric
 * standing in for the camera and the crop step. The @Before method grants camera and storage
 * permissions and makes the capture intent resolve. takePhoto plays the whole picker path: it
 * writes a JPEG where ImagePicker expects the camera's file and finishes the crop screen. Each
 * test then polls the Store, the app's user models or the grid. Covers are seeded straight into
 * the user's server-side list before the profile opens, so the screen's first load already sees
 * them.
 */
package com.ixnotia.app.profile;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixnotia.app.MyApplication;
import com.ixnotia.app.R;
import com.ixnotia.app.common.utils.UserSession;
import com.ixnotia.app.common.activity.ImagePreviewActivity;
import com.ixnotia.app.im.ImTestBase;
import com.ixnotia.app.imagepicker.activity.ImageCropActivity;
import com.ixnotia.app.imagepicker.core.ImagePicker;
import com.ixnotia.app.profile.activity.ProfileActivity;
import com.ixnotia.app.profile.model.UserPicModel;
import com.ixnotia.server.Store;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Avatar and cover pictures: taken with the camera, cropped, uploaded; covers previewed, set as main, deleted. */
public class ProfilePicturesTest extends ImTestBase {

    @Before
    public void cameraAndPermissions() throws ReflectiveOperationException {
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front so that no permission prompt interrupts the picker.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.android.camera";
        camera.activityInfo.name = "com.android.camera.Camera";
        // Robolectric's package manager has no camera app, so a ResolveInfo is added to make
        // ACTION_IMAGE_CAPTURE resolve to an activity.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }

    private ProfileActivity profile() {
        ProfileActivity screen = start(ProfileActivity.class);
        // Relies on the screen having shown a dialog while the covers load; otherwise
        // getLatestDialog returns null and this throws.
        waitUntil("the cover list", () -> !ShadowDialog.getLatestDialog().isShowing());
        return screen;
    }

    private static Store.CoverPic cover(Store.User user, int id, int main) {
        Store.CoverPic pic = new Store.CoverPic();
        pic.id = id;
        // Each cover gets a URL on the local test server named by its id. setFlag 1 marks the main
        // cover and 0 any other.
        pic.picUrl = "http://127.0.0.1:18080/files/cover_" + id + ".jpg";
        pic.setFlag = main;
        // Added directly to the user's server-side list, so coverPics keeps insertion order until
        // the app reorders it.
        user.coverPics.add(pic);
        return pic;
    }

    /** Takes a photo from the picker the trigger opens: the camera's answer, then the crop screen's OK. */
    private void takePhoto(ProfileActivity profile, View trigger) throws IOException {
        trigger.performClick();
        // The trigger opens a PopupWindow, not a dialog, so the take_photo item is found through
        // the latest popup.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.take_photo).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Bitmap photo = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        // No camera runs, so an 800x600 blue JPEG at quality 90 is written to the file ImagePicker
        // reports. The RESULT_OK below comes with null data, which leaves that file as the
        // picture's only source.
        try (FileOutputStream out = new FileOutputStream(ImagePicker.getInstance().getTakeImageFile())) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(profile).receiveResult(camera.intent, Activity.RESULT_OK, null);

        ShadowActivity.IntentForResult crop = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(ImageCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(1004, crop.requestCode);
        // The crop screen is built from the intent the profile started. Pressing OK and waiting
        // for it to finish ends the picker path.
        ImageCropActivity cropper = start(ImageCropActivity.class, crop.intent);
        cropper.findViewById(R.id.tv_ok).performClick();
        waitUntil("the cropped picture", cropper::isFinishing);
    }

    @Test
    public void aNewAvatarIsTakenCroppedAndUploaded() throws IOException {
        Store.User me = signedIn(registered("13800000001", "secret1"));
        ProfileActivity profile = profile();
        takePhoto(profile, profile.findViewById(R.id.profile_avatar));

        // Polled on savatar because the upload is asynchronous. Once it is set, both avatar fields
        // must equal the server's, in the app model and in UserSession.
        waitUntil("the new avatar kept", () -> !MyApplication.authModel.getUserInfo().getSavatar().isEmpty());
        assertEquals(me.avatar, MyApplication.authModel.getUserInfo().getAvatar());
        assertEquals(me.savatar, MyApplication.authModel.getUserInfo().getSavatar());
        assertEquals(me.savatar, UserSession.getInstance().getUserInfo().getSavatar());
    }

    @Test
    public void aCoverIsAddedFromTheAddTileUpToThree() throws IOException {
        Store.User me = signedIn(registered("13800000001", "secret1"));
        cover(me, 901, 1);
        ProfileActivity profile = profile();
        RecyclerView grid = profile.findViewById(R.id.profile_upload_pic_recycler);
        // One main cover plus the add tile gives two grid children, so child 1 is the add tile.
        waitUntil("the cover and the add tile", () -> grid.getChildCount() == 2);

        takePhoto(profile, grid.getChildAt(1));
        waitUntil("the uploaded cover", () -> me.coverPics.size() == 2);
        // Two covers and the add tile make three adapter items; after this the picker's select
        // limit reads 2.
        waitUntil("the grid with both", () -> grid.getAdapter().getItemCount() == 3);
        assertEquals(2, ImagePicker.getInstance().getSelectLimit());
    }

    @Test
    public void aPreviewedCoverIsMadeTheMainOneThenDeleted() {
        Store.User me = signedIn(registered("13800000001", "secret1"));
        cover(me, 901, 1);
        Store.CoverPic second = cover(me, 902, 0);
        ProfileActivity profile = profile();
        RecyclerView grid = profile.findViewById(R.id.profile_upload_pic_recycler);
        // Cover 902 is not the main one and sits second, so it is grid child 1 and the preview
        // opens at CURRENT_ITEM 1 with CAN_SET true.
        waitUntil("both covers", () -> grid.getChildCount() == 3);

        grid.getChildAt(1).performClick();
        Intent preview = waitForScreen(ImagePreviewActivity.class);
        assertEquals(1, preview.getIntExtra("CURRENT_ITEM", -1));
        assertTrue(preview.getBooleanExtra("CAN_SET", false));
        ImagePreviewActivity previewer = start(ImagePreviewActivity.class, preview);
        previewer.findViewById(R.id.preview_set).performClick();
        AlertDialog choices = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clicking item 0 of the choice list must make 902 the main cover and move it to the front
        // of the server's list.
        choices.getListView().performItemClick(null, 0, 0);

        waitUntil("the second cover as main, in first place", () -> second.setFlag == 1 && me.coverPics.get(0) == second);
        waitUntil("the screen's list with it first", () -> {
            // The screen's own userPics list is read by reflection, to check its order as well as
            // the server's.
            List<UserPicModel> shown = ReflectionHelpers.getField(profile, "userPics");
            return !shown.isEmpty() && shown.get(0).getId() == 902;
        });
        // After the swap only the first tile shows the main-picture label.
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.tv_main_pic).getVisibility());
        assertEquals(View.GONE, grid.getChildAt(1).findViewById(R.id.tv_main_pic).getVisibility());

        // Deleting 902 leaves one cover, so the adapter drops to that cover plus the add tile.
        grid.getChildAt(0).findViewById(R.id.iv_del).performClick();
        waitUntil("the cover deleted", () -> me.coverPics.size() == 1);
        assertFalse(me.coverPics.contains(second));
        waitUntil("the grid without it", () -> grid.getAdapter().getItemCount() == 2);
    }
}
