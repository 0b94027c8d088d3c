/*
 * Runs the riding screen through a whole ride and checks the figures it shows from the bike's
 * Bluetooth data. openRide records a paid ride in the store and opens the riding screen with the
 * extras the pay screen passes; the first click of the operation button starts the ride and the
 * second opens the stop popup, whose slider ends it. For the data tests a BluetoothLeService is
 * built and started first, its private gattCallback is fetched by reflection, and bikeSends feeds
 * it hand-built notification frames, whose speed and heart rate the screen turns into metres and
 * pulse. The service is destroyed at the end of each such test.
 */
package com.ixnotia.app.riding;

import android.app.Dialog;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixnotia.app.AppTestCase;
import com.ixnotia.app.R;
import com.ixnotia.app.riding.activity.RidingActivity;
import com.ixnotia.app.riding.activity.RidingEndActivity;
import com.ixnotia.app.riding.service.BluetoothLeService;
import com.ixnotia.app.riding.view.ExplainDialog;
import com.ixnotia.server.Store;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

public class RidingTest extends AppTestCase {

    private Store.User user;
    /**
     * The open riding screen, set by openRide.
     */
    private RidingActivity riding;

    @Before
    public void signIn() {
        user = signedIn(registered("13800138000", "secret1"));
    }

    /** The riding screen as the pay screen opens it after paying for this scheme. */
    private void openRide(int schemeId, int type, int minutes, String title) {
        // Records a paid ride for this scheme in the store and returns its log id for the intent.
        String logId = Rides.paid(server.store, user, schemeId);
        Intent intent = new Intent()
                .putExtra("ridingLogId", logId)
                .putExtra("ridingType", type)
                .putExtra("ridingTime", minutes)
                .putExtra("ridingSchemeId", schemeId)
                .putExtra("deviceMac", "C8:FD:19:10:00:01")
                .putExtra("ridingDeviceTitle", title);
        riding = start(RidingActivity.class, intent);
    }

    private String text(int id) {
        return ((TextView) riding.findViewById(id)).getText().toString();
    }

    /** Drags the knob of the stop popup's slider to the left and lets go. */
    private static void slideLeft(View slider) {
        // The knob is pressed at x 600 and dragged left by 30% of the slider's width; for a 1000
        // px slider it moves from 600 to 300, with down, move and up 0, 50 and 100 ms apart.
        View knob = slider.findViewById(R.id.slide_view);
        int distance = (int) (slider.getWidth() * 0.3f);
        long now = SystemClock.uptimeMillis();
        knob.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 600, 10, 0));
        knob.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 600 - distance, 10, 0));
        knob.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 600 - distance, 10, 0));
    }

    @Test
    public void aRideStartsAndEndsWithTheStopSlider() {
        openRide(1, 1, 15, "任性骑-15分钟");
        assertEquals("任性骑-15分钟", text(R.id.device_riding_mode));
        // Before starting, the clock shows the whole 15 minutes.
        assertEquals("15:00", text(R.id.device_riding_time));
        // A hint dialog opens with the screen and must be closed before the start button is used.
        Dialog hint = ShadowDialog.getLatestDialog();
        assertTrue(hint.isShowing());
        hint.findViewById(R.id.close).performClick();

        riding.findViewById(R.id.device_operation_button).performClick();
        assertEquals("结束运动", text(R.id.device_operation_button));
        // Once started, the clock counts down below 15:00.
        waitUntil("the countdown", () -> text(R.id.device_riding_time).startsWith("14:"));

        // While riding, the button does not stop the ride at once but opens the stop popup.
        riding.findViewById(R.id.device_operation_button).performClick();
        PopupWindow stop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(stop.isShowing());
        // Runs pending main-looper work before the drag, and again after it so the release is
        // handled.
        shadowMainLooper().idleFor(Duration.ofMillis(100));
        slideLeft(stop.getContentView().findViewById(R.id.slide));
        shadowMainLooper().idleFor(Duration.ofMillis(500));

        Intent end = waitForScreen(RidingEndActivity.class);
        assertEquals(98, end.getIntExtra("ridingEndState", 0));
        assertEquals("1", end.getStringExtra("ridingLogId"));
        // At least one unit of riding time is reported.
        assertTrue(end.getIntExtra("ridingTime", -1) >= 1);
        // No Bluetooth service ran in this test, so no ride data is handed on.
        assertNull(end.getSerializableExtra("deviceData"));
        assertTrue(riding.isFinishing());

        // Without a bike there is no ride data: the end screen shows nothing ridden.
        RidingEndActivity summary = start(RidingEndActivity.class, end);
        assertEquals("0.0", ((TextView) summary.findViewById(R.id.end_mileage)).getText().toString());
    }

    /** A 0x23 data frame (speed in km/h, heart rate) as the bike notifies it to the service. */
    private static void bikeSends(BluetoothGattCallback bike, int speed, int heart) {
        // The last byte is the sum of the first three cut to a byte: 35 + 36 + 90 = 161, which the
        // cast stores as -95.
        byte[] frame = {0x23, (byte) speed, (byte) heart, (byte) (0x23 + speed + heart)};
        BluetoothGattCharacteristic notified = new BluetoothGattCharacteristic(
                BluetoothLeService.NOTIFY_CHARACTERISTIC_UUID, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        notified.setValue(frame);
        // The gatt argument is null here; only the characteristic's value is handed in.
        bike.onCharacteristicChanged(null, notified);
    }

    @Test
    public void theDistanceCountsFromTheStartNotFromTheScan() throws Exception {
        // The scan starts the service; the user starts riding 17 s later.
        ServiceController<BluetoothLeService> service = Robolectric.buildService(BluetoothLeService.class).create().startCommand(0, 1);
        // gattCallback is private, so it is read by reflection to play the bike's side.
        Field callback = BluetoothLeService.class.getDeclaredField("gattCallback");
        callback.setAccessible(true);
        BluetoothGattCallback bike = (BluetoothGattCallback) callback.get(service.get());
        // 17 s pass between the scan starting the service and the ride starting.
        shadowMainLooper().idleFor(Duration.ofSeconds(17));
        openRide(1, 1, 15, "任性骑-15分钟");
        ShadowDialog.getLatestDialog().findViewById(R.id.close).performClick();
        riding.findViewById(R.id.device_operation_button).performClick();
        // Uptime at the start press is the base for the expected distance.
        long start = SystemClock.uptimeMillis();

        shadowMainLooper().idleFor(Duration.ofSeconds(1));
        bikeSends(bike, 36, 90);
        // 36 km/h is 10 m a second (about 10 m here, 180 if counted from the scan).
        String ridden = String.valueOf((SystemClock.uptimeMillis() - start) / 100);
        waitUntil(ridden + " m ridden", () -> ridden.equals(text(R.id.device_riding_mileage)));
        assertEquals("90", text(R.id.device_riding_heart));
        service.destroy();
    }

    @Test
    public void aSlowRideAddsUpItsMetresAndAHighPulseReadsRight() throws Exception {
        // Built before the ride opens, as a scan would do it.
        ServiceController<BluetoothLeService> service = Robolectric.buildService(BluetoothLeService.class).create().startCommand(0, 1);
        Field callback = BluetoothLeService.class.getDeclaredField("gattCallback");
        callback.setAccessible(true);
        BluetoothGattCallback bike = (BluetoothGattCallback) callback.get(service.get());
        openRide(1, 1, 15, "任性骑-15分钟");
        ShadowDialog.getLatestDialog().findViewById(R.id.close).performClick();
        riding.findViewById(R.id.device_operation_button).performClick();

        // 5 km/h is 0.7 m a half second: no frame alone makes a metre, four make 2.8.
        for (int i = 0; i < 4; i++) {
            shadowMainLooper().idleFor(Duration.ofMillis(500));
            // 150 is above 127, so the frame carries it as the signed byte -106; the pulse only
            // shows "150" if the byte is read unsigned.
            bikeSends(bike, 5, 150);
        }
        // 2.8 m shows as "2": the fraction is kept for later frames but not shown.
        waitUntil("2 m ridden", () -> "2".equals(text(R.id.device_riding_mileage)));
        assertEquals("150", text(R.id.device_riding_heart));
        service.destroy();
    }

    @Test
    public void aSeriousRideLoadsItsDragProfile() {
        openRide(5, 2, 30, "认真骑-燃脂-30分钟");
        // Scheme 5 is a type 2 ride; its drag chart carries the scheme's 30 minutes.
        waitUntil("the drag chart", () -> "30:00".equals(text(R.id.dbc_time)));
        // A type 2 ride shows the serious layout and hides the wayward one.
        assertEquals(View.VISIBLE, riding.findViewById(R.id.device_serious_riding_layout).getVisibility());
        assertEquals(View.GONE, riding.findViewById(R.id.device_wayward_riding_layout).getVisibility());
    }

    @Test
    public void theDragExplanationShowsItsThreeLevels() {
        openRide(1, 1, 15, "任性骑-15分钟");
        riding.findViewById(R.id.device_riding_show_drag_explain).performClick();
        Dialog explain = ShadowDialog.getLatestDialog();
        assertTrue(explain instanceof ExplainDialog);
        assertTrue(explain.isShowing());
        ViewPager pages = explain.findViewById(R.id.drag_explain_vp);
        // The explanation pages through three drag levels.
        assertEquals(3, pages.getAdapter().getCount());
        explain.findViewById(R.id.drag_explain_close).performClick();
        assertFalse(explain.isShowing());
    }

    @Test
    public void theBackKeyLeavesTheRideRunning() {
        openRide(1, 1, 15, "任性骑-15分钟");
        // Back sends the user to the launcher instead of closing the screen, so the ride keeps
        // running.
        riding.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent home = nextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(riding.isFinishing());
    }
}
