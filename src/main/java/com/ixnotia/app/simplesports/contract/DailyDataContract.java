package com.ixnotia.app.simplesports.contract;

import android.content.Context;

import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.base.BaseView;
import com.ixnotia.app.simplesports.model.SimpleSportsDailyDataModel;

/**
 * Today's record of one simple sport (1 squat, 2 arm curl). load asks for it and answers through
 * showDailyData.
 */
public interface DailyDataContract {
    interface DailyDataView extends BaseView {
        /**
         * The sport type: 1 squat, 2 arm curl.
         */
        int getDayCount();

        /**
         * The day asked for, or null for today.
         */
        String getDate();

        void showDailyData(SimpleSportsDailyDataModel model);
    }

    abstract class DailyDataPresenter extends BasePresenter<DailyDataView> {
        public DailyDataPresenter(DailyDataView view, Context context) {
            super(view, context);
        }

        public abstract void load();
    }
}
