/*
 * Pairs the profile screen with the logic that loads it: the presenter, built from the view and a
 * Context, starts loading through loadPersonalInfo, and the view shows the resulting
 * PersonalCenterModel.
 */
package com.ixnotia.app.profile.callback;

import android.content.Context;

import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.base.BaseView;
import com.ixnotia.app.profile.model.PersonalCenterModel;

/**
 * 描述：个人中心协议
 */
public interface PersonalCenterContract {

    interface View extends BaseView {

        /**
         * 显示用户基本信息
         */
        void showPersonalInfo(PersonalCenterModel model);
    }

    abstract class Presenter extends BasePresenter<View> {
        public Presenter(View view, Context context) {
            super(view, context);
        }

        /**
         * 加载个人信息
         */
        public abstract void loadPersonalInfo();
    }
}
