/*
 * Shows the bike home screen: two kinds of riding scheme, each laid out as pages of selectable
 * plans in a ViewPager with dot indicators, plus an ad banner and a scan button that opens the
 * scanner with the chosen plan. Presenters created in initListeners fetch the data and call back
 * into the view methods. showSecondTypeScheme draws the serious tab, while the wayward tab is
 * drawn only when its header is tapped. A Timer, EventBus messages and the state view's retry icon
 * all re-run the same two loads, loadSchemes and loadAdDetail. selectedScheme is set by the
 * per-page adapters' callbacks and read by both scan paths, so a plan must be picked before
 * scanning.
 */
package com.ixnotia.app.riding.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.ixnotia.app.MyApplication;
import com.ixnotia.app.R;
import com.ixnotia.app.ad.activity.AdCenterActivity;
import com.ixnotia.app.ad.contract.AdContract;
import com.ixnotia.app.ad.model.AdModel;
import com.ixnotia.app.ad.presenter.AdPresenter;
import com.ixnotia.app.base.BaseFragment;
import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.common.activity.BrowserActivity;
import com.ixnotia.app.common.model.EventMessage;
import com.ixnotia.app.common.utils.DensityUtils;
import com.ixnotia.app.common.utils.ToastUtils;
import com.ixnotia.app.common.view.ReloginDialog;
import com.ixnotia.app.common.view.StateView;
import com.ixnotia.app.home.contract.RidingSchemeContract;
import com.ixnotia.app.home.model.RidingSchemeModel;
import com.ixnotia.app.home.model.SchemeInfoModel;
import com.ixnotia.app.home.presenter.RidingSchemePresenterImpl;
import com.ixnotia.app.home.sport.ListSplitter;
import com.ixnotia.app.home.tabs.RidingSchemeAdapter;
import com.ixnotia.app.home.tabs.ViewPagerAdapter;
import com.ixnotia.app.permission.PermissionDialog;
import com.ixnotia.app.permission.PermissionHelper;
import com.ixnotia.app.rank.activity.RankListActivity;
import com.ixnotia.app.riding.activity.CustomerServiceActivity;
import com.ixnotia.app.riding.activity.ScanCodeActivity;
import com.ixnotia.app.riding.device.DeviceDataStore;
import com.ixnotia.app.riding.model.DeviceDataModel;
import com.ixnotia.app.riding.service.UpdateDeviceDataService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the view for both AdContract and RidingSchemeContract, so each presenter holds this
 * fragment and drives the screen state through the callbacks below.
 */
public class BikeFragment extends BaseFragment implements AdContract.View, RidingSchemeContract.RidingSchemeView{
    @BindView(R.id.home_wayward_riding)
    TextView homeWaywardRiding;
    @BindView(R.id.home_wayward_riding_indicator)
    View homeWaywardRidingIndicator;
    @BindView(R.id.home_wayward_riding_view)
    LinearLayout homeWaywardRidingView;
    @BindView(R.id.home_serious_riding)
    TextView homeSeriousRiding;
    @BindView(R.id.home_serious_riding_indicator)
    View homeSeriousRidingIndicator;
    @BindView(R.id.home_serious_riding_view)
    LinearLayout homeSeriousRidingView;
    @BindView(R.id.home_show_drag_change_explain)
    ImageButton homeShowDragChangeExplain;
    @BindView(R.id.home_riding_title)
    TextView homeRidingTitle;
    @BindView(R.id.home_layout)
    LinearLayout homeLayout;
    @BindView(R.id.home_price_vp)
    ViewPager homePriceVp;
    @BindView(R.id.home_vp_indicator)
    LinearLayout homeVpIndicator;
    @BindView(R.id.home_select_mode)
    TextView homeSelectMode;
    @BindView(R.id.home_scan_code_button)
    RelativeLayout homeScanCodeButton;
    @BindView(R.id.home_scheme_layout)
    RelativeLayout homeSchemeLayout;
    @BindView(R.id.home_state_view)
    StateView homeStateView;
    @BindView(R.id.home_show_statistics)
    ImageButton homeShowStatistics;
    @BindView(R.id.riding_bottom_activity_view)
    RelativeLayout ridingBottomActivityView;
    @BindView(R.id.riding_activity_summary)
    TextView ridingActivitySummary;
    @BindView(R.id.riding_activity_info)
    TextView ridingActivityInfo;

    /**
     * Replaced on every tab switch; it holds the pages of the tab now shown.
     */
    private ViewPagerAdapter priceAdapter;

    /**
     * Holds one adapter per pager page, added in page order, so index i matches ViewPager item i;
     * it is cleared and refilled whenever a tab is redrawn.
     */
    private List<RidingSchemeAdapter> schemeAdapters;

    private RidingSchemePresenterImpl homePresenter;

    /**
     * Holds the plan last picked in any page's list and stays null until a pick is made; both scan
     * paths pass it through Preconditions.checkNotNull, which throws NullPointerException while it
     * is null.
     */
    private SchemeInfoModel selectedScheme;

    /**
     * Latest models from the presenter; the matching show method reads them without a null check,
     * so each must have arrived before its tab is drawn.
     */
    private RidingSchemeModel waywardScheme;
    private RidingSchemeModel seriousScheme;

    private AdPresenter adPresenter;

    private Timer refreshTimer;

    /**
     * 60 * 60000 ms is 3,600,000 ms, one hour. It is used both as the first delay and as the
     * period, so the first timed refresh comes an hour after initViews, not at once.
     */
    private static final int REFRESH_INTERVAL = 60*60000;


    /**
     * The arguments bundle is empty; it is set only so the fragment has one.
     */
    public static BikeFragment newInstance() {
        Bundle args = new Bundle();
        BikeFragment fragment = new BikeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void initViews() {

        // Registers this fragment so the two @Subscribe methods at the end receive EventMessage
        // posts.
        EventBus.getDefault().register(this);
        schemeAdapters = Lists.newArrayList();

        // Starts in the loading state with the scheme layout hidden, until finishLoading, isActive
        // or showMessage replaces that state.
        initStateView();

        refreshTimer = new Timer();
        // java.util.Timer runs RefreshTask on its own background thread, not the main thread.
        refreshTimer.schedule(new RefreshTask(),REFRESH_INTERVAL,REFRESH_INTERVAL);

    }

    @Override
    public void onDestroyView() {
        // Cancelling stops further RefreshTask runs once the views are gone; the null check covers
        // a timer that was never created or was already cancelled.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        super.onDestroyView();
    }

    @Override
    public void initListeners() {

        homePresenter = new RidingSchemePresenterImpl(this, context);
        // Both loads start here, and their results come back through showFirstTypeScheme,
        // showSecondTypeScheme, finishLoading and showAdDetail.
        homePresenter.loadSchemes();

        adPresenter = new AdPresenter(this,context);
        adPresenter.loadAdDetail();

       // Whether the service starts depends on the stored device data; see startDeviceDataService.
       startDeviceDataService();

    }

    @Override
    public void initPresenters(List<WeakReference<BasePresenter>> presenters) {
        // Presenters are held weakly; an entry wraps null if this runs before initListeners has
        // created them.
        presenters.add(new WeakReference<BasePresenter>(homePresenter));
        presenters.add(new WeakReference<BasePresenter>(adPresenter));
    }


    @Override
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.home_scan_code_button:
                // When permissions are still missing, the request is made and this click ends. The
                // scan screen is then opened from onRequestPermissionsResult once every permission
                // is granted.
                if (!PermissionHelper.checkAndRequestPermissions(context, this, PermissionHelper.CAMERA_LOCATION_PERMISSIONS, PermissionHelper.REQUEST_CODE_CAMERA_LOCATION)) {
                    return;
                }
                Bundle bundle = new Bundle();
                // Throws NullPointerException if no plan has been picked yet.
                bundle.putSerializable("schemeInfo", Preconditions.checkNotNull(selectedScheme));
                openActivity(ScanCodeActivity.class,bundle);
                break;
            case R.id.home_show_drag_change_explain:
                openActivity(CustomerServiceActivity.class);
                break;
            case R.id.home_show_statistics:
                openActivity(RankListActivity.class);
                break;
            case R.id.home_wayward_riding_view:
                showWaywardRiding();
                break;
            case R.id.home_serious_riding_view:
                showSeriousRiding();
                break;
            case R.id.riding_bottom_activity_view:
                Bundle bundle4 = new Bundle();
                // Tab type 2 matches the value getHomeTabType returns for this fragment.
                bundle4.putInt("homeTabType",2);
                Intent intent = new Intent(getActivity(),AdCenterActivity.class);
                intent.putExtras(bundle4);
                getActivity().startActivity(intent);
                // Applies the ad-center open and close animations instead of the default activity
                // transition.
                getActivity().overridePendingTransition(R.anim.ad_activity_open, R.anim.ad_activity_close_enter);

                break;

        }
    }

    @Override
    public void initClickViews(List<View> viewList) {
        // Only these six views reach onViewClick; a view left out of this list never gets to the
        // switch.
        viewList.addAll(Lists.newArrayList(new View[]{homeScanCodeButton, homeWaywardRidingView, homeSeriousRidingView, homeShowDragChangeExplain, homeShowStatistics,ridingBottomActivityView}));
    }

    @Override
    protected void onVisibleAgain() {
    }

    @Override
    protected void lazyLoad() {

    }


    /**
     * Reports lost network by showing the no-network state in place of the scheme layout.
     */
    @Override
    public void isActive() {
        ToastUtils.show(getString(R.string.not_network));
        homeStateView.setVisibility(View.VISIBLE);
        homeSchemeLayout.setVisibility(View.GONE);
        homeStateView.setState(StateView.ViewState.STATE_NO_NET);
    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void showAdList(List<AdModel> adList) {
    }

    @Override
    public void showAdDetail(AdModel adModel){
        ridingActivityInfo.setText(adModel.getAdInfo());
        ridingActivitySummary.setText(adModel.getSummary());

    }

    @Override
    public void showMessage(Object... args) {
        // Takes the message text from the second argument, args[1], which must be a String; the
        // first argument is not read. The method then switches to the error state, whose icon
        // retries the loads.
        ToastUtils.show((String) args[1]);
        homeStateView.setVisibility(View.VISIBLE);
        homeSchemeLayout.setVisibility(View.GONE);
        homeStateView.setState(StateView.ViewState.STATE_ERROR);
    }

    @Override
    public void detach() {
        // Shows a dialog asking the user to log in again.
        ReloginDialog.createReloginDialog(context).show();
    }

    @Override
    public int getHomeTabType() {
        // Same value 2 that the banner click sends to AdCenterActivity as homeTabType.
        return 2;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_bike_home;
    }

    @Override
    public int getPageType() {
        return 0;
    }


    @Override
    public void showFirstTypeScheme(RidingSchemeModel model) {

        // Only stored, not drawn; showWaywardRiding needs this set before the wayward header is
        // tapped.
        waywardScheme = model;

    }

    @Override
    public void showSecondTypeScheme(RidingSchemeModel model) {

        seriousScheme = model;
        // The serious tab is the one shown after each load, including timed and event refreshes,
        // each of which rebuilds its pages.
        showSeriousRiding();

    }

    @Override
    public void finishLoading() {

        // Hides the loading or error view and reveals the scheme layout.
        homeStateView.setVisibility(View.GONE);
        homeSchemeLayout.setVisibility(View.VISIBLE);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Any single denial shows the dialog and stops, whatever the request code. An empty result
        // array means the request was interrupted, so nothing is opened.
        if (grantResults.length == 0) {
            return;
        }
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                PermissionDialog.createDialog(context).show();
                return;
            }
        }
        // Only the camera-and-location request opens the scanner, and selectedScheme must be set
        // on this path too.
        if (requestCode == PermissionHelper.REQUEST_CODE_CAMERA_LOCATION) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("schemeInfo", Preconditions.checkNotNull(selectedScheme));
            openActivity(ScanCodeActivity.class,bundle);
        }

    }

    /**
     * Timer task for the hourly refresh; it runs off the main thread and calls both presenters
     * from there.
     */
    private class RefreshTask extends TimerTask{

        @Override
        public void run() {
            // Skips the run until initListeners has created the presenters. adPresenter is set in
            // the same method, so it is not checked separately.
            if (homePresenter == null) return;

            homePresenter.loadSchemes();
            adPresenter.loadAdDetail();

        }
    }

    private void initStateView() {

        homeSchemeLayout.setVisibility(View.GONE);
        homeStateView.setVisibility(View.VISIBLE);
        // The chained setters configure the icons and texts for the error and no-network states,
        // then initViews applies them.
        homeStateView.setErrorIcon(R.mipmap.service_error_icon).setErrorText(getString(R.string.load_data_fail)).setNoNetText(getString(R.string.no_network)).setNoNetIcon(R.mipmap.no_network_icon).initViews();
        homeStateView.setState(StateView.ViewState.STATE_LOADING);
        // Tapping the state icon retries both loads, the same pair that the timer and the update
        // event use.
        homeStateView.setIconClickListener(new StateView.IconClickListener() {
            @Override
            public void onIconClick() {
                homePresenter.loadSchemes();
                adPresenter.loadAdDetail();
            }
        });
    }


    private void showWaywardRiding() {

        // Old adapters and dots are dropped before setupPriceViewPager adds the new tab's pages,
        // keeping schemeAdapters in step with the pages.
        schemeAdapters.clear();

        homeVpIndicator.removeAllViews();

        homeRidingTitle.setText(waywardScheme.getSchemeTypeDesc());
        // Highlights the chosen header and its underline, and greys the other header.
        homeWaywardRiding.setTextColor(getResources().getColor(R.color.app_main_color));
        homeSeriousRiding.setTextColor(getResources().getColor(R.color.text_color_deep));
        homeWaywardRidingIndicator.setVisibility(View.VISIBLE);
        homeSeriousRidingIndicator.setVisibility(View.INVISIBLE);

        // Wayward plans are paged five per page.
        setupPriceViewPager(waywardScheme.getSchemInfos(), 5, waywardScheme.getSchemeTypeId());

    }

    private void showSeriousRiding() {

        schemeAdapters.clear();

        homeVpIndicator.removeAllViews();

        homeRidingTitle.setText(seriousScheme.getSchemeTypeDesc());
        homeSeriousRiding.setTextColor(getResources().getColor(R.color.app_main_color));
        homeWaywardRiding.setTextColor(getResources().getColor(R.color.text_color_deep));
        homeWaywardRidingIndicator.setVisibility(View.INVISIBLE);
        homeSeriousRidingIndicator.setVisibility(View.VISIBLE);

        // Serious plans are paged three per page.
        setupPriceViewPager(seriousScheme.getSchemInfos(), 3, seriousScheme.getSchemeTypeId());
    }

    private void startDeviceDataService(){
        // Starts UpdateDeviceDataService only when device data is stored and its uid equals the
        // logged-in user's id; otherwise nothing happens.
        if (DeviceDataStore.loadData(context)!=null){
            DeviceDataModel deviceDataModel = (DeviceDataModel) DeviceDataStore.loadData(context);
            if (MyApplication.authModel.getUserInfo().getId() == deviceDataModel.getUid()){
                Intent intent = new Intent(context, UpdateDeviceDataService.class);
                context.startService(intent);
            }
        }
    }


    /**
     * Builds one pager page: a RecyclerView list with its own RidingSchemeAdapter. The adapter
     * goes into schemeAdapters in the same order as the page goes into pageList.
     */
    private void addSchemeListPage(List<View> pageList, final int schemeTypeId, List<SchemeInfoModel> schemeInfoModelList) {
        View layout = LayoutInflater.from(context).inflate(R.layout.riding_scheme_list_layout, null);
        RecyclerView rvSchemeList = layout.findViewById(R.id.riding_scheme_list);
        rvSchemeList.setLayoutManager(new LinearLayoutManager(context));
        RidingSchemeAdapter adapter = new RidingSchemeAdapter(context);
        adapter.setListener(new RidingSchemeAdapter.OnSchemeActionListener() {
            @Override
            public void onSchemeSelected(SchemeInfoModel schemeModel, String schemeTypeName) {
                selectedScheme = schemeModel;
                // Type id 1 labels the pick as wayward riding and any other id as serious riding,
                // followed by the type name from the adapter.
                homeSelectMode.setText((schemeTypeId == 1 ? getString(R.string.wayward_riding) : getString(R.string.serious_riding)) + " " + schemeTypeName);
                // Clears the pick on every other page so only the current page keeps a selection;
                // this relies on schemeAdapters index i being pager item i.
                for (int i = 0; i < schemeAdapters.size(); i++) {
                    if (i != homePriceVp.getCurrentItem()) {
                        schemeAdapters.get(i).clearSelection();
                    }
                }
            }

            @Override
            public void onExplainClicked(SchemeInfoModel schemeModel) {
                Bundle bundle = new Bundle();
                // Opens the plan's explanation page in the in-app browser.
                bundle.putString("browserUrl", schemeModel.getSchemeH5Url());
                openActivity(BrowserActivity.class, bundle);
            }
        });
        // Type id 1 groups plans with groupWaywardSchemes and id 2 with groupSeriousSchemes; any
        // other id leaves the page's list empty.
        if (schemeTypeId == 1) {
            adapter.addItems(groupWaywardSchemes(schemeInfoModelList));
        } else if (schemeTypeId == 2) {
            adapter.addItems(groupSeriousSchemes(schemeInfoModelList));
        }
        rvSchemeList.setAdapter(adapter);
        pageList.add(layout);
        schemeAdapters.add(adapter);
    }

    /**
     * Rebuilds the pager for one tab: it makes pages with createSchemePages, one dot per page, a
     * new adapter, and a page listener that moves the filled dot.
     */
    private void setupPriceViewPager(List<SchemeInfoModel> schemeInfoModelList, int size, final int schemeTypeId) {

        List<View> pageList = Lists.newArrayList();
        pageList.addAll(createSchemePages(schemeInfoModelList, size, schemeTypeId));

        // With one page or none the dots are hidden; INVISIBLE still keeps their space in the
        // layout.
        if (pageList.size()<=1){
            homeVpIndicator.setVisibility(View.INVISIBLE);

        }else {
            homeVpIndicator.setVisibility(View.VISIBLE);
        }

        homeVpIndicator.removeAllViews();
        final List<ImageView> indicatorViews = Lists.newArrayList();
        for (int i = 0; i < pageList.size(); i++) {
            ImageView imageView = new ImageView(context);
            // The first dot starts filled and all the others start empty.
            if (i == 0) {
                imageView.setImageResource(R.drawable.app_main_circle);
            } else {
                imageView.setImageResource(R.drawable.app_main_transparent_circle);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Puts a 6 dp gap on each side of every dot.
            params.setMargins(DensityUtils.dp2px(context, 6.0F), 0, DensityUtils.dp2px(context, 6.0F), 0);
            params.gravity=Gravity.CENTER;
            imageView.setLayoutParams(params);
            homeVpIndicator.addView(imageView);
            indicatorViews.add(imageView);
        }
        priceAdapter = new ViewPagerAdapter(pageList);
        homePriceVp.setAdapter(priceAdapter);
        // Keeps every page alive, so pages are not destroyed and rebuilt while swiping.
        homePriceVp.setOffscreenPageLimit(pageList.size());
        homePriceVp.setPageMargin(DensityUtils.dp2px(context, 5.0F));
        // Drops the listener left by the previous tab, whose dot list is gone; without this call
        // each tab switch would add another listener.
        homePriceVp.clearOnPageChangeListeners();
        homePriceVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Fills the dot at the selected position and empties all the others.
                for (int i = 0; i < indicatorViews.size(); i++) {
                    if (i == position) {
                        indicatorViews.get(i).setImageResource(R.drawable.app_main_circle);
                    } else {
                        indicatorViews.get(i).setImageResource(R.drawable.app_main_transparent_circle);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Groups at most five plans. Up to 3 plans give one plan per group; 4 give [0,1],[2],[3]; 5
     * give [0,1],[2],[3,4]. More than five, like null, yields an empty list, and wayward pages
     * hold five plans at most.
     */
    private List<List<SchemeInfoModel>> groupWaywardSchemes(List<SchemeInfoModel> schemeInfoModelList) {
        List<List<SchemeInfoModel>> list = Lists.newArrayList();
        if (schemeInfoModelList != null) {
            if (schemeInfoModelList.size() <= 3) {
                for (int i = 0; i < schemeInfoModelList.size(); i++) {
                    list.add(Lists.newArrayList(new SchemeInfoModel[]{schemeInfoModelList.get(i)}));
                }
            }
            if (schemeInfoModelList.size() == 4) {
                list.add(Lists.newArrayList(new SchemeInfoModel[]{schemeInfoModelList.get(0), schemeInfoModelList.get(1)}));
                list.add(Lists.newArrayList(new SchemeInfoModel[]{schemeInfoModelList.get(2)}));
                list.add(Lists.newArrayList(new SchemeInfoModel[]{schemeInfoModelList.get(3)}));
            }
            if (schemeInfoModelList.size() == 5) {
                list.add(Lists.newArrayList(new SchemeInfoModel[]{schemeInfoModelList.get(0), schemeInfoModelList.get(1)}));
                list.add(Lists.newArrayList(new SchemeInfoModel[]{schemeInfoModelList.get(2)}));
                list.add(Lists.newArrayList(new SchemeInfoModel[]{schemeInfoModelList.get(3), schemeInfoModelList.get(4)}));
            }
        }
        return list;
    }

    /**
     * Makes one group per plan, in order; null yields an empty list.
     */
    private List<List<SchemeInfoModel>> groupSeriousSchemes(List<SchemeInfoModel> schemeInfoModelList) {
        List<List<SchemeInfoModel>> list = Lists.newArrayList();
        if (schemeInfoModelList != null) {
            for (int i = 0; i < schemeInfoModelList.size(); i++) {
                list.add(Lists.newArrayList(new SchemeInfoModel[]{schemeInfoModelList.get(i)}));
            }
        }
        return list;
    }

    /**
     * Cuts the plans into pieces of size via ListSplitter and builds one page per piece. The page
     * count is the plan count divided by size, rounded up, with at least one page.
     */
    private List<View> createSchemePages(List<SchemeInfoModel> schemeInfoModelList, int size, int schemeTypeId) {
        ArrayList<View> viewList = Lists.newArrayList();
        List<List<SchemeInfoModel>> splitSchemeInfoModelList = ListSplitter.split(schemeInfoModelList, size);

        // Example with size 5: 3 plans give 3/5 = 0, so one page; 10 plans give 10 % 5 = 0, so 2
        // pages; 7 plans give 7/5 + 1 = 2 pages.
        if (schemeInfoModelList.size()/size<1){

            addSchemeListPage(viewList, schemeTypeId, splitSchemeInfoModelList.get(0));

        }else if (schemeInfoModelList.size() % size == 0){

            int count = schemeInfoModelList.size()/size;
            for (int i =0;i<count;i++){
                addSchemeListPage(viewList, schemeTypeId, splitSchemeInfoModelList.get(i));
            }

        }else if (schemeInfoModelList.size() % size != 0){

            int count = schemeInfoModelList.size()/size + 1;
            for (int i =0;i<count;i++){
                addSchemeListPage(viewList, schemeTypeId, splitSchemeInfoModelList.get(i));
            }

        }

        return viewList;
    }

    /**
     * EventBus matches subscribers by parameter type, so both subscribers receive every
     * EventMessage posted and each checks its own tag on the main thread. The "updateRidingScheme"
     * tag reloads the schemes and the ad.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateRidingScheme(EventMessage message) {
        if ("updateRidingScheme".equals(message.tag)) {
            homePresenter.loadSchemes();
            adPresenter.loadAdDetail();
        }
    }

    /**
     * For the "updateRankButton" tag, content 1 shows the hint icon and 0 the plain one; any other
     * value leaves the icon as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateButton(EventMessage<Integer> eventMessage){
        if ("updateRankButton".equals(eventMessage.tag)){
            if (eventMessage.content.intValue() == 1){

                homeShowStatistics.setImageResource(R.mipmap.statitics_hint_icon);
            }else if (eventMessage.content.intValue() == 0){

                homeShowStatistics.setImageResource(R.mipmap.statistics_icon);
            }
        }
    }


}
