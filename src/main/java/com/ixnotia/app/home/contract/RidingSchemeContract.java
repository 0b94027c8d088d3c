/*
 * Defines how the riding-scheme screen and its presenter talk to each other. The presenter's
 * loadSchemes and handleSchemes feed the view's two show methods, and finishLoading tells the view
 * that a load has ended.
 */
package com.ixnotia.app.home.contract;

import android.content.Context;

import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.base.BaseView;
import com.ixnotia.app.home.model.RidingSchemeModel;

import java.util.List;

/**
 * 骑行方案Contract
 */
public interface RidingSchemeContract {

    //骑行方案View接口
    interface RidingSchemeView extends BaseView {
        //第一套方案显示
        void showFirstTypeScheme(RidingSchemeModel schemeModel);
        //第二套方案显示
        void showSecondTypeScheme(RidingSchemeModel schemeModel);
        //数据加载完成
        void finishLoading();
    }

    //骑行方案Presenter
    abstract class RidingSchemePresenter extends BasePresenter<RidingSchemeView> {

        /**
         * Hands the view and context to BasePresenter, so concrete presenters must supply both
         * when they are built.
         */
        public RidingSchemePresenter(RidingSchemeView view, Context context) {
            super(view, context);
        }

        //加载骑行方案
        public abstract void loadSchemes();
        //处理骑行方案的加载
        public abstract void handleSchemes(List<RidingSchemeModel> schemes);
    }
}
