/*
 * Binds the sixteen views of the statistics layout into the fragment's fields when constructed and
 * sets every one of them to null on unbind. unbind can run once; a second call throws
 * IllegalStateException because target is already null.
 */
package com.ixnotia.app.statistics.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnotia.app.R;
import com.ixnotia.app.statistics.view.CustomCircleProgressBar;
import com.ixnotia.app.common.view.NumTextView;

public class WalkStatisticsFragment_ViewBinding implements Unbinder {
    private WalkStatisticsFragment target;

    @UiThread
    public WalkStatisticsFragment_ViewBinding(WalkStatisticsFragment target, View source) {
        // The target is kept so unbind can clear the same fragment's fields later.
        this.target = target;

        // A missing id or a view of another type throws at once with the field name in the
        // message, so a layout change shows up as soon as the binding is built.
        target.walkStatisticsTotalKm = Utils.findRequiredViewAsType(source, R.id.walk_statistics_total_km, "field 'walkStatisticsTotalKm'", NumTextView.class);
        target.walkStatisticsDailyTitle = Utils.findRequiredViewAsType(source, R.id.walk_statistics_daily_title, "field 'walkStatisticsDailyTitle'", TextView.class);
        // The three indicators are looked up without a type check, since their fields are plain
        // Views.
        target.walkStatisticsDailyIndicator = Utils.findRequiredView(source, R.id.walk_statistics_daily_indicator, "field 'walkStatisticsDailyIndicator'");
        target.walkStatisticsDaily = Utils.findRequiredViewAsType(source, R.id.walk_statistics_daily, "field 'walkStatisticsDaily'", RelativeLayout.class);
        target.walkStatisticsWeekTitle = Utils.findRequiredViewAsType(source, R.id.walk_statistics_week_title, "field 'walkStatisticsWeekTitle'", TextView.class);
        target.walkStatisticsWeekIndicator = Utils.findRequiredView(source, R.id.walk_statistics_week_indicator, "field 'walkStatisticsWeekIndicator'");
        target.walkStatisticsWeek = Utils.findRequiredViewAsType(source, R.id.walk_statistics_week, "field 'walkStatisticsWeek'", RelativeLayout.class);
        target.walkStatisticsMonthTitle = Utils.findRequiredViewAsType(source, R.id.walk_statistics_month_title, "field 'walkStatisticsMonthTitle'", TextView.class);
        target.walkStatisticsMonthIndicator = Utils.findRequiredView(source, R.id.walk_statistics_month_indicator, "field 'walkStatisticsMonthIndicator'");
        target.walkStatisticsMonth = Utils.findRequiredViewAsType(source, R.id.walk_statistics_month, "field 'walkStatisticsMonth'", RelativeLayout.class);
        target.walkStatisticsLayout = Utils.findRequiredViewAsType(source, R.id.walk_statistics_layout, "field 'walkStatisticsLayout'", RelativeLayout.class);
        target.walkStatisticsScrollView = Utils.findRequiredViewAsType(source, R.id.walk_statistics_scroll_view, "field 'walkStatisticsScrollView'", HorizontalScrollView.class);
        // CustomCircleProgressBar and NumTextView are the app's own view classes, so the layout
        // must declare these ids with those classes.
        target.walkStatisticsSportsProgress = Utils.findRequiredViewAsType(source, R.id.walk_statistics_sports_progress, "field 'walkStatisticsSportsProgress'", CustomCircleProgressBar.class);
        target.walkStatisticsSportsHint = Utils.findRequiredViewAsType(source, R.id.walk_statistics_sports_hint, "field 'walkStatisticsSportsHint'", TextView.class);
        // The log button and the three tab layouts bound here are the views the fragment registers
        // for clicks.
        target.walkStatisticsLogButton = Utils.findRequiredViewAsType(source, R.id.walk_statistics_log_button, "field 'walkStatisticsLogButton'", RelativeLayout.class);
        target.walkStatisticsReferenceSize = Utils.findRequiredViewAsType(source, R.id.walk_statistics_reference_size, "field 'walkStatisticsReferenceSize'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WalkStatisticsFragment target = this.target;
        // A second unbind fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields means the check above catches any later call.
        this.target = null;

        // Every bound field is nulled so the fragment no longer references the views after unbind.
        target.walkStatisticsTotalKm = null;
        target.walkStatisticsDailyTitle = null;
        target.walkStatisticsDailyIndicator = null;
        target.walkStatisticsDaily = null;
        target.walkStatisticsWeekTitle = null;
        target.walkStatisticsWeekIndicator = null;
        target.walkStatisticsWeek = null;
        target.walkStatisticsMonthTitle = null;
        target.walkStatisticsMonthIndicator = null;
        target.walkStatisticsMonth = null;
        target.walkStatisticsLayout = null;
        target.walkStatisticsScrollView = null;
        target.walkStatisticsSportsProgress = null;
        target.walkStatisticsSportsHint = null;
        target.walkStatisticsLogButton = null;
        target.walkStatisticsReferenceSize = null;
    }
}
