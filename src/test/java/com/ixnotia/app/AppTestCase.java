package com.ixnotia.app;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

import com.google.gson.Gson;
import com.ixnotia.app.auth.model.AuthModel;
import com.ixnotia.app.common.model.EventMessage;
import com.ixnotia.app.common.model.UserModel;
import com.ixnotia.app.common.utils.ActivityStack;
import com.ixnotia.app.common.view.recyclerViewWithHeaderAndFooter.HeaderFooterAdapter;
import com.ixnotia.app.common.utils.Md5Utils;
import com.ixnotia.app.common.utils.PrefsUtils;
import com.ixnotia.app.common.utils.UserSession;
import com.ixnotia.server.ReplacementServer;
import com.ixnotia.server.Store;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

/**
 * Base of the app's tests: MyApplication under Robolectric, with the replacement server running
 * (fresh for each test) on the loopback port that the base_url setting names.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    private static final List<ActivityController<?>> started = new ArrayList<>();
    protected ReplacementServer server;

    @Before
    public void startServer() throws ReflectiveOperationException {
        server = ReplacementServer.start();
        server.reset();
        // Each test is a fresh start of the app: screens of an earlier test are not open any more,
        // and what the app and the support library keep in static fields from the earlier test's
        // files (PrefsUtils' preferences, FileProvider's folders) is forgotten.
        ActivityStack.getInstance().finishAll();
        forget(PrefsUtils.class, "prefs");
        Field folders = FileProvider.class.getDeclaredField("sCache");
        folders.setAccessible(true);
        ((Map<?, ?>) folders.get(null)).clear();
    }

    private static void forget(Class<?> type, String staticField) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(staticField);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Closes the screens the test started, as Android would when leaving them. */
    @After
    public void closeScreens() {
        for (ActivityController<?> controller : started) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        started.clear();
    }

    /** Lets the main thread run (timers, server answers) until the condition holds, or fails. */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** The screen the app opened last, or null. */
    protected static Intent nextStartedActivity() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits until the app opens a screen of this type, and returns its intent. */
    protected static Intent waitForScreen(Class<? extends Activity> type) {
        Intent[] opened = new Intent[1];
        waitUntil(type.getSimpleName() + " to open", () -> {
            Intent next = nextStartedActivity();
            if (next != null && next.getComponent() != null
                    && next.getComponent().getClassName().equals(type.getName())) {
                opened[0] = next;
            }
            return opened[0] != null;
        });
        return opened[0];
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, null);
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return startController(type, intent).get();
    }

    /** Starts a screen and hands back its controller, for a test that leaves the screen and comes back. */
    protected static <T extends Activity> ActivityController<T> startController(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        started.add(controller);
        return controller.setup();
    }

    /** The app's EventBus messages ("tag=content") since recordEvents(). */
    protected final List<String> events = new ArrayList<>();

    /** From now on, keeps the app's EventBus messages in events. */
    protected void recordEvents() {
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(EventMessage<Object> event) {
        events.add(event.tag + "=" + event.content);
    }

    @After
    public void stopRecordingEvents() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /** The rows of a list wrapped in a HeaderFooterAdapter (0 while it has no adapter). */
    protected static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : ((HeaderFooterAdapter) list.getAdapter()).getInnerAdapter().getItemCount();
    }

    /** Scrolls a paged list to its end, which loads the next page, and waits for this many rows. */
    protected static void scrollToEndAndWaitFor(RecyclerView list, int rows) {
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        waitUntil(rows + " rows", () -> rows(list) == rows);
    }

    /** The user drags the list up by its whole height and lets go. */
    protected static void swipeUp(RecyclerView list) {
        long now = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        float bottom = list.getHeight() - 5;
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, bottom, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 20, MotionEvent.ACTION_MOVE, x, bottom - i * bottom / 10, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 400, MotionEvent.ACTION_UP, x, 5, 0));
        shadowMainLooper().idleFor(Duration.ofSeconds(2));
    }

    /** A user registered on the server with this mobile and password. */
    protected Store.User registered(String mobile, String password) {
        return server.store.addUser(mobile, Md5Utils.md5(password));
    }

    /** The state the app keeps after a login of this user: session and MyApplication.authModel. */
    protected Store.User signedIn(Store.User user) {
        String token = server.store.login(user);
        UserSession.getInstance().saveLoginToken(token);
        UserSession.getInstance().saveUserId(user.id);
        AuthModel authModel = new AuthModel();
        authModel.setLoginToken(token);
        Gson gson = new Gson();
        authModel.setUserInfo(gson.fromJson(gson.toJson(user), UserModel.class));
        MyApplication.authModel = authModel;
        return user;
    }

    /** A card (not opened) of this user, earned with the ride or walk of this key. */
    protected Store.RideCard card(Store.User user, String rideKey, int type, String typeName, double amount) {
        Store.RideCard card = new Store.RideCard();
        card.rideKey = rideKey;
        card.uid = user.id;
        card.relationId = server.store.nextId();
        card.zdCardType = type;
        card.cardTypeName = typeName;
        card.title = typeName;
        card.cardDesc = typeName;
        card.amount = amount;
        server.store.rideCards().add(card);
        return card;
    }
}
