/*
 * Loads one page of friends each time onEvent runs. FriendApi sends the request, and the callback
 * shows either the page or the view's empty state.
 */
package com.ixnotia.app.im.presenter;

import android.content.Context;

import com.ixnotia.app.base.ListModel;
import com.ixnotia.app.base.ListContract.ListPresenter;
import com.ixnotia.app.base.ListContract.ListView;
import com.ixnotia.app.common.model.UserModel;
import com.ixnotia.app.im.api.FriendApi;
import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;

/**
 * Pages the friend list into a ListView. Every request is registered through addCall.
 */
public class FriendListPresenter extends ListPresenter<UserModel> {

    private FriendApi friendApi;

    public FriendListPresenter(ListView<UserModel> view, Context context) {
        super(view, context);
        friendApi = new FriendApi(context);
    }



    @Override
    public void onEvent(int offset, int limit, Object... args) {

        // The varargs are ignored and only offset and limit go to FriendApi. The started call goes
        // to addCall.
        addCall(friendApi.getFriends(offset, limit, new ResultCallback<ListModel<UserModel>>(getView(), context) {
            @Override

            public void handleData(ListModel<UserModel> data) {
                // A null body, null list or zero-length list all lead to showEmptyView. For
                // example, paging past the last friend at offset 60 gets zero entries and lands
                // here, not in showData.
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
