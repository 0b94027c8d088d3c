/*
 * Loads the user's level for the sport the view names and hands it to the view. start asks the
 * view for its sport, sends the request through LevelApi, and registers the returned Call with
 * addCall. The callback's handleData either reports a failure message or passes the model to
 * showLevelInfo.
 */
package com.ixnotia.app.level.presenter;

import android.content.Context;

import com.ixnotia.app.level.api.LevelApi;
import com.ixnotia.app.level.contract.LevelContract;
import com.ixnotia.app.level.model.UserLevelInfoModel;
import com.ixnotia.app.network.ResultCallback;

public class LevelPresenter extends LevelContract.Presenter {
    /**
     * Created once per presenter in the constructor and reused by every start call.
     */
    private LevelApi levelApi;

    public LevelPresenter(LevelContract.LevelView view, Context context) {
        super(view, context);
        levelApi = new LevelApi(context);
    }

    @Override
    public void start() {
        // The sport is read from the view at each start, so a view that changes sport and calls
        // start again gets the new sport's data.
        addCall(levelApi.getLevelInfo(getView().getSportsType(), new ResultCallback<UserLevelInfoModel>(getView(), context) {
            @Override
            public void handleData(UserLevelInfoModel data) {
                // The screen reads the current level unchecked, so an answer without it is a failure.
                if (data == null || data.getUserCurrentLevel() == null) {
                    // Covers both a null payload and one missing the current level; the view then
                    // gets only the message and showLevelInfo is not called.
                    getView().showMessage(3, "获取数据失败，请稍后再试");
                    return;
                }
                getView().showLevelInfo(data);
            }
        }));
    }
}
