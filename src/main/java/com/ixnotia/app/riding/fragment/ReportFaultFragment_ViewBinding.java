/*
 * Binds the eight report views into ReportFaultFragment's fields by id and nulls them on unbind,
 * following ButterKnife's generated binding pattern. The fragment's listeners and callbacks read
 * these fields, so none of them should run after unbind.
 */
package com.ixnotia.app.riding.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnotia.app.R;
import com.ixnotia.app.common.view.ClearEditText;

public class ReportFaultFragment_ViewBinding implements Unbinder {
    private ReportFaultFragment target;

    @UiThread
    public ReportFaultFragment_ViewBinding(ReportFaultFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not of the given class, and the
        // field name appears in the message.
        target.reportFaultGrid = Utils.findRequiredViewAsType(source, R.id.report_fault_grid, "field 'reportFaultGrid'", RecyclerView.class);
        target.reportFaultGoScan = Utils.findRequiredViewAsType(source, R.id.report_fault_go_scan, "field 'reportFaultGoScan'", ImageView.class);
        target.reportFaultReasonList = Utils.findRequiredViewAsType(source, R.id.report_fault_reason_list, "field 'reportFaultReasonList'", RecyclerView.class);
        target.reportRemark = Utils.findRequiredViewAsType(source, R.id.report_remark, "field 'reportRemark'", EditText.class);
        target.reportTextCount = Utils.findRequiredViewAsType(source, R.id.report_text_count, "field 'reportTextCount'", TextView.class);
        target.reportCommit = Utils.findRequiredViewAsType(source, R.id.report_commit, "field 'reportCommit'", TextView.class);
        // Bound as ClearEditText, so the layout must use that view type for this id.
        target.reportEnterDeviceId = Utils.findRequiredViewAsType(source, R.id.report_enter_device_id, "field 'reportEnterDeviceId'", ClearEditText.class);
        target.reportScrollView = Utils.findRequiredViewAsType(source, R.id.report_scroll_view, "field 'reportScrollView'", ScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReportFaultFragment target = this.target;
        // A second unbind fails here because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the binding keeps no reference to the fragment.
        this.target = null;

        // After these lines the fragment's view fields are null, so code that touches them, such
        // as setCommitEnabled, must not run.
        target.reportFaultGrid = null;
        target.reportFaultGoScan = null;
        target.reportFaultReasonList = null;
        target.reportRemark = null;
        target.reportTextCount = null;
        target.reportCommit = null;
        target.reportEnterDeviceId = null;
        target.reportScrollView = null;
    }
}
