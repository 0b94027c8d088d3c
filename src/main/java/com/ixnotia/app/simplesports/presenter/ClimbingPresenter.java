/*
 * Fetches the user's climbing plans through ClimbingApi and passes them to the view's
 * showClimbingData. The call is handed to addCall, and a null answer shows an error message
 * instead.
 */
package com.ixnotia.app.simplesports.presenter;

import android.content.Context;

import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;
import com.ixnotia.app.simplesports.api.ClimbingApi;
import com.ixnotia.app.simplesports.contract.ClimbingContract;
import com.ixnotia.app.simplesports.model.UserClimbingDataModel;

public class ClimbingPresenter extends ClimbingContract.Presenter {

    private ClimbingApi api;

    public ClimbingPresenter(ClimbingContract.View view, Context context) {
        super(view, context);
        api = new ClimbingApi(context);
    }

    @Override
    public void loadClimbing() {
        addCall(api.getClimbingData(new ResultCallback<UserClimbingDataModel>(getView(), context) {
            @Override
            public void handleData(UserClimbingDataModel data) {
                // A null body shows the failure text instead of reaching showClimbingData, so the
                // view is never given null.
                if (data == null) {
                    getView().showMessage(3, "获取数据失败，请稍后再试");
                    return;
                }
                getView().showClimbingData(data);
            }

            @Override
            public boolean shouldHandle(Result result) {
                return false;
            }
        }));
    }
}
