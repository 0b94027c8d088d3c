/*
 * Loads one page of members for a group. The group id comes from the first extra argument of
 * onEvent, and the page goes straight to the view.
 */
package com.ixnotia.app.im.presenter;

import android.content.Context;

import com.ixnotia.app.base.ListModel;
import com.ixnotia.app.base.ListContract.ListPresenter;
import com.ixnotia.app.base.ListContract.ListView;
import com.ixnotia.app.common.model.UserModel;
import com.ixnotia.app.im.api.GroupApi;
import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;

public class GroupMemberListPresenter extends ListPresenter<UserModel>{
    GroupApi groupApi;

    public GroupMemberListPresenter(ListView<UserModel> view, Context context) {
        super(view, context);
        groupApi =new GroupApi(context);
    }

    @Override
    public void onEvent(int offset, int limit, Object... args) {
        // args[0] must be a String holding an int-sized number such as "42". No argument throws
        // ArrayIndexOutOfBoundsException, a non-String throws ClassCastException, and non-digits
        // throw NumberFormatException.
        addCall(groupApi.getGroupMembers(Integer.parseInt((String)args[0]),offset,limit,new ResultCallback<ListModel<UserModel>>(getView(), context) {
                    @Override
                    public void handleData(ListModel<UserModel> data) {
                        // There is no empty check here, unlike the other list presenters, so a
                        // null or empty page is passed to showData as it is.
                        getView().showData(data);
                    }
                    @Override
                    public boolean shouldHandle(Result result) {
                        return false;
                    }
                }
        ));
    }
}
