/*
 * Builds a RouteOverlay from the chosen walk path plus the result's start and target positions,
 * adds it to the map and shows its end markers.
 */
package com.ixnotia.app.walk.route;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.ixnotia.app.walk.map.RouteOverlay;

/**
 * 在地图上画出一条步行路线（路线记录页用）：清掉地图上原有的内容，画出路线和起终点标记。
 */
public class WalkRouteDrawer {
    private Context context;

    public WalkRouteDrawer(Context context) {
        this.context = context;
    }

    public void drawWalkRoute(AMap map, WalkRouteResult result, WalkPath path) {
        // Clearing first means a second call replaces the earlier route.
        map.clear();
        RouteOverlay overlay = new RouteOverlay(context, map, path, result.getStartPos(), result.getTargetPos());
        overlay.addToMap();
        overlay.showRouteMarkers();
    }
}
