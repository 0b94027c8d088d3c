/*
 * Connects RidingStatisticsFragment to its layout. The constructor looks up each view by id in the
 * given root and stores it in the matching fragment field, and unbind sets those fields back to
 * null. Binding has to happen before the fragment touches its views, and unbind can only succeed
 * once per binding.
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
import com.ixnotia.app.common.view.NumTextView;
import com.ixnotia.app.statistics.view.CustomCircleProgressBar;

public class RidingStatisticsFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; cleared by unbind, which is how a second unbind is detected.
   */
  private RidingStatisticsFragment target;

  /**
   * findRequiredViewAsType throws if an id is missing from source or its view is not of the given
   * class, naming the field in its message, so a layout change shows up here rather than as a null
   * field later.
   */
  @UiThread
  public RidingStatisticsFragment_ViewBinding(RidingStatisticsFragment target, View source) {
    this.target = target;

    target.ssTotalMileage = Utils.findRequiredViewAsType(source, R.id.ss_total_mileage, "field 'ssTotalMileage'", NumTextView.class);
    target.ssTotalSportsTime = Utils.findRequiredViewAsType(source, R.id.ss_total_sports_time, "field 'ssTotalSportsTime'", NumTextView.class);
    target.ssTotalCal = Utils.findRequiredViewAsType(source, R.id.ss_total_cal, "field 'ssTotalCal'", NumTextView.class);
    target.ssDailyStatisticsTitle = Utils.findRequiredViewAsType(source, R.id.ss_daily_statistics_title, "field 'ssDailyStatisticsTitle'", TextView.class);
    // The indicators are plain View fields, so findRequiredView is used without a type check.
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
    target.ssRidingHint = Utils.findRequiredViewAsType(source, R.id.ss_riding_hint, "field 'ssRidingHint'", TextView.class);
    target.ssRidingProgress = Utils.findRequiredViewAsType(source, R.id.ss_riding_progress, "field 'ssRidingProgress'", CustomCircleProgressBar.class);
    target.ssReferenceSize = Utils.findRequiredViewAsType(source, R.id.ss_reference_size, "field 'ssReferenceSize'", TextView.class);
    target.ssRidingLogButton = Utils.findRequiredViewAsType(source, R.id.ss_riding_log_button, "field 'ssRidingLogButton'", RelativeLayout.class);
  }

  /**
   * Must run on the same fragment only once; after it, the fragment's view fields are null.
   */
  @Override
  @CallSuper
  public void unbind() {
    RidingStatisticsFragment target = this.target;
    // A second call finds target already null and throws instead of clearing nothing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding no longer holds the fragment even if a later line
    // fails.
    this.target = null;

    // Nulling every field lets the views be collected once the fragment no longer needs them.
    target.ssTotalMileage = null;
    target.ssTotalSportsTime = null;
    target.ssTotalCal = null;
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
    target.ssRidingHint = null;
    target.ssRidingProgress = null;
    target.ssReferenceSize = null;
    target.ssRidingLogButton = null;
  }
}
