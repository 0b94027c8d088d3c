/*
 * Puts the walking screen onto an AMap: area and reward markers, range circles, the walking route
 * and the user-location layer. It also formats distances and durations as display text. The area
 * and reward points, the nearby points and the current, start and target locations are static, so
 * every instance shares them until they are overwritten or cleared. drawRoute clears the whole
 * map, redraws every stored point and then lays the route on top. Markers carry tags in their
 * object field ("start", "end", a nearby point's pointData or a reward point's id), and findMarker
 * only returns markers without a tag.
 */
package com.ixnotia.app.walk.map;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.google.common.collect.Lists;
import com.ixnotia.app.R;
import com.ixnotia.app.walk.model.AreaModel;
import com.ixnotia.app.walk.model.NearPointsModel;
import com.ixnotia.app.walk.model.PointModel;

import java.text.DecimalFormat;
import java.util.List;

public class WalkMapHelper {
    private static final String meterUnit = "米";
    private static final String kilometerUnit = "公里";
    /**
     * Used to inflate area marker views and to read colours and dimensions from resources. None of
     * the static state depends on it.
     */
    private Context context;
    private static LatLonPoint targetLocation;
    private static LatLonPoint currentLocation;

    public WalkMapHelper(Context context) {
        this.context = context;
    }

    /**
     * 地图上可以步行上的范围
     */
    private static List<PointModel> pointModels = Lists.newArrayList();
    /**
     * 当前地图附近的红包信息
     */
    private static List<NearPointsModel.Point> nearPoints = Lists.newArrayList();


    /**
     * 获取当前位置
     *
     * @return
     */
    public static LatLonPoint getCurrentLocation() {
        return currentLocation;
    }

    /**
     * 设置当前位置
     *
     * @param currentLocation
     */
    public static void setCurrentLocation(LatLonPoint currentLocation) {
        WalkMapHelper.currentLocation = currentLocation;
    }

    /**
     * 获取终点
     *
     * @return
     */
    public static LatLonPoint getTargetLocation() {
        return targetLocation;
    }

    /**
     * 获取起点
     *
     * @return
     */
    public static LatLonPoint getStartLocation() {
        return startLocation;
    }

    /**
     * 设置初始的位置
     *
     * @param startLocation
     */
    public static void setStartLocation(LatLonPoint startLocation) {
        WalkMapHelper.startLocation = startLocation;
    }

    /**
     * 初始位置
     */
    private static LatLonPoint startLocation;

    /**
     * 设置目标位置
     *
     * @param targetLocation
     */
    public static void setTargetLocation(LatLonPoint targetLocation) {
        WalkMapHelper.targetLocation = targetLocation;
    }

    /**
     * 返回map可以领取的目标的红包点信息
     *
     * @return
     */
    public static List<PointModel> getPointModels() {
        // Returns the live shared list, not a copy, so changes made by the caller alter what
        // drawRoute draws.
        return pointModels;
    }

    /**
     * 添加附近的点
     *
     * @param pointModels
     */
    public static void addPointModels(List<PointModel> pointModels) {
        WalkMapHelper.pointModels.addAll(pointModels);
    }

    public static void addNearPoints(List<NearPointsModel.Point> points) {
        nearPoints.addAll(points);
    }

    /**
     * 返回附近可以领取的点
     *
     * @return
     */
    public static List<NearPointsModel.Point> getNearPoints() {
        return nearPoints;
    }

    /**
     * 删除map原始的红包点信息
     */
    public static void clearPointModels() {
        pointModels.clear();
    }

    /**
     * 删除附近的点
     */
    public static void clearNearPoints() {
        nearPoints.clear();
    }


    /**
     * Only markers currently on screen are scanned. Each is compared with LatLng.equals against a
     * LatLng built from point, and the first match without a tag object is returned. Tagged
     * markers (start, end, nearby points, reward points) are never returned, while area and user
     * markers can be. The result is null when point is null or nothing matches.
     */
    public Marker findMarker(AMap map, LatLonPoint point) {
        List<Marker> markers = map.getMapScreenMarkers();
        for (int i = 0; i < markers.size(); i++) {
            Marker marker = markers.get(i);
            if (point != null && marker.getPosition() != null && marker.getPosition().equals(new LatLng(point.getLatitude(), point.getLongitude()))) {
                if (marker.getObject() == null) {
                    return marker;
                }
            }
        }
        return null;
    }

    /**
     * The order matters. clear removes every earlier marker, circle and route, then the stored
     * points and nearby points are added back, and only then is a RouteOverlay built from walkPath
     * and the result's start and target positions. Its addToMap runs before zoomToSpan and
     * showRouteMarkers. Markers that are not in the static lists do not survive this call.
     */
    public void drawRoute(AMap amap, WalkRouteResult result, WalkPath walkPath) {
        amap.clear();
        if (pointModels != null && pointModels.size() > 0) {
            for (int i = 0; i < pointModels.size(); i++) {
                PointModel pointModel = pointModels.get(i);
                addAreaOrPointMarker(amap, pointModel);
            }
        }
        if (nearPoints != null && nearPoints.size() > 0) {
            for (int i = 0; i < nearPoints.size(); i++) {
                NearPointsModel.Point nearPoint = nearPoints.get(i);
                addNearPointMarker(amap, nearPoint);
            }
        }
        RouteOverlay routeOverlay = new RouteOverlay(context, amap, walkPath,
                result.getStartPos(),
                result.getTargetPos());
        routeOverlay.addToMap();
        routeOverlay.zoomToSpan();
        routeOverlay.showRouteMarkers();
    }

    /**
     * First sets the icon on every on-screen marker at exactly this position, tagged or not. With
     * a null lockPointModel it stops there. Otherwise it copies the lock, reward, status and type
     * fields into each stored PointModel with the same id, so the next drawRoute draws the updated
     * state.
     */
    public void refreshPointMarker(AMap map, LatLng position, PointModel lockPointModel, int icon) {
        List<Marker> markers = map.getMapScreenMarkers();
        for (int i = 0; i < markers.size(); i++) {
            if (markers.get(i).getPosition().equals(position)) {
                markers.get(i).setIcon(BitmapDescriptorFactory.fromResource(icon));
            }
        }
        if (lockPointModel == null) {
            return;
        }
        for (int i = 0; i < pointModels.size(); i++) {
            PointModel pointModel = pointModels.get(i);
            if (pointModel.getId() == lockPointModel.getId()) {
                pointModel.setGetUnixTime(lockPointModel.getGetUnixTime());
                pointModel.setLeaveSeconds(lockPointModel.getLeaveSeconds());
                pointModel.setLockPassMinutes(lockPointModel.getLockPassMinutes());
                pointModel.setLockUid(lockPointModel.getLockUid());
                pointModel.setLockUnixTime(lockPointModel.getLockUnixTime());
                pointModel.setNickName(lockPointModel.getNickName());
                pointModel.setRewardLat(lockPointModel.getRewardLat());
                pointModel.setRewardLon(lockPointModel.getRewardLon());
                pointModel.setSavater(lockPointModel.getSavater());
                pointModel.setStatus(lockPointModel.getStatus());
                pointModel.setType(lockPointModel.getType());
                pointModel.setUnlockUnixTime(lockPointModel.getUnlockUnixTime());
            }
        }
    }

    /**
     * radius is handed straight to CircleOptions, in metres. The fill, stroke colour and stroke
     * width come from resources through context.
     */
    public void addRangeCircle(AMap map, LatLng centerPosition, int radius) {
        CircleOptions circleOptions = new CircleOptions();
        circleOptions.center(centerPosition);
        circleOptions.radius(radius);
        circleOptions.fillColor(context.getResources().getColor(R.color.color_2ebd92_8_percent_transparent));
        circleOptions.strokeColor(context.getResources().getColor(R.color.color_2ebd92_15_percent_transparent));
        circleOptions.strokeWidth(context.getResources().getDimension(R.dimen.dp_1_5));
        map.addCircle(circleOptions);
    }

    /**
     * 启动可移动Marker，跟随定位
     *
     * @param map
     */
    public void enableMyLocation(AMap map, AMap.OnMyLocationChangeListener myLocationChangeListener) {
        // The icon is custom and the accuracy circle is fully transparent. The style and the
        // listener are set before the location layer is switched on.
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // 设置定位蓝点的Style
        myLocationStyle.myLocationType(6);

        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.user_location));
        // 设置圆形的边框颜色
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);
        // 设置圆形的边框粗细
        myLocationStyle.strokeWidth(0);
        myLocationStyle.showMyLocation(true);

        map.setMyLocationStyle(myLocationStyle);
        map.setOnMyLocationChangeListener(myLocationChangeListener);
        // 开启定位图层
        map.setMyLocationEnabled(true);
    }

    /**
     * Left untagged, so findMarker can return this marker when its position matches.
     */
    public Marker addUserMarker(AMap map, LatLng point) {
        return map.addMarker(new MarkerOptions().position(point)
                .icon(BitmapDescriptorFactory
                        .fromResource(R.mipmap.walk_user))
                .infoWindowEnable(false).draggable(false).anchor(.5f, 0.5f));
    }

    public Marker addStartMarker(AMap map, LatLng startPoint) {
        Marker marker = map.addMarker(new MarkerOptions().position(startPoint)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.start_point))
                .infoWindowEnable(false).draggable(false).setFlat(false).anchor(.5f, 0.5f));
        // The "start" tag keeps findMarker from returning this marker and makes the presenter's
        // marker-click handler ignore it.
        marker.setObject("start");
        return marker;
    }

    public Marker addEndMarker(AMap map, LatLng endPoint) {
        Marker endMarker = map.addMarker(new MarkerOptions().position(endPoint)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.red_packet_large))
                .infoWindowEnable(false).draggable(false).setFlat(false).anchor(.5f, 0.5f));
        // The "end" tag has the same effect as "start": findMarker and the click handler both skip
        // it.
        endMarker.setObject("end");
        return endMarker;
    }

    public void addNearPointMarker(AMap map, NearPointsModel.Point point) {
        Marker marker = map.addMarker(new MarkerOptions().position(new LatLng(point.lat, point.lng))
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.red_packet_middle))
                .infoWindowEnable(false).draggable(false).setFlat(false).anchor(.5f, 0.5f));
        // The presenter treats a String tag like this one as the point tag that it later sends
        // when locking a point.
        marker.setObject(point.pointData);
    }

    /**
     * The branch is chosen by runtime type. An AreaModel becomes a marker drawn from an inflated
     * layout showing its name, plus a range circle. A PointModel becomes an icon marker at its
     * reward coordinates, tagged with its id.
     */
    public void addAreaOrPointMarker(AMap map, Object model) {
        AreaModel areaModel = null;
        PointModel pointModel = null;
        int flag = 0;
        if (model instanceof AreaModel) {
            areaModel = (AreaModel) model;
            flag = 0;
        } else if (model instanceof PointModel) {
            pointModel = (PointModel) model;
            flag = 1;
        }
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.draggable(false);
        markerOptions.infoWindowEnable(false);
        markerOptions.anchor(0.5f, 0.5f);
        LatLng latLng = null;
        // Radius of the area's circle, reset in the area branch below. Reward points draw no
        // circle.
        int zoom = 400;
        if (flag == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_walk_marker, null);
            ImageView view1 = view.findViewById(R.id.marker_bg);
            TextView textView = view.findViewById(R.id.marker_title);
            //以4个字分界
            if (TextUtils.isEmpty(areaModel.getName()) || areaModel.getName().length() <= 4) {
                view1.setImageResource(R.mipmap.marker_small_bg);
            } else {
                view1.setImageResource(R.mipmap.marker_large_bg);
            }
            textView.setText(areaModel.getName());

            markerOptions.title(areaModel.getName());
            markerOptions.icon(BitmapDescriptorFactory.fromView(view));
            latLng = new LatLng(areaModel.getCenterLat(), areaModel.getCenterLon());
            // The same four-character split sets the circle radius: 400 for short or empty names,
            // 600 for longer ones.
            if (TextUtils.isEmpty(areaModel.getName()) || areaModel.getName().length() <= 4) {
                zoom = 400;
            } else {
                zoom = 600;
            }

        } else {
            // Status 1 shows the middle red-packet icon, and any other status shows the gained
            // icon.
            if (pointModel.getStatus() != 1) {
                markerOptions.icon(BitmapDescriptorFactory
                        .fromResource(R.mipmap.red_packet_gained));
            } else {
                markerOptions.icon(BitmapDescriptorFactory
                        .fromResource(R.mipmap.red_packet_middle));
            }
            latLng = new LatLng(pointModel.getRewardLat(), pointModel.getRewardLon());
        }
        markerOptions.position(latLng);
        Marker marker = map.addMarker(markerOptions);
        if (flag == 0) {
            addRangeCircle(map, latLng, zoom);
        } else {
            // Only reward points are tagged, with the model's id. Area markers stay untagged.
            marker.setObject(((PointModel) model).getId());
        }
    }

    /**
     * 两点之间的直线距离
     */
    public static float distanceBetween(LatLng location, LatLng target) {
        // Straight-line distance in metres between the two coordinates, from AMapUtils. It does
        // not follow the route.
        return AMapUtils.calculateLineDistance(location, target);
    }

    /**
     * 时间格式化
     *
     * @param duration
     * @return
     */
    public static String formatDuration(int duration) {

        // duration is in seconds. Above 3600 it shows hours and the remaining whole minutes,
        // dropping seconds, so 3725 gives 1小时2分钟. Exactly 3600 falls to the minutes branch and
        // gives 60分钟. From 60 up it shows whole minutes (119 gives 1分钟), and below 60 it shows
        // seconds.
        if (duration > 3600) {
            return duration / 3600 + "小时"
                    + (duration % 3600) / 60 + "分钟";
        }
        if (duration >= 60) {
            return duration / 60 + "分钟";
        }
        return duration + "秒";
    }

    /**
     * 距离格式化
     *
     * @param distance
     * @return
     */
    public static String formatDistance(int distance) {
        // distance is in metres. Above 10000 it shows whole kilometres, truncated (12345 gives
        // 12公里). From 1001 to 10000 it shows one decimal (2345 gives 2.3公里, 10000 gives 10.0公里).
        // From 101 to 1000 it rounds down to a multiple of 50 (237 gives 200米, 1000 gives 1000米).
        // Anything lower rounds down to a multiple of 10, and 0 to 9 show as 10米.
        if (distance > 10000) {
            return distance / 1000 + kilometerUnit;
        }
        if (distance > 1000) {
            DecimalFormat decf = new DecimalFormat("##0.0");
            return decf.format(distance / 1000F) + kilometerUnit;
        }
        if (distance > 100) {
            return distance / 50 * 50 + meterUnit;
        }
        int d = distance / 10 * 10;
        return (d == 0 ? 10 : d) + meterUnit;
    }
}
