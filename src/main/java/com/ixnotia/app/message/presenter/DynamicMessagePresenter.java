/*
 * Requests one page of dynamic messages through MessageApi and reports the result to the list
 * view. A page with rows goes to showData, and an empty list at offset 0 goes to showEmptyView.
 */
package com.ixnotia.app.message.presenter;

import android.content.Context;

import com.ixnotia.app.base.ListContract;
import com.ixnotia.app.base.ListModel;
import com.ixnotia.app.message.model.DynamicMessageModel;
import com.ixnotia.app.message.request.MessageApi;
import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;

public class DynamicMessagePresenter extends ListContract.ListPresenter<DynamicMessageModel> {

    private MessageApi api;

    public DynamicMessagePresenter(ListContract.ListView<DynamicMessageModel> view, Context context) {
        super(view, context);
        api = new MessageApi(context);
    }

    @Override
    public void onEvent(final int offset, int pageSize, Object... params) {
        // offset is final because the callback reads it to decide whether an empty page means an
        // empty list.
        addCall(api.loadDynamicMessages(offset, pageSize, new ResultCallback<ListModel<DynamicMessageModel>>(getView(), context) {
            @Override
            public boolean shouldHandle(Result result) {
                return false;
            }

            @Override
            public void handleData(ListModel<DynamicMessageModel> dynamicListModel) {
                // A null list and an empty list are treated the same; only a list with at least
                // one row reaches showData.
                if (dynamicListModel.getList() != null && dynamicListModel.getList().size() > 0) {
                    getView().showData(dynamicListModel);
                } else {
                    // Only the first page can show the empty view. For example, an empty page at
                    // offset 20 makes no call on the view.
                    if (offset == 0)
                        getView().showEmptyView();
                }

            }
        }));
    }

}
