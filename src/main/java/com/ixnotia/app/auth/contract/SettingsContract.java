package com.ixnotia.app.auth.contract;

import android.content.Context;

import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.base.BaseView;

/**
 * Contract for the SMS code steps of registering and of a password reset: checking whether the
 * phone is registered, sending a code on a channel (1 register, 2 reset password) and verifying it.
 */
public interface SettingsContract {
    interface View extends BaseView{
        String getPhone();
        String getCode();
        /**
         * The channel of the code: 1 register, 2 reset password.
         */
        int getChannel();
        void onVerifySuccess();
        void onCodeSent();
        /**
         * Whether the phone is already registered.
         */
        void onPhoneChecked(boolean registered);
    }

    abstract class Presenter extends BasePresenter<View>{
        public Presenter(View v, Context context) {
            super(v, context);
        }

        public abstract void checkMobile();

        public abstract void verifyCode();

        public abstract void sendCode();

    }
}
