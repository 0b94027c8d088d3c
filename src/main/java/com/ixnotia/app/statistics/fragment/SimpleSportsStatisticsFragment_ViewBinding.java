/*
 * Copies the views of a sports statistics layout into the fields of a
 * SimpleSportsStatisticsFragment, and later clears them. The constructor looks up each view by
 * resource id under the given root view and writes it straight into the fragment, casting it when
 * a view class is named. unbind nulls the same fields and drops the fragment reference. The
 * constructor must run before the fragment reads any of these fields. unbind may run only once,
 * because a second call finds no target and throws.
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

public class SimpleSportsStatisticsFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields were filled in. It is set to null by unbind, and that null is how a
   * repeated unbind is detected.
   */
  private SimpleSportsStatisticsFragment target;

  @UiThread
  public SimpleSportsStatisticsFragment_ViewBinding(SimpleSportsStatisticsFragment target,
      View source) {
    this.target = target;
    // Butter Knife's findRequiredViewAsType fails with an exception if the id is not under source
    // or the view is not of the named class. The quoted field name is used in that error message.
    target.ssTotalSimpleSportsGroup = Utils.findRequiredViewAsType(source, R.id.ss_total_simple_sports_group, "field 'ssTotalSimpleSportsGroup'", NumTextView.class);
    target.ssTotalSimpleSports = Utils.findRequiredViewAsType(source, R.id.ss_total_simple_sports, "field 'ssTotalSimpleSports'", NumTextView.class);
    target.ssTotalSimpleSportsTime = Utils.findRequiredViewAsType(source, R.id.ss_total_simple_sports_time, "field 'ssTotalSimpleSportsTime'", NumTextView.class);
    target.ssDailyStatisticsTitle = Utils.findRequiredViewAsType(source, R.id.ss_daily_statistics_title, "field 'ssDailyStatisticsTitle'", TextView.class);
    // The three indicator views are looked up with findRequiredView and stored as plain View, so
    // only their presence is checked and no cast is made.
    target.ssDailyStatisticsIndicator = Utils.findRequiredView(source, R.id.ss_daily_statistics_indicator, "field 'ssDailyStatisticsIndicator'");
    target.ssDailyStatistics = Utils.findRequiredViewAsType(source, R.id.ss_daily_statistics, "field 'ssDailyStatistics'", RelativeLayout.class);
    target.ssWeekStatisticsTitle = Utils.findRequiredViewAsType(source, R.id.ss_week_statistics_title, "field 'ssWeekStatisticsTitle'", TextView.class);
    target.ssWeekStatisticsIndicator = Utils.findRequiredView(source, R.id.ss_week_statistics_indicator, "field 'ssWeekStatisticsIndicator'");
    target.ssWeekStatistics = Utils.findRequiredViewAsType(source, R.id.ss_week_statistics, "field 'ssWeekStatistics'", RelativeLayout.class);
    target.ssMonthStatisticsTitle = Utils.findRequiredViewAsType(source, R.id.ss_month_statistics_title, "field 'ssMonthStatisticsTitle'", TextView.class);
    target.ssMonthStatisticsIndicator = Utils.findRequiredView(source, R.id.ss_month_statistics_indicator, "field 'ssMonthStatisticsIndicator'");
    target.ssMonthStatistics = Utils.findRequiredViewAsType(source, R.id.ss_month_statistics, "field 'ssMonthStatistics'", RelativeLayout.class);
    target.ssStatisticsLayout = Utils.findRequiredViewAsType(source, R.id.ss_statistics_layout, "field 'ssStatisticsLayout'", RelativeLayout.class);
    target.ssSimpleSportsProgress = Utils.findRequiredViewAsType(source, R.id.ss_simple_sports_progress, "field 'ssSimpleSportsProgress'", CustomCircleProgressBar.class);
    target.ssSimpleSportsHint = Utils.findRequiredViewAsType(source, R.id.ss_simple_sports_hint, "field 'ssSimpleSportsHint'", TextView.class);
    target.ssSimpleSportsLogButton = Utils.findRequiredViewAsType(source, R.id.ss_simple_sports_log_button, "field 'ssSimpleSportsLogButton'", RelativeLayout.class);
    target.ssHscrollView = Utils.findRequiredViewAsType(source, R.id.ss_hscroll_view, "field 'ssHscrollView'", HorizontalScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is cleared before the views are nulled, so a
    // second unbind throws instead of running again.
    SimpleSportsStatisticsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field that the constructor set is nulled here, so the fragment keeps no views after
    // unbinding. A field added to the constructor needs a matching line in this list.
    target.ssTotalSimpleSportsGroup = null;
    target.ssTotalSimpleSports = null;
    target.ssTotalSimpleSportsTime = null;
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
    target.ssSimpleSportsProgress = null;
    target.ssSimpleSportsHint = null;
    target.ssSimpleSportsLogButton = null;
    target.ssHscrollView = null;
  }
}
