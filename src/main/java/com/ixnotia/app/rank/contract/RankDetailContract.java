package com.ixnotia.app.rank.contract;

import android.content.Context;

import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.base.BaseView;

public interface RankDetailContract {

    /**
     * The presenter reads the target uid, date and riding daily id from this view when it builds
     * the like request.
     */
    interface View extends BaseView {

        /**
         * 点赞请求成功
         */
        void showLiked();

        /**
         * 获取目标用户id
         *
         * @return
         */
       int getUid();

        /**
         * 获取日期
         *
         * @return
         */
        int getDailyDate();

        /**
         * 获取骑行日志id
         * @return
         */
        int getRidingDailyId();
    }

    /**
     * sendLike reads the view values at call time, not when the presenter is built.
     */
    abstract class Presenter extends BasePresenter<View> {

        public Presenter(View view, Context context) {
            super(view, context);
        }

        public abstract void sendLike();
    }
}
