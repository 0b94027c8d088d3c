/*
 * Runs the walking reward map: it fetches nearby points for the stored location, plans a walking
 * route to a tapped marker, locks that point on the server, counts the lock down once a second,
 * and then collects or releases the reward. The location comes from WalkMapHelper's static state.
 * The lock lives in pointId, targetPosition, selectedPointTag and leaveSeconds, and a pointId
 * above zero means a point is locked. Server calls go through NearPointRequest and are registered
 * with addSubscription. Route results arrive later in onWalkRouteSearched. A timeout, unlockPoint
 * and collectReward each set pointId to 0 and then reload nearby points.
 */
package com.ixnotia.app.walk.presenter;

import static com.ixnotia.app.walk.map.WalkMapHelper.clearNearPoints;
import static com.ixnotia.app.walk.map.WalkMapHelper.distanceBetween;
import static com.ixnotia.app.walk.map.WalkMapHelper.getCurrentLocation;
import static com.ixnotia.app.walk.map.WalkMapHelper.getNearPoints;
import static com.ixnotia.app.walk.map.WalkMapHelper.getStartLocation;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.ixnotia.app.R;
import com.ixnotia.app.common.utils.Logger;
import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;
import com.ixnotia.app.walk.request.NearPointRequest;
import com.ixnotia.app.walk.contract.NearPointsContract;
import com.ixnotia.app.walk.map.WalkMapHelper;
import com.ixnotia.app.walk.model.GainRewardModel;
import com.ixnotia.app.walk.model.LockPointModel;
import com.ixnotia.app.walk.model.NearPointsModel;
import com.ixnotia.app.walk.model.PointModel;

import java.util.Timer;
import java.util.TimerTask;

public class WalkPresenter extends NearPointsContract.NearPointsPresenter implements RouteSearch.OnRouteSearchListener {

    /**
     * 地图默认缩放级别
     */
    public static final int DEFAULT_ZOOM = 16;

    /**
     * The last route result handed to the view; it is only written in showRoute.
     */
    private WalkRouteResult routeResult;

    /**
     * 定时器
     */
    private TimerTask countdownTask;

    /**
     * 定时器
     */
    private Timer countdownTimer;

    /**
     * 距离
     */
    private int distance;

    /**
     * 时间
     */
    private int duration;

    /**
     * 领取过的id
     */
    private int pointId;

    /**
     * 是否默认跟随
     */
    private boolean autoCenter = true;

    private NearPointRequest walkApi;

    /**
     * 路线搜索工具
     */
    private RouteSearch routeSearch;

    /**
     * 地图上可以领取红包的次数
     */
    private int canFindRewardTimes;

    /**
     * 目标红包点位置
     */
    private LatLng targetPosition;

    /**
     * 剩余的时间
     */
    private int leaveSeconds;

    /**
     * 选中标记的标识
     */
    private String selectedPointTag;

    /**
     * 获取红包点时间
     */
    private String nearbyTimestamp;

    /**
     * Registering this object as the route listener is what sends walking results back to
     * onWalkRouteSearched.
     */
    public WalkPresenter(NearPointsContract.NearPointsView view, Context context) {
        super(view, context);
        walkApi = new NearPointRequest(context);
        routeSearch = new RouteSearch(context);
        routeSearch.setRouteSearchListener(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        // A fix with either coordinate exactly 0 is ignored.
        if (location.getLatitude() == 0 || location.getLongitude() == 0) {
            return;
        }
        if (autoCenter) {
            // The camera target and the later distance checks use the current location stored in
            // WalkMapHelper, not the Location passed in. While autoCenter is set, each fix
            // recentres the map at DEFAULT_ZOOM and asks the server for this user's point.
            // loadNearbyPoint and applyPoint clear autoCenter.
            getView().zoomCameraTo(new LatLng(getCurrentLocation().getLatitude(), getCurrentLocation().getLongitude()), DEFAULT_ZOOM);
            loadNearbyPoint();
        }
        //领取过得话
        if (pointId > 0) {
            float start2end = distanceBetween(new LatLng(getCurrentLocation().getLatitude(), getCurrentLocation().getLongitude()), targetPosition);
            //如果起点在激活范围内
            if (RoutePresenter.MIN_REWARD_DISTANCE != null && RoutePresenter.MIN_REWARD_DISTANCE > 0 && start2end <= RoutePresenter.MIN_REWARD_DISTANCE && start2end > 0) {
                getView().setGoButtonEnabled(true);
            }
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        //是否领取过
        if (pointId > 0 && targetPosition != null) {
            float start2end = distanceBetween(new LatLng(getCurrentLocation().getLatitude(), getCurrentLocation().getLongitude()), targetPosition);
            //如果符合距离要求，直接执行领取步骤
            if (RoutePresenter.MIN_REWARD_DISTANCE != null && RoutePresenter.MIN_REWARD_DISTANCE > 0 && start2end <= RoutePresenter.MIN_REWARD_DISTANCE && start2end >= 0) {
                collectReward();
            }
        } else if (marker.getObject() instanceof String && !"start".equals(marker.getObject())
                && !"end".equals(marker.getObject())) {//如果没有领取过
            // The marker's object is kept as the tag that requestLock later sends. The clicked
            // marker also becomes the route target. Markers without a point tag (area points, the
            // user marker, the route's start and end) are left to the map.
            selectedPointTag = (String) marker.getObject();
            targetPosition = marker.getPosition();
            requestWalkRoute(marker.getPosition());
        }

        return false;
    }

    @Override
    public void loadPoints() {
        // Skips the request when there is no stored location or either coordinate is not positive.
        // nearbyTimestamp is sent as it stands, which is empty or null before the first response.
        if (getCurrentLocation() == null || getCurrentLocation().getLatitude() <= 0 || getCurrentLocation().getLongitude() <= 0) {
            return;
        }
        addSubscription(walkApi.queryNearPoints(getCurrentLocation().getLatitude(), getCurrentLocation().getLongitude(), nearbyTimestamp, new ResultCallback<NearPointsModel>(getView(), context) {
            @Override
            public boolean shouldHandle(Result result) {
                return false;
            }

            @Override
            public void handleData(NearPointsModel nearPointsModel) {
                applyNearPoints(nearPointsModel);
            }
        }));
    }

    /**
     * Both nearby queries end here. The server timestamp stored here makes later loadNearPoints
     * calls use the encoded query. The view then gets the find count and the points, and the
     * camera returns to the current location. The zoom range 23 to 3 is passed as given.
     */
    private void applyNearPoints(NearPointsModel nearPointsModel) {
        //设置红包点地图中可以领取的数量
        canFindRewardTimes = nearPointsModel.getNearby_find_times();
        //设置当前的时间
        nearbyTimestamp = nearPointsModel.getNearby_mark_new_point_timestamp();
        //设置地图上的数量标志
        getView().showPointCount(canFindRewardTimes);
        //地图上添加标签
        getView().showNearPoints(nearPointsModel);
        //解锁领取按钮lockPoint 领取红包 按钮开启
        getView().setTopLayoutHidden(true);
        getView().setZoomRange(23, 3);
        //移动到当前位置
        getView().zoomCameraTo(new LatLng(getCurrentLocation().getLatitude(), getCurrentLocation().getLongitude()), DEFAULT_ZOOM);
    }

    @Override
    public void loadNearPoints() {
        // While a point is locked the list is not refreshed, and a hint is shown instead. Each
        // caller that ends a lock sets pointId to 0 before calling this method.
        if (pointId > 0) {
            getView().showMessage(26, context.getString(R.string.walk_near_refresh_hint));
            return;
        }
        // The first load has no timestamp and uses the plain query. After applyNearPoints has
        // stored one, the encoded query sends it back.
        if (TextUtils.isEmpty(nearbyTimestamp)) {
            loadPoints();
        } else {
            requestNearPoints();
        }
    }

    private void requestNearPoints() {
        if (getCurrentLocation() == null || getCurrentLocation().getLatitude() <= 0 || getCurrentLocation().getLongitude() <= 0) {
            return;
        }
        addSubscription(walkApi.queryNearPointsEncoded(nearbyTimestamp, getCurrentLocation().getLatitude(), getCurrentLocation().getLongitude(), new ResultCallback<NearPointsModel>(getView(), context) {
            @Override
            public boolean shouldHandle(Result result) {
                return false;
            }

            @Override
            public void handleData(NearPointsModel nearPointsModel) {
                applyNearPoints(nearPointsModel);
            }
        }));
    }

    /**
     * 领取
     */
    @Override
    public void requestLock() {
        // Sends the tag of the tapped marker together with the distance and duration of the last
        // planned route. Both numbers stay 0 until showRoute has run, and resetAll sets them back
        // to 0.
        if (getCurrentLocation() == null || getCurrentLocation().getLatitude() <= 0 || getCurrentLocation().getLongitude() <= 0) {
            return;
        }
        addSubscription(walkApi.lockPointWithData(getCurrentLocation().getLatitude(), getCurrentLocation().getLongitude(), selectedPointTag, duration, distance, new ResultCallback<LockPointModel>(getView(), context) {
            @Override
            public boolean shouldHandle(Result result) {
                return false;
            }

            @Override
            public void handleData(LockPointModel lockPointModel) {
                applyLockPoint(lockPointModel);
            }
        }));
    }

    /**
     * Stores the server's id as the lock and empties the shared nearby list, so the next drawRoute
     * shows only stored points and the route. It then replans the route to targetPosition, which
     * the marker tap set, and starts the countdown.
     */
    private void applyLockPoint(LockPointModel lockPointModel) {
        //领取红包成功
        pointId = lockPointModel.getId();
        //可寻找的红包数量
        canFindRewardTimes = lockPointModel.getCanFindRewardTimes();
        //剩余秒数
        leaveSeconds = lockPointModel.getLeaveSeconds();
        //显示开始和结束图标
        getView().showNavigation();
        getView().setGoButtonEnabled(false);
        getView().showPointCount(canFindRewardTimes);
        //地图上的其他点都清除
        clearNearPoints();
        requestWalkRoute(targetPosition);
        /**
         * 开启定时器
         */
        startCountdown();
    }

    /**
     * Any running timer is cancelled first, so only one countdown runs at a time. The task ticks
     * at once and then every 1000 ms on the Timer's own thread, and each tick decrements before
     * showing. With leaveSeconds at 3, the view shows 3, then 2 right away, 1 after one second,
     * and the timeout after two seconds.
     */
    private void startCountdown() {
        stopCountdown();
        getView().showRemainingTime(leaveSeconds);
        countdownTimer = new Timer();
        countdownTask = new TimerTask() {
            @Override
            public void run() {
                leaveSeconds--;
                if (leaveSeconds > 0) {
                    getView().showRemainingTime(leaveSeconds);
                } else {//倒计时结束后
                    // Ends the lock locally, with no unlock request. The timer stops, and the id
                    // and tag are cleared so that loadNearPoints is not blocked when it reloads.
                    getView().showLockTimedOut();
                    stopCountdown();
                    pointId = 0;
                    selectedPointTag = "";
                    loadNearPoints();
                }
            }
        };

        countdownTimer.schedule(countdownTask, 0, 1000);
    }

    /**
     * 取消领取
     */
    @Override
    public void unlockPoint() {
        if (pointId < 0) {
            return;
        }
        addSubscription(walkApi.unlockPointById(pointId, new ResultCallback(getView(), context) {
            @Override
            public boolean shouldHandle(Result result) {
                return false;
            }

            @Override
            public void handleData(Object o) {
                // On success the tag, target and lock id are cleared before loadNearPoints, which
                // would otherwise only show the hint. After that the countdown stops.
                getView().setTopLayoutHidden(true);
                getView().showLoading();
                selectedPointTag = "";
                targetPosition = null;
                pointId = 0;
                loadNearPoints();
                stopCountdown();
            }
        }));
    }

    /**
     * 领取奖励
     */
    @Override
    public void collectReward() {
        // Needs a stored location with positive coordinates. It sends the locked pointId together
        // with the current coordinates.
        if (getCurrentLocation() == null || getCurrentLocation().getLatitude() <= 0 || getCurrentLocation().getLongitude() <= 0) {
            return;
        }
        addSubscription(walkApi.gainRewardById(pointId, getCurrentLocation().getLatitude(), getCurrentLocation().getLongitude(), new ResultCallback<GainRewardModel>(getView(), context) {
            @Override
            public boolean shouldHandle(Result result) {
                return false;
            }

            @Override
            public void handleData(GainRewardModel gainRewardModel) {
                // On success the amount and new find count are shown, then pointId is cleared
                // before reloading so the reload is not blocked, and the countdown stops.
                getView().showReward(gainRewardModel.getAmount());
                //更新地图可以领取的红包数量
                getView().setTopLayoutHidden(true);
                canFindRewardTimes = gainRewardModel.getCanFindRewardTimes();
                getView().showPointCount(canFindRewardTimes);
                pointId = 0;
                loadNearPoints();
                stopCountdown();
            }
        }));
    }


    /***
     * 获取附近的点
     */
    @Override
    public void loadNearbyPoint() {
        // Asks the server for this user's current point. A returned point means a lock exists and
        // is restored through applyPoint, while a null model changes nothing.
        addSubscription(walkApi.queryPointInfo(new ResultCallback<PointModel>(getView(), context) {
            @Override
            public boolean shouldHandle(Result result) {
                // Code 12011 is handled here and returns true, so it is not reported as an error.
                // It turns off auto-centering and then either redraws the cached nearby points or
                // reloads them.
                if (result.getCode() == 12011) {
                    autoCenter = false;
                    //如果起点不为null
                    if (getStartLocation() != null && getStartLocation().getLatitude() > 0 && getStartLocation().getLongitude() > 0 && getCurrentLocation() != null && getCurrentLocation().getLatitude() > 0 && getCurrentLocation().getLatitude() > 0) {
                        //获取两点之间的距离
                        float startDis = WalkMapHelper.distanceBetween(new LatLng(getStartLocation().getLatitude(), getStartLocation().getLongitude()), new LatLng(getCurrentLocation().getLatitude(), getCurrentLocation().getLongitude()));
                        // Moving 100 m or more from the start location forces a fresh query. Under
                        // 100 m the cached list is redrawn if it has entries, so at 80 m with 5
                        // cached points those points are simply redrawn. A missing start or
                        // current location also reloads.
                        if (startDis >= 100) {
                            //移动超过一百米，重新加载红包点,重新请求
                            loadNearPoints();
                        } else {//移动小于100米，重新加载
                            //移动小于一百米同时本地数据不为null,
                            if (getNearPoints() != null && getNearPoints().size() > 0) {
                                getView().showPointCount(canFindRewardTimes);
                                getView().showPointList(getNearPoints());
                                getView().setTopLayoutHidden(true);
                                getView().setZoomRange(23, 3);
                                getView().zoomCameraTo(new LatLng(getCurrentLocation().getLatitude(), getCurrentLocation().getLongitude()), DEFAULT_ZOOM);
                            } else {
                                loadNearPoints();
                            }
                        }
                    } else { //当前位置无任何数据
                        loadNearPoints();
                    }
                    //不提示任何错误
                    return true;
                }
                return false;
            }

            @Override
            public void handleData(PointModel pointModel) {
                //附近的点没有 pointModel
                if (pointModel != null) {//已经领取红包，在点附近更新点的信息
                    applyPoint(pointModel);
                }
            }
        }));
    }

    /**
     * The route target comes from the model's reward coordinates and is kept in targetPosition.
     */
    private void applyPoint(PointModel pointModel) {
        // Restores a lock that the server already holds. It sets the same state as applyLockPoint
        // but leaves the nearby list in place. showRoute later shows the navigation once the route
        // arrives.
        pointId = pointModel.getId();
        autoCenter = false;
        //剩余秒数
        leaveSeconds = pointModel.getLeaveSeconds();
        canFindRewardTimes = pointModel.getCanFindRewardTimes();
        getView().showPointCount(canFindRewardTimes);
        targetPosition = new LatLng(pointModel.getRewardLat(), pointModel.getRewardLon());
        requestWalkRoute(targetPosition);
        /**
         * 开启定时器
         */
        startCountdown();
    }

    /**
     * 步行规划结果
     *
     * @param walkRouteResult
     * @param errorCode
     */
    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int errorCode) {
        // Only errorCode 1000 is acted on. Other codes and an empty path list are dropped with no
        // message, and a null result or null path list is only logged.
        if (errorCode == 1000) {
            if (walkRouteResult != null && walkRouteResult.getPaths() != null) {
                if (walkRouteResult.getPaths().size() > 0) {
                    showRoute(walkRouteResult);
                }
            } else {
                Logger.info("zd", "未获取到路径数据===========");
            }
        }
    }

    private void showRoute(WalkRouteResult walkRouteResult) {
        routeResult = walkRouteResult;
        // Only the first path is used.
        WalkPath walkPath = walkRouteResult.getPaths().get(0);
        getView().drawRoute(walkRouteResult, walkPath);
        // Metres and seconds of that path, truncated to int and kept for requestLock.
        distance = (int) walkPath.getDistance();
        duration = (int) walkPath.getDuration();
        getView().setTopLayoutHidden(false);
        //如果之前已经领取过
        if (pointId > 0) {
            getView().showNavigation();
            getView().setGoButtonEnabled(false);
        } else {
            //没有领取过
            getView().showLockButton();
            getView().showRouteDistanceAndTime(distance, duration);
        }
    }

    //===========================行走地图operation=======================

    @Override
    public void resetFlags() {
        // The next location fix will recentre the map and query the server again.
        autoCenter = true;
    }

    @Override
    public void resetAll() {
        // Clears the lock locally and stops the timer without any server request. targetPosition
        // and WalkMapHelper's lists keep their values.
        pointId = 0;
        selectedPointTag = "";
        distance = 0;
        duration = 0;
        stopCountdown();
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }


    @Override
    public void onBusRouteSearched(BusRouteResult result, int errorCode) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult result, int errorCode) {

    }

    @Override
    public void stopCountdown() {
        // The null checks let this run when no timer exists. Both references are dropped because a
        // cancelled Timer cannot be scheduled again, so startCountdown always builds new ones.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        if (countdownTask != null) {
            countdownTask.cancel();
        }
        countdownTask = null;
        countdownTimer = null;
    }

    private void requestWalkRoute(LatLng targetPosition) {
        // The route starts at the stored current location. The answer comes back later through
        // onWalkRouteSearched, and the mode value 0 is passed as given.
        LatLonPoint startPoint = getCurrentLocation();
        LatLonPoint targetPoint = new LatLonPoint(targetPosition.latitude, targetPosition.longitude);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, targetPoint);
        RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo, 0);
        routeSearch.calculateWalkRouteAsyn(query);
    }

    @Override
    public void setAutoFollow(boolean follow) {
        // The same flag as resetFlags. When it is false, location fixes stop recentring the map
        // and stop querying the server for a point.
        autoCenter = follow;
    }
}
