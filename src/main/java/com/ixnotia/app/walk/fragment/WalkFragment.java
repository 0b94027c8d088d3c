/*
 * Runs the treasure-walk map screen: it shows a map with the user's heading marker, reward points
 * and routes, and a top panel for locking, navigating to and collecting a point. It works in one
 * of two modes, near points or areas, held in nearMode, and forwards every location fix, camera
 * stop, marker tap and panel button to the presenter of the active mode. The presenters call back
 * through the view methods here to draw markers, routes, counts and countdowns, while
 * WalkMapHelper keeps the shared current location and point lists. The map view gets each
 * lifecycle call forwarded from the fragment, and the compass sensors are registered on resume and
 * released on pause.
 */
package com.ixnotia.app.walk.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.google.common.collect.Lists;
import com.ixnotia.app.R;
import com.ixnotia.app.ad.activity.AdCenterActivity;
import com.ixnotia.app.ad.contract.AdContract;
import com.ixnotia.app.ad.model.AdModel;
import com.ixnotia.app.ad.presenter.AdPresenter;
import com.ixnotia.app.base.BaseActivity;
import com.ixnotia.app.base.BaseFragment;
import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.common.activity.BrowserActivity;
import com.ixnotia.app.common.utils.DateUtils;
import com.ixnotia.app.common.utils.ImageLoader;
import com.ixnotia.app.common.utils.ToastUtils;
import com.ixnotia.app.common.view.MessageDialog;
import com.ixnotia.app.common.view.ReloginDialog;
import com.ixnotia.app.permission.PermissionDialog;
import com.ixnotia.app.permission.PermissionHelper;
import com.ixnotia.app.rank.activity.RankDetailActivity;
import com.ixnotia.app.walk.contract.NearPointsContract;
import com.ixnotia.app.walk.contract.WalkPointContract;
import com.ixnotia.app.walk.map.MessagePopup;
import com.ixnotia.app.walk.map.RewardPopup;
import com.ixnotia.app.walk.map.WalkMapHelper;
import com.ixnotia.app.walk.model.AreaModel;
import com.ixnotia.app.walk.model.NearPointsModel;
import com.ixnotia.app.walk.model.PointModel;
import com.ixnotia.app.walk.model.PointsModel;
import com.ixnotia.app.walk.presenter.RoutePresenter;
import com.ixnotia.app.walk.presenter.WalkPresenter;
import com.ixnotia.app.wallet.activity.TradeDetailsActivity;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Acts as the view for three presenters and as the listener for the compass sensors and the map's
 * camera, marker and my-location events.
 */
public class WalkFragment extends BaseFragment implements
        SensorEventListener,
        AMap.OnCameraChangeListener, AMap.OnMarkerClickListener, AMap.OnMyLocationChangeListener, AdContract.View ,
        WalkPointContract.WalkPointView, NearPointsContract.NearPointsView {

    @BindView(R.id.walk_map)
    MapView          walkMap;
    @BindView(R.id.walk_top_hint_text)
    TextView         walkTopHintText;
    @BindView(R.id.walk_top_hint_left_icon)
    ImageView        walkTopHintLeftIcon;
    @BindView(R.id.walk_top_hint_right_icon)
    ImageView        walkTopHintRightIcon;
    @BindView(R.id.walk_top_hint)
    RelativeLayout   walkTopHint;
    @BindView(R.id.walk_right_button_areas)
    View             walkRightButtonAreas;
    @BindView(R.id.walk_right_button_near)
    View             walkRightButtonNear;
    @BindView(R.id.walk_right_button_layout)
    LinearLayout     walkRightButtonLayout;
    @BindView(R.id.walk_user_location)
    ImageView        walkUserLocation;
    @BindView(R.id.walk_rule)
    ImageView        walkRule;
    @BindView(R.id.walk_red_packet)
    LinearLayout     walkRedPacket;
    @BindView(R.id.walk_rank)
    LinearLayout     walkRank;

    @BindView(R.id.walk_top_user_bottom_hint)
    TextView         walkTopUserBottomHint;
    @BindView(R.id.walk_top_user_top_hint)
    TextView         walkTopUserTopHint;
    @BindView(R.id.walk_top_user_avatar)
    ImageView        walkTopUserAvatar;
    @BindView(R.id.walk_top_user_info_layout)
    RelativeLayout   walkTopUserInfoLayout;

    @BindView(R.id.walk_top_lock_time)
    TextView         walkTopLockTime;
    @BindView(R.id.walk_top_lock_distance)
    TextView         walkTopLockDistance;
    @BindView(R.id.walk_top_lock_layout)
    RelativeLayout   walkTopLockLayout;
    @BindView(R.id.walk_top_lock_btn)
    TextView         walkTopLockBtn;
    @BindView(R.id.walk_top_locking_layout)
    LinearLayout     walkTopLockingLayout;
    @BindView(R.id.walk_top_locking_go_and_get)
    TextView         walkTopLockingGoAndGet;
    @BindView(R.id.walk_top_locking_cancel)
    TextView         walkTopLockingCancel;

    @BindView(R.id.walk_bottom_layout)
    LinearLayout     walkBottomLayout;
    @BindView(R.id.walk_top_layout)
    FrameLayout      walkTopLayout;


    @BindView(R.id.walk_near_refresh)
    ImageView        walkNearRefresh;

    @BindView(R.id.walk_activity_info)
    TextView         walkActivityInfo;
    @BindView(R.id.walk_activity_summary)
    TextView         walkActivitySummary;
    @BindView(R.id.walk_bottom_activity_view)
    RelativeLayout   walkBottomActivityView;

    /**
     * Map taken from walkMap in initViews; every drawing call below goes through it.
     */
    private AMap                              aMap;
    /**
     * Builds and places the user, area, point and start markers and draws routes on aMap.
     */
    private WalkMapHelper markerHelper;
    private SensorManager                     sensorManager;
    private Sensor                            accelerometer;
    private Sensor                            magnetometer;
    /**
     * Presenter for area mode, built in initListeners; used only while nearMode is false.
     */
    private WalkPointContract.WalkPointPresenter areaPresenter;
    /**
     * Presenter for near mode, built in initListeners; used only while nearMode is true.
     */
    private NearPointsContract.NearPointsPresenter nearPresenter;
    private AdPresenter adPresenter;
    /**
     * Latest readings kept for the orientation math; they start as three zeros and are replaced by
     * each event's own values array.
     */
    private float[] accelerometerValues = new float[3];
    private float[] magnetometerValues  = new float[3];
    /**
     * Kept in a field so the popup shown by showReward stays referenced while it is on screen.
     */
    private RewardPopup rewardPopup;
    /**
     * Starts true, so before any area answer arrives all map events and buttons go to the near
     * presenter.
     */
    private boolean nearMode = true;
    /**
     * Set by the areas button and cleared by the near button, so that an area answer arriving
     * after the user went back to near mode does not switch to area mode again.
     */
    private boolean areasRequested;

    /**
     * Gives the fragment an empty arguments bundle; nothing is read from it here.
     */
    public static WalkFragment newInstance() {
        Bundle        args     = new Bundle();
        WalkFragment fragment = new WalkFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Passing savedInstanceState to the MapView here restores the map's own state, which the
        // map view needs before it can draw.
        super.onViewCreated(view, savedInstanceState);
        if (walkMap != null) {
            walkMap.onCreate(savedInstanceState);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_walk_home;
    }

    @Override
    protected void initViews() {
        initSensors();
        // The map settings below turn off the built-in location button, zoom controls and rotate
        // gestures; this fragment draws and turns its own user marker instead.
        aMap = walkMap.getMap();
        markerHelper = new WalkMapHelper(context);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setRotateGesturesEnabled(false);
        aMap.setOnCameraChangeListener(this);
        aMap.setOnMarkerClickListener(this);

        // Location display is switched on only if permission is already granted; otherwise the
        // request result arrives in onRequestPermissionsResult.
        if (PermissionHelper.checkAndRequestPermissions(context, this, PermissionHelper.LOCATION_PERMISSIONS,
                PermissionHelper.REQUEST_CODE_LOCATION)) {
            markerHelper.enableMyLocation(aMap, this);
        }
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    protected void onVisibleAgain() {
    }

    @Override
    protected void onInvisible() {
    }

    private void initSensors() {
        // Either sensor can be null on a device without it; registration in onResume passes the
        // values as they are.
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
    }

    private int rotateTicks = 0;
    private Marker userMarker;

    // Rotates the user marker to the compass heading, only every 100 sensor updates
    private void updateRotation() {
        // Yaw in radians comes from outR[0], taken from the rotation matrix built from the last
        // accelerometer and magnetometer readings with no inclination matrix.
        float[] outR = new float[3];
        float[] r    = new float[9];
        SensorManager.getRotationMatrix(r, null, accelerometerValues, magnetometerValues);
        SensorManager.getOrientation(r, outR);
        float degree = (float) Math.toDegrees(outR[0]);
        // The counter keeps rising while there is no location, so the marker is turned on the
        // first update after a fix arrives once more than 100 updates have passed.
        rotateTicks++;
        if (rotateTicks > 100 && WalkMapHelper.getCurrentLocation() != null) {
            // The marker of the previous turn is taken off first, so only one user marker stays.
            if (userMarker != null) {
                userMarker.remove();
            }
            Marker mm = userMarker = markerHelper.addUserMarker(aMap, new LatLng(WalkMapHelper.getCurrentLocation().getLatitude(),
                    WalkMapHelper.getCurrentLocation().getLongitude()));
            if (mm != null) {
                // The angle is 270 minus the heading, so a heading of 90 degrees gives a marker
                // angle of 180, matching the marker image's own orientation to the map.
                mm.setRotateAngle(270 - degree);
            }
            rotateTicks = 0;
        }
    }

    @Override
    public void isActive() {
        // Shows the no-network toast when the presenter reports it.
        ToastUtils.show(getString(R.string.not_network));
    }

    @Override
    public void showMessage(Object... messages) {
        // messages[0] must be an Integer and messages[1] a String; a code of 1 resets the active
        // mode's presenter before the popup, any other code such as 25 only shows the text.
        int intvalue = (int) messages[0];
        if (intvalue == 1) {
            if (!nearMode) {
                areaPresenter.resetAll();
            } else {
                nearPresenter.resetAll();
            }
        }
        MessagePopup msgPopup = new MessagePopup(context, (String) messages[1]);
        msgPopup.showPopup();
    }

    @Override
    public void detach() {
        // Shows the re-login dialog when the presenter reports the session as detached.
        ReloginDialog reloginDialog = ReloginDialog.createReloginDialog(context);
        reloginDialog.show();
    }

    @Override
    public void showAreas(List<AreaModel> areaModels, LatLonPoint point) {
        // Drops an answer that arrives in near mode unless the areas button asked for it.
        if (nearMode && !areasRequested) {
            return;
        }
        if (areaModels == null || areaModels.size() <= 0) {
            // An empty or null list keeps the current mode and only shows the hint; code 25 does
            // not reset any presenter.
            showMessage(25, getString(R.string.no_areas_hint));

        } else {
            aMap.clear();
            // The mode switch happens only on the first non-empty answer: the near countdown is
            // stopped, the area presenter reset, the near refresh button hidden and the camera
            // moved to the user at the locate zoom level.
            if (nearMode) {
                nearMode = false;
                setTopLayoutHidden(true);
                nearPresenter.stopCountdown();
                areaPresenter.resetAll();
                walkNearRefresh.setVisibility(View.GONE);
                walkTopHint.setVisibility(View.GONE);
                walkRightButtonLayout.setBackgroundResource(R.mipmap.walk_right_button_areas);
                // Location display was turned off in switchToAreaMode and is turned back on here
                // after the map was cleared.
                markerHelper.enableMyLocation(aMap, this);
                aMap.setMaxZoomLevel(RoutePresenter.ZOOM_LEVEL_DETAIL);
                zoomCameraTo(new LatLng(WalkMapHelper.getCurrentLocation().getLatitude(),
                        WalkMapHelper.getCurrentLocation().getLongitude()), RoutePresenter.ZOOM_LEVEL_LOCATE);
            }
            // Each area gets its own marker; a later answer while already in area mode clears and
            // redraws them without resetting anything.
            for (AreaModel am : areaModels) {
                markerHelper.addAreaOrPointMarker(aMap, am);
            }
            walkTopHint.setVisibility(View.GONE);
            walkTopLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showPoints(PointsModel points) {
        // An empty or null list leaves the map and the stored point list as they were.
        if (points.getReward_point_list() != null && points.getReward_point_list().size() > 0) {
            aMap.clear();
            // The stored point models are replaced, not merged, so the helper holds only the
            // latest answer.
            WalkMapHelper.clearPointModels();
            WalkMapHelper.addPointModels(points.getReward_point_list());
            for (PointModel pt : points.getReward_point_list()) {
                markerHelper.addAreaOrPointMarker(aMap, pt);
            }
        }
    }

    @Override
    public void showNearPoints(NearPointsModel nearPoints) {
        if (nearPoints.getNearby_point_list() != null && nearPoints.getNearby_point_list().size() > 0) {
            aMap.clear();
            WalkMapHelper.clearNearPoints();
            // The location at the time of loading is saved as the start, alongside the new
            // near-point list.
            WalkMapHelper.setStartLocation(WalkMapHelper.getCurrentLocation());
            WalkMapHelper.addNearPoints(nearPoints.getNearby_point_list());
            for (NearPointsModel.Point pt : nearPoints.getNearby_point_list()) {
                markerHelper.addNearPointMarker(aMap, pt);
            }
        }
    }

    @Override
    public void showPointList(List<NearPointsModel.Point> points) {
        // Redraws the given points without changing the list stored in WalkMapHelper.
        if (points != null && points.size() > 0) {
            aMap.clear();
            for (NearPointsModel.Point pt : points) {
                markerHelper.addNearPointMarker(aMap, pt);
            }
        }
    }

    @Override
    public void showPointCount(int count) {
        walkTopHint.setVisibility(View.VISIBLE);
        // The count is put into the hint string first, and the colored span is then placed on the
        // text actually shown.
        walkTopHintText.setText(getString(R.string.walk_top_text_hint, count));
        String hintTxt = walkTopHintText.getText().toString();
        Spannable sp   = new SpannableString(walkTopHintText.getText());
        int       idx  = hintTxt.indexOf("次");
        int       len  = String.valueOf(count).length();
        // Assumes the count digits sit right before the searched character: with count 12 and the
        // character at index 5, len is 2 and indices 3 to 6 are colored, covering both digits and
        // the character.
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_main_color)), idx - len, idx + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        walkTopHintText.setText(sp);
    }

    @Override
    public void showPointDetail(PointModel point) {
        // Replaces the marker at the point's reward coordinates with the middle red-packet icon.
        markerHelper.refreshPointMarker(aMap, new LatLng(point.getRewardLat(), point.getRewardLon()), point,
                R.mipmap.red_packet_middle);
    }

    @Override
    public void showUnlockedPoint(PointModel point) {
        // Unlocked, rewarded and locked points all share this view: the lock panel is hidden and
        // the owner's avatar and name are shown.
        walkTopLockLayout.setVisibility(View.GONE);
        walkTopUserInfoLayout.setVisibility(View.VISIBLE);
        showUserInfo(point);
    }

    private void showUserInfo(PointModel point) {
        // The avatar loads only when the point has an image address; the cast needs the fragment's
        // context to be a BaseActivity.
        if (!TextUtils.isEmpty(point.getSavater())) {
            ImageLoader.getInstance().loadImageCentered((BaseActivity) context, point.getSavater(), walkTopUserAvatar,
                    0);
        }
        if (!TextUtils.isEmpty(point.getNickName())) {
            String nickName = point.getNickName();
            // Names longer than six characters are cut to their first five plus an ellipsis, so an
            // eight-character name shows as five characters and "...".
            if (nickName.length() > 6) {
                nickName = nickName.substring(0, 5) + "...";
            }
            // Statuses 85, 86, 88 and 89 share the gained text, 87 shows the text with the lock
            // minutes, and any other status leaves both hint texts as they were.
            switch (point.getStatus()) {
                case 85:
                case 86:
                case 88:
                case 89:
                    walkTopUserTopHint.setText(getString(R.string.user_gain_hint, nickName));
                    walkTopUserBottomHint.setText(getString(R.string.gain_choose_other_point));
                    break;
                case 87:
                    walkTopUserTopHint.setText(getString(R.string.user_top_hint, nickName,
                            point.getLockPassMinutes()));
                    walkTopUserBottomHint.setText(getString(R.string.choose_other_point));
                    break;
            }
        }
    }

    @Override
    public void showRewardedPoint(PointModel point) {
        walkTopLockLayout.setVisibility(View.GONE);
        walkTopUserInfoLayout.setVisibility(View.VISIBLE);
        showUserInfo(point);
    }

    @Override
    public void showLockedPoint(PointModel point) {
        walkTopLockLayout.setVisibility(View.GONE);
        walkTopUserInfoLayout.setVisibility(View.VISIBLE);
        showUserInfo(point);
    }

    @Override
    public void showLockButton() {
        // Lock-button state of the top panel: lock panel visible, user info and the go/cancel row
        // hidden.
        walkTopLockLayout.setVisibility(View.VISIBLE);
        walkTopUserInfoLayout.setVisibility(View.GONE);
        walkTopLockingLayout.setVisibility(View.GONE);
        walkTopLockBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNavigation() {
        // Navigating state: the whole top layout is shown with the go/cancel row instead of the
        // lock button, and the time line shows the walk-to-reward hint.
        walkTopLayout.setVisibility(View.VISIBLE);
        walkTopLockLayout.setVisibility(View.VISIBLE);
        walkTopUserInfoLayout.setVisibility(View.GONE);
        walkTopLockingLayout.setVisibility(View.VISIBLE);

        walkTopLockBtn.setVisibility(View.GONE);

        walkTopLockTime.setText(getString(R.string.walk_to_reward_hint));
    }

    @Override
    public void setTopLayoutHidden(boolean hidden) {
        if (hidden) {
            walkTopLayout.setVisibility(View.GONE);
        } else {
            walkTopLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showReward(Double amount) {
        // The popup is shown centered over the map view.
        rewardPopup = new RewardPopup(context, amount);
        rewardPopup.showAtLocation(walkMap, Gravity.CENTER, 0, 0);
    }

    @Override
    public void zoomCameraTo(LatLng latLng, int zoomLevel) {
        // Moves and zooms in one animated step.
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoomLevel));
    }

    @Override
    public void setGoButtonEnabled(boolean enabled) {
        walkTopLockingGoAndGet.setEnabled(enabled);
    }

    @Override
    public void setZoomRange(int maxZoomLevel, int minZoomLevel) {
        // Maximum first, then minimum, in the same order as the parameters.
        aMap.setMaxZoomLevel(maxZoomLevel);
        aMap.setMinZoomLevel(minZoomLevel);
    }

    @Override
    public void showRouteDistanceAndTime(int distance, int seconds) {
        // Distance and seconds are formatted by WalkMapHelper before they are put into their
        // strings.
        walkTopLockDistance.setText(getString(R.string.walk_distance, WalkMapHelper.formatDistance(distance)));
        walkTopLockTime.setText(getString(R.string.walk_time, WalkMapHelper.formatDuration(seconds)));
    }

    @Override
    public void addStartMarker(LatLng startPoint) {
        markerHelper.addStartMarker(aMap, startPoint);
    }

    @Override
    public void drawRoute(WalkRouteResult result, WalkPath walkPath) {
        markerHelper.drawRoute(aMap, result, walkPath);
    }

    @Override
    public void showRemainingTime(final int seconds) {
        if (walkTopLockDistance != null) {
            // Posting through the view runs the text update on the UI thread whichever thread
            // calls this method.
            walkTopLockDistance.post(new Runnable() {
                @Override
                public void run() {
                    walkTopLockDistance.setText(getString(R.string.walk_count_down, DateUtils.formatSeconds(seconds)));
                }
            });
        }
    }

    @Override
    public void showLockTimedOut() {
        // Runs on the UI thread, resets the panel to the lock-button state and puts the time-out
        // and re-lock hints into the two text lines.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLockButton();
                walkTopLockDistance.setText(R.string.walk_time_out_unlock);
                walkTopLockTime.setText(R.string.walk_re_lock_hint);
            }
        });

    }

    @Override
    public void showLoading() {
        // The map is cleared and the near points stored in WalkMapHelper are drawn again, so the
        // screen keeps its last points while new ones load.
        aMap.clear();
        if (WalkMapHelper.getNearPoints() != null && WalkMapHelper.getNearPoints().size() > 0) {
            for (NearPointsModel.Point pt : WalkMapHelper.getNearPoints()) {
                markerHelper.addNearPointMarker(aMap, pt);
            }
        }
    }

    @Override
    public void showEmpty() {
        aMap.clear();
    }

    public void hideLoading() {

    }

    @Override
    public int getHomeTabType() {
        // Same tab number that the bottom activity view puts under homeTabType when it opens the
        // ad center.
        return 6;
    }

    @Override
    public int getPageType() {
        return 0;
    }

    @Override
    public void onMyLocationChange(Location location) {
        // The fix is stored in WalkMapHelper before the presenter is told, so a presenter reading
        // the current location already sees this one.
        WalkMapHelper.setCurrentLocation(new LatLonPoint(location.getLatitude(), location.getLongitude()));
        if (!nearMode) {
            areaPresenter.onLocationChanged(location);
        } else {
            nearPresenter.onLocationChanged(location);
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Only the end of a camera move is passed on, to the presenter of the current mode.
        if (!nearMode) {
            areaPresenter.onCameraChange(cameraPosition);
        } else {
            nearPresenter.onCameraChange(cameraPosition);
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // The presenter's boolean goes back to the map as whether the tap was handled.
        return !nearMode ? areaPresenter.onMarkerClick(marker) : nearPresenter.onMarkerClick(marker);
    }

    @Override
    public void onAreaChanged() {
        // Recenters on the stored current location without changing zoom; the location must have
        // been set by then.
        aMap.animateCamera(CameraUpdateFactory.newLatLng(
                new LatLng(WalkMapHelper.getCurrentLocation().getLatitude(),
                        WalkMapHelper.getCurrentLocation().getLongitude())));
    }


    @Override
    public void showAdList(List<AdModel> models) {

    }

    @Override
    public void showAdDetail(AdModel model) {
        // Fills the bottom activity banner with the ad's info and summary.
        walkActivityInfo.setText(model.getAdInfo());
        walkActivitySummary.setText(model.getSummary());
    }

    @Override
    public void initListeners() {
        // The three presenters are built here and the ad detail load starts at once.
        areaPresenter  = new RoutePresenter(this, context);
        nearPresenter  = new WalkPresenter(this, context);
        adPresenter = new AdPresenter(this, context);
        adPresenter.loadAdDetail();
    }

    @Override
    public void initPresenters(List<WeakReference<BasePresenter>> presenterList) {
        // Weak references to the presenters built in initListeners; entries are meaningful only
        // once that method has run.
        presenterList.add(new WeakReference<BasePresenter>(areaPresenter));
        presenterList.add(new WeakReference<BasePresenter>(nearPresenter));
        presenterList.add(new WeakReference<BasePresenter>(adPresenter));

    }

    @Override
    public void onViewClick(View v) {
        Bundle   data = new Bundle();
        switch (v.getId()) {
            case R.id.walk_user_location:
                // A location counts as usable only when it exists and neither coordinate is zero;
                // in area mode the presenter refreshes, in near mode the camera recenters.
                if (WalkMapHelper.getCurrentLocation() != null && WalkMapHelper.getCurrentLocation().getLatitude() != 0 && WalkMapHelper.getCurrentLocation().getLongitude() != 0) {
                    if (!nearMode) {
                        areaPresenter.refresh();
                    } else {
                        onAreaChanged();
                    }
                } else {
                    // Without a usable location, permission is asked again and location display
                    // restarted if it is already granted.
                    if (PermissionHelper.checkAndRequestPermissions(context, this, PermissionHelper.LOCATION_PERMISSIONS,
                            PermissionHelper.REQUEST_CODE_LOCATION)) {
                        markerHelper.enableMyLocation(aMap, this);
                    }
                }
                break;
            case R.id.walk_red_packet:
                openActivity(TradeDetailsActivity.class);
                break;
            case R.id.walk_rank:
                // Opens the rank detail screen with rank type 2.
                data.putInt("rankType", 2);
                openActivity(RankDetailActivity.class, data);
                break;
            case R.id.walk_top_hint_right_icon:
                walkTopHint.setVisibility(View.GONE);
                break;
            case R.id.walk_top_lock_btn:
                // The lock, cancel and go buttons go to the presenter of the current mode.
                if (!nearMode) {
                    areaPresenter.requestLock();
                } else {
                    nearPresenter.requestLock();
                }
                break;
            case R.id.walk_top_locking_cancel:
                if (!nearMode) {
                    areaPresenter.unlockPoint();
                } else {
                    nearPresenter.unlockPoint();
                }

                break;
            case R.id.walk_top_locking_go_and_get:
                if (!nearMode) {
                    areaPresenter.collectReward();
                } else {
                    nearPresenter.collectReward();
                }
                break;
            case R.id.walk_rule:
                // Opens the fixed rules page in the in-app browser under the browserUrl key.
                data.putString("browserUrl", "http://www.treasure-walk.example/treasureExplain.html");
                openActivity(BrowserActivity.class, data);
                break;
            case R.id.walk_right_button_areas:
                // The mode switches, near refresh and bottom-view opening all reload the ad detail
                // so the banner follows them.
                switchToAreaMode();
                adPresenter.loadAdDetail();
                break;
            case R.id.walk_right_button_near:
                switchToNearMode();
                adPresenter.loadAdDetail();
                break;
            case R.id.walk_near_refresh:
                nearPresenter.loadNearPoints();
                adPresenter.loadAdDetail();
                break;
            case R.id.walk_bottom_activity_view:
                data.putInt("homeTabType", 6);
                // Starts the ad center with the same home tab number and its own open and close
                // animations.
                Intent intent = new Intent(getActivity(), AdCenterActivity.class);//第二个参数是目标Class
                intent.putExtras(data);
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.ad_activity_open,
                        R.anim.ad_activity_close_enter);//设置跳转效果
                break;
            default:
                break;
        }
    }

    private void switchToNearMode() {
        // Nothing happens until a location is known.
        if (WalkMapHelper.getCurrentLocation() != null) {
            aMap.clear();
            aMap.setMyLocationEnabled(false);
            // The flag is set before the near presenter is reset and loads points, so callbacks
            // from that load are routed to near mode.
            nearMode = true;
            areasRequested = false;
            // The area countdown is stopped so no area timer keeps updating the panel after the
            // switch.
            areaPresenter.stopCountdown();
            nearPresenter.resetAll();
            walkNearRefresh.setVisibility(View.VISIBLE);
            walkTopHint.setVisibility(View.GONE);
            walkRightButtonLayout.setBackgroundResource(R.mipmap.walk_right_button_near);
            markerHelper.enableMyLocation(aMap, this);
            nearPresenter.loadNearPoints();
        }
    }

    private void switchToAreaMode() {
        if (WalkMapHelper.getCurrentLocation() != null) {
            // Area search uses the current location as its target; nearMode stays unchanged until
            // showAreas receives a non-empty list.
            WalkMapHelper.setTargetLocation(new LatLonPoint(WalkMapHelper.getCurrentLocation().getLatitude(), WalkMapHelper.getCurrentLocation().getLongitude()));
            areasRequested = true;
            areaPresenter.loadAreas();
            aMap.setMyLocationEnabled(false);
        }
    }

    private void showCancelDialog() {
        final MessageDialog dialog = MessageDialog.createMessageDialog(context, getString(R.string.walk_lock_cancel),
                getString(R.string.lock_cancel_hint), getString(R.string.confirm), getString(R.string.continue_reward));
        dialog.setCallback(new MessageDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                if (!nearMode) {
                    areaPresenter.unlockPoint();
                } else {
                    nearPresenter.unlockPoint();
                }
            }

            @Override
            public void onCancel() {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    @Override
    public void initClickViews(List<View> viewList) {
        viewList.addAll(Lists.newArrayList(
                walkUserLocation,
                walkRedPacket,
                walkRank,
                walkTopHintRightIcon,
                walkTopLockBtn,
                walkTopLockingGoAndGet,
                walkTopLockingCancel,
                walkRule,
                walkNearRefresh,
                walkRightButtonAreas,
                walkRightButtonNear,
                walkBottomActivityView
        ));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The first denied permission shows the dialog and stops the scan. An empty result array
        // means the request was interrupted, so nothing is turned on.
        if (grantResults.length == 0) {
            // An empty result is also used when the request was cancelled, so location stays off.
            return;
        }
        boolean granted = true;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                PermissionDialog.createDialog(context).show();
                granted = false;
                break;
            }
        }
        if (granted) {
            // Only the location request code turns location display on; other granted request
            // codes do nothing here.
            if (requestCode == PermissionHelper.REQUEST_CODE_LOCATION) {
                markerHelper.enableMyLocation(aMap, this);
            }
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Each event updates only the reading of its own sensor type, then the heading is computed
        // from the latest pair.
        switch (event.sensor.getType()) {
            case Sensor.TYPE_ACCELEROMETER:
                accelerometerValues = event.values;
                break;
            case Sensor.TYPE_MAGNETIC_FIELD:
                magnetometerValues = event.values;
                break;
            default:
                break;
        }
        updateRotation();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onResume() {
        // The accelerometer is read at game rate and the magnetometer at UI rate; both feed
        // onSensorChanged.
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
        sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_UI);
        // Location display is restarted on each resume because onPause turns it off.
        markerHelper.enableMyLocation(aMap, this);
        super.onResume();
        if (walkMap != null) {
            walkMap.onResume();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // One call releases both sensors registered for this listener in onResume.
        sensorManager.unregisterListener(this);
        aMap.setMyLocationEnabled(false);
        if (walkMap != null) {
            walkMap.onPause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The area presenter is reset, and the near presenter's countdown stopped, so no timer
        // reaches the detached view.
        areaPresenter.resetAll();
        nearPresenter.stopCountdown();
        if (walkMap != null) {
            // The map view is destroyed after the presenters are stopped.
            walkMap.onDestroy();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (walkMap != null) {
            // Lets the map view save its own state into the fragment's bundle, which onViewCreated
            // passes back to it.
            walkMap.onSaveInstanceState(outState);
        }
    }
}
