/*
 * Runs the image picker against a fake MediaStore. PhonePictures is registered as the provider for
 * the media authority, and phoneWithPictures writes three JPEG files into two folders under the
 * app's external files dir and inserts one row for each file. The grid and folder tests open
 * ImageGridActivity through openGrid, tap thumbnails and read the result intent. The crop tests
 * start ImageCropActivity and read the saved path from events after recordEvents. ImagePicker is a
 * singleton whose mode flags and selection carry over between calls, so openGrid sets the flags
 * each time and the cover test clears the selection first.
 */
package com.ixnotia.app.core;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixnotia.app.AppTestCase;
import com.ixnotia.app.MyApplication;
import com.ixnotia.app.R;
import com.ixnotia.app.imagepicker.activity.ImageCropActivity;
import com.ixnotia.app.imagepicker.activity.ImageGridActivity;
import com.ixnotia.app.imagepicker.core.ImagePicker;
import com.ixnotia.app.imagepicker.model.ImageItem;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The image picker: the grid lists the phone's pictures (MediaStore), newest first and by folder,
 * and returns the one picked; the crop screen saves the framed part of it.
 */
public class ImagePickerTest extends AppTestCase {

    /** The phone's MediaStore images table, as far as the picker reads it. */
    public static class PhonePictures extends ContentProvider {
        /**
         * Rows are kept in insertion order; query sorts a copy, so a query never reorders them.
         */
        private final List<ContentValues> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Each query ignores uri, selection, arguments and sortOrder, and returns all rows
            // with the largest DATE_ADDED first: 300, 200, then 100 for the rows added in setup.
            List<ContentValues> newestFirst = new ArrayList<>(rows);
            newestFirst.sort(Comparator.comparing((ContentValues v) -> v.getAsLong(MediaStore.Images.Media.DATE_ADDED)).reversed());
            // The columns follow the caller's projection; a column that a row lacks is filled with
            // null by ContentValues.get.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (ContentValues row : newestFirst) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    values[i] = row.get(projection[i]);
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(values);
            // The new row's id is its 1-based position: the third insert returns id 3.
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Nothing can be deleted; the call reports zero rows.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Nothing can be updated; the call reports zero rows.
            return 0;
        }
    }

    private File camera;
    private File screenshots;

    @Before
    public void phoneWithPictures() throws Exception {
        // Registers the fake under MediaStore.AUTHORITY so that the app's content-resolver queries
        // reach it.
        Robolectric.setupContentProvider(PhonePictures.class, MediaStore.AUTHORITY);
        File root = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        camera = new File(root, "DCIM/Camera");
        screenshots = new File(root, "Pictures/Screenshots");
        // The added times 100, 200 and 300 make IMG_3 the newest and IMG_1 the oldest, with the
        // screenshot between them in a different folder.
        picture(camera, "IMG_1.jpg", 100);
        picture(screenshots, "Screenshot_2.jpg", 200);
        picture(camera, "IMG_3.jpg", 300);
        recordEvents();
    }

    /** A 800×600 JPEG saved on the phone and listed in MediaStore, added at this time. */
    private static void picture(File dir, String name, long dateAdded) throws IOException {
        // mkdirs creates the whole folder path so the file can be written into it.
        dir.mkdirs();
        File file = new File(dir, name);
        ImageIO.write(new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB), "jpg", file);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        // SIZE is the real file length, so the row matches the file on disk.
        values.put(MediaStore.Images.Media.SIZE, file.length());
        values.put(MediaStore.Images.Media.DATE_ADDED, dateAdded);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    private static ImageGridActivity openGrid(boolean crop) {
        ImagePicker picker = ImagePicker.getInstance();
        // The singleton keeps its flags between tests, so every mode is set again here.
        picker.setMultiMode(false);
        picker.setCrop(crop);
        // With the camera tile shown, grid position 0 is the camera and the pictures start at
        // position 1.
        picker.setShowCamera(true);
        ImageGridActivity grid = start(ImageGridActivity.class);
        GridView gridView = grid.findViewById(R.id.gridview);
        // More than one child means at least one picture cell has been laid out besides the camera
        // tile.
        waitUntil("the pictures", () -> gridView.getAdapter() != null && gridView.getChildCount() > 1);
        return grid;
    }

    /** Taps the thumbnail in this cell of the grid (cell 0 is the camera). */
    private static void tapCell(ImageGridActivity grid, int cell) {
        GridView gridView = grid.findViewById(R.id.gridview);
        // Clicks the cell's thumbnail view rather than the cell itself.
        gridView.getChildAt(cell).findViewById(R.id.iv_thumb).performClick();
    }

    @SuppressWarnings("unchecked")
    private static String pickedPath(Activity activity) {
        Intent result = shadowOf(activity).getResultIntent();
        // The picked items arrive as a serializable list under extra_result_items; with multi mode
        // off, only the first is read.
        return ((List<ImageItem>) result.getSerializableExtra("extra_result_items")).get(0).path;
    }

    @Test
    public void gridListsThePhonesPicturesNewestFirstAndReturnsThePickedOne() {
        ImageGridActivity grid = openGrid(false);

        GridView gridView = grid.findViewById(R.id.gridview);
        // Three pictures plus the camera tile make four entries; position 1 is the newest, IMG_3,
        // and position 3 the oldest, IMG_1.
        assertEquals(4, gridView.getAdapter().getCount());
        assertEquals(new File(camera, "IMG_3.jpg").getAbsolutePath(), ((ImageItem) gridView.getAdapter().getItem(1)).path);
        assertEquals(new File(camera, "IMG_1.jpg").getAbsolutePath(), ((ImageItem) gridView.getAdapter().getItem(3)).path);

        // Cell 2 is the middle picture, the screenshot; in single mode without crop, the tap
        // finishes the grid at once.
        tapCell(grid, 2);

        assertTrue(grid.isFinishing());
        assertEquals(1004, shadowOf(grid).getResultCode());
        assertEquals(new File(screenshots, "Screenshot_2.jpg").getAbsolutePath(), pickedPath(grid));
    }

    @Test
    public void choosingAFolderShowsAndReturnsOnlyItsPictures() {
        ImageGridActivity grid = openGrid(false);

        grid.findViewById(R.id.dir_layout).performClick();
        PopupWindow folders = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = folders.getContentView().findViewById(R.id.folder_lv);
        // Three rows for the two folders; position 2 is Screenshots.
        assertEquals(3, list.getAdapter().getCount());
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("Screenshots", ((TextView) row.findViewById(R.id.tv_folder_name)).getText().toString());
        list.performItemClick(row, 2, 2);
        // Runs what the folder click posted so that the grid and its title show the chosen folder.
        ShadowLooper.idleMainLooper();

        assertEquals("Screenshots", ((TextView) grid.findViewById(R.id.tv_dir_name)).getText().toString());
        GridView gridView = grid.findViewById(R.id.gridview);
        // Screenshots holds one picture; with the camera tile that makes two entries, so cell 1 is
        // that picture.
        assertEquals(2, gridView.getAdapter().getCount());
        tapCell(grid, 1);
        assertEquals(new File(screenshots, "Screenshot_2.jpg").getAbsolutePath(), pickedPath(grid));
    }

    @Test
    public void pickWithCropOpensTheCropScreenWhichSavesTheFramedPart() {
        ImageGridActivity grid = openGrid(true);
        // With crop on, tapping the newest picture starts the crop screen for a result instead of
        // finishing the grid.
        tapCell(grid, 1);

        Intent cropIntent = shadowOf(grid).getNextStartedActivityForResult().intent;
        assertEquals(ImageCropActivity.class.getName(), cropIntent.getComponent().getClassName());
        // Robolectric records the started intent without launching it, so the crop screen is built
        // here from that intent.
        ImageCropActivity crop = start(ImageCropActivity.class, cropIntent);
        ShadowLooper.idleMainLooper();
        crop.findViewById(R.id.tv_ok).performClick();

        // The expected square, 600 by 600, equals the shorter side of the 800×600 picture.
        assertCropped(600, 600);
        assertTrue(crop.isFinishing());
        // The grid finishes as well once the crop is saved.
        assertTrue(grid.isFinishing());
    }

    /** The crop screen posted the saved file, a picture of this size. */
    private void assertCropped(int width, int height) {
        // The first event is "file=" followed by the saved path.
        waitUntil("the cropped file", () -> !events.isEmpty());
        assertTrue(events.get(0).startsWith("file="));
        BitmapFactory.Options size = new BitmapFactory.Options();
        // inJustDecodeBounds fills only outWidth and outHeight without decoding pixels.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(events.get(0).substring("file=".length()), size);
        assertEquals(width, size.outWidth);
        assertEquals(height, size.outHeight);
    }

    @Test
    public void coverModeCropsAWide16To9Picture() {
        // Clears what earlier tests selected so that the crop screen reads this photo at index 0.
        ImagePicker.getInstance().clearSelectedImages();
        ImageItem photo = new ImageItem();
        photo.path = new File(camera, "IMG_1.jpg").getAbsolutePath();
        ImagePicker.getInstance().addSelectedImageItem(0, photo, true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageCropActivity.class);
        // The crop screen is started directly here with cropImageMode 1, the cover mode this test
        // checks, rather than from the grid.
        intent.putExtra("cropImageMode", 1);
        ImageCropActivity crop = start(ImageCropActivity.class, intent);
        ShadowLooper.idleMainLooper();

        crop.findViewById(R.id.tv_ok).performClick();

        // The cover output is the screen width by width·9/16 in integer division: a width of 1080
        // gives 607.
        assertCropped(MyApplication.screenWidth, MyApplication.screenWidth * 9 / 16);
    }

    @Test
    public void cameraTileTakesAPhotoAndSendsItToCropping() throws IOException {
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ResolveInfo cameraApp = new ResolveInfo();
        cameraApp.activityInfo = new ActivityInfo();
        cameraApp.activityInfo.packageName = "com.android.camera";
        cameraApp.activityInfo.name = "com.android.camera.Camera";
        // Registers an activity for ACTION_IMAGE_CAPTURE so that the capture intent resolves on
        // the test package manager.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(capture, cameraApp);
        ImageGridActivity grid = openGrid(true);

        ((GridView) grid.findViewById(R.id.gridview)).getChildAt(0).performClick();

        ShadowActivity.IntentForResult camera = shadowOf(grid).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(1001, camera.requestCode);
        // The capture intent carries an EXTRA_OUTPUT uri pointing at the file that
        // getTakeImageFile returns.
        assertTrue(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT) != null);
        File photo = ImagePicker.getInstance().getTakeImageFile();
        // Writes a 640×480 JPEG to that file before the result arrives, as the camera app would.
        ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        // Delivers RESULT_OK for the capture request; with crop on, the grid then selects the
        // taken file and starts the crop screen.
        shadowOf(grid).receiveResult(camera.intent, Activity.RESULT_OK, null);

        ShadowActivity.IntentForResult crop = shadowOf(grid).getNextStartedActivityForResult();
        assertEquals(ImageCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(photo.getAbsolutePath(), ImagePicker.getInstance().getSelectedImages().get(0).path);
    }
}
