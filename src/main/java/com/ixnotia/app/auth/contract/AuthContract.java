/*
 * Login contract: the view supplies the phone, code and password and has a submit action, and the
 * presenter declares authenticate.
 */
package com.ixnotia.app.auth.contract;

import android.content.Context;

import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.base.BaseView;

public interface AuthContract {

    interface View extends BaseView {
        String getPhone();

        String getCode();

        String getPassword();

        void submit();
    }

    abstract class Presenter extends BasePresenter<View> {
        public Presenter(View v, Context context) {
            super(v, context);
        }

        public abstract void authenticate();

    }
}
