/*
 * Shows walking statistics: summary figures and a horizontally scrollable line chart for the
 * chosen daily, week or month tab. initListeners creates WalkStatisticsPresenterImpl and starts
 * loading at once; results return through showData for the figures and showChart for the chart. A
 * tab click records the tab and dayRange, recolours the tab titles and asks for a new chart, while
 * isRequesting blocks further tab clicks until showChart, isActive or showMessage runs. getTab,
 * getDayRange, getType and getUserId supply request values through the view contract.
 */
package com.ixnotia.app.statistics.fragment;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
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
import com.ixnotia.app.common.utils.DensityUtils;
import com.ixnotia.app.common.utils.ToastUtils;
import com.ixnotia.app.common.view.LoadingDialog;
import com.ixnotia.app.common.view.ReloginDialog;
import com.ixnotia.app.common.view.NumTextView;
import com.ixnotia.app.statistics.activity.WalkLogActivity;
import com.ixnotia.app.statistics.contract.StatisticsContract;
import com.ixnotia.app.statistics.presenter.WalkStatisticsPresenterImpl;
import com.ixnotia.app.statistics.model.WalkStatisticsDataModel;
import com.ixnotia.app.statistics.view.BrokenLine;
import com.ixnotia.app.statistics.view.CustomCircleProgressBar;

import java.lang.ref.WeakReference;
import java.util.List;

public class WalkStatisticsFragment extends BaseFragment implements StatisticsContract.StatisticsView {
    /**
     * Tab ids run 1, 2 and 3; getTab returns them as they stand.
     */
    private static final int TAB_DAILY = 1;
    private static final int TAB_WEEK = TAB_DAILY + 1;
    private static final int TAB_MONTH = TAB_WEEK + 1;
    @BindView(R.id.walk_statistics_total_km)
    NumTextView walkStatisticsTotalKm;
    @BindView(R.id.walk_statistics_daily_title)
    TextView walkStatisticsDailyTitle;
    @BindView(R.id.walk_statistics_daily_indicator)
    View walkStatisticsDailyIndicator;
    @BindView(R.id.walk_statistics_daily)
    RelativeLayout walkStatisticsDaily;
    @BindView(R.id.walk_statistics_week_title)
    TextView walkStatisticsWeekTitle;
    @BindView(R.id.walk_statistics_week_indicator)
    View walkStatisticsWeekIndicator;
    @BindView(R.id.walk_statistics_week)
    RelativeLayout walkStatisticsWeek;
    @BindView(R.id.walk_statistics_month_title)
    TextView walkStatisticsMonthTitle;
    @BindView(R.id.walk_statistics_month_indicator)
    View walkStatisticsMonthIndicator;
    @BindView(R.id.walk_statistics_month)
    RelativeLayout walkStatisticsMonth;
    @BindView(R.id.walk_statistics_layout)
    RelativeLayout walkStatisticsLayout;
    @BindView(R.id.walk_statistics_scroll_view)
    HorizontalScrollView walkStatisticsScrollView;
    @BindView(R.id.walk_statistics_sports_progress)
    CustomCircleProgressBar walkStatisticsSportsProgress;
    @BindView(R.id.walk_statistics_sports_hint)
    TextView walkStatisticsSportsHint;
    @BindView(R.id.walk_statistics_log_button)
    RelativeLayout walkStatisticsLogButton;
    @BindView(R.id.walk_statistics_reference_size)
    TextView walkStatisticsReferenceSize;
    private StatisticsContract.StatisticsPresenter presenter;
    /**
     * Set only to the three TAB_ values, starting with TAB_DAILY in initViews; updateTabs and
     * showChart switch on it.
     */
    private int currentTab;
    /**
     * 30 for the daily tab and 0 for week and month; returned by getDayRange.
     */
    private int dayRange;
    /**
     * Blocks tab switches while a chart request runs. showChart, isActive or showMessage clears it.
     */
    private boolean isRequesting;

    public static WalkStatisticsFragment newInstance() {
        Bundle arguments = new Bundle();

        WalkStatisticsFragment fragment = new WalkStatisticsFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected void initViews() {
        currentTab = TAB_DAILY;
        dayRange = 30;
        updateTabs();
    }

    private void updateTabs() {
        // Exactly one tab gets the deep text colour and a visible indicator; the others get the
        // middle colour and an invisible indicator, which keeps their space in the layout.
        switch (currentTab) {
            case TAB_DAILY:
                walkStatisticsDailyTitle.setTextColor(getResources().getColor(R.color.text_color_deep));
                walkStatisticsDailyIndicator.setVisibility(View.VISIBLE);
                walkStatisticsWeekTitle.setTextColor(getResources().getColor(R.color.text_color_middle));
                walkStatisticsWeekIndicator.setVisibility(View.INVISIBLE);
                walkStatisticsMonthTitle.setTextColor(getResources().getColor(R.color.text_color_middle));
                walkStatisticsMonthIndicator.setVisibility(View.INVISIBLE);
                break;
            case TAB_WEEK:
                walkStatisticsDailyTitle.setTextColor(getResources().getColor(R.color.text_color_middle));
                walkStatisticsDailyIndicator.setVisibility(View.INVISIBLE);
                walkStatisticsWeekTitle.setTextColor(getResources().getColor(R.color.text_color_deep));
                walkStatisticsWeekIndicator.setVisibility(View.VISIBLE);
                walkStatisticsMonthTitle.setTextColor(getResources().getColor(R.color.text_color_middle));
                walkStatisticsMonthIndicator.setVisibility(View.INVISIBLE);
                break;
            case TAB_MONTH:
                walkStatisticsDailyTitle.setTextColor(getResources().getColor(R.color.text_color_middle));
                walkStatisticsDailyIndicator.setVisibility(View.INVISIBLE);
                walkStatisticsWeekTitle.setTextColor(getResources().getColor(R.color.text_color_middle));
                walkStatisticsWeekIndicator.setVisibility(View.INVISIBLE);
                walkStatisticsMonthTitle.setTextColor(getResources().getColor(R.color.text_color_deep));
                walkStatisticsMonthIndicator.setVisibility(View.VISIBLE);
                break;

        }
    }

    @Override
    protected void onVisibleAgain() {

    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void initListeners() {
        presenter = new WalkStatisticsPresenterImpl(this, context);
        // Loads as soon as the presenter exists, which is why lazyLoad is empty.
        presenter.loadData();
    }

    @Override
    public void initPresenters(List<WeakReference<BasePresenter>> weakPresenter) {
        weakPresenter.add(new WeakReference<>(presenter));
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_walk_statitics;
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.walk_statistics_log_button:
                openActivity(WalkLogActivity.class);
                break;
            case R.id.walk_statistics_daily:
                if (isRequesting) {
                    return;
                }
                // Tab state is set before loadChart so getTab and getDayRange already return the
                // new values if the request reads them.
                dayRange = 30;
                currentTab = TAB_DAILY;
                updateTabs();
                presenter.loadChart();
                // Further tab clicks are ignored until a chart or a failure comes back; the log
                // button is not blocked.
                isRequesting = true;
                break;
            case R.id.walk_statistics_week:
                if (isRequesting) {
                    return;
                }
                dayRange = 0;
                currentTab = TAB_WEEK;
                updateTabs();
                presenter.loadChart();
                isRequesting = true;
                break;
            case R.id.walk_statistics_month:
                if (isRequesting) {
                    return;
                }
                dayRange = 0;
                currentTab = TAB_MONTH;
                updateTabs();
                presenter.loadChart();
                isRequesting = true;
                break;
        }
    }

    @Override
    public void initClickViews(List<View> clickViews) {
        // These four views are the ones whose clicks onViewClick handles.
        clickViews.addAll(Lists.newArrayList(walkStatisticsLogButton, walkStatisticsDaily, walkStatisticsWeek, walkStatisticsMonth));
    }


    @Override
    public int getType() {
        return 0;
    }

    @Override
    public int getTab() {
        return currentTab;
    }

    @Override
    public int getUserId() {
        // Read from the signed-in user's info on every call.
        return MyApplication.authModel.getUserInfo().getId();
    }

    @Override
    public int getDayRange() {
        return dayRange;
    }

    @Override
    public void showData(WalkStatisticsDataModel model) {
        // Fills the summary figures from one model; its percent drives the circular progress bar.
        walkStatisticsTotalKm.setText(model.getKm());
        walkStatisticsSportsHint.setText(model.getTitle());
        walkStatisticsSportsProgress.setProgress(model.getPercent());
        walkStatisticsReferenceSize.setText(model.getInfo());
    }

    @Override
    public void showChart(List<String> xAxis, List<String> yAxis) {
        isRequesting = false;
        // The old chart is removed and the scroll reset to the left, so each result shows one
        // chart starting at its first point.
        walkStatisticsLayout.removeAllViews();
        walkStatisticsScrollView.setScrollX(0);
        switch (currentTab) {
            case TAB_DAILY:
            case TAB_MONTH:
                // Daily and month charts space points 56 dp apart and the week chart 113 dp;
                // createLine converts these to pixels.
                walkStatisticsLayout.addView(createLine(56, xAxis, yAxis));
                break;
            case TAB_WEEK:
                walkStatisticsLayout.addView(createLine(113, xAxis, yAxis));
                break;
        }
    }

    @Override
    public void isActive() {
        // Unblocks tab clicks after a failure; the selected tab stays as clicked although no new
        // chart arrived.
        isRequesting = false;
        ToastUtils.show(getString(R.string.not_network));
    }

    @Override
    public void showMessage(Object... objects) {
        isRequesting = false;
        // the second argument carries the message text
        ToastUtils.show((String) objects[1]);
    }

    public void showLoadingDialog() {
        // Each call creates and shows a new dialog that this fragment keeps no reference to.
        LoadingDialog.createLoadingDialog(getActivity()).show();
    }

    @Override
    public void detach() {
        // Shows the relogin dialog; the data already shown is left as it is.
        ReloginDialog.createReloginDialog(getActivity()).show();
    }

    // Builds the chart and keeps it in step with the horizontal scroll position
    @TargetApi(Build.VERSION_CODES.M)
    private BrokenLine createLine(int pointSpace, List<String> xAxis, List<String> yAxis) {
        // yAxis is passed before xAxis; dp values are converted with the activity's density.
        final BrokenLine line = new BrokenLine(getActivity(), yAxis, xAxis, DensityUtils.dp2px(getActivity(), pointSpace), 6, DensityUtils.dp2px(getActivity(), 11.0F), 0);
        // setOnScrollChangeListener exists on View only from API 23, so on older devices the chart
        // does not follow the scroll.
        if(android.os.Build.VERSION.SDK_INT >= 23) {
            // Each new chart replaces the previous listener, so only the newest chart follows the
            // scroll position.
            walkStatisticsScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    line.setScrollX(scrollX);
                }
            });
        }
        return line;
    }
}
