package com.ixnotia.app.riding.presenter;

import android.content.Context;

import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.base.BaseView;

public interface RidingSchemeContract {

    public interface RidingSchemeView extends BaseView {
        void showScheme(int takingTime, int meters);

        String getSchemeName();
    }

    public abstract class RidingSchemePresenter extends BasePresenter<RidingSchemeView> {
        public RidingSchemePresenter(RidingSchemeView view, Context context) {
            super(view, context);
        }

        /**
         * Unlike most presenters here, loadScheme receives its inputs as arguments rather than
         * reading them from the view.
         */
        public abstract void loadScheme(int planTakingTime, int ridingMeters, String qrCodeData, int schemeMode);
    }
}
