package com.ixnotia.app.auth.contract;

import android.content.Context;

import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.base.BaseView;

/**
 * Contract for logging in with an account, password, device id and login type.
 */
public interface LoginContract {

    interface View extends BaseView {
        String getAccount();
        String getPassword();
        String getDeviceId();
        int getLoginType();
        void onLoginSuccess();
    }

    /**
     * loadUserInfo is declared next to login in the same presenter.
     */
    abstract class Presenter extends BasePresenter<View> {
        public Presenter(View v, Context context) {
            super(v, context);
        }

        public abstract void login();

        public abstract void loadUserInfo();

    }
}
