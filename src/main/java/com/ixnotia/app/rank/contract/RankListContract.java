package com.ixnotia.app.rank.contract;

import android.content.Context;

import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.base.BaseView;
import com.ixnotia.app.rank.model.RankInfoModel;

import java.util.List;

public interface RankListContract {

    /**
     * The presenter reads offset, page size, date, tab and group from the view on every load, so
     * these must be current before loadData is called.
     */
    interface View extends BaseView {

        /**
         * 显示排行榜各列表数据
         *
         * @param list       数据集合
         * @param thisCount  本页条数
         * @param totalCount 总条数
         */
        void showRankList(List<RankInfoModel> list, int thisCount, int totalCount);

        /**
         * 显示第一名用户背景图片
         *
         * @param coverPicUrl 图片地址
         */
        void showCoverPic(String coverPicUrl);

        /**
         * 显示第一名用户信息
         *
         * @param firstUserDaliyInfo
         */
        void showFirstUserInfo(RankInfoModel firstUserDaliyInfo);

        /**
         * 当前登录用户的信息
         *
         * @param currentUserDaliyInfo
         */
        void showCurrentUserInfo(RankInfoModel currentUserDaliyInfo);

        /**
         * 显示数据为空
         */
        void showEmpty();

        /**
         * 获取分页起始位置
         *
         * @return 起始位置
         */
        int getOffset();

        /**
         * 获取每页条数
         *
         * @return 每页条数
         */
        int getPageSize();

        /**
         * 获取 日期
         *
         * @return 日期
         */
        int getDailyDate();

        /**
         * 获取当前显示的tab
         * @return tab标志
         */
        int getTabType();

        /**
         * 获取当前的groupid
         * @return groupId
         */
        int getGroupId();
    }

    /**
     * loadData picks the request from getTabType(). Only 0, 1 and 2 start a request; any other
     * value sends nothing.
     */
    abstract class Presenter extends BasePresenter<View> {

        public Presenter(View view, Context context) {
            super(view, context);
        }

        public abstract void loadData();
    }
}
