/*
 * Binds the activity's view fields to the views in its layout and later clears them. The
 * constructor looks up nineteen required views by id, checks each one's type and assigns it to a
 * field of the activity. unbind sets those same fields to null and can run only once per binding.
 */
package com.ixnotia.app.statistics.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.ixnotia.app.R;
import com.ixnotia.app.common.view.NumTextView;
import com.ixnotia.app.statistics.view.CustomCircleProgressBar;

public class UserRidingInfoActivity_ViewBinding implements Unbinder {
    private UserRidingInfoActivity target;

    @UiThread
    public UserRidingInfoActivity_ViewBinding(UserRidingInfoActivity target) {
        // Binds against the window's decor view, so the activity's layout must already be set or
        // the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserRidingInfoActivity_ViewBinding(UserRidingInfoActivity target, View source) {
        // The target is kept so that unbind can clear the same activity's fields.
        this.target = target;

        // Each lookup throws if the id is missing or the view has a different type. The quoted
        // field name appears in that error.
        target.leftButton = Utils.findRequiredViewAsType(source, R.id.left_button, "field 'leftButton'", ImageButton.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.uriAvatar = Utils.findRequiredViewAsType(source, R.id.uri_avatar, "field 'uriAvatar'", ImageView.class);
        target.uriNickname = Utils.findRequiredViewAsType(source, R.id.uri_nickname, "field 'uriNickname'", TextView.class);
        target.uriCredit = Utils.findRequiredViewAsType(source, R.id.uri_credit, "field 'uriCredit'", TextView.class);
        target.uriCurrentMileage = Utils.findRequiredViewAsType(source, R.id.uri_current_mileage, "field 'uriCurrentMileage'", NumTextView.class);
        target.uriSportsTime = Utils.findRequiredViewAsType(source, R.id.uri_sports_time, "field 'uriSportsTime'", NumTextView.class);
        target.uriCal = Utils.findRequiredViewAsType(source, R.id.uri_cal, "field 'uriCal'", NumTextView.class);
        target.uriPic = Utils.findRequiredViewAsType(source, R.id.uri_pic, "field 'uriPic'", ConvenientBanner.class);
        target.uriAvatarLayout = Utils.findRequiredViewAsType(source, R.id.uri_avatar_layout, "field 'uriAvatarLayout'", RelativeLayout.class);
        target.uriGender = Utils.findRequiredViewAsType(source, R.id.uri_gender, "field 'uriGender'", ImageView.class);
        target.uriAge = Utils.findRequiredViewAsType(source, R.id.uri_age, "field 'uriAge'", TextView.class);
        target.uriConstellation = Utils.findRequiredViewAsType(source, R.id.uri_constellation, "field 'uriConstellation'", TextView.class);
        target.uriRidingHint = Utils.findRequiredViewAsType(source, R.id.uri_riding_hint, "field 'uriRidingHint'", TextView.class);
        target.uriRidingProgress = Utils.findRequiredViewAsType(source, R.id.uri_riding_progress, "field 'uriRidingProgress'", CustomCircleProgressBar.class);
        target.uriReferenceSize = Utils.findRequiredViewAsType(source, R.id.uri_reference_size, "field 'uriReferenceSize'", TextView.class);
        target.rightTextButton = Utils.findRequiredViewAsType(source, R.id.right_text_button, "field 'rightTextButton'", TextView.class);
        target.titleBackground = Utils.findRequiredViewAsType(source, R.id.title_background, "field 'titleBackground'", RelativeLayout.class);
        target.uriTalk = Utils.findRequiredViewAsType(source, R.id.uri_talk, "field 'uriTalk'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserRidingInfoActivity target = this.target;
        // A second call to unbind fails here, because the first call set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields, so any later call hits the check above even if
        // clearing stops partway.
        this.target = null;

        // Drops the activity's references to every bound view, mirroring each assignment made in
        // the constructor.
        target.leftButton = null;
        target.tvTitle = null;
        target.uriAvatar = null;
        target.uriNickname = null;
        target.uriCredit = null;
        target.uriCurrentMileage = null;
        target.uriSportsTime = null;
        target.uriCal = null;
        target.uriPic = null;
        target.uriAvatarLayout = null;
        target.uriGender = null;
        target.uriAge = null;
        target.uriConstellation = null;
        target.uriRidingHint = null;
        target.uriRidingProgress = null;
        target.uriReferenceSize = null;
        target.rightTextButton = null;
        target.titleBackground = null;
        target.uriTalk = null;
    }
}
