package com.ixnotia.app.im.settings;

import android.content.Context;

import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.base.BaseView;

/**
 * Pairs a blacklist switch view, told when a user was added to or removed from the blacklist,
 * with a presenter that puts a user on or off the blacklist.
 */
public interface SwitchSettingContract {

    interface SwitchSettingView extends BaseView {
        void onBlacklistAdded(boolean checked);
        void onBlacklistRemoved(boolean unchecked);
    }

    abstract class SwitchSettingPresenter extends BasePresenter<SwitchSettingView> {

        public SwitchSettingPresenter(SwitchSettingView mRootView, Context mContext) {
            super(mRootView, mContext);
        }

        public abstract void setBlacklisted(String userId, boolean blacklisted);
    }

}
