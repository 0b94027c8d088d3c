/*
 * Pairs a profile-editing screen with the logic that saves it: the presenter exposes saveUserInfo,
 * and the view supplies each value through its getters and is told of success through
 * onSaveSuccess. SetUserInfoActivity answers null or 0 for the values it does not edit.
 */
package com.ixnotia.app.profile.callback;

import android.content.Context;

import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.base.BaseView;

/**
 * 描述：更新用户信息协议
 */
public interface UserInfoContract {
    interface View extends BaseView {
        long getBirthTime();

        String getNickname();

        String getCityCode();

        int getGender();

        double getWeight();

        int getHeight();

        void onSaveSuccess();
    }

    abstract class Presenter extends BasePresenter<View> {
        public Presenter(View view, Context context) {
            super(view, context);
        }

        public abstract void saveUserInfo();
    }
}
