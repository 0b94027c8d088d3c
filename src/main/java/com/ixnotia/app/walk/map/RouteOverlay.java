/*
 * Turns one walk path and its two endpoints into drawings on a given AMap. addToMap builds the
 * point list (start, every step's polyline points in order, then target) and adds it as one 4 dp
 * line in the app's main colour. zoomToSpan fits the camera to the endpoints, plus every stored
 * point once addToMap has run. showRouteMarkers adds the start and end markers through
 * WalkMapHelper. If zoomToSpan is called before addToMap, it covers only the two endpoints.
 */
package com.ixnotia.app.walk.map;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;
import com.ixnotia.app.R;
import com.ixnotia.app.common.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 步行路线图层：把一条步行路径画成地图上的折线（起点、各步的点、终点依次相连），
 * 可以把镜头缩放到整条路线，并在两端放上起点和宝藏标记。
 */
public class RouteOverlay {
    private Context context;
    private AMap map;
    private WalkPath walkPath;
    private LatLng start;
    private LatLng target;
    /**
     * Null until addToMap runs; zoomToSpan checks for that.
     */
    private List<LatLng> points;

    public RouteOverlay(Context context, AMap map, WalkPath walkPath, LatLonPoint start, LatLonPoint target) {
        this.context = context;
        this.map = map;
        this.walkPath = walkPath;
        this.start = MapUtils.toLatLng(start);
        this.target = MapUtils.toLatLng(target);
    }

    /**
     * 把路线折线加到地图上
     */
    public void addToMap() {
        // The list is rebuilt on each call, and each call adds another polyline to the map.
        points = new ArrayList<>();
        points.add(start);
        // A null path or step list still gives a straight line from start to target.
        if (walkPath != null && walkPath.getSteps() != null) {
            for (WalkStep step : walkPath.getSteps()) {
                points.addAll(MapUtils.toLatLngList(step.getPolyline()));
            }
        }
        points.add(target);
        map.addPolyline(new PolylineOptions().addAll(points)
                .width(DensityUtils.dp2px(context, 4))
                .color(context.getResources().getColor(R.color.app_main_color)));
    }

    /**
     * 移动镜头，使整条路线都在屏幕内
     */
    public void zoomToSpan() {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        builder.include(start);
        builder.include(target);
        if (points != null) {
            for (LatLng point : points) {
                builder.include(point);
            }
        }
        // The 60 dp padding keeps the route's ends away from the screen edges.
        map.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), DensityUtils.dp2px(context, 60)));
    }

    /**
     * 在路线两端显示起点和终点（宝藏）标记
     */
    public void showRouteMarkers() {
        WalkMapHelper helper = new WalkMapHelper(context);
        helper.addStartMarker(map, start);
        helper.addEndMarker(map, target);
    }
}
