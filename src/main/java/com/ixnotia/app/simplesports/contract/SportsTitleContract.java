package com.ixnotia.app.simplesports.contract;

import android.content.Context;

import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.base.BaseView;

/**
 * The red packet of a finished session. load asks the server for the amount of the sport type and
 * answers with the formatted amount through showTitle.
 */
public interface SportsTitleContract {
    interface TitleView extends BaseView {
        int getSportsType();

        void showTitle(String title);
    }

    abstract class TitlePresenter extends BasePresenter<TitleView> {
        public TitlePresenter(TitleView view, Context context) {
            super(view, context);
        }

        public abstract void load();
    }
}
