package com.ixnotia.app.auth.contract;

import android.content.Context;

import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.base.BaseView;

/**
 * Contract for logging in with a phone and password, or again with the saved login token and user id.
 */
public interface LoginContract {

    interface View extends BaseView {
        String getPhone();
        String getPassword();
        String getLoginToken();
        int getUserId();
        void onLoginSuccess();
    }

    /**
     * autoLogin is declared next to login in the same presenter.
     */
    abstract class Presenter extends BasePresenter<View> {
        public Presenter(View v, Context context) {
            super(v, context);
        }

        public abstract void login();

        public abstract void autoLogin();

    }
}
