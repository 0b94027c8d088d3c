/*
 * Pairs a fault-reason view with its presenter: loadFaultReasons takes no arguments, and the view
 * receives the reasons as a list of FaultReasonModel through showFaultReasons.
 */
package com.ixnotia.app.riding.presenter;

import android.content.Context;

import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.base.BaseView;
import com.ixnotia.app.riding.model.FaultReasonModel;

import java.util.List;

public interface FaultReasonContract {

    public interface FaultReasonView extends BaseView {
        void showFaultReasons(List<FaultReasonModel> list);
    }

    public abstract class FaultReasonPresenter extends BasePresenter<FaultReasonView> {
        public FaultReasonPresenter(FaultReasonView view, Context context) {
            super(view, context);
        }

        public abstract void loadFaultReasons();
    }
}
