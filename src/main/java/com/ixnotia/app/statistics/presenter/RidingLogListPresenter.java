/*
 * Feeds a paged list view with riding logs. Each onEvent asks RidingLogRequest for one page at the
 * given offset and limit, then shows that page or the empty view.
 */
package com.ixnotia.app.statistics.presenter;

import android.content.Context;

import com.ixnotia.app.base.ListContract;
import com.ixnotia.app.base.ListModel;
import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;
import com.ixnotia.app.statistics.request.RidingLogRequest;
import com.ixnotia.app.statistics.model.RidingLogModel;

public class RidingLogListPresenter extends ListContract.ListPresenter<RidingLogModel> {
    RidingLogRequest ridingLogRequest;

    public RidingLogListPresenter(ListContract.ListView<RidingLogModel> view, Context context) {
        super(view, context);
        ridingLogRequest = new RidingLogRequest(context);
    }

    @Override
    public void onEvent(final int offset, int limit, Object... args) {
        addCall(ridingLogRequest.requestRidingLog(offset, limit, new ResultCallback<ListModel<RidingLogModel>>(getView(), context) {
            @Override
            public void handleData(ListModel<RidingLogModel> model) {
                // A null body shows the empty view at any offset, unlike an empty list below.
                if (model == null) {
                    RidingLogListPresenter.this.getView().showEmptyView();
                    return;
                }
                // An empty or null list shows the empty view only on the first page (offset 0). An
                // empty later page, such as offset 20, changes nothing.
                if (model.getList() == null || model.getList().size() <= 0) {
                    if (offset == 0) {
                        // 没有数据
                        RidingLogListPresenter.this.getView().showEmptyView();
                    }
                } else {
                    RidingLogListPresenter.this.getView().showData(model);
                }
            }

            @Override
            public boolean shouldHandle(Result result) {
                return false;
            }
        }));
    }
}
