/*
 * Connects a WalkFragment to the views of its inflated layout: the constructor looks up each view
 * by resource id in the given root view and writes it into the matching fragment field, and unbind
 * later sets every one of those fields back to null. The calls come in a fixed order: construct
 * once with the fragment and its root view, then unbind at most once, because a second unbind
 * throws. Between the two calls every bound field is non-null, since each lookup here is a
 * required one.
 */
package com.ixnotia.app.walk.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.ixnotia.app.R;

public class WalkFragment_ViewBinding implements Unbinder {
    /**
     * Holds the bound fragment only while the bindings are live; unbind sets it to null, and that
     * null is what marks the bindings as already cleared.
     */
    private WalkFragment target;

    /**
     * Must run on the main thread, as the annotation states, because it reads views of the source
     * hierarchy; source must be the root view that contains every id listed below.
     */
    @UiThread
    public WalkFragment_ViewBinding(WalkFragment target, View source) {
        this.target = target;

        // Each required lookup finds the id under source and casts the view to the given class; if
        // the id is missing or the view has another type, it throws at once and uses the quoted
        // description to name the field, so a layout lacking any of these ids fails here instead
        // of with a later null dereference.
        target.walkTopHintText = Utils.findRequiredViewAsType(source, R.id.walk_top_hint_text, "field 'walkTopHintText'", TextView.class);
        target.walkTopHintRightIcon = Utils.findRequiredViewAsType(source, R.id.walk_top_hint_right_icon, "field 'walkTopHintRightIcon'", ImageView.class);
        target.walkTopHint = Utils.findRequiredViewAsType(source, R.id.walk_top_hint, "field 'walkTopHint'", RelativeLayout.class);
        target.walkTopLockDistance = Utils.findRequiredViewAsType(source, R.id.walk_top_lock_distance, "field 'walkTopLockDistance'", TextView.class);
        target.walkTopLockTime = Utils.findRequiredViewAsType(source, R.id.walk_top_lock_time, "field 'walkTopLockTime'", TextView.class);
        target.walkTopLockLayout = Utils.findRequiredViewAsType(source, R.id.walk_top_lock_layout, "field 'walkTopLockLayout'", RelativeLayout.class);
        // walkMap gets the map view like any other field; binding only stores the reference and
        // makes none of the map view's own lifecycle calls.
        target.walkMap = Utils.findRequiredViewAsType(source, R.id.walk_map, "field 'walkMap'", MapView.class);
        target.walkTopLockBtn = Utils.findRequiredViewAsType(source, R.id.walk_top_lock_btn, "field 'walkTopLockBtn'", TextView.class);
        target.walkTopLockingGoAndGet = Utils.findRequiredViewAsType(source, R.id.walk_top_locking_go_and_get, "field 'walkTopLockingGoAndGet'", TextView.class);
        target.walkTopLockingCancel = Utils.findRequiredViewAsType(source, R.id.walk_top_locking_cancel, "field 'walkTopLockingCancel'", TextView.class);
        target.walkTopLockingLayout = Utils.findRequiredViewAsType(source, R.id.walk_top_locking_layout, "field 'walkTopLockingLayout'", LinearLayout.class);
        target.walkBottomLayout = Utils.findRequiredViewAsType(source, R.id.walk_bottom_layout, "field 'walkBottomLayout'", LinearLayout.class);
        target.walkUserLocation = Utils.findRequiredViewAsType(source, R.id.walk_user_location, "field 'walkUserLocation'", ImageView.class);
        target.walkRedPacket = Utils.findRequiredViewAsType(source, R.id.walk_red_packet, "field 'walkRedPacket'", LinearLayout.class);
        target.walkRank = Utils.findRequiredViewAsType(source, R.id.walk_rank, "field 'walkRank'", LinearLayout.class);
        target.walkTopUserAvatar = Utils.findRequiredViewAsType(source, R.id.walk_top_user_avatar, "field 'walkTopUserAvatar'", ImageView.class);
        target.walkTopUserTopHint = Utils.findRequiredViewAsType(source, R.id.walk_top_user_top_hint, "field 'walkTopUserTopHint'", TextView.class);
        target.walkTopUserBottomHint = Utils.findRequiredViewAsType(source, R.id.walk_top_user_bottom_hint, "field 'walkTopUserBottomHint'", TextView.class);
        target.walkTopUserInfoLayout = Utils.findRequiredViewAsType(source, R.id.walk_top_user_info_layout, "field 'walkTopUserInfoLayout'", RelativeLayout.class);
        target.walkTopLayout = Utils.findRequiredViewAsType(source, R.id.walk_top_layout, "field 'walkTopLayout'", FrameLayout.class);
        target.walkRule = Utils.findRequiredViewAsType(source, R.id.walk_rule, "field 'walkRule'", ImageView.class);
        target.walkTopHintLeftIcon = Utils.findRequiredViewAsType(source, R.id.walk_top_hint_left_icon, "field 'walkTopHintLeftIcon'", ImageView.class);
        target.walkNearRefresh = Utils.findRequiredViewAsType(source, R.id.walk_near_refresh, "field 'walkNearRefresh'", ImageView.class);
        // These two fields use the untyped lookup, so they receive a plain View, and any widget
        // with these ids satisfies them without a cast.
        target.walkRightButtonAreas = Utils.findRequiredView(source, R.id.walk_right_button_areas, "field 'walkRightButtonAreas'");
        target.walkRightButtonNear = Utils.findRequiredView(source, R.id.walk_right_button_near, "field 'walkRightButtonNear'");
        target.walkRightButtonLayout = Utils.findRequiredViewAsType(source, R.id.walk_right_button_layout, "field 'walkRightButtonLayout'", LinearLayout.class);

        target.walkBottomActivityView = Utils.findRequiredViewAsType(source, R.id.walk_bottom_activity_view, "field 'walkBottomActivityView'", RelativeLayout.class);
        target.walkActivitySummary = Utils.findRequiredViewAsType(source, R.id.walk_activity_summary, "field 'walkActivitySummary'", TextView.class);
        target.walkActivityInfo = Utils.findRequiredViewAsType(source, R.id.walk_activity_info, "field 'walkActivityInfo'", TextView.class);
    }

    /**
     * Subclasses that override unbind must call this version, as the annotation requires, or the
     * fields below stay set.
     */
    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local first so its fields can still be cleared after
        // this.target is set to null.
        WalkFragment target = this.target;
        // A second call, or any call after the bindings are cleared, fails here instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing each field drops the fragment's references to the old view tree, so after
        // unbind any fragment code that reads these fields sees null.
        target.walkTopHintText = null;
        target.walkTopHintRightIcon = null;
        target.walkTopHint = null;
        target.walkTopLockDistance = null;
        target.walkTopLockTime = null;
        target.walkTopLockLayout = null;
        target.walkMap = null;
        target.walkTopLockBtn = null;
        target.walkTopLockingGoAndGet = null;
        target.walkTopLockingCancel = null;
        target.walkTopLockingLayout = null;
        target.walkBottomLayout = null;
        target.walkUserLocation = null;
        target.walkRedPacket = null;
        target.walkRank = null;
        target.walkTopUserAvatar = null;
        target.walkTopUserTopHint = null;
        target.walkTopUserBottomHint = null;
        target.walkTopUserInfoLayout = null;
        target.walkTopLayout = null;
        target.walkRule = null;
        target.walkTopHintLeftIcon = null;
        target.walkNearRefresh = null;
        target.walkRightButtonAreas = null;
        target.walkRightButtonNear = null;
        target.walkRightButtonLayout = null;
        target.walkBottomActivityView = null;
        target.walkActivitySummary = null;
        target.walkActivityInfo = null;
    }
}
