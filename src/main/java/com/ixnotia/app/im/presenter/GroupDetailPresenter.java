/*
 * Fetches one group's detail for the view and passes the returned GroupModel to showGroup. The
 * group id is read from the view each time loadGroup runs.
 */
package com.ixnotia.app.im.presenter;

import android.content.Context;

import com.ixnotia.app.im.api.GroupApi;
import com.ixnotia.app.im.model.GroupModel;
import com.ixnotia.app.im.settings.GroupContract;
import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;

public class GroupDetailPresenter extends GroupContract.GroupPresenter{

    private GroupApi groupApi;

    public GroupDetailPresenter(GroupContract.GroupView view, Context context) {
        super(view, context);
        groupApi = new GroupApi(context);
    }

    @Override
    public void loadGroup() {
        // fetch 1 with count 2 makes GroupApi add fatchGroupDynamicInfo=1 and count=2 next to the
        // id. getGroupId is read at call time, so the view must know its group before loadGroup
        // runs.
        addCall(groupApi.getGroupDetail(getView().getGroupId(),1,2, new ResultCallback<GroupModel>(getView(), context) {
            @Override
            public void handleData(GroupModel data) {
                getView().showGroup(data);
            }
            @Override
            public boolean shouldHandle(Result result) {
                return false;
            }
        }));
    }
}
