package com.ixnotia.app.im.presenter;

import android.content.Context;

import com.ixnotia.app.MyApplication;
import com.ixnotia.app.im.api.GroupApi;
import com.ixnotia.app.im.settings.GroupInviteContract.InvitePresenter;
import com.ixnotia.app.im.settings.GroupInviteContract.InviteView;
import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;

/**
 * Sends a group invite when invite runs, then calls the view's onInvited once the request succeeds.
 */
public class GroupInvitePresenter extends InvitePresenter{
    GroupApi groupApi;
    public GroupInvitePresenter(InviteView view, Context context) {
        super(view, context);
        groupApi=new GroupApi(context);
    }

    @Override
    public void invite() {
        // The user id is read from MyApplication.authModel, so a logged-in user must exist before
        // invite runs.
        addCall(groupApi.inviteMember(MyApplication.authModel.getUserInfo().getId(),getView().getGroupId(), new ResultCallback<String>(getView(), context) {
            @Override
            public void handleData(String data) {
                getView().onInvited();
            }

            @Override
            public boolean shouldHandle(Result result) {
                return false;
            }
        }));

    }
}
