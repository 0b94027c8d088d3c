/*
 * Connects a ProfileActivity to the views of its layout: the constructor looks up twenty-one views
 * by id and stores each one in a matching field of the activity, and unbind clears all of them
 * again. The binder holds the activity in its one field from construction until unbind, so the two
 * must be used in that order, and unbind may run only once. The views are an avatar image, profile
 * values each paired with the row that holds it, a title bar and a picture list.
 */
package com.ixnotia.app.profile.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnotia.app.R;

/**
 * 描述：个人中心
 */
public class ProfileActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null here is how unbind detects that it has
     * already run.
     */
    private ProfileActivity target;

    /**
     * Searches the window's decor view, so the activity's layout must already be set when this
     * runs, or the lookups find nothing.
     */
    @UiThread
    public ProfileActivity_ViewBinding(ProfileActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Assigns straight into the activity's fields, so those fields cannot be private, and every
     * lookup must find its id under source.
     */
    @UiThread
    public ProfileActivity_ViewBinding(ProfileActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
        // absent or the view has another type, so one missing view stops the whole binding.
        target.profileAvatar = Utils.findRequiredViewAsType(source, R.id.profile_avatar, "field 'profileAvatar'", ImageView.class);
        target.profileNickname = Utils.findRequiredViewAsType(source, R.id.profile_nickname, "field 'profileNickname'", TextView.class);
        target.profileSetNickname = Utils.findRequiredViewAsType(source, R.id.profile_set_nickname, "field 'profileSetNickname'", RelativeLayout.class);
        target.profileGender = Utils.findRequiredViewAsType(source, R.id.profile_gender, "field 'profileGender'", TextView.class);
        target.profileSetGender = Utils.findRequiredViewAsType(source, R.id.profile_set_gender, "field 'profileSetGender'", RelativeLayout.class);
        target.profileBirthday = Utils.findRequiredViewAsType(source, R.id.profile_birthday, "field 'profileBirthday'", TextView.class);
        target.profileSetBirthday = Utils.findRequiredViewAsType(source, R.id.profile_set_birthday, "field 'profileSetBirthday'", RelativeLayout.class);
        target.profileConstellation = Utils.findRequiredViewAsType(source, R.id.profile_constellation, "field 'profileConstellation'", TextView.class);
        target.profileSetConstellation = Utils.findRequiredViewAsType(source, R.id.profile_set_constellation, "field 'profileSetConstellation'", RelativeLayout.class);
        target.profileHeight = Utils.findRequiredViewAsType(source, R.id.profile_height, "field 'profileHeight'", TextView.class);
        target.profileSetHeight = Utils.findRequiredViewAsType(source, R.id.profile_set_height, "field 'profileSetHeight'", RelativeLayout.class);
        target.profileWeight = Utils.findRequiredViewAsType(source, R.id.profile_weight, "field 'profileWeight'", TextView.class);
        target.profileSetWeight = Utils.findRequiredViewAsType(source, R.id.profile_set_weight, "field 'profileSetWeight'", RelativeLayout.class);
        target.profileBmi = Utils.findRequiredViewAsType(source, R.id.profile_bmi, "field 'profileBmi'", TextView.class);
        target.profileSetBmi = Utils.findRequiredViewAsType(source, R.id.profile_set_bmi, "field 'profileSetBmi'", RelativeLayout.class);
        target.profileCity = Utils.findRequiredViewAsType(source, R.id.profile_city, "field 'profileCity'", TextView.class);
        target.profileSetCity = Utils.findRequiredViewAsType(source, R.id.profile_set_city, "field 'profileSetCity'", RelativeLayout.class);
        // The title bar ids left_button, tv_title and right_text_button are the same ones
        // SetUserInfoActivity binds, so changing them affects both screens.
        target.leftButton = Utils.findRequiredViewAsType(source, R.id.left_button, "field 'leftButton'", ImageButton.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.rightTextButton = Utils.findRequiredViewAsType(source, R.id.right_text_button, "field 'rightTextButton'", TextView.class);
        target.profileUploadPicRecycler = Utils.findRequiredViewAsType(source, R.id.profile_upload_pic_recycler, "field 'profileUploadPicRecycler'", RecyclerView.class);
    }

    /**
     * A second call throws, because target is already null by then.
     */
    @Override
    @CallSuper
    public void unbind() {
        ProfileActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The field is cleared before the views, so the binder no longer holds the activity and
        // any later call fails at once.
        this.target = null;

        // After this every view field of the activity is null, so the activity's code must not use
        // them past this point.
        target.profileAvatar = null;
        target.profileNickname = null;
        target.profileSetNickname = null;
        target.profileGender = null;
        target.profileSetGender = null;
        target.profileBirthday = null;
        target.profileSetBirthday = null;
        target.profileConstellation = null;
        target.profileSetConstellation = null;
        target.profileHeight = null;
        target.profileSetHeight = null;
        target.profileWeight = null;
        target.profileSetWeight = null;
        target.profileBmi = null;
        target.profileSetBmi = null;
        target.profileCity = null;
        target.profileSetCity = null;
        target.leftButton = null;
        target.tvTitle = null;
        target.rightTextButton = null;
        target.profileUploadPicRecycler = null;
    }
}
