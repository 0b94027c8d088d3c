/*
 * Fills every @BindView field of ClimbingStairsStaiticsFragment from the inflated source view at
 * construction and clears them all in unbind. Each lookup goes through ButterKnife's Utils, which
 * throws IllegalStateException naming the field when an id is missing from the view; the AsType
 * variants also check the view's class. The fragment's view fields hold views only between
 * construction and unbind, and unbind may run once per binder.
 */
package com.ixnotia.app.statistics.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnotia.app.R;
import com.ixnotia.app.common.view.NumTextView;

public class ClimbingStairsStaiticsFragment_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; null here marks the binding as already cleared.
     */
    private ClimbingStairsStaiticsFragment target;

    /**
     * Must run on the UI thread. The first id missing from source stops binding with an exception,
     * leaving the fields after it unset.
     */
    @UiThread
    public ClimbingStairsStaiticsFragment_ViewBinding(ClimbingStairsStaiticsFragment target, View source) {
        this.target = target;

        // The description string puts the field's name in the error message, and the lookup also
        // fails if the view with this id is not a NumTextView.
        target.csTotalClimbingHigh = Utils.findRequiredViewAsType(source, R.id.cs_total_climbing_high, "field 'csTotalClimbingHigh'", NumTextView.class);
        target.csTotalClimbingStairs = Utils.findRequiredViewAsType(source, R.id.cs_total_climbing_stairs, "field 'csTotalClimbingStairs'", NumTextView.class);
        target.ssTotalClimbingCal = Utils.findRequiredViewAsType(source, R.id.ss_total_climbing_cal, "field 'ssTotalClimbingCal'", NumTextView.class);
        target.ssDailyStatisticsTitle = Utils.findRequiredViewAsType(source, R.id.ss_daily_statistics_title, "field 'ssDailyStatisticsTitle'", TextView.class);
        // The indicator fields are declared as plain View, so findRequiredView is used with no
        // class check.
        target.ssDailyStatisticsIndicator = Utils.findRequiredView(source, R.id.ss_daily_statistics_indicator, "field 'ssDailyStatisticsIndicator'");
        target.ssDailyStatistics = Utils.findRequiredViewAsType(source, R.id.ss_daily_statistics, "field 'ssDailyStatistics'", RelativeLayout.class);
        target.ssWeekStatisticsTitle = Utils.findRequiredViewAsType(source, R.id.ss_week_statistics_title, "field 'ssWeekStatisticsTitle'", TextView.class);
        target.ssWeekStatisticsIndicator = Utils.findRequiredView(source, R.id.ss_week_statistics_indicator, "field 'ssWeekStatisticsIndicator'");
        target.ssWeekStatistics = Utils.findRequiredViewAsType(source, R.id.ss_week_statistics, "field 'ssWeekStatistics'", RelativeLayout.class);
        target.ssMonthStatisticsTitle = Utils.findRequiredViewAsType(source, R.id.ss_month_statistics_title, "field 'ssMonthStatisticsTitle'", TextView.class);
        target.ssMonthStatisticsIndicator = Utils.findRequiredView(source, R.id.ss_month_statistics_indicator, "field 'ssMonthStatisticsIndicator'");
        target.ssMonthStatistics = Utils.findRequiredViewAsType(source, R.id.ss_month_statistics, "field 'ssMonthStatistics'", RelativeLayout.class);
        target.ssStatisticsLayout = Utils.findRequiredViewAsType(source, R.id.ss_statistics_layout, "field 'ssStatisticsLayout'", RelativeLayout.class);
        target.ssHscrollView = Utils.findRequiredViewAsType(source, R.id.ss_hscroll_view, "field 'ssHscrollView'", HorizontalScrollView.class);
        target.csAscentPlan = Utils.findRequiredViewAsType(source, R.id.cs_ascent_plan, "field 'csAscentPlan'", TextView.class);
        target.csMountainPlan = Utils.findRequiredViewAsType(source, R.id.cs_mountain_plan, "field 'csMountainPlan'", TextView.class);
        target.ssStatisticsLeftIndicator = Utils.findRequiredViewAsType(source, R.id.ss_statistics_left_indicator, "field 'ssStatisticsLeftIndicator'", ImageView.class);
        target.ssStatisticsRightIndicator = Utils.findRequiredViewAsType(source, R.id.ss_statistics_right_indicator, "field 'ssStatisticsRightIndicator'", ImageView.class);
        target.csEndPlanImage = Utils.findRequiredViewAsType(source, R.id.cs_end_plan_image, "field 'csEndPlanImage'", ImageView.class);
        target.csEndHeightProgress = Utils.findRequiredViewAsType(source, R.id.cs_end_height_progress, "field 'csEndHeightProgress'", TextView.class);
        target.csEndHeightInfo = Utils.findRequiredViewAsType(source, R.id.cs_end_height_info, "field 'csEndHeightInfo'", TextView.class);
        target.ssClimbingLogButton = Utils.findRequiredViewAsType(source, R.id.ss_climbing_log_button, "field 'ssClimbingLogButton'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is read into a local and nulled before the views are cleared, so a second
        // unbind sees null and throws instead of clearing again.
        ClimbingStairsStaiticsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping each view reference lets the old view hierarchy be released while the fragment
        // object lives on; any use of these fields after this meets null.
        target.csTotalClimbingHigh = null;
        target.csTotalClimbingStairs = null;
        target.ssTotalClimbingCal = null;
        target.ssDailyStatisticsTitle = null;
        target.ssDailyStatisticsIndicator = null;
        target.ssDailyStatistics = null;
        target.ssWeekStatisticsTitle = null;
        target.ssWeekStatisticsIndicator = null;
        target.ssWeekStatistics = null;
        target.ssMonthStatisticsTitle = null;
        target.ssMonthStatisticsIndicator = null;
        target.ssMonthStatistics = null;
        target.ssStatisticsLayout = null;
        target.ssHscrollView = null;
        target.csAscentPlan = null;
        target.csMountainPlan = null;
        target.ssStatisticsLeftIndicator = null;
        target.ssStatisticsRightIndicator = null;
        target.csEndPlanImage = null;
        target.csEndHeightProgress = null;
        target.csEndHeightInfo = null;
        target.ssClimbingLogButton = null;
    }
}
