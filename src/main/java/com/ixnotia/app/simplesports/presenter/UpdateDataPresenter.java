/*
 * Uploads a finished set by reading every value from the view and sending it through
 * UpdateDataApi; a non-null result goes to onUpdateResult. The getters map in order to dailyDate,
 * takingTime, count, type and securityKey. So getGroupIndex fills dailyDate, which is dropped from
 * the request when it is 0.
 */
package com.ixnotia.app.simplesports.presenter;

import android.content.Context;

import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;
import com.ixnotia.app.simplesports.api.UpdateDataApi;
import com.ixnotia.app.simplesports.contract.UpdateResultContract;
import com.ixnotia.app.simplesports.model.UpdateDataResultModel;

public class UpdateDataPresenter extends UpdateResultContract.UpdateResultPresenter {

    private UpdateDataApi updateApi;

    public UpdateDataPresenter(UpdateResultContract.UpdateResultView view, Context context) {
        super(view, context);
        updateApi = new UpdateDataApi(context);
    }

    @Override
    public void load() {

        addCall(updateApi.updateData(getView().getGroupIndex(), getView().getUseTime(),getView().getGroupNum(),
                getView().getSportsType(), getView().getResultText(),new ResultCallback<UpdateDataResultModel>(getView(),context) {
                    @Override
                    public boolean shouldHandle(Result result) {
                        return false;
                    }

                    @Override
                    public void handleData(UpdateDataResultModel data) {
                        // A null result is ignored without notifying the view.
                        if(data!=null){
                            getView().onUpdateResult(data);
                        }
                    }
                }));
    }
}
