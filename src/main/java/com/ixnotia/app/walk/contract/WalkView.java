/*
 * Lists the map and walk-flow display calls shared by the walk views. They cover markers, camera
 * zoom and range, route drawing, point details, rewards, the lock countdown and navigation, on top
 * of BaseView.
 */
package com.ixnotia.app.walk.contract;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.ixnotia.app.base.BaseView;
import com.ixnotia.app.walk.model.PointModel;

public interface WalkView extends BaseView {

    void addStartMarker(LatLng startPoint);

    void zoomCameraTo(LatLng latLng, int zoomLevel);

    void drawRoute(WalkRouteResult walkRouteResult, WalkPath walkPath);

    void showPointDetail(PointModel point);

    void showReward(Double amount);

    void setGoButtonEnabled(boolean enabled);

    void showPointCount(int count);

    void showLockTimedOut();

    void showRemainingTime(int seconds);

    /**
     * The maximum zoom level comes first and the minimum second.
     */
    void setZoomRange(int maxZoomLevel, int minZoomLevel);

    void showNavigation();

    void setTopLayoutHidden(boolean hidden);

    void showRouteDistanceAndTime(int distance, int seconds);

    void showLockButton();
}
