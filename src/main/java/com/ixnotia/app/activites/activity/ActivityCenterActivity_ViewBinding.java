/*
 * Connects ActivityCenterActivity's four view fields to views found by id under a root view, and
 * clears them again on unbind. The one-argument constructor uses the activity window's decor view
 * as that root.
 */
package com.ixnotia.app.activites.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.ixnotia.app.R;

@UiThread
public class ActivityCenterActivity_ViewBinding implements Unbinder {
    private ActivityCenterActivity target;

    @UiThread
    public ActivityCenterActivity_ViewBinding(ActivityCenterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivityCenterActivity_ViewBinding(ActivityCenterActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is absent or the view has a different
        // type, so a layout without these ids fails at bind time.
        target.leftButton = Utils.findRequiredViewAsType(source, R.id.left_button, "field 'leftButton'", ImageButton.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.acTabLayout = Utils.findRequiredViewAsType(source, R.id.ac_tab_layout, "field 'acTabLayout'", SlidingTabLayout.class);
        target.acVp = Utils.findRequiredViewAsType(source, R.id.ac_vp, "field 'acVp'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivityCenterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes a second unbind fail on the null check above.
        this.target = null;

        target.leftButton = null;
        target.tvTitle = null;
        target.acTabLayout = null;
        target.acVp = null;
    }
}
