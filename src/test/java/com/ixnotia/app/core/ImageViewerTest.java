/*
 * Drives the two picture viewers under Robolectric and checks what they show, what they report and
 * when they close. picture builds an ImageInfo, preview puts a list of them with a start position
 * and a set flag into the intent and starts ImagePreviewActivity, and setMenu, choose and tap act
 * on the screen the way a user would. Each test reads events.get(0), so each test's checks rest on
 * the first event the screen reports after recordEvents in the @Before. The tap check is also run
 * against ImageZoomSingleActivity, which is given a single ImageInfo instead of a list.
 */
package com.ixnotia.app.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnotia.app.AppTestCase;
import com.ixnotia.app.R;
import com.ixnotia.app.common.AppConstants;
import com.ixnotia.app.common.activity.ImagePreviewActivity;
import com.ixnotia.app.common.activity.ImageZoomSingleActivity;
import com.ixnotia.app.common.model.ImageInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The picture viewers: ImagePreviewActivity (swipe through pictures, set a cover picture as the
 * main one or delete it) and ImageZoomSingleActivity (one picture); a tap closes either.
 */
public class ImageViewerTest extends AppTestCase {

    /**
     * Runs before every test, so the reported events start empty and the first one a test checks
     * is its own.
     */
    @Before
    public void listen() {
        recordEvents();
    }

    /**
     * The main flag goes into tag, and the set menu's entries depend on it: picture(11, true)
     * viewed at position 0 offers only delete, while picture(11, false) offers setting it as main.
     */
    private static ImageInfo picture(int picId, boolean main) {
        ImageInfo info = new ImageInfo();
        info.bigImageUrl = "http://127.0.0.1:18080/files/cover" + picId + ".jpg";
        info.picId = picId;
        info.tag = main;
        // the thumbnail it was opened from
        info.imageViewWidth = 100;
        info.imageViewHeight = 100;
        info.imageViewX = 10;
        info.imageViewY = 200;
        return info;
    }

    /**
     * current is a zero-based position: preview(1, false, p1, p2, p3) opens on the second picture,
     * so the index reads "2/3". The varargs are copied into an ArrayList because that is the type
     * put under IMAGE_INFO.
     */
    private static ImagePreviewActivity preview(int current, boolean canSet, ImageInfo... pictures) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePreviewActivity.class);
        ArrayList<ImageInfo> list = new ArrayList<>();
        for (ImageInfo info : pictures) {
            list.add(info);
        }
        intent.putExtra("IMAGE_INFO", list);
        intent.putExtra("CURRENT_ITEM", current);
        intent.putExtra("CAN_SET", canSet);
        return start(ImagePreviewActivity.class, intent);
    }

    /**
     * Reads the position label in the form shown/total, e.g. "3/3" on the last of three.
     */
    private static String index(ImagePreviewActivity preview) {
        return ((TextView) preview.findViewById(R.id.preview_index)).getText().toString();
    }

    /** Opens the set menu and returns its entries. */
    private static ListView setMenu(ImagePreviewActivity preview) {
        // The click shows the menu at once, so the latest dialog is the set menu; the cast
        // requires it to be an AlertDialog.
        preview.findViewById(R.id.preview_set).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        return ((AlertDialog) menu).getListView();
    }

    private static void choose(ListView menu, int position) {
        // The row view is built from the menu's own adapter and the position doubles as the item
        // id.
        menu.performItemClick(menu.getAdapter().getView(position, null, menu), position, position);
        // Idling the main looper lets the posted reaction to the choice run, such as closing the
        // viewer, before the test asserts.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** A single tap in the middle of the view, with the time the gesture detector waits for. */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // UP follows DOWN by only 50 ms at the same point, so the gesture counts as a tap and not
        // as a long press or a drag.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void showsTheTappedPictureAndFollowsTheSwipes() {
        ImagePreviewActivity preview = preview(1, false, picture(1, true), picture(2, false), picture(3, false));
        ViewPager pager = preview.findViewById(R.id.preview_pager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", index(preview));
        // CAN_SET false keeps the set button hidden.
        assertEquals(View.GONE, preview.findViewById(R.id.preview_set).getVisibility());

        pager.setCurrentItem(2);

        assertEquals("3/3", index(preview));
        // The reported index is zero-based, so the swipe to the third picture reports 2 while the
        // label shows 3.
        assertEquals("picIndex=2", events.get(0));
    }

    @Test
    public void anotherPictureReplacesTheMainCover() {
        // Picture 11 is the main cover and the viewer opens on picture 12, which is not.
        ImagePreviewActivity preview = preview(1, true, picture(11, true), picture(12, false));
        ListView menu = setMenu(preview);
        assertEquals(2, menu.getAdapter().getCount());
        assertEquals("设为主封面", menu.getAdapter().getItem(0));

        choose(menu, 0);

        // The reported value is the picId of the picture on screen (12), not its position.
        assertEquals(AppConstants.coverMainCoverPicKey + "=12", events.get(0));
        assertTrue(preview.isFinishing());
    }

    @Test
    public void withoutAMainCoverThePictureBecomesIt() {
        // Neither picture is main, so entry 0 on picture 11 uses setMainCoverPicKey rather than
        // coverMainCoverPicKey.
        ImagePreviewActivity preview = preview(0, true, picture(11, false), picture(12, false));

        choose(setMenu(preview), 0);

        assertEquals(AppConstants.setMainCoverPicKey + "=11", events.get(0));
    }

    @Test
    public void theMainCoverCanOnlyBeDeleted() {
        ImagePreviewActivity preview = preview(0, true, picture(11, true), picture(12, false));
        ListView menu = setMenu(preview);
        // On the main cover the menu has a single entry, and it deletes.
        assertEquals(1, menu.getAdapter().getCount());

        choose(menu, 0);

        assertEquals(AppConstants.delCoverPicKey + "=11", events.get(0));
        assertTrue(preview.isFinishing());
    }

    @Test
    public void aTapClosesTheViewers() {
        ImagePreviewActivity preview = preview(0, false, picture(1, false));
        // Lets the posted start-up work run before the tap, so the view is laid out when tap reads
        // its width and height.
        ShadowLooper.idleMainLooper();
        tap(preview.findViewById(R.id.pv));
        assertTrue(preview.isFinishing());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageZoomSingleActivity.class);
        // The zoom viewer takes one ImageInfo under imageInfoKey, not a list with a position.
        intent.putExtra(AppConstants.imageInfoKey, picture(2, false));
        Activity zoom = start(ImageZoomSingleActivity.class, intent);
        ShadowLooper.idleMainLooper();
        tap(zoom.findViewById(R.id.zoom_single_image));
        assertTrue(zoom.isFinishing());
    }
}
