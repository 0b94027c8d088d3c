/*
 * Loads one page of groups each time onEvent runs. GroupApi sends the request, and the callback
 * picks the empty view or showData depending on whether the page has entries.
 */
package com.ixnotia.app.im.presenter;

import android.content.Context;

import com.ixnotia.app.base.ListModel;
import com.ixnotia.app.base.ListContract.ListPresenter;
import com.ixnotia.app.base.ListContract.ListView;
import com.ixnotia.app.im.api.GroupApi;
import com.ixnotia.app.im.model.GroupInfoModel;
import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;

/**
 * Pages the group list into a ListView. Every request is registered through addCall.
 */
public class GroupListPresenter extends ListPresenter<GroupInfoModel> {

    private GroupApi groupApi;

    public GroupListPresenter(ListView<GroupInfoModel> view, Context context) {
        super(view, context);
        groupApi = new GroupApi(context);
    }



    @Override
    public void onEvent(int offset, int limit, Object... args) {

        // The varargs are not used; offset and limit go to getGroups, and the started call is
        // passed to addCall.
        addCall(groupApi.getGroups(offset, limit, new ResultCallback<ListModel<GroupInfoModel>>(getView(), context) {
            @Override

            public void handleData(ListModel<GroupInfoModel> data) {
                // A null body, null list or list of size 0 each show the empty view. For example,
                // asking at offset 30 when only 30 groups exist returns none and takes this
                // branch.
                if(data==null||data.getList()==null||data.getList().size()<=0){
                    getView().showEmptyView();
                }else{
                    getView().showData(data);

                }

            }

            @Override
            public boolean shouldHandle(Result result) {
                return false;
            }
        }));
    }
}
