/*
 * Connects the six annotated view fields of SimpleSportsActivity to views looked up by id, and
 * clears them again. The one-argument constructor searches the activity's window decor view, and
 * each lookup throws if the id is missing or the view has the wrong type, naming the field in the
 * message. unbind may run only once: it nulls the stored target first, so a second call throws.
 */
package com.ixnotia.app.simplesports.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnotia.app.R;
import com.ixnotia.app.common.view.NumTextView;

public class SimpleSportsActivity_ViewBinding implements Unbinder {
    private SimpleSportsActivity target;

    @UiThread
    public SimpleSportsActivity_ViewBinding(SimpleSportsActivity target) {
        // The lookups search the decor view, so this only finds the views once the activity's
        // content view has been set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SimpleSportsActivity_ViewBinding(SimpleSportsActivity target, View source) {
        this.target = target;

        target.ssButton = Utils.findRequiredViewAsType(source, R.id.ss_button, "field 'ssButton'", Button.class);
        target.simpleSportsName = Utils.findRequiredViewAsType(source, R.id.simple_sports_name, "field 'simpleSportsName'", TextView.class);
        target.simpleSportsTitle = Utils.findRequiredViewAsType(source, R.id.simple_sports_title, "field 'simpleSportsTitle'", TextView.class);
        target.simpleSportsCount = Utils.findRequiredViewAsType(source, R.id.simple_sports_count, "field 'simpleSportsCount'", NumTextView.class);
        target.simpleSportsStopButton = Utils.findRequiredViewAsType(source, R.id.simple_sports_stop_button, "field 'simpleSportsStopButton'", LinearLayout.class);
        target.simpleSportsImgList = Utils.findRequiredViewAsType(source, R.id.simple_sports_img_list, "field 'simpleSportsImgList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SimpleSportsActivity target = this.target;
        // Nulling target before clearing the fields is what makes a repeated unbind fail here
        // rather than write to a released activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ssButton = null;
        target.simpleSportsName = null;
        target.simpleSportsTitle = null;
        target.simpleSportsCount = null;
        target.simpleSportsStopButton = null;
        target.simpleSportsImgList = null;
    }
}
