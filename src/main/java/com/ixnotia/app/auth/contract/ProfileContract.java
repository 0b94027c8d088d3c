package com.ixnotia.app.auth.contract;

import android.content.Context;

import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.base.BaseView;

/**
 * Contract for the profile steps after registering: nickname, gender and birthday
 * (PerfectInfoActivity), then height and weight (PhysicalConditionActivity). getPageName tells the
 * presenter which step asks; a field the step does not collect is empty, 0 or, for the gender, -1.
 */
public interface ProfileContract {

    interface View extends BaseView {
        String getPageName();

        String getNickName();

        int getGender();

        long getBirthday();

        double getWeight();

        int getHeight();

        String getConstellation();

        String getConstellationName();

        double getBmi();

        void onProfileUpdated();
    }

    abstract class Presenter extends BasePresenter<View> {
        public Presenter(View v, Context context) {
            super(v, context);
        }

        /**
         * Checks the fields of the current step, then updates the profile.
         */
        public abstract void submit();

        public abstract void updateProfile();
    }
}
