package com.ixnotia.app.walk;

import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.ixnotia.app.R;
import com.ixnotia.app.network.ApiServiceFactory;
import com.ixnotia.app.walk.map.WalkMapHelper;
import com.ixnotia.app.walk.model.PointModel;
import com.ixnotia.server.Store;

import org.junit.Test;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

/** The walk tab's switch between near mode (WalkPresenter) and area mode (RoutePresenter). */
public class WalkAreaModeTest extends WalkMapTestCase {

    /** Area mode: the service areas, the camera over them (zoom 10, all in view). */
    private void switchToAreas() {
        waitUntil("the near points", () -> markers(String.class).size() == 8);
        view(R.id.walk_right_button_areas).performClick();
        waitUntil("the service areas", () -> map.getMapScreenMarkers().size() == 3);
    }

    @Test
    public void theAreasButtonShowsTheServiceAreasInsteadOfTheNearPoints() {
        openWalkTabAsNewUser();
        switchToAreas();
        for (Marker area : map.getMapScreenMarkers()) {
            assertNull(area.getObject());
        }
        assertFalse(view(R.id.walk_near_refresh).isShown());
        assertFalse(view(R.id.walk_top_hint).isShown());
    }

    @Test
    public void anAreaPointFartherThanAScreenIsLockedAndCollected() {
        Store.User user = openWalkTabAsNewUser();
        switchToAreas();
        // The areas come once more, around the device's first place fix.
        List<Marker> first = map.getMapScreenMarkers();
        waitUntil("the areas around the device", () -> map.getMapScreenMarkers().size() == 3
                && !first.contains(map.getMapScreenMarkers().get(0)));
        // The nearest area, about 1.2 km away, and its nearest point.
        walk.onMarkerClick(map.getMapScreenMarkers().get(0));
        waitUntil("the area's points", () -> !WalkMapHelper.getPointModels().isEmpty());
        PointModel nearest = null;
        for (PointModel point : WalkMapHelper.getPointModels()) {
            if (nearest == null || away(point) < away(nearest)) {
                nearest = point;
            }
        }
        PointModel point = nearest;
        assertTrue(away(point) > 500 && away(point) < 1500);
        // Looked at closely, the point's marker is on the screen (the points come again around there).
        LatLng treasure = new LatLng(point.getRewardLat(), point.getRewardLon());
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(treasure, 20));
        waitUntil("the point's marker", () -> !WalkMapHelper.getPointModels().contains(point) && !shown(point.getId()).isEmpty());
        walk.onMarkerClick(shown(point.getId()).get(0));
        // The route comes with the camera's fit to it, clamped to zoom 17.
        waitUntil("the route to the point", () -> text(R.id.walk_top_lock_distance).matches("距离[0-9.]+(米|公里)"));
        waitUntil("the app's requests answered", () -> requestsInFlight() == 0);
        shadowMainLooper().idle();
        assertTrue(view(R.id.walk_top_lock_btn).isShown());
        view(R.id.walk_top_lock_btn).performClick();
        View goAndGet = view(R.id.walk_top_locking_go_and_get);
        waitUntil("the point locked", goAndGet::isShown);

        AMap.setDeviceLocation(treasure.latitude - 0.0001, treasure.longitude);
        waitUntil("the point in reach", goAndGet::isEnabled);
        collectsTheRewardInto(user);
    }

    /** The markers on the screen with this object (an area point's id). */
    private List<Marker> shown(Object object) {
        List<Marker> found = new ArrayList<>();
        for (Marker marker : map.getMapScreenMarkers()) {
            if (object.equals(marker.getObject())) {
                found.add(marker);
            }
        }
        return found;
    }

    /** Requests the app has sent and not had answered yet (the running calls of its HTTP client). */
    private static int requestsInFlight() {
        try {
            InvocationHandler api = Proxy.getInvocationHandler(ApiServiceFactory.getApiService());
            Field retrofit = api.getClass().getDeclaredField("this$0");
            retrofit.setAccessible(true);
            return ((OkHttpClient) ((Retrofit) retrofit.get(api)).callFactory()).dispatcher().runningCallsCount();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static float away(PointModel point) {
        return WalkMapHelper.distanceBetween(new LatLng(LAT, LNG), new LatLng(point.getRewardLat(), point.getRewardLon()));
    }

    @Test
    public void theNearButtonGoesBackToTheNearPoints() {
        openWalkTabAsNewUser();
        switchToAreas();

        view(R.id.walk_right_button_near).performClick();
        waitUntil("the near points again", () -> markers(String.class).size() == 8);
        assertTrue(view(R.id.walk_near_refresh).isShown());
        assertEquals("今日剩余寻宝10次", text(R.id.walk_top_hint_text));
    }
}
