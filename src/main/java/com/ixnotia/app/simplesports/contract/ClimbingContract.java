package com.ixnotia.app.simplesports.contract;

import android.content.Context;

import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.base.BaseView;
import com.ixnotia.app.simplesports.model.UserClimbingDataModel;

/**
 * The user's climbing plans (a building and the moon). loadClimbing answers through
 * showClimbingData.
 */
public interface ClimbingContract {
    interface View extends BaseView {
        void showClimbingData(UserClimbingDataModel model);
    }

    abstract class Presenter extends BasePresenter<View> {
        public Presenter(View view, Context context) {
            super(view, context);
        }

        public abstract void loadClimbing();
    }
}
