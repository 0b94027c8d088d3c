package com.ixnotia.app.auth.contract;

import android.content.Context;

import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.base.BaseView;

/**
 * Contract for a password screen that also supplies a verification code and a channel.
 */
public interface PasswordContract {
    interface View extends BaseView{
        String getPhone();
        String getCode();
        String getPassword();
        /**
         * The channel is a String here, while WithdrawContract uses an int.
         */
        String getChannel();
        void onSubmitSuccess();
    }

    abstract class Presenter extends BasePresenter<View>{
        public Presenter(View v, Context context) {
            super(v, context);
        }

        public abstract void submit();

    }
}
