package com.ixnotia.app.auth.contract;

import android.content.Context;

import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.base.BaseView;

/**
 * Contract for the settings screen, covering settings loading, reserve and the push switch.
 */
public interface SettingsContract {
    interface View extends BaseView{
        /**
         * The user id is a String here, while WithdrawContract uses an int.
         */
        String getUserId();
        String getUserToken();
        int getSdkVersion();
        void initSettingsView();
        void onReserved();
        /**
         * Sets the displayed push switch state.
         */
        void setPushEnabled(boolean state);
    }

    abstract class Presenter extends BasePresenter<View>{
        public Presenter(View v, Context context) {
            super(v, context);
        }

        public abstract void loadSettings();

        public abstract void reserve();

        public abstract void updatePushState();

    }
}
