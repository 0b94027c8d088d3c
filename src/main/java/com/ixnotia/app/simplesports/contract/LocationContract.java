package com.ixnotia.app.simplesports.contract;

import android.content.Context;

import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.base.BaseView;
import com.ixnotia.app.simplesports.model.UserSportsLocationModel;

/**
 * The places of one sport on one day. The view supplies the sport (marker type), the day and where
 * it was opened from; loadLocation answers through showLocationData.
 */
public interface LocationContract {
    interface View extends BaseView {
        /**
         * 1 squat, 2 arm curl, 3 stair climbing, 4 walking.
         */
        int getMarkerType();

        /**
         * The day, yyyyMMdd.
         */
        int getLocationDate();

        /**
         * 1 the whole day, 2 one session.
         */
        int getFromTag();

        void showLocationData(UserSportsLocationModel model);
    }

    abstract class Presenter extends BasePresenter<View> {
        public Presenter(View view, Context context) {
            super(view, context);
        }

        public abstract void loadLocation();
    }
}
