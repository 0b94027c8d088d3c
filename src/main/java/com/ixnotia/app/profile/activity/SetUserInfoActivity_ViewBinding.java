/*
 * Connects a SetUserInfoActivity to its five views: the title bar's back button, title and text
 * button, the editable field and its hint. The constructor stores each view it finds in the
 * activity's field and holds the activity until unbind clears them, which may run only once.
 */
package com.ixnotia.app.profile.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnotia.app.R;
import com.ixnotia.app.common.view.ClearEditText;

/**
 * 描述：设置个人基本信息
 */
public class SetUserInfoActivity_ViewBinding implements Unbinder {
    private SetUserInfoActivity target;

    @UiThread
    public SetUserInfoActivity_ViewBinding(SetUserInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws an IllegalStateException naming the field if its id is missing under
     * source or the view has another type, such as a set_user_info that is not a ClearEditText.
     */
    @UiThread
    public SetUserInfoActivity_ViewBinding(SetUserInfoActivity target, View source) {
        this.target = target;

        target.leftButton = Utils.findRequiredViewAsType(source, R.id.left_button, "field 'leftButton'", ImageButton.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.rightTextButton = Utils.findRequiredViewAsType(source, R.id.right_text_button, "field 'rightTextButton'", TextView.class);
        target.setUserInfo = Utils.findRequiredViewAsType(source, R.id.set_user_info, "field 'setUserInfo'", ClearEditText.class);
        target.setHint = Utils.findRequiredViewAsType(source, R.id.set_hint, "field 'setHint'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SetUserInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind fail at the null check above.
        this.target = null;

        target.leftButton = null;
        target.tvTitle = null;
        target.rightTextButton = null;
        target.setUserInfo = null;
        target.setHint = null;
    }
}
