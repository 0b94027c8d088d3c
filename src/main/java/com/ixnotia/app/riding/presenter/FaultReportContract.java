/*
 * The view exposes every input of a fault report: device id, remark, image files, and the reason
 * ids as one string. That is why submitFault takes no arguments, and showSubmitSuccess is the only
 * result callback declared here.
 */
package com.ixnotia.app.riding.presenter;

import android.content.Context;

import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.base.BaseView;

import java.io.File;
import java.util.List;

public interface FaultReportContract {

    public interface FaultReportView extends BaseView {
        String getDeviceId();

        String getRemark();

        List<File> getImages();

        String getReasonIds();

        void showSubmitSuccess();
    }

    public abstract class FaultReportPresenter extends BasePresenter<FaultReportView> {
        public FaultReportPresenter(FaultReportView view, Context context) {
            super(view, context);
        }

        public abstract void submitFault();
    }
}
