/*
 * Pairs the settings view, told when logout succeeds, with an abstract presenter base whose
 * logout() the screen calls and which hands view and context to BasePresenter.
 */
package com.ixnotia.app.setting.contract;

import android.content.Context;

import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.base.BaseView;

public interface SettingContract {
    interface SettingView extends BaseView {
        void onLogoutSuccess();
    }

    abstract class SettingPresenterBase extends BasePresenter<SettingView> {

        public SettingPresenterBase(SettingView mView, Context context) {
            super(mView, context);
        }

        public abstract void logout();
    }
}
