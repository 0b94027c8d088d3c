/*
 * Shows stair-climbing totals, a line chart of climbing data for a daily, weekly or monthly tab,
 * and a plan panel that either pages through building goals or shows one overall goal.
 * initListeners creates the presenter and asks it for both the totals and the chart data. Answers
 * arrive through showStatistics and showSportsData, and the toast and dialog paths isActive,
 * showMessage and detach handle the rest. Tab taps set statisticsType and dayRange, restyle the
 * tabs and request new chart data, with the requesting flag dropping further taps until an answer
 * comes. The plan panel reads buildingInfos, totalAchieve and currentIndex, which showStatistics
 * fills and resets.
 */
package com.ixnotia.app.statistics.fragment;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.common.collect.Lists;
import com.ixnotia.app.R;
import com.ixnotia.app.base.BaseFragment;
import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.common.utils.DensityUtils;
import com.ixnotia.app.common.utils.ImageLoader;
import com.ixnotia.app.common.utils.NumberFormatter;
import com.ixnotia.app.common.utils.ToastUtils;
import com.ixnotia.app.common.view.NumTextView;
import com.ixnotia.app.common.view.LoadingDialog;
import com.ixnotia.app.common.view.ReloginDialog;
import com.ixnotia.app.simplesports.model.ClimbingBuildingInfoModel;
import com.ixnotia.app.statistics.activity.SimpleSportsLogActivity;
import com.ixnotia.app.statistics.contract.SportsStatisticsContract;
import com.ixnotia.app.statistics.presenter.SimpleSportsStatisticsPresenterImpl;
import com.ixnotia.app.statistics.model.SimpleSportStatisticsModel;
import com.ixnotia.app.statistics.model.SimpleSportsDataModel;
import com.ixnotia.app.statistics.view.BrokenLine;

import java.lang.ref.WeakReference;
import java.util.List;

public class ClimbingStairsStaiticsFragment extends BaseFragment implements SportsStatisticsContract.SportsStatisticsView {

    @BindView(R.id.cs_total_climbing_high)
    NumTextView csTotalClimbingHigh;//总爬楼层数
    @BindView(R.id.cs_total_climbing_stairs)
    NumTextView csTotalClimbingStairs;//总计爬楼数
    @BindView(R.id.ss_total_climbing_cal)
    NumTextView ssTotalClimbingCal;//总共消耗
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
    RelativeLayout ssStatisticsLayout;//折线图容器
    @BindView(R.id.ss_hscroll_view)
    HorizontalScrollView ssHscrollView;//滚动父容器
    @BindView(R.id.cs_ascent_plan)
    TextView csAscentPlan;//登高计划
    @BindView(R.id.cs_mountain_plan)
    TextView csMountainPlan;//爬山计划
    @BindView(R.id.ss_statistics_left_indicator)
    ImageView ssStatisticsLeftIndicator;//登高计划后一个箭头
    @BindView(R.id.ss_statistics_right_indicator)
    ImageView ssStatisticsRightIndicator;//登高计划前一个箭头
    @BindView(R.id.cs_end_plan_image)
    ImageView csEndPlanImage;//登高当前高楼图片
    @BindView(R.id.cs_end_height_progress)
    TextView csEndHeightProgress;//实时进度
    @BindView(R.id.cs_end_height_info)
    TextView csEndHeightInfo;//已克服XX障碍
    @BindView(R.id.ss_climbing_log_button)
    RelativeLayout ssClimbingLogButton;

    /**
     * Tab selectors held in statisticsType and returned by getDateType; updateTabStyles and
     * showSportsData switch on these three values and do nothing for any other.
     */
    private static final int TYPE_DAILY = 1;
    private static final int TYPE_WEEKLY = 2;
    private static final int TYPE_MONTHLY = 3;
    private int statisticsType;
    /**
     * Daily tab taps set 30 and weekly or monthly taps set 0. It starts at 30, so the first load
     * from initPresenter asks for the daily type with the same range as a daily tab tap.
     */
    private int dayRange = 30; //时间范围,相对值,天为单位, 日为当前日期，周为本周，月为本月
    /**
     * Set only when a tab is tapped and cleared when a list reaches showSportsData or an error
     * callback runs. While
     * it is true, every tab tap is ignored.
     */
    private boolean requesting; //用于控制请求状态，防止点击tab时重复请求数据
    /**
     * The fragment's own list of the latest chart data: showSportsData clears it and copies the
     * callback's elements in, and createLineChart hands it to the presenter's label formatters.
     */
    private List<SimpleSportsDataModel> statisticsList; //某一段时间内的数据
    private SimpleSportsStatisticsPresenterImpl presenter;
    /**
     * Index into buildingInfos of the building on show; showStatistics resets it to 0 and the
     * arrow taps keep it between 0 and size - 1.
     */
    private int currentIndex;//登高进度当前下标
    /**
     * Single overall goal shown by the mountain-plan tab, always with both arrows hidden.
     */
    private ClimbingBuildingInfoModel totalAchieve;//爬山计划
    /**
     * Building goals paged by the arrows, replaced on each showStatistics; when null or empty,
     * updatePlanView takes nothing from it.
     */
    private List<ClimbingBuildingInfoModel> buildingInfos;

    @Override
    protected void initViews() {
        statisticsList = Lists.newArrayList();
        statisticsType = TYPE_DAILY;
        ssStatisticsRightIndicator.setEnabled(false);
        ssStatisticsLeftIndicator.setEnabled(false);
        updateTabStyles();
    }

    @Override
    public void initListeners() {
        // initPresenters wraps the field's current value, so this must have run first for a
        // non-null presenter to be registered.
        presenter = new SimpleSportsStatisticsPresenterImpl(this, getActivity());
        // Both loads start together; requesting stays false for this first chart load, so a tab
        // tap before it answers starts another request.
        presenter.loadStatistics();
        presenter.loadSportsData();
    }

    @Override
    public void initPresenters(List<WeakReference<BasePresenter>> presenters) {
        presenters.add(new WeakReference<BasePresenter>(presenter));
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            // Returns to the building list at the current index without resetting it, so the
            // building last paged to is shown again.
            case R.id.cs_ascent_plan:
                updatePlanView(buildingInfos, null);
                break;
            // Passing only the overall goal shows it and hides both arrows.
            case R.id.cs_mountain_plan:
                updatePlanView(null, totalAchieve);
                break;
            case R.id.ss_climbing_log_button:
                Bundle bundle = new Bundle();
                // Same value that getType returns.
                bundle.putInt("simpleSportsType", 3);
                openActivity(SimpleSportsLogActivity.class, bundle);
                break;
            case R.id.ss_daily_statistics:
                // While a chart load is pending the tap is dropped entirely, so the tab style does
                // not change either.
                if (requesting) return;
                dayRange = 30;  //日 显示最近30天的
                statisticsType = TYPE_DAILY;
                updateTabStyles();
                presenter.loadSportsData();
                requesting = true;
                break;
            case R.id.ss_week_statistics:
                if (requesting) return;
                dayRange = 0;  //周 不用显示之前的周
                statisticsType = TYPE_WEEKLY;
                updateTabStyles();
                presenter.loadSportsData();
                requesting = true;
                break;
            case R.id.ss_month_statistics:
                if (requesting) return;
                dayRange = 0;  //月 不用显示其他月
                statisticsType = TYPE_MONTHLY;
                updateTabStyles();
                presenter.loadSportsData();
                requesting = true;
                break;
            // Left arrow steps to the next building. With three buildings at index 2, a tap raises
            // it to 3 and the clamp puts it back to 2, so the panel simply redraws the same
            // building.
            case R.id.ss_statistics_left_indicator:
                currentIndex++;
                if (currentIndex > buildingInfos.size() - 1) {
                    currentIndex = buildingInfos.size() - 1;
                }
                updatePlanView(buildingInfos, null);
                break;
            case R.id.ss_statistics_right_indicator:
                // Right arrow steps back; at index 0 it stays at 0.
                currentIndex--;
                if (currentIndex < 0) {
                    currentIndex = 0;
                }
                updatePlanView(buildingInfos, null);
                break;
            default:
                break;
        }
    }

    @Override
    public void initClickViews(List<View> views) {
        // Hands the base class exactly the views whose ids onViewClick switches on.
        List<View> clickViews = Lists.newArrayList(ssClimbingLogButton, ssDailyStatistics,
                ssWeekStatistics, ssMonthStatistics, csAscentPlan, csMountainPlan, ssStatisticsLeftIndicator, ssStatisticsRightIndicator);
        views.addAll(clickViews);
    }

    /**
     * Exposes statisticsType and dayRange for the contract, so a chart request reflects the tab
     * last selected.
     */
    @Override
    public int getDateType() {
        return statisticsType;
    }

    @Override
    public int getBeforeDate() {
        return dayRange;
    }

    /**
     * 显示爬楼数据和爬楼计划
     *
     * @param simpleSportStatisticsModel
     */
    @Override
    public void showStatistics(SimpleSportStatisticsModel simpleSportStatisticsModel) {
        // Counts are shown as plain decimal strings; the calories go through NumberFormatter with
        // a scale argument of 1.
        csTotalClimbingHigh.setText(simpleSportStatisticsModel.getTotalRound() + "");
        csTotalClimbingStairs.setText(simpleSportStatisticsModel.getTotalCount() + "");
        ssTotalClimbingCal.setText(NumberFormatter.formatScaled(1, simpleSportStatisticsModel.getkCal()));
        //显示登高计划
        buildingInfos = simpleSportStatisticsModel.getBuildingInfo();
        totalAchieve = simpleSportStatisticsModel.getTotalAchieve();
        currentIndex = 0;
        ssStatisticsRightIndicator.setEnabled(true);
        ssStatisticsLeftIndicator.setEnabled(true);
        // Opens on the building list. When that list is null or empty nothing in the plan panel
        // changes, since the overall goal is not passed here.
        updatePlanView(buildingInfos, null);
    }

    @Override
    public void showSportsData(List<SimpleSportsDataModel> dataModels) {
        // Cleared first, so tab taps are accepted again as soon as any list arrives, even an empty
        // one.
        requesting = false;
        // The previous chart is removed before a new one is built, so the layout holds at most one
        // chart.
        ssStatisticsLayout.removeAllViews();
        statisticsList.clear();
        // createLineChart reads this copy, not the callback's list.
        statisticsList.addAll(dataModels);

        switch (statisticsType) {
            case TYPE_DAILY:
            case TYPE_MONTHLY:
                // Daily and monthly pass 56 dp as the width argument and weekly passes 113 dp;
                // createLineChart converts it with DensityUtils.dp2px.
                ssStatisticsLayout.addView(createLineChart(56));
                break;
            case TYPE_WEEKLY:
                ssStatisticsLayout.addView(createLineChart(113));
                break;
            default:
                break;
        }
    }

    @Override
    public void isActive() {
        // Every error path here clears requesting so the tabs accept taps again; this one shows
        // the no-network text.
        requesting = false;
        ToastUtils.show(getString(R.string.not_network));
    }

    @Override
    public void showMessage(Object... args) {
        requesting = false;
        // Expects at least two arguments with a String second, which becomes the toast; fewer
        // arguments throw ArrayIndexOutOfBoundsException and a non-String throws
        // ClassCastException.
        ToastUtils.show((String) args[1]);
    }

    /**
     * Builds and shows a new dialog on each call; the dialog object is not kept here.
     */
    public void showLoading() {
        LoadingDialog.createLoadingDialog(getActivity()).show();
    }

    @Override
    public void detach() {
        // Unlocks the tabs the same way as the other error paths before the re-login dialog
        // appears.
        requesting = false;
        ReloginDialog.createReloginDialog(getActivity()).show();
    }

    /**
     * 更新tab的显示样式
     */
    private void updateTabStyles() {
        // The selected tab gets the deep text color and a visible indicator; the others get the
        // middle color and INVISIBLE indicators, which keep their space so the tab row does not
        // shift.
        switch (statisticsType) {
            case TYPE_DAILY:
                ssDailyStatisticsTitle.setTextColor(getResources().getColor(R.color.text_color_deep));
                ssDailyStatisticsIndicator.setVisibility(View.VISIBLE);
                ssWeekStatisticsTitle.setTextColor(getResources().getColor(R.color.text_color_middle));
                ssWeekStatisticsIndicator.setVisibility(View.INVISIBLE);
                ssMonthStatisticsTitle.setTextColor(getResources().getColor(R.color.text_color_middle));
                ssMonthStatisticsIndicator.setVisibility(View.INVISIBLE);
                break;
            case TYPE_WEEKLY:
                ssDailyStatisticsTitle.setTextColor(getResources().getColor(R.color.text_color_middle));
                ssDailyStatisticsIndicator.setVisibility(View.INVISIBLE);
                ssWeekStatisticsTitle.setTextColor(getResources().getColor(R.color.text_color_deep));
                ssWeekStatisticsIndicator.setVisibility(View.VISIBLE);
                ssMonthStatisticsTitle.setTextColor(getResources().getColor(R.color.text_color_middle));
                ssMonthStatisticsIndicator.setVisibility(View.INVISIBLE);
                break;
            case TYPE_MONTHLY:
                ssDailyStatisticsTitle.setTextColor(getResources().getColor(R.color.text_color_middle));
                ssDailyStatisticsIndicator.setVisibility(View.INVISIBLE);
                ssWeekStatisticsTitle.setTextColor(getResources().getColor(R.color.text_color_middle));
                ssWeekStatisticsIndicator.setVisibility(View.INVISIBLE);
                ssMonthStatisticsTitle.setTextColor(getResources().getColor(R.color.text_color_deep));
                ssMonthStatisticsIndicator.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * 创建折线图
     *
     * @return 折线图
     */
    @TargetApi(Build.VERSION_CODES.M)
    private BrokenLine createLineChart(int width) {
        // Count labels come from statisticsList and date labels also from statisticsType, so both
        // must be set before this runs. The width and the 11 dp value are converted to pixels; 6
        // and 3 are passed as they are.
        final BrokenLine chart = new BrokenLine(getActivity(), presenter.formatCountLabels(statisticsList),
                presenter.formatDateLabels(statisticsList, statisticsType), DensityUtils.dp2px(getActivity(), width), 6,
                DensityUtils.dp2px(getActivity(), 11f), 3);

        // setOnScrollChangeListener exists only from API 23; below that no listener is set and the
        // chart's scroll offset does not follow the scroll view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Each new chart replaces the listener, so only the chart just built follows the
            // scroll; copying scrollX into the chart shifts its drawn content along with the
            // horizontal scroll.
            ssHscrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    chart.setScrollX(scrollX);
                }
            });
        }
        return chart;
    }

    /**
     * 更新登高计划视图
     *
     * @param list 登高计划列表
     */
    private void updatePlanView(List<ClimbingBuildingInfoModel> list, ClimbingBuildingInfoModel model) {
        // The list branch and the model branch are independent. A call with both set would run
        // both and the model would win on every shared view, but each caller here passes only one.
        if (list != null && list.size() > 0) {
            csAscentPlan.setBackgroundResource(R.drawable.shape_white_left_radius);
            csMountainPlan.setBackgroundResource(R.color.transparent);
            // currentIndex must lie inside the list, which the reset in showStatistics and the
            // arrow clamps keep true.
            ImageLoader.getInstance().loadImage(getActivity(), list.get(currentIndex).getBuildingPic(),
                    csEndPlanImage, 0);
            // With a percentage, it follows the title inside a colored font tag with a percent
            // sign appended and is parsed by Html.fromHtml; title "A" with percentage "40" renders
            // as A then a colored 40%. Without one, only the plain title is shown.
            if (!TextUtils.isEmpty(list.get(currentIndex).getPercentage())) {
                csEndHeightProgress.setText(Html.fromHtml(list.get(currentIndex).getTitle() + "<font color='#ff5a11'>" +
                        list.get(currentIndex).getPercentage() + "%</font>"));
            } else {
                csEndHeightProgress.setText(list.get(currentIndex).getTitle());
            }
            csEndHeightInfo.setText(list.get(currentIndex).getDesc());
            // Arrows show only when there is more than one building to page through.
            if (list.size() > 1) {
                ssStatisticsLeftIndicator.setVisibility(View.VISIBLE);
                ssStatisticsRightIndicator.setVisibility(View.VISIBLE);
            } else {
                ssStatisticsLeftIndicator.setVisibility(View.GONE);
                ssStatisticsRightIndicator.setVisibility(View.GONE);
            }
        }

        // The overall goal is a single item, so both arrows are hidden.
        if (model != null) {
            csAscentPlan.setBackgroundResource(R.color.transparent);
            csMountainPlan.setBackgroundResource(R.drawable.shape_white_right_radius);
            ImageLoader.getInstance().loadImage(getActivity(), model.getBuildingPic(),
                    csEndPlanImage, 0);
            if (!TextUtils.isEmpty(model.getPercentage())) {
                csEndHeightProgress.setText(Html.fromHtml(model.getTitle() + "<font color='#ff5a11'>" +
                        model.getPercentage() + "%</font>"));
            } else {
                csEndHeightProgress.setText(model.getTitle());
            }
            csEndHeightInfo.setText(model.getDesc());
            ssStatisticsLeftIndicator.setVisibility(View.GONE);
            ssStatisticsRightIndicator.setVisibility(View.GONE);
        }
    }

    /**
     * Visibility hooks and lazyLoad do no work; all loading starts in initListeners and in the tab
     * taps.
     */
    @Override
    protected void onInvisible() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_climbing_statitics;
    }

    @Override
    protected void onVisibleAgain() {

    }

    /**
     * Fixed value, the same one passed as simpleSportsType to the log screen.
     */
    @Override
    public int getType() {
        return 3;
    }


    /**
     * Fixed at 0 for this screen.
     */
    @Override
    public int getStep() {
        return 0;
    }

    @Override
    protected void lazyLoad() {
    }
}
