/*
 * Requests one page of system messages through MessageApi and sends the result to the list view. A
 * null model leads to showMessage with 3 and a failure text, a list with rows goes to showData,
 * and an empty first page goes to showEmptyView.
 */
package com.ixnotia.app.message.presenter;

import android.content.Context;

import com.ixnotia.app.base.ListContract;
import com.ixnotia.app.base.ListModel;
import com.ixnotia.app.message.model.SystemMessageModel;
import com.ixnotia.app.message.request.MessageApi;
import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;

public class SystemMessagePresenter extends ListContract.ListPresenter<SystemMessageModel> {

    private MessageApi api;

    public SystemMessagePresenter(ListContract.ListView<SystemMessageModel> view, Context context) {
        super(view, context);
        api = new MessageApi(context);
    }

    @Override
    public void onEvent(final int offset, int pageSize, Object... params) {
        // loadSystemMessages takes pageSize before offset, so the two are passed here in the
        // reverse of onEvent's order.
        addCall(api.loadSystemMessages(pageSize, offset, new ResultCallback<ListModel<SystemMessageModel>>(getView(), context) {
            @Override
            public boolean shouldHandle(Result result) {
                return false;
            }

            @Override
            public void handleData(ListModel<SystemMessageModel> systemMessageListModel) {
                if (systemMessageListModel == null) {
                    // The text goes second because the fragments' showMessage reads params[1]; the
                    // return stops handling here.
                    getView().showMessage(3, "获取数据失败，请稍后再试");
                    return;
                } else {
                    // A null or empty list is not shown as data; only offset 0 then turns it into
                    // the empty view, and later offsets call nothing.
                    if (systemMessageListModel.getList() != null && systemMessageListModel.getList().size() > 0) {
                        getView().showData(systemMessageListModel);
                    } else if (offset == 0)
                        getView().showEmptyView();
                }
            }
        }));
    }


}
