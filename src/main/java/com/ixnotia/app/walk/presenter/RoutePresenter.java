/*
 * Presenter for a map-based walk-to-reward screen: it reacts to location fixes, camera moves and
 * marker taps, queries service areas, reward points and point details through WalkRequest, and
 * asks RouteSearch for walking routes whose results come back in onWalkRouteSearched. The target
 * and current locations and the cached point models live in static WalkMapHelper state that
 * several methods read and mutate in place. The flags pointPlaced, locked, rewardActive,
 * routeReady and autoFollow decide which branch each callback takes. A point moves from placed, to
 * selected with a route, to locked with a countdown, and ends in collection, unlock or timeout,
 * each of which clears the selection. loadConfig runs at construction and is the only place that
 * sets the reward distance that collection depends on.
 */
package com.ixnotia.app.walk.presenter;

import android.content.Context;
import android.location.Location;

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
import com.ixnotia.app.walk.contract.WalkPointContract;
import com.ixnotia.app.walk.request.WalkRequest;
import com.ixnotia.app.walk.map.WalkMapHelper;
import com.ixnotia.app.walk.model.AreaModel;
import com.ixnotia.app.walk.model.GainRewardModel;
import com.ixnotia.app.walk.model.LockPointModel;
import com.ixnotia.app.walk.model.PointModel;
import com.ixnotia.app.walk.model.PointsModel;
import com.ixnotia.app.walk.model.UnlockPointModel;

import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class RoutePresenter extends WalkPointContract.WalkPointPresenter implements RouteSearch.OnRouteSearchListener {
    /**
     * LOCATE is the zoom used when following location fixes; DETAIL is the exact level at which
     * onCameraChange places or releases a point; TARGET is the zoom used after a point is placed.
     */
    public static final int ZOOM_LEVEL_LOCATE = 10;
    public static final int ZOOM_LEVEL_DETAIL = 17;
    private static final int ZOOM_LEVEL_TARGET = 18;
    private WalkRequest walkApi;
    private RouteSearch routeSearch;
    /**
     * While true, each location fix recenters the camera and reloads areas. It is turned off by
     * applyPoint, by a 12011 answer to loadNearbyPoint, or by setAutoFollow.
     */
    private boolean autoFollow = true;
    /**
     * Set only by placeRewardPoint and cleared when the camera returns to the detail level, so
     * onCameraChange can tell a placed point from none.
     */
    private boolean pointPlaced = false;
    /**
     * True between a drawn route and the next loadPoints answer; it stops zoom-in moves from
     * reloading points over a shown route.
     */
    private boolean routeReady = false;
    /** Set while the camera fits a newly drawn route: that move is no zoom by the user. */
    private boolean routeCameraFit = false;
    /**
     * Set by applyLock, or by route arrival while rewardActive; cleared by clearState and
     * resetFlags. While set, routes are not redrawn and taps only act on lockedPointId.
     */
    private boolean locked = false;
    /**
     * Set when a loadPoints answer finds selectedPoint, so the next route result locks pointId.
     */
    private boolean rewardActive = false;
    private int walkDistance;
    /**
     * Remaining seconds; the countdown task decrements it on the Timer thread.
     */
    private int leaveSeconds;
    private int findTimesLeft;
    private int lockedPointId;
    private Timer countdownTimer;
    private TimerTask countdownTask;
    private PointModel selectedPoint;
    /**
     * Distance the camera target moved between the previous camera change and the latest one.
     */
    private float targetDistance;
    /**
     * Position of the selected or locked point; while null, onLocationChanged skips the proximity
     * check.
     */
    private LatLonPoint rewardPoint;
    private int walkDuration;
    /**
     * Point that detail, lock, unlock and reward requests are sent for; set by a marker tap or
     * from selectedPoint.
     */
    private int pointId;
    /**
     * Shared by all instances and null until the config request in loadConfig answers; while null
     * or not positive, no proximity check passes, so a reward can't be collected.
     */
    public static Double MIN_REWARD_DISTANCE;

    public RoutePresenter(WalkPointContract.WalkPointView walkPointView, Context context) {
        super(walkPointView, context);
        this.walkApi = new WalkRequest(context);
        this.routeSearch = new RouteSearch(context);
        // Registering this presenter routes every calculateWalkRouteAsyn result to
        // onWalkRouteSearched.
        this.routeSearch.setRouteSearchListener(this);
        loadConfig();
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int errorCode) {
        // Only errorCode 1000 is handled; other codes are dropped without a log. An empty path
        // list is also ignored without logging, because the log fires only when the result or its
        // path list is null.
        if (errorCode == 1000) {
            if (walkRouteResult != null && walkRouteResult.getPaths() != null) {
                if (walkRouteResult.getPaths().size() > 0) {
                    handleWalkRoute(walkRouteResult);
                }
            } else {
               Logger.info("zd", "未获取到路径数据===========");
            }
        }
    }

    private void handleWalkRoute(WalkRouteResult walkRouteResult) {
        // Only the first path is used for drawing, distance and duration.
        WalkPath walkPath = walkRouteResult.getPaths().get(0);
        if (!locked) {
            // Set before drawRoute so the camera change the drawing causes reads the flag and
            // clears it. A route arriving while rewardActive turns into a lock on pointId.
            routeCameraFit = true;
            getView().drawRoute(walkRouteResult, walkPath);
            routeReady = true;
            if (rewardActive) {
                locked = true;
                lockedPointId = pointId;
            }
        }
        // Truncated to int and kept for requestLock, which sends them with the lock request.
        walkDistance = (int) walkPath.getDistance();
        walkDuration = (int) walkPath.getDuration();
        if (locked) { // 锁定点
            getView().showNavigation();
        } else {
            getView().showRouteDistanceAndTime(walkDistance, walkDuration);
        }
    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    /**
     * 地图使用之后，可能会需要一些回调，比如地图缩放变化了，移动了位置了，坐标，半径都变可以
     * 做一些事情
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Camera moves before the first location fix change nothing, not even the target location.
        if (WalkMapHelper.getCurrentLocation() == null) {
            return; // 未知的时候不需要计算，直接跳过
        }
        // The first change seeds the shared target location. Later changes measure how far the
        // target moved and then update the same LatLonPoint object in place.
        if (WalkMapHelper.getTargetLocation() == null) {
            WalkMapHelper.setTargetLocation(new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude));
        } else {
            targetDistance = WalkMapHelper.distanceBetween(new LatLng(WalkMapHelper.getTargetLocation().getLatitude(), WalkMapHelper.getTargetLocation().getLongitude()), new LatLng(cameraPosition.target.latitude, cameraPosition.target.longitude));
            WalkMapHelper.getTargetLocation().setLatitude(cameraPosition.target.latitude);
            WalkMapHelper.getTargetLocation().setLongitude(cameraPosition.target.longitude);
        }

        // zoom is a float compared exactly, so these two branches fire only at exactly the detail
        // level, not while passing through it. A route's own fit, clamped to that level, is no
        // zoom back out.
        boolean routeFit = routeCameraFit;
        // The fit flag is consumed on the first camera change after a route draw.
        routeCameraFit = false;
        if (pointPlaced && !locked && !routeFit && cameraPosition.zoom == ZOOM_LEVEL_DETAIL) {
            if (!rewardActive) {
                loadAreas();
                pointPlaced = false;
                getView().setZoomRange(ZOOM_LEVEL_DETAIL, 3);
            }
        } else if (!pointPlaced && !locked && cameraPosition.zoom == ZOOM_LEVEL_DETAIL) {
            if (!rewardActive) {
                placeRewardPoint(new LatLng(WalkMapHelper.getTargetLocation().getLatitude(), WalkMapHelper.getTargetLocation().getLongitude()));
                loadPoints();
            }
        } else if (!pointPlaced && cameraPosition.zoom <= ZOOM_LEVEL_DETAIL) {
            if (targetDistance > 100) {
                loadAreas();
            }
        } else if (pointPlaced && cameraPosition.zoom > ZOOM_LEVEL_DETAIL && !rewardActive && targetDistance > 50 && !routeReady) {
            loadPoints();
        }
    }

    private void placeRewardPoint(LatLng latLng) {
        // The flag is set before the zoom call so any camera change that zoom produces already
        // sees a placed point. The target location is then pinned to latLng.
        pointPlaced = true;
        getView().zoomCameraTo(latLng, ZOOM_LEVEL_TARGET);
        getView().setZoomRange(23, ZOOM_LEVEL_DETAIL);
        WalkMapHelper.getTargetLocation().setLongitude(latLng.longitude);
        WalkMapHelper.getTargetLocation().setLatitude(latLng.latitude);
    }

    @Override
    public void refresh() {
        // When locked, the view is told to refresh its area. Otherwise a point is placed at the
        // current location, which must already be known.
        if (locked) {
            getView().onAreaChanged();
        } else {
            placeRewardPoint(new LatLng(WalkMapHelper.getCurrentLocation().getLatitude(), WalkMapHelper.getCurrentLocation().getLongitude()));
            loadPoints();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // A fix with a latitude or longitude of exactly 0 is ignored entirely.
        if (location.getLatitude() == 0 || location.getLongitude() == 0) {
            return;
        }
        if (autoFollow) {
            WalkMapHelper.setTargetLocation(new LatLonPoint(location.getLatitude(), location.getLongitude()));
            getView().zoomCameraTo(new LatLng(location.getLatitude(), location.getLongitude()), ZOOM_LEVEL_LOCATE);

            loadAreas();
        }

        if (rewardPoint == null) {
            return;
        }


        if (locked) {
            // Measures from WalkMapHelper's current location, not from the location argument. With
            // MIN_REWARD_DISTANCE 30, a distance of 12 enables the go button and 45 leaves it as
            // it was. A distance of exactly 0 never enables it. Nothing here disables the button.
            float distance =  WalkMapHelper.distanceBetween(new LatLng(WalkMapHelper.getCurrentLocation().getLatitude(), WalkMapHelper.getCurrentLocation().getLongitude()),
                    new LatLng(rewardPoint.getLatitude(), rewardPoint.getLongitude()));
            if (MIN_REWARD_DISTANCE != null && MIN_REWARD_DISTANCE > 0 && (distance <= MIN_REWARD_DISTANCE) && distance > 0) {
                getView().setGoButtonEnabled(true);
            }
        }
    }

    /**
     * 地图上的标记被点击或者手动输入一个点
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // The first branch places a point at the tapped marker. The second blocks taps on an
        // unlocked map once no find times remain. The third handles point markers within 1500 of
        // the current location.
        if (!pointPlaced) { // placed a reward point by click
            placeRewardPoint(marker.getPosition());
            loadPoints();
        } else if (!locked && findTimesLeft <= 0) {
            getView().showMessage(23, context.getString(R.string.walk_times_over));
        } else { // active a reward point
            // Needs a known current location.
            float distance = WalkMapHelper.distanceBetween(new LatLng(WalkMapHelper.getCurrentLocation().getLatitude(), WalkMapHelper.getCurrentLocation().getLongitude()), marker.getPosition());
            if (distance > 1500) {
                getView().showMessage(20, context.getString(R.string.no_click_marker_hint));
                return false;
            }
            // Only point markers carry an Integer id; area, start and end markers are left to
            // the map.
            if (!(marker.getObject() instanceof Integer)) {
                return false;
            }
            // While locked, only the locked point reacts. Unlike onLocationChanged, a distance of
            // 0 still lets the reward be collected.
            if (locked) { // 锁定点
                if (lockedPointId == (Integer) marker.getObject()) {
                    if (MIN_REWARD_DISTANCE != null && MIN_REWARD_DISTANCE > 0 && (distance <= MIN_REWARD_DISTANCE)) {
                        collectReward();
                    } else {
                        getView().showMessage(22, context.getString(R.string.gei_reward_hint));
                    }
                } else {
                    getView().showMessage(21, context.getString(R.string.walk_lock_hint));
                }
                return false;
            }
            // For an unlocked map, the tapped point becomes pointId and its detail decides what is
            // shown next.
            pointId = (Integer) marker.getObject();
            loadPointDetail();
        }
        return true;
    }

    /**
     * 加载服务区域，自动跟随时再加载附近的点
     */
    @Override
    public void loadAreas() {
        // Areas are queried around the target location, not the current fix.
        addSubscription(walkApi.queryServiceArea(WalkMapHelper.getTargetLocation().getLatitude(), WalkMapHelper.getTargetLocation().getLongitude(), new ResultCallback<List<AreaModel>>(getView(), context) {
            @Override
            public boolean shouldHandle(Result result) {
                return false;
            }

            @Override
            public void handleData(List<AreaModel> data) {
                getView().showAreas(data, WalkMapHelper.getCurrentLocation());

                // Under auto-follow, areas chain into the nearby-point query, which can select a
                // point and stop following.
                if (autoFollow) {
                    loadNearbyPoint();
                }
            }
        }));
    }

    @Override
    public void loadPoints() {
        // Points are queried around the target location.
        addSubscription(walkApi.queryPoints(WalkMapHelper.getTargetLocation().getLatitude(), WalkMapHelper.getTargetLocation().getLongitude(), new ResultCallback<PointsModel>(getView(), context) {
            @Override
            public boolean shouldHandle(Result result) {
                return false;
            }

            @Override
            public void handleData(PointsModel data) {
                getView().showPoints(data);
                // A fresh point list clears routeReady, so zoom-in reloads work again, and resets
                // the find-times count from the server.
                routeReady = false;
                findTimesLeft = data.getReward_find_times();
                getView().showPointCount(findTimesLeft);

                // When applyPoint has selected a point, the answer places it, starts its route and
                // marks the reward active. The route result then locks it in handleWalkRoute.
                if (selectedPoint != null) {
                    LatLng latLng = new LatLng(selectedPoint.getRewardLat(), selectedPoint.getRewardLon());
                    pointId = selectedPoint.getId();
                    placeRewardPoint(latLng);
                    searchWalkRoute(latLng);
                    rewardActive = true;
                }
            }
        }));
    }

    @Override
    public void loadPointDetail() {
        // The detail answer, keyed by pointId and the current location, decides which panel the
        // view shows.
        addSubscription(walkApi.queryPointDetail(WalkMapHelper.getCurrentLocation().getLatitude(), WalkMapHelper.getCurrentLocation().getLongitude(), pointId, new ResultCallback<PointModel>(getView(), context) {
            @Override
            public boolean shouldHandle(Result result) {
                return false;
            }

            @Override
            public void handleData(PointModel data) {
                switch (data.getStatus()) {
                    // Status codes 84–89 and 1 each pick a view; any other status only shows
                    // the top layout.
                    case 84:
                        getView().showNavigation();
                        break;
                    case 85:
                    case 86:
                        getView().showLockedPoint(data);
                        break;
                    case 87:
                        getView().showUnlockedPoint(data);
                        break;
                    case 88:
                    case 89:
                        getView().showRewardedPoint(data);
                        break;
                    case 1:
                        // Status 1 proceeds only while find times remain; the route result then
                        // drives the distance and time display.
                        if (findTimesLeft > 0) {
                            getView().showLockButton();
                            getView().showPointDetail(data);
                            searchWalkRoute(new LatLng(data.getRewardLat(), data.getRewardLon()));
                        }
                        break;
                }
                getView().setTopLayoutHidden(false);
            }
        }));
    }

    @Override
    public void requestLock() {
        // Duration and distance come from the last route result and are 0 if no route has arrived
        // since construction or resetAll.
        addSubscription(walkApi.lockPoint(WalkMapHelper.getCurrentLocation().getLatitude(), WalkMapHelper.getCurrentLocation().getLongitude(), pointId, walkDuration, walkDistance, new ResultCallback<LockPointModel>(getView(), context) {
            @Override
            public boolean shouldHandle(Result result) {
                return false;
            }

            @Override
            public void handleData(LockPointModel data) {
                applyLock(data);
            }
        }));
    }

    private void applyLock(LockPointModel point) {
        // Lock state comes from the server answer. The go button starts disabled until a location
        // fix falls within reward distance.
        locked = true;
        lockedPointId = point.getId();
        findTimesLeft = point.getCanFindRewardTimes();
        leaveSeconds = point.getLeaveSeconds();
        getView().showNavigation();
        getView().setGoButtonEnabled(false);
        getView().showPointCount(findTimesLeft);
        startCountdown();
        // rewardPoint is taken from the cached point with the locked id; if none matches, it keeps
        // its previous value, and if several match, the last one wins.
        for (PointModel pointModel : WalkMapHelper.getPointModels()) {
            if (pointModel.getId() == point.getId()) {
                rewardPoint = new LatLonPoint(pointModel.getRewardLat(), pointModel.getRewardLon());
            }
        }
    }

    @Override
    public void unlockPoint() {
        addSubscription(walkApi.unlockPoint(WalkMapHelper.getCurrentLocation().getLatitude(), WalkMapHelper.getCurrentLocation().getLongitude(), pointId, new ResultCallback<UnlockPointModel>(getView(), context) {
            @Override
            public boolean shouldHandle(Result result) {
                return false;
            }

            @Override
            public void handleData(UnlockPointModel unlockPointModel) {
                // After unlocking, the top layout is hidden, points are reloaded, and the
                // selection and countdown are cleared.
                getView().setTopLayoutHidden(true);
                loadPoints();
                clearState();
                stopCountdown();
            }
        }));
    }

    @Override
    public void collectReward() {
        addSubscription(walkApi.gainReward(WalkMapHelper.getCurrentLocation().getLatitude(), WalkMapHelper.getCurrentLocation().getLongitude(), pointId, new ResultCallback<GainRewardModel>(getView(), context) {
            @Override
            public boolean shouldHandle(Result result) {
                return false;
            }

            @Override
            public void handleData(GainRewardModel rewardModel) {
                getView().showReward(rewardModel.getAmount());
                getView().setTopLayoutHidden(true);
                // The find-times count is replaced by the value in the reward answer, and the
                // shown count is updated before points reload.
                findTimesLeft = rewardModel.getCanFindRewardTimes();
                getView().showPointCount(findTimesLeft);
                loadPoints();
                stopCountdown();
                clearState();
            }
        }));
    }

    @Override
    public void loadNearbyPoint() {
        addSubscription(walkApi.queryPointList(new ResultCallback<PointModel>(getView(), context) {
            @Override
            public boolean shouldHandle(Result result) {
                // Result code 12011 turns auto-follow off, and it is the only code for which this
                // returns true.
                if (result.getCode() == 12011) {
                    autoFollow = false;
                    return true;
                }
                return false;
            }

            @Override
            public void handleData(PointModel pointModel) {
                // A null point leaves auto-follow unchanged; a non-null one is applied.
                if (pointModel != null) {
                    applyPoint(pointModel);
                }
            }
        }));
    }

    @Override
    public void loadConfig() {
        addSubscription(walkApi.queryConfig(new ResultCallback<Map>(getView(), context) {
            @Override
            public boolean shouldHandle(Result result) {
                return false;
            }

            @Override
            public void handleData(Map config) {
                // MIN_REWARD_DISTANCE changes only when the key is present; otherwise it keeps its
                // previous value, which is null at first.
                if (config.containsKey("rewardPointMinMeter")) {
                    MIN_REWARD_DISTANCE = (Double) config.get("rewardPointMinMeter");
                }
            }
        }));
    }

    /**
     * 显示路线
     */
    private void searchWalkRoute(LatLng latLng) {
        // The route always starts at the current location. Mode 0 is passed to WalkRouteQuery, and
        // the answer arrives asynchronously in onWalkRouteSearched.
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(WalkMapHelper.getCurrentLocation(),
                new LatLonPoint(latLng.latitude, latLng.longitude));
        RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo, 0);
        routeSearch.calculateWalkRouteAsyn(query);
    }

    private void applyPoint(PointModel pointModel) {
        // The target moves to the point's reward position. An existing rewardPoint object is
        // updated in place rather than replaced. loadPoints then uses selectedPoint to start the
        // route.
        selectedPoint = pointModel;
        if (selectedPoint != null) {
            WalkMapHelper.getTargetLocation().setLatitude(pointModel.getRewardLat());
            WalkMapHelper.getTargetLocation().setLongitude(pointModel.getRewardLon());
            if (rewardPoint != null) {
                rewardPoint.setLatitude(pointModel.getRewardLat());
                rewardPoint.setLongitude(pointModel.getRewardLon());
            } else {
                rewardPoint = new LatLonPoint(pointModel.getRewardLat(),
                        pointModel.getRewardLon());
            }
            loadPoints();
            leaveSeconds = pointModel.getLeaveSeconds();
            startCountdown();
        }
        // Auto-follow is turned off even when the point is null.
        autoFollow = false;
    }

    /**
     * Each call stops any running Timer and creates a new one.
     */
    private void startCountdown() {
        stopCountdown();
        // The task first runs with no delay and then every second, and it decrements before
        // showing. With leaveSeconds 3 the view shows 3, then 2 at once, 1 a second later, and
        // times out one second after that.
        getView().showRemainingTime(leaveSeconds);
        countdownTimer = new Timer();
        countdownTask = new TimerTask() {
            @Override
            public void run() {
                leaveSeconds--;
                if (leaveSeconds > 0) {
                    getView().showRemainingTime(leaveSeconds);
                } else {
                    // On timeout the view is told, the timer stops and the selection clears;
                    // pointPlaced and pointId keep their values.
                    getView().showLockTimedOut();
                    stopCountdown();
                    clearState();
                }
            }
        };
        countdownTimer.schedule(countdownTask, 0, 1000);
    }

    @Override
    public void setAutoFollow(boolean value) {
        this.autoFollow = value;
    }

    @Override
    public void resetFlags() {
        // Restores the initial flag values but keeps counters, pointId, selection and any running
        // countdown.
        autoFollow = true;
        pointPlaced = false;
        routeReady = false;
        locked = false;
        rewardActive = false;
    }

    @Override
    public void stopCountdown() {
        // Works when nothing is running. Nulling both fields lets startCountdown build a new
        // Timer, because a cancelled Timer cannot be scheduled again.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        if (countdownTask != null) {
            countdownTask.cancel();
        }
        countdownTask = null;
        countdownTimer = null;
    }

    private void clearState() {
        // Drops the lock and selection; pointPlaced, routeReady, pointId and lockedPointId are
        // kept.
        locked = false;
        rewardActive = false;
        selectedPoint = null;
        rewardPoint = null;
    }

    @Override
    public void resetAll() {
        resetFlags();
        // Clearing the shared target makes the next camera change reseed it. MIN_REWARD_DISTANCE
        // is not reset.
        WalkMapHelper.setTargetLocation(null);
        targetDistance = 0;
        walkDistance = 0;
        walkDuration = 0;
        leaveSeconds = 0;
        findTimesLeft = 0;
        lockedPointId = 0;
        stopCountdown();
        clearState();
        pointId = 0;
        WalkMapHelper.clearPointModels();
    }
}
