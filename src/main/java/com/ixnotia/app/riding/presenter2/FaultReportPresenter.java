/*
 * Collects the four report fields from the view when submitFault runs and sends them in one
 * FaultReportRequest, which is registered through addCall.
 */
package com.ixnotia.app.riding.presenter2;

import android.content.Context;

import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;
import com.ixnotia.app.riding.presenter.FaultReportContract;
import com.ixnotia.app.riding.presenter.FaultReportContract.FaultReportView;
import com.ixnotia.app.riding.request.FaultReportRequest;

/**
 * Submits a fault report with the view's device id, remark, reason ids and images.
 */
public class FaultReportPresenter extends FaultReportContract.FaultReportPresenter {
    private FaultReportRequest faultReportApi;

    public FaultReportPresenter(FaultReportView faultReportView, Context context) {
        super(faultReportView, context);
        faultReportApi = new FaultReportRequest(context);
    }

    @Override
    public void submitFault() {
        // The callback is a raw ResultCallback, so the reply arrives as a plain Object. Its
        // content is ignored, and any call to handleData, including one with null data, reports
        // success to the view.
        addCall(faultReportApi.submitFaultReport(getView().getDeviceId(), getView().getRemark(), getView().getReasonIds(), getView().getImages(), new ResultCallback(getView(), context) {
            @Override
            public void handleData(Object data) {
                FaultReportPresenter.this.getView().showSubmitSuccess();
            }

            @Override
            public boolean shouldHandle(Result result) {
                return false;
            }
        }));
    }

}
