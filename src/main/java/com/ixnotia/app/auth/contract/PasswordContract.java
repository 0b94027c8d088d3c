package com.ixnotia.app.auth.contract;

import android.content.Context;

import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.base.BaseView;

/**
 * Contract for setting a new password with the phone and the verification code sent to it.
 */
public interface PasswordContract {
    interface View extends BaseView{
        String getPhone();
        String getCode();
        String getNewPassword();
        String getNewPasswordRepeat();
        void onResetSuccess();
    }

    abstract class Presenter extends BasePresenter<View>{
        public Presenter(View v, Context context) {
            super(v, context);
        }

        public abstract void submit();

    }
}
