/*
 * Fills the view fields of UserInfoActivity by looking each one up by id in a view tree, and
 * clears them again in unbind. Every lookup is required. A layout that lacks one of these ids, or
 * holds a view of another type there, makes construction fail with a message naming the field. One
 * instance binds once; unbind nulls the target and all its fields, and a second unbind throws.
 */
package com.ixnotia.app.profile.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.flyco.tablayout.SlidingTabLayout;
import com.ixnotia.app.R;
import com.ixnotia.app.common.view.StateView;

public class UserInfoActivity_ViewBinding implements Unbinder {
    private UserInfoActivity target;

    @UiThread
    public UserInfoActivity_ViewBinding(UserInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserInfoActivity_ViewBinding(UserInfoActivity target, View source) {
        this.target = target;

        // Each lookup finds the id under source, checks the view against the given class and
        // assigns it. The quoted text names the field in the error when the id is missing or the
        // type differs.
        target.uriPic = Utils.findRequiredViewAsType(source, R.id.uri_pic, "field 'uriPic'", ConvenientBanner.class);
        target.uriAvatar = Utils.findRequiredViewAsType(source, R.id.uri_avatar, "field 'uriAvatar'", ImageView.class);
        target.uriAvatarLayout = Utils.findRequiredViewAsType(source, R.id.uri_avatar_layout, "field 'uriAvatarLayout'", RelativeLayout.class);
        target.leftButton = Utils.findRequiredViewAsType(source, R.id.left_button, "field 'leftButton'", ImageButton.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.rightTextButton = Utils.findRequiredViewAsType(source, R.id.right_text_button, "field 'rightTextButton'", TextView.class);
        target.titleBackground = Utils.findRequiredViewAsType(source, R.id.title_background, "field 'titleBackground'", RelativeLayout.class);
        target.uriToolbar = Utils.findRequiredViewAsType(source, R.id.uri_toolbar, "field 'uriToolbar'", Toolbar.class);
        target.uriNickname = Utils.findRequiredViewAsType(source, R.id.uri_nickname, "field 'uriNickname'", TextView.class);
        target.uriGender = Utils.findRequiredViewAsType(source, R.id.uri_gender, "field 'uriGender'", ImageView.class);
        target.uriAge = Utils.findRequiredViewAsType(source, R.id.uri_age, "field 'uriAge'", TextView.class);
        target.uriConstellation = Utils.findRequiredViewAsType(source, R.id.uri_constellation, "field 'uriConstellation'", TextView.class);
        target.uriCredit = Utils.findRequiredViewAsType(source, R.id.uri_credit, "field 'uriCredit'", TextView.class);
        target.uriTabLayout = Utils.findRequiredViewAsType(source, R.id.uri_tab_layout, "field 'uriTabLayout'", SlidingTabLayout.class);
        target.uriAl = Utils.findRequiredViewAsType(source, R.id.uri_al, "field 'uriAl'", AppBarLayout.class);
        target.uriVp = Utils.findRequiredViewAsType(source, R.id.uri_vp, "field 'uriVp'", ViewPager.class);
        target.rightButton = Utils.findRequiredViewAsType(source, R.id.right_button, "field 'rightButton'", ImageButton.class);
        target.uriInfoLayout = Utils.findRequiredViewAsType(source, R.id.uri_info_layout, "field 'uriInfoLayout'", LinearLayout.class);
        target.uriTalk = Utils.findRequiredViewAsType(source, R.id.uri_talk, "field 'uriTalk'", TextView.class);
        // uriFillView is a plain View, so it is looked up without a type check.
        target.uriFillView = Utils.findRequiredView(source, R.id.uri_fill_view, "field 'uriFillView'");
        target.uriStateView = Utils.findRequiredViewAsType(source, R.id.uri_state_view, "field 'uriStateView'", StateView.class);
        target.uriContentLayout = Utils.findRequiredViewAsType(source, R.id.uri_content_layout, "field 'uriContentLayout'", RelativeLayout.class);
        target.uriAddress = Utils.findRequiredViewAsType(source, R.id.uri_address, "field 'uriAddress'", TextView.class);
        target.uriLevelList = Utils.findRequiredViewAsType(source, R.id.uri_level_list, "field 'uriLevelList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserInfoActivity target = this.target;
        // A second unbind finds target already null and throws, so bindings cannot be cleared
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Drops the reference before clearing the fields, so this binder no longer holds the
        // activity.
        this.target = null;

        // Nulls every bound field so the activity stops holding its views. Any later use of these
        // fields in the activity sees null.
        target.uriPic = null;
        target.uriAvatar = null;
        target.uriAvatarLayout = null;
        target.leftButton = null;
        target.tvTitle = null;
        target.rightTextButton = null;
        target.titleBackground = null;
        target.uriToolbar = null;
        target.uriNickname = null;
        target.uriGender = null;
        target.uriAge = null;
        target.uriConstellation = null;
        target.uriCredit = null;
        target.uriTabLayout = null;
        target.uriAl = null;
        target.uriVp = null;
        target.rightButton = null;
        target.uriInfoLayout = null;
        target.uriTalk = null;
        target.uriFillView = null;
        target.uriStateView = null;
        target.uriContentLayout = null;
        target.uriAddress = null;
        target.uriLevelList = null;
    }
}
