/*
 * Tracks the device position in the background by creating a MapView that is never shown and
 * turning on its my-location layer. Each location callback with non-zero coordinates replaces the
 * shared static lastLocation, which any code reads through getLastLocation. Because locatingMap is
 * static, the first startLocating call on any instance creates the map, and later calls return at
 * once.
 */
package com.ixnotia.app.walk.location;

import android.content.Context;
import android.location.Location;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.services.core.LatLonPoint;

/**
 * 后台定位：不显示地图，只通过地图的定位图层接收设备位置，保存最近一次的位置供其他页面读取。
 * 定位开始后一直持续，多次调用 startLocating 只开启一次。
 */
public class BackgroundLocator implements AMap.OnMyLocationChangeListener {
    private static LatLonPoint lastLocation;
    /**
     * 定位用的地图，静态持有以免被回收后收不到位置
     */
    private static AMap locatingMap;
    private Context context;

    public BackgroundLocator(Context context) {
        // The application context is used because the MapView it creates ends up referenced from a
        // static field.
        this.context = context.getApplicationContext();
    }

    /**
     * 最近一次定位到的位置，还没有定位时为 null
     */
    public static LatLonPoint getLastLocation() {
        return lastLocation;
    }

    public void startLocating() {
        // A second instance sees the same static map and does not register itself as a listener.
        if (locatingMap != null) {
            return;
        }
        locatingMap = new MapView(context).getMap();
        locatingMap.setOnMyLocationChangeListener(this);
        locatingMap.setMyLocationEnabled(true);
    }

    @Override
    public void onMyLocationChange(Location location) {
        // 经纬度为 0 表示定位失败
        if (location != null && location.getLatitude() != 0 && location.getLongitude() != 0) {
            lastLocation = new LatLonPoint(location.getLatitude(), location.getLongitude());
        }
    }
}
