/*
 * Shows totals and a horizontally scrolling line chart of count data for one sport type, chosen by
 * day, week or month. newInstance stores the sport type in the arguments, initViews reads it back,
 * and getType reports it to the presenter with the period code and day count. initListeners
 * creates the single presenter, lazyLoad asks it for totals and chart data, and it answers through
 * showStatistics or showSportsData, or through isActive, showMessage or detach. The isLoadingChart
 * flag, shared between onViewClick and these callbacks, makes tab taps wait until a chart request
 * ends.
 */
package com.ixnotia.app.statistics.fragment;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.common.collect.Lists;
import com.ixnotia.app.R;
import com.ixnotia.app.base.BaseFragment;
import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.common.utils.NumberFormatter;
import com.ixnotia.app.common.utils.ToastUtils;
import com.ixnotia.app.common.utils.DensityUtils;
import com.ixnotia.app.common.view.NumTextView;
import com.ixnotia.app.common.view.ReloginDialog;
import com.ixnotia.app.statistics.activity.SimpleSportsLogActivity;
import com.ixnotia.app.statistics.contract.SportsStatisticsContract;
import com.ixnotia.app.statistics.presenter.SimpleSportsStatisticsPresenterImpl;
import com.ixnotia.app.statistics.model.SimpleSportStatisticsModel;
import com.ixnotia.app.statistics.model.SimpleSportsDataModel;
import com.ixnotia.app.statistics.view.BrokenLine;
import com.ixnotia.app.statistics.view.CustomCircleProgressBar;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 简单运动统计Fragment
 *
 */
public class SimpleSportsStatisticsFragment extends BaseFragment implements SportsStatisticsContract.SportsStatisticsView
{
    /**
     * Each bound view field is filled by id when the fragment is bound and set to null on unbind,
     * so none of them may be used outside that span.
     */
    @BindView(R.id.ss_total_simple_sports)
    NumTextView ssTotalSimpleSports;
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
    @BindView(R.id.ss_total_simple_sports_group)
    NumTextView ssTotalSimpleSportsGroup;
    @BindView(R.id.ss_total_simple_sports_time)
    NumTextView ssTotalSimpleSportsTime;
    @BindView(R.id.ss_simple_sports_progress)
    CustomCircleProgressBar ssSimpleSportsProgress;
    @BindView(R.id.ss_simple_sports_hint)
    TextView ssSimpleSportsHint;
    @BindView(R.id.ss_simple_sports_log_button)
    RelativeLayout ssSimpleSportsLogButton;

    /**
     * 运动类型
     */
    private int sportsType;
    /**
     * 图表类型（ 天、周、月）
     */
    private int chartType;
    /**
     * 天有效数据数
     */
    private int dayCount = 30;
    /**
     * 图表数据
     */
    private List<SimpleSportsDataModel> chartData;
    /**
     * 是否正在获取图表数据
     */
    private boolean isLoadingChart;

    /**
     * The period codes 1 day, 2 week, 3 month returned by getDateType and passed to
     * formatDateLabels.
     */
    private static final int CHART_TYPE_DAY = 1;
    private static final int CHART_TYPE_WEEK = 2;
    private static final int CHART_TYPE_MONTH = 3;

    /**
     * Created in initListeners and used by lazyLoad, onViewClick and createBrokenLine, so
     * initListeners must come first.
     */
    private SimpleSportsStatisticsPresenterImpl statisticsPresenter;

    /**
     * Stores the sport type under "simpleSportsType", the key initViews reads and onViewClick
     * forwards to the log screen.
     */
    public static SimpleSportsStatisticsFragment newInstance(int sportsType) {
        SimpleSportsStatisticsFragment fragment = new SimpleSportsStatisticsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("simpleSportsType", sportsType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViews() {
        // Without arguments, or without the key, sportsType stays 0, which getType and the chart
        // then use.
        Bundle bundle = getArguments();
        if (bundle != null) {
            sportsType = bundle.getInt("simpleSportsType", 0);
        }
        //图表数据
        chartData = Lists.newArrayList();
        //默认显示天周期
        chartType = CHART_TYPE_DAY;
        // dayCount starts at 30, so the first chart request asks for the days like a tap on the
        // day tab.
        refreshChartTabs();
    }

    /**
     * The presenter is created here, before initPresenters collects it; lazyLoad starts the
     * loading.
     */
    @Override
    public void initListeners() {
        // The presenter gets this fragment as its view, reaching getType, getDateType,
        // getBeforeDate and the callbacks through it.
        statisticsPresenter = new SimpleSportsStatisticsPresenterImpl(this, getActivity());
    }

    /**
     * Only the chart request is tracked by isLoadingChart; loadStatistics does not touch it.
     */
    @Override
    public void lazyLoad() {
        //获取运动信息
        statisticsPresenter.loadStatistics();
        //获取运动图表数据
        isLoadingChart = true;
        statisticsPresenter.loadSportsData();
    }

    @Override
    public void initPresenters(List<WeakReference<BasePresenter>> mBasePresenter) {
        // The reference wraps the presenter created in initListeners.
        mBasePresenter.add(new WeakReference<BasePresenter>(statisticsPresenter));
    }

    /**
     * The tabs follow the same rules as the riding screen. chartType and dayCount are set before
     * the request, and isLoadingChart blocks taps until showSportsData or a failure callback runs.
     */
    @Override
    public void onViewClick(View view) {
        // Only these four ids are acted on; any other view id does nothing.
        switch (view.getId()) {
            case R.id.ss_daily_statistics:
                // Taps on any tab, even the selected one, are dropped while a request is pending;
                // otherwise the tab's data is loaded again.
                if (isLoadingChart) return;
                dayCount = 30;
                chartType = CHART_TYPE_DAY;
                refreshChartTabs();
                isLoadingChart = true;
                statisticsPresenter.loadSportsData();
                break;
            case R.id.ss_week_statistics:
                if (isLoadingChart) return;
                // Week and month both send 0, so getBeforeDate returns 30 only for the day tab;
                // for example, month gives getDateType 3 and getBeforeDate 0.
                dayCount = 0;
                chartType = CHART_TYPE_WEEK;
                refreshChartTabs();
                isLoadingChart = true;
                statisticsPresenter.loadSportsData();
                break;
            case R.id.ss_month_statistics:
                if (isLoadingChart) return;
                dayCount = 0;
                chartType = CHART_TYPE_MONTH;
                refreshChartTabs();
                isLoadingChart = true;
                statisticsPresenter.loadSportsData();
                break;
            case R.id.ss_simple_sports_log_button:
                // Passes the sport type on under the same key, so the log screen gets the type
                // this fragment was created with; the log button does not check isLoadingChart.
                Bundle bundle = new Bundle();
                bundle.putInt("simpleSportsType", sportsType);
                openActivity(SimpleSportsLogActivity.class, bundle);
                break;
        }
    }

    /**
     * 初始化时间统计按钮
     */
    private void refreshChartTabs() {
        // The selected tab gets text_color_deep and a visible indicator, the others
        // text_color_middle and an INVISIBLE indicator that keeps its space. Other chartType
        // values leave the tabs unchanged.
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
     * Labels are formatted from chartData, so it must hold the new data first. width and 11 are in
     * dp, converted to pixels; sportsType goes to the chart as its last argument. Each call
     * replaces the scroll view's listener, so only the newest chart follows the scroll, and
     * View.OnScrollChangeListener needs API 23.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private BrokenLine createBrokenLine(int width) {
        final BrokenLine brokenLine = new BrokenLine(getActivity(), statisticsPresenter.formatCountLabels(chartData), statisticsPresenter.formatDateLabels(chartData, chartType), DensityUtils.dp2px(getActivity(), width), 6, DensityUtils.dp2px(getActivity(), 11.0F), sportsType);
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
        mClickableView.addAll(Lists.newArrayList(ssSimpleSportsLogButton, ssDailyStatistics, ssWeekStatistics, ssMonthStatistics));
    }

    /** -----------------------------------------------运动图表数据回调BEGIN---------------------------------------------- */
    @Override
    public void isActive() {
        // Clears the flag so tabs work again, then shows the not_network string.
        isLoadingChart = false;
        ToastUtils.show(getString(R.string.not_network));
    }

    @Override
    public void showMessage(Object... arg) {
        isLoadingChart = false;
        // The message text comes from the second argument, cast to String; the first is not read.
        ToastUtils.show((String) arg[1]);
    }

    @Override
    public void detach() {
        // Clears the flag before showing the relogin dialog, so the tabs accept taps again once it
        // is dismissed.
        isLoadingChart = false;
        ReloginDialog.createReloginDialog(getActivity()).show();
    }

    @Override
    public int getType() {
        // The sport type read from the arguments in initViews, 0 if none was given.
        return sportsType;
    }

    @Override
    public int getDateType() {
        return chartType;
    }

    @Override
    public int getBeforeDate() {
        // 30 for the day tab, 0 for week and month.
        return dayCount;
    }

    @Override
    public void showStatistics(SimpleSportStatisticsModel data) {
        // Appending an empty string turns round and count values into text, so setText never
        // receives a bare int it would take as a resource id; getHours is passed as it is.
        ssTotalSimpleSportsGroup.setText(data.getTotalRound() + "");
        ssTotalSimpleSports.setText(data.getTotalCount() + "");
        ssTotalSimpleSportsTime.setText(data.getHours());
        ssSimpleSportsProgress.setProgress(data.getPercent());
        // Html.fromHtml colours only the percent, formatted by NumberFormatter.formatUp with 1 as
        // its first argument, with #ff5a11; the same percent also drives the progress bar.
        ssSimpleSportsHint.setText(Html.fromHtml("已经超越了<font color='#ff5a11'>" + NumberFormatter.formatUp(1, data.getPercent()) + "%</font>用户"));
    }

    /**
     * Clears the flag, removes the old chart and refills chartData in place before drawing, since
     * createBrokenLine reads labels from it. Day and month pass 56 dp, week 113 dp.
     */
    @Override
    public void showSportsData(List<SimpleSportsDataModel> data) {
        //重置图表状态
        isLoadingChart = false;
        //清空图表
        ssStatisticsLayout.removeAllViews();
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
    /** -----------------------------------------------运动图表数据回调END---------------------------------------------- */

    @Override
    public int getStep() {
        // This screen returns 0 for the step value.
        return 0;
    }

    /**
     * Visibility changes start nothing here; data loads come only from lazyLoad and the tabs.
     */
    @Override
    protected void onInvisible() {

    }

    @Override
    protected void onVisibleAgain() {

    }

    @Override
    public int getLayoutId() {
        // The layout holding every id bound to the fields above.
        return R.layout.fragment_simple_sports_statitics;
    }
}
