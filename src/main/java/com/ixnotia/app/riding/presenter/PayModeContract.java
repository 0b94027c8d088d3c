/*
 * Pairs a pay-mode view with its presenter: loadPayModes takes no arguments, and the view receives
 * the modes as a list of PayModeModel through showPayModes.
 */
package com.ixnotia.app.riding.presenter;

import android.content.Context;

import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.base.BaseView;
import com.ixnotia.app.riding.model.PayModeModel;

import java.util.List;

public interface PayModeContract {

    public interface PayModeView extends BaseView {
        void showPayModes(List<PayModeModel> list);
    }

    public abstract class PayModePresenter extends BasePresenter<PayModeView> {
        public PayModePresenter(PayModeView view, Context context) {
            super(view, context);
        }

        public abstract void loadPayModes();
    }
}
