package com.ixnotia.app.walk;

import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.ixnotia.app.AppTestCase;
import com.ixnotia.app.R;
import com.ixnotia.app.common.utils.NumberFormatter;
import com.ixnotia.app.home.activity.HomeActivity;
import com.ixnotia.app.home.sport.SportType;
import com.ixnotia.app.walk.fragment.WalkFragment;
import com.ixnotia.app.walk.map.WalkMapHelper;
import com.ixnotia.app.walk.presenter.RoutePresenter;
import com.ixnotia.server.Store;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The walk tab of HomeActivity with the device at a place of the test's choosing. */
public abstract class WalkMapTestCase extends AppTestCase {

    protected static final double LAT = 30.2741;
    protected static final double LNG = 120.1551;

    protected AMap map;
    protected WalkFragment walk;
    private ActivityController<HomeActivity> screen;

    /**
     * The walk tab's state the app keeps in static fields starts empty, as in a fresh app process
     * (SportType builds its one WalkFragment when the enum is first used).
     */
    @Before
    public void freshMapState() {
        SportType.WALK.setFragment(WalkFragment.newInstance());
        WalkMapHelper.setCurrentLocation(null);
        WalkMapHelper.setStartLocation(null);
        WalkMapHelper.setTargetLocation(null);
        WalkMapHelper.clearNearPoints();
        WalkMapHelper.clearPointModels();
        RoutePresenter.MIN_REWARD_DISTANCE = null;
    }

    @After
    public void closeWalkTab() {
        if (screen != null) {
            // HomeActivity checks the daily sign-in 500 ms after it starts and does not take that
            // back when it closes: let it run while the screen is still there (reported to home).
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            screen.pause().stop().destroy();
            screen = null;
        }
    }

    /** Opens the walk tab for this (signed-in) user, with the device at (LAT, LNG). */
    protected void openWalkTab() {
        AMap.setDeviceLocation(LAT, LNG);
        screen = Robolectric.buildActivity(HomeActivity.class).setup();
        walk = (WalkFragment) screen.get().getSupportFragmentManager().findFragmentByTag("tag_walk");
        map = ((MapView) walk.getView().findViewById(R.id.walk_map)).getMap();
    }

    protected Store.User openWalkTabAsNewUser() {
        Store.User user = signedIn(registered("13800138000", "secret1"));
        openWalkTab();
        return user;
    }

    protected View view(int id) {
        return walk.getView().findViewById(id);
    }

    protected String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** Every marker on the map (the camera is moved out so that the whole world is in view). */
    protected List<Marker> markers() {
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(LAT, LNG), 3));
        return map.getMapScreenMarkers();
    }

    /** The markers whose object is of this type (near points: String tokens; area points: Integer ids). */
    protected List<Marker> markers(Class<?> objectType) {
        List<Marker> found = new ArrayList<>();
        for (Marker marker : markers()) {
            if (objectType.isInstance(marker.getObject()) && !"start".equals(marker.getObject())
                    && !"end".equals(marker.getObject())) {
                found.add(marker);
            }
        }
        return found;
    }

    /** Taps the first near point, waits for its route and locks it; returns its marker. */
    protected Marker lockANearPoint() {
        waitUntil("near point markers", () -> markers(String.class).size() == 8);
        Marker target = markers(String.class).get(0);
        walk.onMarkerClick(target);
        waitUntil("the route to the point", () -> view(R.id.walk_top_lock_btn).isShown());
        view(R.id.walk_top_lock_btn).performClick();
        waitUntil("the point locked", () -> view(R.id.walk_top_locking_go_and_get).isShown());
        return target;
    }

    /** Collects the point in reach; the reward popup shows what the user's wallet gained. */
    protected void collectsTheRewardInto(Store.User user) {
        view(R.id.walk_top_locking_go_and_get).performClick();
        waitUntil("the reward popup", () -> shownWindowText(R.id.walk_reward_amount) != null);
        double balance = server.store.wallet(user.id).rewardBalance;
        assertTrue(balance > 0);
        assertEquals(NumberFormatter.formatScaled(2, balance), shownWindowText(R.id.walk_reward_amount));
    }

    /** Moves the device to about 10 m south of this marker. */
    protected static void walkTo(Marker marker) {
        AMap.setDeviceLocation(marker.getPosition().latitude - 0.0001, marker.getPosition().longitude);
    }

    /** The text of the view with this id in the last window (popup) shown that holds one, or null. */
    protected static String shownWindowText(int id) {
        String text = null;
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            View view = window.findViewById(id);
            if (view instanceof TextView && window.isShown()) {
                text = ((TextView) view).getText().toString();
            }
        }
        return text;
    }
}
