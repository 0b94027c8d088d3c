package com.ixnotia.app.walk;

import com.amap.api.maps.model.Marker;
import com.ixnotia.app.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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
    public void theNearButtonGoesBackToTheNearPoints() {
        openWalkTabAsNewUser();
        switchToAreas();

        view(R.id.walk_right_button_near).performClick();
        waitUntil("the near points again", () -> markers(String.class).size() == 8);
        assertTrue(view(R.id.walk_near_refresh).isShown());
        assertEquals("今日剩余寻宝10次", text(R.id.walk_top_hint_text));
    }
}
