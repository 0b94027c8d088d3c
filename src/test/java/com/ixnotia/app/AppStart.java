/*
 * Runs as one JUnit test that loops over screens: build and set up the activity named by the
 * current intent, let the main looper run, save a PNG, print the texts, then wait for the next
 * activity the app starts. The loop stops when no screen is started within the wait or after
 * MAX_SCREENS screens.
 */
package com.ixnotia.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnotia.server.ReplacementServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): Android's part, played by Robolectric. It starts the app the
 * way the launcher does (MyApplication, then the manifest's MAIN/LAUNCHER activity) against the
 * replacement server, follows the screens the app opens by itself, and for each one leaves a
 * screenshot in target/screens and prints its visible texts. It clicks nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    private static final int MAX_SCREENS = 10;
    /**
     * Measured in real time, while each waiting round moves the looper's clock by 100 ms, so the
     * app's timers can run ahead of the real seconds.
     */
    private static final Duration WAIT_FOR_NEXT = Duration.ofSeconds(10);

    @Test
    public void start() throws Exception {
        ReplacementServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // Null when the manifest has no launcher activity; then the loop does not run and no
        // screenshot is made.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        File folder = new File("target/screens");
        folder.mkdirs();
        for (int screen = 1; intent != null && screen <= MAX_SCREENS; screen++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            // setup drives the activity through create, start, resume and visible, so its views
            // are attached to a window before the screenshot.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            ShadowLooper.idleMainLooper();
            // Files are numbered by screen and named after the activity's simple class name, so a
            // rerun overwrites the same files.
            File png = new File(folder, screen + "-" + type.getSimpleName() + ".png");
            screenshot(activity, png);
            System.out.println("== screen " + screen + ": " + type.getName() + " (" + png + ")");
            printTexts(activity.getWindow().getDecorView());
            intent = waitForNextScreen(app);
        }
    }

    /** Lets time pass on the main thread (timers, server answers) until a screen is opened. */
    private static Intent waitForNextScreen(Application app) throws InterruptedException {
        long end = System.currentTimeMillis() + WAIT_FOR_NEXT.toMillis();
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            // Each started intent is taken off the queue once; an intent without a component is
            // skipped and not seen again.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return next;
            }
            Thread.sleep(20);
        }
        return null;
    }

    private static void screenshot(Activity activity, File png) throws IOException {
        View root = activity.getWindow().getDecorView();
        // createBitmap refuses a zero width or height, so a root that was never laid out still
        // gives a 1×1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void printTexts(View view) {
        // isShown is false when the view or any ancestor is not visible, so a hidden branch is
        // skipped whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Whitespace-only texts are left out, and line breaks become spaces so each text stays
            // on one line: "Sum\nTotal" prints as "  Sum Total".
            if (text != null && text.toString().trim().length() > 0) {
                System.out.println("  " + text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
