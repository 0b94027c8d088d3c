/*
 * Covers the squat session screen. Shadow accelerometer and gravity sensors feed it readings.
 * sense pushes a z value to the registered listeners and then advances the main looper clock, so
 * every timing here is simulated milliseconds. The first test counts squats down from 10 until the
 * finish screen opens. The others open a second set directly, with 50 s already done, and check
 * the title and that back does not leave. They also drive the stop popup's slider: right ends the
 * session with its totals, and left closes the popup and stays.
 */
package com.ixnotia.app.simplesports;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.ixnotia.app.AppTestCase;
import com.ixnotia.app.R;
import com.ixnotia.app.simplesports.activity.SimpleSportsActivity;
import com.ixnotia.app.simplesports.activity.SimpleSportsEndActivity;
import com.ixnotia.app.simplesports.activity.SimpleSportsFinishActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

import java.util.concurrent.TimeUnit;

import static com.ixnotia.app.simplesports.SportsTabsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The session screen: the moves it counts from the phone's sensors, and the stop slider that ends it. */
public class SimpleSportsSessionTest extends AppTestCase {

    private SimpleSportsActivity session;
    /**
     * Built for every test, but registered with the sensor manager only by the counting test.
     */
    private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
    private final Sensor gravity = ShadowSensor.newInstance(Sensor.TYPE_GRAVITY);

    @After
    public void closeHome() {
        SportsTabsTest.closeHomeScreen();
    }

    /**
     * Opens the tab first, then starts set 2 of type 1 with 1 set and 50 s already recorded.
     */
    private void openSecondSquatSet() {
        signedIn(registered("13800138000", "secret1"));
        SportsTabsTest.openTab(1, "tag_squat", R.id.squat_content_layout);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimpleSportsActivity.class);
        intent.putExtra("simpleSportsType", 1);
        intent.putExtra("simpleSportsCount", 1);
        intent.putExtra("simpleSportsTotalUseTime", 50);
        session = start(SimpleSportsActivity.class, intent);
    }

    /** Taps stop and drags the slider of the popup it opens by this share of its width. */
    private PopupWindow stopAndSlide(float share) {
        session.findViewById(R.id.simple_sports_stop_button).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View slider = popup.getContentView().findViewById(R.id.slide);
        waitUntil("the slider", () -> slider.getWidth() > 0);
        View knob = slider.findViewById(R.id.slide_view);
        // The drag starts at x = 100 and moves by share × slider width. For a 500 px slider, 0.4
        // ends at 300 and -0.4 ends at -100.
        float x = 100;
        float to = x + slider.getWidth() * share;
        long time = SystemClock.uptimeMillis();
        knob.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 10, 0));
        // Five moves at each fifth of the distance, with rising event times, so the slider sees a
        // gradual drag rather than a jump.
        for (int step = 1; step <= 5; step++) {
            knob.dispatchTouchEvent(MotionEvent.obtain(time, time + step, MotionEvent.ACTION_MOVE,
                    x + (to - x) * step / 5, 10, 0));
        }
        // Released at the target one millisecond after the last move.
        knob.dispatchTouchEvent(MotionEvent.obtain(time, time + 6, MotionEvent.ACTION_UP, to, 10, 0));
        return popup;
    }

    private static SensorManager sensors() {
        return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    }

    /** Sends the listeners of this sensor a reading along z (the phone lies flat), then lets ms pass. */
    private static void sense(Sensor sensor, float z, long ms) {
        shadowOf(sensors()).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensor).setValues(new float[]{0, 0, z}).build(), sensor);
        // Advancing the looper moves the clock forward and runs any tasks due in that time,
        // including the screen's timer.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** A squat: a push above 13 m/s², the drop to 5 this long after it, the rise 250 ms later. */
    private void squat(long pushToDrop) {
        // One squat spans push-to-drop plus 250 ms plus 1000 ms of settling, which is 1750 ms when
        // pushToDrop is 500.
        sense(accelerometer, 15, pushToDrop);
        sense(accelerometer, 5, 250);
        sense(accelerometer, 12, 1000);
    }

    @Test
    public void squatsAreCountedFromTheSensorsUntilTheSetIsDone() {
        signedIn(registered("13800138000", "secret1"));
        shadowOf(sensors()).addSensor(accelerometer);
        shadowOf(sensors()).addSensor(gravity);
        View tab = SportsTabsTest.openTab(1, "tag_squat", R.id.squat_content_layout);
        tab.findViewById(R.id.start_squat_button).performClick();
        session = start(SimpleSportsActivity.class, waitForScreen(SimpleSportsActivity.class));
        // A gravity reading of 9.8 along z is sent first, with no delay, before any motion.
        sense(gravity, 9.8f, 0);
        for (int i = 0; i < 9; i++) {
            squat(500);
        }
        // After 9 counted squats the count field shows the 1 left and the title shows 9 of 10.
        assertEquals("1", text(session.getWindow().getDecorView(), R.id.simple_sports_count));
        assertEquals("第一组9/10", text(session.getWindow().getDecorView(), R.id.simple_sports_title));
        squat(400); // the drop comes within 480 ms of the push: too quick to count
        assertFalse(session.isFinishing());
        // The tenth counted squat. By its rise 9×1750 + 1650 + 750 = 18150 simulated ms have
        // passed, and the extras expect 18 s for both the set and the total.
        squat(500);

        Intent set = waitForScreen(SimpleSportsFinishActivity.class);
        assertEquals(1, set.getIntExtra("simpleSportsCount", 0));
        assertEquals(18, set.getIntExtra("simpleSportsUseTime", 0));
        assertEquals(18, set.getIntExtra("simpleSportsTotalUseTime", 0));
        assertTrue(session.isFinishing());
    }

    @Test
    public void theSetInProgressIsShownAndBackDoesNotLeave() {
        openSecondSquatSet();
        // Set 2 is shown as "第二组" with no squats yet and all 10 to go.
        assertEquals("第二组0/10", text(session.getWindow().getDecorView(), R.id.simple_sports_title));
        assertEquals("10", text(session.getWindow().getDecorView(), R.id.simple_sports_count));
        // Back is swallowed: the screen does not start finishing.
        session.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(session.isFinishing());
    }

    @Test
    public void slidingRightEndsTheSessionWithItsTotals() {
        openSecondSquatSet();
        // Lets 30 simulated seconds pass on the set before stopping.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        // Drags right by 40% of the slider's width, which ends the session.
        stopAndSlide(0.4f);

        Intent end = waitForScreen(SimpleSportsEndActivity.class);
        assertEquals(10, end.getIntExtra("simpleSportsGroupNum", -1));
        assertEquals(1, end.getIntExtra("simpleSportsCount", -1));
        assertEquals(1, end.getIntExtra("simpleSportsType", -1));
        // 50 s of the earlier set and the 30 s of this one until the stop.
        assertEquals(80, end.getIntExtra("simpleSportsTotalUseTime", -1));
        assertTrue(session.isFinishing());
    }

    @Test
    public void slidingLeftGoesBackToTheSet() {
        openSecondSquatSet();
        // A negative share drags the knob left, which should only close the popup.
        PopupWindow popup = stopAndSlide(-0.4f);
        waitUntil("the popup to close", () -> !popup.isShowing());
        // Drains every intent started so far and fails if any of them opened the summary. A null
        // component becomes the text "null".
        for (Intent opened = nextStartedActivity(); opened != null; opened = nextStartedActivity()) {
            assertNotEquals(SimpleSportsEndActivity.class.getName(), String.valueOf(opened.getComponent() == null ? null : opened.getComponent().getClassName()));
        }
        assertFalse(session.isFinishing());
    }
}
