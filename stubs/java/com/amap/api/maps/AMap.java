/* Stand-in for AMap's map controller (com.amap.api.maps.AMap): no map is drawn. It keeps the
 * markers, circles and polylines added to it and the camera position (a Web Mercator view of the
 * MapView's size, 256 px tiles), and reports the device's location to the listener set with
 * setOnMyLocationChangeListener while the location layer is on.
 *
 * Test hook (not in AMap): AMap.setDeviceLocation(double latitude, double longitude) moves the
 * device. Every map whose location layer is on then reports the new location; a map also reports
 * it when its layer is turned on. Until the hook is called the device has no fix and nothing is
 * reported. Location reports, camera-change callbacks and screenshots are posted to the main
 * looper (under Robolectric: shadowOf(getMainLooper()).idle()). */
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AMap {
    private static final List<WeakReference<AMap>> locatingMaps = new ArrayList<>();
    private static LatLng deviceLocation;

    private final View view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(39.90923, 116.397428), 10);
    private float minZoomLevel = 3;
    private float maxZoomLevel = 20;
    private MyLocationStyle myLocationStyle;
    private boolean myLocationEnabled;
    private OnCameraChangeListener onCameraChangeListener;
    private OnMarkerClickListener onMarkerClickListener;
    private OnMyLocationChangeListener onMyLocationChangeListener;

    AMap(View view) {
        this.view = view;
    }

    /** Test hook: the device now stands at this place; maps with the location layer on report it. */
    public static void setDeviceLocation(double latitude, double longitude) {
        deviceLocation = new LatLng(latitude, longitude);
        for (AMap map : locatingMaps()) {
            map.reportLocation();
        }
    }

    private static List<AMap> locatingMaps() {
        List<AMap> maps = new ArrayList<>();
        for (Iterator<WeakReference<AMap>> it = locatingMaps.iterator(); it.hasNext(); ) {
            AMap map = it.next().get();
            if (map == null) {
                it.remove();
            } else {
                maps.add(map);
            }
        }
        return maps;
    }

    private void reportLocation() {
        final LatLng fix = deviceLocation;
        if (fix == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (myLocationEnabled && onMyLocationChangeListener != null) {
                    Location location = new Location("amap");
                    location.setLatitude(fix.latitude);
                    location.setLongitude(fix.longitude);
                    location.setTime(System.currentTimeMillis());
                    onMyLocationChangeListener.onMyLocationChange(location);
                }
            }
        });
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        this.myLocationStyle = style;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        this.onMyLocationChangeListener = listener;
    }

    public void setMyLocationEnabled(boolean enabled) {
        List<AMap> maps = locatingMaps();
        if (enabled && !maps.contains(this)) {
            locatingMaps.add(new WeakReference<>(this));
        } else if (!enabled) {
            for (Iterator<WeakReference<AMap>> it = locatingMaps.iterator(); it.hasNext(); ) {
                if (it.next().get() == this) {
                    it.remove();
                }
            }
        }
        myLocationEnabled = enabled;
        if (enabled) {
            reportLocation();
        }
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        this.onCameraChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.onMarkerClickListener = listener;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options);
        circles.add(circle);
        return circle;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        return polyline;
    }

    /** Removes every marker, circle and polyline. */
    public void clear() {
        markers.clear();
        circles.clear();
        polylines.clear();
    }

    /** The markers whose position lies inside the view at the current camera (all of them while the view has no size). */
    public List<Marker> getMapScreenMarkers() {
        List<Marker> onScreen = new ArrayList<>();
        int width = view.getWidth();
        int height = view.getHeight();
        double scale = 256 * Math.pow(2, cameraPosition.zoom);
        double cx = worldX(cameraPosition.target.longitude);
        double cy = worldY(cameraPosition.target.latitude);
        for (Marker marker : markers) {
            LatLng p = marker.getPosition();
            if (width <= 0 || height <= 0 || p == null
                    || (Math.abs(worldX(p.longitude) - cx) * scale <= width / 2.0
                    && Math.abs(worldY(p.latitude) - cy) * scale <= height / 2.0)) {
                onScreen.add(marker);
            }
        }
        return onScreen;
    }

    public void setMaxZoomLevel(float zoom) {
        this.maxZoomLevel = zoom;
    }

    public void setMinZoomLevel(float zoom) {
        this.minZoomLevel = zoom;
    }

    /**
     * The camera gets there as an animation would end: when the main looper runs next, with the
     * zoom limits of that moment; the camera listener hears of it then.
     */
    public void animateCamera(final CameraUpdate update) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                applyCamera(update);
            }
        });
    }

    private void applyCamera(CameraUpdate update) {
        LatLng target = cameraPosition.target;
        float zoom = cameraPosition.zoom;
        if (update.bounds != null) {
            double west = worldX(update.bounds.southwest.longitude);
            double east = worldX(update.bounds.northeast.longitude);
            double north = worldY(update.bounds.northeast.latitude);
            double south = worldY(update.bounds.southwest.latitude);
            int width = view.getWidth() - update.paddingLeft - update.paddingRight;
            int height = view.getHeight() - update.paddingTop - update.paddingBottom;
            if (width > 0 && height > 0) {
                double fit = Math.min(width / (256 * (east - west)), height / (256 * (south - north)));
                zoom = (float) (Math.log(fit) / Math.log(2));
            }
            zoom = clampZoom(zoom);
            // The box centre sits in the middle of the padded area, so the view centre is offset
            // by half the padding difference.
            double scale = 256 * Math.pow(2, zoom);
            double x = (west + east) / 2 - (update.paddingLeft - update.paddingRight) / 2.0 / scale;
            double y = (north + south) / 2 - (update.paddingTop - update.paddingBottom) / 2.0 / scale;
            target = new LatLng(latitude(y), x * 360 - 180);
        } else {
            if (update.target != null) {
                target = update.target;
            }
            if (update.zoom != null) {
                zoom = update.zoom;
            }
            zoom = clampZoom(zoom);
        }
        cameraPosition = new CameraPosition(target, zoom);
        if (onCameraChangeListener != null) {
            onCameraChangeListener.onCameraChange(cameraPosition);
            onCameraChangeListener.onCameraChangeFinish(cameraPosition);
        }
    }

    private float clampZoom(float zoom) {
        return Math.max(minZoomLevel, Math.min(maxZoomLevel, zoom));
    }

    private static double worldX(double longitude) {
        return (longitude + 180) / 360;
    }

    private static double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05, Math.min(85.05, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private static double latitude(double worldY) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * worldY))));
    }

    /** Answers with a picture of the view, of the view's size. */
    public void getMapScreenShot(final OnMapScreenShotListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                        Bitmap.Config.ARGB_8888);
                view.draw(new Canvas(bitmap));
                listener.onMapScreenShot(bitmap);
            }
        });
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface OnMapScreenShotListener {
        void onMapScreenShot(Bitmap bitmap);

        void onMapScreenShot(Bitmap bitmap, int status);
    }
}
