package com.ixnotia.app.riding.presenter;

import android.content.Context;

import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.base.BaseView;
import com.ixnotia.app.riding.model.RidingUpdateResult;

/**
 * The view supplies the ride's log id, time, meters, status and calories. loadRidingUpdate
 * takes no arguments and hands its result to showRidingUpdate.
 */
public interface RidingUpdateContract {

    public interface RidingUpdateView extends BaseView {
        void showRidingUpdate(RidingUpdateResult ridingUpdateResult);

        String getRidingLogId();

        int getRidingTime();

        int getRidingMeters();

        int getRidingStatus();

        double getCalories();
    }

    public abstract class RidingUpdatePresenter extends BasePresenter<RidingUpdateView> {
        public RidingUpdatePresenter(RidingUpdateView view, Context context) {
            super(view, context);
        }

        public abstract void loadRidingUpdate();
    }
}
