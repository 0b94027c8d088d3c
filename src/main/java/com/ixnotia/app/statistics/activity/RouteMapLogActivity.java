/*
 * Shows one logged walking route. A presenter loads the route's record by id, and the screen fills
 * in the time, addresses, distance and duration. It then asks the AMap route search for a walking
 * path between the stored start and end coordinates. The answer arrives asynchronously in
 * onWalkRouteSearched, which draws the first path and frames both endpoints above the info panel.
 * routeData is set by showRouteData and read by every later step, and the map view relies on the
 * restoreState and on* overrides to forward the lifecycle to it.
 */
package com.ixnotia.app.statistics.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.ixnotia.app.R;
import com.ixnotia.app.base.BaseActivity;
import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.common.utils.NumberFormatter;
import com.ixnotia.app.common.utils.ToastUtils;
import com.ixnotia.app.common.view.LoadingDialog;
import com.ixnotia.app.common.view.ReloginDialog;
import com.ixnotia.app.common.view.NumTextView;
import com.ixnotia.app.statistics.contract.StatisticsContract;
import com.ixnotia.app.statistics.presenter.RouteLogPresenter;
import com.ixnotia.app.walk.route.WalkRouteDrawer;
import com.ixnotia.app.walk.model.RouteDataModel;

import java.lang.ref.WeakReference;
import java.util.List;

public class RouteMapLogActivity extends BaseActivity implements RouteSearch.OnRouteSearchListener, StatisticsContract.RouteDataView {

    @BindView(R.id.left_button)
    ImageButton leftButton;
    @BindView(R.id.route_log_map)
    MapView routeLogMap;
    @BindView(R.id.route_log_map_create_time)
    TextView routeLogMapCreateTime;
    @BindView(R.id.route_log_map_start)
    TextView routeLogMapStart;
    @BindView(R.id.route_log_map_middle_end)
    TextView routeLogMapMiddleEnd;
    @BindView(R.id.route_log_map_middle_end_layout)
    LinearLayout routeLogMapMiddleEndLayout;
    @BindView(R.id.route_log_map_end_dot)
    ImageView routeLogMapEndDot;
    @BindView(R.id.route_log_map_end_name)
    TextView routeLogMapEndName;
    @BindView(R.id.route_log_map_end)
    TextView routeLogMapEnd;
    @BindView(R.id.route_log_map_km)
    NumTextView routeLogMapKm;
    @BindView(R.id.route_log_map_time)
    NumTextView routeLogMapTime;
    @BindView(R.id.route_log_map_info_layout)
    LinearLayout routeLogMapInfoLayout;

    /**
     * Id of the route to show, read from the "routeId" extra; Bundle.getInt yields 0 when that
     * extra is absent, and 0 is then passed to the presenter unchanged.
     */
    private int routeId;

    //控制器
    private StatisticsContract.RouteDataPresenter presenter;

    //地图
    private AMap aMap;

    //地图路径规划
    private RouteSearch routeSearch;
    //路径规划图层
    private WalkRouteDrawer routeOverlay;

    //路径规划数据
    private RouteDataModel routeData;

    @Override
    public int getLayoutId() {
        return R.layout.activity_route_map_log;
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        // MapView.onCreate has to receive the saved state before getMap is called, so aMap is
        // taken here; the route drawer and the camera move both use it later.
        routeLogMap.onCreate(savedInstanceState);
        aMap = routeLogMap.getMap();
    }

    @Override
    public void initViews() {
        // One search object is created and reused, with this activity as its listener, so results
        // come back through the route-searched callbacks below.
        routeSearch = new RouteSearch(this);
        //设置监听
        routeSearch.setRouteSearchListener(this);
        routeOverlay = new WalkRouteDrawer(this);
    }

    @Override
    public void handleIntentExtras(Bundle bundle) {
        routeId = bundle.getInt("routeId");
    }

    @Override
    public void loadData() {
        presenter = new RouteLogPresenter(this,this);
        presenter.loadRouteData(routeId);
    }

    @Override
    public void initPresenters(List<WeakReference<BasePresenter>> presenters) {
        // Adds the presenter made in loadData, which BaseActivity runs first.
        presenters.add(new WeakReference(presenter));
    }

    @Override
    public void setClickListener(View v) {
        switch (v.getId()){
            case R.id.left_button:
                finishWithAnimation();
                break;
        }
    }

    @Override
    public void initClickViews(List<View> views) {
        views.add(leftButton);
    }

    @Override
    public void showRouteData(RouteDataModel data) {
        this.routeData = data;
        updateRouteInfo();
    }

    private void updateRouteInfo(){
        routeLogMapCreateTime.setText(getString(R.string.route_create_time,routeData.getCreateTimeStr()));

        // Status 98 shows the middle-end row and draws the end entry with the shape_route_end dot
        // and middle-tone text. Any other status hides that row and uses the middle-end dot with
        // deep-tone text.
        if(routeData.getStatus() == 98){
            routeLogMapMiddleEndLayout.setVisibility(View.VISIBLE);
            routeLogMapEndDot.setImageResource(R.drawable.shape_route_end);
            routeLogMapEndName.setTextColor(getResources().getColor(R.color.text_color_middle));
            routeLogMapEnd.setTextColor(getResources().getColor(R.color.text_color_middle));
        }else{
            routeLogMapMiddleEndLayout.setVisibility(View.GONE);
            routeLogMapEndDot.setImageResource(R.drawable.shape_route_middle_end);
            routeLogMapEndName.setTextColor(getResources().getColor(R.color.text_color_deep));
            routeLogMapEnd.setTextColor(getResources().getColor(R.color.text_color_deep));
        }
        // A null or empty last address leaves the middle-end text as it was instead of blanking
        // it.
        if(!TextUtils.isEmpty(routeData.getLastGeoAdd())){
            routeLogMapMiddleEnd.setText(routeData.getLastGeoAdd());
        }
        routeLogMapStart.setText(routeData.getFromAddress());
        routeLogMapEnd.setText(routeData.getToAddress());
        // The distance is cut to a whole number by intValue before dividing: 2345.7 becomes 2345,
        // then 2.345, which is passed to formatScaled(1, ...).
        double km = routeData.getWalkDistance().intValue() / 1000.0;
        routeLogMapKm.setText(NumberFormatter.formatScaled(1,km));
        // A null duration is shown as "0"; otherwise the minute value goes through the same
        // formatScaled(1, ...) call as the distance.
        routeLogMapTime.setText(routeData.getUseMinute() == null ? "0" : NumberFormatter.formatScaled(1,routeData.getUseMinute().doubleValue()));
        searchWalkRoute();
    }

    /**
     * 搜索步行路线
     */
    private void searchWalkRoute(){
        // The query is built only from the stored start and end coordinates.
        // calculateWalkRouteAsyn returns at once, and the result arrives later in
        // onWalkRouteSearched.
        LatLonPoint fromPoint = new LatLonPoint(routeData.getFromLat(),routeData.getFromLon());
        LatLonPoint toPoint = new LatLonPoint(routeData.getToLat(),routeData.getToLon());
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(fromPoint, toPoint);
        RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo);
        routeSearch.calculateWalkRouteAsyn(query);
    }


    /**
     * Only walking queries are issued, so the bus, drive and ride callbacks are left empty.
     */
    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {}

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {}

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {}

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
        // A route is drawn only when the code is 1000 and the result holds at least one path; any
        // other outcome leaves the map without a route and shows no message.
        if(errorCode == 1000 && result != null && result.getPaths() != null && result.getPaths().size() > 0){
            // Only the first path is drawn, even when the search returns several.
            WalkPath path = result.getPaths().get(0);
            routeOverlay.drawWalkRoute(aMap, result,path);

            LatLngBounds bounds = buildRouteBounds();
            int[] location = new int[2];
            routeLogMapInfoLayout.getLocationOnScreen(location);
            // The bottom padding keeps the route clear of the info panel and equals the screen
            // height minus the panel's top y on screen, plus 100. With a 1920 px screen and the
            // panel at 1500 px, that is 1920 - 1500 + 100 = 520 px, while the other three sides
            // get 100 px.
            aMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, 100, 100, 100, getResources().getDisplayMetrics().heightPixels - location[1]+100));
        }
    }

    /**
     * 构建路线范围
     */
    protected LatLngBounds buildRouteBounds() {
        // The bounds include only the start and end coordinates, not the points along the drawn
        // path.
        LatLngBounds.Builder builder = LatLngBounds.builder();
        builder.include(new LatLng(routeData.getFromLat() ,routeData.getFromLon()));
        builder.include(new LatLng(routeData.getToLat(),routeData.getToLon() ));
        return builder.build();
    }

    @Override
    public void isActive() {
        ToastUtils.show(getString(R.string.not_network));
    }

    @Override
    public void showMessage(Object... args) {
        // Expects at least two arguments with a String at index 1; index 0 is ignored here.
        ToastUtils.show((String) args[1]);
    }

    public void showLoadingDialog() {
        // Each call creates and shows a new dialog; no reference is kept, so this class never
        // dismisses it.
        LoadingDialog.createLoadingDialog(this).show();
    }

    @Override
    public void detach() {
        ReloginDialog.createReloginDialog(this).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs resume, pause, save-state and destroy forwarded from the activity in order
        // to run and release its map.
        routeLogMap.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        routeLogMap.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        routeLogMap.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        routeLogMap.onDestroy();
        super.onDestroy();
    }
}
