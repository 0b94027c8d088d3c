/*
 * Binds each view field of ReportFaultActivity to the view with the matching id under a root view,
 * checking that the view exists and has the field's type. unbind() sets every bound field back to
 * null and rejects a second call. The one-argument constructor uses the activity's window decor
 * view as the root.
 */
package com.ixnotia.app.riding.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnotia.app.R;
import com.ixnotia.app.common.view.ClearEditText;

public class ReportFaultActivity_ViewBinding implements Unbinder {
  private ReportFaultActivity target;

  @UiThread
  public ReportFaultActivity_ViewBinding(ReportFaultActivity target) {
    // The decor view is the window's top view, so every view in the activity layout can be found
    // under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportFaultActivity_ViewBinding(ReportFaultActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field description if the id is missing or the
    // view has another type, so a layout change surfaces here as an exception.
    target.reportFaultGrid = Utils.findRequiredViewAsType(source, R.id.report_fault_grid, "field 'reportFaultGrid'", RecyclerView.class);
    target.leftButton = Utils.findRequiredViewAsType(source, R.id.left_button, "field 'leftButton'", ImageButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.reportFaultGoScan = Utils.findRequiredViewAsType(source, R.id.report_fault_go_scan, "field 'reportFaultGoScan'", ImageView.class);
    target.reportFaultReasonList = Utils.findRequiredViewAsType(source, R.id.report_fault_reason_list, "field 'reportFaultReasonList'", RecyclerView.class);
    target.reportRemark = Utils.findRequiredViewAsType(source, R.id.report_remark, "field 'reportRemark'", EditText.class);
    target.reportTextCount = Utils.findRequiredViewAsType(source, R.id.report_text_count, "field 'reportTextCount'", TextView.class);
    target.reportCommit = Utils.findRequiredViewAsType(source, R.id.report_commit, "field 'reportCommit'", TextView.class);
    target.reportEnterDeviceId = Utils.findRequiredViewAsType(source, R.id.report_enter_device_id, "field 'reportEnterDeviceId'", ClearEditText.class);
    target.reportScrollView = Utils.findRequiredViewAsType(source, R.id.report_scroll_view, "field 'reportScrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportFaultActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a later call fails the null check above.
    this.target = null;

    target.reportFaultGrid = null;
    target.leftButton = null;
    target.tvTitle = null;
    target.reportFaultGoScan = null;
    target.reportFaultReasonList = null;
    target.reportRemark = null;
    target.reportTextCount = null;
    target.reportCommit = null;
    target.reportEnterDeviceId = null;
    target.reportScrollView = null;
  }
}
