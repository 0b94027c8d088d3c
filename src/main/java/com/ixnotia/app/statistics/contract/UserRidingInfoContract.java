/*
 * Pairs the user riding info view with its presenter. The view supplies the query values
 * (getDaysInfo, getDays, getDaliyDateEnd and the target uid) and receives one UserRidingInfoModel.
 * The presenter loads that model and builds kilometre and day labels from lists of RidingDataModel
 * entries.
 */
package com.ixnotia.app.statistics.contract;

import android.content.Context;

import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.base.BaseView;
import com.ixnotia.app.statistics.model.RidingDataModel;
import com.ixnotia.app.statistics.model.UserRidingInfoModel;

import java.util.List;

public interface UserRidingInfoContract {
    public interface UserRidingInfoView extends BaseView {
        int getDaysInfo();
        int getDays();
        int getDaliyDateEnd();
        void showUserRidingInfo(UserRidingInfoModel model);
        int getToUid();
    }

    public static abstract class UserRidingInfoPresenter extends BasePresenter<UserRidingInfoView> {

        public UserRidingInfoPresenter(UserRidingInfoView view, Context context) {
            super(view, context);
        }

        public abstract void loadData();

        public abstract List<String> formatKmLabels(List<RidingDataModel> data);
        public abstract List<String> formatDayLabels(List<RidingDataModel> data);
    }
}
