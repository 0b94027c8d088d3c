package com.ixnotia.app.im.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnotia.app.R;
import com.ixnotia.app.common.view.StateView;

/**
 * Copies each view from the tree into the matching field of BlackListActivity.
 */
public class BlackListActivity_ViewBinding implements Unbinder {
    private BlackListActivity target;

    @UiThread
    public BlackListActivity_ViewBinding(BlackListActivity target) {
        // Uses the window's decor view as the root, so every id must exist in the activity's
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BlackListActivity_ViewBinding(BlackListActivity target, View source) {
        this.target = target;

        // A missing view, or one of another type, throws here. The quoted field name appears in
        // the message.
        target.leftButton = Utils.findRequiredViewAsType(source, R.id.left_button, "field 'leftButton'", ImageButton.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.messageCenterList = Utils.findRequiredViewAsType(source, R.id.message_center_list, "field 'messageCenterList'", RecyclerView.class);
        target.messageCenterStateView = Utils.findRequiredViewAsType(source, R.id.message_center_state_view, "field 'messageCenterStateView'", StateView.class);
        target.listRefresh = Utils.findRequiredViewAsType(source, R.id.list_refresh, "field 'listRefresh'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BlackListActivity target = this.target;
        // unbind may run only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.leftButton = null;
        target.tvTitle = null;
        target.messageCenterList = null;
        target.messageCenterStateView = null;
        target.listRefresh = null;
    }
}
