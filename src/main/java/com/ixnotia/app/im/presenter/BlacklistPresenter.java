/*
 * Loads one page of the blacklist each time onEvent runs. The request goes through BlacklistApi,
 * and the callback then chooses between the view's empty state and showing the page.
 */
package com.ixnotia.app.im.presenter;

import android.content.Context;

import com.ixnotia.app.base.ListModel;
import com.ixnotia.app.base.ListContract.ListPresenter;
import com.ixnotia.app.base.ListContract.ListView;
import com.ixnotia.app.common.model.UserModel;
import com.ixnotia.app.im.api.BlacklistApi;
import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;

/**
 * Pages the current blacklist into a ListView. Every request is registered through addCall.
 */
public class BlacklistPresenter extends ListPresenter<UserModel> {

    private BlacklistApi blacklistApi;

    public BlacklistPresenter(ListView<UserModel> view, Context context) {
        super(view, context);
        blacklistApi = new BlacklistApi(context);
    }



    @Override
    public void onEvent(int offset, int limit, Object... args) {

        // Only offset and limit reach the request and the extra args are ignored. The returned
        // call is handed to addCall.
        addCall(blacklistApi.getBlacklist(offset, limit, new ResultCallback<ListModel<UserModel>>(getView(), context) {
            @Override

            public void handleData(ListModel<UserModel> data) {
                // A null body, a null list and a list of size 0 all count as empty. For example, a
                // request at offset 40 that comes back with zero users shows the empty view rather
                // than calling showData.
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
