/*
 * Requests the list of fault reasons, which takes no input from the view, and shows it only when
 * the reply holds at least one reason.
 */
package com.ixnotia.app.riding.presenter2;

import android.content.Context;

import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;
import com.ixnotia.app.riding.model.FaultReasonModel;
import com.ixnotia.app.riding.presenter.FaultReasonContract;
import com.ixnotia.app.riding.presenter.FaultReasonContract.FaultReasonView;
import com.ixnotia.app.riding.request.FaultReportRequest;

import java.util.List;

public class FaultReasonPresenter extends FaultReasonContract.FaultReasonPresenter {

    private FaultReportRequest faultReasonApi;

    public FaultReasonPresenter(FaultReasonView view, Context context) {
        super(view, context);
        faultReasonApi = new FaultReportRequest(context);
    }

    @Override
    public void loadFaultReasons() {
        // faultReasonApi is a FaultReportRequest, the same request class FaultReportPresenter uses
        // for submitting.
        addCall(faultReasonApi.requestFaultReasons(new ResultCallback<List<FaultReasonModel>>(getView(), context) {
            @Override
            public void handleData(List<FaultReasonModel> response) {
                // A null or empty reply leaves the view untouched, with no message and no empty
                // state shown.
                if (response != null && response.size() > 0) {
                    FaultReasonPresenter.this.getView().showFaultReasons(response);
                }
            }

            @Override
            public boolean shouldHandle(Result result) {
                return false;
            }
        }));
    }
}
