package com.ixnotia.app.im.settings;

import android.content.Context;

import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.base.BaseView;

/**
 * Pairs a view that reports the group id and hears when the invite succeeded with a presenter
 * that sends the group invite.
 */
public interface GroupInviteContract {

    interface InviteView extends BaseView {
        void onInvited();
        int getGroupId();
    }

    abstract class InvitePresenter extends BasePresenter<InviteView> {

        public InvitePresenter(InviteView mRootView, Context mContext) {
            super(mRootView, mContext);
        }

        public abstract void invite();
    }

}
