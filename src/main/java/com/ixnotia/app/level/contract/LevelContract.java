package com.ixnotia.app.level.contract;

import android.content.Context;

import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.base.BaseView;
import com.ixnotia.app.level.model.UserLevelInfoModel;

/**
 * 描述：运动等级协议: the user's level in one sport and the grades of that sport.
 */
public interface LevelContract {

    interface LevelView extends BaseView {

        /**
         * 获取运动类型
         */
        int getSportsType();

        /**
         * 显示等级信息
         */
        void showLevelInfo(UserLevelInfoModel levelInfoModel);
    }

    abstract class Presenter extends BasePresenter<LevelView> {
        public Presenter(LevelView view, Context context) {
            super(view, context);
        }

        /**
         * 加载等级信息
         */
        public abstract void start();
    }
}
