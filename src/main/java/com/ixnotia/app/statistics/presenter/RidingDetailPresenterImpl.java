/*
 * Sends an add-friend request through FriendApi for the uid the view reports, and registers the
 * returned call with addCall.
 */
package com.ixnotia.app.statistics.presenter;

import android.content.Context;

import com.ixnotia.app.im.api.FriendApi;
import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;
import com.ixnotia.app.statistics.contract.RidingDetailContract;

public class RidingDetailPresenterImpl extends RidingDetailContract.RidingDetailPresenter {
    /**
     * A FriendApi is built from the presenter's context in the constructor and reused for each
     * addFriend.
     */
    private FriendApi imHelper;

    public RidingDetailPresenterImpl(RidingDetailContract.RidingDetailView view, Context context) {
        super(view, context);
        imHelper = new FriendApi(context);
    }

    @Override
    public void addFriend() {
        // The friend uid is read from the view at call time, not stored.
        addCall(imHelper.addFriend(getView().getFriendUid(), new ResultCallback<String>(null, context) {

            @Override
            public void handleData(String model) {

            }

            @Override
            public boolean shouldHandle(Result result) {
                return false;
            }
        }));
    }
}
