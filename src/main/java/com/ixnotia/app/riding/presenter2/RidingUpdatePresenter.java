/*
 * Reads five ride values from the view when loadRidingUpdate runs and sends them in a single
 * RidingUpdateRequest registered with addCall. A non-null RidingUpdateResult goes to
 * showRidingUpdate, and a null reply leaves the view unchanged.
 */
package com.ixnotia.app.riding.presenter2;

import android.content.Context;

import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;
import com.ixnotia.app.riding.model.RidingUpdateResult;
import com.ixnotia.app.riding.presenter.RidingUpdateContract;
import com.ixnotia.app.riding.presenter.RidingUpdateContract.RidingUpdateView;
import com.ixnotia.app.riding.request.RidingUpdateRequest;

/**
 * Sends the current ride state (riding log id, riding time, meters, status and calories) and shows
 * the update result from the reply.
 */
public class RidingUpdatePresenter extends RidingUpdateContract.RidingUpdatePresenter {

    private RidingUpdateRequest ridingUpdateApi;

    public RidingUpdatePresenter(RidingUpdateView ridingUpdateView, Context context) {
        super(ridingUpdateView, context);
        ridingUpdateApi = new RidingUpdateRequest(context);
    }

    @Override
    public void loadRidingUpdate() {
        // Java evaluates the five getters left to right before requestRidingUpdate runs, so the
        // request holds the values read at this call, and later changes in the view go out only
        // with the next call.
        addCall(ridingUpdateApi.requestRidingUpdate(getView().getRidingLogId(), getView().getRidingTime(),
                getView().getRidingMeters(), getView().getRidingStatus(), getView().getCalories(), new ResultCallback<RidingUpdateResult>(getView(), context) {
                    @Override
                    public void handleData(RidingUpdateResult response) {
                        if (response != null) {
                            RidingUpdatePresenter.this.getView().showRidingUpdate(response);
                        }
                    }

                    @Override
                    public boolean shouldHandle(Result result) {
                        return false;
                    }
                }));
    }
}
