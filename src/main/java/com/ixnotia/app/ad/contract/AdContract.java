/*
 * Pairs the ad screen with its presenter. The view supplies the tab type and the page type for
 * requests, and it receives a list, an empty result or one detail. The presenter declares the list
 * and detail loads.
 */
package com.ixnotia.app.ad.contract;

import android.content.Context;

import com.ixnotia.app.ad.model.AdModel;
import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.base.BaseView;

import java.util.List;

public interface AdContract {

    interface View extends BaseView {

        void showAdDetail(AdModel adModel);

        void showAdList(List<AdModel> courses);

        int getHomeTabType();

        int getPageType();

         void showEmpty();

    }


    abstract class Presenter extends BasePresenter<View> {
        public Presenter(View v, Context context) {
            super(v, context);
        }

        public abstract void loadAdList();

        public abstract void loadAdDetail();
    }
}
