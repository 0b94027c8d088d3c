/*
 * Connects the scan screen's layout to the fields of a ScanCodeActivity. The constructor looks up
 * each view by id and stores it on the activity. unbind clears those fields and the binding's own
 * reference. Binding must happen on the UI thread, and unbind may run only once per binding.
 */
package com.ixnotia.app.riding.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnotia.app.R;

public class ScanCodeActivity_ViewBinding implements Unbinder {
    /**
     * Used only to tell whether unbind has already run; it is null after unbind.
     */
    private ScanCodeActivity activity;

    @UiThread
    public ScanCodeActivity_ViewBinding(ScanCodeActivity activity) {
        // Binds against the window's decor view, so the content view must already be set or every
        // lookup fails.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public ScanCodeActivity_ViewBinding(ScanCodeActivity activity, View view) {
        this.activity = activity;
        // findRequiredViewAsType throws an exception naming the quoted field if the id is absent
        // or the view has another class, so a layout change breaks binding at once rather than
        // leaving null fields.
        activity.scanPreview = Utils.findRequiredViewAsType(view, R.id.scan_preview, "field 'scanPreview'", SurfaceView.class);
        activity.leftButton = Utils.findRequiredViewAsType(view, R.id.left_button, "field 'leftButton'", ImageButton.class);
        activity.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        activity.scanLine = Utils.findRequiredViewAsType(view, R.id.scan_line, "field 'scanLine'", ImageView.class);
        activity.scanLightSwitch = Utils.findRequiredViewAsType(view, R.id.scan_light_switch, "field 'scanLightSwitch'", LinearLayout.class);
        activity.scanCropView = Utils.findRequiredViewAsType(view, R.id.scan_crop_view, "field 'scanCropView'", RelativeLayout.class);
        activity.scanContainer = Utils.findRequiredViewAsType(view, R.id.scan_container, "field 'scanContainer'", RelativeLayout.class);
        activity.scanLightHint = Utils.findRequiredViewAsType(view, R.id.scan_light_hint, "field 'scanLightHint'", TextView.class);
        activity.scanLightImg = Utils.findRequiredViewAsType(view, R.id.scan_light_img, "field 'scanLightImg'", ImageView.class);
        activity.scanTopHint = Utils.findRequiredViewAsType(view, R.id.scan_top_hint, "field 'scanTopHint'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ScanCodeActivity activity = this.activity;
        if (activity == null) {
            // A second unbind is rejected instead of silently doing nothing.
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.activity = null;
        activity.scanPreview = null;
        activity.leftButton = null;
        activity.tvTitle = null;
        activity.scanLine = null;
        activity.scanLightSwitch = null;
        activity.scanCropView = null;
        activity.scanContainer = null;
        activity.scanLightHint = null;
        activity.scanLightImg = null;
        activity.scanTopHint = null;
    }
}
