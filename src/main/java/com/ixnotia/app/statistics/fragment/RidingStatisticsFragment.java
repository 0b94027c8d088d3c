/*
 * Shows a rider's total riding figures and a horizontally scrolling line chart of riding data by
 * day, week or month. initListeners creates two presenters, initPresenters hands them to the base
 * class as weak references, and lazyLoad asks one for the totals and the other for chart data. The
 * presenters read the selected period, the day count and the user id back through the getters
 * here, then answer through showUserRidingInfo or showRidingData, or through isActive, showMessage
 * or detach. The isLoadingChart flag is shared between the tab handler and these callbacks, so tab
 * taps are ignored while a chart request is pending.
 */
package com.ixnotia.app.statistics.fragment;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.common.collect.Lists;
import com.ixnotia.app.MyApplication;
import com.ixnotia.app.R;
import com.ixnotia.app.base.BaseFragment;
import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.common.utils.NumberFormatter;
import com.ixnotia.app.common.utils.ToastUtils;
import com.ixnotia.app.common.utils.DensityUtils;
import com.ixnotia.app.common.view.NumTextView;
import com.ixnotia.app.common.view.ReloginDialog;
import com.ixnotia.app.statistics.activity.RidingLogActivity;
import com.ixnotia.app.statistics.contract.RidingChartContract;
import com.ixnotia.app.statistics.contract.UserRidingInfoContract;
import com.ixnotia.app.statistics.presenter.RidingChartPresenterImpl;
import com.ixnotia.app.statistics.presenter.UserRidingInfoPresenterImpl;
import com.ixnotia.app.statistics.model.RidingDataModel;
import com.ixnotia.app.statistics.model.UserRidingInfoModel;
import com.ixnotia.app.statistics.view.BrokenLine;
import com.ixnotia.app.statistics.view.CustomCircleProgressBar;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 骑行统计Fragment
 *
 */
public class RidingStatisticsFragment extends BaseFragment implements RidingChartContract.RidingChartView, UserRidingInfoContract.UserRidingInfoView
{
    /**
     * Each bound view field below is filled by id in RidingStatisticsFragment_ViewBinding and set
     * back to null by its unbind, so none of them may be touched before binding or after
     * unbinding.
     */
    @BindView(R.id.ss_total_mileage)
    NumTextView ssTotalMileage;
    @BindView(R.id.ss_total_sports_time)
    NumTextView ssTotalSportsTime;
    @BindView(R.id.ss_total_cal)
    NumTextView ssTotalCal;
    @BindView(R.id.ss_daily_statistics_title)
    TextView ssDailyStatisticsTitle;
    @BindView(R.id.ss_daily_statistics_indicator)
    View ssDailyStatisticsIndicator;
    @BindView(R.id.ss_daily_statistics)
    RelativeLayout ssDailyStatistics;
    @BindView(R.id.ss_week_statistics_title)
    TextView ssWeekStatisticsTitle;
    @BindView(R.id.ss_week_statistics_indicator)
    View ssWeekStatisticsIndicator;
    @BindView(R.id.ss_week_statistics)
    RelativeLayout ssWeekStatistics;
    @BindView(R.id.ss_month_statistics_title)
    TextView ssMonthStatisticsTitle;
    @BindView(R.id.ss_month_statistics_indicator)
    View ssMonthStatisticsIndicator;
    @BindView(R.id.ss_month_statistics)
    RelativeLayout ssMonthStatistics;
    @BindView(R.id.ss_statistics_layout)
    RelativeLayout ssStatisticsLayout;
    @BindView(R.id.ss_hscroll_view)
    HorizontalScrollView ssHscrollView;
    @BindView(R.id.ss_riding_hint)
    TextView ssRidingHint;
    @BindView(R.id.ss_riding_progress)
    CustomCircleProgressBar ssRidingProgress;
    @BindView(R.id.ss_reference_size)
    TextView ssReferenceSize;
    @BindView(R.id.ss_riding_log_button)
    RelativeLayout ssRidingLogButton;

    /**
     * 图表类型（ 天、周、月）
     */
    private int chartType;
    /**
     * 天有效数据数
     */
    private int dayCount;
    /**
     * 图表数据
     */
    private List<RidingDataModel> chartData;
    /**
     * 是否正在获取图表数据
     */
    private boolean isLoadingChart;

    /**
     * Chart type codes. The same value is exposed to the presenter through getDateType and passed
     * to formatDateLabels.
     */
    private static final int CHART_TYPE_DAY = 1;
    private static final int CHART_TYPE_WEEK = 2;
    private static final int CHART_TYPE_MONTH = 3;

    /**
     * Created in initListeners; lazyLoad and onViewClick call both presenters directly, so
     * initListeners has to run before either of them.
     */
    private UserRidingInfoPresenterImpl userRidingInfoPresenter;
    /**
     * Besides loading chart data, this presenter formats the value and date labels that
     * createBrokenLine hands to the chart.
     */
    private RidingChartPresenterImpl ridingChartPresenter;

    /**
     * Sets the day view as the default with the same pair the day tab sets, chartType 1 and
     * dayCount 30, then highlights the day tab. refreshChartTabs touches bound views, so binding
     * must be done before this runs. chartData is created once here and afterwards only cleared
     * and refilled.
     */
    @Override
    protected void initViews() {
        //图表数据
        chartData = Lists.newArrayList();
        //默认显示天周期
        chartType = CHART_TYPE_DAY;
        //默认显示30天
        dayCount = 30;
        refreshChartTabs();
    }

    /**
     * The presenters are created here, before initPresenters collects them; lazyLoad starts
     * the loading.
     */
    @Override
    public void initListeners() {
        // Each presenter gets this fragment as its view, which is how it reaches the getters and
        // callbacks below.
        userRidingInfoPresenter = new UserRidingInfoPresenterImpl(this, getActivity());
        ridingChartPresenter = new RidingChartPresenterImpl(this, getActivity());
    }

    /**
     * Only the chart request is tracked by isLoadingChart; the totals request does not touch it.
     */
    @Override
    public void lazyLoad() {
        // The first chart load sets isLoadingChart too, so a tab tap during that load is blocked.
        //获取用户骑行数据
        userRidingInfoPresenter.loadData();
        //获取骑行图表数据
        isLoadingChart = true;
        ridingChartPresenter.loadData();
    }

    /**
     * Each reference wraps the presenter created in initListeners.
     */
    @Override
    public void initPresenters(List<WeakReference<BasePresenter>> mBasePresenter) {
        mBasePresenter.add(new WeakReference<BasePresenter>(userRidingInfoPresenter));
        mBasePresenter.add(new WeakReference<BasePresenter>(ridingChartPresenter));
    }

    /**
     * Each tab sets chartType and dayCount before requesting data, because both are read back
     * through getDateType and getBeforeDate. isLoadingChart then blocks further tab taps until
     * showRidingData, isActive or showMessage clears it.
     */
    @Override
    public void onViewClick(View view) {
        // Only these four ids are acted on; any other view id does nothing.
        switch (view.getId()) {
            case R.id.ss_daily_statistics:
                // A tap on any tab, even the one already selected, is dropped while a chart
                // request is pending; otherwise it reloads that tab's data.
                if (isLoadingChart) return;
                dayCount = 30;
                chartType = CHART_TYPE_DAY;
                refreshChartTabs();
                isLoadingChart = true;
                ridingChartPresenter.loadData();
                break;
            case R.id.ss_week_statistics:
                if (isLoadingChart) return;
                // Week and month both send 0, so getBeforeDate returns 30 only while the day tab
                // is selected. Example: tapping week after day makes getDateType return 2 and
                // getBeforeDate return 0.
                dayCount = 0;
                chartType = CHART_TYPE_WEEK;
                refreshChartTabs();
                isLoadingChart = true;
                ridingChartPresenter.loadData();
                break;
            case R.id.ss_month_statistics:
                if (isLoadingChart) return;
                dayCount = 0;
                chartType = CHART_TYPE_MONTH;
                refreshChartTabs();
                isLoadingChart = true;
                ridingChartPresenter.loadData();
                break;
            case R.id.ss_riding_log_button:
                // The log button does not check isLoadingChart, so it opens RidingLogActivity even
                // during a load.
                openActivity(RidingLogActivity.class);
                break;
        }
    }

    /**
     * 初始化时间统计按钮
     */
    private void refreshChartTabs() {
        // The selected tab gets text_color_deep and a visible indicator, the other two
        // text_color_middle and an INVISIBLE indicator, which keeps their space in the layout. A
        // chartType outside the three codes leaves the tabs unchanged.
        switch (chartType) {
            case CHART_TYPE_DAY:
                ssDailyStatisticsTitle.setTextColor(getResources().getColor(R.color.text_color_deep));
                ssDailyStatisticsIndicator.setVisibility(View.VISIBLE);
                ssWeekStatisticsTitle.setTextColor(getResources().getColor(R.color.text_color_middle));
                ssWeekStatisticsIndicator.setVisibility(View.INVISIBLE);
                ssMonthStatisticsTitle.setTextColor(getResources().getColor(R.color.text_color_middle));
                ssMonthStatisticsIndicator.setVisibility(View.INVISIBLE);
                break;
            case CHART_TYPE_WEEK:
                ssDailyStatisticsTitle.setTextColor(getResources().getColor(R.color.text_color_middle));
                ssDailyStatisticsIndicator.setVisibility(View.INVISIBLE);
                ssWeekStatisticsTitle.setTextColor(getResources().getColor(R.color.text_color_deep));
                ssWeekStatisticsIndicator.setVisibility(View.VISIBLE);
                ssMonthStatisticsTitle.setTextColor(getResources().getColor(R.color.text_color_middle));
                ssMonthStatisticsIndicator.setVisibility(View.INVISIBLE);
                break;
            case CHART_TYPE_MONTH:
                ssDailyStatisticsTitle.setTextColor(getResources().getColor(R.color.text_color_middle));
                ssDailyStatisticsIndicator.setVisibility(View.INVISIBLE);
                ssWeekStatisticsTitle.setTextColor(getResources().getColor(R.color.text_color_middle));
                ssWeekStatisticsIndicator.setVisibility(View.INVISIBLE);
                ssMonthStatisticsTitle.setTextColor(getResources().getColor(R.color.text_color_deep));
                ssMonthStatisticsIndicator.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Builds the chart from labels the presenter formats out of chartData, so chartData must
     * already hold the new data. width and the 11 argument are in dp and converted to pixels by
     * DensityUtils.dp2px. Setting the scroll listener replaces the one from any earlier chart, so
     * only the newest chart receives the scroll view's horizontal offset.
     * View.OnScrollChangeListener needs API 23, the level the annotation names.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private BrokenLine createBrokenLine(int width) {
        final BrokenLine brokenLine = new BrokenLine(getActivity(), ridingChartPresenter.formatKmLabels(chartData), ridingChartPresenter.formatDateLabels(chartData, chartType), DensityUtils.dp2px(getActivity(), width), 6, DensityUtils.dp2px(getActivity(), 11.0F), 0);
        ssHscrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                brokenLine.setScrollX(scrollX);
            }
        });
        return brokenLine;
    }

    @Override
    public void initClickViews(List<View> mClickableView) {
        // These are the views whose ids onViewClick switches on.
        mClickableView.addAll(Lists.newArrayList(ssRidingLogButton, ssDailyStatistics, ssWeekStatistics, ssMonthStatistics));
    }

    /** -----------------------------------------------骑行图表数据回调BEGIN---------------------------------------------- */
    @Override
    public void isActive() {
        // Clears the flag so the tabs accept taps again, then shows the not_network string.
        isLoadingChart = false;
        ToastUtils.show(getString(R.string.not_network));
    }

    @Override
    public void showMessage(Object... arg) {
        isLoadingChart = false;
        // Clears the flag, then shows the text taken from the second argument, cast to String; the
        // first argument is not read here.
        ToastUtils.show((String) arg[1]);
    }

    @Override
    public void detach() {
        // Opens the dialog that ReloginDialog.createReloginDialog builds for this fragment's
        // activity.
        ReloginDialog.createReloginDialog(getActivity()).show();
    }

    @Override
    public int getDateType() {
        // Returns the code of the selected tab: 1 for day, 2 for week, 3 for month.
        return chartType;
    }

    @Override
    public int getToUid() {
        // Reads the id from the user info held by MyApplication.authModel on every call, so it
        // reflects that object at request time.
        return MyApplication.authModel.getUserInfo().getId();
    }

    @Override
    public void showUserRidingInfo(UserRidingInfoModel data) {
        // Mileage goes through NumberFormatter.formatScaled with 1 as its first argument. Hours
        // and calories have an empty string appended, turning them into text, so setText never
        // receives a bare int, which it would take as a resource id.
        ssTotalMileage.setText(NumberFormatter.formatScaled(1, data.getTotalRidingKms()));
        ssTotalSportsTime.setText(data.getTotalHours() + "");
        ssTotalCal.setText(data.getTotalKCal() + "");
        ssRidingHint.setText(data.getInfo());
        // The progress bar takes the percent as given; the title text goes into ssReferenceSize.
        ssRidingProgress.setProgress(data.getPercent());
        ssReferenceSize.setText(data.getTitle());
    }

    @Override
    public int getBeforeDate() {
        // 30 while the day tab is selected, 0 for week and month, as set in initViews and
        // onViewClick.
        return dayCount;
    }

    /**
     * Redraws from scratch: old chart views are removed and the scroll reset to 0 so the new chart
     * starts at its left edge. chartData is cleared and refilled in place before createBrokenLine
     * formats labels from it. Day and month pass 56 dp, week 113 dp.
     */
    @Override
    public void showRidingData(List<RidingDataModel> data) {
        //重置图表状态
        isLoadingChart = false;
        //清空图表
        ssStatisticsLayout.removeAllViews();
        //重置横向滚动
        ssHscrollView.setScrollX(0);
        //重置图表数据
        chartData.clear();
        chartData.addAll(data);
        //绘图
        switch (chartType) {
            case CHART_TYPE_DAY:
            case CHART_TYPE_MONTH:
                ssStatisticsLayout.addView(createBrokenLine(56));
                break;
            case CHART_TYPE_WEEK:
                ssStatisticsLayout.addView(createBrokenLine(113));
                break;
        }
    }
    /** -----------------------------------------------骑行图表数据回调END---------------------------------------------- */

    @Override
    public int getStep() {
        // getStep, getDaysInfo, getDays and getDaliyDateEnd all return 0 from this screen.
        return 0;
    }

    /**
     * Visibility changes start nothing here; data loads come only from lazyLoad and the tabs.
     */
    @Override
    protected void onInvisible() {

    }

    @Override
    public int getDaysInfo() {
        return 0;
    }

    @Override
    protected void onVisibleAgain() {

    }

    @Override
    public int getDays() {
        return 0;
    }

    @Override
    public int getDaliyDateEnd() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        // The layout holding every id the view binding looks up.
        return R.layout.fragment_riding_statitics;
    }
}
